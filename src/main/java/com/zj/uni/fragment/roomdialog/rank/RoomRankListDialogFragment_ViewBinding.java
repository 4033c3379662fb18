/*
 * Looks up the ranking dialog's three views in the inflated layout, stores them in its fields, and
 * clears them again on unbind.
 */
package com.zj.uni.fragment.roomdialog.rank;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.widget.tablayout.SlidingTabLayout;

public class RoomRankListDialogFragment_ViewBinding implements Unbinder {
  private RoomRankListDialogFragment target;

  @UiThread
  public RoomRankListDialogFragment_ViewBinding(RoomRankListDialogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the source view or the view has
    // another type, so a layout without these ids fails here.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.id_online_tab, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.Famlay = Utils.findRequiredViewAsType(source, R.id.ff_lay, "field 'Famlay'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    RoomRankListDialogFragment target = this.target;
    // A second unbind throws, since the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.Famlay = null;
  }
}
