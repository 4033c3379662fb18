/*
 * Implemented by whoever handles taps; TextBannerView calls it from each line's click listener.
 */
package com.zj.uni.banner.textbanner;

import com.zj.uni.support.data.RoomItem;

/**
 * Tap on a line of the text banner: its room and its position in the data.
 */
public interface ITextBannerItemClickListener {
    void onItemClick(RoomItem data, int position);
}
