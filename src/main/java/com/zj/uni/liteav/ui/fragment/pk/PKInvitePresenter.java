/*
 * Loads PK anchor lists for the invite view through three requests: a text search, a friend list
 * and an online list. Each request is composed with schedulers tied to the view, and results go to
 * a BaseObserver. On success with a non-null list, each request ends the view's refresh state and
 * hands over the list through updateResultList. The two list loads also call updateResultListError
 * on failure, after the base handling. The search overrides no failure handler, so its failures
 * reach only BaseObserver.
 */
package com.zj.uni.liteav.ui.fragment.pk;

import com.zj.uni.base.list.ListBasePresenterImpl;
import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.PKMyRecordBean;
import com.zj.uni.support.result.DataListResult;

public class PKInvitePresenter extends ListBasePresenterImpl<PKInviteContract.View, PKMyRecordBean> implements PKInviteContract.Presenter {

    @Override
    public void searchPKAnchor(String searchStr) {
        // The search string is passed unchanged, and the result goes to the same updateResultList
        // as the list loads.
        DefaultRetrofitAPI.api().getSearchOnlineAnchor(searchStr)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<DataListResult<PKMyRecordBean>>() {
                    @Override
                    public void onSuccess(DataListResult<PKMyRecordBean> response) {
                        // The view may be null by the time the response arrives. A response with
                        // no list is ignored and leaves the view as it was.
                        if (view != null && response != null && response.getDataList() != null) {
                            view.setRefresh(false);
                            view.updateResultList(response.getDataList());
                        }
                    }
                });
    }

    @Override
    public void getOnlineFriendAnchor() {
        DefaultRetrofitAPI.api().getAnchorPKFriendList()
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<DataListResult<PKMyRecordBean>>() {
                    @Override
                    public void onSuccess(DataListResult<PKMyRecordBean> response) {
                        if (view != null && response != null && response.getDataList() != null) {
                            view.setRefresh(false);
                            view.updateResultList(response.getDataList());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Base failure handling runs first. The view then drops its rows, so its
                        // empty state shows.
                        super.onFailure(code, msg);
                        if (view != null) {
                            view.updateResultListError();
                        }
                    }
                });
    }


    @Override
    public void getAllAnchor() {
        DefaultRetrofitAPI.api().getAnchorPKOnlineList()
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<DataListResult<PKMyRecordBean>>() {
                    @Override
                    public void onSuccess(DataListResult<PKMyRecordBean> response) {
                        if (view != null && response != null && response.getDataList() != null) {
                            view.setRefresh(false);
                            view.updateResultList(response.getDataList());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        if (view != null) {
                            view.updateResultListError();
                        }
                    }
                });
    }
}
