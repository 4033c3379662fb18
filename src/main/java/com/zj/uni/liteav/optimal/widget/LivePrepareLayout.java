/*
 * Drives the pre-broadcast setup panel: it inflates the layout, fills a random-title pool from a
 * string array, shows the city from a location fix, tracks one selected share channel, and shows
 * the cover image with its review label. Taps arrive through onClickButtonListener, which logs an
 * analytics event and then either toggles a share icon or posts a FragmentEvent on the EventBus
 * for the host to act on. The host feeds state back through setLiveAuthenResult,
 * updateLiveAuthenBean, updateCoverImage, setCoverStateLoading, setAMapLocation and onEvents. The
 * start and upload buttons both pass through checkAuthenAndUpdateCover, which stays blocked until
 * setLiveAuthenResult has stored an auth bean.
 */
package com.zj.uni.liteav.optimal.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zj.uni.MyApplication;
import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.BaseActivity;
import com.zj.uni.fragment.WebViewFragment;
import com.zj.uni.fragment.me.addtel.AboutMeAddPhoneFragment;
import com.zj.uni.fragment.me.addtel.BindPhoneFragment;
import com.zj.uni.fragment.me.auth.AuthInfoFragment;
import com.zj.uni.liteav.optimal.manager.LiveDialogManager;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.support.config.APIConfig;
import com.zj.uni.support.data.LiveAuthenBean;
import com.zj.uni.support.data.UserInfo;
import com.zj.uni.support.im.entity.IM122AchorCertificationResult;
import com.zj.uni.support.storage.Preferences;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.EnvironmentUtils;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.support.widget.round.RoundImageView;
import com.zj.uni.utils.CpuUtils;
import com.zj.uni.utils.dialog.CenterTipDialog;
import com.zj.uni.utils.umeng.UMengConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class LivePrepareLayout extends FrameLayout {

    private static final String PACKAGE_URL_SCHEME = "package:";
    @BindView(R.id.live_room_title)
    EditText liveRoomTitle;
    @BindView(R.id.iv_edit_img)
    TextView tvEditImg;
    @BindView(R.id.iv_city_pop)
    ImageView iv_city_pop;
    @BindView(R.id.location_city_name)
    TextView locationCityName;
    @BindView(R.id.iv_loading)
    ImageView ivLoading;
    @BindView(R.id.iv_add_photo)
    RoundImageView mPageImg;
    @BindView(R.id.iv_random_title)
    ImageView ivRandomTitle;
    @BindView(R.id.hd_name)
    TextView hd_name;
    protected AnimationDrawable mLoadingAnimation;
    List<String> liveTitleArray = new ArrayList<>();
    private BaseActivity mActivity;
    /**
     * Set by the host through setUpdateCover; when true, the start path skips every cover-URL
     * check and posts the start event.
     */
    private boolean updateCover;
    /**
     * True while a cover upload is shown as loading; the start button answers with a toast and
     * does nothing until it is cleared.
     */
    private boolean loadingCover = false;
    // 272 表示未选择分享渠道
    private int shareChannel = 272;
    /**
     * Stays null until setLiveAuthenResult runs; while null, start and upload only ask the host to
     * fetch the auth data.
     */
    private LiveAuthenBean mLiveAuthenBean;
    /**
     * Per-user preference key of the form "livestate" plus the user id, built in
     * onAttachedToWindow and passed to the UserUtils look-state calls.
     */
    private String liveState;

    public LivePrepareLayout(Context context) {
        this(context, null);
        // mActivity is set only here, after the two-argument constructor has already finished, so
        // that constructor runs with it unset. The cast requires the context to be a BaseActivity.
        mActivity = (BaseActivity) context;
    }

    /**
     * Opens the system app-details settings screen for this package, for example "package:" plus
     * the package name, so the user can grant permissions by hand.
     */
    public void startPermissionsActivitys(){
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse(PACKAGE_URL_SCHEME + EnvironmentUtils.getPackageName());
        intent.setData(uri);
        mActivity.startActivity(intent);
    }

    public LivePrepareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated before ButterKnife.bind, or the @BindView fields stay null.
        inflate(context, R.layout.widget_live_prepare, this);
        ButterKnife.bind(this);
        String[] livetitle = MyApplication.getApplication().getApplicationContext().getResources().getStringArray(R.array.liveTitle);
        for (int i = 0; i < livetitle.length; i++) {
            liveTitleArray.add(livetitle[i]);
        }
        // This location branch is the same as the location tap in onClickButtonListener. With the
        // service off, the city shows the fallback text; otherwise the host is asked to fetch a
        // fix, which comes back through setAMapLocation.
        if (!CpuUtils.isLocServiceEnable(context)){
            setNoLocation();
            if (LiveDialogManager.isInit()){
                LiveDialogManager.getInstance().RoomManageraddressDialogFragment(mActivity);
            }
        } else {
            EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_FETCH_LOCATION_ACTION));
        }
        // Writes a quality value of 3 to preferences on every construction; commit writes it
        // synchronously.
        Preferences.edit().putInt("HD_size",3).commit();
        liveRoomTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                UMengConfig.onEvent("Uni_3010001");
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        liveState = "livestate"+Cache.getUserInfo().getUserId();
        // Posting waits for layout to finish before the friend_im icon is looked up. Because the
        // panel toggles, the first attach moves shareChannel from 272 to 274 and selects that
        // icon, while a later attach with 274 still set turns it back off.
        post(() -> showShareHintPanel(findViewById(R.id.friend_im)));
    }

    /**
     * Keeps at most one share icon selected. A second tap on the same icon clears it and sets 272.
     * For example, tapping wechat_im while friend_im holds 274 sets 273, deselects the friend icon
     * and selects the wechat icon. A null view resets the channel and clears the last selection.
     */
    private void showShareHintPanel(View v) {
        if (v == null) {
            if (mTempSelectView != null) {
                mTempSelectView.setSelected(false);
            }
            shareChannel = 272;
        } else {
            switch (v.getId()) {
                case R.id.friend_im:
                    if (shareChannel != 274) {
                        shareChannel = 274;
                    } else {
                        shareChannel = 272;
                    }
                    break;

                case R.id.wechat_im:
                    if (shareChannel != 273) {
                        shareChannel = 273;
                    } else {
                        shareChannel = 272;
                    }
                    break;

                case R.id.qq_im:
                    if (shareChannel != 275) {
                        shareChannel = 275;
                    } else {
                        shareChannel = 272;
                    }
                    break;

                case R.id.zone_im:
                    if (shareChannel != 276) {
                        shareChannel = 276;
                    } else {
                        shareChannel = 272;
                    }
                    break;
                default:
                    shareChannel = 272;
                    break;
            }
            // Only a real selection updates mTempSelectView; on deselect, only the tapped view is
            // cleared.
            if (shareChannel == 272) {
                v.setSelected(false);
            } else {
                if (mTempSelectView != null) {
                    mTempSelectView.setSelected(false);
                }
                v.setSelected(true);
                mTempSelectView = v;
            }
        }
    }

    /**
     * Last icon marked selected, kept so that picking another channel can clear it.
     */
    private View mTempSelectView;

    /**
     * One of 272 to 276, as set by showShareHintPanel.
     */
    public int getShareChannel() {
        return shareChannel;
    }

    /**
     * A fix with a non-empty city changes the text only while the location service is on; with the
     * service off it leaves the view unchanged. A null fix or a missing city shows the fallback
     * city and the pop icon.
     */
    public void setAMapLocation(AMapLocation aMapLocation){
        if (aMapLocation != null && aMapLocation.getCity() != null && !aMapLocation.getCity().isEmpty()){
            if (CpuUtils.isLocServiceEnable(MyApplication.getApplication())){
                locationCityName.setText(String.valueOf(aMapLocation.getCity()));;
                iv_city_pop.setVisibility(View.GONE);
            }
        }else {
            locationCityName.setText("火星");
            iv_city_pop.setVisibility(View.VISIBLE);
        }

    }

    public void setNoLocation(){
        locationCityName.setText("火星");
        iv_city_pop.setVisibility(View.VISIBLE);
    }

    /**
     * Applies a pushed certification result to the stored bean: type 0 sets audit status 3, type 1
     * sets 2, and any other type leaves the status alone but still replaces the cause. Nothing
     * happens before setLiveAuthenResult has stored a bean.
     */
    public void updateLiveAuthenBean(IM122AchorCertificationResult.IM122AchorCertificationResultData data) {
        if (mLiveAuthenBean != null) {
            if (data.getType() == 0) {
                mLiveAuthenBean.setAuditStatus(3);
            } else if (data.getType() == 1) {
                mLiveAuthenBean.setAuditStatus(2);
            }
            mLiveAuthenBean.setCause(data.getMessage());
        }
    }

    public void setUpdateCover(boolean updateCover) {
        this.updateCover = updateCover;
    }

    /**
     * Ends any loading state and shows the cover. A state of 0 labels it as pending review, and
     * any other state offers a cover change. For a non-empty URL, a rejection toast appears only
     * when state is 2 and the URL differs from the one last saved under "cover_authen_url", so
     * each rejected URL is announced once. An empty URL skips both the toast and the save.
     */
    public void updateCoverImage(String coverUrl, int state) {
        loadingCover = false;
        if (mLoadingAnimation != null && mLoadingAnimation.isRunning()) {
            mLoadingAnimation.stop();
        }
        ivLoading.setVisibility(GONE);
        mPageImg.setVisibility(VISIBLE);
        if (0 == state) {
            tvEditImg.setText("待审核");
        } else {
            tvEditImg.setText("更换封面");
        }
        Glide.with(mActivity)
                .load(coverUrl)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.ic_launcher_icon)
                        .dontAnimate()
                        .error(R.mipmap.ic_launcher_icon))
                .into(mPageImg);
        if (!TextUtils.isEmpty(coverUrl)) {
            if (state == 2 && !Preferences.getString("cover_authen_url", "").equals(coverUrl)) {
                PromptUtils.getInstance().showShortToast("您的开播封面被驳回");
            }
            Preferences.edit().putString("cover_authen_url", coverUrl).commit();
        }
    }

    /**
     * Switches between an animated GIF spinner and the cover image, and sets loadingCover so the
     * start path can refuse while an upload is in progress.
     */
    public void setCoverStateLoading(boolean loading) {
        if (loading) {
            loadingCover = true;
            ivLoading.setVisibility(VISIBLE);
            Glide.with(mActivity).asGif()
                    .load(R.mipmap.loading)
                    .into(ivLoading);
            mPageImg.setVisibility(GONE);
        } else {
            loadingCover = false;
            if (mLoadingAnimation != null && mLoadingAnimation.isRunning()) {
                mLoadingAnimation.stop();
            }
            ivLoading.setVisibility(GONE);
            mPageImg.setVisibility(VISIBLE);
        }
    }

    /**
     * Stores the bean, puts the user's nickname in the title, and shows the bean's cover with its
     * status. The bean must be non-null because it is read at once. The audit prompts below apply
     * only to users whose isAnchor is 0.
     */
    public void setLiveAuthenResult(LiveAuthenBean liveAuthenBean) {
        this.mLiveAuthenBean = liveAuthenBean;
        UserInfo userInfo = Cache.getUserInfo();
        liveRoomTitle.setText(userInfo.getNickName());
        updateCoverImage(mLiveAuthenBean.getECoverUrl(), liveAuthenBean.getEStatus());

        if (userInfo.getIsAnchor() == 0){
            // A rejection dialog shows only when getlookstate is true for this user's key;
            // putlookstate is called first. checkAuthenAndUpdateCover calls removelookstate, which
            // re-arms it.
            if (liveAuthenBean.getAuditStatus() == 2 && UserUtils.getlookstate(liveState)){
                UserUtils.putlookstate(liveState);
                CenterTipDialog.getDefault().showTipDialog(mActivity, "审核未通过", liveAuthenBean.getCause(), "取消", "重新认证",
                        new CenterTipDialog.OnClickListenerAdapter() {
                            @Override
                            public void onRightBtnClick() {
                                RouterFragmentActivity.start(LivePrepareLayout.this.getContext(), AuthInfoFragment.class, "0");
                            }
                        });
            } else if (liveAuthenBean.getAuditStatus() == 0) {
                CenterTipDialog.getDefault().showTipDialog(mActivity, "实名认证 ", "还未实名认证", "取消", "立即认证",
                        new CenterTipDialog.OnClickListenerAdapter() {
                            @Override
                            public void onRightBtnClick() {
                                // Users without a mobile number are sent to bind a phone before
                                // they can reach the certification form. The form gets "0" or "1"
                                // depending on whether broker is 0.
                                if (TextUtils.isEmpty(Cache.getUserInfo().getMobile())){
                                    RouterFragmentActivity.start(mActivity, BindPhoneFragment.class,2,"",
                                            86,"0",false);
                                } else {
                                    RouterFragmentActivity.start(mActivity, AuthInfoFragment.class,mLiveAuthenBean.getBroker() == 0 ? "0" : "1");
                                }
                            }
                        });
            } else if (liveAuthenBean.getAuditStatus() == 3){
                // Status 3 marks the cached user as an anchor and saves it back. Later start taps
                // then skip the status 0, 1 and 2 prompts for this user.
                userInfo.setIsAnchor(1);
                Cache.addUserInfo(userInfo);
            }
        }
    }

    /**
     * Routes taps from views inside the layout; nothing in the shown code attaches this method, so
     * the host must forward clicks here. Each share row forwards its inner icon so that
     * showShareHintPanel can toggle it.
     */
    public void onClickButtonListener(View v) {
        switch (v.getId()) {
            case R.id.friend_im_layout:
                UMengConfig.onEvent("Uni_3010007");
                showShareHintPanel(findViewById(R.id.friend_im));
                break;
            case R.id.wechat_im_layout:
                UMengConfig.onEvent("Uni_3010007");
                showShareHintPanel(findViewById(R.id.wechat_im));
                break;
            case R.id.qq_im_layout:
                UMengConfig.onEvent("Uni_3010007");
                showShareHintPanel(findViewById(R.id.qq_im));
                break;
            case R.id.zone_im_layout:
                UMengConfig.onEvent("Uni_3010007");
                showShareHintPanel(findViewById(R.id.zone_im));
                break;
            case R.id.cancle_im:
                UMengConfig.onEvent("Uni_3010008");
                EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_CLOSE_LIVE_ROOM));
                break;
            case R.id.flipping_layout:
                UMengConfig.onEvent("Uni_3010009");
                EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.FLIPPING));
                break;
            case R.id.beauty_layout:
                UMengConfig.onEvent("Uni_3010012");
                // The panel hides itself before the host is asked to open beauty settings.
                setVisibility(GONE);
                EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.BEAUTY));
                break;
            case R.id.clause_tv:
                UMengConfig.onEvent("Uni_3010010");
                RouterFragmentActivity.start(getContext(), WebViewFragment.class, "有你管理条例",
                        APIConfig.getAgreementHost() + "Regu_Management.html");
                break;
            case R.id.start_live_btn:
                UMengConfig.onEvent("Uni_3010011");
                checkAuthenAndUpdateCover(false);
                break;
            case R.id.upload_layout:
                UMengConfig.onEvent("Uni_3010002");
                checkAuthenAndUpdateCover(true);
                break;
            case R.id.location_city_name:
            case R.id.location_im:
                //获取定位
                UMengConfig.onEvent("Uni_3010006");
                if (!CpuUtils.isLocServiceEnable(mActivity)){
                    setNoLocation();
                    if (LiveDialogManager.isInit()){
                        LiveDialogManager.getInstance().RoomManageraddressDialogFragment(mActivity);
                    }
                }else {
                    EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_FETCH_LOCATION_ACTION));
                }
                break;
            case R.id.iv_random_title:
                //直播标题
                UMengConfig.onEvent("Uni_3010003");
                setLiveTilte();
                break;
            case R.id.hd_name:
            case R.id.tv_hd_name:
                //显示画質選項
                UMengConfig.onEvent("Uni_3010004");
                if (LiveDialogManager.isInit()){
                    LiveDialogManager.getInstance().showMessageHdDialog();
                }
                break;
        }
    }

    /**
     * Picks a uniform index into the title pool; an empty string array would make nextInt throw.
     */
    private void setLiveTilte() {
        int temp = new Random().nextInt(liveTitleArray.size());
        liveRoomTitle.setText(liveTitleArray.get(temp));
    }

    /**
     * Gate shared by the start button (false) and the upload button (true). Checks run in order:
     * auth bean loaded, phone number bound, then audit status 0, 1, 2 or 3. Any other status does
     * nothing.
     */
    private void checkAuthenAndUpdateCover(boolean clickUpdate) {
        if (mLiveAuthenBean == null) {
            EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_FETCH_OPEN_LIVE_AUTHEN));
            PromptUtils.getInstance().showShortToast("获取开播信息中，请稍后····");
            return;
        }
        if (TextUtils.isEmpty(Cache.getUserInfo().getMobile())) {
            RouterFragmentActivity.start(getContext(),false,AboutMeAddPhoneFragment.class,2,"",86,"0",false);
        } else {
            // For status 0, 1 or 2, an anchor returns with no prompt. A non-anchor has the
            // look-state key cleared for status 0 and 1 before the dialog shows.
            if (mLiveAuthenBean.getAuditStatus() == 0) {
                if (Cache.getUserInfo().getIsAnchor() == 1){
                    return;
                }
                UserUtils.removelookstate(liveState);
               CenterTipDialog.getDefault().showTipDialog(mActivity, "实名认证 ", "还未实名认证", "取消", "立即认证",
                       new CenterTipDialog.OnClickListenerAdapter() {
                   @Override
                   public void onRightBtnClick() {
                       RouterFragmentActivity.start(mActivity, AuthInfoFragment.class,mLiveAuthenBean.getBroker() == 0 ? "0" : "1");
                   }
               });
            } else if (mLiveAuthenBean.getAuditStatus() == 1){
                if (Cache.getUserInfo().getIsAnchor() == 1){
                    return;
                }
                UserUtils.removelookstate(liveState);
                CenterTipDialog.getDefault().showTipDialog(mActivity, "实名认证 ", "实名认证正在审核中", "", "确认",null);
            } else if (mLiveAuthenBean.getAuditStatus() == 2) {
                if (Cache.getUserInfo().getIsAnchor() == 1){
                    return;
                }
                // For status 2, the rejection dialog with its cause appears once, while the
                // look-state check passes. Later taps show the generic not-certified prompt
                // instead.
                if (UserUtils.getlookstate(liveState)){
                    UserUtils.putlookstate(liveState);
                    CenterTipDialog.getDefault().showTipDialog(mActivity, "审核未通过", mLiveAuthenBean.getCause(),
                            "取消", "重新认证", new CenterTipDialog.OnClickListenerAdapter() {
                                @Override
                                public void onRightBtnClick() {
                                    RouterFragmentActivity.start(mActivity, AuthInfoFragment.class,mLiveAuthenBean.getBroker() == 0 ? "0" : "1");
                                }
                            });
                } else {
                    CenterTipDialog.getDefault().showTipDialog(mActivity, "实名认证 ", "还未实名认证", "取消", "立即认证",
                            new CenterTipDialog.OnClickListenerAdapter() {
                        @Override
                        public void onRightBtnClick() {
                            RouterFragmentActivity.start(mActivity, AuthInfoFragment.class,mLiveAuthenBean.getBroker() == 0 ? "0" : "1");
                        }
                    });
                }
            } else if (mLiveAuthenBean.getAuditStatus() == 3) {
                if (clickUpdate) {
                    EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_OPEN_UPLOAD_PHOTO_ACTION));
                } else {
                    // Starting is refused while a cover upload is marked as loading.
                    if (loadingCover) {
                        PromptUtils.getInstance().showShortToast("封面上传中请稍后～");
                        return;
                    }
                    String coverUrl = mLiveAuthenBean.getCoverUrl();
                    // Because && binds tighter than ||, this reads updateCover || (non-empty URL
                    // without "defult_liveimg"). For example, updateCover false and an ordinary
                    // cover URL start the live with the current title.
                    if (updateCover || !TextUtils.isEmpty(coverUrl) && !coverUrl.contains("defult_liveimg")) {
                        UserUtils.removelookstate(liveState);
                        EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_START_BEGIN_LIVE_ACTION,
                                liveRoomTitle.getText().toString()));
                    } else if (coverUrl != null && coverUrl.contains("defult_liveimg")) {
                        // A URL that contains "defult_liveimg" blocks the start only when EStatus
                        // is 2; the toast wording depends on whether an ECoverUrl exists. Any
                        // other EStatus starts anyway.
                        if (mLiveAuthenBean.getEStatus() == 2) {
                            if (TextUtils.isEmpty(mLiveAuthenBean.getECoverUrl())) {
                                PromptUtils.getInstance().showShortToast("开播请先上传正脸封面");
                            } else {
                                PromptUtils.getInstance().showShortToast("请重新上传正脸封面");
                            }
                        } else {
                            UserUtils.removelookstate(liveState);
                            EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_START_BEGIN_LIVE_ACTION,
                                    liveRoomTitle.getText().toString()));
                        }
                    } else {
                        // Reached when coverUrl is null or empty and updateCover is false.
                        PromptUtils.getInstance().showShortToast("开播请先上传正脸封面");
                    }
                }
            }
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Reads only the last character of entity as the quality digit: 2, 3 and 4 set the three
     * labels, and any other digit changes nothing. For example, a string ending in "3" sets 高清. An
     * empty string or a non-digit last character throws.
     */
    public void onEvents(String entity) {
        if(hd_name!=null){
            int i = Integer.valueOf(entity.substring(entity.length()-1,entity.length()));
            if(i == 2){
                UMengConfig.onEvent("Uni_3010005_1");
                hd_name.setText("标清");
            }else if(i == 3){
                UMengConfig.onEvent("Uni_3010005_2");
                hd_name.setText("高清");
            }else if (i == 4){
                UMengConfig.onEvent("Uni_3010005_3");
                hd_name.setText("超清");
            }
        }
    }
}
