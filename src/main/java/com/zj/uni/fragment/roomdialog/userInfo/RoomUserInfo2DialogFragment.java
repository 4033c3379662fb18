/*
 * Shows a room user's profile card as a dialog and drives its follow, mention, report and
 * management actions. initEventAndData reads the target user and room ids from the arguments and
 * asks the presenter for panel data. The presenter's results arrive through the contract
 * callbacks: updateInfo fills the profile, level art and decorations, and updateStatus sets up the
 * buttons and role badges. isAttention is shared by updateInfo, the follow callbacks and
 * updateAttentionStatus. The two level badges flip to show experience still needed, using animator
 * pairs that are created in updateInfo and released in onDismiss.
 */
package com.zj.uni.fragment.roomdialog.userInfo;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zj.uni.MyApplication;
import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.MVPBaseDialogFragment;
import com.zj.uni.fragment.userdetail.UserDetailFragment;
import com.zj.uni.liteav.optimal.manager.LiveDialogManager;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.support.data.RoomUserStatusBean;
import com.zj.uni.support.data.UserInfo;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.support.util.TimeUtil;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.support.widget.round.RoundImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import butterknife.BindView;
import butterknife.OnClick;

public class RoomUserInfo2DialogFragment extends MVPBaseDialogFragment<RoomUserInfoDialogContract.View, RoomUserInfoDialogPresenter> implements RoomUserInfoDialogContract.View {

