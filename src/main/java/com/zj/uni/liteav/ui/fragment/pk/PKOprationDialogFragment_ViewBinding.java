/*
 * ButterKnife binding for the PK operation dialog. It fills the title, avatar, name, level, id and
 * state texts, a divider line and the accept/reject row from the inflated source. It then sends
 * clicks on the ok, reject and accept texts to one onViewClicked. It is its own Unbinder with no
 * base binding: unbind empties every field, detaches the three listeners, and throws if run twice.
 */
package com.zj.uni.liteav.ui.fragment.pk;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;

public class PKOprationDialogFragment_ViewBinding implements Unbinder {
  private PKOprationDialogFragment target;
  /**
   * Kept so that unbind can remove the click listeners; unbind sets them to null afterwards.
   */
  private View tvOkView;
  private View tvRejectView;
  private View tvAcceptView;

  public PKOprationDialogFragment_ViewBinding(final PKOprationDialogFragment target, View source) {
    this.target = target;

    // ivTitle is bound as a TextView, so the view with id iv_title must be a TextView, or binding
    // throws.
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvStateComment = Utils.findRequiredViewAsType(source, R.id.tv_state_comment, "field 'tvStateComment'", TextView.class);
    // view_line is untyped, so the divider can be any View.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.llAccecptReject = Utils.findRequiredViewAsType(source, R.id.ll_accecpt_reject, "field 'llAccecptReject'", LinearLayout.class);
    View view;
    // All three buttons pass the clicked view to the same onViewClicked, so the fragment tells
    // them apart by that view.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reject, "field 'tvReject' and method 'onViewClicked'");
    target.tvReject = Utils.castView(view, R.id.tv_reject, "field 'tvReject'", TextView.class);
    tvRejectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_accept, "field 'tvAccept' and method 'onViewClicked'");
    target.tvAccept = Utils.castView(view, R.id.tv_accept, "field 'tvAccept'", TextView.class);
    tvAcceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PKOprationDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitle = null;
    target.ivHead = null;
    target.tvName = null;
    target.ivLevel = null;
    target.tvId = null;
    target.tvStateComment = null;
    target.view_line = null;
    target.tvOk = null;
    target.tvReject = null;
    target.tvAccept = null;
    target.llAccecptReject = null;

    // The listeners are removed before the references are dropped, so the views no longer point
    // back to the fragment through them.
    tvOkView.setOnClickListener(null);
    tvRejectView.setOnClickListener(null);
    tvAcceptView.setOnClickListener(null);
    tvOkView = null;
    tvRejectView = null;
    tvAcceptView = null;
  }
}
