/*
 * Shows the About screen: it reads the installed version name, wires six tappable views to one
 * click handler, and hands version checks and log uploads to AboutUniPresenter. The presenter
 * answers through the contract's view methods. A version result may open an update dialog, and
 * upload results hide the progress dialog and post a message to the handler for a toast. Three
 * rows open WebViewFragment on agreement pages, and the logo shows a fixed string after five quick
 * taps. initEventAndData fills mInfo and sets every listener, so it has to run before any click is
 * handled.
 */
package com.zj.uni.fragment.set.about;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.MVPBaseFragment;
import com.zj.uni.fragment.WebViewFragment;
import com.zj.uni.support.config.APIConfig;
import com.zj.uni.support.data.AppVersionBean;
import com.zj.uni.support.helper.logFileUtil.LogHelper;
import com.zj.uni.support.helper.logFileUtil.Logger;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.EnvironmentUtils;
import com.zj.uni.support.util.LogUtils;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.support.util.SystemUtil;
import com.zj.uni.support.util.ToastUtils;
import com.zj.uni.utils.NetUtil;
import com.zj.uni.utils.dialog.update.UpdateVersionDialogFragment;
import com.zj.uni.utils.download.DownloadUtil;

import java.io.File;

public class AboutUniFragment extends MVPBaseFragment<AboutUniContract.View, AboutUniPresenter>
        implements AboutUniContract.View, View.OnClickListener {
    @BindView(R.id.version_name)
    TextView mVersionName;
    @BindView(R.id.version_layout)
    RelativeLayout mVersionLayout;
    @BindView(R.id.rl_guifan)
    RelativeLayout rlGuifan;//规范
    @BindView(R.id.rl_service)
    RelativeLayout rlService;//服务协议
    @BindView(R.id.rl_yinsi)
    RelativeLayout rlYinsi;//隐私
    @BindView(R.id.rl_upload_log)
    RelativeLayout rlUploadLog;//上传日志
    @BindView(R.id.iv_logo)
    ImageView ivLogo;//版本号


    /**
     * Number of taps that must fall inside DURATION for the logo to respond; it is also the length
     * of mHits and the value isFastClick returns on success.
     */
    static final int COUNTS = 5;//点击次数
    /**
     * 连续点击的时间窗口
     */
    static final long DURATION = 1000;

    /**
     * Message codes posted by the upload callbacks; UPLOAD_FAIR is simply the code after
     * UPLOAD_SUCCESS.
     */
    private static final int UPLOAD_SUCCESS = 0x110;
    private static final int UPLOAD_FAIR = UPLOAD_SUCCESS + 1;
    /**
     * Built with the no-argument constructor, so messages are handled on the looper of the thread
     * that created the fragment; the upload callbacks post here rather than showing toasts
     * themselves.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPLOAD_SUCCESS:
                    PromptUtils.getInstance().showShortToast("上传成功");
                    break;
                case UPLOAD_FAIR:
                    PromptUtils.getInstance().showShortToast("上传失败");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Package info for this app, set in initEventAndData; it stays null if the lookup throws, and
     * then no version name is shown.
     */
    private PackageInfo mInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about_uni;
    }


    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setBarTitle("关于有你");
        // Looks up this app's own package with no extra flags; only versionName is read from the
        // result.
        PackageManager pm = getContext().getPackageManager();
        try {
            mInfo = pm.getPackageInfo(getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (mInfo != null) {
            mVersionName.setText("版本号" + mInfo.versionName);
        }

        mVersionLayout.setOnClickListener(this);
        rlGuifan.setOnClickListener(this);
        rlService.setOnClickListener(this);
        rlYinsi.setOnClickListener(this);
        rlUploadLog.setOnClickListener(this);
        ivLogo.setOnClickListener(this);
    }

    /**
     * An update is offered only when compareVersion returns -1 for the installed name against
     * bean.getVerNo() and the server status is 0 or 2; that status is also passed to the dialog.
     * Any other outcome shows the up-to-date toast, and a null bean does nothing.
     */
    @Override
    public void checkAppVersionSuccess(AppVersionBean bean) {
        if (bean != null) {
            //判断版本号
            if (DownloadUtil.compareVersion(mInfo.versionName, bean.getVerNo()) == -1
                    && (bean.getVerStatus() == 0  || bean.getVerStatus() == 2)) {
                // 更新APP
                if (getFragmentManager() != null && getFragmentManager().findFragmentByTag("UpdateVersionDialogFragment") == null) {
                    // The tag lookup keeps repeated taps from stacking a second update dialog
                    // while one is still attached.
                    UpdateVersionDialogFragment.newInstance(bean.getVerStatus(),
                            bean.getVerDes(),
                            SystemUtil.getUpdateVersionUrl(bean.getDownloadUrl()),
                            bean.getVerNo()).show(getFragmentManager(), "UpdateVersionDialogFragment");
                }

            } else {
                ToastUtils.showShortToast(getContext(), "当前已是最新版本");
            }
        }
    }

    /**
     * Failure, which includes a response with no data, is shown to the user the same way as being
     * up to date.
     */
    @Override
    public void checkAppVersionFailure() {
        ToastUtils.showShortToast(getContext(), "当前已是最新版本");
    }



    /**
     * Sliding record of the last COUNTS tap times in uptime milliseconds, oldest first; it starts
     * as all zeros.
     */
    long[] mHits = new long[COUNTS];
    /**
     * 连续点击5次返回点击次数，否则返回0
     * @return
     */
    private int isFastClick() {
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        //实现左移，然后最后一个位置更新距离开机的时间，如果最后一个时间和最开始时间小于DURATION，即连续5次点击
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        if (mHits[0] >= (SystemClock.uptimeMillis() - DURATION)) {
            return COUNTS;
        }
        return 0;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Sends the installed version name, plus the channel id turned into a string by
            // concatenating it with an empty string.
            case R.id.version_layout:
                // 检查APP版本
                presenter.getAppVersion(mInfo.versionName, EnvironmentUtils.GeneralParameters.getChannelId() + "");

                break;

            // Each agreement row opens WebViewFragment with a title and a page under APIConfig's
            // agreement host.
            case R.id.rl_guifan:
                RouterFragmentActivity.start(getContext(),
                        WebViewFragment.class,
                        "行为规范", APIConfig.getAgreementHost() + "Regu_Management.html");
                break;

            case R.id.rl_service:
                RouterFragmentActivity.start(getContext(),
                        WebViewFragment.class,
                        "服务协议", APIConfig.getAgreementHost() + "UniUser.html");
                break;

            case R.id.rl_yinsi:
                RouterFragmentActivity.start(getContext(),
                        WebViewFragment.class,
                        "隐私政策", APIConfig.getAgreementHost() + "user_privacy.html");
                break;
            case R.id.iv_logo:
                // Only a tap that completes five taps within DURATION shows the string; slower
                // taps do nothing.
                if (isFastClick() >= COUNTS) {
                    ToastUtils.showShortToast(getActivity(), "1.2.5.01");
                }
                break;
            // Starts the upload first, then toasts the network type: state 1 is reported as WiFi,
            // 0 as mobile and anything else as no network. This toast appears even when no log
            // file exists.
            case R.id.rl_upload_log:
                uploadLog(0);
                int lan = NetUtil.getNetWorkState(getContext());
                if (lan == 1) {
                    ToastUtils.showLongToast(getContext(), "当前连接的是WiFi网络");
                } else if (lan == 0) {
                    ToastUtils.showLongToast(getContext(), "当前连接的是移动网络");
                } else {
                    ToastUtils.showLongToast(getContext(), "当前系统未连接任何网络");
                }
                break;

            default:
                break;
        }
    }

    /**
     * Builds the per-user log path under Logger's directory, for example <dir>/user_42.txt for
     * user 42. The progress dialog and the upload start only if that file exists, while zipSDKLogs
     * runs either way. The fragment always passes type 0.
     */
    private void uploadLog(int type) {
        String path = Logger.getFileDir().getAbsolutePath() + "/" + "user_" + Cache.getUserInfo().getUserId() + ".txt";
        File file = new File(path);
        if (file.exists()) {
            showProgressDialog("上传中...");
            presenter.uploadLog(getActivity(), path, type);
        }
        LogHelper.zipSDKLogs(getActivity());
    }

    /**
     * Both upload callbacks close the progress dialog opened in uploadLog before posting their
     * message.
     */
    @Override
    public void uploadLogFail() {
        hideProgressDialog();
        handler.sendEmptyMessage(UPLOAD_FAIR);
        LogUtils.e("uploadlog", "fail");
    }

    /**
     * The url argument receives the ETag from the presenter and is only logged.
     */
    @Override
    public void upLoadSuccess(String url) {
        hideProgressDialog();
        handler.sendEmptyMessage(UPLOAD_SUCCESS);
        LogUtils.e("uploadlog", "success----" + url);

    }

}
