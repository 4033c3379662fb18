/*
 * Wraps the shared ZegoLiveRoom engine from ZegoApiManager with local camera and microphone
 * preview, publishing to a CDN target, and flash, mirror, mute and beauty controls that subclasses
 * build on. The engine's room and publisher callbacks turn stream removals and publish failures
 * into EventBus events, which are posted through a main-thread Handler. A usual order is
 * startLocalPreview or startLocalPreviewByMic, which registers the publisher callbacks and the
 * call-state listener, then startPushStream or startPushStreamByJoinPublish, then
 * stopLocalPreview. stopLocalPreview stops preview and publishing and drops the engine reference,
 * and the methods that drive the engine check that reference before use.
 */
package com.zj.uni.liteav.optimal;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.TextureView;
import android.view.View;

import com.faceunity.nama.FURenderer;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLiveEventCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.IZegoUpdatePublishTargetCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zego.zegoliveroom.entity.ZegoRoomInfo;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zj.uni.MyApplication;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.liteav.ui.bean.PusherInfo;
import com.zj.uni.liteav.ui.bean.RoomInfo;
import com.zj.uni.support.helper.logFileUtil.LogHelper;
import com.zj.uni.support.util.LogUtils;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.widget.BeautyView;
import com.zj.uni.zego.ZegoApiManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 房间基类，实现互动直播和语音聊天室的一些公共操作，以及公共回调的处理
 */
public abstract class BaseRoom implements FURenderer.OnTrackingStatusChangedListener {

    private static final String TAG = BaseRoom.class.getSimpleName();
    public static final int TYPE_ANCHOR  = 0;
    public static final int TYPE_AUDIENCE = 1;

    private static        boolean                               needBeauty         = true;
    /**
     * Replaced on each initPhoneCallingListener call and handed to TelephonyManager.listen.
     */
    protected             PhoneStateListener                    mPhoneStateListener = null;
    /**
     * Set when the phone rings and cleared on the next idle state, so audio is resumed only after
     * a ring this object has seen.
     */
    protected             boolean                               mHostHasBeenCalled = false;
    /**
     * The maps are LinkedHashMap instances, so iterating mPlayers, as switchToForeground does,
     * visits players in the order they were added.
     */
    protected             HashMap<String, PusherInfo>           mPushers           = new LinkedHashMap<String, PusherInfo>();
    protected             HashMap<String, PlayerItem>           mPlayers           = new LinkedHashMap<String, PlayerItem>();
    protected             ArrayList<RoomInfo>                   mRoomList           = new ArrayList<RoomInfo>();


    protected boolean isFrontCamera = true;
    protected Context mContext;
    protected Handler mHandler;

    /**
     * Push URL of the current publish: set by both push methods, read by addPublishTarget and
     * reset to empty by unInitLivePusher.
     */
    protected String         mSelfPushUrl;
    protected TextureView    videoViewMain;
    protected FURenderer     fuRenderer;

    private boolean mOnFirstCreate = true;


    /**
     * ZegoLiveRoom 相关变量及方法
     */
    protected ZegoLiveRoom mZegoLiveRoom;
    protected ZegoAvConfig config;
    protected boolean      isMicMute = false;
    /**
     * Last torch state requested through turnOnFlashLight, applied again by both preview methods.
     */
    private   boolean      isTorch   = false;
    /**
     * User id, as a decimal string, of the remote stream whose removal micErrors reports; reset to
     * "0" after each report.
     */
    private   String       outId     = "0";

    /**
     * Keeps the application context, so this object holds no reference to the caller's Activity.
     * It builds the Handler on the main looper, so runOnUiThread and the delayed tasks always run
     * on the UI thread. The engine and its config come from the ZegoApiManager singleton, so every
     * room instance drives the same engine. The room callback is registered here, not in
     * initLivePusher.
     */
    public BaseRoom(Context context, int type){
        mContext = context.getApplicationContext();
        mHandler = new Handler(Looper.getMainLooper());
        mZegoLiveRoom = ZegoApiManager.getInstance().getZegoLiveRoom();
        config = ZegoApiManager.getInstance().getZegoAvConfig();
        mZegoLiveRoom.setZegoRoomCallback(iZegoRoomCallback);
    }


