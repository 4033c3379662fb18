/*
 * Binds the mission-complete dialog's list and its OK text, both required, and releases them on
 * unbind. This binding attaches no click listener to tvOk.
 */
package com.zj.uni.fragment.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.uni.R;

public class MissionCompleteDialogFragment_ViewBinding implements Unbinder {
  private MissionCompleteDialogFragment target;

  public MissionCompleteDialogFragment_ViewBinding(MissionCompleteDialogFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
  }

  @Override
  public void unbind() {
    MissionCompleteDialogFragment target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvOk = null;
  }
}
