/*
 * Nearby-users list screen that will not load until it has both coordinates. It takes them from
 * the cached map location and also fires a LOCATION command. While both are zero, it schedules a
 * two-second retry on a Handler. Once both coordinates are non-zero, loadData asks the presenter
 * for a page computed from 30 items per page, and setNearUsers passes results to the base list.
 * Location results come back through the command map as onLocationSuccess or onLocationFail, and
 * the permission screen reports back in onActivityResult. The sex filter dialog resets paging and
 * reloads with ALL, GIRL or BOY.
 */
package com.zj.uni.fragment.message.near;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import com.zj.uni.support.modules.control.command.CommandMapBuilder;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.PromptUtils;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

public class NearUsersFragment extends MVPBaseListFragment<NearUsersContract.View, NearUsersPresenter, RoomItem> implements NearUsersContract.View {
    @BindView(R.id.rl_toolbar)
    RelativeLayout rl_toolbar;
    @BindView(R.id.title_layout)
    RelativeLayout title_layout;
    /**
     * Set to false once the permission screen has been launched, so later visibility changes do
     * not open it again.
     */
    private boolean isNeedCheck = true;
    private boolean isLocation = false;

    /**
     * Sex filter sent with every request. It is set to ALL, GIRL or BOY.
     */
    private String type = "ALL";
    /**
     * Zero means no coordinate yet. The load path treats a zero in either field as missing.
     */
    private double mLat = 0;
    private double mLng = 0;
    SelectSexDialogFragment selectSexDialogFragment;

    private boolean isFromHomePage = true;

    /**
     * A Handler with no arguments runs on the creating thread's looper. The runnable calls
     * loadData, which goes back into startLocation while coordinates are missing.
     */
    private final Handler mRetryHandler = new Handler();
    private final Runnable mRetryRunnable = new Runnable() {
        @Override
        public void run() {
            loadData();
        }
    };

