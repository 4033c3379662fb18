/*
 * Binds the family page's sliding tab layout and view pager, both required and with no listeners.
 * Unbind clears them and then delegates to the base binding.
 */
package com.zj.uni.fragment.income.invite;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;
import com.zj.uni.widget.tablayout.SlidingTabLayout;

public class FamilyFragment_ViewBinding extends BaseFragment_ViewBinding {
  private FamilyFragment target;

  public FamilyFragment_ViewBinding(FamilyFragment target, View source) {
    super(target, source);

    this.target = target;

    // Either lookup throws at bind time if the id is absent or the view is not of the expected
    // type.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FamilyFragment target = this.target;
    // A repeated unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;

    super.unbind();
  }
}
