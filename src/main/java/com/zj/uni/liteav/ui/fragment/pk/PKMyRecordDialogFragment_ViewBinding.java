/*
 * Connects PKMyRecordDialogFragment's view fields to the views in its inflated layout and routes
 * taps on the back arrow to onViewClicked. unbind later undoes both. The constructor calls super
 * first so the base class binds its own views, and each required lookup fails with an exception
 * when the id is absent from the layout or the view has the wrong type.
 */
package com.zj.uni.liteav.ui.fragment.pk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.zj.uni.R;
import com.zj.uni.base.MVPBaseListDialogFragment_ViewBinding;

public class PKMyRecordDialogFragment_ViewBinding extends MVPBaseListDialogFragment_ViewBinding {
  private PKMyRecordDialogFragment target;

  /**
   * Keeps the back-arrow view so that unbind can remove the click listener it was given.
   */
  private View view7f09035a;

  @UiThread
  public PKMyRecordDialogFragment_ViewBinding(final PKMyRecordDialogFragment target, View source) {
    super(target, source);

    this.target = target;

    target.tvToolbarLeft = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_left, "field 'tvToolbarLeft'", TextView.class);
    View view;
    // A single lookup serves both the ivToolbarLeft field and the click binding, which is why the
    // error text names both.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft' and method 'onViewClicked'");
    target.ivToolbarLeft = Utils.castView(view, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
    view7f09035a = view;
    // The debouncing listener ignores further clicks until it is re-enabled on the main thread, so
    // a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivToolbarLeftClose = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left_close, "field 'ivToolbarLeftClose'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarRight = Utils.findRequiredViewAsType(source, R.id.toolbar_right, "field 'toolbarRight'", ImageView.class);
    target.toolbarRightTv = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'toolbarRightTv'", TextView.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // vTitleDeliver is declared as a plain View, so it needs no cast.
    target.vTitleDeliver = Utils.findRequiredView(source, R.id.v_title_deliver, "field 'vTitleDeliver'");
    target.clWhole = Utils.findRequiredViewAsType(source, R.id.cl_whole, "field 'clWhole'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    PKMyRecordDialogFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarLeft = null;
    target.ivToolbarLeft = null;
    target.ivToolbarLeftClose = null;
    target.toolbarTitle = null;
    target.toolbarRight = null;
    target.toolbarRightTv = null;
    target.multiStateView = null;
    target.recyclerView = null;
    target.vTitleDeliver = null;
    target.clWhole = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    view7f09035a.setOnClickListener(null);
    view7f09035a = null;

    // super.unbind runs last and clears the base class's bindings after this class's own.
    super.unbind();
  }
}
