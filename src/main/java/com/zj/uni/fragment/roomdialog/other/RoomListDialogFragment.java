/*
 * Shows either the banned-speaker list or the admin list as a bottom dialog, picked by an int
 * argument stored under DIALOG_FRAGMENT_TYPE. createAdapter reads that argument, initEventAndData
 * sets the title and width from it, and loadData asks the presenter for the matching list.
 * setOtherList keeps the returned rows so an action-button click can map a position back to a
 * user. A successful cancel hides the progress dialog and reloads the list.
 */
package com.zj.uni.fragment.roomdialog.other;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zj.uni.R;
import com.zj.uni.base.MVPBaseListDialogFragment;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.support.data.RoomDialogListBean;
import com.zj.uni.support.storage.cache.Cache;

import java.util.List;

import butterknife.BindView;

public class RoomListDialogFragment extends MVPBaseListDialogFragment<RoomListDialogContract.View, RoomListDialogPresenter, RoomDialogListBean> implements RoomListDialogContract.View, BottomListAdapter.ListClickListener {

    /**
     * Values for the DIALOG_FRAGMENT_TYPE argument; any other value leaves the title and width
     * unset and loads nothing.
     */
    public static final int LIST_DIALOG_TYPE_NOT_SPEAK = 257;
    public static final int LIST_DIALOG_TYPE_ADMIN = 258;
    public static final String DIALOG_FRAGMENT_TYPE = "dialogFragmentType";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    /**
     * Set only in createAdapter; it stays 0 when no arguments bundle was given.
     */
    private int bottomListType;
    /**
     * Full screen width for the two known types, otherwise 0; applied to the window in
     * onActivityCreated.
     */
    private int dialogWidth;
    /**
     * Last list from the presenter, used by onActionClick to turn a row position into a user; null
     * before the first load and after clear.
     */
    private List<RoomDialogListBean> listBeans;

    @Override
    protected int getLayoutId() {
        // Window.requestFeature must run before the window gets its content, so the title bar is
        // removed here, before the layout is used.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return R.layout.dlg_bottom_list_fragment;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Pull-to-refresh is off, so the list reloads only through loadData, for example after a
        // successful cancel.
        setSwipeToRefreshEnabled(false);
        adapter.setOnItemClickListener(new BaseRecyclerListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ViewHolder holder, Object o) {
                // Row taps are forwarded to onListItemClick by adapter position.
                onListItemClick(holder.getPosition());
            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder holder, Object o) {
                return false;
            }
        });
        // Both types use the same gravity, width and background; only the title text differs.
        switch (bottomListType) {
            case LIST_DIALOG_TYPE_NOT_SPEAK:
                tvTitle.setText("禁言列表");
                tvTitle.setGravity(Gravity.LEFT);
                dialogWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
                llMain.setBackgroundResource(R.drawable.bg_top_raduis_white);
                break;
            case LIST_DIALOG_TYPE_ADMIN:
                tvTitle.setText("管理员列表");
                tvTitle.setGravity(Gravity.LEFT);
                dialogWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
                llMain.setBackgroundResource(R.drawable.bg_top_raduis_white);
                break;
        }
        setCancelable(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = dialogWidth;
        // The width comes from initEventAndData, so that must have run first; the height is 60% of
        // screen height, e.g. 1920 px gives 1152.
        lp.height = (int) (0.6 * getActivity().getResources().getDisplayMetrics().heightPixels);
        dialogWindow.setAttributes(lp);
        // The dialog is anchored to the bottom edge and its window background is transparent,
        // which leaves llMain's drawable as the visible background.
        getDialog().getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        getDialog().getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    @Override
    public BaseRecyclerListAdapter createAdapter() {
        // The type is read here, so createAdapter has to run before initEventAndData and loadData
        // for them to see it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            bottomListType = bundle.getInt(DIALOG_FRAGMENT_TYPE);
        }
        BottomListAdapter bottomListAdapter = new BottomListAdapter(bottomListType, this);
        return bottomListAdapter;
    }

    @Override
    protected void loadData() {
        switch (bottomListType) {
            case LIST_DIALOG_TYPE_NOT_SPEAK:
                presenter.getNotSpeakListData();
                break;
            case LIST_DIALOG_TYPE_ADMIN:
                presenter.getAdminListData();
                break;
        }
    }

    @Override
    public void onActionClick(int position) {
        // The bounds check ignores clicks that come before the first load or after clear.
        if (listBeans != null && position < listBeans.size()) {
            RoomDialogListBean otherListBean = listBeans.get(position);
            switch (bottomListType) {
                case LIST_DIALOG_TYPE_NOT_SPEAK:
                    // The progress dialog stays up until the presenter reports success, which
                    // reloads the list, or calls hideProgress.
                    showProgressDialog();
                    presenter.cancelBanned(otherListBean.getUid(), Cache.getUserInfo().getUserId());
                    break;
                case LIST_DIALOG_TYPE_ADMIN:
                    showProgressDialog();
                    presenter.cancelAdmin(otherListBean.getUid(), Cache.getUserInfo().getUserId());
                    break;
            }
        }
    }

    @Override
    public void onListItemClick(int position) {
    }

    @Override
    protected boolean onInterceptLoadMore() {
        return true;
    }

    @Override
    public void setOtherList(List<RoomDialogListBean> listBeans) {
        // Kept by reference so onActionClick can look up the user behind a row.
        this.listBeans = listBeans;
        updateList(listBeans);
        updateViewState();
    }

    @Override
    public void cancelAdminSuccess() {
        hideProgressDialog();
        loadData();
    }

    @Override
    public void cancelBannedSuccess() {
        hideProgressDialog();
        loadData();
    }

    @Override
    public void hideProgress() {
        hideProgressDialog();
    }

    /**
     * Empties and drops the cached rows, so onActionClick ignores clicks until the next
     * setOtherList.
     */
    public void clear() {
        if (listBeans != null) {
            listBeans.clear();
            listBeans = null;
        }
    }
}
