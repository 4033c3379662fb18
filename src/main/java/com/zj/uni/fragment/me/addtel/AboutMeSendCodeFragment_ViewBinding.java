/*
 * Binds the toolbar, title, code input, phone label and content container into the fragment.
 * Debounced taps on the back icon and the send-code label go to onClick(View). unbind nulls every
 * field, detaches both listeners and then lets the base class release its own bindings; it may run
 * only once.
 */
package com.zj.uni.fragment.me.addtel;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;
import com.zj.uni.widget.PasswordInputView;

public class AboutMeSendCodeFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AboutMeSendCodeFragment target;
  private View ivBackView;
  private View tvSendCodeView;

  public AboutMeSendCodeFragment_ViewBinding(final AboutMeSendCodeFragment target, View source) {
    super(target, source);

    this.target = target;

    // Views without click handlers are bound straight to their typed fields.
    target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.inputEditView = Utils.findRequiredViewAsType(source, R.id.input_edit_view, "field 'inputEditView'", PasswordInputView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener collapses rapid repeat taps, so one double tap does not run onClick
    // twice.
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
  }

  @Override
  public void unbind() {
    AboutMeSendCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llToolbar = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.inputEditView = null;
    target.tvSendCode = null;
    target.tvPhoneNumber = null;
    target.content = null;

    ivBackView.setOnClickListener(null);
    // Listeners are removed while the stored references still point at the views, before they are
    // dropped.
    tvSendCodeView.setOnClickListener(null);
    ivBackView = null;
    tvSendCodeView = null;

    // The base class unbinds last, after this class has cleared its own fields.
    super.unbind();
  }
}
