/*
 * Receives SVGAImageView's loop events: onRepeat between loops, onFinished after the last loop.
 */
package com.zj.uni.support.svgaplayer;

/*
 * Stand-in for the vendored SVGA player (the renderer can't be had here): see SVGAImageView.
 */

/**
 * Playback events of an SVGAImageView.
 */
public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
