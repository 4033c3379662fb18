/*
 * Fetches blacklist pages and cancels blocks through the shared Retrofit API. Each request
 * subscribes with a BaseObserver whose onSuccess passes the result on to the view.
 */
package com.zj.uni.fragment.set.backlist;

import com.zj.uni.base.list.ListBasePresenterImpl;
import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.BlackListBean;
import com.zj.uni.support.result.DataListResult;
import com.zj.uni.support.result.StringResultBean;
import com.zj.uni.support.util.PromptUtils;

public class BackListPresenter extends ListBasePresenterImpl<BackListContract.View, BlackListBean> implements BackListContract.Presenter {

    @Override
    public void getBlackData(int pageIndex) {
        // The page index and the fragment's page size of 20 are passed to the inherited
        // applyCommonOperators along with the request.
        DefaultRetrofitAPI.api().getBlackList(pageIndex).compose(applyCommonOperators(pageIndex, BackListFragment.BLACK_LIST_PAGE_SIZE))
                .subscribe(new BaseObserver<DataListResult<BlackListBean>>() {

                    @Override
                    public void onSuccess(DataListResult<BlackListBean> blackListBeanDataListResult) {

                        // Only a non-null result with a non-null list stops the refresh indicator
                        // and reaches setBlackList. Otherwise the view is left unchanged.
                        if (blackListBeanDataListResult != null && blackListBeanDataListResult.getDataList() != null) {

                            view.setRefresh(false);
                            view.setBlackList(blackListBeanDataListResult.getDataList());
                        }
                    }
                });
    }

    @Override
    public void cancelBlack(final BlackListBean blackListBean) {
        DefaultRetrofitAPI.api().userBlackCancel(blackListBean.getUserId()).compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<StringResultBean>() {
                    @Override
                    public void onSuccess(StringResultBean stringResultBean) {
                        // The toast comes first. Then cancelSuccess hides the progress dialog the
                        // fragment opened and removes that same bean from the adapter.
                        PromptUtils.getInstance().showShortToast("解除黑名单成功");
                        view.cancelSuccess(blackListBean);
                    }
                });
    }
}
