package com.tencent.imsdk;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Tencent IM SDK's conversation (see {@link TIMManager}): a C2C conversation
 * with a user or a group's. It keeps the messages sent and received in it since login (the local
 * messages); the group history is fetched from the relay.
 */
public class TIMConversation {

    private final TIMConversationType mType;
    private final String mPeer;
    private final List<TIMMessage> mLocal = new ArrayList<>();

    TIMConversation(TIMConversationType type, String peer) {
        mType = type;
        mPeer = peer;
    }

    public TIMConversationType getType() {
        return mType;
    }

    public String getPeer() {
        return mPeer;
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        send(msg, false, callback);
    }

    /**
     * Delivered only if the receiver is online now, and not kept.
     */
    public void sendOnlineMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        send(msg, true, callback);
    }

    private void send(final TIMMessage msg, boolean online, final TIMValueCallBack<TIMMessage> callback) {
        msg.mSender = TIMManager.getInstance().getLoginUser();
        msg.mStatus = TIMMessageStatus.Sending;
        msg.mRead = true;
        if (!online && mType != TIMConversationType.Invalid) {
            msg.mConversation = this;
            addLocal(msg);
        }
        Relay.userCall("send", Relay.params("convType", mType.name(), "peer", mPeer,
                "online", String.valueOf(online), "elems", msg.elemsToWire().toString()), new Relay.Done() {
            @Override
            public void success(JsonElement data) {
                msg.mSeq = data.getAsJsonObject().get("seq").getAsLong();
                msg.mStatus = TIMMessageStatus.SendSucc;
                if (callback != null) {
                    callback.onSuccess(msg);
                }
            }

            @Override
            public void error(int code, String desc) {
                msg.mStatus = TIMMessageStatus.SendFail;
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }
        });
    }

    /**
     * Marks every message of the conversation read.
     */
    public void setReadMessage(TIMMessage msg, final TIMCallBack callback) {
        synchronized (mLocal) {
            for (TIMMessage m : mLocal) {
                m.mRead = true;
            }
        }
        if (callback != null) {
            Relay.main(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    /**
     * The local messages, newest first: count of them (all when count &lt;= 0), older than last
     * when it is given.
     */
    public void getLocalMessage(int count, TIMMessage last, final TIMValueCallBack<List<TIMMessage>> callback) {
        final List<TIMMessage> result = new ArrayList<>();
        synchronized (mLocal) {
            int end = last == null ? mLocal.size() : mLocal.indexOf(last);
            if (end < 0) {
                end = mLocal.size();
            }
            for (int i = end - 1; i >= 0 && (count <= 0 || result.size() < count); i--) {
                result.add(mLocal.get(i));
            }
        }
        Relay.main(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    /**
     * The conversation's history on the relay, newest first: count messages, older than last when
     * it is given.
     */
    public void getMessage(int count, TIMMessage last, final TIMValueCallBack<List<TIMMessage>> callback) {
        Relay.userCall("history", Relay.params("convType", mType.name(), "peer", mPeer,
                "count", String.valueOf(count), "beforeSeq", last == null ? "" : String.valueOf(last.mSeq)), new Relay.Done() {
            @Override
            public void success(JsonElement data) {
                List<TIMMessage> result = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray()) {
                    TIMMessage m = TIMMessage.fromWire(e.getAsJsonObject());
                    m.mRead = true;
                    m.mConversation = TIMConversation.this;
                    result.add(m);
                }
                callback.onSuccess(result);
            }

            @Override
            public void error(int code, String desc) {
                callback.onError(code, desc);
            }
        });
    }

    void addLocal(TIMMessage msg) {
        synchronized (mLocal) {
            mLocal.add(msg);
        }
    }

    boolean removeLocal(TIMMessage msg) {
        synchronized (mLocal) {
            return mLocal.remove(msg);
        }
    }
}
