/*
 * Binds the dialog's two views from the inflated layout into the fragment's fields and clears them
 * on unbind, following ButterKnife's binder pattern.
 */
package com.zj.uni.fragment.roomdialog.reportList;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.support.widget.round.RoundTextView;

public class RoomReportDialogFragment_ViewBinding implements Unbinder {
  private RoomReportDialogFragment target;

  public RoomReportDialogFragment_ViewBinding(RoomReportDialogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given type.
    target.rvReportList = Utils.findRequiredViewAsType(source, R.id.rv_report_list, "field 'rvReportList'", RecyclerView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", RoundTextView.class);
  }

  @Override
  public void unbind() {
    RoomReportDialogFragment target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvReportList = null;
    target.tvCancel = null;
  }
}
