/*
 * Each call sends the group id as the logged-in user through Relay.userCall and maps the result
 * onto the SDK callbacks; the join reason is not sent, and getGroupList builds one
 * TIMGroupBaseInfo per array string.
 */
package com.tencent.imsdk;

import com.google.gson.JsonElement;
import com.tencent.imsdk.ext.group.TIMGroupBaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Tencent IM SDK's group manager (see {@link TIMManager}): join, quit and delete
 * groups and list the joined ones, through the relay, as the logged-in user.
 */
public class TIMGroupManager {

    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack callback) {
        Relay.userCall("join", Relay.params("groupId", groupId), done(callback));
    }

    public void quitGroup(String groupId, TIMCallBack callback) {
        Relay.userCall("quit", Relay.params("groupId", groupId), done(callback));
    }

    /**
     * Deletes the group (its owner only); its members get a group-deleted system message.
     */
    public void deleteGroup(String groupId, TIMCallBack callback) {
        Relay.userCall("delete", Relay.params("groupId", groupId), done(callback));
    }

    public void getGroupList(final TIMValueCallBack<List<TIMGroupBaseInfo>> callback) {
        Relay.userCall("groups", Relay.params(), new Relay.Done() {
            @Override
            public void success(JsonElement data) {
                List<TIMGroupBaseInfo> groups = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray()) {
                    groups.add(new TIMGroupBaseInfo(e.getAsString()));
                }
                callback.onSuccess(groups);
            }

            @Override
            public void error(int code, String desc) {
                callback.onError(code, desc);
            }
        });
    }

    private static Relay.Done done(final TIMCallBack callback) {
        return new Relay.Done() {
            @Override
            public void success(JsonElement data) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void error(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }
        };
    }
}
