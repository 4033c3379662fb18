/*
 * Binds LiveHeadViewGroup's header views to its fields and sends taps on seven of them to its
 * onClickButtonListener. The constructor looks up every view under source by layout id, casting
 * where the field has a narrower type, and keeps its own reference to each clickable view.
 * unbind() reverses this: it nulls the target's view fields, then uses the kept references to
 * detach the click listeners, and it can run only once. An id missing from the inflated layout, or
 * a view of the wrong class, makes construction throw IllegalStateException.
 */
package com.zj.uni.liteav.optimal.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.liteav.optimal.widget.marquee.GlobalMessageView;
import com.zj.uni.support.widget.mdview.MDView;
import com.zj.uni.support.widget.mdview.MDView1;
import com.zj.uni.support.widget.round.RoundImageView;

/**
 * Its only state is the target reference plus the seven clickable views, so unbind() has nothing
 * else to tear down.
 */
public class LiveHeadViewGroup_ViewBinding implements Unbinder {
  /**
   * Null once unbind() has run; unbind() checks this to refuse a second call.
   */
  private LiveHeadViewGroup target;
  /**
   * The seven views that get click listeners, kept here so unbind() can still reach them after it
   * has nulled the matching target fields.
   */
  private View ivLiveRoomFollowView;
  private View ivLiveRoomTopAvatarView;
  private View tvLiveRoomTopCountView;
  private View tvDayBangView;
  private View mViewFlipperTimeLayerView;
  private View rlToGuardListView;
  private View mComplainViewView;

  /**
   * Uses the target itself as the search root, so LiveHeadViewGroup must be a View whose own
   * hierarchy already holds every id below; its layout has to be inflated first.
   */
  public LiveHeadViewGroup_ViewBinding(LiveHeadViewGroup target) {
    this(target, target);
  }

