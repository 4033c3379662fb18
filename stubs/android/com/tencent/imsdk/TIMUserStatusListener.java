package com.tencent.imsdk;

/**
 * Stand-in for the Tencent IM SDK's user-status listener (see {@link TIMManager}): this user
 * logged in elsewhere, or its user sig is no longer accepted.
 */
public interface TIMUserStatusListener {

    void onForceOffline();

    void onUserSigExpired();
}
