/*
 * Looks up the list, its multi-state wrapper and the empty-text view in the inflated layout and
 * writes them into BaseListRxFragment's fields; unbind nulls them so the fragment stops holding
 * views after teardown.
 */
package com.zj.uni.base;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.zj.uni.R;

/**
 * Binds the list, its state view and the empty-state text of BaseListRxFragment; all optional.
 */
public class BaseListRxFragment_ViewBinding implements Unbinder {
  private BaseListRxFragment target;

  public BaseListRxFragment_ViewBinding(BaseListRxFragment target, View source) {
    this.target = target;

    // An absent id yields null rather than an exception, so screens without a list can still share
    // this base.
    target.recyclerView = Utils.findOptionalViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.multiStateView = Utils.findOptionalViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
    target.tvEmptyText = Utils.findOptionalViewAsType(source, R.id.tv_empty_text, "field 'tvEmptyText'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseListRxFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail fast.
    this.target = null;

    target.recyclerView = null;
    target.multiStateView = null;
    target.tvEmptyText = null;
  }
}
