/*
 * Fetches one page of followed users from the API and forwards it to the view, trimmed to at most
 * 20 items. Request failures and exceptions raised while delivering the page both end in
 * view.error().
 */
package com.zj.uni.fragment.follower;

import com.zj.uni.base.list.ListBasePresenterImpl;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.result.DataListResult;

public class FollowerListPresenter extends ListBasePresenterImpl<FollowerListContract.View, RoomItem> implements FollowerListContract.Presenter {
    @Override
    public void getConcernList(int pageNum) {
        // With no attached view there is nothing to deliver to, so no request is made.
        if (view == null) return;

        DefaultRetrofitAPI.api().getConcernList(pageNum)
                .compose(this.applyCommonOperators(pageNum, 20))
                .subscribe(new BaseObserver<DataListResult<RoomItem>>() {
                    @Override
                    public void onSuccess(DataListResult<RoomItem> result) {
                        // Any exception thrown while trimming or inside the view's setConcernList
                        // is turned into view.error().
                        try {
                            // A null list calls neither setConcernList nor error, so the view gets
                            // no callback; 25 items are cut to the first 20, while 7 items pass
                            // through unchanged.
                            if (result.getDataList() !=null)
                            view.setConcernList(result.getDataList().subList(0, Math.min(20, result.getDataList().size())));
                        } catch (Exception e) {
                            view.error();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        super.onFailure(errorCode, message);
                        view.error();
                    }
                });
    }
}
