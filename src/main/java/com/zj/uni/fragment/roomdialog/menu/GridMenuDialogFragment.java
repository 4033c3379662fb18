/*
 * Builds the live anchor's bottom menu dialog, which shows status readouts (live time, stream
 * quality, CPU temperature) and a grid of buttons. Callers set the guard type and the task, game
 * and unread flags before the dialog builds its views; initEventAndData then applies them together
 * with three icon states read from Preferences. A click is routed through onClickBtn, which opens
 * another dialog through LiveDialogManager, posts a FragmentEvent on EventBus or uploads the user
 * log to OSS, and then dismisses the menu. Readout setters may be called at any time and skip
 * views that are not bound.
 */
package com.zj.uni.fragment.roomdialog.menu;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zj.uni.R;
import com.zj.uni.base.BaseDialogFragment;
import com.zj.uni.liteav.optimal.manager.LiveDialogManager;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.support.helper.logFileUtil.LogHelper;
import com.zj.uni.support.helper.logFileUtil.Logger;
import com.zj.uni.support.storage.Preferences;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.AliOssUploadUtil;
import com.zj.uni.support.util.TimeUtil;
import com.zj.uni.support.util.ToastUtils;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.utils.CpuUtils;
import com.zj.uni.utils.umeng.UMengConfig;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class GridMenuDialogFragment extends BaseDialogFragment {

    /**
     * Views from here down are assigned by GridMenuDialogFragment_ViewBinding, and its unbind sets
     * them back to null, which is why several setters check for null before touching them.
     */
    LinearLayout llGameBtn;
    LinearLayout ll_liwu;
    LinearLayout ll_liwu1;
    ImageView ivMute;
    ImageView ivLight;
    ImageView ivBigText;
    TextView tvTaskTips;
    TextView tv_cpu;
    TextView tvMsgTips;
    TextView tvLiveTime;
    View ll_view;

    TextView tvLiveNetState;

    /**
     * Passed unchanged to the gift list dialog when ll_send_gift is clicked.
     */
    private int guardType;
    /**
     * These three flags are only stored by their public setters and are applied to views in
     * initEventAndData, so they must be set before the dialog builds its views; a later call does
     * not change what is shown.
     */
    private boolean isShowTaskTips;
    private boolean isShowGame;
    private boolean unReadMsg;
    /**
     * Icon states for mute, flashlight and large text, loaded from Preferences on init; each
     * defaults to false when its key is absent.
     */
    private boolean muteStatus;
    private boolean lightStatus;
    private boolean bitTextStatus;

    private ZegoPublishStreamQuality zegoPublishStreamQuality;

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_bottom_menu;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Read before the setters below so each icon matches the persisted state; this class only
        // reads these keys and never writes them.
        muteStatus = Preferences.getBoolean("pusher_mute_status",false);
        lightStatus = Preferences.getBoolean("pusher_light_status",false);
        bitTextStatus = Preferences.getBoolean("pusher_big_text_status",false);
        setMuteStatus(muteStatus);
        setLightStatus(lightStatus);
        setCancelable(true);
        setTaskState(isShowTaskTips);
        setGameIconShow(isShowGame);
        setDazitiStatus(bitTextStatus);
        setUnReadMsgShow(unReadMsg);
    }

    /**
     * Switches between two layouts: with the game entry, the game button and ll_liwu show while
     * ll_liwu1 and ll_view hide, and without it the reverse. ll_liwu and ll_liwu1 lead to the same
     * click action, so exactly one gift entry is visible either way.
     */
    private void setGameIconShow(boolean gameIcon) {
        llGameBtn.setVisibility(gameIcon ? View.VISIBLE : View.GONE);
        ll_liwu.setVisibility(gameIcon ? View.VISIBLE : View.GONE);
        ll_liwu1.setVisibility(gameIcon ?  View.GONE : View.VISIBLE);
        ll_view.setVisibility(gameIcon ?  View.GONE : View.VISIBLE);
    }

    private void setTaskState(boolean isTask) {
        tvTaskTips.setVisibility(isTask ? View.VISIBLE : View.GONE);
    }

    private void setUnReadMsgShow(boolean isUnReadMsg) {
        // INVISIBLE keeps the badge's space in the layout, unlike the GONE used for the task tip.
        tvMsgTips.setVisibility(isUnReadMsg ? View.VISIBLE : View.INVISIBLE);
    }

    private void setMuteStatus(boolean isMuteOpen) {
        // The flag is stored even when ivMute is unbound, so it stays in step with the value
        // passed in.
        muteStatus = isMuteOpen;
        if (ivMute != null) {
            if (isMuteOpen) {
                ivMute.setImageResource(R.mipmap.jingyin);
            } else {
                ivMute.setImageResource(R.mipmap.jingyinoff);
            }
        }
    }

    private void setLightStatus(boolean isLightOn) {
        lightStatus = isLightOn;
        if (isLightOn) {
            ivLight.setImageResource(R.mipmap.shanguandeng);
        } else {
            ivLight.setImageResource(R.mipmap.shanguangdengoff);
        }
    }

    private void setDazitiStatus(boolean isBigText) {
        bitTextStatus = isBigText;
        if (isBigText) {
            ivBigText.setImageResource(R.mipmap.daziti);
        } else {
            ivBigText.setImageResource(R.mipmap.dazitioff);
        }
    }

    /**
     * Dispatches on the clicked view's id. Dialog buttons act only when LiveDialogManager has been
     * initialised, and otherwise do nothing. Camera and audio buttons post a FragmentEvent for a
     * subscriber elsewhere. Most branches also log a UMeng event. Every path, including unknown
     * ids, ends in dismiss().
     */
    public void onClickBtn(View v) {
        switch (v.getId()) {
            case R.id.ll_liwu:
            case R.id.ll_liwu1:
                UMengConfig.onEvent("Uni_3010025_8");
                if (LiveDialogManager.isInit()) {
                    LiveDialogManager.getInstance().showMessageHdDialog();
                }
                break;
            case R.id.ll_admin:
                UMengConfig.onEvent("Uni_3010025_5");
                //管理员界面
                if (LiveDialogManager.isInit()) {
                    LiveDialogManager.getInstance().showRoomListDialog(258);
                }

                break;
            case R.id.ll_black_list:
                UMengConfig.onEvent("Uni_3010025_6");
                if (LiveDialogManager.isInit()) {
                    LiveDialogManager.getInstance().showRoomBlackListDialog();
                }
                break;
            case R.id.ll_mission_btn:
                if (LiveDialogManager.isInit()) {
                    LiveDialogManager.getInstance().showMissionDialog();
                }
                break;
            case R.id.ll_message_btn:
                if (LiveDialogManager.isInit()) {
                    LiveDialogManager.getInstance().showMessageDialog(true);
                }
                break;
            case R.id.ll_beau_face:
                //美颜
                UMengConfig.onEvent("Uni_3010025_1");
                // BEAUTY is posted before HIDDEN_BOTTOM; the default EventBus delivers to
                // subscribers on the posting thread in that order.
                EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.BEAUTY));
                EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.HIDDEN_BOTTOM));
                break;
            case R.id.ll_reverse:
                UMengConfig.onEvent("Uni_3010025_3");
                //翻转
                EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.FLIPPING));
                break;
            case R.id.ll_mute:
                //静音
                UMengConfig.onEvent("Uni_3010025_4");
                // Only the event is posted; ivMute and muteStatus are not changed here, and the
                // dialog is dismissed at the end of this method.
                EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.MUTEPLAY));
                break;
            case R.id.ll_light:
                //闪光
                EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.FLASHLIGHT));
                break;
            case R.id.ll_big_text:
                //字体放大
                UMengConfig.onEvent("Uni_3010025_2");
                EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_SET_BIG_TEXT));
                break;
            case R.id.ll_send_gift:
                if (LiveDialogManager.isInit()) {
                    LiveDialogManager.getInstance().showGiftListDialog(guardType, true, true);
                }
                break;
            case R.id.ll_jingxiang:
                //镜像
                EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.MiIRROR));
                break;
            case R.id.ll_not_speak:
                UMengConfig.onEvent("Uni_3010025_7");
                //禁言列表
                if (LiveDialogManager.isInit()) {
                LiveDialogManager.getInstance().showRoomListDialog(257);
                }
                break;
            case R.id.ll_game_btn:
                if (LiveDialogManager.isInit()) {
                    LiveDialogManager.getInstance().showGameListDialog(true);
                }
                break;
            case R.id.ll_wangluoceshi:
                UMengConfig.onEvent("Uni_3010025_9");
                // The toast is shown before the upload starts, so its text does not depend on the
                // upload's outcome; type 0 selects the pro folder.
                ToastUtils.showLongToast(getActivity(),"网络测试完毕！");
                uploadLog(0);
                break;
            default:
                break;
        }
        dismiss();
    }

    private void uploadLog(int type){
        // Builds the path of this user's log file, e.g. <logDir>/user_42.txt for user id 42, and
        // uploads it only if it exists; the SDK logs are zipped in either case.
        String filePath = Logger.getFileDir().getAbsolutePath() + "/" + "user_" + Cache.getUserInfo().getUserId() + ".txt";
        File file = new File(filePath);
        if (file.exists()){
            uploadLog(getActivity(),filePath,type);
        }
        LogHelper.zipSDKLogs(getActivity());
    }


    public void uploadLog(Context context,String logPath,int type){
        // The object name is the user id, an underscore, the formatted current time, and then the
        // extension taken from the last '.' of logPath. For user 42 and /x/user_42.txt this gives
        // 42_<time>.txt. logPath must contain a '.', or lastIndexOf returns -1 and substring
        // throws.
        String logName = UserUtils.getUserInfo().getUserId()+"_"+ TimeUtil.getTime(System.currentTimeMillis())+logPath.substring(logPath.lastIndexOf('.'),logPath.length());
        String ossPath = "";
        // -1 uploads into the dev folder, 0 into the pro folder
        switch (type){
            case -1:
                ossPath = "log/android"+"/"+"dev"+"/"+"user_" + UserUtils.getUserInfo().getUserId()+"/"+"user_"+logName;
                break;
            case 0:
                // For user 42 this yields log/android/pro/user_42/user_42_42_<time>.txt, because
                // logName already begins with the id.
                ossPath = "log/android"+"/"+"pro"+"/"+"user_" + UserUtils.getUserInfo().getUserId()+"/"+"user_"+logName;
                break;
        }

        AliOssUploadUtil.uploadFile(ossPath, logPath,
                new AliOssUploadUtil.AliOssUploadListener() {
                    @Override
                    public void onUploadSuccess(PutObjectResult result) {
                    }

                    @Override
                    public void onUploadFailed(String message) {
                    }
                });
    }

    public void setGuardType(int isGuardType) {
        guardType = isGuardType;
    }

    public void setTaskTips(boolean isShowTaskTips) {
        this.isShowTaskTips = isShowTaskTips;
    }

    public void setGameIcon(boolean gameIcon) {
        this.isShowGame = gameIcon;
    }

    public void setUnReadMsg(boolean unReadMsg) {
        this.unReadMsg = unReadMsg;
    }

    private long liveTime;
    /**
     * Stores the duration and shows it as formatted by TimeUtil.getStringMinTime; an empty result
     * or an unbound tvLiveTime leaves the label unchanged.
     */
    public void setLiveTime(int liveTime){
        this.liveTime = liveTime;
        String timeStr = TimeUtil.getStringMinTime(liveTime);
        if (TextUtils.isEmpty(timeStr)) return;
        if (tvLiveTime != null){
            tvLiveTime.setText(timeStr);
        }
    }

    public void setZegoPublishStreamQuality(ZegoPublishStreamQuality zegoPublishStreamQuality) {
        // The quality is stored before the guard, so it is kept even when the label is unbound.
        // Quality 0, quality 1 or 2, and quality 3 map to three labelled bands with their own
        // colour, each showing vkbps cut to an int (812.7 shows as 812kb/s). Any other quality
        // leaves the text and colour as they were.
        this.zegoPublishStreamQuality = zegoPublishStreamQuality;
        if (tvLiveNetState == null || zegoPublishStreamQuality == null) return;
        //网络状态
        if (zegoPublishStreamQuality.quality == 0) {
            tvLiveNetState.setText((int) zegoPublishStreamQuality.vkbps +"kb/s 优良");
            tvLiveNetState.setTextColor(Color.parseColor("#24DB5A"));
        }else if (zegoPublishStreamQuality.quality == 1 || zegoPublishStreamQuality.quality == 2) {
            tvLiveNetState.setText((int) zegoPublishStreamQuality.vkbps +"kb/s 中等");
            tvLiveNetState.setTextColor(Color.parseColor("#F8E71C"));
        }else if (zegoPublishStreamQuality.quality == 3) {
            tvLiveNetState.setText((int) zegoPublishStreamQuality.vkbps +"kb/s 卡顿");
            tvLiveNetState.setTextColor(Color.parseColor("#FF0000"));
        }
    }

    public void setCpuTemp() {
        // Reads the temperature on each call and picks one of three bands: up to 40 inclusive,
        // above 40 up to 50 inclusive, and above 50. For example, 45.5 falls in the middle band
        // and 50.0 in the middle too. Nothing is drawn when tv_cpu is unbound.
        double temp = CpuUtils.getTemp();
        if (tv_cpu != null) {
            if (temp <= 40) {
                tv_cpu.setText(temp + "℃ 正常");
                tv_cpu.setTextColor(Color.parseColor("#24DB5A"));
            }else if (temp <= 50) {
                tv_cpu.setText(temp + "℃ 微热");
                tv_cpu.setTextColor(Color.parseColor("#F8E71C"));
            }else if (temp >= 50) {
                tv_cpu.setText(temp + "℃ 过热(建议调低分辨率)");
                tv_cpu.setTextColor(Color.parseColor("#FF0000"));
            }
        }
    }
}
