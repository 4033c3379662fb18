package com.tencent.imsdk;

import java.util.List;

/**
 * Stand-in for the Tencent IM SDK's new-message listener (see {@link TIMManager}).
 */
public interface TIMMessageListener {

    /**
     * @return true when handled (later listeners are still called)
     */
    boolean onNewMessages(List<TIMMessage> msgs);
}
