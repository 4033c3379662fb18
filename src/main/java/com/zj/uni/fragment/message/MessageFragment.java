package com.zj.uni.fragment.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.MVPBaseFragment;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.event.DeleteUserMessageInDBEvent;
import com.zj.uni.event.SetMeMessageUnreadCountEvent;
import com.zj.uni.fragment.message.chat.ChatListFragment;
import com.zj.uni.support.dao.DBHelper;
import com.zj.uni.support.data.UnreadMessageBean;
import com.zj.uni.support.im.IMLiveKit;
import com.zj.uni.support.im.entity.IM1C2CChat;
import com.zj.uni.support.im.entity.UpdateMessageListEvent;
import com.zj.uni.support.result.CheckUnreadMessageResult;
import com.zj.uni.support.storage.Preferences;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.TimeUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 消息页（会话列表）：系统消息、在线客服、家族客服，以及本地保存的私聊会话（最新一条在前）。
 * 私聊消息（收到的和自己发出的 IM1C2CChat）由本页写入本地数据库，并记录未读会话。
 */
public class MessageFragment extends MVPBaseFragment<MessageContract.View, MessagePresenter> implements MessageContract.View {
    /**
     * 当前打开的会话：大于 0 为私聊对方 id，110 系统消息，-2 在线客服，-3 家族客服，0 表示没有打开的会话。
     */
    public static long chatId;

    private static final long CHAT_ID_SYSTEM = 110;
    private static final long CHAT_ID_KEFU = -2;
    private static final long CHAT_ID_JIAZU = -3;

    /**
     * 有未读私聊的会话 id，逗号分隔。
     */
    private static final String KEY_UNREAD_NORMAL = "user_message_unreadcount_normal";
    private static final String KEY_UNREAD_SYSTEM = "user_message_unreadcount_system";
    private static final String KEY_UNREAD_SYSTEM_COUNT = "USER_MESSAGE_UNREADCOUND_SYSTEMs";
    private static final String KEY_UNREAD_KEFU = "user_message_unreadcount_kefu";
    private static final String KEY_UNREAD_JIAZU = "user_message_unreadcount_jiazu";

    private ConversationAdapter mAdapter;
    private int mKefuUnreadCount;

