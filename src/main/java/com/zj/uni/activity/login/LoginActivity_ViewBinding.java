/*
 * Binds the login screen's views to the fields of a LoginActivity and clears them again. The
 * constructor looks up every view by resource id under a root view and stores it in the matching
 * field of the target, with a cast to the field's widget type. unbind() then sets each field back
 * to null before handing over to the base binding. The base class handles the views it binds
 * itself, so its constructor runs first and its unbind runs last.
 */
package com.zj.uni.activity.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseActivity_ViewBinding;
import com.zj.uni.widget.DiyVideoView;
import com.zj.uni.widget.NumberEditText;
import com.zj.uni.widget.NumberTextView;

/**
 * Holds the activity only between construction and unbind(), so this reference also marks whether
 * the bindings are still live.
 */
public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // The window's decor view is the lookup root, so the search covers the whole window; the
    // activity's content view has to be set before this runs or the required lookups will fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView call throws IllegalStateException, with the quoted field description,
   * when the id is not found under source. The AsType variant also checks the cast, so a layout
   * change that removes a view or changes its class fails here at bind time rather than later.
   */
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ivQqLogin = Utils.findRequiredViewAsType(source, R.id.iv_qq_login, "field 'ivQqLogin'", ImageView.class);
    target.ivWechatLogin = Utils.findRequiredViewAsType(source, R.id.iv_wechat_login, "field 'ivWechatLogin'", LinearLayout.class);
    target.tvLoginOrRegister = Utils.findRequiredViewAsType(source, R.id.tv_login_or_register, "field 'tvLoginOrRegister'", TextView.class);
    target.vvBack = Utils.findRequiredViewAsType(source, R.id.vv_back, "field 'vvBack'", DiyVideoView.class);
    target.rlBeforeLogin = Utils.findRequiredViewAsType(source, R.id.rl_before_login, "field 'rlBeforeLogin'", RelativeLayout.class);
    target.tvAreaCode = Utils.findRequiredViewAsType(source, R.id.tv_area_code, "field 'tvAreaCode'", NumberTextView.class);
    // vDeliver is bound as a plain View, so any widget type with this id is accepted.
    target.vDeliver = Utils.findRequiredView(source, R.id.v_deliver, "field 'vDeliver'");
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", NumberEditText.class);
    target.tvPhoneHint = Utils.findRequiredViewAsType(source, R.id.tv_phone_hint, "field 'tvPhoneHint'", TextView.class);
    target.ivPhoneClear = Utils.findRequiredViewAsType(source, R.id.iv_phone_clear, "field 'ivPhoneClear'", ImageView.class);
    target.rlInputPhone = Utils.findRequiredViewAsType(source, R.id.rl_input_phone, "field 'rlInputPhone'", RelativeLayout.class);
    target.tvProtocolUser = Utils.findRequiredViewAsType(source, R.id.tv_protocol_user, "field 'tvProtocolUser'", TextView.class);
    target.tvProtocol1 = Utils.findRequiredViewAsType(source, R.id.tv_protocol_1, "field 'tvProtocol1'", TextView.class);
    target.llProtocol = Utils.findRequiredViewAsType(source, R.id.ll_protocol, "field 'llProtocol'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.llLine = Utils.findRequiredViewAsType(source, R.id.ll_line, "field 'llLine'", LinearLayout.class);
    target.cb_select = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'cb_select'", ImageView.class);
    target.tv_cb_select = Utils.findRequiredViewAsType(source, R.id.tv_cb_select, "field 'tv_cb_select'", TextView.class);
    target.rl_login = Utils.findRequiredViewAsType(source, R.id.rl_login, "field 'rl_login'", RelativeLayout.class);
    target.tv_login_phone = Utils.findRequiredViewAsType(source, R.id.tv_login_phone, "field 'tv_login_phone'", TextView.class);
    target.ll_phone_login = Utils.findRequiredViewAsType(source, R.id.ll_phone_login, "field 'll_phone_login'", LinearLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_phone_title = Utils.findRequiredViewAsType(source, R.id.tv_phone_title, "field 'tv_phone_title'", TextView.class);
    target.ll_phone_login1 = Utils.findRequiredViewAsType(source, R.id.ll_phone_login1, "field 'll_phone_login1'", LinearLayout.class);
    target.iv_back1 = Utils.findRequiredViewAsType(source, R.id.iv_back1, "field 'iv_back1'", ImageView.class);
    target.tv_change = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tv_change'", TextView.class);
    // The field tv_skip is filled from the id tv_skips, and tv_skip1 from tv_skips1, so renaming
    // the layout ids must follow these ids, not the field names.
    target.tv_skip = Utils.findRequiredViewAsType(source, R.id.tv_skips, "field 'tv_skip'", TextView.class);
    target.tv_skip1 = Utils.findRequiredViewAsType(source, R.id.tv_skips1, "field 'tv_skip1'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so the binding shows as released even if a
    // later step throws.
    this.target = null;

    target.ivQqLogin = null;
    target.ivWechatLogin = null;
    target.tvLoginOrRegister = null;
    target.vvBack = null;
    target.rlBeforeLogin = null;
    target.tvAreaCode = null;
    target.vDeliver = null;
    target.etPhone = null;
    target.tvPhoneHint = null;
    target.ivPhoneClear = null;
    target.rlInputPhone = null;
    target.tvProtocolUser = null;
    target.tvProtocol1 = null;
    target.llProtocol = null;
    target.llBottom = null;
    target.llLine = null;
    target.cb_select = null;
    target.tv_cb_select = null;
    target.rl_login = null;
    target.tv_login_phone = null;
    target.ll_phone_login = null;
    target.iv_back = null;
    target.tv_phone_title = null;
    target.ll_phone_login1 = null;
    target.iv_back1 = null;
    target.tv_change = null;
    target.tv_skip = null;
    target.tv_skip1 = null;

    // The base binding is released after this class's own fields, which reverses the order used in
    // the constructor.
    super.unbind();
  }
}
