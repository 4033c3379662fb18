/*
 * Every clip is a fixed 40 frames at 20 fps, so SVGAImageView times each loop at 40 × 1000 / 20 =
 * 2000 ms.
 */
package com.zj.uni.support.svgaplayer;

/*
 * Stand-in for the vendored SVGA player (the renderer can't be had here): no SVGA file is read;
 * every animation is a plain clip of FRAMES frames at FPS frames per second.
 */

/**
 * A parsed animation: its frame count and rate.
 */
public class SVGAVideoEntity {

    public static final int FPS = 20;
    public static final int FRAMES = 40;

    public int getFPS() {
        return FPS;
    }

    public int getFrames() {
        return FRAMES;
    }
}
