/*
 * Attaches the fragment's view fields to their views found in the inflated layout, and detaches
 * them again. The constructor runs the base binding first, then looks up each required view by id
 * and assigns it to the fragment. Unbinding clears the fragment reference and then nulls each
 * field before running the base unbind. Calling it a second time throws.
 */
package com.zj.uni.fragment.discover.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;

public class DiscoverActivityListFragment_ViewBinding extends BaseFragment_ViewBinding {
  private DiscoverActivityListFragment target;

  @UiThread
  public DiscoverActivityListFragment_ViewBinding(DiscoverActivityListFragment target,
      View source) {
    super(target, source);
    this.target = target;

    // With ButterKnife's findRequired helpers, a view id missing from the layout throws at bind
    // time. The quoted field name is used in that error message.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.toolbar_right = Utils.findRequiredViewAsType(source, R.id.toolbar_right, "field 'toolbar_right'", ImageView.class);
    target.toolbar_right_tv = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'toolbar_right_tv'", TextView.class);
    target.iv_toolbar_left = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'iv_toolbar_left'", ImageView.class);
    target.vTitleDeliver = Utils.findRequiredView(source, R.id.v_title_deliver, "field 'vTitleDeliver'");
  }

  @Override
  public void unbind() {
    DiscoverActivityListFragment target = this.target;
    // The target reference doubles as a bound flag: it is nulled below, so a second unbind reaches
    // this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.toolbar_title = null;
    target.toolbar_right = null;
    target.toolbar_right_tv = null;
    target.iv_toolbar_left = null;
    target.vTitleDeliver = null;

    // The base unbind runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
