/*
 * Builds the header strip of a live room: anchor avatar and name, the top-audience list, rank and
 * heat counters, the anchor's experience bar, a network-speed readout for the broadcaster, and two
 * message tickers. A caller first hands over the room data through setRoomInfo; later counter,
 * audience, quality and ticker updates arrive through the public setters. EventBus events,
 * registered only while the view is attached, keep the follow, guard and manager flags on the
 * shared enterRoomBean current. A main-thread Handler runs the delayed follow prompt and the
 * repeating game ticker. Detaching unregisters the bus and resets every field and view through
 * removeAllRunnableAndDestroy.
 */
package com.zj.uni.liteav.optimal.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zj.uni.MyApplication;
import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.liteav.optimal.manager.LiveDialogManager;
import com.zj.uni.liteav.optimal.widget.marquee.GlobalMessageBean;
import com.zj.uni.liteav.optimal.widget.marquee.GlobalMessageView;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.liteav.ui.adapter.LiveRoomTopAudienceListAdapter;
import com.zj.uni.liteav.ui.adapter.VerticalImageSpan;
import com.zj.uni.liteav.ui.chat.spannable_event.ChatUrlImageSpan;
import com.zj.uni.support.data.LiveUserEnterRoomBean;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.data.RoomOnlineListBean;
import com.zj.uni.support.helper.logFileUtil.LogHelper;
import com.zj.uni.support.im.entity.IM103UpdateNewStarlight;
import com.zj.uni.support.im.entity.IM107BuyGuard;
import com.zj.uni.support.im.entity.IM109RunWay;
import com.zj.uni.support.im.entity.IM114GameRunway;
import com.zj.uni.support.im.entity.IM127GameRunway;
import com.zj.uni.support.im.entity.IM133StartLiveNotifty;
import com.zj.uni.support.im.entity.IM136GameRunway;
import com.zj.uni.support.im.entity.IM140Win;
import com.zj.uni.support.im.entity.IM1C2CChat;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.util.LogUtils;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.support.util.SensitiveWordUtil;
import com.zj.uni.support.util.StringUtil;
import com.zj.uni.support.util.StringUtils;
import com.zj.uni.support.util.TimeUtil;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.support.widget.mdview.MDView;
import com.zj.uni.support.widget.mdview.MDView1;
import com.zj.uni.support.widget.round.RoundImageView;
import com.zj.uni.utils.LevelUtils;
import com.zj.uni.utils.umeng.UMengConfig;
import com.zj.uni.widget.MarqueeTextView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LiveHeadViewGroup extends FrameLayout {
    @BindView(R.id.iv_live_room_top_avatar)
    RoundImageView ivLiveRoomTopAvatar;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.iv_live_room_follow)
    TextView ivLiveRoomFollow;
    @BindView(R.id.tv_live_room_top_count)
    TextView tvLiveRoomTopCount;
    @BindView(R.id.rv_live_room_top_list)
    RecyclerView rvLiveRoomTopList;
    @BindView(R.id.tv_live_room_top_name)
    TextView tvLiveRoomTopName;
    @BindView(R.id.view_flipper_time_layer)
    View mViewFlipperTimeLayer;
    @BindView(R.id.day_sunshine)
    ViewFlipper mViewFlipper;
    @BindView(R.id.tv_day_bang)
    TextView tvDayBang;
    @BindView(R.id.tv_day_bang_tim)
    TextView tvDayBangTim;

    @BindView(R.id.anchor_exp_progress)
    ProgressBar anchorExpProgress;
    @BindView(R.id.tv_live_top_guard_count)
    TextView tvLiveTopGuardCount;
    @BindView(R.id.rl_to_guard_list)
    FrameLayout rlToGuardList;
    @BindView(R.id.view_flipper_layer)
    View mViewFlipperLayer;
    @BindView(R.id.wifi_speed)
    TextView mWifiSpeed;
    @BindView(R.id.wifi_status)
    TextView mWifiStatus;
    @BindView(R.id.room_wifi_layer)
    LinearLayout mRoomWifiLayer;
    @BindView(R.id.face)
    MDView1 mDViewSmall;
    @BindView(R.id.room_id)
    TextView mRoomIdView;
    @BindView(R.id.tv_live_room_top_up_level)
    TextView tvLiveRoomTopUpLevel;
    @BindView(R.id.msg_content)
    TextView mContentText;
    @BindView(R.id.left_icon)
    ImageView mLeftIcon;
    @BindView(R.id.anchor_head_view)
    View mAnchorHeadView;
    @BindView(R.id.iv_complain_view)
    View mComplainView;
    @BindView(R.id.face_game)
    MDView mDViewSmallGame;
    @BindView(R.id.global_message)
    GlobalMessageView mGlobalMessage;

    /**
     * Ticks once a second from the first subscription; initView sets it, but nothing in this class
     * subscribes to it.
     */
    private Observable<Long> mObservable;
    private TextView tvDayHot;
    private MarqueeTextView tvshine;
    private TextView tvStar;
    /**
     * True while the heat-rank page of the flipper is not animating in or showing. Heat values
     * reach tvshine only while this is true, so incoming updates do not overwrite the text during
     * its marquee scroll.
     */
    private boolean IsStop = true;
    /**
     * Highest heat value accepted so far. updateAnchorStarLight ignores any lower value;
     * updateAnchorSunLight overwrites it without that check. It goes back to 0 on reset.
     */
    private double preSun = 0;
    private double preStar = 0;
    private Disposable mRecordDisposable;
    private Disposable mPusherDisposable;
    private LiveRoomTopAudienceListAdapter liveRoomTopAudienceListAdapter;
    private double preExp = 0;
    private int preProgress = 0;
    /**
     * Set to -1 so the first real anchor level always counts as a change; updateAnchorExp and
     * updateAnchorLevelImage store the latest level here.
     */
    private int preGiftAnchorLevel = -1;
    private LiveUserEnterRoomBean enterRoomBean;
    /**
     * Set from setRoomInfo when the room has a push URL, meaning the current user is broadcasting;
     * the follow button then stays hidden and no follow prompt is scheduled.
     */
    private boolean isPusherRoom;

    /**
     * Follows the window's focus so the delayed follow prompt is not shown while another window,
     * such as a dialog, holds focus.
     */
    private boolean hasWindowFocus = true;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        this.hasWindowFocus = hasFocus;
        super.onWindowFocusChanged(hasFocus);
    }

    public LiveHeadViewGroup(Context context) {
        this(context, null);
    }

    /**
     * The order matters: the layout must be inflated into this view before ButterKnife can bind
     * its children, and binding must finish before initView touches them.
     */
    public LiveHeadViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.widget_live_head_view, this);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Sets up the audience list and the two-page rank flipper once, at construction; setRoomInfo
     * later fills them with data and starts the flipping.
     */
    private void initView() {
        mObservable = Observable.interval(0, 1000, TimeUnit.MILLISECONDS);
        liveRoomTopAudienceListAdapter = new LiveRoomTopAudienceListAdapter();
        rvLiveRoomTopList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvLiveRoomTopList.setAdapter(liveRoomTopAudienceListAdapter);
        // Every change in scroll state goes out on the bus, with true only while the user drags
        // the horizontal audience list, so other components can react to a drag in this list.
        rvLiveRoomTopList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_RECYCLER_VIEW_SLIDE_ACTION, newState == RecyclerView.SCROLL_STATE_DRAGGING));
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        liveRoomTopAudienceListAdapter.setOnItemClickListener(new BaseRecyclerListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ViewHolder holder, Object item) {

            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder holder, Object item) {
                return false;
            }
        });

        // The two rank pages are inflated by hand and given the ids ll_day_rank and ll_rank_list,
        // which both the click switch and the animation listener test. Both pages hold a view with
        // id tv_sunshine, so each findViewById must run against its own page and not against this
        // group.
        View sunshine = LayoutInflater.from(getContext()).inflate(R.layout.view_flipper_rank_sunshine, null);
        View star = LayoutInflater.from(getContext()).inflate(R.layout.view_flipper_rank_hot, null);
        sunshine.setId(R.id.ll_day_rank);
        star.setId(R.id.ll_rank_list);
        tvshine = sunshine.findViewById(R.id.tv_sunshine);
        tvDayHot = sunshine.findViewById(R.id.tv_day_hot);
        tvStar = star.findViewById(R.id.tv_sunshine);
        // These pages are added after ButterKnife binds, so @OnClick cannot reach them; clicks are
        // wired by hand to the same handler.
        sunshine.setOnClickListener(this::onClickButtonListener);
        star.setOnClickListener(this::onClickButtonListener);
        // The star page goes in first, as child 0, and the heat page second. The reset later shows
        // child 0 again, so the flipper starts on the star rank.
        mViewFlipper.addView(star);
        mViewFlipper.addView(sunshine);
        mViewFlipper.setFlipInterval(5000);//设置两次滚动间的时间间隔
        // The listener sits on the flipper's shared in-animation, so it fires for whichever page
        // is coming in. Example: when the heat page slides in, onAnimationStart sets IsStop false
        // and onAnimationEnd starts one marquee pass. When the star page slides in, IsStop turns
        // true again and tvshine is refreshed from preSun, picking up any heat value that arrived
        // during the scroll.
        mViewFlipper.getInAnimation().setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (mViewFlipper.getCurrentView().getId() == R.id.ll_day_rank) {
                    IsStop = false;
                }

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mViewFlipper.getCurrentView().getId() == R.id.ll_day_rank) {
                    tvshine.setMarqueeNum(1);
                } else {
                    IsStop = true;
                    tvshine.setText(StringUtil.formatNumberForDiamondsWithTwoPoint(((long) preSun)) + "热度");
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mDViewSmall.setContentColor(Color.WHITE);
    }

    /**
     * Registers for the bus each time it is attached, paired with the unregister in
     * onDetachedFromWindow. The rank layers and complaint icon stay invisible (still taking space)
     * until setRoomInfo shows them.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
        FrameLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The top margin equals the status bar height, so the header starts below the status bar
        // while filling the parent otherwise.
        params.topMargin = DisplayUtils.getStatusHeight();
        setLayoutParams(params);
        mViewFlipperLayer.setVisibility(INVISIBLE);
        mViewFlipperTimeLayer.setVisibility(INVISIBLE);
        mComplainView.setVisibility(INVISIBLE);
    }

    /**
     * Shared by the ButterKnife-bound views and the two hand-wired flipper pages. Nothing happens
     * before room data is set or before LiveDialogManager is initialised, so every branch below
     * may assume enterRoomBean is non-null.
     */
    @OnClick({R.id.iv_live_room_follow, R.id.iv_live_room_top_avatar, R.id.tv_live_room_top_count, R.id.tv_day_bang, R.id.ll_day_rank, R.id.ll_rank_list, R.id.view_flipper_time_layer, R.id.rl_to_guard_list, R.id.iv_complain_view})
    public void onClickButtonListener(View view) {
        if (enterRoomBean == null || !LiveDialogManager.isInit()) {
            return;
        }

        switch (view.getId()) {
            case R.id.iv_live_room_follow:
                EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_USER_ATTENTION_ROOM, true));
                break;
            // Since the guard above already ensures enterRoomBean is set, the connecting toast
            // shows only when the anchor id is still 0. The analytics event differs for the anchor
            // and for viewers, and the user-info dialog opens either way.
            case R.id.iv_live_room_top_avatar:
                //request userInfo;
                if (enterRoomBean == null || enterRoomBean.getAnchorId() == 0) {
                    PromptUtils.getInstance().showShortToast("正在连接服务器...");
                } else {
                    if (enterRoomBean.getAnchorId() == UserUtils.getUserInfo().getUserId()) {
                        UMengConfig.onEvent("Uni_3010016");
                    } else {
                        UMengConfig.onEvent("Uni_3010033");
                    }
                }
                if (LiveDialogManager.isInit()) {
                    LiveDialogManager.getInstance().showUserInfoDialog(-1);
                }
                break;
            case R.id.tv_live_room_top_count:
                if (enterRoomBean == null || enterRoomBean.getAnchorId() == 0) {
                    PromptUtils.getInstance().showShortToast("正在连接服务器...");
                } else {
                    if (enterRoomBean.getAnchorId() == UserUtils.getUserInfo().getUserId()) {
                        UMengConfig.onEvent("Uni_3010018");
                    } else {
                        UMengConfig.onEvent("Uni_3010035");
                    }
                }
                if (LiveDialogManager.isInit()) {
                    LiveDialogManager.getInstance().showOnlineListDialog(1);
                }
                break;
            case R.id.iv_live_room_close:
                EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_CLOSE_LIVE_ROOM));
                break;
            // The day-rank label and both flipper pages open the same rank dialog on its "day"
            // tab, while the time layer below passes "time".
            case R.id.tv_day_bang:
            case R.id.ll_day_rank:
            case R.id.ll_rank_list:

                if (enterRoomBean == null || enterRoomBean.getAnchorId() == 0) {
                    PromptUtils.getInstance().showShortToast("正在连接服务器...");
                } else {
                    if (enterRoomBean.getAnchorId() == UserUtils.getUserInfo().getUserId()) {
                        UMengConfig.onEvent("Uni_3010019");
                    } else {
                        UMengConfig.onEvent("Uni_3010036");
                    }
                }
                if (LiveDialogManager.isInit()) {
                    LiveDialogManager.getInstance().showRoomRankDialog(enterRoomBean.getAnchorId(), enterRoomBean.getAnchorNikeName(), enterRoomBean.getAnchorAvatar(), "day");
                }
                break;
            case R.id.view_flipper_time_layer:
                if (enterRoomBean == null || enterRoomBean.getAnchorId() == 0) {
                    PromptUtils.getInstance().showShortToast("正在连接服务器...");
                } else {
                    enterRoomBean.getAnchorId();
                    UserUtils.getUserInfo().getUserId();
                }
                if (LiveDialogManager.isInit()) {
                    LiveDialogManager.getInstance().showRoomRankDialog(enterRoomBean.getAnchorId(), enterRoomBean.getAnchorNikeName(), enterRoomBean.getAnchorAvatar(), "time");
                }
                break;
            // The guard dialog gets the role from getRoleForUser plus the current guard type and
            // due time, which the ROOM_USER_GUARD_SUCCESS event keeps up to date.
            case R.id.rl_to_guard_list:
                if (LiveDialogManager.isInit()) {
                    LiveDialogManager.getInstance().showGuardListDialog(getRoleForUser(), enterRoomBean.getGuardType(), enterRoomBean.getDueTime());
                }
                break;
            // Report opens only when the viewer is not the anchor; the anchor id is passed for
            // both id parameters.
            case R.id.iv_complain_view:
                if (enterRoomBean.getAnchorId() != UserUtils.getUserInfo().getUserId() && LiveDialogManager.isInit()) {
                    LiveDialogManager.getInstance().showReportDialog(enterRoomBean.getAnchorId(), enterRoomBean.getAnchorId(), false);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Returns 273 when no room data is set; otherwise 272 when the manager flag equals 1 and 274
     * for any other value. Example: a viewer made manager through ROOM_USER_MANAGER_CHANGE has
     * manager 1, so the result is 272.
     */
    public int getRoleForUser() {
        return enterRoomBean != null ?
                (enterRoomBean.getManager() == 1 ? 272 : 274)
                : 273;
    }

    /**
     * Runs for every FragmentEvent posted while attached. Each branch changes the shared
     * enterRoomBean and returns quietly when no room is set.
     */
    @Subscribe
    public void onEvent(FragmentEvent event) {
        // A follow result updates the bean and the button. A successful follow also cancels the
        // pending 30-second follow prompt, so it never appears after the user has followed.
        if (event.msg == FragmentEventKey.ROOM_USER_FOLLOW_SUCCESS) {
            final int data = event.booleanData ? 1 : 0;
            if (enterRoomBean == null) {
                return;
            }
            enterRoomBean.setFollow(data);
            setFollowBtnStyle(data, enterRoomBean.getGuardType());
            if (data != 0) {
                mHandler.removeCallbacks(mShowFollowDialog);
            }
        } else if (event.msg == FragmentEventKey.ROOM_USER_GUARD_SUCCESS) {
            //设置关注按钮的样式
            if (enterRoomBean == null) {
                return;
            }
            // The event carries the new guard type in longValue, narrowed to int, and the due time
            // in stringValue. Only the follow state then decides the button's visibility.
            enterRoomBean.setGuardType((int) event.longValue);
            enterRoomBean.setDueTime(event.stringValue);
            setFollowBtnStyle(enterRoomBean.getFollow(), enterRoomBean.getGuardType());
        } else if (event.msg == FragmentEventKey.ROOM_USER_MANAGER_CHANGE) {
            long userId = event.longValue;
            // Manager changes apply only when the event names the logged-in user; changes for
            // other users are ignored.
            if (UserUtils.getUserInfo().getUserId() == userId) {
                final int data = event.booleanData ? 1 : 0;
                if (enterRoomBean == null) {
                    return;
                }
                enterRoomBean.setManager(data);
            }
        }
    }

    public LiveUserEnterRoomBean getEnterRoomBean() {
        return enterRoomBean;
    }

    /**
     * Each run re-caches the stored game text without its prefix into the game ticker, then posts
     * itself again after MDView.DURATION, so the text repeats until the Handler's callbacks are
     * removed. It stops without rescheduling if the view or the string is null.
     */
    Runnable mGameRunwayRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.removeCallbacks(mGameRunwayRunnable);
            if (mDViewSmallGame == null) {
                return;
            }

            if (mGameRunwayString == null) {
                return;
            }
            mDViewSmallGame.setContext(getContext());
            mDViewSmallGame.setLeftImage(0);
            MDView.MdCache mdCache = new MDView.MdCache();
            mdCache.setSpannableString(mGameRunwayString);
            mdCache.setType(3);
            mDViewSmallGame.cacheMD(mdCache);
            mHandler.postDelayed(this, MDView.DURATION);
        }

    };

    /**
     * Takes ownership of the room data that every click and event handler reads. It fills the
     * header, decides anchor versus viewer styling, and then starts the rank flipper and shows the
     * layers hidden in onAttachedToWindow.
     */
    public void setRoomInfo(LiveUserEnterRoomBean mEnterRoomBean) {
        enterRoomBean = mEnterRoomBean;
        Glide.with(this).load(mEnterRoomBean.getAnchorAvatar())
                .apply(new RequestOptions().placeholder(R.mipmap.default_head).dontAnimate())
                .into(ivLiveRoomTopAvatar);
        liveRoomTopAudienceListAdapter.setRoomId(mEnterRoomBean.getAnchorId());
        // Only the anchor sees the speed panel, seeded with a fixed placeholder until setWifiSpeed
        // or setZegoPublishStreamQuality report real figures.
        if (mEnterRoomBean.getAnchorId() == UserUtils.getUserInfo().getUserId()) {
            mRoomWifiLayer.setVisibility(VISIBLE);
            mWifiSpeed.setText("1000kb/s");
        } else {
            mRoomWifiLayer.setVisibility(GONE);
        }

        tvLiveRoomTopName.setText(mEnterRoomBean.getAnchorNikeName());
        updateAnchorExp(mEnterRoomBean.getAnchorLevel(), mEnterRoomBean.getAnchorEx(), mEnterRoomBean.getAnchorNextEx());
        // IsStop is forced true before the counters are written, so the heat value from the room
        // data always reaches tvshine even if a marquee was running before.
        IsStop = true;
        updateAnchorStarLight(mEnterRoomBean.getDayRank(), mEnterRoomBean.getSunlight(), mEnterRoomBean.getStarlight(), mEnterRoomBean.getSunlightRank(), mEnterRoomBean.getSunlightHourRank());
        if (enterRoomBean.getAnchorId() == UserUtils.getUserInfo().getUserId()) {
            setViewShowStyle(true);
        } else {
            setViewShowStyle(false);
        }
        // display follow or hide follow
        isPusherRoom = !TextUtils.isEmpty(mEnterRoomBean.getPushUrl());
        // A broadcaster never sees the follow button. A viewer who does not follow gets a follow
        // prompt scheduled 30 seconds later, which the follow event or a reset can cancel.
        if (isPusherRoom) {
            ivLiveRoomFollow.setVisibility(GONE);
            resetTvLiveRoomFollowLayout(false);
        } else {

            if (mEnterRoomBean.getFollow() == 0 && mHandler != null) {
                mHandler.postDelayed(mShowFollowDialog, 30 * 1000);
            }
            setFollowBtnStyle(mEnterRoomBean.getFollow(), mEnterRoomBean.getGuardType());

        }
        // Layers are shown only after the data is in place, so the user never sees empty rank
        // views.
        mViewFlipper.startFlipping();
        mViewFlipperTimeLayer.setVisibility(VISIBLE);
        mViewFlipperLayer.setVisibility(VISIBLE);
        mComplainView.setVisibility(VISIBLE);
    }

    /**
     * The anchor sees a broadcast icon with a time text starting from zero; a viewer sees a square
     * warning icon with a report label. The bounds differ because the two icons use different
     * sizes.
     */
    private void setViewShowStyle(boolean IsAnchor) {
        if (IsAnchor) {
            Drawable drawable = getResources().getDrawable(R.mipmap.kaibo);
            drawable.setBounds(0, 0, DisplayUtils.dp2px(14), DisplayUtils.dp2px(9));
            mLeftIcon.setImageDrawable(drawable);
            mContentText.setText(TimeUtil.getStringMinTime(0));
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_tanhao);
            drawable.setBounds(0, 0, DisplayUtils.dp2px(14), DisplayUtils.dp2px(14));
            mLeftIcon.setImageDrawable(drawable);
            mContentText.setText("举报");
        }

    }

    /**
     * Each rank shows its number only in the range 1 to 20; 0 or anything above 20 shows the "20+"
     * form. Example: dayRank 7 gives "No.7", and dayRank 35 gives "No.20+".
     */
    public void updateAnchorStarLight(int dayRank, long sunLight, double starLight, int sunlightRank, int sunlightHourRank) {
        if (dayRank == 0) {
            tvStar.setText("No.20+");
        } else {
            tvStar.setText(dayRank <= 20 ? String.format("No.%d", dayRank) : "No.20+");
        }

        if (sunlightRank == 0) {
            tvDayHot.setText("热 20+");
        } else {
            tvDayHot.setText(sunlightRank <= 20 ? String.format("热 %d", sunlightRank) : "热 20+");
        }

        if (sunlightHourRank == 0) {
            tvDayBangTim.setText("Top.20+");
        } else {
            tvDayBangTim.setText(sunlightHourRank <= 20 ? String.format("Top.%d", sunlightHourRank) : "Top.20+");
        }
        // Heat only moves upward here. Example: with preSun at 5000, a value of 4800 is dropped
        // and 5200 is stored. The text changes only while IsStop is true, and otherwise the
        // flipper's animation listener writes it later.
        if (sunLight >= preSun) {
            if (IsStop) {
                tvshine.setText(StringUtil.formatNumberForDiamondsWithTwoPoint((double) sunLight) + "热度");
            }
            preSun = sunLight;
        }
    }

    /**
     * The pushed heat value replaces preSun even if it is lower, unlike updateAnchorStarLight. It
     * is cast to long before formatting, which drops any fraction.
     */
    public void updateAnchorSunLight(IM103UpdateNewStarlight.Im103Data data) {
        preSun = data.getSunLight();
        if (IsStop) {
            tvshine.setText(StringUtil.formatNumberForDiamondsWithTwoPoint(((long) preSun)) + "热度");
        }

    }

    /**
     * Visibility depends only on isFollow equal to 1; guardType does not affect the result.
     */
    private void setFollowBtnStyle(int isFollow, int guardType) {
        if (isFollow == 1) {
            ivLiveRoomFollow.setVisibility(GONE);
        } else {
            ivLiveRoomFollow.setVisibility(VISIBLE);
        }
    }

    private void resetTvLiveRoomFollowLayout(boolean isShowFollow) {
    }

    /**
     * Thresholds are inclusive at the top. Example: 300 is the lowest band, 301 through 550 the
     * middle band, and 551 or more the best band. Each band sets a status label and a matching
     * color on both texts, and the panel becomes visible even if setRoomInfo hid it.
     */
    public void setWifiSpeed(int v) {
        mWifiSpeed.setText(String.format("%dkbps", v));
        if (v <= 300) {
            mWifiStatus.setText("较差");
            mWifiSpeed.setTextColor(Color.parseColor("#F12F20"));
            mWifiStatus.setTextColor(Color.parseColor("#F12F20"));
        } else if (v <= 550) {
            mWifiStatus.setText("一般");
            mWifiSpeed.setTextColor(Color.parseColor("#FFE400"));
            mWifiStatus.setTextColor(Color.parseColor("#FFE400"));
        } else {
            mWifiStatus.setText("良好");
            mWifiSpeed.setTextColor(Color.parseColor("#00ff2a"));
            mWifiStatus.setTextColor(Color.parseColor("#00ff2a"));
        }
        mRoomWifiLayer.setVisibility(VISIBLE);
    }

    /**
     * Logs the full push statistics, then colors the speed text by video bitrate alone: under 300,
     * under 700, or 700 and above. Only the lowest band is also written to the log file. The
     * bitrate is cast to int for display, so 299.9 shows as 299.
     */
    public void setZegoPublishStreamQuality(ZegoPublishStreamQuality mZegoPublishStreamQuality) {
        LogUtils.e("PushQuality", "主播推流质量  \n" +
                "延迟ms：" + mZegoPublishStreamQuality.rtt + " \n" +
                "丢包率：" + mZegoPublishStreamQuality.pktLostRate + " \n" +
                "quality  0优良 1中等 2卡顿：" + mZegoPublishStreamQuality.quality + " \n" +
                "akbps：" + mZegoPublishStreamQuality.akbps + " \n" +
                "vkbps：" + mZegoPublishStreamQuality.vkbps + " \n" +
                "totalBytes：" + mZegoPublishStreamQuality.totalBytes + " \n" +
                "audioBytes：" + mZegoPublishStreamQuality.audioBytes + " \n" +
                "videoBytes：" + mZegoPublishStreamQuality.videoBytes + " \n" +
                "cpuAppUsage：" + mZegoPublishStreamQuality.cpuAppUsage + " \n" +
                "cpuTotalUsage：" + mZegoPublishStreamQuality.cpuTotalUsage + " \n" +
                "memoryAppUsage：" + mZegoPublishStreamQuality.memoryAppUsage + "\n " +
                "memoryTotalUsage：" + mZegoPublishStreamQuality.memoryTotalUsage + " \n" +
                "memoryAppUsed：" + mZegoPublishStreamQuality.memoryAppUsed);
        if (mWifiSpeed != null) {
            if (mZegoPublishStreamQuality.vkbps < 300) {
                LogHelper.savaNomarlLog(MyApplication.getApplication(), "主播推流质量：" + ((int) mZegoPublishStreamQuality.vkbps) + "kb/s 卡顿");
                mWifiSpeed.setText(((int) mZegoPublishStreamQuality.vkbps) + "kb/s");
                mWifiSpeed.setTextColor(Color.parseColor("#FF0000"));
            } else if (mZegoPublishStreamQuality.vkbps < 700) {
                mWifiSpeed.setText(((int) mZegoPublishStreamQuality.vkbps) + "kb/s");
                mWifiSpeed.setTextColor(Color.parseColor("#F8E71C"));
            } else {
                mWifiSpeed.setText(((int) mZegoPublishStreamQuality.vkbps) + "kb/s");
                mWifiSpeed.setTextColor(Color.parseColor("#24DB5A"));
            }
        }
    }

    /**
     * A null list leaves the adapter and the count unchanged. Otherwise the count shows
     * totalNumber, which may differ from the size of the list.
     */
    public void setAudienceList(List<RoomOnlineListBean> listData, int totalNumber, int guardNum) {
        if (listData != null) {
            liveRoomTopAudienceListAdapter.setData(listData);
            tvLiveRoomTopCount.setText(String.format("%d", totalNumber));
            tvLiveRoomTopCount.setVisibility(VISIBLE);
        }
    }

    /**
     * The bar shows progress inside the current level: the level's starting and next experience
     * come from LevelUtils, and the label uses the remaining amount, diff. Example: level bounds
     * 1000 and 2000, anchorEx 1500 and nextEx 2000 give diff 500 and progress (500 / 1000) * 100 =
     * 50.
     */
    public void updateAnchorExp(int anchorLevel, double anchorEx, double nextEx) {
        double curlevelEx = LevelUtils.getAnchorExpByLevel(anchorLevel);
        double nextLevelEx = LevelUtils.getAnchorNextExpByLevel(anchorLevel);
        double diff = nextEx - anchorEx;
        // diff>1 显示升级所需经验，diff==1 隐藏，其余显示满级
        int progress;
        // Three cases: diff above 1 shows the remaining amount and the bar, exactly 1 hides the
        // label, and anything below 1 counts as max level with a full bar.
        if (diff > 1) {
            if (anchorLevel != preGiftAnchorLevel) {//如果等级不一样需要设置一下
                preGiftAnchorLevel = anchorLevel;
            }
            Log.e("wcg", "wcg=" + UserUtils.getTextWithUnit((long) diff) + " ex=" + anchorEx + " nextEx=" + nextEx);
            tvLiveRoomTopUpLevel.setText(String.format("需%s升级", UserUtils.getTextWithUnit((long) diff)));
            // The cast to int truncates toward zero, so 49.9 percent becomes 49. If the level
            // bounds are equal, the division is not finite.
            progress = (int) (((anchorEx - curlevelEx) / (nextLevelEx - curlevelEx)) * 100);
            // The drawable and progress are reapplied only when the whole-number percent changes.
            // Below 23 a different progress drawable is used.
            if (progress != preProgress) {
                anchorExpProgress.setProgressDrawable(ContextCompat.getDrawable(getContext(), progress < 23 ? R.drawable.zhubo_jingyan_progress_color_less : R.drawable.zhubo_jingyan_progress_color));
                anchorExpProgress.setProgress(progress);
                preProgress = progress;
            }

            preExp = diff;
            tvLiveRoomTopUpLevel.setVisibility(VISIBLE);
        } else if (diff == 1) {
            tvLiveRoomTopUpLevel.setVisibility(View.INVISIBLE);
        } else {
            tvLiveRoomTopUpLevel.setText("已满级");
            anchorExpProgress.setProgress(100);
            anchorExpProgress.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.zhubo_jingyan_progress_color));
            tvLiveRoomTopUpLevel.setVisibility(VISIBLE);
        }
    }

    /**
     * Only records the level; nothing is redrawn here.
     */
    public void updateAnchorLevelImage(int anchorLevel) {
        preGiftAnchorLevel = anchorLevel;
    }

    /**
     * Holds the game ticker text without its prefix for mGameRunwayRunnable. It keeps its earlier
     * value when setGameRunwayView returns early.
     */
    private SpannableString mGameRunwayString;

    /**
     * Stops any repeating game ticker and empties the game view first, so a new message always
     * replaces the old one. Data with fewer than five text lines only clears the ticker.
     */
    public void setGameRunwayView(IM114GameRunway.IM114GameRunwayData im114GameRunwayData) {
        mHandler.removeCallbacks(mGameRunwayRunnable);
        mDViewSmallGame.clearCache();
        if (im114GameRunwayData == null) {
            return;
        }
        //五条以下不跑
        if (im114GameRunwayData.getShowText() == null || im114GameRunwayData.getShowText().size() <= 4) {
            return;
        }
        // Exactly the first five lines are joined; any further lines are ignored. The first line
        // gets a prefix for the version shown right away.
        String line1 = "最新消息：" + im114GameRunwayData.getShowText().get(0);
        String line2 = im114GameRunwayData.getShowText().get(1);
        String line3 = im114GameRunwayData.getShowText().get(2);
        String line4 = im114GameRunwayData.getShowText().get(3);
        String line5 = im114GameRunwayData.getShowText().get(4);
        String content = line1 + line2 + line3 + line4 + line5;
        if (!TextUtils.isEmpty(content)) {
            mDViewSmallGame.setContext(getContext());
            mDViewSmallGame.setLeftImage(0);
            MDView.MdCache mdCache = new MDView.MdCache();
            SpannableString spannableString = new SpannableString(content);
            // The second and fourth lines get the highlight color. Span offsets come from the
            // lengths of the joined parts. Example: parts of length 8, 3, 4 and 2 color [8, 11)
            // and [15, 17).
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F5DB20")), line1.length(), (line1 + line2).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F5DB20")), (line1 + line2 + line3).length(), (line1 + line2 + line3 + line4).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mdCache.setSpannableString(spannableString);
            mdCache.setType(3);
            mDViewSmallGame.cacheMD(mdCache);

            // Rebuilds the same text without the prefix. The offsets must be computed again
            // because the first line is now shorter.
            line1 = im114GameRunwayData.getShowText().get(0);
            content = line1 + line2 + line3 + line4 + line5;
            mGameRunwayString = new SpannableString(content);
            mGameRunwayString.setSpan(new ForegroundColorSpan(Color.parseColor("#F5DB20")), line1.length(), (line1 + line2).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mGameRunwayString.setSpan(new ForegroundColorSpan(Color.parseColor("#F5DB20")), (line1 + line2 + line3).length(), (line1 + line2 + line3 + line4).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * The ticker entry is cached only after Glide delivers the icon, so the message appears when
     * the image is ready. If the load does not complete, nothing is shown.
     */
    public void setGameRunwayView(IM127GameRunway.IM127GameRunwayData data) {
        mDViewSmallGame.setContext(getContext());
        mDViewSmallGame.setLeftImage(0);
        String content = "恭喜 " + data.getUserNickName() + " 在点球大战游戏中参加" + data.getTeamName() + "获得" + data.getGiftName() + " X" + data.getCount();
        // count is the number of digits in the count plus one, and it locates the image slot from
        // the end of the text.
        int count = String.valueOf(data.getCount()).length() + 1;
        final SpannableString spannableString = new SpannableString(content);
        final Drawable[] drawables = new Drawable[1];
        final VerticalImageSpan[] imageSpans = {null};
        SimpleTarget target = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                drawables[0] = resource;
                drawables[0].setBounds(0, 0, DisplayUtils.dp2px(12), DisplayUtils.dp2px(12));
                imageSpans[0] = new VerticalImageSpan(drawables[0]);
                // The image replaces the space before "X". Example: text ending " X12" has length
                // L and count 3, so the span covers [L-4, L-3), which is the space.
                spannableString.setSpan(imageSpans[0], content.length() - count - 1, content.length() - count, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                MDView.MdCache mdCache = new MDView.MdCache();
                mdCache.setSpannableString(spannableString);
                mdCache.setType(3);
                mDViewSmallGame.cacheMD(mdCache);
            }
        };
        Glide.with(this).load(data.getIconUrl()).into(target);

    }

    /**
     * 游戏跑道
     */
    public void setGameRunwayView(IM136GameRunway.IM136GameRunwayData data) {
        // Big wins go to the global message bar with per-part colors and a URL image span that
        // draws the icon resource until the remote image arrives. Other wins take the same
        // icon-after-load path as the IM127 overload.
        if (data.isUpRunwayBig()) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            String line1 = "恭喜 ";
            SpannableString string = new SpannableString(data.getUserNickName());
            string.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE91E")), 0, data.getUserNickName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(line1).append(string);
            String line2 = " 在";
            string = new SpannableString(data.getGameName());
            string.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, data.getGameName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(line2).append(string);
            String line3 = "中抽中";
            string = new SpannableString(data.getGiftName());
            string.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE91E")), 0, data.getGiftName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(line3).append(string);
            int imgSize = DisplayUtils.dp2px(16);
            Drawable icon = getResources().getDrawable(R.mipmap.icon_liwu);
            icon.setBounds(0, 0, imgSize, imgSize);
            string = new SpannableString("[icon]");
            // The "[icon]" placeholder text is covered by the image span, so the icon appears in
            // its place after the gift name.
            string.setSpan(new ChatUrlImageSpan(getContext(), mGlobalMessage.getMessageText(), data.getIconUrl(), icon, imgSize, imgSize), 0, "[icon]".length(), 1);
            builder.append(string);
            String lastText = " X ";
            string = new SpannableString(String.valueOf(data.getCount()));
            string.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, String.valueOf(data.getCount()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(lastText).append(string);
            // No RoomItem is passed, unlike the gift global message below.
            mGlobalMessage.addGlobalMessage(new GlobalMessageBean(builder, null, R.drawable.bg_ff2f53_ff8902));
        } else {
            mDViewSmallGame.setContext(getContext());
            mDViewSmallGame.setLeftImage(0);
            String content = "恭喜 " + data.getUserNickName() + " 在 " + data.getGameName() + " 中获得" + data.getGiftName() + " X" + data.getCount();
            int count = String.valueOf(data.getCount()).length() + 1;
            final SpannableString spannableString = new SpannableString(content);
            final Drawable[] drawables = new Drawable[1];
            final VerticalImageSpan[] imageSpans = {null};
            SimpleTarget target = new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    drawables[0] = resource;
                    drawables[0].setBounds(0, 0, DisplayUtils.dp2px(12), DisplayUtils.dp2px(12));
                    imageSpans[0] = new VerticalImageSpan(drawables[0]);
                    spannableString.setSpan(imageSpans[0], content.length() - count - 1, content.length() - count, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    MDView.MdCache mdCache = new MDView.MdCache();
                    mdCache.setSpannableString(spannableString);
                    mdCache.setType(3);
                    mDViewSmallGame.cacheMD(mdCache);
                }
            };
            Glide.with(this).load(data.getIconUrl()).into(target);
        }
    }

    /**
     * 送礼跑道，全局消息走大跑道
     */
    public void setRunwayView(IM109RunWay.IM109RunWayData data) {
        // A global gift goes to the large bar, with both names filtered for sensitive words and
        // cut to 12 by StringUtils.subStrByChinese. Other gifts go to the small ticker, and only
        // when they carry no system message.
        if (data.getGlobalFlag() == 1) {
            String userNickName = SensitiveWordUtil.getInstance().replace(data.getUserNickName());
            userNickName = StringUtils.subStrByChinese(userNickName, 12);
            String anchorName = SensitiveWordUtil.getInstance().replace(data.getAnchorNickName());
            anchorName = StringUtils.subStrByChinese(anchorName, 12);
            String line2 = data.getGiftName() + " ";

            SpannableStringBuilder builder = new SpannableStringBuilder();
            SpannableString string = new SpannableString(userNickName);
            string.setSpan(new ForegroundColorSpan(Color.parseColor("#1C79FF")), 0, userNickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(string);
            String line1 = " 在 ";
            string = new SpannableString(anchorName);
            string.setSpan(new ForegroundColorSpan(Color.parseColor("#F84EAF")), 0, anchorName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(line1).append(string);
            String line3 = " 直播间赠送了 ";
            string = new SpannableString(line2);
            string.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, line2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(line3).append(string);
            int imgSize = DisplayUtils.dp2px(16);
            Drawable icon = getResources().getDrawable(R.mipmap.icon_liwu);
            icon.setBounds(0, 0, imgSize, imgSize);
            string = new SpannableString("[icon]");
            string.setSpan(new ChatUrlImageSpan(getContext(), mGlobalMessage.getMessageText(), data.getIconUrl(), icon, imgSize, imgSize), 0, "[icon]".length(), 1);
            builder.append(string);
            String lastText = " X ";
            string = new SpannableString(String.valueOf(data.getCount()));
            string.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, String.valueOf(data.getCount()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(lastText).append(string);
            // The RoomItem stays empty unless the dialog manager has a current room. In that case
            // it carries the anchor's id and name plus the current room's play URL.
            RoomItem item = new RoomItem();
            if (LiveDialogManager.isInit() && LiveDialogManager.getInstance().getCurrentRoom() != null) {
                item.setUserId(data.getAnchorId());
                item.setNickName(data.getAnchorNickName());
                item.setUrlPlayAcc(LiveDialogManager.getInstance().getCurrentRoom().getUrlPlayAcc());
            }
            mGlobalMessage.addGlobalMessage(new GlobalMessageBean(builder, item, R.drawable.bg_ac46f9_715bfc));
        } else {
            // When getSysMsg is non-empty, this branch only sets the context and queues nothing.
            mDViewSmall.setContext(getContext());
            if (TextUtils.isEmpty(data.getSysMsg())) {
                // The layout of this text fixes the image offset below: " 送给 " is four characters,
                // then one space after the anchor's name, then the gift name.
                String content = data.getUserNickName() + " 送给 " + data.getAnchorNickName() + " " + data.getGiftName() + "  X " + data.getCount();
                final int userNameLength = data.getUserNickName().length();
                final int anchorNameLength = data.getAnchorNickName().length();
                final int giftNameLength = data.getGiftName().length();
                final SpannableString spannableString = new SpannableString(content);
                final Drawable[] drawables = new Drawable[1];
                final VerticalImageSpan[] imageSpans = {null};
                SimpleTarget target = new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        drawables[0] = resource;
                        drawables[0].setBounds(0, 0, DisplayUtils.dp2px(12), DisplayUtils.dp2px(12));
                        imageSpans[0] = new VerticalImageSpan(drawables[0]);
                        // The image covers the first of the two spaces after the gift name.
                        // Example: user "ab", anchor "cd" and gift "e" give 2 + 4 + 2 + 1 + 1 =
                        // 10, which is the space right after "e".
                        spannableString.setSpan(imageSpans[0], userNameLength + 4 + anchorNameLength + 1 + giftNameLength, userNameLength + 4 + anchorNameLength + 1 + giftNameLength + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        RoomItem roomItem = new RoomItem(data.getAnchorId(), null, "", null, null);
                        // The clickable span and a white color span both cover the whole text; the
                        // ticker entry is cached only after the icon has loaded.
                        spannableString.setSpan(new RunwayClickableSpan(roomItem), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.white)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        MDView1.MdCache mdCache = new MDView1.MdCache();
                        mdCache.setSpannableString(spannableString);
                        mdCache.setType(1);
                        mDViewSmall.cacheMD(mdCache);
                    }
                };
                Glide.with(this).load(data.getIconUrl()).into(target);
            }
        }
    }

    /**
     * Draws its text in the paint's link color without an underline. onClick does nothing, so
     * clicking has no effect.
     */
    private class RunwayClickableSpan extends ClickableSpan {
        private RoomItem roomItem;

        public RunwayClickableSpan(RoomItem roomItem) {
            this.roomItem = roomItem;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(@NonNull View widget) {
        }
    }

    /**
     * 获奖跑道信息
     */
    public void setRunwayView(IM140Win.IM140Data data) {
        // Builds a lucky-wheel win message with alternating plain and highlighted parts: nickname,
        // multiplier and amount are highlighted. No entry is queued when the nickname is empty.
        mDViewSmall.setContext(getContext());
        if (!TextUtils.isEmpty(data.getNickname())) {
            String line1 = data.getNickname();
            String line2 = StringUtil.formatNumber(data.getWinKucoin());
            String line3 = StringUtil.formatNumber(data.getTimes()) + "倍";

            SpannableStringBuilder builder = new SpannableStringBuilder();
            SpannableString string = new SpannableString("幸运转盘: ");
            string.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, "幸运转盘: ".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(string);
            string = new SpannableString(line1);
            string.setSpan(new ForegroundColorSpan(Color.parseColor("#F8D563")), 0, line1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(string);
            String line4 = " 在幸运转盘中";
            string = new SpannableString(line4);
            string.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, line4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(string);
            string = new SpannableString(line3);
            string.setSpan(new ForegroundColorSpan(Color.parseColor("#F8D563")), 0, line3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(string);
            String line5 = "，获得";
            string = new SpannableString(line5);
            string.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, line5.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(string);
            string = new SpannableString(line2);
            string.setSpan(new ForegroundColorSpan(Color.parseColor("#F8D563")), 0, line2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(string);
            String line6 = "幸运星";
            string = new SpannableString(line6);
            string.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, line6.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(string);
            MDView1.MdCache mdCache = new MDView1.MdCache();
            mdCache.setSpannableStringBuilder(builder);
            mdCache.setType(3);
            mDViewSmall.cacheMD(mdCache);
        }
    }

    /**
     * 私聊
     */
    public void setRunwayView(IM1C2CChat.IM1C2CChatData data) {
        // Queues the private message text unstyled as ticker type 2; an empty message queues
        // nothing.
        mDViewSmall.setContext(getContext());
        if (!TextUtils.isEmpty(data.getMessage())) {
            String content = data.getMessage();
            SpannableString spannableString = new SpannableString(content);
            MDView1.MdCache mdCache = new MDView1.MdCache();
            mdCache.setSpannableString(spannableString);
            mdCache.setType(2);
            mDViewSmall.cacheMD(mdCache);
        }
    }

    /**
     * Clears and hides the game ticker. Only clearCache in setGameRunwayView touches this view
     * again, so nothing here makes it visible.
     */
    public void clearGameView() {
        mDViewSmallGame.clearCache();
        mDViewSmallGame.setVisibility(GONE);
    }

    /**
     * 活动排名主播开播通知
     */
    public void setRunwayView(IM133StartLiveNotifty.IM133StartLiveNotiftyData data) {
        // Places 1, 2 and 3 use title words in place of the numbered form. Only the nickname is
        // highlighted; its span runs from the end of activity plus title to the end of the
        // nickname.
        mDViewSmall.setContext(getContext());
        String activity = "\"" + data.getActivityName() + "\" ";
        String title = "第" + data.getRank() + "名 ";
        if (data.getRank() == 1) {
            title = "冠军 ";
        } else if (data.getRank() == 2) {
            title = "亚军 ";
        } else if (data.getRank() == 3) {
            title = "季军 ";
        }
        String nickName = data.getNickName();
        String msg = activity + title + nickName + " 开播了，大家快去Ta的直播间围观。";
        if (!TextUtils.isEmpty(msg)) {
            mDViewSmall.setContext(getContext());
            MDView1.MdCache mdCache = new MDView1.MdCache();
            SpannableString spannableString = new SpannableString(msg);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF661")), (activity + title).length(), (activity + title + nickName).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mdCache.setSpannableString(spannableString);
            mdCache.setType(2);
            mDViewSmall.cacheMD(mdCache);
        }
    }

    /**
     * Returns the header to its empty state for reuse. It drops every pending Handler task,
     * including the follow prompt and the game ticker, disposes the subscriptions, clears all
     * cached values, and stops the flipper on its first page.
     */
    public void removeAllRunnableAndDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        SwitchSchedulers.unsubscribe(mRecordDisposable);
        SwitchSchedulers.unsubscribe(mPusherDisposable);
        enterRoomBean = null;
        tvLiveRoomTopName.setText("");
        preGiftAnchorLevel = -1;
        tvLiveRoomTopUpLevel.setText("");
        preProgress = 0;
        anchorExpProgress.setProgress(0);
        tvshine.setText("");
        tvStar.setText("");
        preExp = 0;
        preSun = 0;
        preStar = 0;
        isPusherRoom = false;
        ivLiveRoomFollow.setVisibility(GONE);
        ivLiveRoomTopAvatar.setImageResource(R.mipmap.ic_launcher_icon);
        rvLiveRoomTopList.scrollToPosition(0);
        mDViewSmall.clearCache();
        mDViewSmallGame.clearCache();
        liveRoomTopAudienceListAdapter.clear();
        // The first child is shown before stopping, so the next startFlipping in setRoomInfo
        // begins on the star page.
        mViewFlipper.setDisplayedChild(0);
        mViewFlipper.stopFlipping();
        hasWindowFocus = true;
    }

    /**
     * Unregisters before the reset so no event handler runs against the cleared state. The bus
     * registration is renewed the next time the view is attached.
     */
    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        removeAllRunnableAndDestroy();
        super.onDetachedFromWindow();
    }

    /**
     * Tied to the main looper, so every runnable posted here touches views on the UI thread. Field
     * initialisers run before the constructor body, so this exists before setRoomInfo can post.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    Runnable mShowFollowDialog = new Runnable() {
        @Override
        public void run() {
            // Runs 30 seconds after setRoomInfo. The prompt is skipped if the window has lost
            // focus or the dialog manager is gone by then.
            if (hasWindowFocus && LiveDialogManager.isInit()) {
                LiveDialogManager.getInstance().showFollowDialog();
            }
        }
    };

    /**
     * Unlike the click paths, this calls LiveDialogManager.getInstance() without first checking
     * isInit.
     */
    public void showGuardDetailDialog() {
        if (enterRoomBean != null) {
            LiveDialogManager.getInstance().showGuardDetailDialog(getRoleForUser(), enterRoomBean.getGuardType(), enterRoomBean.getDueTime());
        }
    }

    /**
     * decodeViewTo must be a ViewGroup, because it is cast for removeView and addView. A previous
     * animation view found by id is removed first, so at most one runs at a time.
     */
    public void runBuyGuardSvga(View decodeViewTo, IM107BuyGuard.IM107BuyGuardData data) {
        BuyGuardAnimalView lastChild = decodeViewTo.findViewById(R.id.id_goumai_shouhu_views);
        if (lastChild != null && lastChild.getParent() != null) {
            ((ViewGroup) decodeViewTo).removeView(lastChild);
        }
        BuyGuardAnimalView addChild = new BuyGuardAnimalView(getContext());
        addChild.setId(R.id.id_goumai_shouhu_views);
        // 动画飞到守护列表
        int[] mLocation = new int[2];
        // The guard-list button's screen position is the point the animation flies to, so that
        // button must already be laid out when this runs.
        rlToGuardList.getLocationOnScreen(mLocation);
        addChild.setGuardData(data);
        addChild.setOutLocation(mLocation);
        ((ViewGroup) decodeViewTo).addView(addChild);
    }

    /**
     * Ids longer than seven digits show only their last seven. Example: 123456789 shows "3456789".
     */
    public void setRoomId(long roomId) {
        String idStr = String.valueOf(roomId);
        if (idStr.length() > 7) {
            mRoomIdView.setText("有你ID：" + idStr.substring(idStr.length() - 7));
        } else {
            mRoomIdView.setText("有你ID：" + idStr);
        }
    }

    /**
     * Writes the given time string into the anchor-name view, replacing the name set by
     * setRoomInfo.
     */
    public void setTime(String liveTime) {
        tvLiveRoomTopName.setText(liveTime);
    }
}
