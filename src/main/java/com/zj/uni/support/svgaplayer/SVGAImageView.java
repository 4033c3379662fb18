/*
 * Plays the SVGADrawable set on the view by timing alone. startAnimation posts loopEnd on a
 * main-thread handler after one clip length, and loopEnd either finishes or posts itself again for
 * the next loop. The clip length is frames × 1000 / fps of the drawable's video item, recomputed
 * for every loop. animating and loopsPlayed are shared between these methods, and start, stop and
 * detach all remove the pending loopEnd first, so at most one timer is queued.
 */
package com.zj.uni.support.svgaplayer;

/*
 * Stand-in for the vendored SVGA player (the renderer can't be had here): startAnimation shows
 * the SVGADrawable's plain frame for the clip's length (frames / fps) times `loops` (0 repeats
 * until stopped), then calls the callback's onFinished. Default loops: 1.
 */

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that plays the SVGADrawable set on it.
 */
public class SVGAImageView extends AppCompatImageView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SVGACallback callback;
    /**
     * Number of loops to play; 0 or a negative value plays until stopped, because loopEnd finishes
     * only when loops > 0.
     */
    private int loops = 1;
    private boolean animating;
    private int loopsPlayed;

    private final Runnable loopEnd = new Runnable() {
        @Override
        public void run() {
            // E.g. loops = 3 with the default 40 frames at 20 fps: loopEnd runs at 2, 4 and 6 s;
            // the first two calls give onRepeat, the third gives onFinished.
            loopsPlayed++;
            if (loops > 0 && loopsPlayed >= loops) {
                animating = false;
                if (callback != null) {
                    callback.onFinished();
                }
            } else {
                if (callback != null) {
                    callback.onRepeat();
                }
                // The delay for the next loop is recomputed from the drawable shown now, so
                // swapping the drawable mid-play changes later loops.
                handler.postDelayed(this, clipMillis());
            }
        }
    };

    public SVGAImageView(Context context) {
        this(context, null);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public boolean isAnimating() {
        return animating;
    }

    private long clipMillis() {
        SVGAVideoEntity video = getDrawable() instanceof SVGADrawable ? ((SVGADrawable) getDrawable()).getVideoItem() : null;
        // E.g. 40 frames at 20 fps: 40 × 1000 / 20 = 2000 ms; multiplying by 1000L before dividing
        // keeps precision and uses long arithmetic. With no SVGADrawable the length is 0.
        return video == null ? 0 : video.getFrames() * 1000L / video.getFPS();
    }

    /**
     * Plays the SVGADrawable shown; without one nothing happens.
     */
    public void startAnimation() {
        // Removing any pending loopEnd lets a restart begin cleanly without leaving a second timer
        // queued.
        handler.removeCallbacks(loopEnd);
        if (!(getDrawable() instanceof SVGADrawable)) {
            animating = false;
            return;
        }
        animating = true;
        // Loop counting restarts from zero on every start.
        loopsPlayed = 0;
        handler.postDelayed(loopEnd, clipMillis());
    }

    /**
     * Stops without calling onFinished; clear also removes the drawable.
     */
    public void stopAnimation(boolean clear) {
        handler.removeCallbacks(loopEnd);
        animating = false;
        if (clear) {
            setImageDrawable(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer when the view leaves the window, so no callbacks fire for a detached
        // view; the drawable is kept so playback can start again.
        stopAnimation(false);
    }
}
