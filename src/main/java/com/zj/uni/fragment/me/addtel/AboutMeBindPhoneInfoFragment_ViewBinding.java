/*
 * ButterKnife view binding for AboutMeBindPhoneInfoFragment. The constructor looks up each view by
 * id and fails with a descriptive message if one is missing or has the wrong type. It fills the
 * fragment's fields and routes the back, reset-password and modify-phone clicks to the fragment's
 * onClick through debounced listeners. unbind reverses all of this and may run only once.
 */
package com.zj.uni.fragment.me.addtel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;

public class AboutMeBindPhoneInfoFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AboutMeBindPhoneInfoFragment target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View ivBackView;
  private View tvResetPasswordView;
  private View tvModifyPhoneView;

  public AboutMeBindPhoneInfoFragment_ViewBinding(final AboutMeBindPhoneInfoFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // The message names both the field and the method, so a missing view reports what depended on
    // it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Debouncing drops taps that follow too quickly after one already handled, so one tap cannot
    // start two send-code screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvComment and tvPhone are bound without click handling.
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_reset_password, "field 'tvResetPassword' and method 'onClick'");
    target.tvResetPassword = Utils.castView(view, R.id.tv_reset_password, "field 'tvResetPassword'", TextView.class);
    tvResetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_modify_phone, "field 'tvModifyPhone' and method 'onClick'");
    target.tvModifyPhone = Utils.castView(view, R.id.tv_modify_phone, "field 'tvModifyPhone'", TextView.class);
    tvModifyPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutMeBindPhoneInfoFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvComment = null;
    target.tvPhone = null;
    target.tvResetPassword = null;
    target.tvModifyPhone = null;

    // Listeners are removed before the references are dropped, so a late click cannot reach an
    // unbound fragment.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvResetPasswordView.setOnClickListener(null);
    tvResetPasswordView = null;
    tvModifyPhoneView.setOnClickListener(null);
    tvModifyPhoneView = null;

    // The base class is unbound last, after this class's own fields are cleared.
    super.unbind();
  }
}
