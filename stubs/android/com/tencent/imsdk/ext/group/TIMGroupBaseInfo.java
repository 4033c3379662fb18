package com.tencent.imsdk.ext.group;

/**
 * Stand-in for the Tencent IM SDK's joined-group entry (see com.tencent.imsdk.TIMGroupManager).
 */
public class TIMGroupBaseInfo {

    private final String mGroupId;

    public TIMGroupBaseInfo(String groupId) {
        mGroupId = groupId;
    }

    public String getGroupId() {
        return mGroupId;
    }
}
