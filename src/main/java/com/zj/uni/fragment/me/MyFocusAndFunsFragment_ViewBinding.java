/*
 * Looks up the tab strip, left toolbar icon and pager into the fragment's fields, failing at once
 * if any required view is missing. Taps on the icon are debounced and sent to onViewClicked.
 * unbind clears the same fields and the listener, and throws if called twice.
 */
package com.zj.uni.fragment.me;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;
import com.zj.uni.widget.tablayout.SlidingTabLayout;

public class MyFocusAndFunsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MyFocusAndFunsFragment target;
  private View ivToolbarLeftView;

  public MyFocusAndFunsFragment_ViewBinding(final MyFocusAndFunsFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'mTabLayout'", SlidingTabLayout.class);
    // findRequiredView and then castView: the raw view is kept to hold the listener, while the
    // field gets the typed reference.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft' and method 'onViewClicked'");
    target.ivToolbarLeft = Utils.castView(view, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
    ivToolbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.focus_funs_vp, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyFocusAndFunsFragment target = this.target;
    // target doubles as the bound flag; null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.ivToolbarLeft = null;
    target.mViewPager = null;

    ivToolbarLeftView.setOnClickListener(null);
    ivToolbarLeftView = null;

    super.unbind();
  }
}
