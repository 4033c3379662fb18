/*
 * Shows live rooms to a viewer: the room to open and the list of rooms are handed over through
 * static fields rather than the intent, and a single slide-list fragment is hosted in the layout's
 * container. The start overloads must fill mCurrentRoom and mRooms before the activity is created,
 * because initEventAndData reads them and finishes at once if no current room is set. onDestroy
 * clears both fields again. Activity results are passed on to the share SDK, the screen-record
 * manager and the fragment. join reuses a player that is already in front by posting an event
 * instead of starting another one.
 */
package com.zj.uni.liteav.optimal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.tencent.tauth.Tencent;
import com.zj.uni.MyApplication;
import com.zj.uni.R;
import com.zj.uni.base.BaseActivity;
import com.zj.uni.liteav.optimal.fragment.player.LiveSlideListFragment;
import com.zj.uni.liteav.optimal.manager.ScreenRecordManager;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.service.Net_Service;
import com.zj.uni.support.data.GoSigninBean;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.util.LogUtils;
import com.zj.uni.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;

public class LivePlayerActivity extends BaseActivity {

    private SupportFragment mSlideFragment;
    /**
     * Shared by all instances: written by the start overloads before the activity exists, read in
     * initEventAndData, and reset to null in onDestroy.
     */
    public static RoomItem mCurrentRoom;
    public static List<RoomItem> mRooms;

    public static void start(Context context , RoomItem currentRoom , List<RoomItem> rooms) {
        // A rapid repeat tap returns here without launching, and the static room fields keep their
        // previous values.
        if (Utils.isFastDoubleClick())return;
        mCurrentRoom = currentRoom;
        // A null list is replaced by a one-element list holding only currentRoom, so mRooms is
        // never null after start; for example, start(ctx, room, null) leaves mRooms with size 1.
        if (rooms == null) {
            mRooms = new ArrayList<>(1);
            mRooms.add(currentRoom);
        } else {
            mRooms = rooms;
        }
        Intent starter = new Intent(context , LivePlayerActivity.class);
        // NEW_TASK lets callers launch from a context that is not an activity.
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    public static void start(Context context , RoomItem currentRoom) {

        if (Utils.isFastDoubleClick())return;

        mCurrentRoom = currentRoom;
        mRooms = new ArrayList<>(1);
        mRooms.add(currentRoom);
        Intent starter = new Intent(context , LivePlayerActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    public static void start(Context context , RoomItem currentRoom , GoSigninBean signBean) {

        if (Utils.isFastDoubleClick())return;

        mCurrentRoom = currentRoom;
        mRooms = new ArrayList<>(1);
        mRooms.add(currentRoom);
        Intent starter = new Intent(context , LivePlayerActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only this overload carries a sign-in bean; initEventAndData reads it back as a
        // Serializable, and it is null when the other overloads were used.
        starter.putExtra("signBean" , signBean);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_slide_live;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        // Covers a creation that did not go through start, or one after onDestroy has already
        // cleared the static room.
        if (mCurrentRoom == null) {
            finish();
            return;
        }

        GoSigninBean signBean = (GoSigninBean) getIntent().getSerializableExtra("signBean");

        // On recreation, the fragment stored under "fragment_player" in onSaveInstanceState is
        // reused, so no second fragment is built.
        if (savedInstanceState != null) {
            mSlideFragment = (SupportFragment) getSupportFragmentManager().getFragment(savedInstanceState , "fragment_player");
        }

        if (mSlideFragment == null) {
            // The fragment gets only the current room's origin type and the sign bean; the room
            // list stays in the static field.
            mSlideFragment = LiveSlideListFragment.newInstance(mCurrentRoom.getOriginType() , signBean);
        }

        loadRootFragment(R.id.fl_container , mSlideFragment);

        Intent intent = new Intent(this ,
                Net_Service.class);
        // A new connection object is created for each bind; it only logs connect and disconnect.
        bindService(intent, new myConn(), Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mSlideFragment != null) {
            getSupportFragmentManager().putFragment(outState , "fragment_player" , mSlideFragment);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode , int resultCode , Intent data) {
        // QQ / QZone share results
        if (requestCode == 10103 || requestCode == 10104) {
            Tencent.onActivityResultData(requestCode , resultCode , data , null);
        }

        Bundle result = new Bundle();
        // 录屏
        if (requestCode == 10387 || requestCode == 101) {
            ScreenRecordManager.getInstance().onActivityResult(requestCode , resultCode , data);
            result.putBoolean("isAnchor" , false);
        }

        // Every request code, including the ones handled above, reaches the fragment together with
        // the result bundle.
        mSlideFragment.onFragmentResult(requestCode , resultCode , result , data);
        super.onActivityResult(requestCode , resultCode , data);
    }

    public SupportFragment getmSlideFragment(){
        return mSlideFragment;
    }

    @Override
    protected void onDestroy() {
        mCurrentRoom = null;
        mRooms = null;
        super.onDestroy();
    }

    public class myConn implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.e("wcg网络", "onServiceConnected");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.e("wcg网络", "onServiceDisconnected");
        }
    }

    /**
     * The application's tracked current activity decides the path: if the player is already in
     * front, an EVENT_CHANGE_CURRENT_ROOM event carrying the room switches the open screen;
     * otherwise a new player starts with a one-room list.
     */
    public static void join(Context context, RoomItem mRoom) {
        if (MyApplication.getCurrentActivity() instanceof LivePlayerActivity) {
            EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_CHANGE_CURRENT_ROOM, true, mRoom));
        } else {
            LivePlayerActivity.start(context,mRoom);
        }
    }

}
