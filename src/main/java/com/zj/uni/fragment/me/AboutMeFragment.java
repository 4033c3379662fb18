/*
 * Drives the profile tab. It paints the cached user at once, then asks the presenter for fresh
 * user info, the share flag, background photos, assets and anchor authentication, and fills in the
 * header, badges and balances as each view callback arrives. fetchDates runs at creation and again
 * each time the fragment becomes visible, so every request repeats whenever the tab is shown.
 * mUserInfo is the shared state: setUser assigns it, setAuthResult changes its anchor flag and
 * saves it to Cache, and taps are ignored while it is null. Taps open other screens through
 * RouterFragmentActivity, and EventBus events drive the unread-message badges.
 */
package com.zj.uni.fragment.me;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.zj.uni.MyApplication;
import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.MVPBaseFragment;
import com.zj.uni.event.SetMeMessageUnreadCountEvent;
import com.zj.uni.event.SetMessageUnreadCountEvent;
import com.zj.uni.fragment.WebViewFragment;
import com.zj.uni.fragment.discover.game.GameListFragment;
import com.zj.uni.fragment.discover.invite.InviteWebviewFragment;
import com.zj.uni.fragment.edit.EditFragment;
import com.zj.uni.fragment.income.XingGuangFragment;
import com.zj.uni.fragment.income.detail.MyFamilyContainerFragment;
import com.zj.uni.fragment.income.detail.MyIncomeListContainerFragment;
import com.zj.uni.fragment.level.UserLevelFragment;
import com.zj.uni.fragment.me.bindaccount.BindAccountFragment;
import com.zj.uni.fragment.message.chat.ChatListFragment;
import com.zj.uni.fragment.recharge.Rechargefragment;
import com.zj.uni.fragment.search.LookHistoryFragment;
import com.zj.uni.fragment.set.SetFragment;
import com.zj.uni.fragment.set.about.AboutUniFragment;
import com.zj.uni.fragment.set.feedback.FeedbackFragment;
import com.zj.uni.fragment.userdetail.UserDetailFragment;
import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.liteav.optimal.guide.Guide;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.AssetQueryBean;
import com.zj.uni.support.data.BackgroundBean;
import com.zj.uni.support.data.BannerBean;
import com.zj.uni.support.data.LiveAuthenBean;
import com.zj.uni.support.data.UserInfo;
import com.zj.uni.support.entity.SetSigninUnreadCountEvent;
import com.zj.uni.support.entity.SetTaskUnreadCountEvent;
import com.zj.uni.support.result.DataListResult;
import com.zj.uni.support.storage.Preferences;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.support.util.TimeUtil;
import com.zj.uni.support.util.ToastUtils;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.utils.dialog.CenterTipDialog;
import com.zj.uni.utils.umeng.UMengConfig;

import butterknife.BindView;
import butterknife.OnClick;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描述 AboutMeFragment
 */

public class AboutMeFragment extends MVPBaseFragment<AboutMeContract.View, AboutMePresenter> implements AboutMeContract.View {

