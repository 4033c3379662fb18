/*
 * Looks up each ShareFragment view field by id from the source view using ButterKnife, failing if
 * a required view is missing or of the wrong type. The six clickable views are also kept in
 * private fields and given debouncing listeners that call shareClick. unbind later nulls the
 * fragment fields, detaches those listeners, and then defers to the base binding.
 */
package com.zj.uni.fragment.me.share;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;
import com.zj.uni.support.widget.round.RoundImageView;

public class ShareFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * The bound fragment; unbind sets it to null, and that null marks the binding as cleared.
   */
  private ShareFragment target;

  /**
   * Kept only so unbind can remove the click listener; the matching fragment field is nulled
   * separately.
   */
  private View dlgSharedWxFriendView;

  private View dlgSharedWxFriendCircleView;

  private View dlgSharedQqFriendView;

  private View dlgSharedSinaView;

  private View dlgCopyUrlView;

  private View shareSaveTvView;

  @UiThread
  public ShareFragment_ViewBinding(final ShareFragment target, View source) {
    super(target, source);

    this.target = target;

    // Reused for each clickable view so it can be cast into the fragment field and also kept for
    // unbind.
    View view;
    target.rl_main = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rl_main'", RelativeLayout.class);
    target.share_toolbar = Utils.findRequiredViewAsType(source, R.id.share_toolbar, "field 'share_toolbar'", Toolbar.class);
    target.share_zxing_img = Utils.findRequiredViewAsType(source, R.id.share_zxing_img, "field 'share_zxing_img'", ImageView.class);
    target.sharePhotoImg = Utils.findRequiredViewAsType(source, R.id.share_photo_img, "field 'sharePhotoImg'", RoundImageView.class);
    target.shareNameTv = Utils.findRequiredViewAsType(source, R.id.share_name_tv, "field 'shareNameTv'", TextView.class);
    target.shareIdTv = Utils.findRequiredViewAsType(source, R.id.share_id_tv, "field 'shareIdTv'", TextView.class);
    target.share_signname_tv = Utils.findRequiredViewAsType(source, R.id.share_signname_tv, "field 'share_signname_tv'", TextView.class);
    // Clickable views are found untyped first, then cast with castView, because the same View
    // reference is also stored and given a listener.
    view = Utils.findRequiredView(source, R.id.dlg_shared_wx_friend, "field 'dlgSharedWxFriend' and method 'shareClick'");
    target.dlgSharedWxFriend = Utils.castView(view, R.id.dlg_shared_wx_friend, "field 'dlgSharedWxFriend'", LinearLayout.class);
    dlgSharedWxFriendView = view;
    // DebouncingOnClickListener suppresses a rapid repeat click, so a double tap does not start
    // two captures; every listener here forwards the clicked view to shareClick, which switches on
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dlg_shared_wx_friend_circle, "field 'dlgSharedWxFriendCircle' and method 'shareClick'");
    target.dlgSharedWxFriendCircle = Utils.castView(view, R.id.dlg_shared_wx_friend_circle, "field 'dlgSharedWxFriendCircle'", LinearLayout.class);
    dlgSharedWxFriendCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dlg_shared_qq_friend, "field 'dlgSharedQqFriend' and method 'shareClick'");
    target.dlgSharedQqFriend = Utils.castView(view, R.id.dlg_shared_qq_friend, "field 'dlgSharedQqFriend'", LinearLayout.class);
    dlgSharedQqFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dlg_shared_sina, "field 'dlgSharedSina' and method 'shareClick'");
    target.dlgSharedSina = Utils.castView(view, R.id.dlg_shared_sina, "field 'dlgSharedSina'", LinearLayout.class);
    dlgSharedSinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dlg_copy_url, "field 'dlgCopyUrl' and method 'shareClick'");
    target.dlgCopyUrl = Utils.castView(view, R.id.dlg_copy_url, "field 'dlgCopyUrl'", LinearLayout.class);
    dlgCopyUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_save_tv, "field 'shareSaveTv' and method 'shareClick'");
    target.shareSaveTv = Utils.castView(view, R.id.share_save_tv, "field 'shareSaveTv'", Button.class);
    shareSaveTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareClick(p0);
      }
    });
    // These two views have no click handling and are bound by type only.
    target.share_ly = Utils.findRequiredViewAsType(source, R.id.share_ly, "field 'share_ly'", LinearLayout.class);
    target.profilebg = Utils.findRequiredViewAsType(source, R.id.profilebg, "field 'profilebg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShareFragment target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_main = null;
    target.share_toolbar = null;
    target.share_zxing_img = null;
    target.sharePhotoImg = null;
    target.shareNameTv = null;
    target.shareIdTv = null;
    target.share_signname_tv = null;
    target.dlgSharedWxFriend = null;
    target.dlgSharedWxFriendCircle = null;
    target.dlgSharedQqFriend = null;
    target.dlgSharedSina = null;
    target.dlgCopyUrl = null;
    target.shareSaveTv = null;
    target.share_ly = null;
    target.profilebg = null;

    // Removing each listener drops the anonymous class's reference to the fragment, so the views
    // no longer call shareClick after unbind.
    dlgSharedWxFriendView.setOnClickListener(null);
    dlgSharedWxFriendView = null;
    dlgSharedWxFriendCircleView.setOnClickListener(null);
    dlgSharedWxFriendCircleView = null;
    dlgSharedQqFriendView.setOnClickListener(null);
    dlgSharedQqFriendView = null;
    dlgSharedSinaView.setOnClickListener(null);
    dlgSharedSinaView = null;
    dlgCopyUrlView.setOnClickListener(null);
    dlgCopyUrlView = null;
    shareSaveTvView.setOnClickListener(null);
    shareSaveTvView = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
