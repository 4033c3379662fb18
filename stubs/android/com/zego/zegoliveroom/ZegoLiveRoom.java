package com.zego.zegoliveroom;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.zego.zegoavkit2.ZegoStreamExtraPlayInfo;
import com.zego.zegoavkit2.videofilter.ZegoExternalVideoFilter;
import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoLiveEventCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLogHookCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.IZegoSnapshotCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoUpdatePublishTargetCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Zego LiveRoom SDK (its native engine, camera, renderer and media servers can't
 * be had here). Calls succeed and answer on the main thread as the SDK does, with no video:
 * init answers 0; loginRoom answers 0 with the streams published in the room; startPublishing
 * and startPlayingStream answer state 0 and then a quality report every 3 s until stopped;
 * publish targets answer 0; a snapshot is a blank frame. Rooms and their streams are kept in this
 * process: a stream published or stopped is announced (2001 / 2002) to the other rooms' members,
 * and {@link #publishRemoteStream} / {@link #stopRemoteStream} let a test do that for a user on
 * another device. Like the SDK it keeps a log (its init) in the folder the SDK context names. The
 * external video filter the app set (ZegoExternalVideoFilter) is made at init, runs while the
 * camera is on and is given back at unInit.
 */
public class ZegoLiveRoom {

    public interface SDKContextEx {
        String getSoFullPath();

        String getLogPath();

        Application getAppContext();

        long getLogFileSize();

        String getSubLogFolder();

        IZegoLogHookCallback getLogHookCallback();
    }

    public static final int STREAM_ADDED = 2001;
    public static final int STREAM_DELETED = 2002;
    private static final long QUALITY_INTERVAL_MS = 3000;

    /** roomID -> streams published in it */
    private static final Map<String, List<ZegoStreamInfo>> ROOM_STREAMS = new HashMap<>();
    /** roomID -> instances logged into it */
    private static final Map<String, Set<ZegoLiveRoom>> ROOM_MEMBERS = new HashMap<>();

    private static String sUserID = "";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mRoomID;
    private String mPublishStreamID;
    private Map<String, Object> mPublishConfig;
    private final Map<String, Runnable> mPlaying = new LinkedHashMap<>();
    private Runnable mPublishQuality;

    private IZegoRoomCallback mRoomCallback;
    private IZegoLivePublisherCallback mPublisherCallback;
    private IZegoLivePlayerCallback mPlayerCallback;
    private IZegoLiveEventCallback mLiveEventCallback;

    public static String version() {
        // Fixed text, unlike the SDK, whose version calls give the version of its build.
        return "stand-in";
    }

    public static String version2() {
        return "stand-in";
    }

    private static SDKContextEx sSDKContext;

    public static boolean setSDKContext(SDKContextEx context) {
        // Only getLogPath is ever read here; the SDK also loads its native library from
        // getSoFullPath and sizes its log by getLogFileSize.
        sSDKContext = context;
        return true;
    }

    private static void log(String line) {
        String folder = sSDKContext == null ? null : sSDKContext.getLogPath();
        if (folder == null) {
            return;
        }
        try (FileWriter writer = new FileWriter(new File(folder, "zegoavlog1.txt"), true)) {
            writer.write(System.currentTimeMillis() + " " + line + "\n");
        } catch (IOException ignored) {
            // no log folder: the SDK runs without its log
        }
    }

    public static boolean setUser(String userID, String userName) {
        sUserID = userID == null ? "" : userID;
        return true;
    }

    public boolean initSDK(long appID, byte[] appSign, final IZegoInitSDKCompletionCallback callback) {
        // appSign is never checked, so any app ID and sign answer 0, while the SDK checks them and
        // answers an error code when they don't match.
        log("initSDK appID: " + appID + ", user: " + sUserID);
        ZegoExternalVideoFilter.onEngineStart();
        if (callback != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onInitSDK(0);
                }
            });
        }
        return true;
    }

    public boolean unInitSDK() {
        logoutRoom();
        ZegoExternalVideoFilter.onEngineStop();
        return true;
    }

    public boolean setAVConfig(ZegoAvConfig config) {
        // The config is ignored, whereas the SDK takes its capture and encode resolution, frame
        // rate and bitrate from it.
        return true;
    }

    public void setZegoRoomCallback(IZegoRoomCallback callback) {
        mRoomCallback = callback;
    }

    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {
        mPublisherCallback = callback;
    }

    public void setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) {
        mPlayerCallback = callback;
    }

    public void setZegoLiveEventCallback(IZegoLiveEventCallback callback) {
        mLiveEventCallback = callback;
    }

    // ---- room ----

    public boolean loginRoom(String roomID, int role, IZegoLoginCompletionCallback callback) {
        return loginRoom(roomID, roomID, role, callback);
    }

    public boolean loginRoom(final String roomID, String roomName, int role, final IZegoLoginCompletionCallback callback) {
        if (roomID == null || roomID.isEmpty()) {
            return false;
        }
        final ZegoStreamInfo[] streams;
        synchronized (ZegoLiveRoom.class) {
            if (mRoomID != null && !mRoomID.equals(roomID)) {
                leaveRoom();
            }
            mRoomID = roomID;
            members(roomID).add(this);
            streams = streams(roomID).toArray(new ZegoStreamInfo[0]);
        }
        if (callback != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onLoginCompletion(0, streams);
                }
            });
        }
        return true;
    }

    public boolean logoutRoom() {
        stopPublishing();
        for (String streamID : new ArrayList<>(mPlaying.keySet())) {
            stopPlayingStream(streamID);
        }
        synchronized (ZegoLiveRoom.class) {
            leaveRoom();
        }
        return true;
    }

    private void leaveRoom() {
        if (mRoomID != null) {
            members(mRoomID).remove(this);
            mRoomID = null;
        }
    }

    // ---- capture and preview ----

    public boolean setPreviewView(Object view) {
        // This and the capture calls down to resumeModule do nothing but return true: no view is
        // bound and nothing is captured, muted or mirrored, unlike the SDK; only enableCamera does
        // anything here, and that is to switch the external filter.
        return true;
    }

    public boolean setPreviewViewMode(int mode) {
        return true;
    }

    public boolean startPreview() {
        return true;
    }

    public boolean stopPreview() {
        return true;
    }

    public boolean enableMic(boolean enable) {
        return true;
    }

    public boolean enableCamera(boolean enable) {
        ZegoExternalVideoFilter.onCapture(enable);
        return true;
    }

    public boolean enableCamera(boolean enable, int channelIndex) {
        // channelIndex is ignored; the SDK turns the camera on or off for that publish channel
        // only.
        return enableCamera(enable);
    }

    public boolean enableTorch(boolean enable) {
        return true;
    }

    public boolean setFrontCam(boolean front) {
        return true;
    }

    public boolean muteVideoPublish(boolean mute) {
        return true;
    }

    public boolean setAudioBitrate(int bitrate) {
        return true;
    }

    public boolean enableAEC(boolean enable) {
        return true;
    }

    public boolean enableCaptureMirror(boolean enable) {
        return true;
    }

    public boolean enablePreviewMirror(boolean enable) {
        return true;
    }

    public boolean setVideoMirrorMode(int mode, int channelIndex) {
        return true;
    }

    public void pauseModule(int moduleType) {
    }

    public void resumeModule(int moduleType) {
    }

    // ---- publish ----

    public void setPublishConfig(Map<String, Object> config) {
        mPublishConfig = config;
    }

    public boolean startPublishing(final String streamID, String title, int flag) {
        if (streamID == null || streamID.isEmpty()) {
            return false;
        }
        if (mPublishStreamID != null) {
            stopPublishing();
        }
        mPublishStreamID = streamID;
        final ZegoStreamInfo info = new ZegoStreamInfo(sUserID, streamID);
        if (mRoomID != null) {
            announce(mRoomID, info, true, this);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPublisherCallback != null) {
                    HashMap<String, Object> state = new HashMap<>();
                    state.put("streamID", streamID);
                    if (mPublishConfig != null && mPublishConfig.get("publish_cdn_target") != null) {
                        state.put("rtmpList", new String[]{String.valueOf(mPublishConfig.get("publish_cdn_target"))});
                    }
                    mPublisherCallback.onPublishStateUpdate(0, streamID, state);
                }
            }
        });
        mPublishQuality = new Runnable() {
            @Override
            public void run() {
                if (mPublisherCallback != null) {
                    ZegoPublishStreamQuality q = new ZegoPublishStreamQuality();
                    // Fixed figures on every report, whereas the SDK measures them from the live
                    // stream.
                    q.quality = 0;
                    q.vkbps = 800;
                    q.akbps = 48;
                    q.rtt = 20;
                    mPublisherCallback.onPublishQualityUpdate(streamID, q);
                }
                mHandler.postDelayed(this, QUALITY_INTERVAL_MS);
            }
        };
        mHandler.postDelayed(mPublishQuality, QUALITY_INTERVAL_MS);
        return true;
    }

    public boolean stopPublishing() {
        if (mPublishStreamID == null) {
            return true;
        }
        mHandler.removeCallbacks(mPublishQuality);
        mPublishQuality = null;
        if (mRoomID != null) {
            announce(mRoomID, new ZegoStreamInfo(sUserID, mPublishStreamID), false, this);
        }
        mPublishStreamID = null;
        return true;
    }

    public boolean addPublishTarget(String targetURL, final String streamID, final IZegoUpdatePublishTargetCallback callback) {
        // targetURL is ignored and nothing is relayed, whereas the SDK forwards the published
        // stream to that address; the callback here always answers 0.
        return answerTarget(streamID, callback);
    }

    public boolean deletePublishTarget(String targetURL, final String streamID, final IZegoUpdatePublishTargetCallback callback) {
        return answerTarget(streamID, callback);
    }

    private boolean answerTarget(final String streamID, final IZegoUpdatePublishTargetCallback callback) {
        if (callback != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onUpdatePublishTargetState(0, streamID);
                }
            });
        }
        return true;
    }

    // ---- play ----

    public boolean startPlayingStream(final String streamID, Object view, ZegoStreamExtraPlayInfo extraInfo) {
        // view and extraInfo are ignored: nothing is rendered, whereas the SDK draws the stream
        // into the view and can take extraInfo's params and rtmpUrls.
        if (streamID == null || streamID.isEmpty()) {
            return false;
        }
        stopPlayingStream(streamID);
        Runnable quality = new Runnable() {
            @Override
            public void run() {
                if (mPlayerCallback != null) {
                    ZegoPlayStreamQuality q = new ZegoPlayStreamQuality();
                    q.quality = 0;
                    q.vkbps = 800;
                    q.akbps = 48;
                    q.rtt = 20;
                    q.peerToPeerDelay = 40;
                    mPlayerCallback.onPlayQualityUpdate(streamID, q);
                }
                mHandler.postDelayed(this, QUALITY_INTERVAL_MS);
            }
        };
        mPlaying.put(streamID, quality);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPlayerCallback != null && mPlaying.containsKey(streamID)) {
                    mPlayerCallback.onPlayStateUpdate(0, streamID);
                }
            }
        });
        mHandler.postDelayed(quality, QUALITY_INTERVAL_MS);
        return true;
    }

    public boolean stopPlayingStream(String streamID) {
        Runnable quality = mPlaying.remove(streamID);
        if (quality != null) {
            mHandler.removeCallbacks(quality);
        }
        return true;
    }

    public boolean setViewMode(int mode, String streamID) {
        return true;
    }

    /**
     * The preview's snapshot, a blank frame like the streams'.
     */
    public boolean takePreviewSnapshot(IZegoSnapshotCompletionCallback callback) {
        return takeSnapshotOfStream(null, callback);
    }

    /**
     * There is no video, so the snapshot is a blank frame.
     */
    public boolean takeSnapshotOfStream(String streamID, final IZegoSnapshotCompletionCallback callback) {
        if (callback != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Always 360 by 640 pixels, whatever the stream, whereas the SDK gives the
                    // frame at the stream's own size.
                    callback.onZegoSnapshotCompletion(Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888));
                }
            });
        }
        return true;
    }

    // ---- streams of other devices (tests) ----

    /**
     * For tests: a user on another device starts publishing in the room; the room's members are
     * told (2001), and later logins get the stream in their list.
     */
    public static void publishRemoteStream(String roomID, String userID, String streamID) {
        announce(roomID, new ZegoStreamInfo(userID, streamID), true, null);
    }

    /**
     * For tests: a user on another device stops publishing; the room's members are told (2002).
     */
    public static void stopRemoteStream(String roomID, String userID, String streamID) {
        announce(roomID, new ZegoStreamInfo(userID, streamID), false, null);
    }

    private static void announce(final String roomID, final ZegoStreamInfo info, final boolean added, ZegoLiveRoom from) {
        final List<ZegoLiveRoom> others = new ArrayList<>();
        synchronized (ZegoLiveRoom.class) {
            List<ZegoStreamInfo> list = streams(roomID);
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).streamID.equals(info.streamID)) {
                    list.remove(i);
                }
            }
            if (added) {
                list.add(info);
            }
            for (ZegoLiveRoom member : members(roomID)) {
                if (member != from) {
                    others.add(member);
                }
            }
        }
        for (final ZegoLiveRoom member : others) {
            member.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (member.mRoomCallback != null) {
                        member.mRoomCallback.onStreamUpdated(added ? STREAM_ADDED : STREAM_DELETED, new ZegoStreamInfo[]{info}, roomID);
                    }
                }
            });
        }
    }

    private static List<ZegoStreamInfo> streams(String roomID) {
        List<ZegoStreamInfo> list = ROOM_STREAMS.get(roomID);
        if (list == null) {
            list = new ArrayList<>();
            ROOM_STREAMS.put(roomID, list);
        }
        return list;
    }

    private static Set<ZegoLiveRoom> members(String roomID) {
        Set<ZegoLiveRoom> set = ROOM_MEMBERS.get(roomID);
        if (set == null) {
            set = new LinkedHashSet<>();
            ROOM_MEMBERS.put(roomID, set);
        }
        return set;
    }
}
