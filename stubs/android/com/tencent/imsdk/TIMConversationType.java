package com.tencent.imsdk;

/**
 * Stand-in for the Tencent IM SDK's conversation type (see {@link TIMManager}); Invalid is the
 * conversation of a message that belongs to none.
 */
public enum TIMConversationType {
    Invalid,
    C2C,
    Group
}
