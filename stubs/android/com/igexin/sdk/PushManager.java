/*
 * Contexts and unBindAlias's isSelf flag are ignored here, and bindAlias and unBindAlias always
 * return true.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the GeTui push SDK (not available here): records the services it is given and the
 * alias bound to this device; it connects to no push server. {@link #deliver} is what the push
 * channel does when a transparent message for this device arrives.
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private Class<?> mPushService;
    private Class<?> mIntentService;
    private String mAlias;
    private final List<String> mUnboundAliases = new ArrayList<>();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> pushService) {
        mPushService = pushService;
    }

    public void registerPushIntentService(Context context, Class<?> intentService) {
        mIntentService = intentService;
    }

    public boolean bindAlias(Context context, String alias) {
        mAlias = alias;
        return true;
    }

    public boolean unBindAlias(Context context, String alias, boolean isSelf) {
        mUnboundAliases.add(alias);
        if (alias != null && alias.equals(mAlias)) {
            mAlias = null;
        }
        return true;
    }

    /**
     * A transparent message for this device arrived: the registered intent service is started
     * with it (extra "payload", the message's JSON).
     */
    public void deliver(Context context, String payload) {
        if (mIntentService != null) {
            context.startService(new Intent(context, mIntentService).putExtra("payload", payload));
        }
    }

    public Class<?> getPushService() {
        return mPushService;
    }

    public Class<?> getIntentService() {
        return mIntentService;
    }

    public String getAlias() {
        return mAlias;
    }
}
