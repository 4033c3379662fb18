/*
 * Loads family invitation figures from the Retrofit API and passes them to a FamilyContract.View.
 * getInviteTotalData fetches one total count and sends it through updateTotalCount.
 * getInviteTodayData picks one of three paged endpoints by list type and gives the view both the
 * header totals and that page's rows. Each request is subscribed with a BaseObserver whose
 * onSuccess runs the view updates on the inherited view field, which all callbacks share.
 */
package com.zj.uni.fragment.income.invite;

import com.zj.uni.base.list.ListBasePresenterImpl;
import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.FamilyDataBean;
import com.zj.uni.support.result.DataPageListResult;
import com.zj.uni.support.result.InviteDataResult;

public class FamilyPresenter extends ListBasePresenterImpl<FamilyContract.View, FamilyDataBean>
        implements FamilyContract.Presenter {
    @Override
    public void getInviteTotalData(int pageNum, int pageSize) {
        // Only totalInvite from the response is used. pageNum and pageSize go straight to the
        // endpoint, and the stream goes through SwitchSchedulers.applySchedulers rather than the
        // paging operators, so the list rows are not touched.
        DefaultRetrofitAPI.api().getInviteTotalData(pageNum, pageSize)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<InviteDataResult>() {
                    @Override
                    public void onSuccess(InviteDataResult result) {
                        // A null result or null data leaves the shown count unchanged and reports
                        // no error.
                        if (result != null && result.getData() != null) {
                            view.updateTotalCount(result.getData().getTotalInvite());
                        }
                    }
                });
    }

    /**
     * mListType picks the source: 0 calls getSignedToday, 1 calls getLivedToday and 2 calls
     * getSignedTotal. Any other value sends no request.
     */
    @Override
    public void getInviteTodayData(int pageNum, int groupId, int mListType) {
        if (mListType == 0) {
            // groupId only reaches the endpoint, while pageNum and a fixed page size of 30 go to
            // the inherited applyPageCommonOperators.
            DefaultRetrofitAPI.api().getSignedToday(pageNum, groupId)
                    .compose(this.<DataPageListResult<FamilyDataBean>>applyPageCommonOperators(pageNum, 30))
                    .subscribe(new BaseObserver<DataPageListResult<FamilyDataBean>>() {
                        @Override
                        public void onSuccess(DataPageListResult<FamilyDataBean> dataBeanDataPageListResult) {
                            // Only getDataList is null-checked. getData is read inside the try, so
                            // a missing data object throws there and is reported through
                            // view.error() without updating the list. setRoomList receives list
                            // type 0 in all three branches.
                            if (dataBeanDataPageListResult != null && dataBeanDataPageListResult.getDataList() != null) {
                                try {
                                    view.updateTodayCount(dataBeanDataPageListResult.getData().getAnchorTotal(), dataBeanDataPageListResult.getData().getStarLightTotal());
                                    view.setRoomList(dataBeanDataPageListResult.getDataList(), 0);
                                } catch (Exception e) {
                                    view.error();
                                }

                            }
                        }
                    });
        } else if (mListType == 1) {
            // Same handling as type 0, with getLivedToday as the source.
            DefaultRetrofitAPI.api().getLivedToday(pageNum, groupId)
                    .compose(this.<DataPageListResult<FamilyDataBean>>applyPageCommonOperators(pageNum, 30))
                    .subscribe(new BaseObserver<DataPageListResult<FamilyDataBean>>() {
                        @Override
                        public void onSuccess(DataPageListResult<FamilyDataBean> dataBeanDataPageListResult) {
                            if (dataBeanDataPageListResult != null && dataBeanDataPageListResult.getDataList() != null) {
                                try {
                                    view.updateTodayCount(dataBeanDataPageListResult.getData().getAnchorTotal(), dataBeanDataPageListResult.getData().getStarLightTotal());
                                    view.setRoomList(dataBeanDataPageListResult.getDataList(), 0);
                                } catch (Exception e) {
                                    view.error();
                                }

                            }
                        }
                    });
        } else if (mListType == 2) {
            // Same handling as type 0, with getSignedTotal as the source.
            DefaultRetrofitAPI.api().getSignedTotal(pageNum, groupId)
                    .compose(this.<DataPageListResult<FamilyDataBean>>applyPageCommonOperators(pageNum, 30))
                    .subscribe(new BaseObserver<DataPageListResult<FamilyDataBean>>() {
                        @Override
                        public void onSuccess(DataPageListResult<FamilyDataBean> dataBeanDataPageListResult) {
                            if (dataBeanDataPageListResult != null && dataBeanDataPageListResult.getDataList() != null) {
                                try {
                                    view.updateTodayCount(dataBeanDataPageListResult.getData().getAnchorTotal(), dataBeanDataPageListResult.getData().getStarLightTotal());
                                    view.setRoomList(dataBeanDataPageListResult.getDataList(), 0);
                                } catch (Exception e) {
                                    view.error();
                                }

                            }
                        }
                    });
        }
    }
}
