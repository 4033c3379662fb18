/*
 * Loads one page of nearby rooms for a NearerListContract view. Unless the view reports that it is
 * clearing, every room whose user ID is already in the view's list is dropped before the page is
 * handed over. The removal step runs in map after the response moves to the io scheduler, and the
 * common operators for the page number are applied after it.
 */
package com.zj.uni.fragment.live.childs.presenter;

import com.zj.uni.base.list.ListBasePresenterImpl;
import com.zj.uni.fragment.live.childs.contract.NearerListContract;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.result.DataListResult;
import com.zj.uni.support.result.RoomItemResult;

import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class NearerListPresenter extends ListBasePresenterImpl<NearerListContract.View, RoomItem>
        implements NearerListContract.Presenter {

    @Override
    public void toGetLiveNearby(int pageNo, String longitude, String latitude, String utc) {
        DefaultRetrofitAPI
                .api()
                .getLiveNearby(String.valueOf(pageNo), longitude, latitude, utc)
                .observeOn(Schedulers.io())
                .map(new Function<RoomItemResult, RoomItemResult>() {
                    @Override
                    public RoomItemResult apply(RoomItemResult result) throws Exception {
                        // When the view is clearing, or shows nothing yet, the reply passes
                        // through whole.
                        if (view.isClear()) {
                            return result;
                        }
                        List<RoomItem> adapterRoomItems = view.getAdapterList();
                        if (adapterRoomItems.isEmpty()) {
                            return result;
                        }
                        List<RoomItem> dataList = result.getDataList();
                        // For each room already shown, only the first reply entry with the same
                        // user ID is removed. The break right after remove keeps the for-each from
                        // touching the list after it changed. With shown IDs 5 and 9, a reply of
                        // 3, 5, 9, 12 leaves 3 and 12.
                        for (RoomItem adapterItem : adapterRoomItems) {
                            for (RoomItem item : dataList) {
                                if (adapterItem.getUserId() == item.getUserId()) {
                                    dataList.remove(item);
                                    break;
                                }
                            }
                        }
                        result.setDataList(dataList);
                        return result;
                    }
                })
                .compose(applyCommonOperators(pageNo))
                .subscribe(new BaseObserver<DataListResult<RoomItem>>() {
                    @Override
                    public void onSuccess(DataListResult<RoomItem> roomItems) {
                        // A null data list or any exception thrown by setRoomList becomes
                        // view.error().
                        try {
                            view.setRoomList(roomItems.getDataList());
                        } catch (Exception e) {
                            view.error();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // The base observer handles the failure first, then the view shows its
                        // error state.
                        super.onFailure(code, message);
                        view.error();
                    }
                });
    }
}
