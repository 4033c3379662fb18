/*
 * Sends the report dialog's five network requests and routes each result to the attached view.
 * Each call builds an observable from DefaultRetrofitAPI, applies SwitchSchedulers with the view
 * and subscribes a BaseObserver whose success callback forwards the result. For blacklist add,
 * blacklist cancel and report, failure also calls hideSelf so the dialog closes; the two lookups
 * leave the dialog as it is on failure.
 */
package com.zj.uni.fragment.roomdialog.reportList;

import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.mvp.BasePresenterImpl;
import com.zj.uni.support.result.BooleanResultBean;
import com.zj.uni.support.result.RoomuserStatusResultBean;
import com.zj.uni.support.result.StringResultBean;

public class RoomReportDialogPresenter extends BasePresenterImpl<RoomReportDialogContract.View> implements RoomReportDialogContract.Presenter {
    @Override
    public void userBlackAdd(long targetId) {
        // Each callback checks view for null and skips the call when no view is attached.
        DefaultRetrofitAPI.api().userBlackAdd(targetId)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<StringResultBean>() {
                    @Override
                    public void onSuccess(StringResultBean stringResultBean) {
                        if (view!=null)
                            view.blackSuccess();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // super runs first so BaseObserver's own failure handling happens before
                        // the dialog closes.
                        super.onFailure(code, msg);

                        if (view!=null)
                            view.hideSelf();
                    }
                });
    }

    @Override
    public void userReport(long targetId, int reportType) {
        DefaultRetrofitAPI.api().userReport(targetId,reportType)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<BooleanResultBean>() {
                    @Override
                    public void onSuccess(BooleanResultBean stringResultBean) {
                        // Any successful response counts, whatever boolean it carries; the data is
                        // not read.
                        if (view!=null)
                            view.reportSuccess();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);

                        if (view!=null){
                            view.hideSelf();
                        }

                    }
                });
    }

    @Override
    public void checkInBlackList(long uid, long targetId) {
        DefaultRetrofitAPI.api().checkInBlackList(uid,targetId)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<BooleanResultBean>() {
                    @Override
                    public void onSuccess(BooleanResultBean data) {
                        // A null result skips the callback, so the list keeps its blacklist row.
                        if (view!=null&&data!=null){
                            view.checkBlackSuccess(data.getData());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // No view callback on failure: inBlackList stays false and the row keeps
                        // its blacklist label.
                        super.onFailure(code, msg);

                    }
                });
    }

    @Override
    public void userBlackCancel(long targetId) {
        DefaultRetrofitAPI.api().userBlackCancel(targetId)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<StringResultBean>() {
                    @Override
                    public void onSuccess(StringResultBean booleanResultBean) {
                        if (view!=null)
                            view.cancelBlackSuccess();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);

                        if (view!=null)
                            view.hideSelf();

                    }
                });
    }

    @Override
    public void getRoomUserStatus(long targetId, long anchorId) {
        // No onFailure override, so failures get only BaseObserver's default handling and
        // adminStatus stays false.
        DefaultRetrofitAPI.api().getRoomUserStatus(targetId,anchorId)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<RoomuserStatusResultBean>() {
                    @Override
                    public void onSuccess(RoomuserStatusResultBean bean) {
                        // The view receives the inner data, which may itself be null;
                        // getRoomUserSuccess handles that case.
                        if (bean!=null && view!=null){
                            view.getRoomUserSuccess(bean.getData());
                        }
                    }
                });
    }
}
