/*
 * Fetches the list for the gift-to-scrap screen and sends decompose requests, then reports the
 * results to the view. Both requests are composed with schedulers tied to the view and handled by
 * BaseObserver. Failures go straight to the base observer's handling.
 */
package com.zj.uni.fragment.me.scrapshop;

import com.zj.uni.base.list.ListBasePresenterImpl;
import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.GiftBean;
import com.zj.uni.support.result.BooleanResultBean;
import com.zj.uni.support.result.GetDecomposeGiftResult;

public class GiftToScrapListPresenter extends ListBasePresenterImpl<GiftToScrapListContract.View, GiftBean> implements GiftToScrapListContract.Presenter {


    @Override
    public void getScrapList() {
        // On success the whole result goes to the view, then refreshing and loading end; the
        // failure path makes neither of those two view calls here.
        DefaultRetrofitAPI.api().getDecomposeList().compose(SwitchSchedulers.applySchedulers(view)).subscribe(new BaseObserver<GetDecomposeGiftResult>() {
            @Override
            public void onSuccess(GetDecomposeGiftResult getDecomposeGiftResult) {
                view.getScrapListSuccess(getDecomposeGiftResult);
                view.setRefresh(false);
                view.notifyLoadingFinished();
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
            }
        });
    }

    @Override
    public void confirmToScrap(long id, int count, int scrap) {
        // The view is told only when the response is present and its data is true, with count
        // times scrap, e.g. count 3 and scrap 5 give confirmToScrapSuccess(15); any other response
        // gets no view call.
        DefaultRetrofitAPI.api().toDecomposeGift(id,count,scrap).compose(SwitchSchedulers.applySchedulers(view)).subscribe(new BaseObserver<BooleanResultBean>() {
            @Override
            public void onSuccess(BooleanResultBean booleanResultBean) {
                if (booleanResultBean != null) {
                    if (booleanResultBean.getData()) {
                        view.confirmToScrapSuccess(count * scrap);
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
            }
        });
    }
}
