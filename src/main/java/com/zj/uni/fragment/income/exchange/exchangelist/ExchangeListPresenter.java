/*
 * Requests one page of exchange records for a starlight type and month through DefaultRetrofitAPI,
 * with a fixed page size of 20. On success it passes the record list to the view.
 */
package com.zj.uni.fragment.income.exchange.exchangelist;

import com.zj.uni.base.list.ListBasePresenterImpl;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.ExchangeListBean;
import com.zj.uni.support.result.DataPageListResult;

public class ExchangeListPresenter extends ListBasePresenterImpl<ExchangeListContract.View, ExchangeListBean> implements ExchangeListContract.Presenter {

    @Override
    public void getExchangeList(String starLightType,String month, int page) {
        // The same page and size go to applyPageCommonOperators. The fragment's next-page formula
        // also assumes 20, so all three have to change together.
        DefaultRetrofitAPI.api().getExchangeList(starLightType,page,20,month).compose(this.applyPageCommonOperators(page, 20))
                .subscribe(new BaseObserver<DataPageListResult<ExchangeListBean>>() {
                    @Override
                    public void onSuccess(DataPageListResult<ExchangeListBean> t) {
                        view.setExchangeList(t.getDataList());
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // Failures are only passed on to BaseObserver, and the view receives no
                        // list from this path.
                        super.onFailure(code, message);
                    }
                });
    }
}