    /*
    * 开始视频预览
    * */
    public synchronized void startLocalPreview(final TextureView videoView) {
        videoViewMain=videoView;
        invokeDebugLog("[BaseRoom] startLocalPreview");
        // initLivePusher returns early when mZegoLiveRoom is null, so calling this after
        // stopLocalPreview does nothing.
        initLivePusher();
        if (mZegoLiveRoom != null) {
            // The preview view is attached and the torch, mic and camera are set up before
            // startPreview begins capture. The stored isTorch, isMicMute and isFrontCamera values
            // carry settings across restarts.
            videoViewMain.setVisibility(View.VISIBLE);
            mZegoLiveRoom.setPreviewView(videoView);
            mZegoLiveRoom.setPreviewViewMode(1);
            mZegoLiveRoom.enableTorch(isTorch);                                     //开启闪光灯
            mZegoLiveRoom.enableMic(!isMicMute);                                    //开启麦克风
            mZegoLiveRoom.enableCamera(true);                                       //启动摄像机
            mZegoLiveRoom.setFrontCam(isFrontCamera);
            mZegoLiveRoom.muteVideoPublish(false);
            mZegoLiveRoom.enableCamera(true ,isFrontCamera? 0:1);
            mZegoLiveRoom.setAudioBitrate(96000);
            mZegoLiveRoom.enableAEC(true);
            mZegoLiveRoom.startPreview();                              //开始预览视频
            mZegoLiveRoom.setVideoMirrorMode(1, 0);
        }
    }

    /*
       * 准备语音推流，隐藏视频预览
       * */
    public synchronized void startLocalPreviewByMic(final TextureView videoView) {
        videoViewMain=videoView;
        invokeDebugLog("[BaseRoom] startLocalPreview");
        initLivePusher();
        if (mZegoLiveRoom != null) {
            // The view is hidden and video publishing muted, so only audio goes out; unlike
            // startLocalPreview, startPreview is not called here.
            videoViewMain.setVisibility(View.GONE);
            mZegoLiveRoom.setPreviewView(videoView);
            mZegoLiveRoom.setPreviewViewMode(1);
            mZegoLiveRoom.enableTorch(isTorch);                                     //开启闪光灯
            mZegoLiveRoom.enableMic(!isMicMute);                                    //开启麦克风
            mZegoLiveRoom.muteVideoPublish(true);
            mZegoLiveRoom.enableAEC(true);
            mZegoLiveRoom.setAudioBitrate(96000);
            mZegoLiveRoom.setFrontCam(isFrontCamera);
        }
    }


    public synchronized void startBeauty(BeautyView beautyView) {
        if (mZegoLiveRoom != null) {
            // The renderer is fetched from the filter factory once and reused afterwards.
            // beautyView must be non-null, and nothing is bound once the engine has been released.
            if (fuRenderer ==null){
                fuRenderer = (FURenderer)ZegoApiManager.getInstance().getVideoFilterFactoryDemo().getFaceunityController();
            }
             beautyView.setOnFaceUnityControlListener(fuRenderer);
        }
    }

    /*
     * 停止本地视频采集及预览
     * */
    public synchronized void stopLocalPreview() {
        unInitLivePusher();
    }

    public synchronized void stopScreenCapture() {
    }

