/*
 * Lists the people in a live room, either the audience or the guards. newInstance stores the list
 * type and a user id as arguments, initEventAndData copies them into fields, and loadData uses
 * them to choose a request. createAdapter passes the same type to RoomOnlineListAdapter, so both
 * it and loadData need the arguments read first. Tapping a row opens a user info dialog through
 * LiveDialogManager.
 */
package com.zj.uni.fragment.roomdialog.online.list;

import android.os.Bundle;
import android.view.View;

import com.zj.uni.R;
import com.zj.uni.base.BaseListRxFragment;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.fragment.roomdialog.online.adapter.RoomOnlineListAdapter;
import com.zj.uni.liteav.optimal.manager.LiveDialogManager;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.RoomOnlineListBean;
import com.zj.uni.support.result.DataPageListResult;

/**
 * 直播间
 */
public class RoomOnlineListFragment extends BaseListRxFragment<RoomOnlineListBean> {

    private String mOnLineType;
    private long userId;

    /**
     * These values are stored under the "type" argument and compared in loadData and in
     * RoomOnlineListAdapter.
     */
    public static final String ONLINE_TYPE_AUDIENCE = "andience";
    public static final String ONLINE_TYPE_GUARD = "guard";

    /**
     * The keys "type" and "userId" must match those read back in initEventAndData.
     */
    public static RoomOnlineListFragment newInstance(String onLineType, long uid) {
        Bundle args = new Bundle();
        RoomOnlineListFragment fragment = new RoomOnlineListFragment();
        args.putString("type", onLineType);
        args.putLong("userId", uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Without arguments both fields keep their defaults, a null type and an id of 0.
        if (bundle != null) {
            mOnLineType = bundle.getString("type");
            userId = bundle.getLong("userId");

        }
    }

    @Override
    protected void loadData() {
        // Sets the empty-state text before any request is made. The check covers the case where
        // the empty-text view does not exist.
        if(tvEmptyText!=null){
            tvEmptyText.setText("\u5206\u4eab\u76f4\u64ad\u95f4\u7ed9\u597d\u53cb\uff0c\u8fd8\u80fd\u83b7\u5f97\u5956\u52b1\u54e6");
        }
        // A type matching neither constant starts no request.
        if (mOnLineType.equals(ONLINE_TYPE_AUDIENCE)) {
            getOnlineData(userId);
        } else if (mOnLineType.equals(ONLINE_TYPE_GUARD)) {
            getGuardData(userId);
        }
    }

    @Override
    public BaseRecyclerListAdapter<RoomOnlineListBean, ViewHolder> createAdapter() {

        return new RoomOnlineListAdapter(mOnLineType);
    }

    @Override
    protected BaseRecyclerListAdapter.OnItemClickListener getOnItemClickListener() {
        return new BaseRecyclerListAdapter.OnItemClickListener<ViewHolder, RoomOnlineListBean>() {
            @Override
            public void onItemClick(View v, ViewHolder holder, RoomOnlineListBean dialogListBean) {
                // The click is ignored until LiveDialogManager is initialised, which avoids
                // calling getInstance on an uninitialised manager.
                if (LiveDialogManager.isInit()) {
                    LiveDialogManager.getInstance().showUserInfoDialog(dialogListBean.getUid());
                }
            }

            @Override
            public boolean onItemLongClick(View v, ViewHolder holder, RoomOnlineListBean dialogListBean) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycler_pull_view;
    }

    /**
     * Goes through the base class's dataPageTransformer. A non-null page list is handed to
     * updateList, and a null list leaves the current list as it is.
     */
    private void getOnlineData(final long uid) {
        DefaultRetrofitAPI.api().getLiveRoomAudience(uid)
                .compose(dataPageTransformer)
                .subscribe(new BaseObserver<DataPageListResult<RoomOnlineListBean>>() {
                    @Override
                    public void onSuccess(DataPageListResult<RoomOnlineListBean> result) {
                        if (result.getDataList() != null) {
                            updateList(result.getDataList());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                    }
                });
    }

    private void getGuardData(final long anchorId) {

    }

}
