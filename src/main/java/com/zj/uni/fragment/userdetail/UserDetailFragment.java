/*
 * Shows a user's profile page, either the viewer's own or another user's, picked by the user id in
 * the first fragment parameter. initEventAndData resolves that id and isSelf, then
 * updateUserDetail asks the presenter for the profile, the photos and, for other users, the
 * blacklist state. The presenter answers through the View callbacks, which fill the views and keep
 * mUserInfo, isBlack and backGroundUrlList as shared state that meClick later reads. A scroll
 * listener fades the top toolbar from transparent to white, and returning from the edit screen
 * with RESULT_OK reloads everything through updateUserDetail.
 */
package com.zj.uni.fragment.userdetail;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.zj.uni.MyApplication;
import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.MVPBaseFragment;
import com.zj.uni.entity.UpdateMessageListHead;
import com.zj.uni.fragment.edit.EditFragment;
import com.zj.uni.fragment.follower.FollowerContainFragment;
import com.zj.uni.fragment.follower.Report.OtherReportDialogFragment;
import com.zj.uni.fragment.message.chat.ChatListFragment;
import com.zj.uni.fragment.ranking.fans.RankFansPageFragment;
import com.zj.uni.liteav.optimal.guide.Guide;
import com.zj.uni.liteav.optimal.guide.GuideBuilder;
import com.zj.uni.liteav.optimal.guide.MutiComponent_2;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.liteav.ui.fragment.guard.GuardListFragment;
import com.zj.uni.support.data.BackgroundBean;
import com.zj.uni.support.data.RankingBean;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.data.RoomOnlineListBean;
import com.zj.uni.support.data.SexBean;
import com.zj.uni.support.data.UserInfo;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.DateUtils;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.support.util.TimeUtil;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.support.widget.round.RoundImageView;
import com.zj.uni.support.widget.round.RoundTextView;
import com.zj.uni.utils.HeadZoomScrollView;
import com.zj.uni.utils.Utils;
import com.zj.uni.utils.dialog.BottomWithCancelListDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.OnClick;

public class UserDetailFragment extends MVPBaseFragment<UserDetailContract.View, UserDetailPresenter> implements UserDetailContract.View {

    /**
     * ButterKnife fills each BindView field from its id, so every id listed here must exist in
     * fragment_user_detail or binding fails.
     */
    @BindView(R.id.id_back_btn)
    ImageView id_back_btn;

    /**
     * Toolbar strip whose background the scroll listener and setBackgroundColoByAlpha move between
     * fully transparent and opaque white.
     */
    @BindView(R.id.rl_toolbars)
    LinearLayout rl_toolbars;
    /**
     * Toolbar title holding the nickname; its text colour starts fully transparent and is faded in
     * together with rl_toolbars.
     */
    @BindView(R.id.tv_names)
    TextView tv_names;
    /**
     * Small avatar that is visible only while the page is scrolled no further than the fade
     * threshold.
     */
    @BindView(R.id.id_user_icon)
    ImageView id_user_icon;

    @BindView(R.id.id_scroll_view)
    HeadZoomScrollView id_scroll_view;

    /**
     * Edit icon on the own profile, more-actions icon otherwise; each has a light and a dark
     * variant that the scroll listener swaps.
     */
    @BindView(R.id.id_right_btn)
    ImageView mRightBtn;
    @BindView(R.id.me_head_image)
    FrameLayout mHeadImage;
    @BindView(R.id.me_username_text)
    TextView mUserName;
    @BindView(R.id.user_sex)
    TextView mUserSex;
    @BindView(R.id.me_userid_text)
    TextView mUserIdText;
    @BindView(R.id.me_register_time_text)
    TextView mRegisterTime;
    @BindView(R.id.me_tab_follow_text)
    TextView mFollowTv;
    @BindView(R.id.me_tab_fans_text)
    TextView mFansTv;
    @BindView(R.id.iv_user_level)
    ImageView mUserLevel;
    @BindView(R.id.iv_user_level2)
    ImageView mUserLevel2;
    @BindView(R.id.tv_zhibozhong)
    TextView tv_zhibozhong;
    @BindView(R.id.tv_zhibojian)
    TextView tvZhibojian;
    @BindView(R.id.guard_top_one_img)
    RoundImageView guardTopOneImg;
    @BindView(R.id.guard_top_two_img)
    RoundImageView guardTopTwoImg;
    @BindView(R.id.guard_top_three_img)
    RoundImageView guardTopThreeImg;
    @BindView(R.id.guard_count_text)
    TextView mGuardCountText;

    @BindView(R.id.tv_anchor_level)
    TextView tvAnchorLevel;
    @BindView(R.id.me_user_sign_text)
    TextView mUserSignText;
    @BindView(R.id.info_user_sex_tv)
    TextView infoUserSexTv;
    @BindView(R.id.info_user_birthday_tv)
    TextView infoUserBirthdayTv;
    @BindView(R.id.info_user_location_tv)
    TextView infoUserLocationTv;
    @BindView(R.id.info_user_work_tv)
    TextView infoUserWorkTv;
    @BindView(R.id.info_user_emotional_tv)
    TextView infoUserEmotionalTv;
    @BindView(R.id.info_user_body_tv)
    TextView infoUserBodyTv;
    @BindView(R.id.info_user_zuanshi_tv)
    TextView infoUserZuanshiTv;
    @BindView(R.id.info_user_stars_tv)
    TextView infoUserStarsTv;
    @BindView(R.id.me_live_state)
    LinearLayout mLiveState;