  /**
   * source is the root searched by id, and every lookup is required, so this must run after the
   * layout is in place and before any bound field is read.
   */
  public LiveHeadViewGroup_ViewBinding(final LiveHeadViewGroup target, View source) {
    this.target = target;

    // The quoted text only feeds the exception message, naming the field whose view could not be
    // found or cast.
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    target.rvLiveRoomTopList = Utils.findRequiredViewAsType(source, R.id.rv_live_room_top_list, "field 'rvLiveRoomTopList'", RecyclerView.class);
    target.tvLiveRoomTopName = Utils.findRequiredViewAsType(source, R.id.tv_live_room_top_name, "field 'tvLiveRoomTopName'", TextView.class);
    // Layout ids and field names don't always match (day_sunshine feeds mViewFlipper, face feeds
    // mDViewSmall), so search by id, not by field name, when changing the layout.
    target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.day_sunshine, "field 'mViewFlipper'", ViewFlipper.class);
    target.tvDayBangTim = Utils.findRequiredViewAsType(source, R.id.tv_day_bang_tim, "field 'tvDayBangTim'", TextView.class);
    target.anchorExpProgress = Utils.findRequiredViewAsType(source, R.id.anchor_exp_progress, "field 'anchorExpProgress'", ProgressBar.class);
    target.tvLiveTopGuardCount = Utils.findRequiredViewAsType(source, R.id.tv_live_top_guard_count, "field 'tvLiveTopGuardCount'", TextView.class);
    // No cast here: mViewFlipperLayer, like mAnchorHeadView, is a plain View, so any view type
    // under this id is accepted.
    target.mViewFlipperLayer = Utils.findRequiredView(source, R.id.view_flipper_layer, "field 'mViewFlipperLayer'");
    target.mWifiSpeed = Utils.findRequiredViewAsType(source, R.id.wifi_speed, "field 'mWifiSpeed'", TextView.class);
    target.mWifiStatus = Utils.findRequiredViewAsType(source, R.id.wifi_status, "field 'mWifiStatus'", TextView.class);
    target.mRoomWifiLayer = Utils.findRequiredViewAsType(source, R.id.room_wifi_layer, "field 'mRoomWifiLayer'", LinearLayout.class);
    target.mDViewSmall = Utils.findRequiredViewAsType(source, R.id.face, "field 'mDViewSmall'", MDView1.class);
    target.mRoomIdView = Utils.findRequiredViewAsType(source, R.id.room_id, "field 'mRoomIdView'", TextView.class);
    target.tvLiveRoomTopUpLevel = Utils.findRequiredViewAsType(source, R.id.tv_live_room_top_up_level, "field 'tvLiveRoomTopUpLevel'", TextView.class);
    target.mContentText = Utils.findRequiredViewAsType(source, R.id.msg_content, "field 'mContentText'", TextView.class);
    target.mLeftIcon = Utils.findRequiredViewAsType(source, R.id.left_icon, "field 'mLeftIcon'", ImageView.class);
    target.mAnchorHeadView = Utils.findRequiredView(source, R.id.anchor_head_view, "field 'mAnchorHeadView'");
    target.mDViewSmallGame = Utils.findRequiredViewAsType(source, R.id.face_game, "field 'mDViewSmallGame'", MDView.class);
    target.mGlobalMessage = Utils.findRequiredViewAsType(source, R.id.global_message, "field 'mGlobalMessage'", GlobalMessageView.class);
    // Reused for each clickable view: found once, cast into the target field, remembered in the
    // matching *View field, then given its listener.
    View view;
    // The message names both the field and the handler, because this one view serves both
    // bindings.
    view = Utils.findRequiredView(source, R.id.iv_live_room_follow, "field 'ivLiveRoomFollow' and method 'onClickButtonListener'");
    // castView checks the class of the view already found; a mismatch throws instead of leaving a
    // wrongly typed field.
    target.ivLiveRoomFollow = Utils.castView(view, R.id.iv_live_room_follow, "field 'ivLiveRoomFollow'", TextView.class);
    ivLiveRoomFollowView = view;
    // DebouncingOnClickListener filters out rapid repeat taps; all seven clickables call the same
    // onClickButtonListener, which must tell them apart by the view p0 it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_room_top_avatar, "field 'ivLiveRoomTopAvatar' and method 'onClickButtonListener'");
    target.ivLiveRoomTopAvatar = Utils.castView(view, R.id.iv_live_room_top_avatar, "field 'ivLiveRoomTopAvatar'", RoundImageView.class);
    ivLiveRoomTopAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_live_room_top_count, "field 'tvLiveRoomTopCount' and method 'onClickButtonListener'");
    target.tvLiveRoomTopCount = Utils.castView(view, R.id.tv_live_room_top_count, "field 'tvLiveRoomTopCount'", TextView.class);
    tvLiveRoomTopCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_day_bang, "field 'tvDayBang' and method 'onClickButtonListener'");
    target.tvDayBang = Utils.castView(view, R.id.tv_day_bang, "field 'tvDayBang'", TextView.class);
    tvDayBangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonListener(p0);
      }
    });
    // ll_day_rank and ll_rank_list are the flipper pages LiveHeadViewGroup creates after binding
    // and wires to onClickButtonListener itself.
    view = Utils.findRequiredView(source, R.id.view_flipper_time_layer, "field 'mViewFlipperTimeLayer' and method 'onClickButtonListener'");
    // Stored uncast, because the target field is a plain View.
    target.mViewFlipperTimeLayer = view;
    mViewFlipperTimeLayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_to_guard_list, "field 'rlToGuardList' and method 'onClickButtonListener'");
    target.rlToGuardList = Utils.castView(view, R.id.rl_to_guard_list, "field 'rlToGuardList'", FrameLayout.class);
    rlToGuardListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_complain_view, "field 'mComplainView' and method 'onClickButtonListener'");
    // Like mViewFlipperTimeLayer, bound as a plain View, so the id can sit on any view type.
    target.mComplainView = view;
    mComplainViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LiveHeadViewGroup target = this.target;
    // A second unbind() stops here, because the first one cleared this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the target holds no view references; LiveHeadViewGroup code that runs later must
    // expect these fields to be null.
    target.ivLiveRoomTopAvatar = null;
    target.llName = null;
    target.ivLiveRoomFollow = null;
    target.tvLiveRoomTopCount = null;
    target.rvLiveRoomTopList = null;
    target.tvLiveRoomTopName = null;
    target.mViewFlipperTimeLayer = null;
    target.mViewFlipper = null;
    target.tvDayBang = null;
    target.tvDayBangTim = null;
    target.anchorExpProgress = null;
    target.tvLiveTopGuardCount = null;
    target.rlToGuardList = null;
    target.mViewFlipperLayer = null;
    target.mWifiSpeed = null;
    target.mWifiStatus = null;
    target.mRoomWifiLayer = null;
    target.mDViewSmall = null;
    target.mRoomIdView = null;
    target.tvLiveRoomTopUpLevel = null;
    target.mContentText = null;
    target.mLeftIcon = null;
    target.mAnchorHeadView = null;
    target.mComplainView = null;
    target.mDViewSmallGame = null;
    target.mGlobalMessage = null;

    // Each anonymous listener captures target, so removing the listeners means the views no longer
    // reference the LiveHeadViewGroup; this uses the binding's own references because the target
    // fields are already null.
    ivLiveRoomFollowView.setOnClickListener(null);
    ivLiveRoomTopAvatarView.setOnClickListener(null);
    tvLiveRoomTopCountView.setOnClickListener(null);
    tvDayBangView.setOnClickListener(null);
    mViewFlipperTimeLayerView.setOnClickListener(null);
    rlToGuardListView.setOnClickListener(null);
    mComplainViewView.setOnClickListener(null);
    // Drops the binding's last view references, so the spent binding keeps no views alive.
    ivLiveRoomFollowView = null;
    ivLiveRoomTopAvatarView = null;
    tvLiveRoomTopCountView = null;
    tvDayBangView = null;
    mViewFlipperTimeLayerView = null;
    rlToGuardListView = null;
    mComplainViewView = null;
  }
}
