/*
 * Shows one tier of a room's first-charge rewards in a two-column grid, with a claim button.
 * newInstance packs the tier label, the id and the big flag into arguments. initEventAndData reads
 * them, wires the button and calls loadData, which maps the label to a tier number and sends one
 * request. When big is set, the response also decides isCan, which the click listener reads before
 * it opens the recharge screen and posts a dismiss event.
 */
package com.zj.uni.fragment.recharge;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.BaseListRxFragment;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.event.DialogDissmissEvent;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.RoomChargeListBean;
import com.zj.uni.support.result.DataPageListResult;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.utils.decoration.GridSpacingItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class RoomChargeListFragment extends BaseListRxFragment<RoomChargeListBean> {

    ImageView img_get;
    private String mOnLineType;
    private long userId;
    /**
     * loadData matches these labels with contains, and the first one found in the type string
     * picks tier 1, 2 or 3.
     */
    public static final String ONLINE_TYPE_6 = "6元";
    public static final String ONLINE_TYPE_100 = "100元";

    public static final String ONLINE_TYPE_298 = "298元";
    /**
     * Copied from the big argument. It chooses the adapter's layout and whether the claim button
     * shows.
     */
    private boolean isbig;
    /**
     * Starts as true, so a click before the first response still opens the recharge screen. Only a
     * response with isObtain set turns it false.
     */
    private boolean isCan=true;

    /**
     * type must contain one of the tier labels, or loadData sends no request. userId is passed to
     * the API as the anchor id.
     */
    public static RoomChargeListFragment newInstance(String type, long userId,boolean optionOnLine) {
        Bundle bundle = new Bundle();
        RoomChargeListFragment fragment = new RoomChargeListFragment();
        bundle.putString("type", type);
        bundle.putLong("userId", userId);
        bundle.putBoolean("big", optionOnLine);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycler_charge_view;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // 12dp spacing between the two grid columns, plus 5dp padding around the list.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtils.dp2px(12)));
        recyclerView.setPadding(DisplayUtils.dp2px(5), DisplayUtils.dp2px(5), DisplayUtils.dp2px(5), DisplayUtils.dp2px(5));
        Bundle arguments = getArguments();
        if (arguments != null) {
            mOnLineType = arguments.getString("type");
            userId = arguments.getLong("userId");
            isbig = arguments.getBoolean("big");

        }

        img_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isCan is false once the server reports the reward as obtained, so the button
                // then does nothing.
                if (isCan) {
                    RouterFragmentActivity.start(getActivity(), Rechargefragment.class);
                    // The event goes to every subscriber on the default EventBus, right after the
                    // recharge screen is started.
                    EventBus.getDefault().post(new DialogDissmissEvent(""));
                }
            }
        });

        loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    protected void loadData() {
        // Example: a type of "100元" contains only the second label and requests tier 2. A string
        // containing none of the labels loads nothing.
        if (mOnLineType.contains(ONLINE_TYPE_6)) {
            getOnlineData(userId, 1);
        } else if (mOnLineType.contains(ONLINE_TYPE_100)) {
            getOnlineData(userId, 2);
        } else if (mOnLineType.contains(ONLINE_TYPE_298)) {
            getOnlineData(userId, 3);
        }
    }

    @Override
    public BaseRecyclerListAdapter<RoomChargeListBean, ViewHolder> createAdapter() {
        return new RoomChargeListAdapter(isbig);
    }

    /**
     * Returns true to the base list's load-more hook. getOnlineData takes no page, so a tier has
     * nothing further to fetch.
     */
    @Override
    protected boolean onInterceptLoadMore() {
        return true;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getContext(), 2);
    }

    @Override
    protected BaseRecyclerListAdapter.OnItemClickListener getOnItemClickListener() {
        return new BaseRecyclerListAdapter.OnItemClickListener<ViewHolder, RoomChargeListBean>() {
            // Taps are ignored, and long presses are not consumed.
            @Override
            public void onItemClick(View view, ViewHolder holder, RoomChargeListBean data) {
            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder holder, RoomChargeListBean data) {
                return false;
            }
        };
    }

    private void getOnlineData(long anchorId, int type) {
        /**
         * type 1：6元首充
         * 2：100元首充
         * 3：298首充
         * */
        DefaultRetrofitAPI.api().getTodayFirstChargeList(anchorId, type)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<DataPageListResult<RoomChargeListBean>>() {
                    @Override
                    public void onSuccess(DataPageListResult<RoomChargeListBean> dialogListBeanDataPageListResult) {

                        // A null data list keeps the current items, but the button state below is
                        // still refreshed.
                        if (dialogListBeanDataPageListResult.getDataList() != null) {

                            clear = true;
                            updateList(dialogListBeanDataPageListResult.getDataList());
                        }
                        if (isbig) {
                            img_get.setVisibility(View.VISIBLE);
                            // isObtain true shows the room_charge_get1 image and disables the
                            // click. False shows room_charge_get and enables it.
                            if (dialogListBeanDataPageListResult.getData().getIsObtain()) {
                                isCan=false;
                                img_get.setImageResource(R.mipmap.room_charge_get1);
                            } else {
                                isCan=true;
                                img_get.setImageResource(R.mipmap.room_charge_get);
                            }
                        } else {
                            img_get.setVisibility(View.GONE);
                        }
                        // Alpha 00 in the ARGB string makes the list background fully transparent.
                        recyclerView.setBackgroundColor(Color.parseColor("#00ff2f58"));
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // A failure gets only the base observer's handling, and the list and
                        // button stay as they were.
                        super.onFailure(code, msg);

                    }
                });
    }

}