    /**
     * 注册来电监听并设置推流相关回调
     */
    private void initLivePusher() {
        if (mZegoLiveRoom == null) {
            return;
        }
        // Each call builds a new PhoneStateListener and stores it in mPhoneStateListener before
        // the registration below.
        initPhoneCallingListener();
        // Capture mirroring is set back to off on every preview start, so an earlier
        // setMirror(true) has to be repeated afterwards.
        mZegoLiveRoom.enableCaptureMirror(false);
        mZegoLiveRoom.setZegoLiveEventCallback(iZegoLiveEventCallback);
        mZegoLiveRoom.setZegoLivePublisherCallback(iZegoLivePublisherCallback);
        // Registers the listener just built for call-state changes; the manager may be null, hence
        // the check.
        TelephonyManager mTelephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (null != mTelephonyManager) {
            mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

    }

    protected void initPhoneCallingListener() {
        // Ringing pauses module 12 of the engine, and the following idle state resumes it 2000 ms
        // after hang-up. Off-hook falls to default, so ring, answer and hang-up still end in a
        // single resume. An idle state with no ring before it changes nothing.
        mPhoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);
                switch (state) {
                    //来电响铃，暂停音频
                    case TelephonyManager.CALL_STATE_RINGING:
                        mHostHasBeenCalled = true;
                        if (mZegoLiveRoom != null) {
                            mZegoLiveRoom.pauseModule(12);
                        }
                        break;
                    case TelephonyManager.CALL_STATE_IDLE:
                        if (mHostHasBeenCalled) {
                            mHostHasBeenCalled = false;
                            //挂断后延迟恢复音频
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Checked again when the task runs, because unInitLivePusher
                                    // may release the engine during the 2 s delay;
                                    // removeAllHandlerCallBack also cancels this pending resume.
                                    if (mZegoLiveRoom != null) {
                                        mZegoLiveRoom.resumeModule(12);
                                    }
                                }
                            }, 2000);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    protected void unInitLivePusher() {
        if (mZegoLiveRoom != null) {
            // The push URL is cleared along with stopping preview and publishing.
            mSelfPushUrl = "";
            mZegoLiveRoom.stopPreview();
            mZegoLiveRoom.stopPublishing();
            // After this the room object is null, so every later call guarded by a null check
            // becomes a no-op until a new BaseRoom is built.
            mZegoLiveRoom = null;
        }
    }