    @BindView(R.id.me_top_one_text)
    RoundImageView mTopOneImg;
    @BindView(R.id.me_top_two_text)
    RoundImageView mTopTwoImg;
    @BindView(R.id.me_top_three_text)
    RoundImageView mTopThreeImg;
    /**
     * Its text doubles as follow state: the right-button menu offers unfollow only while this text
     * equals the followed label set by setAttentionButton.
     */
    @BindView(R.id.id_bottom_btn_fouces)
    TextView mBottomBtnFouces;
    @BindView(R.id.id_bottom_btn_chat)
    TextView mBottomBtnChat;
    @BindView(R.id.id_head_cover)
    ImageView ivHeadCover;
    /**
     * Header banner fed from backGroundUrlList once setBackgroundPic receives at least one photo.
     */
    @BindView(R.id.id_bv_back_banner)
    BackgroundBannerView bvBackBannerView;
    @BindView(R.id.id_banner_current_position)
    RoundTextView rtCurrentPos;
    @BindView(R.id.id_default_back)
    ImageView ivDefaultBack;
    @BindView(R.id.rimg)
    RoundImageView rimg;
    @BindView(R.id.iv_live_head)
    ImageView ivLiveHead;
    @BindView(R.id.me_distance_text)
    TextView mDistance;
    @BindView(R.id.img_dong)
    ImageView img_dong;
    @BindView(R.id.rl_fx)
    RelativeLayout rl_fx;
    @BindView(R.id.ll_birthday)
    LinearLayout llBirthday;
    @BindView(R.id.btv_t)
    TextView btv_t;
    @BindView(R.id.rl_living_state)
    RelativeLayout rlLivingState;
    @BindView(R.id.toolbar_layout)
    RelativeLayout toolbar_layout;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rl_toolbar;

    /**
     * Profile being shown: parameter 0 when given, otherwise the cached signed-in user's id.
     */
    private long userId;
    /**
     * Stays null until setUserInfo accepts a response with a positive id; meClick and the chat and
     * live actions read it.
     */
    private UserInfo mUserInfo;
    /**
     * Request code passed to startForResult for the edit screen and matched again in
     * onFragmentResult.
     */
    private final int EDIT_DETAIL = 501;
    private boolean isSelf;
    /**
     * Set from parameter 2; makes the chat button call onNavigationClick and makes setUserInfo
     * post the head update event.
     */
    private boolean isFromMessageList;
    /**
     * Same list instance throughout: setBackgroundPic refills it in place, the banner reads it,
     * EditFragment receives it, and showGuideView only shows the guide while it is empty.
     */
    private ArrayList<BackgroundBean> backGroundUrlList = new ArrayList<>();
    /**
     * Set by onBackPressedSupport so that a guide dismissed by the back key does not open the edit
     * screen from onDismiss.
     */
    private boolean isPressBack = false;
    /**
     * Set from parameter 1; when true, setAttentionStatus posts the follow result as a
     * FragmentEvent.
     */
    private boolean isInLivingRoom;
    /**
     * Non-null only while the guide shown by showGuideView is on screen, so back can dismiss it
     * first.
     */
    private Guide guide;
    /**
     * Currently looping head-cover animation, kept so stopHeadAnimator can end it.
     */
    private AnimatorSet headAnimatorSet;

    /**
     * 是否已拉黑
     */
    private boolean isBlack;

    /**
     * Reads the parameters, sets the starting toolbar look, fires the first data requests and
     * installs the scroll listener that fades the toolbar.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {


        // Pushes the toolbar row down by the status bar height so it is drawn below the status
        // bar.
        ViewGroup.MarginLayoutParams plap = (ViewGroup.MarginLayoutParams) rl_toolbar.getLayoutParams();
        plap.topMargin = DisplayUtils.getStatusHeight();

        // Starting at scroll 0 matches the transparent toolbar look set just below, which is the
        // listener's own state for small scroll values.
        id_scroll_view.setScrollY(0);
        id_scroll_view.setZoomView(toolbar_layout);

        // Both colours have alpha 00, so toolbar and title start invisible over the header,
        // together with the white back icon.
        rl_toolbars.setBackgroundColor(Color.parseColor("#00ffffff"));
        tv_names.setTextColor(Color.parseColor("#00000000"));
        id_back_btn.setImageResource(R.mipmap.ic_back_white1);

        // Parameter layout: [0] a boxed Long user id, [1] and [2] boxed Booleans; another boxed
        // type fails the cast with ClassCastException. With no parameters the page shows the
        // signed-in user.
        if (mParameters != null && mParameters.length > 0) {
            userId = (long) mParameters[0];
            if (mParameters.length > 1) {
                isInLivingRoom = (boolean) mParameters[1];
            }
            if (mParameters.length > 2) {
                isFromMessageList = (boolean) mParameters[2];
            }
        } else {
            userId = Cache.getUserInfo().getUserId();
        }
        // Must be set before updateUserDetail, which branches on it to choose the own or
        // other-user requests and button texts.
        isSelf = Cache.getUserInfo().getUserId() == userId;
        updateUserDetail();

        // Reference distance for the fade: 350dp converted to pixels, so the thresholds below are
        // fractions of it. At 1 px per dp, scrollY 287 gives y = 0.82.
        final int widthPixels = DisplayUtils.dp2px(350);
        try {
            id_scroll_view.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // y up to 0.75 restores the transparent look; above 0.75 the icons turn dark
                    // and the fade runs; above 0.85 opaque white replaces whatever the fade set.
                    // Example: y = 0.82 passes 0.07, giving the #f2 step.
                    double y = (double) scrollY / widthPixels;
                    if (y > 0.75) {
                        setBackgroundColoByAlpha(y - 0.75);
                        id_back_btn.setImageResource(R.mipmap.ic_back_black1);
                        if (y > 0.85f) {
                            rl_toolbars.setBackgroundColor(Color.parseColor("#ffffff"));
                            tv_names.setTextColor(Color.parseColor("#000000"));
                        }
                        id_user_icon.setVisibility(View.GONE);
                        if (isSelf) {
                            mRightBtn.setImageResource(R.mipmap.bianji);
                        } else {
                            mRightBtn.setImageResource(R.mipmap.icon_more2);
                        }
                    } else {
                        id_user_icon.setVisibility(View.VISIBLE);
                        rl_toolbars.setBackgroundColor(Color.parseColor("#00ffffff"));
                        tv_names.setTextColor(Color.parseColor("#00000000"));
                        id_back_btn.setImageResource(R.mipmap.ic_back_white1);
                        if (isSelf) {
                            mRightBtn.setImageResource(R.mipmap.bianji2);
                        } else {
                            mRightBtn.setImageResource(R.mipmap.gengduo2);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Builds an ARGB int from a 0..1 alpha and the RGB part of baseColor. Example: alpha 0.5 gives
     * (int)127.5 = 127 = 0x7F, so 0xFFFFFFFF becomes 0x7FFFFFFF; alpha 1.2 clamps to 255. Alphas
     * of 0x80 and above set the sign bit, the normal form of a colour int.
     */
    public static int getColorWithAlpha(float alpha, int baseColor) {
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        int rgb = 0x00ffffff & baseColor;
        return a + rgb;
    }

