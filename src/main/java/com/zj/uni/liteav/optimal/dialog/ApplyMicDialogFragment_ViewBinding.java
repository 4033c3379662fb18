/*
 * Connects an ApplyMicDialogFragment to its inflated view. The constructor looks up each view by
 * id, stores it in the fragment's fields and routes clicks on the request text to
 * onClickButtonListener through a debouncing listener. unbind reverses this by clearing the fields
 * and the listener, and may run only once.
 */
package com.zj.uni.liteav.optimal.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;

public class ApplyMicDialogFragment_ViewBinding implements Unbinder {
  private ApplyMicDialogFragment target;

  private View tvRequestView;

  @UiThread
  public ApplyMicDialogFragment_ViewBinding(final ApplyMicDialogFragment target, View source) {
    this.target = target;

    // The required lookups throw when the id is absent, so the layout must contain every one of
    // these views.
    target.anchorLayer = Utils.findRequiredView(source, R.id.id_anchor_layer, "field 'anchorLayer'");
    target.andienceLayer = Utils.findRequiredView(source, R.id.id_andience_layer, "field 'andienceLayer'");
    target.ivRequestMic = Utils.findRequiredViewAsType(source, R.id.iv_request_mic, "field 'ivRequestMic'", ImageView.class);
    target.mViewTitle = Utils.findRequiredViewAsType(source, R.id.id_view_title, "field 'mViewTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_request, "field 'tvRequest' and method 'onClickButtonListener'");
    target.tvRequest = Utils.castView(view, R.id.tv_request, "field 'tvRequest'", TextView.class);
    // Kept so that unbind can detach the click listener later.
    tvRequestView = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps posts one apply
    // action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonListener(p0);
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyMicDialogFragment target = this.target;
    // A second unbind fails here instead of clearing an already released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.anchorLayer = null;
    target.andienceLayer = null;
    target.ivRequestMic = null;
    target.mViewTitle = null;
    target.tvRequest = null;
    target.rvList = null;

    tvRequestView.setOnClickListener(null);
    tvRequestView = null;
  }
}
