/*
 * Stores one-to-one chat messages in a greenDAO database through a lazily created singleton. Each
 * row is tagged with the logged-in user's id and the other party's id, and it holds the whole
 * message as JSON that the list methods decode again. myId is read from Cache on every call, so
 * one open database serves whichever account is logged in. destroy closes the database; the next
 * getIntance opens it again.
 */
package com.zj.uni.support.dao;

import com.google.gson.Gson;
import com.zj.uni.support.BaseApplication;
import com.zj.uni.support.entity.DaoMaster;
import com.zj.uni.support.entity.DaoSession;
import com.zj.uni.support.im.dao.IM1C2CChatEntityDao;
import com.zj.uni.support.im.dao.IM1C2CChatEntityDaoDao;
import com.zj.uni.support.im.entity.IM1C2CChat;
import com.zj.uni.support.storage.cache.Cache;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据库：按当前登录用户保存的私聊消息（每条消息一行，消息体存 json）。
 */
public class DBHelper {

    private static final String DB_NAME = "uni_db";
    /**
     * Gson is thread-safe, so one instance does all encoding and decoding.
     */
    private static final Gson GSON = new Gson();

    private static volatile DBHelper mInstance;

    private DaoMaster.DevOpenHelper mOpenHelper;
    private DaoSession mDaoSession;

    private DBHelper() {
        // DevOpenHelper drops and recreates all tables when the schema version rises, so stored
        // messages do not survive that upgrade.
        mOpenHelper = new DaoMaster.DevOpenHelper(BaseApplication.getApplication(), DB_NAME);
        mDaoSession = new DaoMaster(mOpenHelper.getWritableDb()).newSession();
    }

    /**
     * Double-checked locking; the volatile field makes a fully built instance visible to other
     * threads.
     */
    public static DBHelper getIntance() {
        if (mInstance == null) {
            synchronized (DBHelper.class) {
                if (mInstance == null) {
                    mInstance = new DBHelper();
                }
            }
        }
        return mInstance;
    }

    private IM1C2CChatEntityDaoDao chatDao() {
        return mDaoSession.getIM1C2CChatEntityDaoDao();
    }

    private static long myId() {
        return Cache.getUserInfo().getUserId();
    }

    /**
     * 当前用户与 chatId 的会话
     */
    private QueryBuilder<IM1C2CChatEntityDao> chatQuery(long chatId) {
        return chatDao().queryBuilder().where(IM1C2CChatEntityDaoDao.Properties.MyId.eq(myId()),
                IM1C2CChatEntityDaoDao.Properties.Id.eq(chatId));
    }

    /**
     * 保存一条私聊消息；同一会话中同一时间的消息已存在时更新它
     */
    public void updateMessage(IM1C2CChat chat) {
        IM1C2CChat.IM1C2CChatData data = chat.getData();
        boolean fromMe = data.getUserId() == myId();
        long chatId = fromMe ? data.getReceiveId() : data.getUserId();
        List<IM1C2CChatEntityDao> same = chatQuery(chatId)
                .where(IM1C2CChatEntityDaoDao.Properties.MessageTime.eq(data.getMessageTime()))
                .limit(1).list();
        // Reusing the found entity keeps its key, so insertOrReplace overwrites that row instead
        // of adding a second copy of the message.
        IM1C2CChatEntityDao entity = same.isEmpty() ? new IM1C2CChatEntityDao() : same.get(0);
        entity.setChatId(chatId);
        entity.setMyId(myId());
        // Stores the other party's nickname, matching chatId.
        entity.setName(fromMe ? data.getToNickName() : data.getNickname());
        entity.setMessageTime(data.getMessageTime());
        entity.setIM1C2CChatJsonString(GSON.toJson(chat));
        chatDao().insertOrReplace(entity);
    }

    /**
     * 与 chatId 的全部消息，按时间先后
     */
    public List<IM1C2CChat> getC2CPrivateMessageList(long chatId) {
        List<IM1C2CChatEntityDao> rows = chatQuery(chatId)
                .orderAsc(IM1C2CChatEntityDaoDao.Properties.MessageTime, IM1C2CChatEntityDaoDao.Properties._id).list();
        List<IM1C2CChat> chats = new ArrayList<>(rows.size());
        for (IM1C2CChatEntityDao row : rows) {
            // Gson returns null for a null JSON string, and such rows are skipped.
            IM1C2CChat chat = GSON.fromJson(row.getIM1C2CChatJsonString(), IM1C2CChat.class);
            if (chat != null) {
                chats.add(chat);
            }
        }
        return chats;
    }

    /**
     * 当前用户每个会话的最新一条消息，最新的会话在前
     */
    public List<IM1C2CChat> getC2CConversationList() {
        List<IM1C2CChatEntityDao> rows = chatDao().queryBuilder()
                .where(IM1C2CChatEntityDaoDao.Properties.MyId.eq(myId()))
                .orderDesc(IM1C2CChatEntityDaoDao.Properties.MessageTime, IM1C2CChatEntityDaoDao.Properties._id).list();
        // Rows come newest first, so the first row seen for a chatId is its latest. For example,
        // rows (5, t300), (7, t200), (5, t100) yield chat 5, then chat 7.
        List<Long> seen = new ArrayList<>();
        List<IM1C2CChat> chats = new ArrayList<>();
        for (IM1C2CChatEntityDao row : rows) {
            if (seen.contains(row.getChatId())) {
                continue;
            }
            seen.add(row.getChatId());
            IM1C2CChat chat = GSON.fromJson(row.getIM1C2CChatJsonString(), IM1C2CChat.class);
            if (chat != null) {
                chats.add(chat);
            }
        }
        return chats;
    }

    /**
     * 删除与 chatId 的整个会话
     */
    public void deleteC2CPrivateMessage(long chatId) {
        // The bulk delete leaves cached entities in the session; clearing it keeps later reads
        // from returning deleted rows.
        chatQuery(chatId).buildDelete().executeDeleteWithoutDetachingEntities();
        mDaoSession.clear();
    }

    /**
     * 删除当前用户在该时间的消息
     */
    public void deleteC2CPrivateMessageByMessageTime(long messageTime) {
        // Matches every conversation of the current user, not a single chat.
        chatDao().queryBuilder().where(IM1C2CChatEntityDaoDao.Properties.MyId.eq(myId()),
                IM1C2CChatEntityDaoDao.Properties.MessageTime.eq(messageTime))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        mDaoSession.clear();
    }

    public void deletall() {
        // Not filtered by myId, so the messages of every account on the device are removed.
        chatDao().deleteAll();
    }

    public void destroy() {
        synchronized (DBHelper.class) {
            mDaoSession.clear();
            mOpenHelper.close();
            // Nulling the instance makes the next getIntance reopen the database.
            mInstance = null;
        }
    }
}