    @BindView(R.id.animator)
    View mContextView;
    @BindView(R.id.view_border_background)
    View mBorderBackground;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.riv_head)
    RoundImageView rivHead;
    @BindView(R.id.info_user_address_tv)
    TextView info_user_address_tv;
    @BindView(R.id.iv_sex)
    TextView ivSex;
    @BindView(R.id.tv_xingzuo)
    TextView tvXingzuo;
    @BindView(R.id.iv_user_level)
    TextView ivUserLevel;

    @BindView(R.id.iv_anchor_level)
    TextView ivAnchorLevel;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.tv_follow_number)
    TextView tvFollowNumber;

    @BindView(R.id.tv_follow_unit)
    TextView tvFollowUnit;
    @BindView(R.id.tv_fans_number)
    TextView tvFansNumber;
    @BindView(R.id.tv_fans_unit)
    TextView tvFansUnit;
    @BindView(R.id.tv_sun_number)
    TextView tvSunNumber;
    @BindView(R.id.tv_sun_unit)
    TextView tvSunUnit;
    @BindView(R.id.tv_gift_number)
    TextView tvGiftNumber;
    @BindView(R.id.tv_gift_unit)
    TextView tvGiftUnit;
    @BindView(R.id.tv_manager)
    TextView tvManager;

    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_him)
    LinearLayout tvHim;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.iv_medal)
    ImageView ivMedal;
    @BindView(R.id.img_long_feng)
    ImageView imgLongFeng;
    @BindView(R.id.img_long_feng_head)
    ImageView imgLongFengHead;
    @BindView(R.id.img_leve_head_left)
    ImageView imgLeveHeadLeft;
    @BindView(R.id.img_leve_head_right)
    ImageView imgLeveHeadRight;

    @BindView(R.id.img_leve_head)
    ImageView imgLeveHead;
    @BindView(R.id.rl_business_card_shading)
    View rlBusinessCardShading;
    @BindView(R.id.iv_guan)
    ImageView ivGuan;
    @BindView(R.id.iv_guard)
    ImageView ivGuard;

    @BindView(R.id.tv_university_id)
    TextView tvUniId;

    @BindView(R.id.ll_tv_follow)
    LinearLayout mLlTvFollow;

    @BindView(R.id.ll_tv_home_page)
    LinearLayout mLlHomePage;

    @BindView(R.id.tv_haixu1)
    TextView tv_haixu1;
    @BindView(R.id.ll_haixu1)
    LinearLayout ll_haixu1;
    @BindView(R.id.tv_haixu2)
    TextView tv_haixu2;
    @BindView(R.id.ll_haixu2)
    LinearLayout ll_haixu2;
    @BindView(R.id.infouser_tag1_tv)
    TextView infoUserWorkTv;//职业
    @BindView(R.id.infouser_tag2_tv)
    TextView infoUserEmotionalTv;//情感
    @BindView(R.id.infouser_tag3_tv)
    TextView infoUserBodyTv;//身体


    /**
     * Id of the logged-in viewer. It is compared with userId to set isMySelf and with roomId to
     * decide whether the viewer owns the room.
     */
    private long currentUserId;
    /**
     * Id of the user whose card is shown. It stays 0 when no arguments arrive, which
     * initEventAndData treats as invalid.
     */
    private long userId;
    /**
     * Room id. The code compares it directly with user ids (userId == roomId, roomId ==
     * currentUserId), treating it as the room owner's user id.
     */
    private long roomId;
    /**
     * True when the card shows the viewer's own profile. The follow, mention and manager controls
     * are then hidden and only the home-page entry is shown.
     */
    private boolean isMySelf;
    /**
     * Follow state, taken from the server data in updateInfo and then set by the follow/unfollow
     * success callbacks. Until one of these runs it is false, so updateStatus shows the follow
     * button.
     */
    private boolean isAttention = false;
    private UserInfo userInfo;
    private boolean onlyShowHome;//只展示主页按钮
    private boolean verfiManager;//校验管理按钮
    /**
     * Threshold for showing the ten-thousands unit label next to follow and fan counts. For
     * example, 12,345 gets the label and 9,999 does not.
     */
    private static final int UNIT = 10000;

    /**
     * Role codes passed to showRoomManagerDialog: 0x110 = 272, 0x111 = 273, and ROLE_USER = 274.
     */
    public static final int ROLE_ADMIN = 0x110;
    public static final int ROLE_ANCHOR = 0x111;
    public static final int ROLE_USER = ROLE_ANCHOR + 1;

    /**
     * Flip state of the user-level badge: true while the experience side (ll_haixu1) is shown in
     * place of ivUserLevel.
     */
    private boolean mIsShowBack;
    private AnimatorSet mRightOutSet;
    private AnimatorSet mLeftInSet;
    /**
     * Same flip state as mIsShowBack, but for the anchor-level badge pair ivAnchorLevel /
     * ll_haixu2.
     */
    private boolean mIsShowBack1;
    private AnimatorSet mRightOutSet1;
    private AnimatorSet mLeftInSet1;



    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lets the dialog be cancelled with Back, in addition to the explicit close area handled
        // in the click listener.
        setCancelable(true);
    }


    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        // The arguments carry one serialized Object array, expected in the order userId (long),
        // roomId (long), onlyShowHome (boolean), verfiManager (boolean). All four indexes are read
        // once the array is non-empty.
        Object[] args = (Object[]) getArguments().getSerializable("fragment_args");
        if (args != null && args.length > 0) {
            userId = (long) args[0];
            roomId = (long) args[1];
            onlyShowHome = (boolean) args[2];
            verfiManager = (boolean) args[3];
        }

        // A null or empty argument array leaves userId at its default 0, so this branch covers it
        // too: it shows an error toast and closes the dialog before any request is sent.
        if (userId == 0) {
            PromptUtils.getInstance().showShortToast("参数异常");
            dismissAllowingStateLoss();
            return;
        }

        currentUserId = UserUtils.getUserInfo().getUserId();
        isMySelf = currentUserId == userId;
        // The dialog stays mostly unpopulated until the presenter answers through updateInfo and
        // updateStatus.
        presenter.getPanleUserInfo(roomId, userId, currentUserId);
    }


    @Override
    public void getRoomUserSuccess(RoomUserStatusBean bean) {

    }

    @Override
    public void updateInfo(UserInfo data) {
        // On a null result the dialog stays open with its layout defaults and only a toast is
        // shown.
        if (data == null) {
            PromptUtils.getInstance().showShortToast("获取用户信息失败");
            return;
        }
        userInfo = data;
        Glide.with(getActivity()).load(data.getAvatarUrl()).apply(new RequestOptions().error(R.mipmap.ic_launcher_icon) // 图片加载出错的时候显示
                .placeholder(R.mipmap.ic_launcher_icon).centerCrop().dontAnimate() // 设置为不显示过渡动画
        ).into(rivHead);
        //设置头像框
        if (data.getUserAvatarFrameId() == 1 && data.getBusinessCardFrame() < 1) {
            data.setBusinessCardFrame(1);
        }

        setBorderBackground(data.getBusinessCardFrame());
        //设置全息暗纹
        setBusinessCardShading(data.getBusinessCardShading());
        tvNickName.setText(data.getNickName());

        ivSex.setBackgroundResource(data.getSex() == 2 ? R.mipmap.anchor_sex : R.mipmap.user_sex);
        int age = TimeUtil.getAgeFromBirthTimeMillion(data.getBirthday());
        // Age is computed from the birthday in milliseconds and shown as the text on the sex
        // badge. The badge background picks one image for sex 2 and another for every other value.
        ivSex.setText(age + "");
        /**
         * 星座
         */
        String stringTime = TimeUtil.getImageTime(data.getBirthday());
        // Extracts the day between the month and day characters of the formatted date.
        // Integer.parseInt throws if getImageTime returns a string without both characters or with
        // non-digits between them.
        String day = stringTime.substring(stringTime.indexOf("月") + 1, stringTime.indexOf("日"));
        tvXingzuo.setText(TimeUtil.constellation(Integer.parseInt(TimeUtil.getMonth(data.getBirthday())), Integer.parseInt(day)));
        UserUtils.setUserBigLevelImage(ivUserLevel, (int) data.getUserLevel(), false);
        UserUtils.setUserBigLevelImage(ivAnchorLevel, (int) data.getAnchorLevel(), true);
        // The same levels drive the back side of each flip card (ll_haixu1 for the user level,
        // ll_haixu2 for the anchor level), which flipCard and flipCard1 rotate into view.
        UserUtils.setUserBigLevelImageByEXP(ll_haixu1, (int) data.getUserLevel(), false);
        UserUtils.setUserBigLevelImageByEXP(ll_haixu2, (int) data.getAnchorLevel(), true);
        tvUniId.setText(String.format(getString(R.string.user_uni_id), data.getUserId()));
        String signName = data.getSignName();


        // An empty or null signature falls back to a fixed placeholder sentence.
        if (TextUtils.isEmpty(signName)) {
            tvText.setText("这个人很懒，什么签名都没留下！");
        } else {
            tvText.setText(data.getSignName());
        }

        long followCount = data.getAttentionCount();
        long fensiCount = data.getFansCount();
        long starLightCount = data.getStarLight();
        long giftCount = data.getDonation();

        tvFollowNumber.setText(UserUtils.getTextNoUnit(followCount));

        // The unit label is chosen from the raw count, largest first. 25,000,000 gets the
        // ten-million label, 25,000 gets the ten-thousand label, and 2,500 hides the label. The
        // number itself comes from UserUtils.getTextNoUnit.
        if (followCount >= 10000000L) {
            tvFollowUnit.setVisibility(View.VISIBLE);
            tvFollowUnit.setText("千万");
        } else if (followCount >= UNIT) {
            tvFollowUnit.setVisibility(View.VISIBLE);
            tvFollowUnit.setText("万");
        } else {
            tvFollowUnit.setVisibility(View.GONE);
        }

        tvFansNumber.setText(UserUtils.getTextNoUnit(fensiCount));
        if (fensiCount >= 10000000L) {
            tvFansUnit.setVisibility(View.VISIBLE);
            tvFansUnit.setText("千万");
        } else if (fensiCount >= UNIT) {
            tvFansUnit.setVisibility(View.VISIBLE);
            tvFansUnit.setText("万");
        } else {
            tvFansUnit.setVisibility(View.GONE);
        }

        setStarLightCount(starLightCount);
        // Star light and gift totals are shown as plain numbers, with their unit labels always
        // hidden.
        tvGiftNumber.setText(giftCount + "");
        tvGiftUnit.setVisibility(View.GONE);


        isAttention = (data.getAttention() == 1);

        // For the viewer's own card the follow row is not laid out here; updateStatus hides it.
        if (!isMySelf) {
            updateAttentionStatus();
        }
        // TextUtils.isEmpty already returns true for null, so null and "" both lead to the
        // fallback city text.
        if (null == data.getCity() || TextUtils.isEmpty(data.getCity())) {
            info_user_address_tv.setText("火星");
        } else {
            info_user_address_tv.setText(data.getCity());
        }
        // Any positive medal shows the medal icon and the medal head/card art and hides the
        // level-head art. Only medals 1 and 2 assign art here; other positive values still make
        // both views visible without changing their images.
        if (data.getMedal() > 0) {
            ivMedal.setImageResource(UserUtils.getMedaId(data.getMedal()));
            ivMedal.setVisibility(View.VISIBLE);
            if (data.getMedal() == 1) {
                imgLongFengHead.setImageResource(R.mipmap.medal_head_l);
                imgLongFeng.setImageResource(R.mipmap.medal_card_l);
            } else if (data.getMedal() == 2) {
                imgLongFengHead.setImageResource(R.mipmap.medal_head_f);
                imgLongFeng.setImageResource(R.mipmap.medal_card_f);
            }
            imgLongFengHead.setVisibility(View.VISIBLE);
            imgLongFeng.setVisibility(View.VISIBLE);
            imgLeveHead.setVisibility(View.GONE);
            imgLeveHeadLeft.setVisibility(View.GONE);
            imgLeveHeadRight.setVisibility(View.GONE);
            tvManager.setTextColor(Color.parseColor("#401900"));
            tvMore.setTextColor(Color.parseColor("#401900"));
        } else {
            ivMedal.setVisibility(View.GONE);
            imgLongFengHead.setVisibility(View.GONE);
            // Without a medal the decoration tier comes from the higher of the two levels, checked
            // from the top. For example, user 95 with anchor 105 fails the >110 test and matches
            // >100. Only the >100 and >110 tiers show the side ornaments.
            if ((int) data.getUserLevel() > 110 || (int) data.getAnchorLevel() > 110) {
                tvManager.setTextColor(Color.parseColor("#401900"));
                tvMore.setTextColor(Color.parseColor("#401900"));
                imgLeveHead.setImageResource(R.mipmap.img_leve_head111_120);
                imgLongFeng.setImageResource(R.mipmap.bg_leve_head111_120);
                imgLeveHeadRight.setImageResource(R.mipmap.bg_leve_head_right);
                imgLeveHeadLeft.setImageResource(R.mipmap.bg_leve_head_left);
                imgLongFeng.setVisibility(View.VISIBLE);
                imgLeveHead.setVisibility(View.VISIBLE);
                imgLeveHeadLeft.setVisibility(View.VISIBLE);
                imgLeveHeadRight.setVisibility(View.VISIBLE);

            } else if ((int) data.getUserLevel() > 100 || (int) data.getAnchorLevel() > 100) {
                tvManager.setTextColor(Color.parseColor("#401900"));
                tvMore.setTextColor(Color.parseColor("#401900"));
                imgLeveHead.setImageResource(R.mipmap.img_leve_head101_110);
                imgLongFeng.setImageResource(R.mipmap.bg_leve_head101_110);
                imgLeveHeadRight.setImageResource(R.mipmap.bg_leve_head_right);
                imgLeveHeadLeft.setImageResource(R.mipmap.bg_leve_head_left);
                imgLongFeng.setVisibility(View.VISIBLE);
                imgLeveHead.setVisibility(View.VISIBLE);
                imgLeveHeadLeft.setVisibility(View.VISIBLE);
                imgLeveHeadRight.setVisibility(View.VISIBLE);
            } else if ((int) data.getUserLevel() > 90 || (int) data.getAnchorLevel() > 90) {
                tvManager.setTextColor(Color.parseColor("#401900"));
                tvMore.setTextColor(Color.parseColor("#401900"));
                imgLeveHead.setImageResource(R.mipmap.img_leve_head91_100);
                imgLongFeng.setImageResource(R.mipmap.bg_leve_head91_100);
                imgLongFeng.setVisibility(View.VISIBLE);
                imgLeveHead.setVisibility(View.VISIBLE);
                imgLeveHeadLeft.setVisibility(View.GONE);
                imgLeveHeadRight.setVisibility(View.GONE);
            } else {
                // Levels of 90 and below get no decoration, and the manager and more texts switch
                // to the lighter grey.
                tvManager.setTextColor(Color.parseColor("#AFAFAF"));
                tvMore.setTextColor(Color.parseColor("#AFAFAF"));
                imgLongFeng.setVisibility(View.GONE);
                imgLeveHead.setVisibility(View.GONE);
                imgLeveHeadLeft.setVisibility(View.GONE);
                imgLeveHeadRight.setVisibility(View.GONE);
            }
        }
        String work = data.getProfession();
        String emotional = data.getEmotionStatus();
        String body = data.getShape();
        work = TextUtils.isEmpty(work) ? "神秘职业" : work;
        infoUserWorkTv.setText(work);
        emotional = TextUtils.isEmpty(emotional) ? "未知" : emotional;
        infoUserEmotionalTv.setText(emotional);
        body = TextUtils.isEmpty(body) ? "完美型" : body;
        infoUserBodyTv.setText(body);
        // Experience still needed equals the amount needed for the next level minus current
        // experience. For example, 5,000 - 3,200 gives 1,800, which is formatted with
        // UserUtils.getTextWithUnit.
        tv_haixu2.setText(String.format("%s", UserUtils.getTextWithUnit(data.getLevelUpNeedExpAnchor() - data.getAnchorExp())));
        tv_haixu1.setText(String.format("%s", UserUtils.getTextWithUnit(data.getLevelUpNeedExpUser() - data.getUserExp())));
        // The animators are created only after data arrives. Until then, flipCard and
        // flipCard1 check for null sets and skip.
        setAnimators();
        setCameraDistance();
    }

    @Override
    public void updateStatus(RoomUserStatusBean data) {
        // When the viewer sees their own card, or the caller asked for home only, every social
        // action is hidden. tvMore uses INVISIBLE rather than GONE so it keeps its space in the
        // layout.
        if (isMySelf || onlyShowHome) {
            tvHim.setVisibility(View.GONE);
            mLlTvFollow.setVisibility(View.GONE);
            tvManager.setVisibility(View.GONE);
            tvMore.setVisibility(View.INVISIBLE);
            mLlHomePage.setVisibility(View.VISIBLE);
        } else {
            tvHim.setVisibility(View.VISIBLE);
            tvMore.setVisibility(View.VISIBLE);
            // Relies on isAttention as it stands now, so the follow button only matches the server
            // state if updateInfo has already run.
            updateAttentionStatus();
            // The room owner gets the manager button when the caller enabled manager checks.
            if (roomId == currentUserId && verfiManager) {
                tvManager.setVisibility(View.VISIBLE);
            } else {
                tvManager.setVisibility(View.GONE);
            }

            mLlHomePage.setVisibility(View.GONE);
        }

        // The admin badge shows only for manager value 1, and the guard badge only for a positive
        // guard type, whose image is chosen by UserUtils.getGuardTypeImgId.
        if (data.getManager() == 1) {
            ivGuan.setVisibility(View.VISIBLE);
        } else {
            ivGuan.setVisibility(View.GONE);
        }
        if (data.getGuardType() > 0) {
            ivGuard.setVisibility(View.VISIBLE);
            ivGuard.setImageResource(UserUtils.getGuardTypeImgId(data.getGuardType()));
        } else {
            ivGuard.setVisibility(View.GONE);
        }


        // A viewer who is a manager (mySelfManager 1) may also manage this user, but not the room
        // owner, not themselves, and not in home-only mode. This check can only make the button
        // visible; it never hides what the branch above showed.
        if (data.getMySelfManager() == 1 && userId != roomId && !isMySelf && !onlyShowHome) {
            if (verfiManager) {
                tvManager.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Frame 1 uses a local drawable, frames above 1 are loaded from UserUtils.getMedalIcon, and 0
     * or negative clears the frame. Each path also sets the content margins through
     * setContextParams so the frame stays visible around the card.
     */
    private void setBorderBackground(int badgeId) {
        if (badgeId == 1) {
            /**
             * 默认头像框
             */
            mBorderBackground.setBackground(getResources().getDrawable(R.mipmap.ic_launcher_icon));
            setContextParams(true);
        } else if (badgeId > 1) {
            // The load uses the application context, so its callback can fire after the dialog's
            // views are gone. The null check inside skips the update in that case.
            Glide.with(MyApplication.getApplication()).load(UserUtils.getMedalIcon(badgeId)).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    if (mBorderBackground == null || mContextView == null) {
                        return;
                    }
                    mBorderBackground.setBackground(resource);
                    setContextParams(true);
                }
            });
        } else {
            mBorderBackground.setBackground(getResources().getDrawable(R.color.transparent));
            setContextParams(false);
        }
    }

    /**
     * A positive shading id loads the image asynchronously, and the shading view becomes visible
     * only once the image is ready. Zero or negative hides the view straight away.
     */
    private void setBusinessCardShading(int drawableId) {
        if (drawableId > 0) {
            Glide.with(MyApplication.getApplication()).load(UserUtils.getMedalIcon(drawableId)).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    if (rlBusinessCardShading != null) {
                        rlBusinessCardShading.setVisibility(View.VISIBLE);
                        rlBusinessCardShading.setBackground(resource);
                    }

                }
            });
        } else {
            rlBusinessCardShading.setVisibility(View.GONE);
        }
    }

    /**
     * Insets the card content by 4 dp left and right and 5 dp at the bottom while a frame is
     * drawn, and by nothing otherwise. The view's layout params must be MarginLayoutParams or the
     * cast fails.
     */
    private void setContextParams(boolean hasBorder) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mContextView.getLayoutParams();
        if (hasBorder) {
            layoutParams.leftMargin = DisplayUtils.dp2px(4);
            layoutParams.rightMargin = DisplayUtils.dp2px(4);
            layoutParams.bottomMargin = DisplayUtils.dp2px(5);

        } else {
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            layoutParams.bottomMargin = 0;
        }
        mContextView.setLayoutParams(layoutParams);
    }

    @Subscribe
    public void onEvent(FragmentEvent event) {
        // Star-light updates only apply when the shown user owns the room (userId == roomId). The
        // double value is truncated toward zero, so 1234.9 becomes 1234.
        if (FragmentEventKey.EVEN_USER_DIALOG_DISMISS == event.msg) {
            dismiss();
        } else if (FragmentEventKey.UPDATE_ANCHAR_DLG_STAR == event.msg) {
            if (userId == roomId) {
                setStarLightCount((long) event.doubleValue);
            }
        }
    }

    private void setStarLightCount(long starLightCount) {
        tvSunNumber.setText(starLightCount + "");
        tvSunUnit.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        // Every @BindView id above must exist in this layout.
        return R.layout.dlg_user;
    }

    @OnClick({R.id.tv_more, R.id.tv_him, R.id.riv_head, R.id.ll_tv_follow, R.id.ll_tv_home_page, R.id.id_close_ly, R.id.ll_haixu1, R.id.ll_haixu2, R.id.iv_anchor_level, R.id.iv_user_level,R.id.tv_manager})
    public void onClickButtonListener(View v) {
        switch (v.getId()) {
            case R.id.id_close_ly:
                dismiss();
                break;

            case R.id.tv_more:
                if (LiveDialogManager.isInit()) {
                    LiveDialogManager.getInstance().showReportDialog(userId, roomId, true);
                }
                break;

            case R.id.tv_him:
                // A blank nickname means updateInfo has not filled the card yet, so the mention is
                // ignored. Otherwise this dialog and all live dialogs close first, then one event
                // carries the trimmed nickname and a second event follows it.
                if (tvNickName != null && !TextUtils.isEmpty(tvNickName.getText().toString().trim())) {
                    dismiss();
                    if (LiveDialogManager.isInit()) {
                        LiveDialogManager.getInstance().hideAllDialog();
                    }
                    //@某人
                    EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.ROOM_AT_SOME_BODY, tvNickName.getText().toString().trim()));
                    EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.ROOM_AT_SOME_BODY_CLOSE_ONLINE));
                }
                break;

            case R.id.riv_head:
            case R.id.ll_tv_home_page:
                // The last argument is true when the shown user owns this room.
                RouterFragmentActivity.start(getActivity(), true, UserDetailFragment.class, userId, roomId == userId);
                break;

            case R.id.iv_user_level:
                flipCard(v);
                break;
            case R.id.iv_anchor_level:
                flipCard1(v);
                break;
            case R.id.ll_tv_follow:
                //关注
                if (isAttention) {
                    presenter.cancelAttention(userId);
                } else {
                    presenter.addAttention(userId, roomId);
                }
                break;

            case R.id.tv_manager:
                // Opened by the room owner, the manager dialog gets ROLE_ANCHOR (273); opened by
                // anyone else, it gets ROLE_ADMIN (272).
                int role = ROLE_ANCHOR;
                if (roomId == currentUserId) {
                    role = ROLE_ANCHOR;
                } else {
                    role = ROLE_ADMIN;
                }
                //直播间设置 点管理
                if (LiveDialogManager.isInit()) {
                    LiveDialogManager.getInstance().showRoomManagerDialog(userId, roomId, role);
                }
                break;
            // Tapping either face of a flip pair runs the same flip, so the card can be turned
            // back from the side now showing.
            case R.id.ll_haixu1:
                flipCard(v);
                break;
            case R.id.ll_haixu2:
                flipCard1(v);
                break;
            default:
                break;
        }
    }

    @Override
    public void attentionSuccess() {
        PromptUtils.getInstance().showShortToast("关注成功");
        isAttention = true;
        // The follow-state event is posted only when the followed user owns this room. Other
        // users' follow changes stay inside this dialog.
        if(userId == roomId){
            EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.ROOM_USER_FOLLOW_SUCCESS,isAttention));
        }
        updateAttentionStatus();
    }

    @Override
    public void cancelAttentionSuccess() {
        PromptUtils.getInstance().showShortToast("取消关注成功");
        isAttention = false;
        if(userId == roomId)
        {
            EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.ROOM_USER_FOLLOW_SUCCESS,isAttention));
        }
        updateAttentionStatus();
    }

    /**
     * When followed, the follow button is hidden and the mention button widens to 300 dp to fill
     * the row; otherwise both buttons share the row with 150 dp for mention. tvHim's parent must
     * be a LinearLayout for the cast to hold.
     */
    private void updateAttentionStatus() {
        if (isAttention) {
            mLlTvFollow.setVisibility(View.GONE);
            LinearLayout.LayoutParams followLp = (LinearLayout.LayoutParams) tvHim.getLayoutParams();
            followLp.width = DisplayUtils.dp2px(300);
            tvHim.setLayoutParams(followLp);
        } else {
            tvFollow.setText("关注");
            mLlTvFollow.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams followLp = (LinearLayout.LayoutParams) tvHim.getLayoutParams();
            followLp.width = DisplayUtils.dp2px(150);
            tvHim.setLayoutParams(followLp);
        }
    }

    /**
     * Each badge pair gets its own out/in sets, inflated as separate instances from the same
     * resources, so the user and anchor cards can flip independently. Every end listener
     * re-enables clicks on its pair, undoing the disabling done when a flip starts.
     */
    private void setAnimators() {
        mRightOutSet =  (AnimatorSet)  AnimatorInflater.loadAnimator(getContext(),R.animator.rotate_out_anim);
        mLeftInSet =  (AnimatorSet)  AnimatorInflater.loadAnimator(getActivity(),R.animator.rotate_in_anim);
        mRightOutSet1 =  (AnimatorSet)  AnimatorInflater.loadAnimator(getContext(),R.animator.rotate_out_anim);
        mLeftInSet1 =  (AnimatorSet)  AnimatorInflater.loadAnimator(getActivity(),R.animator.rotate_in_anim);
        mRightOutSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ivUserLevel.setClickable(true);
                ll_haixu1.setClickable(true);
            }
        });
        mLeftInSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ivUserLevel.setClickable(true);
                ll_haixu1.setClickable(true);
            }
        });
        mRightOutSet1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ivAnchorLevel.setClickable(true);
                ll_haixu2.setClickable(true);
            }
        });
        mLeftInSet1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ivAnchorLevel.setClickable(true);
                ll_haixu2.setClickable(true);
            }
        });
    }




    private void setCameraDistance() {
        // The distance is scaled by screen density. For example, density 3.0 gives 48,000 px,
        // keeping perspective distortion small while the badges are rotated.
        int distance = 16000;
        float scale = getResources().getDisplayMetrics().density * distance;
        ivUserLevel.setCameraDistance(scale);
        ll_haixu1.setCameraDistance(scale);
        ivAnchorLevel.setCameraDistance(scale);
        ll_haixu2.setCameraDistance(scale);
    }

    /**
     * Views are made unclickable for the flip and made clickable again by the end listeners, so
     * taps during the rotation cannot restart it. The first flip rotates the level image out and
     * the experience side in; the next flip swaps the targets back.
     */
    public void flipCard(View view) {
        if (mRightOutSet == null || mLeftInSet == null) {
            return;
        }
        ivUserLevel.setClickable(false);
        ll_haixu1.setClickable(false);
        if (!mIsShowBack) {
            mRightOutSet.setTarget(ivUserLevel);
            mLeftInSet.setTarget(ll_haixu1);
            mRightOutSet.start();
            mLeftInSet.start();
            mIsShowBack = true;
        } else {
            mRightOutSet.setTarget(ll_haixu1);
            mLeftInSet.setTarget(ivUserLevel);
            mRightOutSet.start();
            mLeftInSet.start();
            mIsShowBack = false;
        }
    }



    /**
     * Does the same job as flipCard for the anchor pair, but checks each view and set for null on
     * its own, and toggles mIsShowBack1 whether or not an animation started. Any exception is
     * caught and printed.
     */
    public void flipCard1(View view) {
        try {
            ivAnchorLevel.setClickable(false);
            ll_haixu2.setClickable(false);
            if (!mIsShowBack1) {
                if (ivAnchorLevel != null && mRightOutSet1 != null){
                    mRightOutSet1.setTarget(ivAnchorLevel);
                    mRightOutSet1.start();
                }

                if (ll_haixu2 != null && mLeftInSet1 != null){
                    mLeftInSet1.setTarget(ll_haixu2);
                    mLeftInSet1.start();
                }
                mIsShowBack1 = true;
            } else {

                if (ll_haixu2 != null && mRightOutSet1 != null){
                    mRightOutSet1.setTarget(ll_haixu2);
                    mRightOutSet1.start();
                }

                if (ivAnchorLevel != null && mLeftInSet1 != null){
                    mLeftInSet1.setTarget(ivAnchorLevel);
                    mLeftInSet1.start();
                }

                mIsShowBack1 = false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Cancels any running flip and drops all four sets. After this, flipCard returns at its
        // null check and flipCard1 skips starting animations.
        if (mRightOutSet1 != null) {
            mRightOutSet1.cancel();
            mRightOutSet1 = null;
        }
        if (mLeftInSet1 != null) {
            mLeftInSet1.cancel();
            mLeftInSet1 = null;
        }
        if (mRightOutSet != null) {
            mRightOutSet.cancel();
            mRightOutSet = null;
        }
        if (mLeftInSet != null) {
            mLeftInSet.cancel();
            mLeftInSet = null;
        }
    }
}
