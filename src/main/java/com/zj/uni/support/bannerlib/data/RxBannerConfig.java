/*
 * Holds the settings an RxBanner is built from as plain mutable fields. A fresh instance already
 * describes a horizontal banner with full-size pages edge to edge, auto play, indicator dots, and
 * neighbouring pages unscaled and opaque. Setters store values as given, with no range checks.
 */
package com.zj.uni.support.bannerlib.data;

import android.widget.LinearLayout;

/**
 * Settings of an RxBanner: scroll direction, page size as a percentage of the banner, space
 * between pages (dp, negative overlaps them), scale and alpha of the pages beside the current
 * one, auto play, and whether the indicator dots show. The banner has no titles to show, so
 * titleVisible is only kept.
 */
public class RxBannerConfig {

    /**
     * Takes LinearLayout.HORIZONTAL or LinearLayout.VERTICAL; any other int is stored unchanged.
     */
    private int orientation = LinearLayout.HORIZONTAL;
    /**
     * At 100 one page is as large as the banner; at 80 a 1000 px wide horizontal banner gives 800
     * px pages, leaving room for neighbours to show.
     */
    private int itemPercent = 100;
    private int itemSpaceDp;
    private float sideAlpha = 1f;
    /**
     * 1f keeps side pages full size, so with sideAlpha at 1f they look like the current page.
     */
    private float itemScale = 1f;
    private boolean autoPlay = true;
    private boolean titleVisible = true;
    private boolean indicatorVisible = true;

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getItemPercent() {
        return itemPercent;
    }

    public void setItemPercent(int itemPercent) {
        this.itemPercent = itemPercent;
    }

    public int getItemSpaceDp() {
        return itemSpaceDp;
    }

    public void setItemSpaceDp(int itemSpaceDp) {
        this.itemSpaceDp = itemSpaceDp;
    }

    public float getSideAlpha() {
        return sideAlpha;
    }

    public void setSideAlpha(float sideAlpha) {
        this.sideAlpha = sideAlpha;
    }

    public float getItemScale() {
        return itemScale;
    }

    public void setItemScale(float itemScale) {
        this.itemScale = itemScale;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setTitleVisible(boolean titleVisible) {
        this.titleVisible = titleVisible;
    }

    public boolean isIndicatorVisible() {
        return indicatorVisible;
    }

    public void setIndicatorVisible(boolean indicatorVisible) {
        this.indicatorVisible = indicatorVisible;
    }
}