    public static NearUsersFragment newInstance(boolean isFromHomePage) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromHomePage", isFromHomePage);
        NearUsersFragment fragment = new NearUsersFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runtime permission checks apply only when both the device and the target SDK are M or
        // newer. Otherwise location starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && _mActivity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            if (isNeedCheck) {
                // If every entry in PERMISSIONS is granted, location starts. Otherwise the
                // permission screen opens once, and its answer returns in onActivityResult.
                if (!mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                    isLocation = true;
                    startLocation();
                } else {
                    isNeedCheck = false;
                    isLocation = false;
                    startPermissionsActivity();
                }
            }
        } else {
            startLocation();
        }
    }

    @Override
    public BaseRecyclerListAdapter<RoomItem, ?> createAdapter() {
        return new NearUsersAdapter();
    }


    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Fills the inherited PERMISSIONS array used by the check in onSupportVisible. It asks for
        // storage and phone state along with location.
        PERMISSIONS = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
        if (getArguments() != null) isFromHomePage = getArguments().getBoolean("isFromHomePage", true);
        // A router parameter, when present, overrides the Bundle argument. Its first element must
        // be a Boolean, or the cast throws.
        if (mParameters != null && mParameters.length > 0) isFromHomePage = (boolean) mParameters[0];
        initToolbar();

    }

    private void initToolbar() {

        if (isFromHomePage) {//来自首页
            rl_toolbar.setVisibility(View.GONE);//隐藏
            title_layout.setVisibility(View.VISIBLE);//显示
            // 设置距离顶部
            ((LinearLayout.LayoutParams) title_layout.getLayoutParams()).topMargin = -10;
        } else {
            rl_toolbar.setVisibility(View.VISIBLE);//显示
            title_layout.setVisibility(View.GONE);//隐藏
        }
    }

    @Override
    public List<RoomItem> getAdapterList() {
        return adapter.getData();
    }

    @Override
    public boolean isClear() {
        return clear;
    }

    @Override
    protected void loadData() {
        // If either coordinate is missing, the load waits: startLocation either fills both
        // coordinates and calls back here, or schedules a retry.
        if (mLat == 0 || mLng == 0) {
            startLocation();
            return;
        }
        if (isLoading()) return;
        // The page is 1 when clearing, otherwise 1 + itemCount/30 with integer division. For
        // example, 60 items gives page 3 and 45 items gives page 2.
        presenter.getNearUsers(clear ? 1 : (1 + adapter.getItemCount() / 30), mLng == 0 ? null : String.valueOf(mLng), mLat == 0 ? null : String.valueOf(mLat), type);
    }

    private void startLocation() {
        // Runs only when a coordinate is missing. It takes the cached AMap location or resets both
        // to 0, and each time sends a LOCATION command so onLocationSuccess or onLocationFail
        // follows.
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
        // Loads only when both coordinates are set and the list is empty, so returning to a filled
        // list does not reload. When both are 0, any earlier retry is removed before posting, so
        // at most one is pending.
        if ((mLng != 0 && mLat != 0) && adapter.getDataSize() == 0) {
            isLocation = true;
            loadData();
        } else if (mLng == 0 && mLat == 0) {
            mRetryHandler.removeCallbacks(mRetryRunnable);
            mRetryHandler.postDelayed(mRetryRunnable, 2000);
        }
    }

    @Override
    public void onDestroy() {
        // Removes the pending retry so it cannot call loadData after the fragment is destroyed.
        mRetryHandler.removeCallbacks(mRetryRunnable);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_near_users;
    }

    @Override
    public void onSwipeRefresh() {
        super.onSwipeRefresh();
    }

    @OnClick({R.id.left_img, R.id.iv_filter, R.id.iv_filter_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                // 返回
                getActivity().finish();
                break;
            case R.id.iv_filter:
            case R.id.iv_filter_ll:
                //过滤
                showFilterDialog();
                break;
            default:
                break;
        }
    }

    /**
     * The dialog and its listener are built once and reused. Each choice sets type, sets clear so
     * the results replace the list, and requests page 1 directly, skipping loadData's location and
     * isLoading checks.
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
    public void setNearUsers(List<RoomItem> roomItemList) {
        // The base list uses the clear flag to decide between replacing and appending. After that
        // the view state is set to 0 and the refresh indicator is turned off.
        updateList(roomItemList);
        switchViewState(0);
        setRefresh(false);
    }

    @Override
    protected void onLoadCommandMap(Map<CommandID, Method> commandMap) throws NoSuchMethodException {
        // Binds LOCATION_SUCCESS and LOCATION_FAIL to the methods below by name, so renaming
        // either one breaks the lookup with NoSuchMethodException.
        CommandMapBuilder.from(this, commandMap).build(CommandID.LOCATION_SUCCESS, "onLocationSuccess").build(CommandID.LOCATION_FAIL, "onLocationFail");
    }

    public void onLocationSuccess(AMapLocation aMapLocation) {
        isLocation = true;
        // Records whether a coordinate was missing before this update. Only in that case, with a
        // non-zero fix, does it force a clearing reload. Later updates just store the new
        // position.
        boolean isClear = mLng == 0 || mLat == 0;
        mLng = aMapLocation.getLongitude();
        mLat = aMapLocation.getLatitude();

        if (isClear && (mLng != 0 && mLat != 0)) {
            clear = true;
            loadData();
        }
    }

    public void onLocationFail() {
        isLocation = false;
        // The failure toast appears only while the fragment is visible to the user.
        if (isSupportVisible())
            PromptUtils.getInstance().showShortToast("无法获取位置信息");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            // 1: permissions denied, 0: permissions granted
            if (resultCode == 1) {
                isLocation = false;
                PromptUtils.getInstance().showLongToast("需要定位权限");
            } else if (resultCode == 0) {
                // Once permission is granted, location starts. The base class still receives the
                // result afterwards.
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
                RoomItem roomItem = (RoomItem) data;
                // Status 1 opens the live player with a new RoomItem built from the item's
                // urlPlayAcc (passed twice), stream id and avatar. Any other status opens
                // UserDetailFragment with the user id.
                if (roomItem.getStatus() == 1) {
                    LivePlayerActivity.start(_mActivity,new RoomItem(roomItem.getUserId(), roomItem.getUrlPlayAcc(), roomItem.getStreamId(), roomItem.getUrlPlayAcc(), roomItem.getAvatarUrl()));
                } else {
                    RouterFragmentActivity.start(getActivity(), true, UserDetailFragment.class, new Object[]{roomItem.getUserId()});
                }
            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder holder, Object data) {
                return false;
            }
        };
    }

}
