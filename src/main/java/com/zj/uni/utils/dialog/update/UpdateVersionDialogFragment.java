/*
 * Offers an app update and runs its download, either in the background through
 * DownloadIntentService or inside the dialog with a progress bar, then passes the finished APK to
 * the installer. initEventAndData reads the arguments packed by newInstance, picks a button layout
 * by status, and then calls checkRange to resume or finish an existing partial file. checkRange
 * sets range, progress, apkFile and mDownloadFileName, and startDownload reads them, so checkRange
 * must run first. NEED_START_UPDATE is set to "1" for the service path and "2" for the in-dialog
 * path, the same codes onEvent accepts.
 */
package com.zj.uni.utils.dialog.update;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zj.uni.MyApplication;
import com.zj.uni.R;
import com.zj.uni.activity.RouterDialogActivity;
import com.zj.uni.base.MVPBaseDialogFragment;
import com.zj.uni.event.StartUpdateEvent;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.im.entity.IM122AchorCertificationResult;
import com.zj.uni.support.storage.Preferences;
import com.zj.uni.support.util.ToastUtils;
import com.zj.uni.utils.download.DownloadCallBack;
import com.zj.uni.utils.download.DownloadConstant;
import com.zj.uni.utils.download.DownloadUtil;

import java.io.File;

