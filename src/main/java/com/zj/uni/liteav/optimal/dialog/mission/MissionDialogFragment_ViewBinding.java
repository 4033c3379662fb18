/*
 * Binds MissionDialogFragment's RecyclerView from the inflated layout and clears it again on
 * unbind, which may run only once before it throws IllegalStateException.
 */
package com.zj.uni.liteav.optimal.dialog.mission;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.uni.R;

public class MissionDialogFragment_ViewBinding implements Unbinder {
  private MissionDialogFragment target;

  public MissionDialogFragment_ViewBinding(MissionDialogFragment target, View source) {
    this.target = target;

    // Throws if source has no rv_message_list, so the dialog layout must contain it.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_message_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MissionDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
