/*
 * Shows the blacklist as a paged, single-column list and lets the user unblock someone. loadData
 * asks the presenter for a page number derived from the rows already loaded, and the result comes
 * back into setBlackList. A confirmed tap on a row's action button goes through the presenter to
 * cancelSuccess, which removes that row.
 */
package com.zj.uni.fragment.set.backlist;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zj.uni.R;
import com.zj.uni.base.MVPBaseListFragment;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.support.data.BlackListBean;
import com.zj.uni.utils.dialog.CenterTipDialog;

import java.util.List;

public class BackListFragment extends MVPBaseListFragment<BackListContract.View, BackListPresenter, BlackListBean> implements BackListContract.View, BackListAdapter.ListClickListener {

    private int pageIndex = 1;
    public static final int BLACK_LIST_PAGE_SIZE = 20;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler_bar;
    }

    @Override
    public BaseRecyclerListAdapter<BlackListBean, ?> createAdapter() {
        return new BackListAdapter(this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getContext(), 1);
    }

    @Override
    protected void loadData() {
        int pageIndex;
        if (!clear){
            // With 20 rows per page, 40 loaded rows request page 3. Because of integer division,
            // 45 rows also request page 3, so a fetched page can overlap rows already shown.
            pageIndex = 1 + adapter.getItemCount() / BLACK_LIST_PAGE_SIZE;
        } else {
            pageIndex = 1;
        }
        presenter.getBlackData(pageIndex);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setBarTitle("黑名单");
    }

    @Override
    public void setBlackList(List<BlackListBean> dataList) {
        //获取下一页时，判断是不是上一页的数据
        if (dataList != null && dataList.size() == BLACK_LIST_PAGE_SIZE + 1){
            // A page of 21 items is cut back to 20 by dropping the item at index 20.
            dataList.remove(BLACK_LIST_PAGE_SIZE);
        }
        // When appending, each incoming user whose id is already in the list is dropped. After
        // remove(i) the index steps back so the item that slid into slot i is also checked, and
        // break ends the inner scan for the removed item.
        if (!clear && dataList != null && dataList.size() > 0 && adapter.getData() != null && adapter.getData().size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                for (int j = 0; j < adapter.getData().size(); j++) {
                    if (dataList.get(i).getUserId() == adapter.getData().get(j).getUserId()) {
                        dataList.remove(i);
                        i--;
                        break;
                    }
                }
            }
        }
        updateList(dataList);
    }

    @Override
    public void cancelSuccess(BlackListBean blackListBean) {
        hideProgressDialog();
        adapter.remove(blackListBean);
    }

    @Override
    public void onActionClick(BlackListBean backListBean) {
        CenterTipDialog.getDefault().showTipDialog(getActivity(), "提示", "是否解除黑名单", "取消", "确定", new CenterTipDialog.OnClickListener() {
            @Override
            public void onLeftBtnClick() {

            }

            @Override
            public void onRightBtnClick() {
                showProgressDialog();
                presenter.cancelBlack(backListBean);
            }
        });
    }
}
