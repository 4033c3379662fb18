/*
 * Fetches the PK ranking for a room and list code and passes the outcome to the view: the data
 * list on success, null on failure.
 */
package com.zj.uni.fragment.roomdialog.backerRank;

import com.zj.uni.base.list.ListBasePresenterImpl;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.RoomOnlineListBean;
import com.zj.uni.support.result.DataPageListResult;

public class PKBackerRankDialogPresenter extends ListBasePresenterImpl<PKBackerRankDialogContract.View, RoomOnlineListBean> implements PKBackerRankDialogContract.Presenter {

    @Override
    public void getPKRewardRank(long roomId, String listCode) {
        DefaultRetrofitAPI.api().getPKRewardRank(roomId, listCode)
                .compose(applyPageCommonOperators(1))
                .subscribe(new BaseObserver<DataPageListResult<RoomOnlineListBean>>() {
                    @Override
                    public void onSuccess(DataPageListResult<RoomOnlineListBean> result) {
                        // The view may already be detached when the response arrives, so each
                        // callback checks it first.
                        if (view != null) {
                            view.updateListItem(result.getDataList());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        if (view != null) {
                            // Passing null still lets the view finish its loading state through
                            // updateListItem.
                            view.updateListItem(null);
                        }
                    }
                });
    }
}
