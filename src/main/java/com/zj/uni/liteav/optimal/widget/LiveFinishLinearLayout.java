/*
 * Fills an overlay shown when a live stream ends with the anchor's avatar, blurred background,
 * name, ID, level icons, audience count and follow button. setParams must supply the activity and
 * anchor id first; attaching then registers with EventBus and starts a network fetch of the
 * anchor's user info, whose result is shown either through roomItem or straight from the response.
 * Follow clicks are only posted as an event, and the button changes when a follow-success event
 * comes back through onEvent. Detaching cancels pending requests, clears the texts and unregisters
 * from EventBus.
 */
package com.zj.uni.liteav.optimal.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.renderscript.RSRuntimeException;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.fragment.userdetail.UserDetailFragment;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.liteav.ui.widget.ImageFilter;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.data.UserInfo;
import com.zj.uni.support.result.UserInfoResult;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.support.widget.round.RoundImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 直播结束页面。
 * 获取并展示主播信息：昵称，头像，关注。
 */
public class LiveFinishLinearLayout extends RelativeLayout {


    @BindView(R.id.iv_live_finish_head)
    RoundImageView ivLiveFinishHead;
    @BindView(R.id.tv_live_finish_name)
    TextView tvLiveFinishName;
    @BindView(R.id.focus_on_btn)
    TextView tvLiveFinishFocus;
    @BindView(R.id.tv_live_finish_audience)
    TextView tvLiveFinishAudience;
    @BindView(R.id.tv_live_finish_goto_user_page)
    TextView tvLiveFinishGotoUserPage;
    @BindView(R.id.tv_live_finish_goto_user_back_home)
    TextView tvLiveFinishGotoUserBackHome;
    @BindView(R.id.img_bgbg)
    ImageView img_bgbg;
    @BindView(R.id.tv_uni)
    TextView tv_uni;
    @BindView(R.id.tv_age)
    ImageView tv_age;
    @BindView(R.id.tv_anchor_level)
    ImageView tv_anchor_level;
    @BindView(R.id.tv_user_level)
    ImageView tv_user_level;

    /**
     * Used by onClick to open the user page and to finish the screen, so setParams must run before
     * those buttons are tapped.
     */
    private FragmentActivity mActivity;
    private boolean isAnchorSelf;
    private RoomItem roomItem;
    /**
     * Anchor id used both for the user-info request and for opening the detail page; it stays 0
     * until setParams sets it.
     */
    long anchorId;

    public LiveFinishLinearLayout(Context context) {
        this(context, null);
    }

    /**
     * Holds the request subscriptions so onDetachedFromWindow can cancel them; clear() keeps the
     * container usable if the view is attached again.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();


    public LiveFinishLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this view before binding because ButterKnife looks the ids
        // up among these children and throws when a required one is missing.
        View.inflate(context, R.layout.widget_live_finish, this);
        ButterKnife.bind(this);
        mObservable = Observable.interval(0, 1000, TimeUnit.MILLISECONDS);
        // Returning true consumes every touch that reaches this layout, so touches don't fall
        // through to views underneath the overlay.
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Must be called before the view is attached, since attaching starts the request with
     * anchorId. A null roomItem means the anchor's own live ended: the id comes from the logged-in
     * user and roomItem stays null, so the fetched info is shown directly for that case.
     */
    public void setParams(FragmentActivity activity, RoomItem roomItem) {
        this.mActivity = activity;
        if (roomItem == null) {//主播结束绑定
            isAnchorSelf = true;
            anchorId = UserUtils.getUserInfo().getUserId();
        } else {
            isAnchorSelf = false;
            this.roomItem = roomItem;
            anchorId = roomItem.getUserId();
        }
    }

    private Observable<Long> mObservable;
    private Disposable mDisposable;


