package com.tencent.imsdk;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Tencent IM SDK (served, but it needs its native library and Tencent's cloud).
 * Messages go through the IM relay of the app's stand-in server (system property uni.api.host,
 * paths under _im/, see {@link Relay}): login with the user sig that server issued, join, quit,
 * delete and list groups, send group and C2C messages (text and custom elements) to the other
 * members, and receive theirs and the server's own by polling the relay while logged in.
 * Every callback and listener is called on the main thread (a Handler on the main looper):
 * new messages, connection (connected after login and when the relay answers again,
 * disconnected when it stops answering), refresh, group tips, user status (logged in elsewhere,
 * user sig no longer accepted). Error codes as the SDK's: 6013 not initialised, 6014 not logged
 * in, 6002 network, 70001 user sig refused, 10010 no such group, 10013 already a member,
 * 10007 not a member.
 */
public class TIMManager {

    private static TIMManager INSTANCE = new TIMManager();

    private final List<TIMMessageListener> mListeners = new CopyOnWriteArrayList<>();
    private final Map<String, TIMConversation> mConversations = new HashMap<>();
    private volatile TIMUserConfig mUserConfig = new TIMUserConfig();
    private volatile boolean mInited;
    private volatile String mLoginUser = "";
    private volatile String mSession;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /**
     * The context is ignored and no native library or cloud connection is set up here; any
     * non-null config counts as initialised.
     */
    public boolean init(Context context, TIMSdkConfig config) {
        mInited = config != null;
        return mInited;
    }

    public void setUserConfig(TIMUserConfig config) {
        mUserConfig = config == null ? new TIMUserConfig() : config;
    }

    public void addMessageListener(TIMMessageListener listener) {
        mListeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        mListeners.remove(listener);
    }

    /**
     * @return the logged-in user, "" when none
     */
    public String getLoginUser() {
        return mLoginUser;
    }

    String session() {
        return mSession;
    }

    public void login(final String identifier, String userSig, final TIMCallBack callback) {
        if (!mInited) {
            Relay.main(new Runnable() {
                @Override
                public void run() {
                    callback.onError(Relay.ERR_NOT_INIT, "sdk not initialized");
                }
            });
            return;
        }
        Relay.async("login", Relay.params("userId", identifier, "userSig", userSig), true, new Relay.Done() {
            @Override
            public void success(JsonElement data) {
                String session = data.getAsJsonObject().get("session").getAsString();
                synchronized (TIMManager.this) {
                    if (!identifier.equals(mLoginUser)) {
                        mConversations.clear();
                    }
                    mLoginUser = identifier;
                    mSession = session;
                }
                poll(identifier, session);
                TIMConnListener conn = mUserConfig.mConnectionListener;
                if (conn != null) {
                    conn.onConnected();
                }
                callback.onSuccess();
                TIMRefreshListener refresh = mUserConfig.mRefreshListener;
                if (refresh != null) {
                    refresh.onRefresh();
                }
            }

            @Override
            public void error(int code, String desc) {
                callback.onError(code, desc);
            }
        });
    }

