/*
 * Butter Knife binding for YinsiZhengceTishiDialog. The close and exit views both send clicks to
 * the dialog's onClick, and the reminder text view is stored on the dialog; unbind clears them and
 * may run once.
 */
package com.zj.uni.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;

public class YinsiZhengceTishiDialog_ViewBinding implements Unbinder {
  private YinsiZhengceTishiDialog target;
  private View tvCloseView;
  private View tvExitView;

  public YinsiZhengceTishiDialog_ViewBinding(final YinsiZhengceTishiDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onClick'");
    // The view under tv_close is cast to ImageView; a view of a different type throws
    // IllegalStateException.
    target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", ImageView.class);
    tvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMainRemind = Utils.findRequiredViewAsType(source, R.id.tv_main_remind, "field 'tvMainRemind'", TextView.class);
    // tv_exit gets a listener but no field on the dialog, so this binding's reference is the only
    // one kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onClick'");
    tvExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    YinsiZhengceTishiDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // There is no base binding here, so unbind ends without a super call.
    this.target = null;

    target.tvClose = null;
    target.tvMainRemind = null;

    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
    tvExitView.setOnClickListener(null);
    tvExitView = null;
  }
}
