/*
 * Binds the dialog's list field and cancel button field to views looked up by id in the given
 * root, and nulls them again on unbind. findRequiredViewAsType receives a field description to use
 * in its error when a view is missing or has the wrong type.
 */
package com.zj.uni.fragment.follower.Report;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.support.widget.round.RoundTextView;

public class OtherReportDialogFragment_ViewBinding implements Unbinder {
  private OtherReportDialogFragment target;

  @UiThread
  public OtherReportDialogFragment_ViewBinding(OtherReportDialogFragment target, View source) {
    this.target = target;

    target.rvReportList = Utils.findRequiredViewAsType(source, R.id.rv_report_list, "field 'rvReportList'", RecyclerView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", RoundTextView.class);
  }

  @Override
  public void unbind() {
    OtherReportDialogFragment target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvReportList = null;
    target.tvCancel = null;
  }
}
