/*
 * Binds the invite-income page's view pager and sliding tab layout, with no listeners attached.
 * Unbind clears both fields before the base binding releases its own views.
 */
package com.zj.uni.fragment.income.invite;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;
import com.zj.uni.widget.tablayout.SlidingTabLayout;

public class InviteIncomeFragment_ViewBinding extends BaseFragment_ViewBinding {
  private InviteIncomeFragment target;

  public InviteIncomeFragment_ViewBinding(InviteIncomeFragment target, View source) {
    super(target, source);

    this.target = target;

    // These use the same viewpager and tablayout ids as the family binding, so each layout must
    // define both.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", SlidingTabLayout.class);
  }

  @Override
  public void unbind() {
    InviteIncomeFragment target = this.target;
    // Calling unbind a second time throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;

    super.unbind();
  }
}
