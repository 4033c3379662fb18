/*
 * Drives a ZegoLiveRoom engine, inherited from BaseRoom, for one live room: audience playback of
 * the anchor stream, a co-host stream and a PK stream, anchor login and pushing, joining and
 * leaving the mic, and watermarked snapshots saved to storage. The stream and room IDs stored by
 * the enter and create methods are the ones the stop and snapshot methods later act on, so those
 * methods only work on the streams that were recorded earlier. Each playback method installs its
 * own player callback with setZegoLivePlayerCallback, so whichever ran last handles the state and
 * quality events. Events reach the UI as FragmentEvent posts on the default EventBus.
 */
package com.zj.uni.liteav.optimal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.TextureView;
import android.widget.ImageView;

import com.zego.zegoavkit2.ZegoStreamExtraPlayInfo;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoSnapshotCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoUpdatePublishTargetCallback;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zj.uni.MyApplication;
import com.zj.uni.helper.Shotter;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.support.helper.logFileUtil.LogHelper;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.util.LogUtils;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.support.widget.mdview.ImageUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

/**
 * Room wrapper for both sides of a broadcast. The anchor path logs in with role 1 and pushes. The
 * audience path logs in with role 2 and plays the mixed RTMP URL through startPlayingStream.
 */
public class LiveRoom extends BaseRoom {

    /**
     * The value held in mPreviewType decides in quitPusher whether the local camera preview or the
     * screen capture is stopped.
     */
    private static final int LIVEROOM_CAMERA_PREVIEW = 0;
    private static final int LIVEROOM_SCREEN_PREVIEW = 1;

    // 角色身份
    private static final int LIVEROOM_ROLE_NONE     = 0; //初始状态
    private static final int LIVEROOM_ROLE_PUSHER   = 1; //主播
    private static final int LIVEROOM_ROLE_PLAYER   = 2; //连麦观众


    /**
     * Set by enterRoom, enterRoomByMic and by the create methods on success.
     */
    private String mCurrRoomID;
    /**
     * Used by snapshot, exitRoomOver, stopLivePlay and stopLocalPreviewJoin. Those calls act on
     * whatever ID the last enterRoom or successful create stored.
     */
    private String mStreamId;//主播流ID
    /**
     * Only stopLivePlayByMic reads this, so it stops whatever stream enterRoomByMic last started.
     */
    private String  micStreamId;//连麦者流ID
    private String  pkStreamId;//PK流ID
    private int    mPreviewType    = LIVEROOM_CAMERA_PREVIEW;  //采集类型（相机或者录屏）
    private int    mSelfRoleType   = LIVEROOM_ROLE_NONE;     //自身的角色类型
    /**
     * Set true only when the join-publish push succeeds in joinPusher. quitPusher does its
     * teardown only while this is true and then clears it.
     */
    private boolean mJoinPusher = false;                       //是否已经进入连麦状态
    /**
     * Gates forwarding of play-quality reports in playVideos. It is reset to false on each play
     * begin and set true by canPlayLog 30 seconds later.
     */
    private boolean canZegoPlayStreamQuality = false;
    /**
     * Read by SaveMarkImageTask when drawing the watermark text, so it must be set before the task
     * runs. snapshot does this.
     */
    private long  mRoomId;//截图水印中显示的ID

    /**
     * Hands out the underlying engine so callers can make calls this class does not wrap.
     */
    public ZegoLiveRoom getZegoLiveRoomr() {
        return mZegoLiveRoom;
    }

    // ------------------------------ UI 层调用的接口 ----------------------------------

    public LiveRoom(Context context, int type) {
        super(context, type);
    }

    public boolean isJoinPusher() {
        return mJoinPusher;
    }

