/*
 * Requests one page of the user's PK records from the API, 20 rows at a time, and hands the result
 * back to the view. applyPageCommonOperators receives the same page index and size as the request.
 * On success the view's getPKRecordSuccess gets the page index and the whole result, which lets
 * the fragment tell page 1 apart from later pages.
 */
package com.zj.uni.liteav.ui.fragment.pk;

import com.zj.uni.base.list.ListBasePresenterImpl;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.PKMyRecordBean;
import com.zj.uni.support.result.DataPageListResult;

public class PKMyRecordPresenter extends ListBasePresenterImpl<PKMyRecordContract.View, PKMyRecordBean> implements PKMyRecordContract.Presenter {
    @Override
    public void getMyPKRecord(int pageIndex) {
        // The page size of 20 is the same value the fragment's loadData divides by, so the two
        // numbers must change together.
        DefaultRetrofitAPI.api().getMyPKList(pageIndex, 20)
                .compose(applyPageCommonOperators(pageIndex, 20))
                .subscribe(new BaseObserver<DataPageListResult<PKMyRecordBean>>() {
                    @Override
                    public void onSuccess(DataPageListResult<PKMyRecordBean> result) {
                        // When no view is attached by the time the response arrives, the result is
                        // dropped.
                        if (view != null) {
                            view.getPKRecordSuccess(pageIndex, result);
                        }
                    }
                });
    }
}
