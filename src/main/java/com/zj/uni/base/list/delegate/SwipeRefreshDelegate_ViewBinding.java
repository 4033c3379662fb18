/*
 * Injects SwipeRefreshDelegate's SwipeRefreshLayout from the given view and clears it on unbind; a
 * second unbind throws.
 */
package com.zj.uni.base.list.delegate;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.uni.R;

public class SwipeRefreshDelegate_ViewBinding implements Unbinder {
  private SwipeRefreshDelegate target;

  public SwipeRefreshDelegate_ViewBinding(SwipeRefreshDelegate target, View source) {
    this.target = target;

    // Required: a layout without swipe_refresh_layout, or with another view type under that id,
    // makes binding throw IllegalStateException.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SwipeRefreshDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
  }
}
