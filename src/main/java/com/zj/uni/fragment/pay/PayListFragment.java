/*
 * Shows the user's recharge history as a paged single-column list. The base list fragment calls
 * loadData on refresh and on load-more. loadData asks PayListPresenter for a page number, and
 * setPayList passes the returned records to updateList so PayListAdapter can render them.
 */
package com.zj.uni.fragment.pay;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zj.uni.R;
import com.zj.uni.base.MVPBaseListFragment;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.delegate.LoadMoreDelegate;
import com.zj.uni.base.list.delegate.OnSwipeRefreshListener;
import com.zj.uni.base.list.delegate.SwipeRefreshDelegate;
import com.zj.uni.support.data.PayListBean;

import java.util.ArrayList;
import java.util.List;

public class PayListFragment extends MVPBaseListFragment<PayListContract.View,PayListPresenter,PayListBean> implements PayListContract.View, OnSwipeRefreshListener, LoadMoreDelegate.LoadMoreSubject {

    private ArrayList<PayListBean> list=new ArrayList<>();

    private LoadMoreDelegate loadMoreDelegate;
    private SwipeRefreshDelegate refreshDelegate;


    public static PayListFragment getInstance() {
        PayListFragment fragment = new PayListFragment();
        return fragment;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setBarTitle(getResources().getString(R.string.pay_log));
    }

    @Override
    public BaseRecyclerListAdapter<PayListBean, ?> createAdapter() {
        return new PayListAdapter();
    }

    @Override
    protected void loadData() {
        // Pages are taken to hold 20 items. A refresh asks for page 1; otherwise the next page is
        // itemCount / 20 + 1, so 40 rows give page 3. Because of integer division, 45 rows also
        // give page 3.
        presenter.getPayList(clear ? 1 : adapter.getItemCount() / 20 +1);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // A grid with one column lays the rows out as a vertical list.
        return new GridLayoutManager(getContext(),1);
    }

    @Override
    public void setPayList(List<PayListBean> payListBean) {
        updateList(payListBean);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_list;
    }
}
