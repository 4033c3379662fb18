/*
 * Binds NearUsersFragment's views using ButterKnife. It looks up the two toolbar layouts and
 * attaches debouncing click listeners to the two filter views and the back image, each calling
 * onViewClicked. unbind clears the fragment's fields and the listeners, then lets the base binding
 * release its own.
 */
package com.zj.uni.fragment.message.near;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.MVPBaseListFragment_ViewBinding;

public class NearUsersFragment_ViewBinding extends MVPBaseListFragment_ViewBinding {
  private NearUsersFragment target;

  private View view7f0902eb;

  private View view7f0902ec;

  private View view7f0902d2;

  public NearUsersFragment_ViewBinding(final NearUsersFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // quoted field name appears in the error.
    target.rl_toolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rl_toolbar'", RelativeLayout.class);
    target.title_layout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'title_layout'", RelativeLayout.class);
    view7f0902eb = Utils.findRequiredView(source, R.id.iv_filter, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores clicks that arrive too close together, so a burst of taps
    // calls onViewClicked only once.
    view7f0902eb.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view7f0902ec = Utils.findRequiredView(source, R.id.iv_filter_ll, "method 'onViewClicked'");
    view7f0902ec.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view7f0902d2 = Utils.findRequiredView(source, R.id.left_img, "method 'onViewClicked'");
    view7f0902d2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NearUsersFragment target = this.target;
    // target is set to null on the first unbind, so a second call fails here instead of clearing
    // things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_toolbar = null;
    target.title_layout = null;

    view7f0902eb.setOnClickListener(null);
    view7f0902eb = null;
    view7f0902ec.setOnClickListener(null);
    view7f0902ec = null;
    view7f0902d2.setOnClickListener(null);
    view7f0902d2 = null;

    super.unbind();
  }
}
