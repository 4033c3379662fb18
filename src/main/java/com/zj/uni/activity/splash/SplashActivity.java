/*
 * Splash screen driven by SplashPresenter. initEventAndData starts the countdown, or shows the
 * privacy prompt whose dismissal starts it, and the presenter reports each tick through
 * setButtonStatus. Leaving goes through goOn, which mLeaving limits to one run, and ends in
 * getUserInfoSuccess or loginError, both of which finish this page. Meanwhile setDiscoverTypes
 * caches the next launch's images on a background task.
 */
package com.zj.uni.activity.splash;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.activity.SplashBackgroundHelper;
import com.zj.uni.activity.login.LoginActivity;
import com.zj.uni.activity.main.MainActivity;
import com.zj.uni.activity.main.YinsiZhengceTishiDialog;
import com.zj.uni.base.MVPBaseActivity;
import com.zj.uni.fragment.WebViewFragment;
import com.zj.uni.support.config.ShowConfig;
import com.zj.uni.support.data.AccessToken;
import com.zj.uni.support.data.BannerBean;
import com.zj.uni.support.result.BannerResult;
import com.zj.uni.support.storage.Preferences;
import com.zj.uni.support.storage.SharedPreferenceKey;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.task.TaskScheduler;
import com.zj.uni.support.util.FileUtils;
import com.zj.uni.support.util.LogUtils;

import java.io.File;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * 启动页：开屏图和跳过倒计时。首次启动先弹隐私政策提示，同意后才开始倒计时；
 * 倒计时结束或点跳过后，有保存的 token 就用它登录并拉取用户信息后进首页，否则进登录页。
 */
public class SplashActivity extends MVPBaseActivity<SplashContract.View, SplashPresenter> implements SplashContract.View {

    private static final String TAG = "SplashActivity";
    /**
     * The starting count handed to presenter.countDownSkip; the skip label counts down from it.
     */
    private static final int SKIP_TIME = 3;

    private ImageView mIvBackground;
    private TextView mTvSkip;
    /**
     * Set by the first goOn; later goOn calls and banner taps are ignored after that.
     */
    private boolean mLeaving;
    /**
     * Set when the splash image opened its page, so the countdown reaching zero no longer leaves
     * and onRestart leaves instead.
     */
    private boolean mBannerOpened;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mIvBackground = findViewById(R.id.iv_splash_background);
        mTvSkip = findViewById(R.id.tv_splash_skip);
        mTvSkip.setOnClickListener(v -> goOn());
        // 开屏图带了链接时点它打开活动页，从活动页回来再往下走
        mIvBackground.setOnClickListener(v -> {
            Object url = v.getTag(R.id.web_view_url);
            // Taps do nothing without a url tag, or once leaving has begun.
            if (url != null && !TextUtils.isEmpty(url.toString()) && !mLeaving) {
                mBannerOpened = true;
                // The title tag and the url become the fragment's parameters.
                RouterFragmentActivity.start(this, WebViewFragment.class, v.getTag(R.id.web_view_title), url.toString());
            }
        });
        SplashBackgroundHelper.getInstance().loadBackground(mIvBackground);
        // The banner list comes back through setDiscoverTypes and is only stored for the next
        // launch.
        presenter.getDiscoverTypes();
        // Once the prompt has been accepted, later launches start the countdown at once.
        if (Preferences.getBoolean(SharedPreferenceKey.YINSI_ZHENGCE_TISHI, false)) {
            presenter.countDownSkip(SKIP_TIME);
        } else {
            showPrivacyPrompt();
        }
    }

    private void showPrivacyPrompt() {
        // Only a DESTROY while this page stays up and is not being recreated counts; a rotation or
        // the page finishing does not store acceptance.
        YinsiZhengceTishiDialog dialog = new YinsiZhengceTishiDialog();
        // 提示框只有“同意”能关掉它（“不同意”退出应用），所以它关掉（页面还在时）就是同意了
        dialog.lifecycle()
                .filter(event -> event == FragmentEvent.DESTROY && !isFinishing() && !isChangingConfigurations())
                .subscribe(event -> {
                    // commit writes synchronously, so the flag is stored before the countdown
                    // begins.
                    Preferences.edit().putBoolean(SharedPreferenceKey.YINSI_ZHENGCE_TISHI, true).commit();
                    presenter.countDownSkip(SKIP_TIME);
                });
        dialog.show(getSupportFragmentManager(), "YinsiZhengceTishiDialog");
    }

    /**
     * 从活动页回来，或倒计时中离开又回来时直接往下走（同意隐私提示后才开始的倒计时会在页面暂停时停下）
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // A visible skip label means the countdown had already started, which only happens after
        // the prompt was accepted.
        if (mBannerOpened || mTvSkip.getVisibility() == View.VISIBLE) {
            goOn();
        }
    }

    private void goOn() {
        if (mLeaving) {
            return;
        }
        mLeaving = true;
        AccessToken token = Cache.getAccessToken();
        // A token counts only when it is present and its isNull() is false; otherwise the login
        // page opens.
        if (token != null && !token.isNull()) {
            presenter.loginByTokenAndFetchUserInfo();
        } else {
            loginError();
        }
    }

    @Override
    public void setButtonStatus(int time) {
        mTvSkip.setVisibility(View.VISIBLE);
        mTvSkip.setText("跳过 " + time);
        // E.g. ticks 3, 2, 1, 0: the label shows each one, and 0 calls goOn unless a banner page
        // is open, in which case onRestart leaves later.
        if (time <= 0 && !mBannerOpened) {
            goOn();
        }
    }

    @Override
    public void getUserInfoSuccess() {
        MainActivity.start(this);
        // Finishing keeps the back key from returning to the splash.
        finish();
    }

    @Override
    public void loginError() {
        LoginActivity.start(this);
        finish();
    }

    /**
     * 开屏图留给下次启动：先把图下载进缓存目录，再写下列表，SplashBackgroundHelper 从这里读。
     */
    @Override
    public void setDiscoverTypes(BannerResult bannerResult) {
        // The application context keeps the background task from holding this Activity.
        Context context = getApplicationContext();
        TaskScheduler.execute(() -> {
            try {
                for (BannerBean bean : bannerResult.getDataList()) {
                    if (TextUtils.isEmpty(bean.getImageUrl())) {
                        continue;
                    }
                    // The cache file name is derived from the image url; a file that already
                    // exists is not downloaded again.
                    File target = new File(FileUtils.convertFileName(ShowConfig.getLaunchImageCacheFolderPath(), bean.getImageUrl()));
                    if (!target.exists()) {
                        // Blocks this background thread until Glide has the file; that file is
                        // then copied to the target.
                        File file = Glide.with(context).download(bean.getImageUrl()).submit().get();
                        try (Source source = Okio.source(file); BufferedSink sink = Okio.buffer(Okio.sink(target))) {
                            sink.writeAll(source);
                        }
                    }
                }
                // Written after all the images, so any failure above skips it and the previously
                // written list stays.
                try (BufferedSink sink = Okio.buffer(Okio.sink(new File(ShowConfig.getLaunchImageCacheFilePath())))) {
                    sink.writeUtf8(new Gson().toJson(bannerResult));
                }
            } catch (Exception e) {
                // Any failure is only logged; the splash flow never waits on this task.
                LogUtils.e(TAG, "launch image: " + e, e);
            }
        });
    }
}
