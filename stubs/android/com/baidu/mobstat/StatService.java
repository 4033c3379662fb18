/*
 * The context is ignored, and PAGES is never cleared here.
 */
package com.baidu.mobstat;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu Mobstat's statistics entry (the SDK can't be had here): records the page
 * starts and ends it is given ("start:Name" / "end:Name"); nothing is sent anywhere.
 */
public class StatService {

    public static final List<String> PAGES = new ArrayList<>();

    public static synchronized void onPageStart(Context context, String pageName) {
        PAGES.add("start:" + pageName);
    }

    public static synchronized void onPageEnd(Context context, String pageName) {
        PAGES.add("end:" + pageName);
    }
}
