/*
 * Adds no behaviour of its own. The three constructors only forward to LiveRoomUserInLayout, and
 * the two-argument one is the one layout inflation calls when the class is named in XML.
 */
package com.zj.uni.liteav.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 新版底部互动区（InteractionLinearNewLayout）里的进场横幅：逐个显示进场观众，
 * 显示和排队方式同 LiveRoomUserInLayout。
 */
public class LiveRoomUserInLayoutNew extends LiveRoomUserInLayout {

    public LiveRoomUserInLayoutNew(Context context) {
        super(context);
    }

    public LiveRoomUserInLayoutNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveRoomUserInLayoutNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
