package com.zj.uni.fragment.message.near;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;

public class SelectSexDialogFragment_ViewBinding implements Unbinder {
  private SelectSexDialogFragment target;
  private View tvCancelView;
  private View tvContentAllView;
  private View tvContentGirlView;
  private View tvContentBoyView;

  public SelectSexDialogFragment_ViewBinding(final SelectSexDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_content_all, "method 'onViewClicked'");
    tvContentAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_content_girl, "method 'onViewClicked'");
    tvContentGirlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_content_boy, "method 'onViewClicked'");
    tvContentBoyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectSexDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    tvCancelView.setOnClickListener(null);
    tvContentAllView.setOnClickListener(null);
    tvContentGirlView.setOnClickListener(null);
    tvContentBoyView.setOnClickListener(null);
    tvCancelView = null;
    tvContentAllView = null;
    tvContentGirlView = null;
    tvContentBoyView = null;
  }
}