    @BindView(R.id.me_user_icon)
    ImageView meUserIcon;
    @BindView(R.id.me_username_tv)
    TextView meUsernameTv;
    @BindView(R.id.me_uni_id_tv)
    TextView meUniIdTv;
    @BindView(R.id.me_follow_tv)
    TextView meFollowTv;
    @BindView(R.id.me_follower_tv)
    TextView meFollowerTv;
    @BindView(R.id.img_more_qq)
    ImageView img_more_qq;
    @BindView(R.id.ll_shouyi)
    RelativeLayout ll_shouyi;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.tv_code1)
    TextView tv_code1;
    @BindView(R.id.tv_tvtvtv)
    TextView tv_tvtvtv;
    @BindView(R.id.tv_tvtvtv1)
    TextView tv_tvtvtv1;
    /**
     * Only onBackPressedSupport reads this overlay: while it is non-null, back dismisses it
     * instead of leaving the screen.
     */
    private Guide guide;
    /**
     * Last audit status taken by setAuthResult, read against the branch comments there (0 not
     * applied, 1 under review, 2 rejected, 3 approved), and passed on to the income list screen.
     */
    private int status = 0;
    private String joinGroupType;

    private boolean isPressBack = false;

    /**
     * The user shown on screen. It is null until setUser runs, and btnClickListener ignores every
     * tap while it is null.
     */
    private UserInfo mUserInfo;
    @BindView(R.id.tv_code10)
    TextView tv_code10;
    @BindView(R.id.tv_code11)
    TextView tv_code11;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_anchor_level)
    ImageView tv_anchor_level;
    @BindView(R.id.tv_user_level)
    ImageView tv_user_level;
    @BindView(R.id.tv_message_count)
    TextView tv_message_count;
    @BindView(R.id.tv_message_count_kefu)
    TextView tv_message_count_kefu;
    private LiveAuthenBean mLiveAuthBean;
    private final int BIND_PHONE = 100;
    /**
     * Holds the latest background photo list from getUserPhotoBack; the edit tap hands it to
     * EditFragment, so it is empty until that callback has run.
     */
    private ArrayList<BackgroundBean> backgroundBeans = new ArrayList<>();

    public AboutMeFragment() {
    }

    /**
     * Attaches an empty arguments bundle, so getArguments returns a bundle rather than null even
     * though no parameters are passed.
     */
    public static AboutMeFragment newInstance() {
        Bundle args = new Bundle();
        AboutMeFragment fragment = new AboutMeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        fetchDates();
    }

    /**
     * Paints the cached user first so the header is filled before any network answer, then
     * requests fresh info and the share flag. Photos, assets and the auth check are requested only
     * when a user is known: the photo request needs the user id, and setAuthResult drops refresh
     * results while mUserInfo is null.
     */
    private void fetchDates() {
        setUser(Cache.getUserInfo());
        presenter.getUserInfo();
        presenter.requestProperties();
        if (mUserInfo != null) {
            presenter.getSelfUserPhotoList(mUserInfo.getUserId());
            presenter.queryUserAsset();
            presenter.getAuthResult(true);
        }
    }

    /**
     * Re-running fetchDates on each visibility change reloads counts, balances and badges after
     * the user comes back from another screen. The cost is that all requests repeat each time.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        fetchDates();
    }

    /**
     * A null result from the presenter is ignored, so the screen keeps showing the cached user.
     */
    @Override
    public void setUserInfo(UserInfo mlist) {
        if (mlist==null){
            return;
        }
        setUser(mlist);
    }

    /**
     * Stores the user and redraws the whole header: avatar with the launcher icon as placeholder
     * and fallback, share banner, nickname, id, follow and fan counts, age badge, anchor badge and
     * user level badge.
     */
    public void setUser(UserInfo mlist) {
        mUserInfo = mlist;
        Glide.with(_mActivity)
                .load(mlist.getAvatarUrl())
                .apply(new RequestOptions().error(R.mipmap.ic_launcher_icon).placeholder(R.mipmap.ic_launcher_icon).centerCrop().dontAnimate())
                .into(meUserIcon);
        // The invite banner shows only when the stored share20 preference equals "1"; a missing,
        // empty or any other value hides it. requestProperties applies the same rule.
        String share = Preferences.getString("share20","");
        if (share != null && !share.isEmpty()){
            if (share.equals("1")){
                img_more_qq.setVisibility(View.VISIBLE);
                Glide.with(MyApplication.getApplication().getApplicationContext())
                        .asGif()
                        .load(R.drawable.banners)
                        .into(img_more_qq);
            }
            else{
                img_more_qq.setVisibility(View.GONE);
            }
        }
        else{
            img_more_qq.setVisibility(View.GONE);
        }
        meUsernameTv.setText(mlist.getNickName());
        meUniIdTv.setText(String.valueOf(mlist.getUserId()));
        meFollowTv.setText(String.valueOf(mlist.getAttentionCount()));
        meFollowerTv.setText(String.valueOf(mlist.getFansCount()));
        // Sex 1 selects the user_sex background, and any other value, including an unset 0,
        // selects anchor_sex.
        if (mUserInfo.getSex() == 1) {
            tv_age.setBackgroundResource(R.mipmap.user_sex);
        } else {
            tv_age.setBackgroundResource(R.mipmap.anchor_sex);
        }
        // TimeUtil derives the age from the birthday timestamp, and the age is shown as plain
        // text.
        tv_age.setText("" + TimeUtil.getAgeFromBirthTimeMillion(mUserInfo.getBirthday()));
        if (mlist.getIsAnchor() == 1) {
            tv_anchor_level.setVisibility(View.VISIBLE);
            // The anchor level is a long narrowed to int before UserUtils maps it to a drawable
            // resource. The badge is shown only when isAnchor is 1.
            tv_anchor_level.setImageResource(UserUtils.getAnchorLevelId(new Long(mUserInfo.getAnchorLevel()).intValue()));
        } else {
            tv_anchor_level.setVisibility(View.GONE);
        }
        tv_user_level.setImageResource(UserUtils.getUserLevelId(new Long(mUserInfo.getUserLevel()).intValue()));
    }


    /**
     * Clearing and then adding keeps the same list object while replacing its contents, so the
     * field never points at the presenter's list.
     */
    @Override
    public void getUserPhotoBack(List<BackgroundBean> userinfo) {
        backgroundBeans.clear();
        backgroundBeans.addAll(userinfo);
    }


    /**
     * Shows the balance and income figures and also writes both into the cached user, so later
     * reads of Cache see the new values.
     */
    @Override
    public void setUserAsset(AssetQueryBean data) {
        if (data != null) {
            // A balance of zero or less hides the figure and its label and shows the tv_code10
            // placeholder instead; a positive balance is printed as returned.
            if (data.getKucoin() <= 0) {
                tv_tvtvtv.setVisibility(View.GONE);
                tv_code.setVisibility(View.GONE);
                tv_code10.setVisibility(View.VISIBLE);
            } else {
                tv_tvtvtv.setVisibility(View.VISIBLE);
                tv_code.setVisibility(View.VISIBLE);
                tv_code.setText("" + data.getKucoin());
                tv_code10.setVisibility(View.GONE);
            }
            // The values are set on the user returned by Cache and saved back with addUserInfo,
            // not on mUserInfo.
            UserInfo userInfo = Cache.getUserInfo();
            userInfo.setUniZuanshi(data.getKucoin());
            // Income is the sum of three starlight sources. For example, 10.5 + 3 + 0.75 gives
            // 14.25, which is saved as is and shown as 14 after flooring.
            double uniShouyi = (data.getAnchorStarlight() + data.getInviteStarlight() + data.getGroupStarlight());
            userInfo.setUniShouyi(uniShouyi);
            Cache.addUserInfo(userInfo);
            // An income of zero or less hides the figure and its label and shows the tv_code11
            // placeholder instead.
            if (uniShouyi <= (double) 0) {
                tv_tvtvtv1.setVisibility(View.GONE);
                tv_code1.setVisibility(View.GONE);
                tv_code11.setVisibility(View.VISIBLE);
            } else {
                tv_tvtvtv1.setVisibility(View.VISIBLE);
                tv_code1.setVisibility(View.VISIBLE);
                tv_code1.setText("" + (long) Math.floor(uniShouyi));
                tv_code11.setVisibility(View.GONE);
            }
        } else {
            // A null asset result only raises a failure toast; the figures already on screen stay
            // unchanged.
            PromptUtils.getInstance().showLongToast("获取余额失败");
        }
    }

    /**
     * Uses the same share20 rule as setUser, but posts the GIF load to the view's message queue.
     * The posted block checks the field for null because it runs later, when the bound view may
     * already have been cleared.
     */
    @Override
    public void requestProperties() {
        String share = Preferences.getString("share20","");
        if (share != null && !share.isEmpty()){
            if (share.equals("1")){
                img_more_qq.setVisibility(View.VISIBLE);
                img_more_qq.post(() -> {
                    if (img_more_qq != null) {
                        // The application context ties the Glide request to the application rather
                        // than to this fragment's lifecycle.
                        Glide.with(MyApplication.getApplication().getApplicationContext())
                                .asGif()
                                .load(R.drawable.banners)
                                .into(img_more_qq);
                    }
                });
            }
            else{
                img_more_qq.setVisibility(View.GONE);
            }
        }
        else{
            img_more_qq.setVisibility(View.GONE);
        }
    }

    /**
     * With validateAuth true (a refresh), only the status and the anchor flag are updated, and a
     * missing bean or user is ignored. With false (the anchor row tap), the income list always
     * opens with the status. It uses 0 when the bean or user is missing, and in that case returns
     * before touching the user.
     */
    @Override
    public void setAuthResult(LiveAuthenBean authBean, boolean ValidateAuth) {
        if (ValidateAuth) {
            if (authBean==null||mUserInfo==null){
                return;
            }
            status = authBean.getAuditStatus();
        } else {
             if (authBean==null||mUserInfo==null){
                 status = 0;
                 UMengConfig.onEvent("Uni_4010025");
                 RouterFragmentActivity.start(_mActivity, MyIncomeListContainerFragment.class, status);
                 return;
             }
            status = authBean.getAuditStatus();
            UMengConfig.onEvent("Uni_4010025");
            RouterFragmentActivity.start(_mActivity, MyIncomeListContainerFragment.class, status);
        }
        // Only status 3 sets isAnchor to 1, and statuses 0, 1 and 2 set it to 0. Any other value
        // leaves the flag unchanged, but the user is saved to Cache in every case that reaches
        // this point.
        if (status == 0) { // 未申请
            mUserInfo.setIsAnchor(0);
        } else if (status == 2) { // 审核失败
            mUserInfo.setIsAnchor(0);
        } else if (status == 1) { // 审核中
            mUserInfo.setIsAnchor(0);
        } else if (status == 3) { // 审核成功
            mUserInfo.setIsAnchor(1);
        }
        Cache.addUserInfo(mUserInfo);
    }

    /**
     * Routes every tap on the profile screen. Most branches report an event key through
     * UMengConfig and open a screen; the rest copy to the clipboard or reset badges.
     */
    @OnClick({R.id.id_user_icon, R.id.ll_id_user_icon,R.id.ll_shouyi, R.id.me_follow_ly, R.id.me_follower_ly, R.id.rl_me_jiazu, R.id.rl_me_zhubos, R.id.img_more_qq, R.id.me_xiaoxi, R.id.me_user_assets, R.id.me_copyid_img, R.id.rl_me_activitys,
            R.id.me_follower_bianji, R.id.me_level, R.id.me_zhuborenzhen, R.id.me_bind, R.id.me_feedback, R.id.me_aboutme, R.id.me_zaixiankefu, R.id.me_setting})
    public void btnClickListener(View v) {
        // Taps are ignored until a user has loaded, because several targets read mUserInfo or its
        // id.
        if (mUserInfo == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.id_user_icon:
            case R.id.ll_id_user_icon:
                UMengConfig.onEvent("Uni_4010001_1");
                RouterFragmentActivity.start(_mActivity, true, UserDetailFragment.class);
                break;
            case R.id.img_more_qq:
                UMengConfig.onEvent("Uni_4010005");
                RouterFragmentActivity.start(getActivity(), false, InviteWebviewFragment.class);
                break;
            case R.id.ll_shouyi:
                UMengConfig.onEvent("Uni_4010007");
                RouterFragmentActivity.start(getActivity(), false, XingGuangFragment.class);
                break;
            case R.id.me_follow_ly:
                UMengConfig.onEvent("Uni_4010002");
                // The follows row passes 0 and the fans row passes 1 to the same fragment, so one
                // screen serves both lists.
                RouterFragmentActivity.start(_mActivity, MyFocusAndFunsFragment.class, 0);
                break;
            case R.id.me_follower_ly:
                UMengConfig.onEvent("Uni_4010003");
                RouterFragmentActivity.start(_mActivity, MyFocusAndFunsFragment.class, 1);
                break;
            case R.id.rl_me_jiazu:
                UMengConfig.onEvent("Uni_4010012");
                RouterFragmentActivity.start(_mActivity, true, MyFamilyContainerFragment.class);
                break;
            case R.id.rl_me_zhubos:
                // The anchor row does not navigate here. setAuthResult opens the income list once
                // the presenter answers, so the screen receives the current audit status.
                presenter.getAuthResult(false);
                break;
            case R.id.rl_me_activitys:  // 活动点击
                UMengConfig.onEvent("Uni_2010010_0");
                RouterFragmentActivity.start(getActivity(), false,GameListFragment.class);
                break;
            case R.id.me_level:
                UMengConfig.onEvent("Uni_4010009");
                RouterFragmentActivity.start(_mActivity, UserLevelFragment.class, mUserInfo);
                break;
            case R.id.me_zhuborenzhen:
                RouterFragmentActivity.start(_mActivity, LookHistoryFragment.class);
                break;
            case R.id.me_copyid_img:
                // A user id of 0 is treated as missing and only shows a toast; otherwise the id is
                // copied as text.
                if (mUserInfo == null || mUserInfo.getUserId() == 0) {
                    PromptUtils.getInstance().showLongToast("没有有你ID");
                } else {
                    ClipboardManager cm = (ClipboardManager) _mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (cm != null) {
                        ClipData mClipData = ClipData.newPlainText("text", String.valueOf(mUserInfo.getUserId()));
                        cm.setPrimaryClip(mClipData);
                        PromptUtils.getInstance().showLongToast("有你ID已经复制到粘贴板");
                    }
                }
                break;
            case R.id.me_bind:
                UMengConfig.onEvent("Uni_4010014");
                RouterFragmentActivity.start(_mActivity, BindAccountFragment.class);
                break;
            case R.id.me_aboutme:
                RouterFragmentActivity.start(_mActivity, AboutUniFragment.class);
                break;
            case R.id.me_feedback:
                RouterFragmentActivity.start(_mActivity, FeedbackFragment.class);
                break;
            case R.id.me_setting:
                UMengConfig.onEvent("Uni_4010015");
                RouterFragmentActivity.start(_mActivity, SetFragment.class);
                break;
            case R.id.me_user_assets:
                UMengConfig.onEvent("Uni_4010006");
                RouterFragmentActivity.start(getActivity(), false, Rechargefragment.class);
                break;
            case R.id.me_xiaoxi:
                UMengConfig.onEvent("Uni_4010008");
                // Opens chat 110, then marks the C2C conversation "110" as read through the IM
                // SDK's TIMManager. Failures of that call are only logged.
                RouterFragmentActivity.start(getContext(), ChatListFragment.class, 110L, "","");
                TIMConversation tmp = TIMManager.getInstance().getConversation(TIMConversationType.C2C, "110");
                tmp.setReadMessage(null, new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        Log.e("wcg", "setReadMessage failed, code: " + code + "|desc: " + desc);
                    }

                    @Override
                    public void onSuccess() {
                        Log.d("wcg", "setReadMessage succ");
                    }
                });
                // Hides the local badge, posts a zero count on EventBus for other listeners, and
                // resets the two stored system-message preferences.
                tv_message_count.setVisibility(View.GONE);
                EventBus.getDefault().post(new SetMessageUnreadCountEvent(1, 0));
                Preferences.edit().putBoolean("user_message_unreadcount_system",false).commit();
                Preferences.edit().putInt("USER_MESSAGE_UNREADCOUND_SYSTEMs",0).commit();
                break;
            case R.id.me_zaixiankefu:
                UMengConfig.onEvent("Uni_4010013");
                CenterTipDialog.getDefault().showTipDialog(_mActivity,"联系客服", "客服微信号:support_demo01", "", "一键复制", new CenterTipDialog.OnClickListener() {
                    @Override
                    public void onLeftBtnClick() {
                    }
                    @Override
                    public void onRightBtnClick() {
                        ClipboardManager cm = (ClipboardManager) _mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                        if (cm != null) {
                            ClipData mClipData = ClipData.newPlainText("text", "support_demo01");
                            cm.setPrimaryClip(mClipData);
                            PromptUtils.getInstance().showLongToast("客服微信号已经复制到粘贴板");
                        }
                    }
                });
                // The service badge has just been hidden, so the zero-count event is posted only
                // if the system-message badge is hidden too.
                tv_message_count_kefu.setVisibility(View.GONE);
                if (tv_message_count_kefu.getVisibility() == View.GONE && tv_message_count.getVisibility() == View.GONE){
                    EventBus.getDefault().post(new SetMessageUnreadCountEvent(1, 0));
                }
                break;
            case R.id.me_follower_bianji:
                UMengConfig.onEvent("Uni_4010004");
                // Passes the latest background photo list to the editor; the list is empty if
                // getUserPhotoBack has not run yet.
                RouterFragmentActivity.start(_mActivity, true,EditFragment.class, backgroundBeans, true);
                break;
            default:
                break;
        }
    }

    /**
     * Returning true consumes the back press, so only the guide closes; otherwise the default
     * handling runs.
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

    @Override
    protected int setTitleBar() {
        return R.id.title_layout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about_me;
    }


    @Override
    public boolean useEventBus() {
        return true;
    }


    /**
     * Requests the ANDROID / FAXIAN_LUNBO banner list and opens the first entry's target URL in a
     * web view titled with that entry's title. An empty or null list shows a toast, and an entry
     * with an empty URL does nothing.
     */
    public void getGuildBanner() {
        DefaultRetrofitAPI.api().getBannerList("ANDROID", "FAXIAN_LUNBO")
                .compose(SwitchSchedulers.toMainThread())
                .subscribe(new BaseObserver<DataListResult<BannerBean>>() {
                    Disposable disposable;

                    @Override
                    public void onSuccess(DataListResult<BannerBean> bannerBeanDataListResult) {
                        if (bannerBeanDataListResult.getDataList() != null && bannerBeanDataListResult.getDataList().size() > 0) {
                            String url = bannerBeanDataListResult.getDataList().get(0).getTargetUrl();
                            if (!TextUtils.isEmpty(url))

                                RouterFragmentActivity.start(getContext(), WebViewFragment.class, bannerBeanDataListResult.getDataList().get(0).getTitle(), url);
                        } else {
                            ToastUtils.showShortToast(getActivity(), "未配置入驻信息！");
                        }

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                });
    }

    @Subscribe
    public void onEvent(SetSigninUnreadCountEvent event) {

    }

    @Subscribe
    public void onEvent(SetTaskUnreadCountEvent event) {

    }
    /**
     * getIndex feeds the customer-service badge and getCount the system-message badge. Values
     * above 99 are shown as 99+, so 150 displays as 99+ and 42 as 42.
     */
    @Subscribe
    public void onEvent(SetMeMessageUnreadCountEvent event){
        Log.e("wcg"," 我的页未读客服消息="+event.getIndex()+" 我的页系统消息消息="+event.getCount());
        if (event != null) {
            if (event.getIndex() > 0){
                tv_message_count_kefu.setVisibility(View.GONE);
                if (event.getIndex() > 99) {
                    tv_message_count_kefu.setText("99+");
                } else {
                    tv_message_count_kefu.setText(""+event.getIndex());
                }
            }
            else{
                tv_message_count_kefu.setVisibility(View.GONE);
            }
            // A positive count shows the badge, so 7 prints 7 and 120 prints 99+; zero or less
            // hides it.
            if (event.getCount() > 0){
                tv_message_count.setVisibility(View.VISIBLE);
                if (event.getCount() > 99) {
                    tv_message_count.setText("99+");
                } else {
                    tv_message_count.setText(""+event.getCount());
                }
            }
            else{
                tv_message_count.setVisibility(View.GONE);
            }
        }
    }
}
