package com.zj.uni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.amap.api.location.AMapLocation;
import com.google.gson.JsonObject;
import com.tencent.imsdk.TIMManager;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.activity.main.MainActivity;
import com.zj.uni.fragment.friend.FriendFragment;
import com.zj.uni.fragment.message.InviteFriendFragment;
import com.zj.uni.fragment.message.chat.ChatListFragment;
import com.zj.uni.fragment.userdetail.UserDetailFragment;
import com.zj.uni.liteav.optimal.LivePlayerActivity;
import com.zj.uni.server.ImRelay;
import com.zj.uni.server.MessageApi;
import com.zj.uni.support.dao.DBHelper;
import com.zj.uni.support.storage.cache.Cache;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/**
 * The message centre, private chat over IM, the official threads (system notices,
 * customer and family service), nearby people and the SMS invite, from their screens through the
 * app's presenters, Retrofit, the IM stand-in and the stub server.
 */
public class MessageJobsTest extends JobTest {

    /** The centre lists the official threads and the chats, marks unread ones, opens and deletes. */
    @Test
    public void messageCentreListsOpensAndDeletesConversations() throws Exception {
        logIn(10002);
        MainActivity main = openMain();
        tap(main.findViewById(R.id.tv_tab_message));
        ViewGroup list = messageList(main);
        // the notice the server kept arrives once the app's IM is logged in; the staff reply is unread
        waitFor(() -> text(row(list, "系统消息"), R.id.tv_message).equals("您的实名认证已通过"));
        waitFor(() -> unread(row(list, "在线客服")));
        assertTrue(unread(row(list, "系统消息")));
        assertFalse(unread(row(list, "家族客服")));

        new ImPeer(20001).send(10002, chat(20001, "糖糖", "在吗"));
        waitFor(() -> row(list, "糖糖") != null);
        assertEquals("在吗", text(row(list, "糖糖"), R.id.tv_message));
        assertTrue(unread(row(list, "糖糖")));
        assertEquals(20001, DBHelper.getIntance().getC2CConversationList().get(0).getData().getUserId());

        tap(row(list, "糖糖"));
        Object[] args = chatArgs(main);
        assertEquals(20001L, args[0]);
        assertEquals("糖糖", args[1]);
        waitFor(() -> !unread(row(list, "糖糖")));

        // opening customer service marks the staff's messages read on the server
        tap(row(list, "在线客服"));
        assertEquals(-2L, chatArgs(main)[0]);
        waitFor(() -> called("supplement/sys/msg/set/read"));
        waitFor(() -> MessageApi.thread(server, 10002, MessageApi.KEFU).get(1).get("status").getAsInt() == 2);
        waitFor(() -> !unread(row(list, "在线客服")));

        row(list, "糖糖").performLongClick();
        idle();
        clickInDialog(main, R.id.tv_delete);
        waitFor(() -> row(list, "糖糖") == null);
        assertTrue(DBHelper.getIntance().getC2CPrivateMessageList(20001).isEmpty());
        assertAllAnswered();
    }

    /** A message with nothing in it does not hold back the chat that came with it. */
    @Test
    public void chatArrivesAfterEmptyMessageOfSameBatch() throws Exception {
        logIn(10002);
        // both wait on the relay until the app logs in to IM, then come to it in one batch
        new ImPeer(20002).send(10002, "");
        new ImPeer(20001).send(10002, chat(20001, "糖糖", "在吗"));
        MainActivity main = openMain();
        tap(main.findViewById(R.id.tv_tab_message));
        ViewGroup list = messageList(main);
        waitFor(() -> row(list, "糖糖") != null);
        assertEquals("在吗", text(row(list, "糖糖"), R.id.tv_message));
        assertAllAnswered();
    }

    /** A chat with another user: its message shows, the reply goes over IM, the menu follows. */
    @Test
    public void privateChatExchangesMessagesAndFollowsFromMenu() throws Exception {
        FragmentActivity chat = openPrivateChat(20002, "大熊");
        ViewGroup messages = chat.findViewById(R.id.recyclerView);
        waitFor(() -> messages.getChildCount() == 1);
        assertEquals("在吗", text(messages.getChildAt(0), R.id.tvMsg_left));

        ((EditText) chat.findViewById(R.id.et_text)).setText("在的，晚上见");
        tap(chat.findViewById(R.id.tv_btnSendMsg));
        waitFor(() -> lastSentTo("20002").contains("在的，晚上见"));
        waitFor(() -> messages.getChildCount() == 2);
        assertEquals("在的，晚上见", text(messages.getChildAt(1), R.id.tvMsg_right));
        waitFor(() -> "在的，晚上见".equals(DBHelper.getIntance().getC2CConversationList().get(0).getData().getMessage()));
        // kept on disk: the database opened again still has the conversation
        DBHelper.getIntance().destroy();
        assertEquals(2, DBHelper.getIntance().getC2CPrivateMessageList(20002).size());

        tap(chat.findViewById(R.id.toolbar_right));
        idle();
        waitFor(() -> dialog(chat).getDialog().findViewById(R.id.tv_attention).isEnabled());
        assertEquals("关注", text(dialog(chat).getDialog().getWindow().getDecorView(), R.id.tv_attention));
        clickInDialog(chat, R.id.tv_attention);
        waitFor(() -> server.store().isFollowing(10002, 20002));
        assertAllAnswered();
    }