    public void logout(final TIMCallBack callback) {
        String user;
        String session;
        synchronized (this) {
            user = mLoginUser;
            session = mSession;
            mSession = null;
            mLoginUser = "";
        }
        if (session == null) {
            Relay.main(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
            return;
        }
        Relay.async("logout", Relay.params("userId", user, "session", session), true, new Relay.Done() {
            @Override
            public void success(JsonElement data) {
                callback.onSuccess();
            }

            @Override
            public void error(int code, String desc) {
                // the relay already dropped the session: logged out all the same
                callback.onSuccess();
            }
        });
    }

    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = type + ":" + peer;
        TIMConversation conversation = mConversations.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            mConversations.put(key, conversation);
        }
        return conversation;
    }

    public synchronized boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
        return mConversations.remove(type + ":" + peer) != null;
    }

    /**
     * Polls the relay for this session's events until the session ends.
     */
    private void poll(final String user, final String session) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean connected = true;
                while (session.equals(mSession)) {
                    try {
                        JsonElement data = Relay.request("poll", Relay.params("userId", user, "session", session), false);
                        if (!connected) {
                            connected = true;
                            Relay.main(new Runnable() {
                                @Override
                                public void run() {
                                    TIMConnListener conn = mUserConfig.mConnectionListener;
                                    if (conn != null) {
                                        conn.onConnected();
                                    }
                                }
                            });
                        }
                        handle(data.getAsJsonObject().getAsJsonArray("events"), session);
                    } catch (Relay.RelayException e) {
                        // the relay no longer knows the session (its server was restarted)
                        endSession(session);
                        return;
                    } catch (final IOException e) {
                        if (connected) {
                            connected = false;
                            Relay.main(new Runnable() {
                                @Override
                                public void run() {
                                    TIMConnListener conn = mUserConfig.mConnectionListener;
                                    if (conn != null) {
                                        conn.onDisconnected(Relay.ERR_NETWORK, e.toString());
                                    }
                                }
                            });
                        }
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException ie) {
                            return;
                        }
                    }
                }
            }
        }, "TIM-poll-" + user);
        thread.setDaemon(true);
        thread.start();
    }

    private synchronized boolean endSession(String session) {
        if (!session.equals(mSession)) {
            return false;
        }
        mSession = null;
        mLoginUser = "";
        return true;
    }

    private void handle(JsonArray events, String session) {
        final List<TIMMessage> messages = new ArrayList<>();
        final Set<TIMConversation> conversations = new LinkedHashSet<>();
        for (JsonElement e : events) {
            JsonObject event = e.getAsJsonObject();
            String kind = event.get("kind").getAsString();
            if ("msg".equals(kind)) {
                JsonObject wire = event.getAsJsonObject("msg");
                TIMMessage m = TIMMessage.fromWire(wire);
                TIMConversation conversation = "Group".equals(wire.get("convType").getAsString())
                        ? getConversation(TIMConversationType.Group, wire.get("peer").getAsString())
                        : getConversation(TIMConversationType.C2C, m.getSender());
                m.mConversation = conversation;
                conversation.addLocal(m);
                messages.add(m);
                conversations.add(conversation);
            } else if ("tips".equals(kind)) {
                final TIMGroupTipsElem tips = new TIMGroupTipsElem(event.get("groupId").getAsString(),
                        event.get("tipsType").getAsString(), event.get("user").getAsString());
                Relay.main(new Runnable() {
                    @Override
                    public void run() {
                        TIMGroupEventListener listener = mUserConfig.mGroupEventListener;
                        if (listener != null) {
                            listener.onGroupTipsEvent(tips);
                        }
                    }
                });
            } else if ("forceOffline".equals(kind) || "sigExpired".equals(kind)) {
                final boolean kicked = "forceOffline".equals(kind);
                if (endSession(session)) {
                    Relay.main(new Runnable() {
                        @Override
                        public void run() {
                            TIMUserStatusListener listener = mUserConfig.mUserStatusListener;
                            if (listener == null) {
                                return;
                            }
                            if (kicked) {
                                listener.onForceOffline();
                            } else {
                                listener.onUserSigExpired();
                            }
                        }
                    });
                }
            }
        }
        if (!messages.isEmpty()) {
            Relay.main(new Runnable() {
                @Override
                public void run() {
                    // Every listener is called whatever it returns, each with its own copy of the
                    // list, whereas in the SDK a listener that returns true ends the chain.
                    for (TIMMessageListener listener : mListeners) {
                        listener.onNewMessages(new ArrayList<>(messages));
                    }
                    TIMRefreshListener refresh = mUserConfig.mRefreshListener;
                    if (refresh != null) {
                        refresh.onRefreshConversation(new ArrayList<>(conversations));
                    }
                }
            });
        }
    }
}
