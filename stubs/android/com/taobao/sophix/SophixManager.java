package com.taobao.sophix;

/**
 * Stand-in for Alibaba's Sophix hot-fix manager (the SDK can't be had here): counts the patch
 * queries it is asked for; it fetches and loads no patch.
 */
public class SophixManager {

    private static final SophixManager INSTANCE = new SophixManager();

    private int mQueries;

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public void queryAndLoadNewPatch() {
        mQueries++;
    }

    public int getQueryCount() {
        return mQueries;
    }
}
