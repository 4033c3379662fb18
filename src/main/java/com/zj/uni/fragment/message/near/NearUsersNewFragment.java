/*
 * Lists nearby users page by page, but only once location access is allowed and non-zero
 * coordinates are known. Becoming visible runs getLoactions, which checks the location service and
 * runtime permissions. It then calls startLocation, which seeds the coordinates from Cache and
 * fires a LOCATION command. While the coordinates are still zero, loadData and startLocation call
 * each other through a two-second retry on retryHandler. onLocationSuccess can also fill the
 * coordinates and start the first load. loadData asks NearUsersPresenter for the next page using
 * type and the coordinates, and the results come back through setNearUsers. The sex filter dialog
 * changes type and requests page 1 again with clear set.
 */
package com.zj.uni.fragment.message.near;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.amap.api.location.AMapLocation;
import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.MVPBaseListFragment;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.fragment.userdetail.UserDetailFragment;
import com.zj.uni.liteav.optimal.LivePlayerActivity;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.modules.CommandID;
import com.zj.uni.support.modules.control.command.Command;
import com.zj.uni.support.modules.control.command.CommandCenter;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.utils.CpuUtils;
import com.zj.uni.utils.umeng.UMengConfig;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

public class NearUsersNewFragment
        extends MVPBaseListFragment<NearUsersContract.View, NearUsersPresenter, RoomItem>
        implements NearUsersContract.View {
    /**
     * Shown in place of the list whenever the location service or permissions are unavailable.
     */
    LinearLayout ll_error_lay;
    /**
     * Bound to R.id.id_location_btn in the view binding. It reruns the location checks on click.
     */
    Button id_reload_btn;
    SelectSexDialogFragment selectSexDialogFragment;
    /**
     * While true, loadData returns at once. It is cleared after the first permission check and set
     * back to true by the reload button.
     */
    private boolean isNeedCheck = true;
    private boolean isLocation = false;
    /**
     * The filter sent to the server: "ALL", "GIRL" or "BOY", set by the filter dialog.
     */
    private String type = "ALL";
    /**
     * Zero means no coordinate is known yet. Every check treats an exact 0 as missing.
     */
    private double mLat = 0;
    private double mLng = 0;
    private boolean isFromHomePage = true;
    /**
     * Bound to the main looper so retryLoad runs on the UI thread. Pending callbacks are removed
     * in onDestroyView and before each repost.
     */
    private final Handler retryHandler = new Handler(Looper.getMainLooper());
    private final Runnable retryLoad = new Runnable() {
        @Override
        public void run() {
            loadData();
        }
    };

    /**
     * Stores the flag in the arguments bundle under "isFromHomePage".
     */
    public static NearUsersNewFragment newInstance(boolean isFromHomePage) {
        Bundle args = new Bundle();
        args.putBoolean("isFromHomePage", isFromHomePage);
        NearUsersNewFragment fragment = new NearUsersNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSupportVisible() {
        // Reruns the location checks each time the fragment becomes visible.
        super.onSupportVisible();
        getLoactions();
    }

    @Override
    public BaseRecyclerListAdapter<RoomItem, ?> createAdapter() {
        return new NearUsersNewAdapter();
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // The whole set, storage and phone-state included, is handed to the permission checker and
        // the permission screen, not only the location permissions.
        PERMISSIONS = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE};

        if (mParameters != null && mParameters.length > 0) {
            isFromHomePage = (boolean) mParameters[0];
        }
        initToolbar();
        // Works like getLoactions, except that isNeedCheck is forced back to true, so the
        // permission check always runs again. It also calls startPermissionsActivitys when the
        // location service is off, where getLoactions only shows the error layout.
        id_reload_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNeedCheck = true;
                if (!CpuUtils.isLocServiceEnable(getActivity())) {
                    ll_error_lay.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    startPermissionsActivitys();
                } else {
                    // Runtime permissions apply only when both the device and the target SDK are
                    // API 23 or newer. Otherwise location starts directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && _mActivity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                        if (isNeedCheck) {
                            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                                isNeedCheck = false;
                                isLocation = false;
                                ll_error_lay.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                                startPermissionsActivity();
                            } else {
                                isNeedCheck = false;
                                isLocation = true;
                                ll_error_lay.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                startLocation();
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

    private void initToolbar() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_near_users_new;
    }

    @Override
    public List<RoomItem> getAdapterList() {
        return adapter.getData();
    }

    @Override
    public boolean isClear() {
        return clear;
    }

    /**
     * Makes the first request that gets past the guards replace the list, by setting clear to
     * true.
     */
    boolean isfrist = true;

    /**
     * The guards run in order: the permission check must have run, the coordinates must be known
     * (otherwise a location fix is requested), and no load may be in progress. The page is 1 when
     * clearing. Otherwise it is itemCount / 30 + 1, so 45 items gives page 2 and 60 items gives
     * page 3.
     */
    @Override
    protected void loadData() {
        if (isNeedCheck) return;
        // If either coordinate is 0, startLocation is called instead, which can schedule another
        // loadData two seconds later.
        if (mLat == 0 || mLng == 0) {
            startLocation();
            return;
        }
        if (isLoading()) return;
        if (isfrist) {
            isfrist = false;
            clear = true;
        }
        this.presenter.getNearUsers(!clear ? adapter.getItemCount() / 30 + 1 : 1, mLng == 0 ? null : String.valueOf(mLng), mLat == 0 ? null : String.valueOf(mLat), type);
    }


    @Override
    protected void onLoadCommandMap(Map<CommandID, Method> commandMap) throws NoSuchMethodException {

    }

    /**
     * When a coordinate is missing, the cached location seeds both values and a LOCATION command
     * is issued for a fresh fix. After that, known coordinates with an empty list load at once. If
     * both are still 0, loadData is posted for two seconds later, and it calls back into this
     * method, so polling repeats every two seconds. If only one coordinate is 0, neither branch
     * runs and nothing is scheduled.
     */
    private void startLocation() {
        if (mLng == 0 || mLat == 0) {
            isLocation = false;
            AMapLocation aMapLocation = Cache.getAMapLocation();
            if (aMapLocation != null) {
                mLng = aMapLocation.getLongitude();
                mLat = aMapLocation.getLatitude();
            } else {
                mLng = 0;
                mLat = 0;
            }
            CommandCenter.instance().exeCommand(new Command(CommandID.LOCATION));
        }

        if (mLng != 0 && mLat != 0 && adapter.getDataSize() == 0) {
            isLocation = true;
            loadData();
        } else if (mLng == 0 && mLat == 0) {
            // Removing the callback before posting keeps at most one retry pending.
            retryHandler.removeCallbacks(retryLoad);
            retryHandler.postDelayed(retryLoad, 2000);
        }
    }

    /**
     * The dialog is created once and reused. Each choice sets type and clear and requests page 1
     * straight from the presenter, so loadData's guards are not applied.
     */
    private void showFilterDialog() {
        if (selectSexDialogFragment == null) {
            selectSexDialogFragment = new SelectSexDialogFragment();
            selectSexDialogFragment.setListener(new SelectSexDialogFragment.UserSelectSexDialogListener() {
                @Override
                public void onSelectAll() {
                    type = "ALL";
                    clear = true;
                    presenter.getNearUsers(1, mLng == 0 ? null : String.valueOf(mLng), mLat == 0 ? null : String.valueOf(mLat), type);
                }

                @Override
                public void onSelectGirl() {
                    type = "GIRL";
                    clear = true;
                    presenter.getNearUsers(1, mLng == 0 ? null : String.valueOf(mLng), mLat == 0 ? null : String.valueOf(mLat), type);
                }

                @Override
                public void onSelectBoy() {
                    type = "BOY";
                    clear = true;
                    presenter.getNearUsers(1, mLng == 0 ? null : String.valueOf(mLng), mLat == 0 ? null : String.valueOf(mLat), type);

                }
            });
        }
        selectSexDialogFragment.show(getFragmentManager(), "selectSexDialogFragment");
    }


    @Override
    public void setNearUsers(List<RoomItem> nearUsers) {
        updateList(nearUsers);
        // After a replacing load, the RecyclerView scroll callback is invoked with zero offsets.
        if (clear) {
            recyclerView.onScrolled(0, 0);
        }
    }

    public void onLocationSuccess(AMapLocation aMapLocation) {
        isLocation = true;
        // locFail is captured before the coordinates are overwritten, so only the change from
        // missing to known coordinates reloads. For example, going from 0,0 to 30.5,120.1 reloads
        // with clear set, but a later update from 30.5 to 30.6 only changes the values used by the
        // next request.
        boolean locFail = mLng == 0 || mLat == 0;
        mLng = aMapLocation.getLongitude();
        mLat = aMapLocation.getLatitude();
        if (locFail && mLng != 0 && mLat != 0) {
            clear = true;
            loadData();
        }
    }

    public void onLocationFail() {
        isLocation = false;
        // The toast is shown only while the fragment is visible, so a failure while hidden stays
        // silent.
        if (isSupportVisible()) {
            PromptUtils.getInstance().showShortToast("无法获取位置信息");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes other than 0 and 1 leave the layout unchanged. super is called in every
        // case.
        if (requestCode == REQUEST_CODE) {
            // 1: permissions denied, 0: permissions granted
            if (resultCode == 1) {
                isLocation = false;
                ll_error_lay.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else if (resultCode == 0) {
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

        // A live item (status 1) opens the player with a new RoomItem built from the row's fields.
        // Any other item opens the user detail page for its userId. Each path logs its own
        // analytics event first.
        return new BaseRecyclerListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ViewHolder holder, Object o) {
                RoomItem roomItem = (RoomItem) o;
                if (roomItem.getStatus() == 1) {
                    UMengConfig.onEvent("Uni_2010018_1");
                    LivePlayerActivity.start(NearUsersNewFragment.this._mActivity, new RoomItem(roomItem.getUserId(), roomItem.getUrlPlayAcc(), roomItem.getStreamId(), roomItem.getUrlPlayAcc(), roomItem.getLivingImg(), 3));
                } else {
                    UMengConfig.onEvent("Uni_2010018_2");
                    RouterFragmentActivity.start(getActivity(), true, UserDetailFragment.class, roomItem.getUserId());
                }
            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder holder, Object o) {
                return false;
            }
        };
    }

    @Override
    public void onSwipeRefresh() {
        super.onSwipeRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Until isNeedCheck has been cleared by a permission check, this call returns at once.
        loadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        // Drops any pending retry so loadData does not run after the view is gone.
        retryHandler.removeCallbacks(retryLoad);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * With the location service off, only the error layout is shown. The permission check runs
     * only while isNeedCheck is true, so on API 23+ later calls do nothing after the first check.
     * On older platforms, each call goes straight to startLocation.
     */
    public void getLoactions() {
        if (!CpuUtils.isLocServiceEnable(getActivity())) {
            ll_error_lay.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && _mActivity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                if (isNeedCheck) {
                    if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                        isNeedCheck = false;
                        isLocation = false;
                        ll_error_lay.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        startPermissionsActivity();
                    } else {
                        isNeedCheck = false;
                        isLocation = true;
                        ll_error_lay.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        startLocation();
                    }
                }
            } else {
                isNeedCheck = false;
                startLocation();
            }
        }

    }
}