    /**
     * Fires the profile request, then the own or other-user photo request; the other-user branch
     * also checks the blacklist. The follow text set here is replaced once setUserInfo sees the
     * attention flag.
     */
    private void updateUserDetail() {
        // 获取用户信息
        presenter.getUserInfo(userId);
        if (isSelf) {
            presenter.getSelfUserPhotoList(userId);
            mRightBtn.setImageResource(R.mipmap.bianji2);
            mBottomBtnFouces.setText("编辑");
            mBottomBtnFouces.setVisibility(View.VISIBLE);
            mBottomBtnChat.setVisibility(View.GONE);
        } else {
            presenter.getTargetUserPhotoList(Cache.getUserInfo().getUserId(), userId);
            presenter.checkInBlackList(userId);
            mRightBtn.setImageResource(R.mipmap.gengduo2);
            mBottomBtnFouces.setText("关注");
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_detail;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }


    /**
     * Runs the base setup, then calls destroy on mImmersionBar straight away.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.destroy();
    }

    /**
     * Single click entry point for every listed id; each case below handles one view.
     */
    @OnClick({R.id.id_back_btn, R.id.id_right_btn,
            R.id.rl_living_state, R.id.id_bottom_btn_chat,
            R.id.me_copyid_img, R.id.me_follow_ly, R.id.me_follower_ly, R.id.id_bottom_btn_fouces, R.id.info_contribution_ly, R.id.guard_layout})
    public void meClick(View v) {
        // Every action except back needs loaded profile data, so other clicks before setUserInfo
        // has accepted a user are ignored.
        if (mUserInfo == null && v.getId() != R.id.id_back_btn) return;
        switch (v.getId()) {
            case R.id.id_back_btn:
                getActivity().finish();
                break;
            // Copies the numeric id as plain text; if the clipboard service is unavailable nothing
            // is copied and no toast appears.
            case R.id.me_copyid_img:
                if (mUserInfo == null || mUserInfo.getUserId() == 0) {
                    PromptUtils.getInstance().showLongToast("没有有你ID");
                    return;
                }
                ClipboardManager cmb = (ClipboardManager) _mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb != null) {
                    cmb.setPrimaryClip(ClipData.newPlainText("text", String.valueOf(mUserInfo.getUserId())));
                    PromptUtils.getInstance().showLongToast("有你ID已经复制到粘贴板");
                }
                break;
            case R.id.id_right_btn:
                // 编辑或者举报、拉黑
                if (isSelf) {
                    startForResult(EditFragment.getInstance(backGroundUrlList), EDIT_DETAIL);
                } else {
                    // Menu positions drive onItemClick: 0 report, 1 add to or remove from the
                    // blacklist by the current isBlack, and 2 unfollow, which exists only while
                    // the bottom button shows the followed label.
                    final List<SexBean> lst = new ArrayList<>();
                    lst.add(new SexBean("举报", false, Color.BLACK));
                    if (isBlack) {
                        lst.add(new SexBean("解除黑名单", false, Color.BLACK));
                    } else {
                        lst.add(new SexBean("拉黑", false, Color.BLACK));
                    }
                    if (mBottomBtnFouces.getText().toString().equals("已关注")) {
                        lst.add(new SexBean("取消关注", false, Color.parseColor("#EC4E4E")));
                    }
                    BottomWithCancelListDialog.getDefault().showBottomMenu(_mActivity, lst, "", new BottomWithCancelListDialog.ListClickListener() {
                        @Override
                        public void onItemClick(int position, Object o) {
                            switch (position) {
                                case 0:
                                    OtherReportDialogFragment.newInstance(userId).show(getFragmentManager(), OtherReportDialogFragment.class.getSimpleName());
                                    break;
                                case 1:
                                    if (isBlack) {
                                        presenter.userBlackCancel(userId);
                                    } else {
                                        presenter.userBlackAdd(userId);
                                    }
                                    break;
                                case 2:
                                    presenter.cancelAttention(userId);
                                    break;
                            }
                        }
                    });
                }
                break;
            // Attention 0 follows and 1 unfollows; any other value does nothing. While followed,
            // setAttentionButton hides this button, so unfollow normally comes from menu position
            // 2.
            case R.id.id_bottom_btn_fouces:
                if (isSelf) {
                    startForResult(EditFragment.getInstance(backGroundUrlList), EDIT_DETAIL);
                } else {
                    if (mUserInfo.getAttention() == 0) {
                        presenter.addAttention(mUserInfo.getUserId());
                    } else if (mUserInfo.getAttention() == 1) {
                        presenter.cancelAttention(mUserInfo.getUserId());
                    }
                }
                break;
            // Opened from the message list, it calls onNavigationClick; otherwise it opens
            // ChatListFragment with the target's id, nickname and avatar.
            case R.id.id_bottom_btn_chat:
                if (mUserInfo != null) {
                    if (isFromMessageList) {
                        onNavigationClick();
                    } else {
                        RouterFragmentActivity.start(_mActivity, ChatListFragment.class, mUserInfo.getUserId(), mUserInfo.getNickName(), mUserInfo.getAvatarUrl());
                    }
                }
                break;
            // Follow (tab 0) and fans (tab 1) lists open only on the own profile; on other
            // profiles these taps do nothing.
            case R.id.me_follow_ly:
                if (isSelf) {
                    RouterFragmentActivity.start(_mActivity, FollowerContainFragment.class, 0);
                }
                break;
            case R.id.me_follower_ly:
                if (isSelf) {
                    RouterFragmentActivity.start(_mActivity, FollowerContainFragment.class, 1);
                }
                break;
            // Contribution ranking and guard list open for any profile, keyed by userId.
            case R.id.info_contribution_ly:
                RouterFragmentActivity.start(_mActivity, true, RankFansPageFragment.class, userId, 0);
                break;
            case R.id.guard_layout:
                RouterFragmentActivity.start(_mActivity, false, GuardListFragment.class, userId);
                break;
            // Enters the room only while the profile reports it is playing; getUrlPlayAcc fills
            // both URL slots of the RoomItem.
            case R.id.rl_living_state:
                if (mUserInfo.isPlaying()) {
                    Utils.enterRoom(new RoomItem(userId, mUserInfo.getUrlPlayAcc(), mUserInfo.getStreamId(), mUserInfo.getUrlPlayAcc(), mUserInfo.getCoverUrl()));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        // Responses without a positive user id are ignored, so mUserInfo stays null and the clicks
        // other than back stay disabled.
        if (userInfo != null && userInfo.getUserId() > 0) {
            mUserInfo = userInfo;
            // Toolbar avatar, centre-cropped, showing the launcher icon while loading and on
            // failure.
            Glide.with(_mActivity)
                    .load(mUserInfo.getAvatarUrl())
                    .apply(new RequestOptions().error(R.mipmap.ic_launcher_icon).placeholder(R.mipmap.ic_launcher_icon).centerCrop()
                            .dontAnimate())
                    .into(id_user_icon);
            // Contribution and guard data are requested only for anchors (isAnchor 1), so
            // setContribute and setGuardList never run for other users.
            if (userInfo.getIsAnchor() == 1) {
                presenter.getContribute(userId);
                presenter.getGuardList(userId, 0);
            }

            // On the own profile the fresh data replaces the cached user, so later
            // Cache.getUserInfo reads see it.
            if (isSelf) {
                Cache.addUserInfo(mUserInfo);
            }

            // Concatenating with "" turns a null nickname into the text "null" here, while the
            // next line passes the value through unchanged.
            tv_names.setText(userInfo.getNickName() + "");
            mUserName.setText(userInfo.getNickName());
            // Sex 0 and 1 get the user_sex background and 2 gets anchor_sex; any other value keeps
            // the previous background.
            switch ((int) userInfo.getSex()) {
                case 0:
                    mUserSex.setBackgroundResource(R.mipmap.user_sex);
                    break;
                case 1:
                    mUserSex.setBackgroundResource(R.mipmap.user_sex);
                    break;
                case 2:
                    mUserSex.setBackgroundResource(R.mipmap.anchor_sex);
                    break;
                default:
                    break;
            }

            UserUtils.loadHead(getActivity(), userInfo.getAvatarUrl(), ivHeadCover);
            // The head-cover animation restarts itself on every end, so it loops for as long as
            // the view lives. A previous loop is stopped first.
            stopHeadAnimator();
            // The cast requires the animator resource's root to be a set. The listener restarts
            // this local instance, which is also stored in headAnimatorSet so it can be stopped.
            final AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.anim.anim_user_info_detail_head);
            headAnimatorSet = animatorSet;
            animatorSet.setTarget(ivHeadCover);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    animatorSet.start();
                }
            });
            animatorSet.start();


