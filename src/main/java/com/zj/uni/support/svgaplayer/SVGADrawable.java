/*
 * Pairs an SVGAVideoEntity with its SVGADynamicEntity replacements, so SVGAImageView can read the
 * clip length through getVideoItem. Drawing, alpha and color filter do nothing and the reported
 * opacity is transparent, so the view shows nothing while its timer runs.
 */
package com.zj.uni.support.svgaplayer;

/*
 * Stand-in for the vendored SVGA player (the renderer can't be had here): the drawable shows a
 * plain frame (nothing) for the length of the clip.
 */

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * An animation ready to be shown by an SVGAImageView, with its slot replacements.
 */
public class SVGADrawable extends Drawable {

    private final SVGAVideoEntity videoItem;
    private final SVGADynamicEntity dynamicItem;

    public SVGADrawable(SVGAVideoEntity videoItem) {
        // Starts with an empty replacement set, so getDynamicItem never returns null when this
        // constructor is used.
        this(videoItem, new SVGADynamicEntity());
    }

    public SVGADrawable(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        this.videoItem = videoItem;
        this.dynamicItem = dynamicItem;
    }

    public SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    public SVGADynamicEntity getDynamicItem() {
        return dynamicItem;
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // TRANSPARENT tells the framework that nothing underneath is covered by this drawable.
        return PixelFormat.TRANSPARENT;
    }
}
