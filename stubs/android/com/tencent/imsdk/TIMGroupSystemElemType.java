package com.tencent.imsdk;

/**
 * Stand-in for the Tencent IM SDK's group system message type (see {@link TIMManager}); a plain
 * class, for the same reason as {@link TIMElemType}.
 */
public final class TIMGroupSystemElemType {

    public static final TIMGroupSystemElemType TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE = new TIMGroupSystemElemType("DELETE_GROUP");
    public static final TIMGroupSystemElemType TIM_GROUP_SYSTEM_CUSTOM_INFO = new TIMGroupSystemElemType("CUSTOM_INFO");

    final String mName;

    private TIMGroupSystemElemType(String name) {
        mName = name;
    }

    static TIMGroupSystemElemType of(String name) {
        return TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE.mName.equals(name) ? TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE : TIM_GROUP_SYSTEM_CUSTOM_INFO;
    }

    @Override
    public String toString() {
        return mName;
    }
}
