/*
 * Requests the fan ranking for a user and rank type and hands the result to the view: the data
 * list on success, or null on failure, so the view can refresh its empty state. Both callbacks
 * check that the view is still attached before calling it.
 */
package com.zj.uni.fragment.ranking.fans.list;

import com.zj.uni.base.list.ListBasePresenterImpl;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.RankingBean;
import com.zj.uni.support.result.DataListResult;

public class RankFansListPresenter extends ListBasePresenterImpl<RankFansListContract.View, RankingBean> implements  RankFansListContract.Presenter {

    @Override
    public void getFansContributeList(long userId, String rankType) {

        DefaultRetrofitAPI.api().getFansContributeRankingList(userId,rankType)
                .compose(this.applyCommonOperators(0))
                .subscribe(new BaseObserver<DataListResult<RankingBean>>() {
                    @Override
                    public void onSuccess(DataListResult<RankingBean>  myContributeResult) {
                        if (view != null) {
                            // The list is passed as it is. setFansRankResult may add blank entries
                            // to it, so it must be a list that supports add.
                            view.setFansRankResult(myContributeResult.getDataList());
                        }
                    }
                    @Override
                    public void onFailure(int code, String msg) {
                        if (view != null) {
                            // Null marks a failure, and the fragment then refreshes its state
                            // without changing the lists.
                            view.setFansRankResult(null);
                        }
                    }
                });
    }
}