    private void getTargetAnchorInfo() {//主播信息的接口
        // Runs the request on the io scheduler and delivers the result on the main thread, because
        // onSuccess writes to views.
        DefaultRetrofitAPI.api()
                .getTargetUserInfo(anchorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserInfoResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registering the subscription here lets detach dispose it, so a late
                        // response doesn't update a detached view.
                        compositeDisposable.add(d);
                    }


                    @Override
                    public void onSuccess(UserInfoResult targetUserResultBean) {
                        // When the response has no data, neither branch runs and the page keeps
                        // its layout defaults.
                        UserInfo userInfo = targetUserResultBean.getData();
                        // Updates roomItem when both the response data and roomItem exist; the
                        // anchor-self case fills the page straight from the response data.
                        if (userInfo != null && roomItem != null) {
                            roomItem.setNickName(userInfo.getNickName());
                            roomItem.setAvatarUrl(userInfo.getAvatarUrl());
                            roomItem.setAnchorLevel((int)userInfo.getAnchorLevel());
                            roomItem.setAttention(userInfo.getAttention());
                            // Only these fields are copied; sex and the audience counts shown by
                            // setTargetUserInfo still come from the roomItem passed to setParams.
                            roomItem.setUserId(userInfo.getUserId());
                            roomItem.setUserLevel((int) userInfo.getUserLevel());
                            setTargetUserInfo();
                        } else if (userInfo != null) {
                            Glide.with(getContext()).load(userInfo.getAvatarUrl()).apply(new RequestOptions()
                                    .placeholder(R.mipmap.ic_launcher_icon)).into(ivLiveFinishHead);
                            setBackgroundBlurImage(img_bgbg, userInfo.getAvatarUrl());
                            tvLiveFinishName.setText(userInfo.getNickName());
                            tv_uni.setText("有你ID：" + userInfo.getUserId());
                            tv_anchor_level.setImageResource(UserUtils.getAnchorLevelId((int) userInfo.getAnchorLevel()));
                            tv_user_level.setImageResource(UserUtils.getUserLevelId((int) userInfo.getUserLevel()));
                            // The anchor's own page has no follow button.
                            tvLiveFinishFocus.setVisibility(GONE);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // Failure only goes to BaseObserver's handling; the page keeps its
                        // unfilled state.
                        super.onFailure(code, message);
                    }
                });
    }

    /**
     * Renders every field from roomItem and does nothing when it is null, i.e. in the anchor-self
     * case.
     */
    private void setTargetUserInfo() {
        if (roomItem != null) {
            ivLiveFinishHead.setBorderColor(Color.parseColor("#EEEEEE"));
            ivLiveFinishHead.setBorderWidth(1);
            Glide.with(getContext()).load(roomItem.getAvatarUrl()).apply(new RequestOptions()
                    .placeholder(R.mipmap.ic_launcher_icon)).into(ivLiveFinishHead);
            setBackgroundBlurImage(img_bgbg,roomItem.getAvatarUrl());
            tvLiveFinishName.setText(roomItem.getNickName());
            tv_uni.setText("有你ID："+roomItem.getUserId());
            // Sex value 1 picks the male icon; any other value, including 0, picks the female
            // icon.
            if (roomItem.getSex()==1) {
                tv_age.setBackgroundResource(R.mipmap.nan_zhuce);
            } else {
                tv_age.setBackgroundResource(R.mipmap.nv_zhuce);
            }
            tv_anchor_level.setImageResource(UserUtils.getAnchorLevelId(new Long(roomItem.getAnchorLevel()).intValue()));
            tv_user_level.setImageResource(UserUtils.getUserLevelId(new Long(roomItem.getUserLevel()).intValue()));
            // Uses audienceSize unless it is 0, then falls back to audienceNum: size 0 and num 35
            // gives "35人看过", size 12 gives "12人看过".
            tvLiveFinishAudience.setText((roomItem.getAudienceSize() == 0 ? roomItem.getAudienceNum() : roomItem.getAudienceSize()) + "人看过");
            setFollowButton(roomItem.isAttention());
        }
    }

    /**
     * When already followed, the button is made INVISIBLE (it keeps its space), greyed and
     * disabled; otherwise it is visible, white and clickable.
     */
    private void setFollowButton(boolean isAttention) {
        if (isAttention) {
            tvLiveFinishFocus.setVisibility(INVISIBLE);
            tvLiveFinishFocus.setText("已关注");
            tvLiveFinishFocus.setTextColor(Color.parseColor("#999999"));
            tvLiveFinishFocus.setBackgroundResource(R.drawable.bg_stroke_999999_999);
            tvLiveFinishFocus.setEnabled(false);
        } else {
            tvLiveFinishFocus.setVisibility(VISIBLE);
            tvLiveFinishFocus.setText("关注");
            tvLiveFinishFocus.setTextColor(Color.parseColor("#ffffff"));
            tvLiveFinishFocus.setBackgroundResource(R.drawable.bg_stroke_ffffff);
            tvLiveFinishFocus.setEnabled(true);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration comes before the request so a follow result posted meanwhile still reaches
        // onEvent; onDetachedFromWindow undoes it.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        getTargetAnchorInfo();
    }

    @OnClick({R.id.focus_on_btn, R.id.tv_live_finish_goto_user_page, R.id.tv_live_finish_goto_user_back_home})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.focus_on_btn://关注
                // Does not update the button; it only posts an attention event with true, and the
                // button changes once onEvent receives ROOM_USER_FOLLOW_SUCCESS.
                EventBus.getDefault().post(new FragmentEvent( FragmentEventKey.EVENT_USER_ATTENTION_ROOM, true));
                break;
            case R.id.tv_live_finish_goto_user_page://用户详情
                RouterFragmentActivity.start(mActivity, true, UserDetailFragment.class, anchorId);
                break;
            case R.id.tv_live_finish_goto_user_back_home://返回首页
                mActivity.finish();
                break;
        }
    }

    @Subscribe
    public void onEvent(FragmentEvent event) {
        // Only the follow-success key is handled; its booleanData decides the followed or
        // not-followed look.
        if(event.msg == FragmentEventKey.ROOM_USER_FOLLOW_SUCCESS)
        setFollowButton(event.booleanData);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Reset so a reattached instance doesn't briefly show the previous anchor's avatar, name
        // or audience count.
        ivLiveFinishHead.setImageResource(R.mipmap.ic_launcher_icon);
        tvLiveFinishName.setText("");
        tvLiveFinishAudience.setText("");
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        // Unregistered before super so no event handler runs on the detached view.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }


    /**
     * Loads the avatar at a tenth of the screen size, e.g. 1080x1920 becomes 108x192, center-crops
     * it, then blurs with radius 12; the small size keeps the blur cheap. Hardware bitmaps are
     * disallowed because the blur must read the pixels.
     */
    public void setBackgroundBlurImage(final ImageView imageView, String url) {
        // Without a context, Glide can't be started, so nothing is loaded and the image view is
        // left unchanged.
        if (getContext() != null) {
            Glide.with(getContext()).asBitmap().load(url).apply(new RequestOptions().override((int) (DisplayUtils.getWidthPixels() * 0.1f), (int) (DisplayUtils.getHeightPixels() * 0.1f)).error(R.mipmap.login_back).centerCrop().disallowHardwareConfig()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    if (imageView != null) {
                        imageView.setImageResource(R.mipmap.login_back);
                    }
                }

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (imageView != null) {
                        try {
                            // The blur runs on the main thread inside Glide's callback and may
                            // throw an out-of-memory error or a RenderScript error, both caught
                            // below.
                            Bitmap bitmap = ImageFilter.blurBitmap(getContext(), resource, 12);
                            imageView.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
                        } catch (OutOfMemoryError e) {
                            // On out-of-memory it trims Glide's memory, notifies Cache, requests a
                            // collection and shows the fallback background.
                            Glide.get(LiveFinishLinearLayout.this.getContext()).onLowMemory();
                            Cache.notifyMemoryLow();
                            System.gc();
                            imageView.setImageResource(R.mipmap.login_back);
                        } catch (RSRuntimeException e) {
                            // A RenderScript failure shows the same fallback background as a
                            // failed load.
                            imageView.setImageResource(R.mipmap.login_back);
                        }
                    }
                }
            });
        }
    }
}
