/*
 * Argument-free callback signalling that the guide sequence has finished.
 */
package com.zj.uni.support.bannerlib.impl;

public interface RxBannerGuideFinishedListener {
    void onGuideFinished();
}
