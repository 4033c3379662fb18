/*
 * Wires BaseLiveFragment's view fields and its log button to an inflated layout, on top of the
 * bindings done by BaseFragment_ViewBinding. The five container and loading views are looked up as
 * optional, so a layout may lack any of them and that field is then null. btn_show_log is required
 * and calls showVideoViewLog through a debouncing click listener. unbind clears these fields,
 * detaches the listener, then runs the superclass unbind, and throws if called a second time.
 */
package com.zj.uni.liteav.optimal.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;
import com.zj.uni.support.widget.clearscreenhelper.View.FrameRootView;

public class BaseLiveFragment_ViewBinding extends BaseFragment_ViewBinding {
  private BaseLiveFragment target;

  private View view7f090088;

  public BaseLiveFragment_ViewBinding(final BaseLiveFragment target, View source) {
    // The superclass binds its own fields first, before the ones declared here.
    super(target, source);

    this.target = target;

    View view;
    target.mFrameRootView = Utils.findOptionalViewAsType(source, R.id.live_rootView, "field 'mFrameRootView'", FrameRootView.class);
    target.mVideoPlayView = Utils.findOptionalViewAsType(source, R.id.id_video_view, "field 'mVideoPlayView'", FrameLayout.class);
    target.mClearScreenView = Utils.findOptionalViewAsType(source, R.id.id_clear_screen, "field 'mClearScreenView'", FrameLayout.class);
    target.mExtraView = Utils.findOptionalViewAsType(source, R.id.id_extra_view, "field 'mExtraView'", FrameLayout.class);
    target.mLoadingView = Utils.findOptionalViewAsType(source, R.id.loading_image, "field 'mLoadingView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_show_log, "method 'showVideoViewLog'");
    // Kept in a field so unbind can remove the click listener from the same button.
    view7f090088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showVideoViewLog();
      }
    });
  }

  @Override
  public void unbind() {
    BaseLiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrameRootView = null;
    target.mVideoPlayView = null;
    target.mClearScreenView = null;
    target.mExtraView = null;
    target.mLoadingView = null;

    // Removing the listener stops the button's listener from holding a reference to the fragment
    // after unbind.
    view7f090088.setOnClickListener(null);
    view7f090088 = null;

    // Base bindings are cleared last, after this class has released its own views.
    super.unbind();
  }
}
