/*
 * Builds the list once, when the dialog's view is set up: three fixed official rows first, then a
 * row for each private chat stored in the local database. Each row is a UserInfo made from JSON.
 * The row's last message goes into the adapter's map under the chat id, and convert reads that map
 * when binding. Tapping a row hands its UserInfo to LiveDialogManager and closes this dialog.
 */
package com.zj.uni.liteav.ui.fragment.livemessage;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zj.uni.R;
import com.zj.uni.base.BaseDialogFragment;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.liteav.optimal.manager.LiveDialogManager;
import com.zj.uni.support.dao.DBHelper;
import com.zj.uni.support.data.UserInfo;
import com.zj.uni.support.im.entity.IM1C2CChat;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.TimeUtil;
import com.zj.uni.support.util.UniJsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播间里的消息列表（不离开房间）：系统消息、在线客服、家族客服和本地保存的私聊会话，
 * 点一个会话在房间里打开聊天框（LiveRoomChatListDialogFragment）。参数 isMyselfRoom：是否主播本人的房间。
 */
public class LiveMessageDialogFragment extends BaseDialogFragment {

    /**
     * Conversation ids LiveRoomChatListDialogFragment knows: 110 system messages, -2 online
     * service, -3 family service; positive ids are users.
     */
    private static final long CHAT_ID_SYSTEM = 110;
    private static final long CHAT_ID_KEFU = -2;
    private static final long CHAT_ID_JIAZU = -3;

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_bottom_list_fragment;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        View root = getView();
        ((TextView) root.findViewById(R.id.tv_title)).setText("消息");
        RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ConversationAdapter adapter = new ConversationAdapter();
        adapter.setOnItemClickListener(new BaseRecyclerListAdapter.OnItemClickListener<ViewHolder, UserInfo>() {
            @Override
            public void onItemClick(View view, ViewHolder holder, UserInfo data) {
                // The chat dialog opens only when LiveDialogManager is initialised. This list is
                // dismissed either way, so with no manager a tap just closes it.
                if (LiveDialogManager.isInit()) {
                    LiveDialogManager.getInstance().showLiveRoomChatListDialog(data);
                }
                dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder holder, UserInfo data) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
        // conversations fills adapter.lastMessages as a side effect. It must therefore run before
        // setData starts binding rows, because convert reads that map.
        adapter.setData(conversations(adapter));
    }

    /**
     * The three official threads first, then one row per stored private conversation, newest first.
     */
    private List<UserInfo> conversations(ConversationAdapter adapter) {
        List<UserInfo> list = new ArrayList<>();
        list.add(chat(CHAT_ID_SYSTEM, "系统消息", null));
        list.add(chat(CHAT_ID_KEFU, "在线客服", null));
        list.add(chat(CHAT_ID_JIAZU, "家族客服", null));
        // The current user's id decides which side is the peer. With myId 5, a message from 5 to 9
        // and a message from 9 to 5 both map to peer 9. The first takes the receiver's nickname
        // and avatar, the second the sender's.
        long myId = Cache.getUserInfo().getUserId();
        for (IM1C2CChat chat : DBHelper.getIntance().getC2CConversationList()) {
            IM1C2CChat.IM1C2CChatData data = chat.getData();
            // Entries without data have no peer and are dropped.
            if (data == null) {
                continue;
            }
            boolean fromMe = data.getUserId() == myId;
            long peer = fromMe ? data.getReceiveId() : data.getUserId();
            // The system thread already has its fixed row, so a stored system message only
            // supplies that row's last message.
            if (peer == CHAT_ID_SYSTEM) {
                adapter.lastMessages.put(CHAT_ID_SYSTEM, data);
                continue;
            }
            list.add(chat(peer, fromMe ? data.getToNickName() : data.getNickname(), fromMe ? data.getToAvatar() : data.getAvatar()));
            // put replaces any earlier entry for the same id, so the map keeps the data seen last
            // in the database's order.
            adapter.lastMessages.put(peer, data);
        }
        return list;
    }

    /**
     * UserInfo is the server's user bean and has no nickname setter, so the chat target is read
     * from its JSON form.
     */
    private static UserInfo chat(long userId, String nickName, String avatarUrl) {
        // addProperty with a null string stores a JSON null, which is what the official rows get
        // for their avatar.
        JsonObject json = new JsonObject();
        json.addProperty("userId", userId);
        json.addProperty("nickName", nickName);
        json.addProperty("avatarUrl", avatarUrl);
        return UniJsonUtil.getInstance().parse(json.toString(), UserInfo.class);
    }

    static class ConversationAdapter extends BaseRecyclerListAdapter<UserInfo, ViewHolder> {
        /**
         * Newest stored message of each conversation, by chat id.
         */
        final Map<Long, IM1C2CChat.IM1C2CChatData> lastMessages = new HashMap<>();

        @Override
        protected int getItemViewLayoutId() {
            return R.layout.item_message_conversation;
        }

        @Override
        protected void convert(ViewHolder holder, UserInfo data, int position) {
            // A row with no stored message shows an empty preview and time. A null nickname shows
            // as empty text. The unread badge is always hidden.
            IM1C2CChat.IM1C2CChatData last = lastMessages.get(data.getUserId());
            holder.setText(R.id.tv_name, data.getNickName() == null ? "" : data.getNickName())
                    .setText(R.id.tv_message, last == null || last.getMessage() == null ? "" : last.getMessage())
                    .setText(R.id.tv_time, last != null && last.getMessageTime() > 0 ? TimeUtil.getChatTime(last.getMessageTime()) : "")
                    .setVisibility(R.id.tv_unread, false);
            // Only positive ids other than 110 load a remote avatar. The ids 110, -2 and -3 all
            // show the bundled system icon.
            if (data.getUserId() > 0 && data.getUserId() != CHAT_ID_SYSTEM) {
                holder.setHeadImageByUrl(R.id.iv_avatar, data.getAvatarUrl());
            } else {
                holder.setImageResource(R.id.iv_avatar, R.mipmap.xitongxiaoxi);
            }
        }
    }
}
