/*
 * Binds the tab strip, close icon, hint text and pager of RoomChargeDialog30sFragment by resource
 * id, failing at bind time if any view is missing or of another type. unbind clears those four
 * fields and may run only once; a second call throws because target is already null.
 */
package com.zj.uni.fragment.recharge;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.widget.tablayout.SlidingTabLayout;

public class RoomChargeDialog30sFragment_ViewBinding implements Unbinder {
  private RoomChargeDialog30sFragment target;

  public RoomChargeDialog30sFragment_ViewBinding(RoomChargeDialog30sFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.id_online_tab, "field 'mTabLayout'", SlidingTabLayout.class);
    target.img_xx = Utils.findRequiredViewAsType(source, R.id.img_xx, "field 'img_xx'", ImageView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.room_live_view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local first lets the fields be cleared after this.target is nulled,
    // which is what makes a repeated unbind fail.
    RoomChargeDialog30sFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.img_xx = null;
    target.bottomLayout = null;
    target.mViewPager = null;
  }
}
