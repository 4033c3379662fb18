/*
 * Holds replacement texts with their paints, bitmaps and sound sources for named slots, in four
 * maps keyed by slot name. Setting a key again overwrites its earlier value. Nothing in the class
 * reads the maps back, and clearDynamicObjects empties all four together.
 */
package com.zj.uni.support.svgaplayer;

/*
 * Stand-in for the vendored SVGA player (the renderer can't be had here): the texts, images and
 * sounds meant for named slots of the animation are only held, not drawn or played.
 */

import android.graphics.Bitmap;
import android.text.TextPaint;

import java.util.HashMap;
import java.util.Map;

/**
 * Replacements for named slots of an animation (e.g. "user_nickname", "user_icon").
 */
public class SVGADynamicEntity {

    private final Map<String, String> dynamicText = new HashMap<>();
    private final Map<String, TextPaint> dynamicTextPaint = new HashMap<>();
    private final Map<String, Bitmap> dynamicImage = new HashMap<>();
    private final Map<String, String> dynamicMusic = new HashMap<>();

    public void setDynamicText(String text, TextPaint textPaint, String forKey) {
        // Text and paint are stored under the same key so they stay paired; HashMap also accepts a
        // null key or null values.
        dynamicText.put(forKey, text);
        dynamicTextPaint.put(forKey, textPaint);
    }

    public void setDynamicImage(Bitmap bitmap, String forKey) {
        dynamicImage.put(forKey, bitmap);
    }

    public void setDynamicMusic(String source, String forKey) {
        dynamicMusic.put(forKey, source);
    }

    public void clearDynamicObjects() {
        dynamicText.clear();
        dynamicTextPaint.clear();
        dynamicImage.clear();
        dynamicMusic.clear();
    }
}
