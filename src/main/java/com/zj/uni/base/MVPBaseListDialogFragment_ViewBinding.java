/*
 * Wires MVPBaseListDialogFragment's recycler and state view from the dialog layout and nulls them
 * on unbind; unlike the fragment list bases, the recycler here is mandatory.
 */
package com.zj.uni.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.zj.uni.R;

/**
 * Binds the list (required) and its state view (optional) of MVPBaseListDialogFragment.
 */
public class MVPBaseListDialogFragment_ViewBinding implements Unbinder {
  private MVPBaseListDialogFragment target;

  public MVPBaseListDialogFragment_ViewBinding(MVPBaseListDialogFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if recycler_view is missing or not a
    // RecyclerView, so a wrong dialog layout fails at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.multiStateView = Utils.findOptionalViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
  }

  @Override
  public void unbind() {
    MVPBaseListDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.multiStateView = null;
  }
}
