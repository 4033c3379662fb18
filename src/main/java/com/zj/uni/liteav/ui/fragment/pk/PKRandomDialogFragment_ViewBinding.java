/*
 * Connects PKRandomDialogFragment's six annotated view fields to views looked up in the given
 * root, and routes clicks on the go button and the back icon to onViewClicked; unbind clears the
 * fields and detaches both listeners.
 */
package com.zj.uni.liteav.ui.fragment.pk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;

public class PKRandomDialogFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to reject a second call.
   */
  private PKRandomDialogFragment target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View view7f090641;

  private View view7f09035a;

  @UiThread
  public PKRandomDialogFragment_ViewBinding(final PKRandomDialogFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, with the quoted field
    // name in the message.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ivMyHead = Utils.findRequiredViewAsType(source, R.id.iv_my_head, "field 'ivMyHead'", ImageView.class);
    target.ivOtherHead = Utils.findRequiredViewAsType(source, R.id.iv_other_head, "field 'ivOtherHead'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_go_pk, "field 'tvGoPk' and method 'onViewClicked'");
    target.tvGoPk = Utils.castView(view, R.id.tv_go_pk, "field 'tvGoPk'", TextView.class);
    view7f090641 = view;
    // The debouncing listener ignores a further click on any bound view until the main thread has
    // handled the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft' and method 'onViewClicked'");
    target.ivToolbarLeft = Utils.castView(view, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
    view7f09035a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAnimation = Utils.findRequiredViewAsType(source, R.id.img_animation, "field 'llAnimation'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PKRandomDialogFragment target = this.target;
    // Calling unbind twice throws here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.ivMyHead = null;
    target.ivOtherHead = null;
    target.tvGoPk = null;
    target.ivToolbarLeft = null;
    target.llAnimation = null;

    // Detaching the listeners drops the views' references to the fragment.
    view7f090641.setOnClickListener(null);
    view7f090641 = null;
    view7f09035a.setOnClickListener(null);
    view7f09035a = null;
  }
}
