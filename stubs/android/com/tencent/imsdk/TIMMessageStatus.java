package com.tencent.imsdk;

/**
 * Stand-in for the Tencent IM SDK's message status (see {@link TIMManager}).
 */
public enum TIMMessageStatus {
    Sending,
    SendSucc,
    SendFail
}
