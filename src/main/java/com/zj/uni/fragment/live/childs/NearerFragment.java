/*
 * Shows live rooms near the device in a two-column grid, and requests pages only once a location
 * is known. Becoming visible, or clicking the reload button, first checks the system location
 * service and then, on API 23+ with a target of 23+, the runtime permissions. Only after those
 * checks does startLocation run. It takes a cached fix or issues a LOCATION command, and the
 * success reply, routed by onLoadCommandMap, stores the coordinates and calls loadData. loadData
 * asks the presenter for a page, and setRoomList merges the result into the adapter, dropping
 * rooms already shown when appending.
 */
package com.zj.uni.fragment.live.childs;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.MVPBaseListFragment;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.fragment.live.childs.adapter.NearerListAdapter;
import com.zj.uni.fragment.live.childs.contract.NearerListContract;
import com.zj.uni.fragment.live.childs.presenter.NearerListPresenter;
import com.zj.uni.fragment.userdetail.UserDetailFragment;
import com.zj.uni.liteav.optimal.LivePlayerActivity;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.modules.CommandID;
import com.zj.uni.support.modules.control.command.Command;
import com.zj.uni.support.modules.control.command.CommandCenter;
import com.zj.uni.support.modules.control.command.CommandMapBuilder;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.utils.CpuUtils;
import com.zj.uni.utils.decoration.GridSpacingItemDecoration;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NearerFragment extends MVPBaseListFragment<NearerListContract.View, NearerListPresenter, RoomItem> implements NearerListContract.View {

    /**
     * The bundle is empty because the fragment takes no arguments.
     */
    public static NearerFragment newInstance() {
        Bundle bundle = new Bundle();
        NearerFragment frg = new NearerFragment();
        frg.setArguments(bundle);
        return frg;
    }

    @Override
    protected void initEventAndData(Bundle bundle) {
        // Adds 7 dp of spacing between the two grid columns, matching the span count of the layout
        // manager created below.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtils.dp2px(7)));
        recyclerView.setPadding(DisplayUtils.dp2px(5), DisplayUtils.dp2px(0), DisplayUtils.dp2px(5), DisplayUtils.dp2px(5));
        // These permissions are checked as one set, so if any of them is missing the error layout
        // stays up and the permission screen is opened.
        PERMISSIONS = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
        };

        id_reload_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-arms the check so the nested isNeedCheck test below passes on every click,
                // even after onSupportVisible has already cleared it.
                isNeedCheck = true;

                // With location services off, the grid is hidden and startPermissionsActivitys is
                // opened instead of requesting permissions.
                if (!CpuUtils.isLocServiceEnable(getActivity())) {
                    ll_error_lay.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    startPermissionsActivitys();
                } else {
                    // Runtime permissions apply only from API 23 and only when the app targets 23
                    // or more; otherwise location starts directly. Every branch clears
                    // isNeedCheck, which unblocks loadData.
                    if (Build.VERSION.SDK_INT >= 23 && _mActivity.getApplicationInfo().targetSdkVersion >= 23) {
                        if (isNeedCheck) {
                            if (!mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                                isNeedCheck = false;
                                isLocation = true;
                                ll_error_lay.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                startLocation();
                            } else {
                                isNeedCheck = false;
                                isLocation = false;
                                ll_error_lay.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                                startPermissionsActivity();
                            }
                        }
                    } else {
                        isNeedCheck = false;
                        startLocation();
                    }
                }
            }
        });
    }

    /**
     * Makes the first load in this fragment's life replace the adapter contents rather than append
     * to them.
     */
    boolean isfrist = true;
    // 获取直播中的主播
    private final String LIVING = "LIVING";

    @Override
    protected void loadData() {
        // Nothing is requested until a service and permission check has cleared isNeedCheck, so an
        // early onResume does nothing.
        if (isNeedCheck) return;
        // A coordinate of exactly 0 counts as not located. Locating here comes back into loadData
        // through startLocation or onLocationSuccess.
        if (mLat == 0 || mLng == 0) {
            startLocation();
            return;
        }
        // Prevents a second request while one is still in flight.
        if (isLoading()) return;

        if (isfrist) {
            isfrist = false;
            clear = true;
        }

        int page = 1;
        // Pages hold 30 rooms. With 45 items shown, 45 / 30 + 1 = 2 by integer division, so the
        // next page is 2; with 60 items it is 3. A clearing load always asks for page 1.
        if (!clear) page = adapter.getItemCount() / 30 + 1;

        presenter.toGetLiveNearby(page, (mLng == 0 ? null : String.valueOf(mLng)), (mLat == 0 ? null : String.valueOf(mLat)), LIVING);
    }

    /**
     * 更新数据
     */
    @Override
    public void setRoomList(List<RoomItem> newList) {
        List<RoomItem> data = new ArrayList<>();
        data = adapter.getData();

        // 如果没有数据，则直接更新，
        // 否则需要走过滤规则
        if (!clear && !data.isEmpty()) {
            // When appending to a non-empty list, each incoming room is compared by equals against
            // every shown room, and only unseen rooms are kept. On a clearing load or an empty
            // adapter the list passes through unchanged.
            List<RoomItem> tmp = new ArrayList<>();
            for (RoomItem o : newList) {
                boolean isAdd = true;
                for (RoomItem p : data) {
                    if (o.equals(p)) {
                        isAdd = false;
                        break;
                    }
                }

                if (isAdd) tmp.add(o);
            }

            newList = tmp;
        }

        ((NearerListAdapter) adapter).updateList(newList, clear, isLocation);
        updateViewState();

        // Ends the refresh indicator once a page has been delivered.
        setRefresh(false);
    }

    @Override
    public boolean isClear() {
        return clear;
    }

    @Override
    public List<RoomItem> getAdapterList() {
        return adapter.getData();
    }

    @Override
    public BaseRecyclerListAdapter<RoomItem, ?> createAdapter() {
        return new NearerListAdapter();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getContext(), 2);
    }

    /**
     * Stays true until a check in onSupportVisible or the reload button has run; while it is true,
     * loadData returns early.
     */
    private boolean isNeedCheck = true;
    /**
     * Records whether a location was obtained. It is passed to the adapter with every update and
     * reset on failure or denial.
     */
    private boolean isLocation = false;

    /**
     * Holds the coordinates of the last fix; 0 means none yet.
     */
    private double mLat = 0;
    private double mLng = 0;

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        /* 定位服务未开启时显示错误布局 */
        if (!CpuUtils.isLocServiceEnable(getActivity())) {
            // With location services off, the error layout is shown without starting any request,
            // and isNeedCheck keeps its value.
            ll_error_lay.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            if (Build.VERSION.SDK_INT >= 23 && _mActivity.getApplicationInfo().targetSdkVersion >= 23) {
                // The check runs once per armed flag, so later visits skip it until the reload
                // button re-arms it.
                if (isNeedCheck) {
                    if (!mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                        isNeedCheck = false;
                        isLocation = true;
                        ll_error_lay.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        startLocation();
                    } else {
                        isNeedCheck = false;
                        isLocation = false;
                        ll_error_lay.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        startPermissionsActivity();
                    }
                }
            } else {
                isNeedCheck = false;
                startLocation();
            }
        }
    }


    /**
     * 定位
     */
    private void startLocation() {
        // Runs only while a coordinate is missing. A cached fix fills the coordinates immediately,
        // and a LOCATION command is still issued so a fresh fix can arrive in onLocationSuccess.
        if (mLng == 0 || mLat == 0) {  // 还需要定位
            isLocation = false;
            AMapLocation aMapLocation = Cache.getAMapLocation();
            if (aMapLocation != null) {
                mLng = aMapLocation.getLongitude();
                mLat = aMapLocation.getLatitude();
            }
            CommandCenter.instance().exeCommand(new Command(CommandID.LOCATION));
        }

        // With coordinates known, data loads only if the adapter is empty, so returning with rooms
        // already shown does not reload them.
        if (mLng != 0 && mLat != 0) {
            if (adapter.getDataSize() == 0) {
                isLocation = true;
                loadData();
            }
        }
    }

    @Override
    protected void onLoadCommandMap(Map<CommandID, Method> commandMap) throws NoSuchMethodException {
        // The handler names are given as strings, so they must match onLocationSuccess and
        // onLocationFail exactly. Lookup can throw NoSuchMethodException.
        CommandMapBuilder.from(this, commandMap).build(CommandID.LOCATION_SUCCESS, "onLocationSuccess").build(CommandID.LOCATION_FAIL, "onLocationFail");
    }

    /**
     * 定位成功
     */
    public void onLocationSuccess(AMapLocation aMapLocation) {
        isLocation = true;
        // Records whether this is the first usable fix. Later fixes only update the coordinates,
        // which the next page request then uses.
        boolean flag = mLng == 0 || mLat == 0;

        mLng = aMapLocation.getLongitude();
        mLat = aMapLocation.getLatitude();
        // The first usable fix starts a fresh list at page 1.
        if (flag && mLng != 0 && mLat != 0) {
            clear = true;
            loadData();
        }

    }

    /**
     * 定位失败
     */
    public void onLocationFail() {
        isLocation = false;
        // The toast appears only while the fragment is visible, so failures that happen in the
        // background stay silent.
        if (isSupportVisible()) {
            PromptUtils.getInstance().showShortToast("无法获取位置信息");
        }
    }

    @BindView(R.id.ll_error_lay)
    LinearLayout ll_error_lay;

    @BindView(R.id.id_location_btn)
    Button id_reload_btn;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("wcg", "wcg  requestCode=" + requestCode + "resultCode=" + resultCode);
        // REQUEST_CODE comes from the base class. Result codes other than 0 and 1 leave the views
        // unchanged.
        if (requestCode == REQUEST_CODE) { // 系统权限
            if (resultCode == 1) { // 权限拒绝
                isLocation = false;
                ll_error_lay.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else if (resultCode == 0) {  // 权限允许
                ll_error_lay.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                isLocation = true;
                startLocation();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected BaseRecyclerListAdapter.OnItemClickListener getOnItemClickListener() {
        return new BaseRecyclerListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ViewHolder holder, Object data) {
                if (data instanceof RoomItem) {
                    RoomItem room = (RoomItem) data;
                    // Status 1 opens the player with a new RoomItem built from the room's anchor,
                    // stream and image fields. Any other status opens the user's detail page by
                    // user id.
                    if (room.getStatus() == 1) {
                        LivePlayerActivity.start(_mActivity, new RoomItem(room.getAnchorId(), room.getUrlPlayAcc(), room.getStreamId(), room.getUrlPlayAcc(), room.getLivingImg()));
                    } else {
                        RouterFragmentActivity.start(_mActivity, true, UserDetailFragment.class, room.getUserId());
                    }
                }

            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder holder, Object data) {
                // Returning false leaves long clicks unhandled.
                return false;
            }
        };
    }

    @Override
    public void notifyLoadingStarted() {
        super.notifyLoadingStarted();

        // Only a clearing load switches to view state 3. The switch is posted to the UI thread and
        // skipped if the refresh indicator is already showing.
        if (clear) {
            _mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isShowingRefresh()) return;
                    switchViewState(3);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs a load attempt on every resume. When all the guards in loadData pass, this requests
        // another page, computed from the current item count unless clear is set.
        loadData();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_near_users_new;
    }
}
