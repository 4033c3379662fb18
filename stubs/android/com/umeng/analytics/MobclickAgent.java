package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Umeng analytics' event entry (the SDK can't be had here): records each event id
 * with its attributes; nothing is sent anywhere.
 */
public class MobclickAgent {

    public static final List<String> EVENTS = new ArrayList<>();
    public static final List<Map<String, String>> ATTRIBUTES = new ArrayList<>();

    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, null);
    }

    public static synchronized void onEvent(Context context, String eventId, Map<String, String> map) {
        EVENTS.add(eventId);
        ATTRIBUTES.add(map == null ? new HashMap<String, String>() : new HashMap<>(map));
    }
}
