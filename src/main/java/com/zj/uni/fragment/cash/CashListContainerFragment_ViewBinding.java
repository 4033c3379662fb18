/*
 * Adds the cash list screen's pager, title and back button to the base title-bar binding, routes
 * back-button clicks to onViewClicked, and undoes all of it on unbind.
 */
package com.zj.uni.fragment.cash;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;

public class CashListContainerFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CashListContainerFragment target;
  private View ivToolbarLeftView;

  public CashListContainerFragment_ViewBinding(final CashListContainerFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
    // Same id as the base's optional mBarTitle, so both fields end up pointing at one TextView;
    // here it is required and a missing title throws.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft' and method 'onViewClicked'");
    target.ivToolbarLeft = Utils.castView(view, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
    // Kept so unbind can detach the click listener after the target field is cleared.
    ivToolbarLeftView = view;
    // DebouncingOnClickListener drops taps that arrive before it re-enables on the next
    // main-thread pass, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CashListContainerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.ivToolbarLeft = null;
    target.toolbarTitle = null;

    ivToolbarLeftView.setOnClickListener(null);
    ivToolbarLeftView = null;

    super.unbind();
  }
}
