package com.tencent.imsdk;

/**
 * Stand-in for the Tencent IM SDK's group-event listener (see {@link TIMManager}): someone joined
 * or quit a group this user is in.
 */
public interface TIMGroupEventListener {

    void onGroupTipsEvent(TIMGroupTipsElem elem);
}
