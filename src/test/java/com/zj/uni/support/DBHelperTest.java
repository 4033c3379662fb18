/*
 * Exercises DBHelper's private-chat storage: rows belong to the user logged in through the Cache,
 * are grouped per chat partner, come back ordered by message time and are replaced when the
 * message time repeats. Each test starts from a destroyed singleton and a fresh login as ME,
 * because getIntance() hands out one shared helper that may still hold an earlier test's closed
 * database. The chat() helper builds a message in either direction, and texts() flattens a result
 * list into "a;b;" so that order and count are checked in one string.
 */
package com.zj.uni.support;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.zj.uni.support.dao.DBHelper;
import com.zj.uni.support.data.UserInfo;
import com.zj.uni.support.im.entity.IM1C2CChat;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.storage.cache.ObjectCacheID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Private-chat rows written and read back through DBHelper, per logged-in user and per chat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = InfraTestApp.class)
public class DBHelperTest {

    /**
     * The logged-in user; ids 9 and 10 serve as two separate chat partners.
     */
    private static final long ME = 7;

    @Before
    public void openForMe() {
        // the singleton may still hold an earlier test's (closed) database
        DBHelper.getIntance().destroy();
        login(ME);
    }

    @After
    public void close() {
        DBHelper.getIntance().destroy();
        Cache.delete(ObjectCacheID.USER_INFO);
    }

    private static void login(long userId) {
        // Builds UserInfo from JSON so only userId and nickName are set; this cached entry is the
        // logged-in user the rows are filed under.
        Cache.addUserInfo(new Gson().fromJson("{\"userId\":" + userId + ",\"nickName\":\"me\"}", UserInfo.class));
    }

    /**
     * Whichever of from and to is not ME is the partner, so chat(9, ME, ...) and chat(ME, 9, ...)
     * both belong to chat 9.
     */
    private static IM1C2CChat chat(long from, long to, long time, String text) {
        IM1C2CChat.IM1C2CChatData data = new IM1C2CChat.IM1C2CChatData();
        data.setUserId(from);
        data.setNickname("user" + from);
        data.setReceiveId(to);
        data.setToNickName("user" + to);
        data.setMessageTime(time);
        data.setMessage(text);
        IM1C2CChat chat = new IM1C2CChat();
        chat.setData(data);
        return chat;
    }

    private static String texts(List<IM1C2CChat> chats) {
        StringBuilder s = new StringBuilder();
        for (IM1C2CChat chat : chats) {
            s.append(chat.getData().getMessage()).append(';');
        }
        return s.toString();
    }

    @Test
    public void rowsAreReadBackPerChatInTimeOrderAndSurviveReopening() {
        DBHelper db = DBHelper.getIntance();
        // Written out of time order (2000 before 1000), so the read-back below proves sorting by
        // message time rather than by insertion.
        db.updateMessage(chat(9, ME, 2000, "hi back"));
        db.updateMessage(chat(ME, 9, 1000, "hi"));
        db.updateMessage(chat(ME, 10, 1500, "other chat"));

        assertEquals("hi;hi back;", texts(db.getC2CPrivateMessageList(9)));
        assertEquals("other chat;", texts(db.getC2CPrivateMessageList(10)));

        // Destroying and then asking getIntance() again reopens the stored database, so the rows
        // must outlive destroy().
        db.destroy();
        assertEquals("hi;hi back;", texts(DBHelper.getIntance().getC2CPrivateMessageList(9)));
    }

    @Test
    public void sameMessageTimeUpdatesTheRow() {
        DBHelper db = DBHelper.getIntance();
        db.updateMessage(chat(ME, 9, 1000, "draft"));
        // Same partner and same message time: the second write replaces the first instead of
        // adding a row.
        db.updateMessage(chat(ME, 9, 1000, "sent"));

        assertEquals("sent;", texts(db.getC2CPrivateMessageList(9)));
    }

    @Test
    public void deletesByTimeByChatAndAll() {
        DBHelper db = DBHelper.getIntance();
        db.updateMessage(chat(ME, 9, 1000, "a"));
        db.updateMessage(chat(9, ME, 2000, "b"));
        db.updateMessage(chat(ME, 10, 3000, "c"));

        // Removes only the row at time 1000 ("a"); "b" at 2000 in the same chat stays.
        db.deleteC2CPrivateMessageByMessageTime(1000);
        assertEquals("b;", texts(db.getC2CPrivateMessageList(9)));

        db.deleteC2CPrivateMessage(9);
        assertEquals("", texts(db.getC2CPrivateMessageList(9)));
        assertEquals("c;", texts(db.getC2CPrivateMessageList(10)));

        // Clears every chat, including chat 10, which the per-chat delete left alone.
        db.deletall();
        assertEquals("", texts(db.getC2CPrivateMessageList(10)));
    }

    @Test
    public void anotherUserSeesNoneOfMyRows() {
        DBHelper.getIntance().updateMessage(chat(ME, 9, 1000, "mine"));

        // Only the cached user changes and the helper is not destroyed, yet ME's row must still
        // stay hidden from user 8.
        login(8);
        assertEquals("", texts(DBHelper.getIntance().getC2CPrivateMessageList(9)));
    }
}
