/*
 * Reports playback events for a video source without showing any frames: each setVideo* call
 * checks only whether its source exists and passes that to play. play posts to a main-thread
 * handler, which reports an error for a missing source, or reports started at once and schedules
 * ended after CLIP_MS. A new source and initMediaPlayer cancel a pending ended event, and release
 * also drops queued start or error posts. scaleType is only stored.
 */
package com.zj.uni.support.transparentvideo;

/*
 * Stand-in for the vendored transparent-video (alpha mp4) player, which needs a GL renderer and a
 * media decoder: no video is decoded or downloaded. A source that is present (an asset, a file,
 * or any URL) plays as a plain, empty frame for CLIP_MS: started is reported at once, ended after
 * the clip. A missing asset or file reports a play error. The video size is never known, so
 * OnSizeChangedListener is not called.
 */

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * View playing a gift's transparent video over the room.
 */
public class MxVideoView extends View {

    public interface OnPlayErrorListener {
        void onError();
    }

    public interface OnVideoStartedListener {
        void onVideoStarted();
    }

    public interface OnVideoEndedListener {
        void onVideoEnded();
    }

    public interface OnSizeChangedListener {
        void onSizeChanged(int width, int height);
    }

    /**
     * Time in milliseconds between the started and ended events.
     */
    static final long CLIP_MS = 2000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPlayErrorListener errorListener;
    private OnVideoStartedListener startedListener;
    private OnVideoEndedListener endedListener;
    private OnSizeChangedListener sizeChangedListener;
    private int scaleType;

    /**
     * The listener is read when the runnable runs, so a listener replaced during the clip receives
     * the event.
     */
    private final Runnable ended = () -> {
        if (endedListener != null) {
            endedListener.onVideoEnded();
        }
    };

    public MxVideoView(Context context) {
        this(context, null);
    }

    public MxVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmOnPlayErrorListener(OnPlayErrorListener listener) {
        this.errorListener = listener;
    }

    public void setOnVideoStartedListener(OnVideoStartedListener listener) {
        this.startedListener = listener;
    }

    public void setOnVideoEndedListener(OnVideoEndedListener listener) {
        this.endedListener = listener;
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        this.sizeChangedListener = listener;
    }

    /**
     * How the video is scaled into the view; the stand-in draws nothing to scale.
     */
    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    /**
     * Readies the player for the next source; stops any clip in progress.
     */
    public void initMediaPlayer() {
        handler.removeCallbacks(ended);
    }

    public void setVideoFromAssets(String assetName) {
        boolean found;
        // Opening and closing the asset only tests that it exists; an IOException, such as for a
        // missing asset, counts as not found.
        try (InputStream ignored = getContext().getAssets().open(assetName)) {
            found = true;
        } catch (IOException e) {
            found = false;
        }
        play(found);
    }

    public void setVideoFromSD(String path) {
        // A null path, a missing path and a directory all count as missing.
        play(path != null && new File(path).isFile());
    }

    public void setVideoByUrl(String url) {
        // Any non-empty string counts as present; the URL is not parsed or fetched.
        play(url != null && !url.isEmpty());
    }

    private void play(boolean sourceFound) {
        // Cancels the ended event of the previous clip, so switching sources mid-clip reports
        // ended only for the new clip.
        handler.removeCallbacks(ended);
        // Posting instead of calling directly makes listeners always fire asynchronously on the
        // main thread, after the caller has returned.
        handler.post(() -> {
            if (!sourceFound) {
                if (errorListener != null) {
                    errorListener.onError();
                }
                return;
            }
            if (startedListener != null) {
                startedListener.onVideoStarted();
            }
            // ended is scheduled only after started has been delivered.
            handler.postDelayed(ended, CLIP_MS);
        });
    }

    /**
     * Stops the clip; no ended event follows.
     */
    public void release() {
        // Removes every pending message, including start or error posts not yet run, whereas
        // initMediaPlayer removes only the ended event.
        handler.removeCallbacksAndMessages(null);
    }
}
