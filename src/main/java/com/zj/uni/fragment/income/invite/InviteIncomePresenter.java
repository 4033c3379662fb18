/*
 * Fetches paged invite records for InviteIncomeFragmentNew, either the total list or today's list,
 * and passes each page to the view. Both methods send the request through the inherited
 * applyPageCommonOperators with the caller's page number and size. In onSuccess they push the
 * header count, then the rows tagged with list type 1 or 0, together with the starlight total.
 */
package com.zj.uni.fragment.income.invite;

import com.zj.uni.base.list.ListBasePresenterImpl;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.InviteDataBean;
import com.zj.uni.support.result.DataPageListResult;

public class InviteIncomePresenter extends ListBasePresenterImpl<InviteIncomeContract.View, InviteDataBean> implements InviteIncomeContract.Presenter {
    @Override
    public void getInviteTotalData(int pageNum, int pageSize) {
        DefaultRetrofitAPI.api().getInviteTotalData(pageNum, pageSize)
                .compose(this.<DataPageListResult<InviteDataBean>>applyPageCommonOperators(pageNum, pageSize))
                .subscribe(new BaseObserver<DataPageListResult<InviteDataBean>>() {
                    @Override
                    public void onSuccess(DataPageListResult<InviteDataBean> dataBeanDataPageListResult) {
                        // A null result or null list is dropped with no error. A null getData, or
                        // an exception from either view call, ends in view.error(). If setRoomList
                        // is the call that throws, the count has already been updated.
                        if (dataBeanDataPageListResult != null && dataBeanDataPageListResult.getDataList() != null) {
                            try {
                                view.updateTotalCount(dataBeanDataPageListResult.getData().getTotalInvite());
                                view.setRoomList(dataBeanDataPageListResult.getDataList(), 1, dataBeanDataPageListResult.getData().getStarLightTotal());
                            } catch (Exception e) {
                                view.error();
                            }

                        }
                    }
                });
    }

    @Override
    public void getInviteTodayData(int pageNum, int pageSize) {
        DefaultRetrofitAPI.api().getInviteTodayData(pageNum, pageSize)
                .compose(this.<DataPageListResult<InviteDataBean>>applyPageCommonOperators(pageNum, pageSize))
                .subscribe(new BaseObserver<DataPageListResult<InviteDataBean>>() {
                    @Override
                    public void onSuccess(DataPageListResult<InviteDataBean> dataBeanDataPageListResult) {
                        if (dataBeanDataPageListResult != null && dataBeanDataPageListResult.getDataList() != null) {
                            try {
                                // Same flow as the total request, except the count goes to
                                // updateTodayCount and the rows are tagged 0.
                                view.updateTodayCount(dataBeanDataPageListResult.getData().getTotalInvite());
                                view.setRoomList(dataBeanDataPageListResult.getDataList(), 0, dataBeanDataPageListResult.getData().getStarLightTotal());
                            } catch (Exception e) {
                                view.error();
                            }

                        }
                    }
                });
    }
}
