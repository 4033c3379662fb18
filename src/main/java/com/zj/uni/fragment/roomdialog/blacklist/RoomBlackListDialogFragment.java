package com.zj.uni.fragment.roomdialog.blacklist;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zj.uni.R;
import com.zj.uni.base.MVPBaseListDialogFragment;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.fragment.set.backlist.BackListAdapter;
import com.zj.uni.fragment.set.backlist.BackListContract;
import com.zj.uni.fragment.set.backlist.BackListFragment;
import com.zj.uni.fragment.set.backlist.BackListPresenter;
import com.zj.uni.support.data.BlackListBean;
import com.zj.uni.utils.dialog.CenterTipDialog;

import java.util.List;

/**
 * 直播间里的黑名单底部弹窗：分页列出自己拉黑的用户，可逐个解除（同设置页的黑名单）。
 */
public class RoomBlackListDialogFragment extends MVPBaseListDialogFragment<BackListContract.View, BackListPresenter, BlackListBean>
        implements BackListContract.View, BackListAdapter.ListClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_bottom_list_fragment;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        ((TextView) getView().findViewById(R.id.tv_title)).setText("黑名单");
        setCancelable(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        // The sheet takes 60% of the screen height, like the room's other list sheets.
        lp.height = (int) (0.6 * getResources().getDisplayMetrics().heightPixels);
        getDialog().getWindow().setAttributes(lp);
    }

    @Override
    public BaseRecyclerListAdapter<BlackListBean, ?> createAdapter() {
        return new BackListAdapter(this);
    }

    @Override
    protected void loadData() {
        // The next page follows from the rows shown, as on the settings blacklist.
        int pageIndex = clear ? 1 : 1 + adapter.getDataSize() / BackListFragment.BLACK_LIST_PAGE_SIZE;
        presenter.getBlackData(pageIndex);
    }

    @Override
    public void setBlackList(List<BlackListBean> dataList) {
        if (dataList != null && dataList.size() == BackListFragment.BLACK_LIST_PAGE_SIZE + 1) {
            dataList.remove(BackListFragment.BLACK_LIST_PAGE_SIZE);
        }
        if (!clear && dataList != null && adapter.getData() != null) {
            for (int i = dataList.size() - 1; i >= 0; i--) {
                for (BlackListBean shown : adapter.getData()) {
                    if (shown.getUserId() == dataList.get(i).getUserId()) {
                        dataList.remove(i);
                        break;
                    }
                }
            }
        }
        updateList(dataList);
        updateViewState();
    }

    @Override
    public void cancelSuccess(BlackListBean blackListBean) {
        hideProgressDialog();
        adapter.remove(blackListBean);
        updateViewState();
    }

    @Override
    public void onActionClick(BlackListBean blackListBean) {
        CenterTipDialog.getDefault().showTipDialog(getActivity(), "提示", "是否解除黑名单", "取消", "确定", new CenterTipDialog.OnClickListener() {
            @Override
            public void onLeftBtnClick() {
            }

            @Override
            public void onRightBtnClick() {
                showProgressDialog();
                presenter.cancelBlack(blackListBean);
            }
        });
    }
}
