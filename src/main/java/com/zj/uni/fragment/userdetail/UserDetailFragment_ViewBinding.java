/*
 * Binds a UserDetailFragment to its inflated layout. The constructor looks up each required view
 * under source by resource id and assigns it to the matching field on the fragment. For eleven
 * clickable views it also installs a debouncing listener that passes the clicked View to the
 * fragment's single meClick handler. Those clickable views are kept in this object's own fields so
 * that unbind can detach their listeners later. unbind must run once, after construction: it nulls
 * the fragment's view fields, removes the listeners, and then lets the base binding clean up its
 * own part.
 */
package com.zj.uni.fragment.userdetail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;
import com.zj.uni.support.widget.round.RoundImageView;
import com.zj.uni.support.widget.round.RoundTextView;
import com.zj.uni.utils.HeadZoomScrollView;

public class UserDetailFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Gives unbind a way to reach the fragment's fields. It is set to null on the first unbind, and
   * that null is what marks the bindings as already cleared.
   */
  private UserDetailFragment target;

  /**
   * These references exist because five of the listened-to views (follower, copy-id, follow,
   * contribution and guard layouts) are never stored on the fragment, so this is the only place
   * unbind can find them to remove their listeners.
   */
  private View rightBtnView;
  private View backBtnView;
  private View bottomFoucesView;
  private View bottomChatView;
  private View livingStateView;
  private View headImageView;
  private View followerLyView;
  private View copyIdImgView;
  private View followLyView;
  private View contributionLyView;
  private View guardLayoutView;

  /**
   * findRequiredView and castView throw IllegalStateException when an id is missing from source or
   * the view has the wrong class. A layout change that drops or retypes any id used here therefore
   * fails at bind time rather than later as a null field. super binds the base fragment's views
   * first.
   */
  public UserDetailFragment_ViewBinding(final UserDetailFragment target, View source) {
    super(target, source);

    this.target = target;

    // One scratch variable is reused for every click target: the view is found once, cast into its
    // field when it has one, recorded for unbind, and then given its listener.
    View view;
    // The description string is used only in the error message built when the id is missing; it
    // names both the field and the method that depend on this view.
    view = Utils.findRequiredView(source, R.id.id_right_btn, "field 'mRightBtn' and method 'meClick'");
    target.mRightBtn = Utils.castView(view, R.id.id_right_btn, "field 'mRightBtn'", ImageView.class);
    rightBtnView = view;
    // Every listener in this constructor calls the same meClick, so meClick has to branch on the
    // clicked view's id. The debouncing listener keeps a rapid double tap from reaching it twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.meClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_back_btn, "field 'id_back_btn' and method 'meClick'");
    target.id_back_btn = Utils.castView(view, R.id.id_back_btn, "field 'id_back_btn'", ImageView.class);
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.meClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_bottom_btn_fouces, "field 'mBottomBtnFouces' and method 'meClick'");
    target.mBottomBtnFouces = Utils.castView(view, R.id.id_bottom_btn_fouces, "field 'mBottomBtnFouces'", TextView.class);
    bottomFoucesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.meClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_bottom_btn_chat, "field 'mBottomBtnChat' and method 'meClick'");
    target.mBottomBtnChat = Utils.castView(view, R.id.id_bottom_btn_chat, "field 'mBottomBtnChat'", TextView.class);
    bottomChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.meClick(p0);
      }
    });
    // Display-only views are found and cast in a single step and get no listener, so unbind only
    // has to null their fields.
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.info_username_tv, "field 'mUserName'", TextView.class);
    target.mDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mDistance'", TextView.class);
    target.mUserIdText = Utils.findRequiredViewAsType(source, R.id.info_user_id_tv, "field 'mUserIdText'", TextView.class);
    target.mUserSex = Utils.findRequiredViewAsType(source, R.id.info_sex_img, "field 'mUserSex'", TextView.class);
    target.mUserLevel = Utils.findRequiredViewAsType(source, R.id.info_level_tv, "field 'mUserLevel'", ImageView.class);
    target.mUserLevel2 = Utils.findRequiredViewAsType(source, R.id.info_level2_tv, "field 'mUserLevel2'", ImageView.class);
    target.mUserSignText = Utils.findRequiredViewAsType(source, R.id.info_sign_text_tv, "field 'mUserSignText'", TextView.class);
    target.mFollowTv = Utils.findRequiredViewAsType(source, R.id.me_follow_tv, "field 'mFollowTv'", TextView.class);
    target.mFansTv = Utils.findRequiredViewAsType(source, R.id.me_follower_tv, "field 'mFansTv'", TextView.class);
    target.ivLiveHead = Utils.findRequiredViewAsType(source, R.id.iv_live_head, "field 'ivLiveHead'", ImageView.class);
    target.tvAnchorLevel = Utils.findRequiredViewAsType(source, R.id.tv_anchor_level, "field 'tvAnchorLevel'", TextView.class);
    // The living-state row is both a field and a click target, so it follows the same four steps
    // as the buttons above.
    view = Utils.findRequiredView(source, R.id.rl_living_state, "field 'rlLivingState' and method 'meClick'");
    target.rlLivingState = Utils.castView(view, R.id.rl_living_state, "field 'rlLivingState'", RelativeLayout.class);
    livingStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.meClick(p0);
      }
    });
    target.rl_fx = Utils.findRequiredViewAsType(source, R.id.rl_fx, "field 'rl_fx'", RelativeLayout.class);
    target.mLiveState = Utils.findRequiredViewAsType(source, R.id.tv_live_state, "field 'mLiveState'", LinearLayout.class);
    target.img_dong = Utils.findRequiredViewAsType(source, R.id.img_dong, "field 'img_dong'", ImageView.class);
    target.tv_zhibozhong = Utils.findRequiredViewAsType(source, R.id.tv_zhibozhong, "field 'tv_zhibozhong'", TextView.class);
    target.tvZhibojian = Utils.findRequiredViewAsType(source, R.id.tv_zhibojian, "field 'tvZhibojian'", TextView.class);
    target.rimg = Utils.findRequiredViewAsType(source, R.id.rimg, "field 'rimg'", RoundImageView.class);
    target.infoUserSexTv = Utils.findRequiredViewAsType(source, R.id.info_user_sex_tv, "field 'infoUserSexTv'", TextView.class);
    target.llBirthday = Utils.findRequiredViewAsType(source, R.id.ll_birthday, "field 'llBirthday'", LinearLayout.class);
    target.infoUserBirthdayTv = Utils.findRequiredViewAsType(source, R.id.info_user_birthday_tv, "field 'infoUserBirthdayTv'", TextView.class);
    target.infoUserLocationTv = Utils.findRequiredViewAsType(source, R.id.info_user_location_tv, "field 'infoUserLocationTv'", TextView.class);
    target.infoUserWorkTv = Utils.findRequiredViewAsType(source, R.id.info_user_work_tv, "field 'infoUserWorkTv'", TextView.class);
    target.infoUserEmotionalTv = Utils.findRequiredViewAsType(source, R.id.info_user_emotional_tv, "field 'infoUserEmotionalTv'", TextView.class);
    target.infoUserBodyTv = Utils.findRequiredViewAsType(source, R.id.info_user_body_tv, "field 'infoUserBodyTv'", TextView.class);
    target.infoUserZuanshiTv = Utils.findRequiredViewAsType(source, R.id.info_user_zuanshi_tv, "field 'infoUserZuanshiTv'", TextView.class);
    target.infoUserStarsTv = Utils.findRequiredViewAsType(source, R.id.info_user_stars_tv, "field 'infoUserStarsTv'", TextView.class);
    target.mTopOneImg = Utils.findRequiredViewAsType(source, R.id.top_one_img, "field 'mTopOneImg'", RoundImageView.class);
    target.mTopTwoImg = Utils.findRequiredViewAsType(source, R.id.top_two_img, "field 'mTopTwoImg'", RoundImageView.class);
    target.mTopThreeImg = Utils.findRequiredViewAsType(source, R.id.top_three_img, "field 'mTopThreeImg'", RoundImageView.class);
    target.mGuardCountText = Utils.findRequiredViewAsType(source, R.id.tv_guard_count, "field 'mGuardCountText'", TextView.class);
    target.guardTopOneImg = Utils.findRequiredViewAsType(source, R.id.guard_top_one_img, "field 'guardTopOneImg'", RoundImageView.class);
    target.guardTopTwoImg = Utils.findRequiredViewAsType(source, R.id.guard_top_two_img, "field 'guardTopTwoImg'", RoundImageView.class);
    target.guardTopThreeImg = Utils.findRequiredViewAsType(source, R.id.guard_top_three_img, "field 'guardTopThreeImg'", RoundImageView.class);
    // The header is cast to FrameLayout, so the fragment's field must accept that type or castView
    // throws.
    view = Utils.findRequiredView(source, R.id.info_head_bg_img, "field 'mHeadImage' and method 'meClick'");
    target.mHeadImage = Utils.castView(view, R.id.info_head_bg_img, "field 'mHeadImage'", FrameLayout.class);
    headImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.meClick(p0);
      }
    });
    target.mRegisterTime = Utils.findRequiredViewAsType(source, R.id.id_register_time, "field 'mRegisterTime'", TextView.class);
    target.btv_t = Utils.findRequiredViewAsType(source, R.id.btv_t, "field 'btv_t'", TextView.class);
    target.bvBackBannerView = Utils.findRequiredViewAsType(source, R.id.bv_back_banner_view, "field 'bvBackBannerView'", BackgroundBannerView.class);
    target.rtCurrentPos = Utils.findRequiredViewAsType(source, R.id.rt_current_pos, "field 'rtCurrentPos'", RoundTextView.class);
    target.ivHeadCover = Utils.findRequiredViewAsType(source, R.id.iv_head_cover, "field 'ivHeadCover'", ImageView.class);
    target.ivDefaultBack = Utils.findRequiredViewAsType(source, R.id.iv_default_back, "field 'ivDefaultBack'", ImageView.class);
    target.id_user_icon = Utils.findRequiredViewAsType(source, R.id.id_user_icon, "field 'id_user_icon'", ImageView.class);
    target.rl_toolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rl_toolbar'", RelativeLayout.class);
    target.rl_toolbars = Utils.findRequiredViewAsType(source, R.id.rl_toolbars, "field 'rl_toolbars'", LinearLayout.class);
    target.id_scroll_view = Utils.findRequiredViewAsType(source, R.id.id_scroll_view, "field 'id_scroll_view'", HeadZoomScrollView.class);
    target.tv_names = Utils.findRequiredViewAsType(source, R.id.tv_names, "field 'tv_names'", TextView.class);
    target.toolbar_layout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbar_layout'", RelativeLayout.class);
    // From here on the views only dispatch clicks. Nothing is assigned on target, so the local
    // reference kept here is the only handle unbind has on each view.
    view = Utils.findRequiredView(source, R.id.me_follower_ly, "method 'meClick'");
    followerLyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.meClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_copyid_img, "method 'meClick'");
    copyIdImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.meClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_follow_ly, "method 'meClick'");
    followLyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.meClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_contribution_ly, "method 'meClick'");
    contributionLyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.meClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guard_layout, "method 'meClick'");
    guardLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.meClick(p0);
      }
    });
  }

  /**
   * The field is read into a local and cleared before anything else, so a second call throws
   * IllegalStateException instead of running the cleanup twice.
   */
  @Override
  public void unbind() {
    UserDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets the fragment object outlive its view hierarchy without keeping those
    // views referenced.
    target.mRightBtn = null;
    target.id_back_btn = null;
    target.mBottomBtnFouces = null;
    target.mBottomBtnChat = null;
    target.mUserName = null;
    target.mDistance = null;
    target.mUserIdText = null;
    target.mUserSex = null;
    target.mUserLevel = null;
    target.mUserLevel2 = null;
    target.mUserSignText = null;
    target.mFollowTv = null;
    target.mFansTv = null;
    target.ivLiveHead = null;
    target.tvAnchorLevel = null;
    target.rlLivingState = null;
    target.rl_fx = null;
    target.mLiveState = null;
    target.img_dong = null;
    target.tv_zhibozhong = null;
    target.tvZhibojian = null;
    target.rimg = null;
    target.infoUserSexTv = null;
    target.llBirthday = null;
    target.infoUserBirthdayTv = null;
    target.infoUserLocationTv = null;
    target.infoUserWorkTv = null;
    target.infoUserEmotionalTv = null;
    target.infoUserBodyTv = null;
    target.infoUserZuanshiTv = null;
    target.infoUserStarsTv = null;
    target.mTopOneImg = null;
    target.mTopTwoImg = null;
    target.mTopThreeImg = null;
    target.mGuardCountText = null;
    target.guardTopOneImg = null;
    target.guardTopTwoImg = null;
    target.guardTopThreeImg = null;
    target.mHeadImage = null;
    target.mRegisterTime = null;
    target.btv_t = null;
    target.bvBackBannerView = null;
    target.rtCurrentPos = null;
    target.ivHeadCover = null;
    target.ivDefaultBack = null;
    target.id_user_icon = null;
    target.rl_toolbar = null;
    target.rl_toolbars = null;
    target.id_scroll_view = null;
    target.tv_names = null;
    target.toolbar_layout = null;

    // Each anonymous listener captures target, so clearing it cuts the path from the view back to
    // the fragment. The constructor sets each of these fields only after findRequiredView
    // succeeds, and the null check above rules out a repeat call, so none of them is null here.
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    bottomFoucesView.setOnClickListener(null);
    bottomFoucesView = null;
    bottomChatView.setOnClickListener(null);
    bottomChatView = null;
    livingStateView.setOnClickListener(null);
    livingStateView = null;
    headImageView.setOnClickListener(null);
    headImageView = null;
    followerLyView.setOnClickListener(null);
    followerLyView = null;
    copyIdImgView.setOnClickListener(null);
    copyIdImgView = null;
    followLyView.setOnClickListener(null);
    followLyView = null;
    contributionLyView.setOnClickListener(null);
    contributionLyView = null;
    guardLayoutView.setOnClickListener(null);
    guardLayoutView = null;

    // The base binding releases its own views last, after this subclass has finished.
    super.unbind();
  }
}
