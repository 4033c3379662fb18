package com.zj.uni.fragment.roomdialog.online;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseListRxFragment_ViewBinding;
import com.zj.uni.widget.tablayout.SlidingTabLayout;

public class RoomRankPageFragment_ViewBinding extends BaseListRxFragment_ViewBinding {
  private RoomRankPageFragment target;

  public RoomRankPageFragment_ViewBinding(RoomRankPageFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.id_rank_page_tab, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_vp_content, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    RoomRankPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;

    super.unbind();
  }
}
