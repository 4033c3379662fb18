/*
 * Hosts the broadcaster's streaming fragment in the same container layout the player screen uses,
 * with no room data to pass in. The fragment is reused from saved state after recreation. Activity
 * results go to the share SDK, the screen-record manager and the fragment, in that order.
 */
package com.zj.uni.liteav.optimal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.tauth.Tencent;
import com.zj.uni.R;
import com.zj.uni.base.BaseActivity;
import com.zj.uni.liteav.optimal.fragment.pusher.LivePusherFragment;
import com.zj.uni.liteav.optimal.manager.ScreenRecordManager;
import com.zj.uni.utils.Utils;

import me.yokeyword.fragmentation.SupportFragment;

public class LivePusherActivity extends BaseActivity {

    private SupportFragment mPusherFragment;

    public static void start(Context context) {

        // A rapid repeat tap returns without starting a second pusher screen.
        if (Utils.isFastDoubleClick())return;

        Intent intent = new Intent(context , LivePusherActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_slide_live;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            // The fragment saved under "fragment_pusher" is looked up first, so recreation keeps
            // the existing instance instead of adding a new one.
            mPusherFragment = (SupportFragment) getSupportFragmentManager().getFragment(savedInstanceState , "fragment_pusher");
        }

        if (mPusherFragment == null) {
            mPusherFragment = LivePusherFragment.newInstance();
        }

        loadRootFragment(R.id.fl_container , mPusherFragment);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPusherFragment != null) {
            getSupportFragmentManager().putFragment(outState , "fragment_pusher" , mPusherFragment);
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

        // When the result carries a data URI, its string form is put under "intentUri" so the
        // fragment can read it from the bundle.
        if (data != null && data.getData() != null) {
            result.putString("intentUri" , data.getData().toString());
        }


        // 录屏
        if (requestCode == 10387 || requestCode == 101) {
            ScreenRecordManager.getInstance().onActivityResult(requestCode , resultCode , data);
            // "isAnchor" true marks the broadcaster side, unlike the false value the player
            // activity sets for the same request codes.
            result.putBoolean("isAnchor" , true);
        }

        // The fragment gets every request code, with the bundle holding whichever of the keys
        // above were set.
        if (mPusherFragment != null) {
            mPusherFragment.onFragmentResult(requestCode , resultCode , result , data);
        }

        super.onActivityResult(requestCode , resultCode , data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