    /**
     * 开始推流
     *
     * @param url 推流地址
     */
    protected void startPushStream(final String url,final String streamId,final String title,final PusherStreamCallback callback) {
        // Work is posted to the main thread, so the callback fires later on that thread and never
        // within this call. If the engine has been released by then, neither callback method is
        // called. Code -1 reports a camera or mic that could not be enabled, 88888888 a second
        // failed startPublishing, and 80808080 any exception inside the block.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mZegoLiveRoom != null) {
                        boolean result = mZegoLiveRoom.enableCamera(true);
                        if (!result) {
                            callback.onError(-1, "获取摄像头权限失败");
                            return;
                        }
                        result = mZegoLiveRoom.enableMic(true);
                        if (!result) {
                            callback.onError(-1, "获取麦克风权限失败");
                            return;
                        }
                        invokeDebugLog("[BaseRoom] 开始推流 PushUrl = " + url);
                        mSelfPushUrl = url;
                        Map<String, Object> config = new HashMap<>();
                        // The push URL goes in as the publish_cdn_target config entry before
                        // startPublishing is called.
                        config.put("publish_cdn_target", (Object) url);
                        mZegoLiveRoom.setPublishConfig(config);
                        LogUtils.e("kingliu", "mZegoLiveRoom version: " + ZegoLiveRoom.version() + " " + ZegoLiveRoom.version2());
                        // If the first startPublishing returns false it is retried once with the
                        // same arguments; onSuccess is called when either attempt succeeds.
                        result = mZegoLiveRoom.startPublishing(streamId, title, 4);
                        if (!result) {
                            //首次推流失败时重试一次
                         result = mZegoLiveRoom.startPublishing(streamId, title, 4);
                         if(!result){
                             callback.onError(88888888,"推流失败,错误码："+result);
                         } else {
                             callback.onSuccess();
                         }
                        } else {
                            callback.onSuccess();
                        }
                    }
                }catch (Exception e){
                    // An exception thrown by callback.onSuccess also lands here, so a callback can
                    // receive onSuccess followed by onError.
                    callback.onError(80808080,"推流失败  url="+url+" streamId= "+streamId+" title= "+title);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same permission checks, CDN config and single retry as startPushStream, but it publishes
     * with flag 0 instead of 4. It has no catch, so exceptions from the engine or the callback are
     * not turned into onError calls.
     */
    protected void startPushStreamByJoinPublish(final String url, final String streamId, final String title, final PusherStreamCallback callback) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mZegoLiveRoom != null) {
                            boolean result = mZegoLiveRoom.enableCamera(true);
                            if (!result) {
                                callback.onError(-1, "获取摄像头权限失败");
                                return;
                            }
                            result = mZegoLiveRoom.enableMic(true);
                            if (!result) {
                                callback.onError(-1, "获取麦克风权限失败");
                                return;
                            }
                            invokeDebugLog("[BaseRoom] 开始推流 PushUrl = " + url);
                            mSelfPushUrl = url;

                            Map<String, Object> mapconfig = new HashMap<>();
                            mapconfig.put("publish_cdn_target", (Object) url);
                            mZegoLiveRoom.setPublishConfig(mapconfig);
                            LogUtils.e("kingliu", "mZegoLiveRoom version: " + ZegoLiveRoom.version() + " " + ZegoLiveRoom.version2());
                            result = mZegoLiveRoom.startPublishing(streamId, title, 0);
                            if (!result) {
                                //首次推流失败时重试一次
                                result = mZegoLiveRoom.startPublishing(streamId, title, 0);
                            }
                            if(!result){
                                callback.onError(88888888,"推流失败,错误码："+result);
                            } else {
                                // The CDN target is added once publishing has started, and the
                                // callback only logs the outcome.
                                mZegoLiveRoom.addPublishTarget(mSelfPushUrl, streamId, new IZegoUpdatePublishTargetCallback() {
                                    @Override
                                    public void onUpdatePublishTargetState(int errorCode, final String streamID) {
                                        LogUtils.e("kingliu", "ByJoinPublish onUpdatePublishTargetStaten: " + errorCode + " " + streamID);
                                    }
                                });
                                callback.onSuccess();
                            }
                        }

            }
        });
    }

    public void setEnablePreviewMirror(boolean enable) {
        if (mZegoLiveRoom != null) {
            mZegoLiveRoom.enablePreviewMirror(enable);
        }
    }


    /**
     * Flips the stored flag first so the engine and FURenderer both get the new side. FURenderer
     * receives 1 for front and 0 for back, plus that camera's orientation. Does nothing once the
     * engine is released.
     */
    public void switchCamera() {
        if (mZegoLiveRoom != null) {
             isFrontCamera = !isFrontCamera;
            mZegoLiveRoom.setFrontCam(isFrontCamera);
            if (fuRenderer != null) {
                fuRenderer.onCameraChanged(isFrontCamera? 1:0, FURenderer.getCameraOrientation(isFrontCamera? 1:0));
            }
        }
    }

    /**
     * Only switches the microphone on the engine. isMicMute is left unchanged, so the next preview
     * start applies the stored value again.
     */
    protected void setMute(boolean isMute) {
        if (mZegoLiveRoom != null) {
            mZegoLiveRoom.enableMic(!isMute);
        }
    }

    /**
     * Always posts, even when already on the main thread, so the runnable runs after the current
     * message. removeAllHandlerCallBack drops it if called before it runs.
     */
    public void runOnUiThread(final Runnable runnable) {
        if (mHandler != null)
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    runnable.run();
                }
            });
    }

    /**
     * 移除所有待处理的handler
     */
    public void removeAllHandlerCallBack(){
        if(mHandler!=null){
            // A null token removes every pending post, including queued push tasks, the delayed
            // audio resume, micErrors and closeLive.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    protected abstract void invokeDebugLog(String logContent);

    /**
     * Ties a playback view and pusher id to the engine that plays it; resume and pause act on
     * module 12 of that engine. After destroy the player is null, so resume or pause would throw
     * NullPointerException.
     */
    class PlayerItem {
        public TextureView       view;
        public String            pusher;
        public ZegoLiveRoom player;

        public PlayerItem(TextureView playView, String pusher, ZegoLiveRoom player) {
            this.view = playView;
            this.pusher = pusher;
            this.player = player;
        }

        public void resume() {
            player.resumeModule(12);
        }

        public void pause() {
            player.pauseModule(12);
        }

        public void destroy(){
            player=null;
            view=null;
        }
    }

    protected IZegoLiveEventCallback iZegoLiveEventCallback = new IZegoLiveEventCallback() {
        @Override
        public void onLiveEvent(int event, HashMap<String, String> hashMap) {
        }
    };
    protected IZegoRoomCallback  iZegoRoomCallback = new IZegoRoomCallback() {

        @Override
        public void onKickOut(int reason, String roomID, String customReason) {

        }

        @Override
        public void onDisconnect(int errorCode, String roomID) {

        }

        @Override
        public void onReconnect(int errorCode, String roomID) {

        }

        @Override
        public void onTempBroken(int errorCode, String roomID) {

        }

        @Override
        public void onStreamUpdated(int type, ZegoStreamInfo[] streamList, String roomID) {
            LogUtils.e("kingliu", "type 20012002-= " + type+" roomID="+roomID);
            for (ZegoStreamInfo streamInfo : streamList) {
                LogUtils.e("kingliu", "streamInfo.streamID=" + streamInfo.streamID+" userid="+streamInfo.userID+" roomID="+roomID);
                if (type == 2001) {//添加了一个流

                } else if (type == 2002) {//删除了一个流

                    // Acts only in the current user's own room (room id equals the user id as a
                    // string), and only for streams of other users. Example: in room "100",
                    // removing a stream of user "200" sets outId to "200" and queues micErrors,
                    // while removing user 100's own stream does nothing.
                    if (roomID.equals(UserUtils.getUserInfo().getUserId()+"")&&!streamInfo.userID.equals(roomID)&&mHandler!=null) {
                        outId = streamInfo.userID;
                        // A delay of 0 still defers micErrors to a later main-thread message. When
                        // one update removes several matching streams, outId already holds the
                        // last id when the first run executes, and the later runs post 0.
                        mHandler.postDelayed(micErrors, 0);
                    }
                }
            }
        }

        @Override
        public void onStreamExtraInfoUpdated(ZegoStreamInfo[] zegoStreamInfos, String s) {

        }

        @Override
        public void onRecvCustomCommand(String userID, String userName, String content, String roomID) {

        }

        @Override
        public void onTokenWillExpired(String room, int second) {

        }

        @Override
        public void onRoomInfoUpdated(ZegoRoomInfo roomInfo,String roomId) {

        }

        @Override
        public void onNetworkQuality(String zegoStreamID, int i, int i1) {
        }
    };

    /**
     * Long.valueOf needs outId to be a decimal number; a non-numeric user id throws
     * NumberFormatException on the main thread. Resetting to "0" marks the report as consumed.
     */
    Runnable micErrors = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.ERR_MIC, Long.valueOf(outId)));
            outId="0";
        }
    };

    protected IZegoLivePublisherCallback iZegoLivePublisherCallback = new IZegoLivePublisherCallback() {
        @Override
        public void onPublishStateUpdate(int stateCode, String streamId, HashMap<String, Object> info) {
            LogUtils.e("kingliu", "code=" + stateCode + " streamID =" + streamId + " streamInf =" + info.toString());
            // State code 0 is taken as success and ignored. Any other code is written to the log
            // file with the user id and ends the live through closeLive.
            if (stateCode == 0) {
            } else {
                LogHelper.savaNomarlLog(MyApplication.getApplication(), "推流---用户 userid=" + UserUtils.getUserInfo().getUserId() + "既构推流错误码 " + stateCode + " streamID =" + streamId + " streamInf =" + info.toString());
                if(mHandler!=null){
                    mHandler.postDelayed(closeLive, 0);
                }

            }
        }

        @Override
        public void onPublishQualityUpdate(String streamId, ZegoPublishStreamQuality quality) {
            // Each quality report is forwarded unchanged to EventBus subscribers as a
            // NETSTATUS_PUSH_ON event.
            EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.NETSTATUS_PUSH_ON, quality));
        }

        @Override
        public void onJoinLiveRequest(int requestId, String fromUserId, String fromUserName, String roomId) {

        }

        @Override
        public void onCaptureVideoSizeChangedTo(int w, int h) {

        }

        @Override
        public void onCaptureVideoFirstFrame() {

        }

        @Override
        public void onCaptureAudioFirstFrame() {

        }

    };
    /**
     * Runs on the main thread through mHandler. It only shows the toast and posts the close event,
     * leaving the actual teardown to the event's subscribers.
     */
    Runnable closeLive = new Runnable() {
        @Override
        public void run() {
            PromptUtils.getInstance().showLongToast("直播创建失败，请几秒后重试！");
            EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_NOTIFY_STAR_CLOSE_LIVE));
        }
    };

    /**
     * Returns false without storing the request once the engine is released; otherwise the stored
     * value is reused by the next preview start.
     */
    public boolean turnOnFlashLight(boolean torch) {
        boolean result = false;
        if (mZegoLiveRoom != null) {
            isTorch = torch;
            result = mZegoLiveRoom.enableTorch(isTorch);
        }
        return result;
    }


    public void switchToForeground() {
        invokeDebugLog("[BaseRoom] onResume");
        needBeauty = true;

        // Locks on this, the same monitor the synchronized preview methods use, while resuming
        // every player in insertion order.
        synchronized (this) {
            Iterator<Map.Entry<String, PlayerItem>> iterator = mPlayers.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, PlayerItem> next = iterator.next();
                next.getValue().resume();
            }
        }

    }



    /*
    * 镜像
    * */
    public boolean setMirror(boolean enable){
        // Returns the engine's result, or false once the engine is released.
        boolean result=false;
        if (mZegoLiveRoom != null) {
            result=  mZegoLiveRoom.enableCaptureMirror(enable);
        }
        return result;
    }
    public void setFilter(final Bitmap bmp) {
    }

    public void setPauseImage(final Bitmap bitmap) {
    }

    @Override
    public void onTrackingStatusChanged(final int status) {
    }

    protected interface PusherStreamCallback {
        public void onSuccess();

        public void onError(int code, String msg);

    }

    /**
     * Forwards results to any callback object by looking up its public onError and onSuccess
     * methods by name through reflection, then invokes them on the main thread through
     * runOnUiThread. Reflection failures, including a missing method, are only printed, so the
     * caller hears nothing.
     */
    protected class MainCallback<C, T> {
        private C callback;

        public MainCallback(C c) {
            callback = c;
        }

        public void onError(final int code, final String msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        callback.getClass().getMethod("onError", int.class, String.class).invoke(callback, code, msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        public void onSuccess(final T t) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The lookup uses the runtime class of t, so it finds only an onSuccess
                        // whose parameter type is exactly that class. Example: passing an
                        // ArrayList finds onSuccess(ArrayList) but not onSuccess(List). A null t
                        // throws inside the try and is only printed.
                        callback.getClass().getMethod("onSuccess", t.getClass()).invoke(callback, t);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        public void onSuccess() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        callback.getClass().getMethod("onSuccess").invoke(callback);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

}
