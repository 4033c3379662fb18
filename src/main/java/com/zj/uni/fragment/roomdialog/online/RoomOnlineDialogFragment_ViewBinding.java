/*
 * Looks up the online dialog's two tab strips, its ViewPager and its frame container by id in the
 * inflated view and assigns them to the fragment's fields. unbind sets the same fields back to
 * null and may run only once.
 */
package com.zj.uni.fragment.roomdialog.online;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.widget.tablayout.SlidingTabLayout;

public class RoomOnlineDialogFragment_ViewBinding implements Unbinder {
  private RoomOnlineDialogFragment target;

  public RoomOnlineDialogFragment_ViewBinding(RoomOnlineDialogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and its
    // message names the field it was filling.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.id_online_tab, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mTabLayout1 = Utils.findRequiredViewAsType(source, R.id.id_online_tab1, "field 'mTabLayout1'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_online_vp, "field 'mViewPager'", ViewPager.class);
    target.Famlay = Utils.findRequiredViewAsType(source, R.id.ff_lay, "field 'Famlay'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    RoomOnlineDialogFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so any later unbind fails at the check
    // above.
    this.target = null;

    target.mTabLayout = null;
    target.mTabLayout1 = null;
    target.mViewPager = null;
    target.Famlay = null;
  }
}
