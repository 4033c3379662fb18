/*
 * Fetches one page of pay records and hands that page's list to the view. The request and the
 * shared paging operators both receive the page number and a fixed page size of 20.
 */
package com.zj.uni.fragment.pay;

import com.zj.uni.base.list.ListBasePresenterImpl;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.PayListBean;
import com.zj.uni.support.result.DataPageListResult;

public class PayListPresenter extends ListBasePresenterImpl<PayListContract.View, PayListBean> implements PayListContract.Presenter {

    @Override
    public void getPayList(int pageNum) {
        // The 20 sent to the server and the 20 given to applyPageCommonOperators must stay equal,
        // so the paging operators see the same size the request used.
        DefaultRetrofitAPI.api().getPayList(pageNum,20)
                .compose(applyPageCommonOperators(pageNum, 20))
                .subscribe(new BaseObserver<DataPageListResult<PayListBean>>() {

                    @Override
                    public void onSuccess(DataPageListResult<PayListBean> payListBeanDataPageListResult) {
                        view.setPayList(payListBeanDataPageListResult.getDataList());
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                    }
                });
    }

}
