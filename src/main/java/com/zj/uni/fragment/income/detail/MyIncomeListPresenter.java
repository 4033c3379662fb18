/*
 * Loads paged income records for four income views: anchor times, anchor bills, invite bills and
 * group bills. Each method sends one request through DefaultRetrofitAPI and runs it through the
 * base class's page operators with the same page number and size. On success it hands the page's
 * list to the attached view. A response or list that is null is dropped without any view call, and
 * an exception thrown while the view takes the list is turned into view.error(). Errors from the
 * request itself go to BaseObserver's own handling.
 */
package com.zj.uni.fragment.income.detail;

import com.zj.uni.base.list.ListBasePresenterImpl;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.IncomeAnchor;
import com.zj.uni.support.result.DataPageListResult;

public class MyIncomeListPresenter extends ListBasePresenterImpl<MyIncomeListContract.View,IncomeAnchor> implements MyIncomeListContract.Presenter {

    @Override
    public void getIncomeTimesList(int pageNum, int pageSize, String incomDate) {

        // The result goes to setIncomeLists, not the setIncomeList used by the other three
        // queries. The view is called here without a null check, unlike the invite and group
        // variants.
        DefaultRetrofitAPI.api().getAnchorTimes(pageNum, pageSize,incomDate)
                .compose(this.<DataPageListResult<IncomeAnchor>>applyPageCommonOperators(pageNum, pageSize))
                .subscribe(new BaseObserver<DataPageListResult<IncomeAnchor>>() {
                    @Override
                    public void onSuccess(DataPageListResult<IncomeAnchor> incomeTypeDataPageListResult) {
                        if (incomeTypeDataPageListResult != null && incomeTypeDataPageListResult.getDataList() != null) {
                            // Catches exceptions the view throws while binding the list, so a bad
                            // item ends in view.error() instead of leaving the subscriber.
                            try {
                                view.setIncomeLists(incomeTypeDataPageListResult.getDataList());
                            }catch (Exception e){
                                view.error();
                            }
                        }
                    }

            // Request errors are left to BaseObserver; this override adds nothing beyond calling
            // super.
            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        });
    }

    @Override
    public void getIncomeAnchorList(int pageNum, int pageSize, String incomDate) {

        // Same flow as the times query but for anchor bills, and the list is delivered through
        // setIncomeList.
        DefaultRetrofitAPI.api().getAnchorBill(pageNum, pageSize,incomDate)
            .compose(this.<DataPageListResult<IncomeAnchor>>applyPageCommonOperators(pageNum, pageSize))
            .subscribe(new BaseObserver<DataPageListResult<IncomeAnchor>>() {
                @Override
                public void onSuccess(DataPageListResult<IncomeAnchor> incomeTypeDataPageListResult) {
                    if (incomeTypeDataPageListResult != null && incomeTypeDataPageListResult.getDataList() != null) {
                        try {
                            //有可能出现返回码为200，但数据为null的情况
                            view.setIncomeList(incomeTypeDataPageListResult.getDataList());
                        }catch (Exception e){
                            view.error();
                        }
                    }
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                }
            });
    }

    @Override
    public void getIncomeInviteList(int pageNum, int pageSize, String incomDate) {
        // Invite bills. Here view is checked for null before both the success call and the error
        // call, so a response that arrives after the view is gone makes no call.
        DefaultRetrofitAPI.api().getInviteBill(pageNum, pageSize,incomDate)
                .compose(this.<DataPageListResult<IncomeAnchor>>applyPageCommonOperators(pageNum, pageSize))
                .subscribe(new BaseObserver<DataPageListResult<IncomeAnchor>>() {
                    @Override
                    public void onSuccess(DataPageListResult<IncomeAnchor> incomeTypeDataPageListResult) {
                        if (incomeTypeDataPageListResult != null && incomeTypeDataPageListResult.getDataList() != null) {
                            try {
                                if (view != null)
                                    view.setIncomeList(incomeTypeDataPageListResult.getDataList());
                            }catch (Exception e){
                                if (view != null)
                                    view.error();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    @Override
    public void getIncomeGroupList(String userType, int pageNum, int pageSize, String startDate,String endDate) {
        // Group bills take a user type plus a start date and an end date instead of a single
        // income date, and all five values go to the request in the order given. The page
        // operators still receive only pageNum and pageSize.
        DefaultRetrofitAPI.api().getGroupBill(userType,pageNum, pageSize,startDate,endDate)
                .compose(this.<DataPageListResult<IncomeAnchor>>applyPageCommonOperators(pageNum, pageSize))
                .subscribe(new BaseObserver<DataPageListResult<IncomeAnchor>>() {
                    @Override
                    public void onSuccess(DataPageListResult<IncomeAnchor> incomeTypeDataPageListResult) {
                        if (incomeTypeDataPageListResult != null && incomeTypeDataPageListResult.getDataList() != null) {
                            try {
                                if (view != null)
                                    view.setIncomeList(incomeTypeDataPageListResult.getDataList());
                            }catch (Exception e){
                                if (view != null)
                                    view.error();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }
}
