/*
 * Connects AttentionLiveTipLayout to its inflated views. The constructor looks up each required id
 * under the source view and stores it in the target's public fields. It also routes clicks on the
 * back area and the pager to onClickSearch. unbind reverses this once, nulling the fields and
 * removing both listeners.
 */
package com.zj.uni.liteav.optimal.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.banner.AutoScrollViewPager;

public class AttentionLiveTipLayout_ViewBinding implements Unbinder {
  private AttentionLiveTipLayout target;

  private View rlLiveBackClickView;

  private View headViewPagerClickView;

  @UiThread
  public AttentionLiveTipLayout_ViewBinding(AttentionLiveTipLayout target) {
    // Uses the layout itself as the root to search, since its views are inflated into it.
    this(target, target);
  }

  @UiThread
  public AttentionLiveTipLayout_ViewBinding(final AttentionLiveTipLayout target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the id is missing or has the wrong
    // type.
    view = Utils.findRequiredView(source, R.id.rl_live_back, "field 'rlLiveBack' and method 'onClickSearch'");
    target.rlLiveBack = Utils.castView(view, R.id.rl_live_back, "field 'rlLiveBack'", RelativeLayout.class);
    // The view is kept so that unbind can remove its listener later.
    rlLiveBackClickView = view;
    // The debouncing listener drops repeated taps that arrive in quick succession before calling
    // onClickSearch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_view_pager, "field 'headViewPager' and method 'onClickSearch'");
    target.headViewPager = Utils.castView(view, R.id.head_view_pager, "field 'headViewPager'", AutoScrollViewPager.class);
    headViewPagerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch(p0);
      }
    });
    target.newTip = Utils.findRequiredViewAsType(source, R.id.new_tip, "field 'newTip'", ImageView.class);
    target.ivDefaultIcon = Utils.findRequiredViewAsType(source, R.id.iv_default_icon, "field 'ivDefaultIcon'", ImageView.class);
    target.llLiveTip = Utils.findRequiredViewAsType(source, R.id.ll_live_tip, "field 'llLiveTip'", LinearLayout.class);
    target.tvLiveNum = Utils.findRequiredViewAsType(source, R.id.tv_live_num, "field 'tvLiveNum'", TextView.class);
    target.tvEmptyTip = Utils.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'tvEmptyTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttentionLiveTipLayout target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a later unbind fails fast instead of running again.
    this.target = null;

    target.rlLiveBack = null;
    target.headViewPager = null;
    target.newTip = null;
    target.ivDefaultIcon = null;
    target.llLiveTip = null;
    target.tvLiveNum = null;
    target.tvEmptyTip = null;

    // Removing the listeners stops the views from keeping the target reachable through their
    // anonymous click handlers.
    rlLiveBackClickView.setOnClickListener(null);
    rlLiveBackClickView = null;
    headViewPagerClickView.setOnClickListener(null);
    headViewPagerClickView = null;
  }
}
