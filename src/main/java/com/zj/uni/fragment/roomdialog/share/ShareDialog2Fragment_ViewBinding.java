/*
 * ButterKnife binder for ShareDialog2Fragment: the constructor fills the fragment's seven view
 * fields from the root view, and unbind clears them again.
 */
package com.zj.uni.fragment.roomdialog.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.uni.R;

public class ShareDialog2Fragment_ViewBinding implements Unbinder {
  private ShareDialog2Fragment target;



  public ShareDialog2Fragment_ViewBinding(ShareDialog2Fragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing ID or a view of the wrong type fails here with the quoted
    // field name in the error, rather than leaving a null field.
    target.dlgSharedWxFriend = Utils.findRequiredViewAsType(source, R.id.dlg_shared_wx_friend, "field 'dlgSharedWxFriend'", LinearLayout.class);
    target.dlgSharedWxFriendCircle = Utils.findRequiredViewAsType(source, R.id.dlg_shared_wx_friend_circle, "field 'dlgSharedWxFriendCircle'", LinearLayout.class);
    target.dlgSharedQqFriend = Utils.findRequiredViewAsType(source, R.id.dlg_shared_qq_friend, "field 'dlgSharedQqFriend'", LinearLayout.class);
    target.dlgSharedCopy = Utils.findRequiredViewAsType(source, R.id.dlg_shared_copy, "field 'dlgSharedCopy'", LinearLayout.class);
    target.ll_lay_bg_s = Utils.findRequiredViewAsType(source, R.id.ll_lay_bg_s, "field 'll_lay_bg_s'", LinearLayout.class);
    target.dlgSharedQQkongjian = Utils.findRequiredViewAsType(source, R.id.dlg_shared_qqkongjian, "field 'dlgSharedQQkongjian'", LinearLayout.class);
    target.tv_to_share = Utils.findRequiredViewAsType(source, R.id.tv_to_share, "field 'tv_to_share'", ImageView.class);

  }

  @Override
  public void unbind() {
    ShareDialog2Fragment target = this.target;
    // Because target is nulled right after this check, a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;



    // Nulling every field drops the fragment's references to the bound views.
    target.dlgSharedWxFriend = null;
    target.dlgSharedWxFriendCircle = null;
    target.dlgSharedQqFriend = null;
    target.dlgSharedCopy = null;
    target.ll_lay_bg_s = null;
    target.dlgSharedQQkongjian = null;
    target.tv_to_share = null;
  }
}
