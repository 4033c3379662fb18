/*
 * Submits a user report through the API, switching threads by handing the view to the scheduler
 * helper, and passes the outcome back to the view.
 */
package com.zj.uni.fragment.follower.Report;

import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.mvp.BasePresenterImpl;
import com.zj.uni.support.result.BooleanResultBean;

public class OtherReportDialogPresenter extends BasePresenterImpl<OtherReportDialogContract.View> implements OtherReportDialogContract.Presenter {
    @Override
    public void userReport(long tagertId, int reportType) {
        DefaultRetrofitAPI.api()
                .userReport(tagertId, reportType)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<BooleanResultBean>() {
                    @Override
                    public void onSuccess(BooleanResultBean otherInfoBean) {
                        view.reportSuccess();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The base failure handling runs first, and then hideSelf closes the
                        // dialog without a success toast.
                        super.onFailure(code, msg);
                        view.hideSelf();
                    }
                });
    }
}
