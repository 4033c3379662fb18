package com.zego.ve;

/**
 * Stand-in for the Zego SDK's log helper (the SDK can't be had here): writes to the platform log.
 */
public class Log {

    public static int e(String tag, String msg) {
        return android.util.Log.e(tag, msg);
    }
}