    /**
     * Plays the PK mix under the fixed stream ID used here, which stopLivePlayByPK must match to
     * stop it. An empty URL does nothing. With enableAEC false no callback is installed, so events
     * keep going to whichever player callback was set before.
     */
    public void enterPKRoom(final String mixedPlayUrl, final TextureView videoView,boolean enableAEC) {
        LogUtils.e("kingliu","enterpkRoom");
        pkStreamId = "5566";
        if (!TextUtils.isEmpty(mixedPlayUrl)) {
            LogUtils.e("kingliu","zego mixedPlayUrl="+mixedPlayUrl);
            LogHelper.savaNomarlLog(MyApplication.getApplication(), "startPlay ByMic========mixedPlayUrl=" + mixedPlayUrl);

            LogUtils.e("kingliu","pkStreamId="+"5566");
            ZegoStreamExtraPlayInfo zegoStreamExtraPlayInfo = new ZegoStreamExtraPlayInfo();
            zegoStreamExtraPlayInfo.params = "";
            // The engine is told to pull this RTMP URL for the stream ID instead of resolving the
            // ID itself.
            zegoStreamExtraPlayInfo.rtmpUrls = new String[]{mixedPlayUrl} ;
            if(enableAEC) {
                mZegoLiveRoom.setZegoLivePlayerCallback(new IZegoLivePlayerCallback() {
                    @Override
                    public void onPlayStateUpdate(int stateCode, String streamID) {
                        if (stateCode == 0) {
                            LogUtils.e("kingliu","pk LIVE_PLAY_EVT_PLAY_BEGIN");
                        }
                    }

                    @Override
                    public void onVideoSizeChangedTo(String streamID, int width, int height) {

                    }

                    @Override
                    public void onPlayQualityUpdate(String streamID, ZegoPlayStreamQuality zegoPlayStreamQuality) {
                        LogUtils.e("kingliu", "播放pk   akbps=" + zegoPlayStreamQuality.akbps + "vkbps=" + zegoPlayStreamQuality.vkbps);
                    }

                    @Override
                    public void onInviteJoinLiveRequest(int seq, String fromUserId, String fromUserName, String roomId) {

                    }

                    @Override
                    public void onRecvEndJoinLiveCommand(String fromUserId, String fromUserName, String roomId) {

                    }
                });
            }
            LogUtils.e("kingliu", "startPlayingStream");
            // The view mode is applied only when the engine accepted the play request.
            if(mZegoLiveRoom.startPlayingStream("5566", videoView, zegoStreamExtraPlayInfo)){
                LogUtils.e("kingliu", "setViewMode");
                mZegoLiveRoom.setViewMode(1 ,"5566");
            }
        }
    }