import butterknife.BindView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UpdateVersionDialogFragment extends MVPBaseDialogFragment<UpdateVersionContract.View, UpdateVersionPresenter>
        implements UpdateVersionContract.View, View.OnClickListener {
    public static final String UPDATE_STATUS = "UPDATE_STATUS";
    public static final String UPDATE_CONTENT = "UPDATE_CONTENT";
    public static final String UPDATE_URL = "UPDATE_URL";
    public static final String UPDATE_VERSION = "UPDATE_VERSION";
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.progressbar)
    ProgressBar updateProgress;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.ll_button)
    LinearLayout llButton;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.progressbar_container)
    RelativeLayout progressbarContainer;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_update_content)
    TextView tvUpdateContent;
    private int status;      //版本更新状态
    private String content;    //更新内容
    private String url;//更新路径
    private String version;//版本号
    /**
     * Bytes already downloaded for url, as stored by DownloadUtil. It is passed to downloadFile so
     * a download resumes at this offset, and it stays 0 until checkRange finds a non-empty file.
     */
    private long range = 0;
    private File apkFile;
    /**
     * Percentage shown when a download starts or resumes. checkRange derives it from range and the
     * file length.
     */
    private int progress = 0;
    /**
     * Last path segment of url. It is used both as the local file name and as the name passed to
     * downloadFile.
     */
    private String mDownloadFileName;

    /**
     * Packs the values into the fragment arguments so they survive fragment recreation;
     * initEventAndData reads them back.
     */
    public static UpdateVersionDialogFragment newInstance(int status, String content, String url, String version) {

        UpdateVersionDialogFragment fragment = new UpdateVersionDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(UPDATE_STATUS, status);
        bundle.putString(UPDATE_CONTENT, content);
        bundle.putString(UPDATE_URL, url);
        bundle.putString(UPDATE_VERSION, version);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Subscribe
    public void onEvent(StartUpdateEvent startUpdateEvent) {
        if ("1".equals(startUpdateEvent.getType())) {
            DownloadUtil.startDownloadService(getContext(), url);
            Preferences.edit().putString("NEED_START_UPDATE", "1").commit();
        } else if ("2".equals(startUpdateEvent.getType())) {
            checkRange();
            if (apkFile.length() == 0) {
                startDownload();
            }
        }
    }

    @Override
    protected int setGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.update_version_dialog_fragment;
    }


    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (null != arguments) {
            status = arguments.getInt(UPDATE_STATUS);
            content = arguments.getString(UPDATE_CONTENT);
            url = arguments.getString(UPDATE_URL);
            version = arguments.getString(UPDATE_VERSION);
        }
        tvTitle.setText(version);
        // Status 0 offers confirm and cancel, status 2 offers only the update button, and status 1
        // keeps the layout's default visibility.
        if (status == 0) {
            progressbarContainer.setVisibility(View.GONE);
            llButton.setVisibility(View.VISIBLE);
            tvUpdate.setVisibility(View.GONE);
            tvConfirm.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);
        } else if (status == 1) {
        } else if (status == 2) {
            progressbarContainer.setVisibility(View.GONE);
            llButton.setVisibility(View.VISIBLE);
            tvUpdate.setVisibility(View.VISIBLE);
            tvConfirm.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
        }
        tvUpdateContent.setText(content);
        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvUpdate.setOnClickListener(this);
        // All progress values here are percentages, so the bar runs from 0 to 100.
        updateProgress.setMax(100);

        // Runs after the button layout is set, so an existing partial or complete file replaces it
        // with the progress bar or the install button.
        checkRange();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Back presses and outside touches cannot dismiss the dialog; only the buttons close it.
        setCancelable(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Posted whenever the view goes away, whichever button closed it, so EVENT_GET_GONGGAO
        // listeners can continue after the dialog.
        EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_GET_GONGGAO));
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Cancel closes the dialog, clears the showing flag and opens any pending
            // certification result.
            case R.id.tv_cancel:
                dismiss();
                Preferences.edit().putBoolean("version_update_dialog_is_showing", false).commit();
                showDialog();
                break;
            case R.id.tv_confirm:
                dismiss();
                // Without mounted external storage the directory under APP_ROOT_PATH cannot be
                // used. The dialog then closes with a toast, and none of the preference writes
                // below happen.
                if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    ToastUtils.showShortToast(getContext(), "无可用SD卡");
                    return;
                }
                ToastUtils.showShortToast(getContext(), "正在后台下载更新包");
                // Hands the download to the service. NEED_START_UPDATE "1" and UPDATE_URL record
                // the background path, matching onEvent's type "1".
                DownloadUtil.startDownloadService(getContext(), url);
                Preferences.edit().putBoolean("version_update_dialog_is_showing", false).commit();
                showDialog();
                Preferences.edit().putString("NEED_START_UPDATE", "1").commit();
                Preferences.edit().putString("UPDATE_URL", url).commit();
                break;
            case R.id.tv_update:
                if (TextUtils.isEmpty(url)) {
                    ToastUtils.showShortToast(MyApplication.getApplication(), "下载地址错误");
                    return;
                }
                // The update button doubles as the install button. Its text is the install label
                // only after checkRange or onCompleted found a complete file, and then apkFile is
                // installed instead of downloaded again.
                if ("立即安装".equals(tvUpdate.getText())) {
                    DownloadUtil.installApp(getContext(), apkFile);
                } else {
                    llButton.setVisibility(View.GONE);
                    progressbarContainer.setVisibility(View.VISIBLE);
                    startDownload();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Derives the local file from url and compares the stored range with the file's length.
     * Example: url x/y/app.apk gives app.apk; a stored range of 2,500,000 and a length of
     * 10,000,000 give progress 25, so the bar shows and the download resumes. A range equal to the
     * length shows the install button instead. A missing or empty file clears DownloadUtil's
     * stored state.
     */
    private void checkRange() {
        mDownloadFileName = url.substring(url.lastIndexOf('/') + 1);
        apkFile = new File(DownloadConstant.APP_ROOT_PATH + DownloadConstant.DOWNLOAD_DIR + mDownloadFileName);
        if (apkFile.exists() && apkFile.length() > 0) {
            range = DownloadUtil.getInstance().get(url, 0);
            progress = (int) (range * 100 / apkFile.length());
            if (range == apkFile.length()) {
                showUpdateButton("立即安装");
            } else {
                llButton.setVisibility(View.GONE);
                tvUpdate.setText("立即更新");
                progressbarContainer.setVisibility(View.VISIBLE);
                updateProgress.setProgress(progress);
                tvProgress.setText(progress + "%");
                startDownload();
            }
        } else {
            DownloadUtil.getInstance().clear();
        }
    }

    /** The progress bar gives way to the single update button, which reads text. */
    private void showUpdateButton(String text) {
        progressbarContainer.setVisibility(View.GONE);
        llButton.setVisibility(View.VISIBLE);
        tvCancel.setVisibility(View.GONE);
        tvConfirm.setVisibility(View.GONE);
        tvUpdate.setVisibility(View.VISIBLE);
        tvUpdate.setText(text);
    }

    /**
     * Shows the starting percentage, then downloads from range under mDownloadFileName.
     * NEED_START_UPDATE becomes "2" to mark the in-dialog path.
     */
    private void startDownload() {
        updateProgress.setProgress(progress);
        tvProgress.setText(progress + "%");
        DownloadUtil.downloadFile(DefaultRetrofitAPI.api(), range, url, mDownloadFileName, new DownloadCallBack() {
            @Override
            public void onProgress(int progress) {
                // Null bound views mean the dialog's view is gone, so the task is cancelled
                // instead of updating views that no longer exist.
                if (updateProgress == null || tvProgress == null) {
                    DownloadUtil.getInstance().cancelTask();
                    return;
                }
                // Progress only moves forward, so a late smaller value cannot pull the bar below
                // the resumed percentage.
                if (progress >= updateProgress.getProgress()) {
                    updateProgress.setProgress(progress);
                    tvProgress.setText(progress + "%");
                }
            }

            @Override
            public void onCompleted() {
                if (progressbarContainer == null) {
                    DownloadUtil.getInstance().cancelTask();
                    return;
                }
                // The install label is set first, so if the installer is left, tapping the button
                // installs apkFile again.
                showUpdateButton("立即安装");
                DownloadUtil.installApp(getContext(), apkFile);
            }

            @Override
            public void onError(String error) {
                if (progressbarContainer == null) {
                    return;
                }
                // Restores the download label, so the next tap calls startDownload again.
                showUpdateButton("立即更新");
                ToastUtils.showShortToast(MyApplication.getApplication(), "下载失败");
            }
        });
        Preferences.edit().putString("NEED_START_UPDATE", "2").commit();
    }

    /**
     * Shows a held-back certification or withdrawal result once the update dialog closes.
     * show_auth_dialog is cleared before parsing, so the result is tried only once. The auth_info
     * JSON becomes a title and tip for three businessType/type pairs: 0/0, 1/0 and 2/1. Any other
     * pair opens nothing. auth_info is emptied only after a successful parse; parse errors are
     * ignored.
     */
    private void showDialog() {

        if (Preferences.getBoolean("show_auth_dialog", false)) {
            Preferences.edit().putBoolean("show_auth_dialog", false).commit();

            String authInfo = Preferences.getString("auth_info", "");
            if (TextUtils.isEmpty(authInfo)) {
                return;
            }
            Gson gson = new Gson();
            try {
                IM122AchorCertificationResult.IM122AchorCertificationResultData im122AchorCertificationResultData = gson.fromJson(authInfo,
                        IM122AchorCertificationResult.IM122AchorCertificationResultData.class);
                Intent intent = new Intent(getContext(), RouterDialogActivity.class);
                if (im122AchorCertificationResultData.getBusinessType() == 0 && im122AchorCertificationResultData.getType() == 0) {
                    //主播认证审核通过
                    intent.putExtra("title", "实名认证通过");
                    intent.putExtra("tip", im122AchorCertificationResultData.getMessage());
                    intent.putExtra("rightString", "确认");
                    startActivity(intent);
                } else if (im122AchorCertificationResultData.getBusinessType() == 1 && im122AchorCertificationResultData.getType() == 0) {
                    //提现审核通过
                    intent.putExtra("title", "提现审核通过");
                    intent.putExtra("tip", im122AchorCertificationResultData.getMessage());
                    intent.putExtra("rightString", "确认");
                    startActivity(intent);
                } else if (im122AchorCertificationResultData.getBusinessType() == 2 && im122AchorCertificationResultData.getType() == 1) {
                    //提现审核失败
                    intent.putExtra("title", "提现失败");
                    intent.putExtra("tip", im122AchorCertificationResultData.getMessage());
                    intent.putExtra("rightString", "确认");
                    startActivity(intent);
                }
                Preferences.edit().putString("auth_info", "").commit();
            } catch (Exception e) {

            }
        }
    }

}