    /**
     * A chat with a message that has no data shows nothing for it, not a bubble, and the message
     * after it still shows.
     */
    @Test
    public void chatMessageWithoutDataShowsNothing() throws Exception {
        FragmentActivity chat = openPrivateChat(20002, "大熊", "{\"retCode\":200}", chat(20002, "大熊", "晚上见"));
        ViewGroup messages = chat.findViewById(R.id.recyclerView);
        waitFor(() -> messages.getChildCount() == 3);
        assertEquals(View.GONE, messages.getChildAt(1).findViewById(R.id.rl_chat_list_left).getVisibility());
        assertEquals("晚上见", text(messages.getChildAt(2), R.id.tvMsg_left));
    }

    /** Once the user blocks the other from the menu, nothing more is sent to it. */
    @Test
    public void blockedUserGetsNoMessage() throws Exception {
        FragmentActivity chat = openPrivateChat(20001, "糖糖");
        ViewGroup messages = chat.findViewById(R.id.recyclerView);
        waitFor(() -> messages.getChildCount() == 1);
        // the IM sig runs out and the IM session ends; the message the user sends before the app
        // (whose main thread does not run meanwhile) has logged in again fails
        server.im().expireSig("10002");
        for (int i = 0; i < 200 && !TIMManager.getInstance().getLoginUser().isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals("", TIMManager.getInstance().getLoginUser());
        ((EditText) chat.findViewById(R.id.et_text)).setText("晚上见");
        tap(chat.findViewById(R.id.tv_btnSendMsg));
        waitFor(() -> "消息发送失败，请重新发送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, messages.getChildAt(1).findViewById(R.id.id_message_send_error).getVisibility());
        // the app logged in to IM again with a new sig (on its own side too: that login drops the
        // IM sends queued before it ends)
        waitFor(() -> "10002".equals(TIMManager.getInstance().getLoginUser()));

        tap(chat.findViewById(R.id.toolbar_right));
        idle();
        waitFor(() -> dialog(chat).getDialog().findViewById(R.id.tv_black).isEnabled());
        clickInDialog(chat, R.id.tv_black);
        waitFor(() -> server.store().isBlocked(10002, 20001));
        // the other side is told (online-only, type 5)
        waitFor(() -> lastSentTo("20001").contains("\"type\":5"));
        int sent = server.im().sent().size();

        // nor is the message that failed resent
        tap(messages.getChildAt(1).findViewById(R.id.id_message_send_error));
        assertEquals("请稍后重试", ShadowToast.getTextOfLatestToast());
        ((EditText) chat.findViewById(R.id.et_text)).setText("还在吗");
        tap(chat.findViewById(R.id.tv_btnSendMsg));
        idle();
        assertEquals("Ta已被你加入黑名单", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.im().sent().size());
        assertAllAnswered();
    }

    /** The system notices, and the customer-service thread: read, write, delete a record. */
    @Test
    public void officialThreadsShowNoticesAndServiceRecords() throws Exception {
        logIn(10002);
        MainActivity main = openMain();
        tap(main.findViewById(R.id.tv_tab_message));
        ViewGroup list = messageList(main);
        waitFor(() -> !text(row(list, "系统消息"), R.id.tv_message).isEmpty());

        tap(row(list, "系统消息"));
        FragmentActivity notices = Robolectric.buildActivity(RouterFragmentActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ViewGroup noticeList = notices.findViewById(R.id.recyclerView);
        waitFor(() -> noticeList.getChildCount() == 1);
        assertEquals("您的实名认证已通过", text(noticeList.getChildAt(0), R.id.tvMsg_left));
        assertEquals("系统消息", text(notices.getWindow().getDecorView(), R.id.toolbar_title));

        tap(row(list, "在线客服"));
        FragmentActivity kefu = Robolectric.buildActivity(RouterFragmentActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ViewGroup records = kefu.findViewById(R.id.recyclerView);
        waitFor(() -> findRow(records, R.id.tvMsg, "充值没到账") != null);
        // the screen scrolls to the newest record a moment after it loads
        waitFor(() -> later(100) && findRow(records, R.id.tvMsg, "已为您补发，请查收") != null);

        ((EditText) kefu.findViewById(R.id.et_text)).setText("收到了，谢谢");
        tap(kefu.findViewById(R.id.tv_btnSendMsg));
        waitFor(() -> later(100) && findRow(records, R.id.tvMsg, "收到了，谢谢") != null);
        List<JsonObject> thread = MessageApi.thread(server, 10002, MessageApi.KEFU);
        assertEquals("收到了，谢谢", thread.get(2).get("message").getAsString());
        assertEquals(10002, thread.get(2).get("fromId").getAsLong());

        findRow(records, R.id.tvMsg, "收到了，谢谢").findViewById(R.id.rl_message).performLongClick();
        idle();
        clickInDialog(kefu, R.id.tv_delete);
        waitFor(() -> MessageApi.thread(server, 10002, MessageApi.KEFU).get(2).get("deleted").getAsBoolean());
        assertNull(findRow(records, R.id.tvMsg, "收到了，谢谢"));
        assertAllAnswered();
    }

    /** The family-service thread refuses an empty message; its contacts come from the server. */
    @Test
    public void familyServiceRefusesEmptyMessageAndOffersContacts() throws Exception {
        logIn(10002);
        openMain();
        FragmentActivity jiazu = openRouter(ChatListFragment.class, -3L, "家族客服");
        ViewGroup records = jiazu.findViewById(R.id.recyclerView);
        waitFor(() -> called("supplement/system/querySystemConfigByType")
                && !texts(records, R.id.tvMsg).isEmpty());
        assertEquals("家族客服", text(jiazu.getWindow().getDecorView(), R.id.toolbar_title));

        ((EditText) jiazu.findViewById(R.id.et_text)).setText("   ");
        tap(jiazu.findViewById(R.id.tv_btnSendMsg));
        idle();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(called("supplement/sys/send/msg"));

        // a tap on the service button shows its phone and WeChat, as the server configures them
        View contact = jiazu.findViewById(R.id.v_to_contact);
        contact.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        contact.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        later(400);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(jiazu.findViewById(R.id.v_to_contact1));
        Intent call = shadowOf(jiazu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4008001234", call.getDataString());
        tap(jiazu.findViewById(R.id.v_to_contact2));
        ClipboardManager clipboard = (ClipboardManager) jiazu.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("uni_jiazu", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertAllAnswered();
    }

    /** The people near the user, nearest first, filtered by sex, opening a live room or a profile. */
    @Test
    public void nearbyPeopleAreListedFilteredAndOpened() throws Exception {
        logIn(10002);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        AMapLocation here = new AMapLocation("gps");
        here.setLongitude(114.06);
        here.setLatitude(22.54);
        Cache.addAMapLocation(here);

        FragmentActivity friends = openRouter(FriendFragment.class);
        ViewGroup list = friends.findViewById(R.id.recycler_view);
        waitFor(() -> texts(list, R.id.tv_name).equals(Arrays.asList("糖糖", "小雨", "大熊")));
        assertEquals("1.5km", text(list.getChildAt(0), R.id.tv_distance));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_live_state).getVisibility());
        assertEquals("杭州", text(list.getChildAt(2), R.id.tv_distance));
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.tv_live_state).getVisibility());

        tap(list.getChildAt(0));
        assertEquals(LivePlayerActivity.class.getName(), shadowOf(friends).getNextStartedActivity().getComponent().getClassName());
        tap(list.getChildAt(2));
        assertEquals(UserDetailFragment.class.getName(), shadowOf(friends).getNextStartedActivity().getStringExtra("fragment_class"));

        tap(friends.findViewById(R.id.iv_filter));
        idle();
        clickInDialog(friends, R.id.tv_content_boy);
        waitFor(() -> texts(list, R.id.tv_name).equals(Arrays.asList("大熊")));
        assertEquals("BOY", calls("supplement/live/near/list").get(calls("supplement/live/near/list").size() - 1).param("type"));
        assertAllAnswered();
    }

    /** When the location permission is refused nobody is looked up and the user is told. */
    @Test
    public void nearbyPeopleNeedLocationPermission() throws Exception {
        logIn(10002);
        FragmentActivity friends = openRouter(FriendFragment.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(friends).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        int[] refused = new int[asked.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        friends.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        idle();
        assertTrue(ShadowToast.showedToast("需要定位权限"));
        assertFalse(called("supplement/live/near/list"));
    }

    /** The phone book's mobiles are listed, the picked ones get the invite link in the SMS composer. */
    @Test
    public void invitePickedContactsBySms() throws Exception {
        logIn(10002);
        MatrixCursor contacts = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME});
        contacts.addRow(new Object[]{"+86 138-0013-8000", "Amy"});
        contacts.addRow(new Object[]{"139 0013 9000", "Bob"});
        // a landline with its area code is longer than a mobile and is left out
        contacts.addRow(new Object[]{"0755-8888-88888", "Office"});
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
                return contacts;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] selectionArgs) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
                return 0;
            }
        });

        FragmentActivity invite = openRouter(InviteFriendFragment.class);
        ViewGroup list = invite.findViewById(R.id.recycler_view);
        assertEquals("2位好友可邀请", text(invite.getWindow().getDecorView(), R.id.tvContactsCount));
        waitFor(() -> texts(list, R.id.id_contacts_name).equals(Arrays.asList("Amy", "Bob")));
        tap(list.getChildAt(0));
        tap(list.getChildAt(1));
        idle();
        tap(invite.findViewById(R.id.id_invite_btn));
        idle();
        Intent sms = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("13800138000;13900139000;", sms.getStringExtra("address"));
        assertTrue(sms.getStringExtra("sms_body").contains("uid=10002"));
    }

    // ---- helpers ----

    /** Logged in as 10002 with the other user's message waiting, the chat opened from the message centre. */
    private FragmentActivity openPrivateChat(long peer, String name, String... more) throws Exception {
        logIn(10002);
        MainActivity main = openMain();
        waitFor(() -> server.im().isOnline("10002"));
        new ImPeer(peer).send(10002, chat(peer, name, "在吗"));
        for (String message : more) {
            new ImPeer(peer).send(10002, message);
        }
        tap(main.findViewById(R.id.tv_tab_message));
        ViewGroup list = messageList(main);
        waitFor(() -> row(list, name) != null);
        tap(row(list, name));
        return Robolectric.buildActivity(RouterFragmentActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private FragmentActivity openRouter(Class<?> fragment, Object... args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RouterFragmentActivity.class);
        intent.putExtra("fragment_class", fragment.getName());
        intent.putExtra("fragment_args", args);
        FragmentActivity activity = Robolectric.buildActivity(RouterFragmentActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** A private message from the user, as the app's chat screen writes it (IM1C2CChat, retCode 200, type 4). */
    private static String chat(long from, String name, String message) {
        JsonObject data = new JsonObject();
        data.addProperty("userId", from);
        data.addProperty("nickname", name);
        data.addProperty("avatar", "");
        data.addProperty("type", 4);
        data.addProperty("message", message);
        // stamped as the sender's app stamps it (its message's timestamp in seconds), a second ago
        data.addProperty("messageTime", (System.currentTimeMillis() / 1000 - 1) * 1000);
        JsonObject chat = new JsonObject();
        chat.addProperty("retCode", 200);
        chat.add("data", data);
        return chat.toString();
    }

    private String lastSentTo(String peer) {
        String last = "";
        for (JsonObject m : server.im().sent()) {
            if (peer.equals(m.get("peer").getAsString())) {
                last = ImRelay.content(m);
            }
        }
        return last;
    }

    private static Object[] chatArgs(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(ChatListFragment.class.getName(), intent.getStringExtra("fragment_class"));
        return (Object[]) intent.getSerializableExtra("fragment_args");
    }

    private static ViewGroup messageList(MainActivity main) {
        idle();
        Fragment mainFragment = main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        return mainFragment.getChildFragmentManager().findFragmentByTag("main_tab_3").getView().findViewById(R.id.recycler_view);
    }

    /** The texts of the view in the rows shown, top down. */
    private static List<String> texts(ViewGroup list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (!text(list.getChildAt(i), id).isEmpty()) {
                texts.add(text(list.getChildAt(i), id));
            }
        }
        return texts;
    }

    /** Lets the app's delayed work of the next ms run. */
    private static boolean later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        return true;
    }

    private static View row(ViewGroup list, String name) {
        return findRow(list, R.id.tv_name, name);
    }

    private static View findRow(ViewGroup list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text.equals(text(list.getChildAt(i), id))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String text(View in, int id) {
        TextView view = in == null ? null : in.findViewById(id);
        return view == null || view.getVisibility() != View.VISIBLE ? "" : view.getText().toString();
    }

    private static boolean unread(View row) {
        return row.findViewById(R.id.tv_unread).getVisibility() == View.VISIBLE;
    }

    /** The dialog fragment showing on the activity (or on one of its fragments). */
    private static DialogFragment dialog(FragmentActivity activity) {
        DialogFragment found = dialog(activity.getSupportFragmentManager().getFragments());
        if (found == null) {
            throw new AssertionError("no dialog showing");
        }
        return found;
    }

    private static DialogFragment dialog(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return (DialogFragment) f;
            }
            DialogFragment child = f.isAdded() ? dialog(f.getChildFragmentManager().getFragments()) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    private static void clickInDialog(FragmentActivity activity, int id) throws Exception {
        tap(dialog(activity).getDialog().findViewById(id));
    }
}
