/*
 * Binds the friend page's sliding tab layout and view pager, both required, with no listeners
 * attached. Unbind clears them before delegating to the base binding.
 */
package com.zj.uni.fragment.friend;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;
import com.zj.uni.widget.tablayout.SlidingTabLayout;

public class FriendFragment_ViewBinding extends BaseFragment_ViewBinding {
  private FriendFragment target;

  public FriendFragment_ViewBinding(FriendFragment target, View source) {
    super(target, source);

    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FriendFragment target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.mViewPager = null;

    // The base unbind runs last, after this subclass's fields are cleared.
    super.unbind();
  }
}
