package com.tencent.imsdk;

import java.util.List;

/**
 * Stand-in for the Tencent IM SDK's refresh listener (see {@link TIMManager}): onRefresh after
 * login; onRefreshConversation with the conversations new messages arrived in.
 */
public interface TIMRefreshListener {

    void onRefresh();

    void onRefreshConversation(List<TIMConversation> conversations);
}
