/*
 * Fetches one page of withdrawal history from DefaultRetrofitAPI with the caller's paging, date,
 * status and type filters, and passes the result to the view.
 */
package com.zj.uni.fragment.cash;

import com.zj.uni.base.list.ListBasePresenterImpl;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.CashListBean;
import com.zj.uni.support.result.DataPageListResult;

public class CashListPresenter extends ListBasePresenterImpl<CashListContract.View, CashListBean> implements CashListContract.Presenter {

    @Override
    public void getCashList(int pages, int pageSize, String startDate, String endDate, String Status, String type, boolean details) {
        DefaultRetrofitAPI.api()
                .getWithdrawHistory(pages, pageSize, startDate, endDate, Status, type, details)
                .compose(applyPageCommonOperators(pages, pageSize))
                .subscribe(new BaseObserver<DataPageListResult<CashListBean>>() {
                    @Override
                    public void onSuccess(DataPageListResult<CashListBean> cashListBeanDataPageListResult) {
                        // A null result or null data list is ignored, so the view gets neither
                        // rows nor an error.
                        if (cashListBeanDataPageListResult != null && cashListBeanDataPageListResult.getDataList() != null) {
                            view.setCashList(cashListBeanDataPageListResult.getDataList());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // After the base observer's own handling, view.error() in CashListFragment
                        // resets the paging and shows the error state.
                        super.onFailure(code, msg);
                        view.error();
                    }
                });
    }
}
