/*
 * Loads one page of rookie live rooms through DefaultRetrofitAPI and hands the list to the view,
 * turning failures into view.error().
 */
package com.zj.uni.fragment.live.childs.presenter;

import com.zj.uni.base.list.ListBasePresenterImpl;
import com.zj.uni.fragment.live.childs.contract.RookieListContract;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.RookieItem;
import com.zj.uni.support.result.DataListResult;

public class RookieListPresenter extends ListBasePresenterImpl<RookieListContract.View, RookieItem>
        implements RookieListContract.Presenter {

    @Override
    public void getRookieList(int page) {
        // The page number is sent as a string; applyCommonOperators gets the page and page * 30,
        // e.g. page 3 gives 90.
        DefaultRetrofitAPI.api().getRookieLiveListV2(String.valueOf(page))
                .compose(applyCommonOperators(page, page * 30))
                .subscribe(new BaseObserver<DataListResult<RookieItem>>() {
                    @Override
                    public void onSuccess(DataListResult<RookieItem> roomItemResult) {
                        // A null result throws inside the try, so it ends in view.error() like a
                        // failed request.
                        try {
                            view.setRoomList(roomItemResult.getDataList());
                        }catch (Exception e){
                            view.error();
                        }
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        super.onFailure(code, error);
                        view.error();
                    }
                });
    }
}