            // mUserSex shows the age worked out from the birthday milliseconds, over the
            // background chosen above.
            mUserSex.setText("" + TimeUtil.getAgeFromBirthTimeMillion(userInfo.getBirthday()));
            mUserIdText.setText(String.valueOf(userInfo.getUserId()));
            mRegisterTime.setText(DateUtils.formatDate(userInfo.getCreateTime(), 0, null));
            // The second level image takes the anchor level with the flag true and is shown only
            // for anchors.
            UserUtils.setLevelImageResource(mUserLevel, (int) userInfo.getUserLevel(), false);
            UserUtils.setLevelImageResource(mUserLevel2, (int) userInfo.getAnchorLevel(), true);

            if (userInfo.getIsAnchor() == 1) {
                mUserLevel2.setVisibility(View.VISIBLE);
            } else {
                mUserLevel2.setVisibility(View.GONE);
            }

            mFansTv.setText(String.valueOf(userInfo.getFansCount()));
            mFollowTv.setText(String.valueOf(userInfo.getAttentionCount()));

            // Example: anchor level 12 gives "主播等级12级".
            tvAnchorLevel.setText(String.format("主播等级%d级", userInfo.getAnchorLevel()));
            // Only other users have a follow button; attention values other than 0 and 1 leave it
            // as updateUserDetail set it.
            if (!isSelf) {
                if (userInfo.getAttention() == 0) {
                    setAttentionButton(false);
                } else if (userInfo.getAttention() == 1) {
                    setAttentionButton(true);
                }
            }
            rimg.setImageResource(R.drawable.bg_userinfo_detail_head_cover);
            ivLiveHead.setImageResource(R.mipmap.mine_profile_star_icon);
            tvAnchorLevel.setTextColor(Color.parseColor("#FFFFFF"));
            tvZhibojian.setTextColor(Color.parseColor("#FFFFFF"));
            // Playing shows a gradient badge with an animated GIF loaded through the application
            // context; otherwise a grey badge with the GIF view hidden.
            if (userInfo.isPlaying()) {
                mLiveState.setBackgroundResource(R.drawable.bg_ff6b97_fdb1a1);
                img_dong.setVisibility(View.VISIBLE);
                tv_zhibozhong.setText("直播中");
                Glide.with(MyApplication.getApplication().getApplicationContext())
                        .asGif().load(R.mipmap.bai_dong).into(img_dong);
            } else {
                mLiveState.setBackgroundResource(R.drawable.bg_gray_999);
                img_dong.setVisibility(View.GONE);
                tv_zhibozhong.setText("未开播");
            }
            // Live-state row, share area, room label and head cover appear only for anchors.
            if (userInfo.getIsAnchor() == 1) {
                rlLivingState.setVisibility(View.VISIBLE);
                rl_fx.setVisibility(View.VISIBLE);
                btv_t.setVisibility(View.VISIBLE);
                ivHeadCover.setVisibility(View.VISIBLE);
            } else {
                rlLivingState.setVisibility(View.GONE);
                btv_t.setVisibility(View.GONE);
                rl_fx.setVisibility(View.GONE);
                ivHeadCover.setVisibility(View.GONE);
            }
            if (isSelf) {
                tvZhibojian.setText("我的直播间");
                btv_t.setText("我的直播间");
            } else {
                tvZhibojian.setText("Ta的直播间");
                btv_t.setText("Ta的直播间");
            }

