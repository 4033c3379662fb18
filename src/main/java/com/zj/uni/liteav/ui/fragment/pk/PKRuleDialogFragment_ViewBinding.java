/*
 * Binds PKRuleDialogFragment's seven view fields from the given root and routes clicks on the back
 * arrow to onViewClicked; unbind clears every field and detaches that listener.
 */
package com.zj.uni.liteav.ui.fragment.pk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.support.widget.webView.CustomWebView;

public class PKRuleDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then refuses a second call.
   */
  private PKRuleDialogFragment target;

  /**
   * The back arrow, kept so unbind can remove its click listener.
   */
  private View view7f09035a;

  @UiThread
  public PKRuleDialogFragment_ViewBinding(final PKRuleDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft' and method 'onViewClicked'");
    target.ivToolbarLeft = Utils.castView(view, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
    view7f09035a = view;
    // Debounced: a second click before the main thread handles the first is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no arguments, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarRight = Utils.findRequiredViewAsType(source, R.id.toolbar_right, "field 'toolbarRight'", ImageView.class);
    target.toolbarRightTv = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'toolbarRightTv'", TextView.class);
    target.customWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'customWebView'", CustomWebView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.cl_whole, "field 'constraintLayout'", ConstraintLayout.class);
    // vTitleDeliver is a plain View, so no cast is needed.
    target.vTitleDeliver = Utils.findRequiredView(source, R.id.v_title_deliver, "field 'vTitleDeliver'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PKRuleDialogFragment target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToolbarLeft = null;
    target.toolbarTitle = null;
    target.toolbarRight = null;
    target.toolbarRightTv = null;
    target.customWebView = null;
    target.constraintLayout = null;
    target.vTitleDeliver = null;

    // Removing the listener drops the arrow's reference to the fragment.
    view7f09035a.setOnClickListener(null);
    view7f09035a = null;
  }
}
