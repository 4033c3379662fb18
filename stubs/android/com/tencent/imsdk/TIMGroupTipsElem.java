package com.tencent.imsdk;

/**
 * Stand-in for the Tencent IM SDK's group tips (see {@link TIMManager}): given to the group-event
 * listener when someone joins or quits a group this user is in.
 */
public class TIMGroupTipsElem extends TIMElem {

    /**
     * Unlike the SDK's element, there are no getters; these fields stay package-private.
     */
    final String mGroupId;
    final String mTipsType;
    final String mOpUser;

    TIMGroupTipsElem(String groupId, String tipsType, String opUser) {
        super(TIMElemType.GroupTips);
        mGroupId = groupId;
        mTipsType = tipsType;
        mOpUser = opUser;
    }

    @Override
    public String toString() {
        return "TIMGroupTipsElem{" + mTipsType + " " + mOpUser + " in " + mGroupId + "}";
    }
}