    public static MessageFragment newInstance() {
        Bundle args = new Bundle();
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int setTitleBar() {
        return R.id.title_layout;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        RecyclerView recyclerView = mRootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ConversationAdapter();
        mAdapter.setOnItemClickListener(new BaseRecyclerListAdapter.OnItemClickListener<ViewHolder, Conversation>() {
            @Override
            public void onItemClick(View view, ViewHolder holder, Conversation data) {
                openChat(data);
            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder holder, Conversation data) {
                if (data.chatId <= 0 || data.chatId == CHAT_ID_SYSTEM) {
                    return false;
                }
                DeleteMessageDialogFragment dialog = new DeleteMessageDialogFragment();
                dialog.setOnDeleteMessageInterface(() -> deleteConversation(data.chatId));
                dialog.show(getChildFragmentManager(), "deleteMessageDialogFragment");
                return true;
            }
        });
        recyclerView.setAdapter(mAdapter);
        refreshList();
        presenter.getUnreadKefuMessage();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (mAdapter != null) {
            refreshList();
            presenter.getUnreadKefuMessage();
        }
    }

    private void openChat(Conversation data) {
        if (data.chatId == CHAT_ID_KEFU || data.chatId == CHAT_ID_JIAZU) {
            Preferences.edit().putBoolean(data.chatId == CHAT_ID_KEFU ? KEY_UNREAD_KEFU : KEY_UNREAD_JIAZU, false).commit();
            if (data.chatId == CHAT_ID_KEFU) {
                mKefuUnreadCount = 0;
            }
            presenter.setReadMessage();
            RouterFragmentActivity.start(_mActivity, ChatListFragment.class, data.chatId, data.name);
        } else {
            if (data.chatId == CHAT_ID_SYSTEM) {
                Preferences.edit().putBoolean(KEY_UNREAD_SYSTEM, false).commit();
                Preferences.edit().putInt(KEY_UNREAD_SYSTEM_COUNT, 0).commit();
            } else {
                setNormalUnread(data.chatId, false);
            }
            RouterFragmentActivity.start(_mActivity, ChatListFragment.class, data.chatId, data.name, data.avatar);
        }
        postMeUnreadCount();
        refreshList();
    }

    private void deleteConversation(long id) {
        DBHelper.getIntance().deleteC2CPrivateMessage(id);
        if (IMLiveKit.Companion.getInstance() != null) {
            IMLiveKit.Companion.getInstance().deleteC2CCustomMessagesByUser(id);
        }
        setNormalUnread(id, false);
        refreshList();
    }

    /**
     * 固定的三个官方会话在前，其后是本地数据库中的私聊会话。
     */
    private void refreshList() {
        if (mAdapter == null) {
            return;
        }
        long myId = Cache.getUserInfo().getUserId();
        Set<Long> unread = getNormalUnread();
        Conversation system = new Conversation(CHAT_ID_SYSTEM, "系统消息", null, "", 0,
                Preferences.getBoolean(KEY_UNREAD_SYSTEM, false));
        List<Conversation> chats = new ArrayList<>();
        for (IM1C2CChat chat : DBHelper.getIntance().getC2CConversationList()) {
            IM1C2CChat.IM1C2CChatData data = chat.getData();
            if (data == null) {
                continue;
            }
            boolean fromMe = data.getUserId() == myId;
            long peer = fromMe ? data.getReceiveId() : data.getUserId();
            if (peer == CHAT_ID_SYSTEM) {
                system.message = data.getMessage();
                system.time = data.getMessageTime();
                continue;
            }
            chats.add(new Conversation(peer,
                    fromMe ? data.getToNickName() : data.getNickname(),
                    fromMe ? data.getToAvatar() : data.getAvatar(),
                    data.getMessage(), data.getMessageTime(), unread.contains(peer)));
        }
        List<Conversation> list = new ArrayList<>();
        list.add(system);
        list.add(new Conversation(CHAT_ID_KEFU, "在线客服", null, "", 0, Preferences.getBoolean(KEY_UNREAD_KEFU, false)));
        list.add(new Conversation(CHAT_ID_JIAZU, "家族客服", null, "", 0, Preferences.getBoolean(KEY_UNREAD_JIAZU, false)));
        list.addAll(chats);
        mAdapter.setData(list);
    }

    @Override
    public void getUnreadKefuMessageSuccess(CheckUnreadMessageResult result) {
        UnreadMessageBean bean = result.getData();
        mKefuUnreadCount = bean.getKefuCount();
        Preferences.edit().putBoolean(KEY_UNREAD_KEFU, bean.getKefuCount() > 0).commit();
        Preferences.edit().putBoolean(KEY_UNREAD_JIAZU, bean.getJiazuCount() > 0).commit();
        postMeUnreadCount();
        refreshList();
    }

    /**
     * “我的”页角标：客服未读数与系统消息未读数。
     */
    private void postMeUnreadCount() {
        EventBus.getDefault().post(new SetMeMessageUnreadCountEvent(mKefuUnreadCount,
                Preferences.getInt(KEY_UNREAD_SYSTEM_COUNT, 0)));
    }

    /**
     * 收到或发出的私聊消息：保存到本地数据库；别人发来且不在当前打开的会话中时记为未读。
     * 类型 5 / 6 是拉黑通知，不保存。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IM1C2CChat chat) {
        IM1C2CChat.IM1C2CChatData data = chat.getData();
        if (data == null || data.getType() == 5 || data.getType() == 6) {
            return;
        }
        DBHelper.getIntance().updateMessage(chat);
        long from = data.getUserId();
        if (from != Cache.getUserInfo().getUserId() && from != chatId) {
            if (from == CHAT_ID_SYSTEM) {
                Preferences.edit().putBoolean(KEY_UNREAD_SYSTEM, true).commit();
                Preferences.edit().putInt(KEY_UNREAD_SYSTEM_COUNT, Preferences.getInt(KEY_UNREAD_SYSTEM_COUNT, 0) + 1).commit();
                postMeUnreadCount();
            } else {
                setNormalUnread(from, true);
            }
        }
        refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateMessageListEvent event) {
        refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeleteUserMessageInDBEvent event) {
        setNormalUnread(event.getChatId(), false);
        refreshList();
    }

    private static Set<Long> getNormalUnread() {
        Set<Long> ids = new LinkedHashSet<>();
        String saved = Preferences.getString(KEY_UNREAD_NORMAL, "");
        if (!TextUtils.isEmpty(saved)) {
            for (String id : saved.split(",")) {
                try {
                    ids.add(Long.parseLong(id));
                } catch (NumberFormatException ignore) {
                }
            }
        }
        return ids;
    }

    private static void setNormalUnread(long id, boolean unread) {
        Set<Long> ids = getNormalUnread();
        boolean changed = unread ? ids.add(id) : ids.remove(id);
        if (changed) {
            Preferences.edit().putString(KEY_UNREAD_NORMAL, TextUtils.join(",", ids)).commit();
        }
    }

    static class Conversation {
        final long chatId;
        final String name;
        final String avatar;
        String message;
        long time;
        final boolean unread;

        Conversation(long chatId, String name, String avatar, String message, long time, boolean unread) {
            this.chatId = chatId;
            this.name = name;
            this.avatar = avatar;
            this.message = message;
            this.time = time;
            this.unread = unread;
        }
    }

    static class ConversationAdapter extends BaseRecyclerListAdapter<Conversation, ViewHolder> {
        @Override
        protected int getItemViewLayoutId() {
            return R.layout.item_message_conversation;
        }

        @Override
        protected void convert(ViewHolder holder, Conversation data, int position) {
            holder.setText(R.id.tv_name, data.name == null ? "" : data.name)
                    .setText(R.id.tv_message, data.message == null ? "" : data.message)
                    .setText(R.id.tv_time, data.time > 0 ? TimeUtil.getChatTime(data.time) : "")
                    .setVisibility(R.id.tv_unread, data.unread);
            if (data.chatId > 0 && data.chatId != CHAT_ID_SYSTEM) {
                holder.setHeadImageByUrl(R.id.iv_avatar, data.avatar);
            } else {
                holder.setImageResource(R.id.iv_avatar, R.mipmap.xitongxiaoxi);
            }
        }
    }
}