            // Sex 1 shows 男; every other value, including 0 and 2, shows 女.
            infoUserSexTv.setText("" + (userInfo.getSex() == 1 ? "男" : "女"));

            // The day is cut from between 月 and 日 in TimeUtil.getImageTime's text (for text like
            // 3月15日 that is "15") and, with the month, passed to TimeUtil.constellation. Text
            // without those marks makes substring or parseInt throw.
            if (userInfo.getBirthday() > 0) {
                llBirthday.setVisibility(View.VISIBLE);
                String birthday = TimeUtil.getImageTime(userInfo.getBirthday());
                String day = birthday.substring(birthday.indexOf("月") + 1, birthday.indexOf("日"));
                infoUserBirthdayTv.setText("" + TimeUtil.constellation(Integer.parseInt(TimeUtil.getMonth(userInfo.getBirthday())), Integer.parseInt(day)));
            } else {
                // A birthday of 0 or below keeps the row visible with the unknown label.
                llBirthday.setVisibility(View.VISIBLE);
                infoUserBirthdayTv.setText("未知");
            }

            // TextUtils.isEmpty treats null and "" alike, so either value gets the fixed fallback
            // text; the same holds for the four fields below.
            String city = userInfo.getCity();
            if (TextUtils.isEmpty(city)) city = "火星";
            infoUserLocationTv.setText(city);

            String profession = userInfo.getProfession();
            if (TextUtils.isEmpty(profession)) profession = "神秘职业";
            infoUserWorkTv.setText(profession);

            String emotionStatus = userInfo.getEmotionStatus();
            if (TextUtils.isEmpty(emotionStatus)) emotionStatus = "未知";
            infoUserEmotionalTv.setText(emotionStatus);

            String shape = userInfo.getShape();
            if (TextUtils.isEmpty(shape)) shape = "完美型";
            infoUserBodyTv.setText(shape);

            String signName = userInfo.getSignName();
            if (TextUtils.isEmpty(signName)) signName = "这个人很懒，什么签名都没留下！";
            mUserSignText.setText(signName);

            infoUserZuanshiTv.setText("" + userInfo.getDonation());
            infoUserStarsTv.setText("" + userInfo.getStarLight());

