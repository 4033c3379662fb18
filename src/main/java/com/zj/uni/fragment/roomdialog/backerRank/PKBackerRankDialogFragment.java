/*
 * Bottom sheet that lists a PK ranking. The room id and list code come from arguments, and
 * loadData asks the presenter for the ranking. The presenter returns the result through
 * updateListItem, which marks the list finished and refreshes its state. Tapping a row opens that
 * user's info dialog through LiveDialogManager.
 */
package com.zj.uni.fragment.roomdialog.backerRank;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zj.uni.R;
import com.zj.uni.base.MVPBaseListDialogFragment;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.liteav.optimal.manager.LiveDialogManager;
import com.zj.uni.support.data.RoomOnlineListBean;
import com.zj.uni.support.storage.cache.Cache;

import java.util.List;

public class PKBackerRankDialogFragment extends MVPBaseListDialogFragment<PKBackerRankDialogContract.View, PKBackerRankDialogPresenter, RoomOnlineListBean> implements PKBackerRankDialogContract.View {

    /**
     * Holds the ROOM_ID argument. It is compared with the current room's user id when a row is
     * tapped.
     */
    private long userId;
    private String code;
    public static final String ROOM_ID = "room_id";
    public static final String LIST_CODE = "list_code";

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_bottom_backer_rank;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            userId = arguments.getLong(ROOM_ID);
            code = arguments.getString(LIST_CODE);
        }
    }

    @Override
    protected void loadData() {
        presenter.getPKRewardRank(userId, code);

    }

    @Override
    protected BaseRecyclerListAdapter.OnItemClickListener
    getOnItemClickListener() {
        return new BaseRecyclerListAdapter.OnItemClickListener<ViewHolder, RoomOnlineListBean>() {
            @Override
            public void onItemClick(View view, ViewHolder holder, RoomOnlineListBean data) {
                // No dialog opens unless LiveDialogManager is initialized and the logged-in user
                // is not the current room's user. The last argument says whether the current
                // room's user id equals the id this dialog was opened with.
                if (LiveDialogManager.isInit() && Cache.getUserInfo().getUserId() != LiveDialogManager.getInstance().getCurrentRoom().getUserId()) {
                    LiveDialogManager.getInstance().showUserInfoDialog(data.getUid(), false, LiveDialogManager.getInstance().getCurrentRoom().getUserId() == userId);
                }
            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder holder, RoomOnlineListBean data) {
                return false;
            }
        };
    }

    @Override
    public void updateListItem(List<RoomOnlineListBean> onlineListBeans) {
        // The ranking comes as one page, so the list is marked finished before any data is added.
        // A null list after a failure adds nothing but still refreshes the view state.
        setEnd(true);
        if (onlineListBeans != null) {
            updateList(onlineListBeans);
        }
        updateViewState();
    }

    @Override
    public BaseRecyclerListAdapter<RoomOnlineListBean, ViewHolder> createAdapter() {
        return new PKBackerRankDialogAdapter();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = getActivity().getResources().getDisplayMetrics().widthPixels;
        // Full screen width and 40 percent of screen height; a 2000 pixel tall display, for
        // example, gives 800 pixels.
        params.height = (int) (getActivity().getResources().getDisplayMetrics().heightPixels * 0.4);
        window.setAttributes(params);

        getDialog().getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        getDialog().getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
    }


}
