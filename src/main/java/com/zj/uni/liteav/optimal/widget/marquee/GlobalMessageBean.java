/*
 * Holds one banner message: its styled text, the room a tap on it should open, and a background
 * drawable resource, all set in the constructor and only read through getters.
 */
package com.zj.uni.liteav.optimal.widget.marquee;

import android.text.SpannableStringBuilder;

import com.zj.uni.support.data.RoomItem;

public class GlobalMessageBean {
    private SpannableStringBuilder message;
    private RoomItem roomItem;
    /**
     * Drawable resource id applied to the banner's root layout while this message shows.
     */
    private int backgroundResource;

    public GlobalMessageBean(SpannableStringBuilder result, RoomItem roomItem,
            int backgroundResource) {
        this.message = result;
        this.roomItem = roomItem;
        this.backgroundResource = backgroundResource;
    }

    public RoomItem getRoomItem() {
        return roomItem;
    }

    public SpannableStringBuilder getMessageSpannable() {
        return message;
    }

    public int getBackgroundResource() {
        return backgroundResource;
    }
}
