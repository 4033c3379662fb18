/*
 * Connects MyIncomeListContainerFragment to its inflated layout. The constructor looks up each
 * required view by id, casts it and stores it in the fragment's package-visible fields; unbind
 * later clears them. The toolbar's left icon also gets a debouncing click listener that forwards
 * taps to onViewClicked.
 */
package com.zj.uni.fragment.income.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;
import com.zj.uni.widget.tablayout.SlidingTabLayout;

public class MyIncomeListContainerFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MyIncomeListContainerFragment target;

  /**
   * Kept so unbind can detach the click listener after the fragment's own field has been cleared.
   */
  private View ivToolbarLeftClickView;

  @UiThread
  public MyIncomeListContainerFragment_ViewBinding(final MyIncomeListContainerFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description string is what the error message names if this id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft' and method 'onViewClicked'");
    target.ivToolbarLeft = Utils.castView(view, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
    ivToolbarLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.focus_funs_vp, "field 'mViewPager'", ViewPager.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.rl_lay = Utils.findRequiredViewAsType(source, R.id.rl_lay, "field 'rl_lay'", LinearLayout.class);
    target.ll_kongbai = Utils.findRequiredViewAsType(source, R.id.ll_kongbai, "field 'll_kongbai'", LinearLayout.class);
    target.id_location_btn = Utils.findRequiredViewAsType(source, R.id.id_location_btn, "field 'id_location_btn'", TextView.class);
  }

  @Override
  public void unbind() {
    MyIncomeListContainerFragment target = this.target;
    // A second unbind fails fast, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToolbarLeft = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.toolbarTitle = null;
    target.rl_lay = null;
    target.ll_kongbai = null;
    target.id_location_btn = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    ivToolbarLeftClickView.setOnClickListener(null);
    ivToolbarLeftClickView = null;

    // The superclass clears its own bindings last, after this class's fields are gone.
    super.unbind();
  }
}
