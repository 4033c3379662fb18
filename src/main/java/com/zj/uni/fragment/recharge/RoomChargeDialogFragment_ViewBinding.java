/*
 * Binds the tab strip, close icon, img_gz, hint text, pager and ff_lay frame of
 * RoomChargeDialogFragment by resource id; a missing or wrongly typed view fails at bind time.
 * unbind nulls the same six fields and throws if called a second time, because the first call has
 * already cleared target.
 */
package com.zj.uni.fragment.recharge;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.widget.tablayout.SlidingTabLayout;

public class RoomChargeDialogFragment_ViewBinding implements Unbinder {
  private RoomChargeDialogFragment target;

  public RoomChargeDialogFragment_ViewBinding(RoomChargeDialogFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.id_online_tab, "field 'mTabLayout'", SlidingTabLayout.class);
    target.img_xx = Utils.findRequiredViewAsType(source, R.id.img_xx, "field 'img_xx'", ImageView.class);
    target.img_gz = Utils.findRequiredViewAsType(source, R.id.img_gz, "field 'img_gz'", ImageView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.room_live_view_pager, "field 'mViewPager'", ViewPager.class);
    target.Famlay = Utils.findRequiredViewAsType(source, R.id.ff_lay, "field 'Famlay'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the fields reachable for clearing after this.target is set to null.
    RoomChargeDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.img_xx = null;
    target.img_gz = null;
    target.bottomLayout = null;
    target.mViewPager = null;
    target.Famlay = null;
  }
}