            // Posts the target's id as a string, plus avatar and nickname, to the default EventBus
            // for subscribers of UpdateMessageListHead.
            if (isFromMessageList) {
                UpdateMessageListHead updateMessageListHead = new UpdateMessageListHead();
                updateMessageListHead.setUserId("" + mUserInfo.getUserId());
                updateMessageListHead.setHeadUrl(mUserInfo.getAvatarUrl());
                updateMessageListHead.setNickName(mUserInfo.getNickName());
                EventBus.getDefault().post(updateMessageListHead);
            }
        }
    }

    /**
     * Fills the three top-contributor avatars. A null or empty list changes nothing; with fewer
     * than three entries, or an entry that is null or has no avatar, that slot is loaded with an
     * empty string, so all three views are refreshed.
     */
    @Override
    public void setContribute(List<RankingBean> rankingBeans) {
        if (rankingBeans != null && !rankingBeans.isEmpty()) {
            String headFirst = "";

            if (rankingBeans.size() > 0) {
                if (rankingBeans.get(0) != null) {
                    if (!TextUtils.isEmpty(rankingBeans.get(0).getAvatar())) {
                        headFirst = rankingBeans.get(0).getAvatar();
                    }
                }
            }
            String headSecond = "";

            if (rankingBeans.size() > 1) {
                if (rankingBeans.get(1) != null) {
                    if (!TextUtils.isEmpty(rankingBeans.get(1).getAvatar())) {
                        headSecond = rankingBeans.get(1).getAvatar();
                    }
                }
            }
            String headThree = "";
            if (rankingBeans.size() > 2) {
                if (rankingBeans.get(2) != null) {
                    if (!TextUtils.isEmpty(rankingBeans.get(2).getAvatar())) {
                        headThree = rankingBeans.get(2).getAvatar();
                    }
                }
            }

            // Contributor avatars load without a crop transform, unlike the guard avatars below,
            // which use CircleCrop.
            Glide.with(this)
                    .load(headFirst)
                    .apply(new RequestOptions().error(R.mipmap.ic_launcher_icon)
                            .placeholder(R.mipmap.ic_launcher_icon).dontAnimate())
                    .into(mTopOneImg);
            Glide.with(this)
                    .load(headSecond)
                    .apply(new RequestOptions().error(R.mipmap.ic_launcher_icon)
                            .placeholder(R.mipmap.ic_launcher_icon).dontAnimate())
                    .into(mTopTwoImg);
            Glide.with(this)
                    .load(headThree)
                    .apply(new RequestOptions().error(R.mipmap.ic_launcher_icon)
                            .placeholder(R.mipmap.ic_launcher_icon).dontAnimate())
                    .into(mTopThreeImg);
        }
    }

    /**
     * Shows the guard count and the first three guard avatars. The count is the whole list size,
     * so five guards show 5 with three avatars; a null or empty list shows 0 and leaves the avatar
     * views untouched.
     */
    @Override
    public void setGuardList(List<RoomOnlineListBean> beans) {
        if (beans == null || beans.isEmpty()) {
            mGuardCountText.setText(String.format("%d", 0));

        } else {

            mGuardCountText.setText(String.format("%d", beans.size()));

            String headFirst = "";

            if (beans.size() > 0) {
                if (beans.get(0) != null) {
                    if (!TextUtils.isEmpty(beans.get(0).getAvatar())) {
                        headFirst = beans.get(0).getAvatar();
                    }
                }
            }
            String headSecond = "";

            if (beans.size() > 1) {
                if (beans.get(1) != null) {
                    if (!TextUtils.isEmpty(beans.get(1).getAvatar())) {
                        headSecond = beans.get(1).getAvatar();
                    }
                }
            }
            String headThree = "";
            if (beans.size() > 2) {
                if (beans.get(2) != null) {
                    if (!TextUtils.isEmpty(beans.get(2).getAvatar())) {
                        headThree = beans.get(2).getAvatar();
                    }
                }
            }

            // Missing slots load an empty string, as in setContribute, and the CircleCrop makes
            // each avatar round.
            Glide.with(this)
                    .load(headFirst)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.ic_launcher_icon)
                            .placeholder(R.mipmap.ic_launcher_icon))
                    .into(guardTopOneImg);
            Glide.with(this)
                    .load(headSecond)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.ic_launcher_icon)
                            .placeholder(R.mipmap.ic_launcher_icon))
                    .into(guardTopTwoImg);
            Glide.with(this)
                    .load(headThree)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.ic_launcher_icon)
                            .placeholder(R.mipmap.ic_launcher_icon))
                    .into(guardTopThreeImg);
        }
    }

    /**
     * Leaves the header untouched when the photo request fails.
     */
    @Override
    public void getBackgroundFail() {

    }

    /**
     * beanList must not be null, since addAll would throw. An empty list hides the banner and
     * counter and shows the default header image.
     */
    @Override
    public void setBackgroundPic(List<BackgroundBean> beanList) {
        backGroundUrlList.clear();
        backGroundUrlList.addAll(beanList);
        if (backGroundUrlList.size() == 0) {
            bvBackBannerView.setVisibility(View.GONE);
            rtCurrentPos.setVisibility(View.GONE);
            ivDefaultBack.setVisibility(View.VISIBLE);
        } else {
            setHeadBackgroundImage();
            ivDefaultBack.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the banner on the current list and wires a page listener that rewrites the counter
     * text; the counter itself stays hidden in both branches.
     */
    private void setHeadBackgroundImage() {
        bvBackBannerView.setVisibility(View.VISIBLE);
        bvBackBannerView.setSource(backGroundUrlList).startScroll();
        if (backGroundUrlList != null && backGroundUrlList.size() > 1) {
            rtCurrentPos.setText("1/" + backGroundUrlList.size());
            rtCurrentPos.setVisibility(View.GONE);
        } else {
            rtCurrentPos.setVisibility(View.GONE);
        }
        // onPageScrolled reports the leftmost visible page, so with 3 photos, dragging from the
        // second page writes "2/3".
        bvBackBannerView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                rtCurrentPos.setText((position + 1) + "/" + backGroundUrlList.size());
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Read when the right-button menu is built and when its position 1 is chosen.
     */
    @Override
    public void setBlackList(boolean isBlack) {
        this.isBlack = isBlack;
    }

    /**
     * Only a RESULT_OK from the edit screen reloads profile and photos; a cancelled edit leaves
     * the page as it is.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data, Intent intent) {
        super.onFragmentResult(requestCode, resultCode, data, intent);
        if (resultCode == RESULT_OK) {
            if (EDIT_DETAIL == requestCode) {
                updateUserDetail();
            }
        }
    }

    /**
     * Flips isBlack at once so the menu is right straight away, then asks again; setBlackList
     * overwrites it with the answer.
     */
    @Override
    public void cancelBlackSuccess() {
        PromptUtils.getInstance().showShortToast("黑名单解除成功");
        isBlack = false;
        presenter.checkInBlackList(userId);
    }

    /**
     * Same pattern as cancelBlackSuccess, optimistically setting isBlack to true before the
     * recheck.
     */
    @Override
    public void blackSuccess() {
        PromptUtils.getInstance().showShortToast("拉黑成功");
        isBlack = true;
        presenter.checkInBlackList(userId);
    }

    /**
     * true: followed label, grey text, disabled and hidden; false: follow label, white text,
     * enabled and visible. The text set here is what the right-button menu compares.
     */
    private void setAttentionButton(boolean attention) {
        if (attention) {
            mBottomBtnFouces.setText("已关注");
            mBottomBtnFouces.setTextColor(Color.parseColor("#cccccc"));
            mBottomBtnFouces.setBackgroundResource(R.drawable.shape_stroke_attention_btn);
            mBottomBtnFouces.setFocusable(false);
            mBottomBtnFouces.setEnabled(false);
            mBottomBtnFouces.setVisibility(View.GONE);

        } else {
            mBottomBtnFouces.setText("关注");
            mBottomBtnFouces.setTextColor(Color.parseColor("#ffffff"));
            mBottomBtnFouces.setBackgroundResource(R.drawable.bg_text_d15fff_ffa692);
            mBottomBtnFouces.setFocusable(true);
            mBottomBtnFouces.setEnabled(true);
            mBottomBtnFouces.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Re-enables the button, then ignores negative statuses entirely with no refresh. Status 0
     * shows follow and 1 shows followed; in a living room 0 posts false and any other non-negative
     * value posts true. Example: status 2 leaves the button as is but posts true and refetches.
     */
    @Override
    public void setAttentionStatus(int attentionStatus) {
        mBottomBtnFouces.setEnabled(true);
        if (attentionStatus >= 0) {
            if (attentionStatus == 0) {
                setAttentionButton(false);
            } else if (attentionStatus == 1) {
                setAttentionButton(true);
            }
            if (isInLivingRoom) {
                if (attentionStatus == 0) {
                    EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.ROOM_USER_FOLLOW_SUCCESS, false));
                } else {
                    EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.ROOM_USER_FOLLOW_SUCCESS, true));
                }
            }
            // Refetches the profile so counts and the attention flag used by meClick match the
            // change.
            presenter.getUserInfo(userId);
        }
    }

    /**
     * Stops the endless head animation before the views are released.
     */
    @Override
    public void onDestroyView() {
        stopHeadAnimator();
        super.onDestroyView();
    }

    /**
     * Listeners are removed before cancel because cancelling ends the set, and the restart
     * listener's onAnimationEnd would otherwise start it again.
     */
    private void stopHeadAnimator() {
        if (headAnimatorSet != null) {
            headAnimatorSet.removeAllListeners();
            headAnimatorSet.cancel();
            headAnimatorSet = null;
        }
    }

    /**
     * Consumes back while the guide is showing. isPressBack is set before dismiss so the onDismiss
     * callback does not open the edit screen.
     */
    @Override
    public boolean onBackPressedSupport() {
        isPressBack = true;
        if (guide != null) {
            guide.dismiss();
            guide = null;
            return true;
        }
        return super.onBackPressedSupport();
    }

    /**
     * Shows the edit guide only on the own profile with no header photos, a bound right button and
     * an activity that is not finishing. Dismissing it any way other than back opens the edit
     * screen for a result.
     */
    public void showGuideView() {
        if (backGroundUrlList.size() == 0 && isSelf && mRightBtn != null) {
            if (getActivity().isFinishing()) return;
            GuideBuilder builder = new GuideBuilder();
            // Targets the right button within root_view with an overlay alpha of 150 and fades out
            // on exit; touches outside do not dismiss it.
            builder.setTargetView(mRightBtn)
                    .setFullingViewId(R.id.root_view)
                    .setAlpha(150)
                    .setHighTargetGraphStyle(1)
                    .setOverlayTarget(false)
                    .setExitAnimationId(android.R.anim.fade_out)
                    .setOutsideTouchable(false);
            builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                @Override
                public void onShown() {
                }

                @Override
                public void onDismiss() {
                    // 引导关闭且不是按返回键关闭时，进入编辑页
                    if (!isPressBack) {
                        startForResult(EditFragment.getInstance(backGroundUrlList), EDIT_DETAIL);
                    }
                }
            });
            builder.addComponent(new MutiComponent_2());
            // Kept so onBackPressedSupport can dismiss it; location-in-window checking is turned
            // off before showing.
            guide = builder.createGuide();
            guide.setShouldCheckLocInWindow(false);
            guide.show(getActivity());
        }
    }

    /**
     * Maps 0.05-wide input bands to white toolbar and black title alphas that fall as the input
     * rises: f2, e6, d9 down to 0d. Example: 0.07 gives f2 (about 95%), 0.52 gives 80. Inputs at
     * or below 0.05, or above 1.0, match no band and leave the colours unchanged. The float bounds
     * widen to double, 0.05f becoming 0.0500000007…, so an input of exactly 0.05 also falls
     * through.
     */
    public void setBackgroundColoByAlpha(double alpha) {
        if (alpha > 0.05f && alpha <= 0.1f) {
            rl_toolbars.setBackgroundColor(Color.parseColor("#f2ffffff"));
            tv_names.setTextColor(Color.parseColor("#f2000000"));
        } else if (alpha > 0.10f && alpha <= 0.15f) {
            rl_toolbars.setBackgroundColor(Color.parseColor("#e6ffffff"));
            tv_names.setTextColor(Color.parseColor("#e6000000"));
        } else if (alpha > 0.15f && alpha <= 0.20f) {
            rl_toolbars.setBackgroundColor(Color.parseColor("#d9ffffff"));
            tv_names.setTextColor(Color.parseColor("#d9000000"));
        } else if (alpha > 0.20f && alpha <= 0.25f) {
            rl_toolbars.setBackgroundColor(Color.parseColor("#ccffffff"));
            tv_names.setTextColor(Color.parseColor("#cc000000"));
        } else if (alpha > 0.25f && alpha <= 0.30f) {
            rl_toolbars.setBackgroundColor(Color.parseColor("#bfffffff"));
            tv_names.setTextColor(Color.parseColor("#bf000000"));
        } else if (alpha > 0.30f && alpha <= 0.35f) {
            rl_toolbars.setBackgroundColor(Color.parseColor("#b3ffffff"));
            tv_names.setTextColor(Color.parseColor("#b3000000"));
        } else if (alpha > 0.35f && alpha <= 0.40f) {
            rl_toolbars.setBackgroundColor(Color.parseColor("#a6ffffff"));
            tv_names.setTextColor(Color.parseColor("#a6000000"));
        } else if (alpha > 0.4f && alpha <= 0.45f) {
            rl_toolbars.setBackgroundColor(Color.parseColor("#99ffffff"));
            tv_names.setTextColor(Color.parseColor("#99000000"));
        } else if (alpha > 0.45f && alpha <= 0.5f) {
            rl_toolbars.setBackgroundColor(Color.parseColor("#8cffffff"));
            tv_names.setTextColor(Color.parseColor("#8c000000"));
        } else if (alpha > 0.5f && alpha <= 0.55f) {
            rl_toolbars.setBackgroundColor(Color.parseColor("#80ffffff"));
            tv_names.setTextColor(Color.parseColor("#80000000"));
        } else if (alpha > 0.55f && alpha <= 0.6f) {
            rl_toolbars.setBackgroundColor(Color.parseColor("#73ffffff"));
            tv_names.setTextColor(Color.parseColor("#73000000"));
        } else if (alpha > 0.6f && alpha <= 0.65f) {
            rl_toolbars.setBackgroundColor(Color.parseColor("#66ffffff"));
            tv_names.setTextColor(Color.parseColor("#66000000"));
        } else if (alpha > 0.65f && alpha <= 0.7f) {
            rl_toolbars.setBackgroundColor(Color.parseColor("#59ffffff"));
            tv_names.setTextColor(Color.parseColor("#59000000"));
        } else if (alpha > 0.7f && alpha <= 0.75f) {
            rl_toolbars.setBackgroundColor(Color.parseColor("#4dffffff"));
            tv_names.setTextColor(Color.parseColor("#4d000000"));
        } else if (alpha > 0.75f && alpha <= 0.8f) {
            rl_toolbars.setBackgroundColor(Color.parseColor("#40ffffff"));
            tv_names.setTextColor(Color.parseColor("#40000000"));
        } else if (alpha > 0.8f && alpha <= 0.85f) {
            rl_toolbars.setBackgroundColor(Color.parseColor("#33ffffff"));
            tv_names.setTextColor(Color.parseColor("#33000000"));
        } else if (alpha > 0.85f && alpha <= 0.9f) {
            rl_toolbars.setBackgroundColor(Color.parseColor("#26ffffff"));
            tv_names.setTextColor(Color.parseColor("#26000000"));
        } else if (alpha > 0.9f && alpha <= 0.95f) {
            rl_toolbars.setBackgroundColor(Color.parseColor("#1affffff"));
            tv_names.setTextColor(Color.parseColor("#1a000000"));
        } else if (alpha > 0.95f && alpha <= 1.0) {
            rl_toolbars.setBackgroundColor(Color.parseColor("#0dffffff"));
            tv_names.setTextColor(Color.parseColor("#0d000000"));
        }

    }
}
