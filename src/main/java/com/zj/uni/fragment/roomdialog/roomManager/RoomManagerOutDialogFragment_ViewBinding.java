/*
 * Copies four views from an inflated layout into the fields of a RoomManagerOutDialogFragment, and
 * unbind() clears those fields again so the fragment stops holding them.
 */
package com.zj.uni.fragment.roomdialog.roomManager;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.support.widget.round.RoundImageView;

public class RoomManagerOutDialogFragment_ViewBinding implements Unbinder {
  private RoomManagerOutDialogFragment target;

  public RoomManagerOutDialogFragment_ViewBinding(RoomManagerOutDialogFragment target,
      View source) {
    this.target = target;

    // Each lookup throws at bind time, with the quoted field name in the message, when the id is
    // absent from the layout or the view has a different type.
    target.tv_live_name = Utils.findRequiredViewAsType(source, R.id.tv_live_name, "field 'tv_live_name'", TextView.class);
    target.tv_live_finish_goto_user_page = Utils.findRequiredViewAsType(source, R.id.tv_live_finish_goto_user_page, "field 'tv_live_finish_goto_user_page'", TextView.class);
    target.tv_live_finish_goto_user_back_home = Utils.findRequiredViewAsType(source, R.id.tv_live_finish_goto_user_back_home, "field 'tv_live_finish_goto_user_back_home'", TextView.class);
    // The layout id (iv_live_head) and the field name differ; changing either side must keep this
    // pairing.
    target.ivLiveFinishHead = Utils.findRequiredViewAsType(source, R.id.iv_live_head, "field 'ivLiveFinishHead'", RoundImageView.class);
  }

  @Override
  public void unbind() {
    RoomManagerOutDialogFragment target = this.target;
    // A second unbind call fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_live_name = null;
    target.tv_live_finish_goto_user_page = null;
    target.tv_live_finish_goto_user_back_home = null;
    target.ivLiveFinishHead = null;
  }
}
