package com.igexin.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the GeTui push SDK (not available here): records the services it is given and the
 * alias bound to this device; it starts nothing and connects to no push server.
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
