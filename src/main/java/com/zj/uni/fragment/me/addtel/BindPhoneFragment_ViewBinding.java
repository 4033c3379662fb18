/*
 * Binds the phone and verification inputs plus the clear, send-code and next controls into the
 * fragment. Debounced taps on all three controls go to one onClick(View). unbind clears the five
 * fields and three listeners, and throws if the binding was already cleared.
 */
package com.zj.uni.fragment.me.addtel;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;

public class BindPhoneFragment_ViewBinding extends BaseFragment_ViewBinding {
  private BindPhoneFragment target;
  private View ivPhoneClearView;
  private View tvSendCodeView;
  /**
   * One reference per clickable view, so unbind can remove each listener.
   */
  private View tvNextView;

  public BindPhoneFragment_ViewBinding(final BindPhoneFragment target, View source) {
    super(target, source);

    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etVerification = Utils.findRequiredViewAsType(source, R.id.et_verification, "field 'etVerification'", EditText.class);
    // Reused for each clickable view in turn; the fields above keep each one.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_phone_clear, "field 'ivPhoneClear' and method 'onClick'");
    target.ivPhoneClear = Utils.castView(view, R.id.iv_phone_clear, "field 'ivPhoneClear'", ImageView.class);
    ivPhoneClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onClick'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    tvSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Next shares the handler with clear and send-code, so onClick must tell them apart by the
        // view passed in.
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneFragment target = this.target;
    // Guards against a second unbind, since the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.ivPhoneClear = null;
    target.tvSendCode = null;
    target.etVerification = null;
    target.tvNext = null;

    ivPhoneClearView.setOnClickListener(null);
    tvSendCodeView.setOnClickListener(null);
    tvNextView.setOnClickListener(null);
    ivPhoneClearView = null;
    tvSendCodeView = null;
    tvNextView = null;

    super.unbind();
  }
}
