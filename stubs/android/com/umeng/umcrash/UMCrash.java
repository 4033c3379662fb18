package com.umeng.umcrash;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Umeng's crash reporter (the SDK can't be had here): records the custom logs it is
 * given ("type: throwable"); nothing is sent anywhere.
 */
public class UMCrash {

    public static final List<String> LOGS = new ArrayList<>();

    public static synchronized void generateCustomLog(Throwable e, String type) {
        LOGS.add(type + ": " + e);
    }
}
