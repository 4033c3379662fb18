/*
 * Shows a one-column list of anchors available for PK, loaded from one of two API lists chosen by
 * the "type" argument. The base list fragment drives the lifecycle: it calls initEventAndData,
 * then loadData, and uses the adapter, layout manager and layout this class supplies. Each request
 * runs on the main thread; a successful response replaces the list with the whole result and marks
 * paging as ended, while a failure empties the adapter. error() only updates the footer.
 */
package com.zj.uni.liteav.ui.fragment.pk;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zj.uni.R;
import com.zj.uni.base.BaseListRxFragment;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.PKMyRecordBean;
import com.zj.uni.support.result.DataListResult;

import java.util.List;

public class PkLlistFragment extends BaseListRxFragment<PKMyRecordBean> {

    private MyPKRecordNewAdapter mMyPKRecordAdapter;

    boolean isfrist = true;
    private int mListType = 0;

    /**
     * The type goes into the arguments bundle so it survives re-creation of the fragment; 0 loads
     * the friend list in loadData, and any other value loads the online list.
     */
    public static PkLlistFragment newInstance(int type) {
         Bundle args = new Bundle();
         PkLlistFragment fragment = new PkLlistFragment();
        args.putInt("type", type);
        fragment.setArguments(args);
         return fragment;
     }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // With no arguments or an empty bundle, mListType keeps its default of 0, so the friend
        // list is loaded.
        Bundle arguments = getArguments();
        if(arguments!=null&&arguments.size()>0){
            mListType = arguments.getInt("type");
        }

        recyclerView.setBackgroundColor(Color.WHITE);

    }


    @Override
    protected void loadData() {
        if (mListType == 0) {
            //获取可以pk的人
            getOnlineFriendAnchor();
        }else {
            // 获取所有可以pk的人
            getAllAnchor();
        }
    }


    @Override
    public BaseRecyclerListAdapter<PKMyRecordBean, ViewHolder> createAdapter() {
        // The adapter is kept in a field as well as returned to the base class; the value 2 is
        // passed to its constructor unchanged.
        mMyPKRecordAdapter = new MyPKRecordNewAdapter(2);
        return mMyPKRecordAdapter;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // A grid with a span count of 1 puts one item per row, so the list behaves as a single
        // column.
        return new GridLayoutManager(getContext(),1);
    }

    @Override
    protected BaseRecyclerListAdapter.OnItemClickListener getOnItemClickListener() {
        // Taps are ignored, and a long press returns false so the event is not consumed.
        return new BaseRecyclerListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ViewHolder holder, Object data) {
            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder holder, Object data) {
                return false;
            }
        };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycler_pull_pk_view;
    }

    @Override
    public void error() {
        Log.e("wcg","clear error ="+clear);
        // The footer can be null before the base class creates it. setEnd(true) stops further
        // paging, and the footer state is set in a posted Runnable, so it is applied on a later
        // pass of the UI thread.
        if (mFooterView != null){
            setEnd(true);
            mFooterView.post(new Runnable() {
                @Override
                public void run() {
                    mFooterView.setFooterState(true);
                }
            });
        }
    }

    /**
     * Each response is treated as the complete list: the base class's clear flag is set and the
     * list is marked as ended before the data is applied. The view state is refreshed only after
     * updateList has run.
     */
    public void updateResultList(List<PKMyRecordBean> list){
        clear =true;
        setEnd(true);
        updateList(list);
        updateViewState();
    }

    /**
     * Marks the list as not ended and empties the adapter, so no stale anchors stay visible after
     * a failed request.
     */
    public void updateResultListError(){
        setEnd(false);
        adapter.clear();
        updateViewState();
    }

    /**
     * SwitchSchedulers.toMainThread delivers the callbacks on the main thread, which they need
     * because they touch views.
     */
    public void getOnlineFriendAnchor(){
          DefaultRetrofitAPI.api().getAnchorPKFriendList()
                .compose(SwitchSchedulers.toMainThread())
                .subscribe(new BaseObserver<DataListResult<PKMyRecordBean>>() {
                    @Override
                    public void onSuccess(DataListResult<PKMyRecordBean> result) {
                        // If the result or its list is null, nothing changes, and the refresh
                        // indicator is not reset either.
                        if (result != null && result.getDataList() != null) {
                            setRefresh(false);
                          updateResultList(result.getDataList());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Failure handling is left to BaseObserver, then the refresh stops and
                        // the list is cleared.
                        super.onFailure(code, msg);
                        setRefresh(false);
                        updateResultListError();
                    }
                });
    }

    /**
     * Uses the same flow as getOnlineFriendAnchor, but requests the online anchor list.
     */
    public void getAllAnchor(){
        DefaultRetrofitAPI.api().getAnchorPKOnlineList()
                .compose(SwitchSchedulers.toMainThread())
                .subscribe(new BaseObserver<DataListResult<PKMyRecordBean>>() {
                    @Override
                    public void onSuccess(DataListResult<PKMyRecordBean> result) {
                        if (result != null && result.getDataList() != null) {
                            setRefresh(false);
                            updateResultList(result.getDataList());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        setRefresh(false);
                        updateResultListError();
                    }
                });
    }
}
