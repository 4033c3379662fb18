/*
 * Binds the follower container's tab strip, view pager and toolbar back icon, and sends back-icon
 * taps to onViewClicked, which takes no view. Unbind clears the three fields, detaches that
 * listener, and finally runs the base unbind.
 */
package com.zj.uni.fragment.follower;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;
import com.zj.uni.widget.tablayout.SlidingTabLayout;

public class FollowerContainFragment_ViewBinding extends BaseFragment_ViewBinding {
  private FollowerContainFragment target;
  private View ivToolbarLeftView;

  public FollowerContainFragment_ViewBinding(final FollowerContainFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tlTab = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'tlTab'", SlidingTabLayout.class);
    target.followerContainVp = Utils.findRequiredViewAsType(source, R.id.follower_contain_vp, "field 'followerContainVp'", ViewPager.class);
    // The description names both the field and the method. It is only used in the exception thrown
    // when the id is absent.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft' and method 'onViewClicked'");
    target.ivToolbarLeft = Utils.castView(view, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
    ivToolbarLeftView = view;
    // Debouncing drops repeat taps until its posted reset runs, so a double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FollowerContainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlTab = null;
    target.followerContainVp = null;
    target.ivToolbarLeft = null;

    // The listener must be detached before the stored view is nulled, since this field is the only
    // reference to it here.
    ivToolbarLeftView.setOnClickListener(null);
    ivToolbarLeftView = null;

    super.unbind();
  }
}
