/*
 * Looks up the time-slot rank dialog's four views in the inflated layout: the tab strip, the
 * pager, the background frame and the back icon. It assigns them to the dialog's fields and nulls
 * them on unbind.
 */
package com.zj.uni.fragment.roomdialog.rank;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.widget.tablayout.SlidingTabLayout;

public class RoomRankListYesterdayDialogFragment_ViewBinding implements Unbinder {
  private RoomRankListYesterdayDialogFragment target;

  @UiThread
  public RoomRankListYesterdayDialogFragment_ViewBinding(RoomRankListYesterdayDialogFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent or the view has a different type. This
    // layout must therefore contain id_rank_page_tab rather than the other dialog's id_online_tab.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.id_rank_page_tab, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.Famlay = Utils.findRequiredViewAsType(source, R.id.ff_lay, "field 'Famlay'", FrameLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
  }

  @Override
  public void unbind() {
    RoomRankListYesterdayDialogFragment target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the dialog's references to the views once the binding ends.
    target.mTabLayout = null;
    target.mViewPager = null;
    target.Famlay = null;
    target.iv_back = null;
  }
}
