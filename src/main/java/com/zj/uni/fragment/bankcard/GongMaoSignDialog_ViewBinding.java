/*
 * Connects GongMaoSignDialog's layout to its fields and sends clicks on the agreement link, the
 * resend label, the sign button and the close icon to onViewClicked. The input field is bound
 * without a click handler. The close icon gets a click handler but no field. unbind clears the
 * fields and listeners and can run only once.
 */
package com.zj.uni.fragment.bankcard;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;

public class GongMaoSignDialog_ViewBinding implements Unbinder {
  private GongMaoSignDialog target;

  /**
   * These four references exist so unbind can remove each click listener afterwards.
   */
  private View tvTixianXieyiView;

  private View tvGetcodeView;

  private View tvGoSignView;

  private View ivCloseView;

  public GongMaoSignDialog_ViewBinding(final GongMaoSignDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_tixian_xieyi, "field 'tvTixianXieyi' and method 'onViewClicked'");
    target.tvTixianXieyi = Utils.castView(view, R.id.tv_tixian_xieyi, "field 'tvTixianXieyi'", TextView.class);
    tvTixianXieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only looked up and cast; typing is handled by the dialog's own text watcher.
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'tvGetcode' and method 'onViewClicked'");
    target.tvGetcode = Utils.castView(view, R.id.tv_getcode, "field 'tvGetcode'", TextView.class);
    tvGetcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_sign, "field 'tvGoSign' and method 'onViewClicked'");
    target.tvGoSign = Utils.castView(view, R.id.tv_go_sign, "field 'tvGoSign'", TextView.class);
    tvGoSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The dialog has no field for the close icon, so only the listener and the reference kept for
    // unbind are set.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GongMaoSignDialog target = this.target;
    // A second call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTixianXieyi = null;
    target.etVerifyCode = null;
    target.tvGetcode = null;
    target.tvGoSign = null;

    // Removing the listeners ensures no later click reaches the dialog through this binding.
    tvTixianXieyiView.setOnClickListener(null);
    tvTixianXieyiView = null;
    tvGetcodeView.setOnClickListener(null);
    tvGetcodeView = null;
    tvGoSignView.setOnClickListener(null);
    tvGoSignView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
