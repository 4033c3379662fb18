/*
 * Requests one page of nearby users from the API for the given page, coordinates and filter type.
 * When appending rather than replacing, the response is pruned of users the adapter already holds.
 * The result then passes through the base class's common operators, given the page number. Success
 * goes to view.setNearUsers, and failures or exceptions thrown by setNearUsers go to view.error.
 */
package com.zj.uni.fragment.message.near;

import com.zj.uni.base.list.ListBasePresenterImpl;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.result.DataListResult;
import com.zj.uni.support.result.RoomItemResult;

import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class NearUsersPresenter
        extends ListBasePresenterImpl<NearUsersContract.View, RoomItem>
        implements NearUsersContract.Presenter {
    @Override
    public void getNearUsers(int pageNum, String longitude, String latitude,String type) {
        // Because of observeOn(Schedulers.io()), the map step runs on an io thread.
        DefaultRetrofitAPI.api().getLiveNearby(String.valueOf(pageNum), longitude, latitude, type)
                .observeOn(Schedulers.io())
                .map(new Function<RoomItemResult, RoomItemResult>() {
                    @Override
                    public RoomItemResult apply(RoomItemResult data) throws Exception {
                        // Users are pruned only when appending. For example, if the adapter holds
                        // ids 5 and 7 and the page returns 7 and 9, only 9 is kept. For each
                        // existing item, at most one matching entry is removed, and the inner loop
                        // stops right after the removal.
                        if (!view.isClear()) {
                            List<RoomItem> itemList = view.getAdapterList();
                            if (!itemList.isEmpty()) {
                                List<RoomItem> dataList = data.getDataList();
                                for (RoomItem roomItem : itemList) {
                                    for (RoomItem dataItem : dataList) {
                                        if (roomItem.getUserId() == dataItem.getUserId()) {
                                            dataList.remove(dataItem);
                                            break;
                                        }
                                    }
                                }
                                data.setDataList(dataList);
                            }
                        }
                        return data;
                    }
                })
                .compose(this.<DataListResult<RoomItem>>applyCommonOperators(pageNum))
                .subscribe(new BaseObserver<DataListResult<RoomItem>>() {
                    @Override
                    public void onSuccess(DataListResult<RoomItem> data) {
                        // An exception thrown while the view applies the list is reported as
                        // view.error instead of reaching the observer.
                        try {
                            view.setNearUsers(data.getDataList());
                        } catch (Exception e) {
                            view.error();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // The base observer's failure handling runs first, then the view is told
                        // about the error.
                        super.onFailure(code, message);
                        view.error();
                    }
                });
    }
}
