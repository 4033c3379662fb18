/*
 * ButterKnife view binding for AboutMeModifyPasswordFragment. It resolves the back button,
 * password field, show-password checkbox and OK button by id, and fails loudly on a missing or
 * mistyped view. Back and OK clicks go to the fragment's onClick through debounced listeners.
 * unbind clears the fields and detaches the listeners, and may run only once.
 */
package com.zj.uni.fragment.me.addtel;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;
import com.zj.uni.widget.NumberEditText;

public class AboutMeModifyPasswordFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AboutMeModifyPasswordFragment target;

  private View ivBackView;
  private View tvOkView;

  public AboutMeModifyPasswordFragment_ViewBinding(final AboutMeModifyPasswordFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The password field is bound as NumberEditText, so the layout view must be of that type or
    // the cast fails.
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", NumberEditText.class);
    target.cbShowPwd = Utils.findRequiredViewAsType(source, R.id.cb_show_pwd, "field 'cbShowPwd'", CheckBox.class);
    // The OK view has id tv_ok but fills the field tvk.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvk' and method 'onClick'");
    target.tvk = Utils.castView(view, R.id.tv_ok, "field 'tvk'", TextView.class);
    tvOkView = view;
    // Debouncing keeps a fast double tap from sending two reset requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutMeModifyPasswordFragment target = this.target;
    // Throws on a second unbind, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etPwd = null;
    target.cbShowPwd = null;
    target.tvk = null;

    // Listeners are detached before the views are dropped, so no click reaches the cleared
    // fragment.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;

    super.unbind();
  }
}
