package com.tencent.imsdk;

/**
 * Stand-in for the Tencent IM SDK's group system element (see {@link TIMManager}): the group was
 * deleted, or the server sent the group a custom notice (userData).
 */
public class TIMGroupSystemElem extends TIMElem {

    private final TIMGroupSystemElemType mSubtype;
    private final String mGroupId;
    private final byte[] mUserData;

    TIMGroupSystemElem(TIMGroupSystemElemType subtype, String groupId, byte[] userData) {
        super(TIMElemType.GroupSystem);
        mSubtype = subtype;
        mGroupId = groupId;
        mUserData = userData;
    }

    public TIMGroupSystemElemType getSubtype() {
        return mSubtype;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public byte[] getUserData() {
        return mUserData;
    }
}