    /**
     * Reports a co-host stream that has carried no audio or video for a full minute. It is posted
     * and cancelled by the quality callback in enterRoomByMic.
     */
    Runnable micError = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.ERR_MIC,0l));

        }
    };
    /**
     * Plays a co-host stream without logging in again, so it relies on the room login done earlier
     * by enterRoom or createRoom. enableAEC is not consulted here.
     */
    public void enterRoomByMic(final String roomId, final String mixedPlayUrl,String streamId, final TextureView videoView,boolean enableAEC){
        LogUtils.e("kingliu","enterRoom");
        mCurrRoomID = roomId;
        micStreamId = streamId;
        if (!TextUtils.isEmpty(mixedPlayUrl)){
            LogUtils.e("kingliu","zego mixedPlayUrl="+mixedPlayUrl);
            LogHelper.savaNomarlLog(MyApplication.getApplication(), "startPlay ByMic========mixedPlayUrl=" + mixedPlayUrl);
            LogUtils.e("kingliu","roomId="+roomId);
            LogUtils.e("kingliu","micStreamId="+streamId);
            ZegoStreamExtraPlayInfo zegoStreamExtraPlayInfo = new ZegoStreamExtraPlayInfo();
            zegoStreamExtraPlayInfo.params = "";
            zegoStreamExtraPlayInfo.rtmpUrls = new String[]{mixedPlayUrl} ;
            mZegoLiveRoom.setZegoLivePlayerCallback(new IZegoLivePlayerCallback() {
                @Override
                public void onPlayStateUpdate(int stateCode, String streamID) {
                    if (stateCode == 0) {
                        LogUtils.e("kingliu","LIVE_PLAY_EVT_PLAY_BEGIN");
                        EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.LIVE_PLAY_EVT_PLAY_BEGIN));

                    }
                }

                @Override
                public void onVideoSizeChangedTo(String streamID, int width, int height) {

                }

                @Override
                public void onPlayQualityUpdate(String streamID, ZegoPlayStreamQuality zegoPlayStreamQuality) {
                    LogUtils.e("kingliu", "播放 akbps=" + zegoPlayStreamQuality.akbps + "vkbps=" + zegoPlayStreamQuality.vkbps);
                    // Each silent report queues another delayed micError, and any report with data
                    // cancels every queued one. For example, zero reports at 0 s and 3 s followed
                    // by a live report at 5 s cancel both. A silent run of 60 s with no live
                    // report lets ERR_MIC fire.
                    if(zegoPlayStreamQuality.akbps == 0 && zegoPlayStreamQuality.vkbps== 0){
                        if (mHandler != null) {
                            mHandler.postDelayed(micError, 60000);
                        }
                    }else{
                        if (mHandler != null) {
                            mHandler.removeCallbacks(micError);
                        }
                    }
                }

                @Override
                public void onInviteJoinLiveRequest(int seq, String fromUserId, String fromUserName, String roomId) {

                }

                @Override
                public void onRecvEndJoinLiveCommand(String fromUserId, String fromUserName, String roomId) {

                }
            });
            LogUtils.e("kingliu", "startPlayingStream");
            if(mZegoLiveRoom.startPlayingStream(streamId, videoView, zegoStreamExtraPlayInfo)){
                LogUtils.e("kingliu", "setViewMode");
                mZegoLiveRoom.setViewMode(1 ,streamId);
            }
        }
    }

    /**
     * Stores the room and stream IDs and, only for a non-empty URL, issues the audience login. It
     * then starts playback at once, without waiting for the login to complete. The login result is
     * only logged.
     */
    public void enterRoom(final String roomId,final String mixedPlayUrl,String streamId, final TextureView videoView,boolean enableAEC){
        LogUtils.e("kingliu","enterRoom");
        mCurrRoomID = roomId;
        mStreamId = streamId;
        if (!TextUtils.isEmpty(mixedPlayUrl)){
            LogHelper.savaNomarlLog(MyApplication.getApplication(), "startPlay========mixedPlayUrl=" + mixedPlayUrl);
            LogUtils.e("kingliu","loginRoom");
            // 以观众身份登录房间
            mZegoLiveRoom.loginRoom(mCurrRoomID, 2, new IZegoLoginCompletionCallback() {
                @Override
                public void onLoginCompletion(int errorCode, ZegoStreamInfo[] streamInfoList) {
                    if (errorCode == 0) {
                        int numberStream = streamInfoList.length;
                        for (int i = 0; i < numberStream; i++) {
                            LogUtils.e("kingliu","streamInfo.userID="+streamInfoList[i].userID);
                        }
                        LogUtils.e("kingliu",streamInfoList.length+"");
                    } else {
                        LogUtils.e("kingliu", "Player Login failed: ");

                    }
                }
            });
            playVideos(roomId,mixedPlayUrl,streamId,videoView,enableAEC);
        }
    }

    /**
     * Installs the main audience player callback and starts pulling the stream. A play begin is
     * forwarded as LIVE_PLAY_EVT_PLAY_BEGIN, and quality reports are forwarded as
     * NETSTATUS_PLAY_ON only after a 30 second settling period.
     */
    public void playVideos(final String roomId,final String mixedPlayUrl,String streamId,final TextureView videoView,boolean enableAEC){
        ZegoStreamExtraPlayInfo zegoStreamExtraPlayInfo = new ZegoStreamExtraPlayInfo();
        zegoStreamExtraPlayInfo.params = "";
        zegoStreamExtraPlayInfo.rtmpUrls = new String[]{mixedPlayUrl} ;
        mZegoLiveRoom.setZegoLivePlayerCallback(new IZegoLivePlayerCallback() {
            @Override
            public void onPlayStateUpdate(int stateCode, String streamID) {
                LogUtils.e("kingliu","onPlayStateUpdate拉流返回："+stateCode);
                if (stateCode == 0) {
                    LogUtils.e("kingliu","LIVE_PLAY_EVT_PLAY_BEGIN");
                    EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.LIVE_PLAY_EVT_PLAY_BEGIN));
                    // Clearing the flag and re-arming the delay on each play begin means a replay
                    // also skips its first 30 s of reports. For example, if playback begins at
                    // t=0, reports at t=10 s are only logged, while reports from t=30 s on are
                    // posted.
                    canZegoPlayStreamQuality = false;
                    mHandler.postDelayed(canPlayLog,30000);
                }
            }

            @Override
            public void onVideoSizeChangedTo(String streamID, int width, int height) {

            }

            @Override
            public void onPlayQualityUpdate(String streamID, ZegoPlayStreamQuality zegoPlayStreamQuality) {
                LogUtils.e("kingliu","zegoPlayStreamQuality akbps="+zegoPlayStreamQuality.akbps+"vkbps="+zegoPlayStreamQuality.vkbps);
                if(canZegoPlayStreamQuality) {
                    EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.NETSTATUS_PLAY_ON, zegoPlayStreamQuality));
                }
            }

            @Override
            public void onInviteJoinLiveRequest(int seq, String fromUserId, String fromUserName, String roomId) {

            }

            @Override
            public void onRecvEndJoinLiveCommand(String fromUserId, String fromUserName, String roomId) {

            }
        });
        LogUtils.e("kingliu","startPlayingStream");
        if(mZegoLiveRoom.startPlayingStream(streamId, videoView, zegoStreamExtraPlayInfo)){
            LogUtils.e("kingliu","setViewMode");
            mZegoLiveRoom.setViewMode(1 ,streamId);
        }
    }

    /**
     * Opens the quality-forwarding gate checked in playVideos' onPlayQualityUpdate.
     */
    Runnable canPlayLog = new Runnable() {
        @Override
        public void run() {
            canZegoPlayStreamQuality = true;
        }
    };

    /**
     * 申请上麦
     */
    public void joinPusher(final JoinPusherCallback cb, String streamId,String microphoneUrl,String pushUrl,Bitmap bitmap,ImageView loadView) {
        new MainCallback<>(cb);

        // Pushes through the join-publish path, using the current user's nickname as the stream
        // title. The mic state flips to joined only on success, before the caller's callback runs.
        startPushStreamByJoinPublish( pushUrl, streamId, UserUtils.getUserInfo().getNickName(), new PusherStreamCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                cb.onError(errorCode, errorMsg);
            }

            @Override
            public void onSuccess() {
                mJoinPusher = true;
                cb.onSuccess();
            }
        });
    }

    /**
     * 下麦
     */


    public void quitPusher(String microphoneUrl,ImageView loadView) {
        // Runs on the UI thread, and does nothing unless a successful joinPusher has set
        // mJoinPusher.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mJoinPusher) {

                    if (mPreviewType == LIVEROOM_CAMERA_PREVIEW) {
                        stopLocalPreview();
                    } else {
                        stopScreenCapture();
                    }
                    mJoinPusher = false;

                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    },5000);
                }
            }
        });
    }

    /**
     * 创建房间
     */

    public void createRoomByJoinPublish(final String roomId, final String urlPush, final String streamId, final String title, final CreateRoomCallback cb) {
        // Pushes without logging in first. The room and stream IDs are recorded only when the push
        // succeeds, so a failure leaves the previous IDs in place.
        startPushStreamByJoinPublish( urlPush, streamId, title, new PusherStreamCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                cb.onError(errorCode, errorMsg);
            }

            @Override
            public void onSuccess() {

                mCurrRoomID = roomId;
                mStreamId = streamId;
                cb.onSuccess();

            }
        });
    }

    public void createRoomAgan(final String roomId, final String urlPush, final String streamId, final String title, final CreateRoomCallback cb) {
        // Same as createRoomByJoinPublish but through startPushStream. It also skips login, so it
        // depends on a room already joined by createRoom.
        startPushStream(urlPush, streamId, title, new PusherStreamCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                cb.onError(errorCode, errorMsg);
            }

            @Override
            public void onSuccess() {
                mCurrRoomID = roomId;
                mStreamId = streamId;
                cb.onSuccess();

            }
        });
    }


    /**
     * Logs in as anchor (role 1) with the title. It pushes only when the login returns 0, and
     * stores the IDs only after the push succeeds. A login failure goes to cb.onError with every
     * argument in the message and never starts a push.
     */
    public void createRoom(final String roomId, final String urlPush, final String streamId, final String title, final CreateRoomCallback cb) {
            // 以主播身份登录房间
            mZegoLiveRoom.loginRoom(roomId, title, 1, new IZegoLoginCompletionCallback() {
                @Override

                public void onLoginCompletion(int errorCode, ZegoStreamInfo[] streamInfoList) {
                    LogHelper.savaNomarlLog(MyApplication.getApplication(), "live----主播登录推流房间code=" + errorCode);
                    if (errorCode == 0) {
                        startPushStream( urlPush, streamId, title, new PusherStreamCallback() {
                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                cb.onError(errorCode, errorMsg);
                            }

                            @Override
                            public void onSuccess() {

                                mCurrRoomID = roomId;
                                mStreamId = streamId;
                                cb.onSuccess();

                            }
                        });
                    } else {
                        cb.onError(errorCode, "登录推流房间失败 roomId=" + roomId +" streamId= "+ streamId + " title= " + title + " urlPush= " + urlPush);
                        LogHelper.savaNomarlLog(MyApplication.getApplication(), "live----主播登录推流房间失败code=" + errorCode);
                        LogUtils.e("kingliu", "Anchor Login failed: ");
                    }
                }
            });
    }

    @Override
    public synchronized void stopLocalPreview() {
        if (mZegoLiveRoom != null) {
            mZegoLiveRoom.enableCamera(false);
            mZegoLiveRoom.stopPreview();//停止预览采集
            mZegoLiveRoom.setPreviewView(null);//设置预览view，设置null为停止预览
            mZegoLiveRoom.stopPublishing();
        }
    }

    /**
     * Stops publishing and removes mSelfPushUrl as a publish target of mStreamId. The removal
     * result is only logged, so callers get no failure signal.
     */
    public synchronized void stopLocalPreviewJoin() {
        LogUtils.e("kingliu","mStreamId ="+mStreamId);
        LogUtils.e("kingliu","mSelfPushUrl ="+mSelfPushUrl);
        if (mZegoLiveRoom != null) {
            mZegoLiveRoom.stopPublishing();
            mZegoLiveRoom.deletePublishTarget(mSelfPushUrl,mStreamId, new IZegoUpdatePublishTargetCallback() {
                @Override
                public void onUpdatePublishTargetState(int errorCode, String targetURL) {
                    LogUtils.e("kingliu","ByJoinPublish onUpdatePublishTargetStaten: "+ errorCode + " "+targetURL);
                }
            });
        }
    }

    @Override
    protected void invokeDebugLog(String log) {
    }

    @Override
    public void setMute(boolean isMute) {
        // Records the mute flag here before the base class applies it.
        isMicMute = isMute;
        super.setMute(isMute);
    }

    /**
     * Stores roomId for the watermark first. The audience side grabs a frame of the played
     * mStreamId; the anchor side grabs its own preview after a 500 ms delay on the main looper.
     * Both paths hand the bitmap to SaveMarkImageTask.
     */
    public void snapshot(boolean isAnchor,long roomId) {
        mRoomId=roomId;
        if(!isAnchor) {
            mZegoLiveRoom.takeSnapshotOfStream(mStreamId, new IZegoSnapshotCompletionCallback() {
                @Override
                public void onZegoSnapshotCompletion(Bitmap bitmap) {
                    new SaveMarkImageTask().execute(bitmap);
                }
            });
        }else{
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    mZegoLiveRoom.takePreviewSnapshot(new IZegoSnapshotCompletionCallback() {
                        @Override
                        public void onZegoSnapshotCompletion(Bitmap bitmap) {
                            new SaveMarkImageTask().execute(bitmap);
                        }
                    });
                }
            }, 500);
        }
    }

    private String getsaveDirectory() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File file=new File(Shotter.SHOT_PATH);
            if(file!=null&&!file.exists()&&file.mkdirs())
            {
                return Shotter.SHOT_PATH;
            }else if(file!=null&&file.exists()){
                return Shotter.SHOT_PATH;
            }
            return null;
        }
        return null;
    }


    /**
     * Draws the room ID watermark onto a snapshot, writes it as a PNG under the shot directory,
     * and asks the media scanner to index it, all in the background. The watermarked copy is
     * recycled afterwards.
     */
    public class SaveMarkImageTask extends AsyncTask<Bitmap, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(Bitmap... params) {
            // A null or empty argument, or a null first bitmap, ends the task with no file
            // written.
            if (params == null || params.length < 1 || params[0] == null) {
                return null;
            }

            Bitmap bitmap = params[0];

            // 1.添加文字水印
            Bitmap markBitmap = ImageUtils.drawTextToRightTop(mContext, bitmap,"有你ID："+mRoomId, 12, Color.WHITE, DisplayUtils.dp2px(5), DisplayUtils.dp2px(10));

            // 2. 将得到的图片存储到本地,并通知相册更新
            File file = null;
            // The file name is the current time in milliseconds appended directly to the directory
            // string, with no separator added between them.
            String s = getsaveDirectory() + System.currentTimeMillis() + ".png";
            if (markBitmap == null) {
                return null;
            }
            // 保存失败时不通知相册，也不返回图片
            boolean failed = false;
            try {
                file = new File(s);
                if (!file.exists()) {
                    file.createNewFile();
                }
                FileOutputStream out = new FileOutputStream(file);
                markBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                failed = true;
            } catch (IOException e) {
                e.printStackTrace();
                failed = true;
            } finally {
                // The scan broadcast is sent only when the write finished without an exception, so
                // the gallery never sees a partial file.
                if (!failed && file != null) {
                    // 刷新相册
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(file);
                    intent.setData(uri);
                    MyApplication.getApplication().sendBroadcast(intent);
                }
            }

            // A failed write returns null, which makes onPostExecute skip recycling.
            if (failed) {
                return null;
            }
            return markBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // Only the watermarked bitmap returned from doInBackground is recycled here; the
            // engine's input bitmap is left untouched.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }


    /**
     * Full teardown for leaving the room: it stops the push, preview and playback of mStreamId,
     * then logs out.
     */
    public void exitRoomOver() {

        if (mZegoLiveRoom != null) {
            LogHelper.savaNomarlLog(MyApplication.getApplication(),"exitRoomOver");
            mZegoLiveRoom.stopPublishing();//停止推流
            mZegoLiveRoom.stopPreview();//停止预览采集
            mZegoLiveRoom.setPreviewView(null);//设置预览view，设置null为停止预览
            mZegoLiveRoom.stopPlayingStream(mStreamId);//停止拉流
            mZegoLiveRoom.logoutRoom();//登出房间
        }
    }




    /**
     * Stops the anchor stream and logs out. The co-host and PK streams are not stopped here.
     */
    public void stopLivePlay(boolean hideVideo){
        if (mZegoLiveRoom != null) {
            mZegoLiveRoom.stopPlayingStream(mStreamId);//停止拉流
            mZegoLiveRoom.logoutRoom();//登出房间
        }
    }
    /**
     * Stops only the co-host stream and keeps the room login, so the anchor stream keeps playing.
     */
    public void stopLivePlayByMic(boolean hideVideo){
        if (mZegoLiveRoom != null) {
            LogUtils.e("wcg","mMultiVideoViewLayout  mStreamId="+micStreamId);
            mZegoLiveRoom.stopPlayingStream(micStreamId);//停止拉流
        }
    }
    /**
     * Uses the same literal stream ID that enterPKRoom plays under.
     */
    public void stopLivePlayByPK(boolean hideVideo){
        if (mZegoLiveRoom != null) {
            LogUtils.e("wcg","mMultiVideoViewLayout  PK");
            mZegoLiveRoom.stopPlayingStream("5566");//停止拉流

        }
    }

    public void setConnectRetryInterval(int interval) {
        //do nothing
    }

    public void resetConfigParams() {
        if (this.config != null) {
        }
    }

    /**
     * joinPusher calls onSuccess after mJoinPusher is set. onError passes the push error code and
     * message through unchanged.
     */
    public interface JoinPusherCallback {

        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    public interface QuitPusherCallback {

        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    /**
     * Used by all three create methods. For createRoom, onError can carry either a login error
     * code or a push error.
     */
    public interface CreateRoomCallback {

        void onError(int errCode, String errInfo);

        void onSuccess();
    }
}
