/*
 * Loads the data behind the followed list for a FollowListContract view: a page of followed users,
 * the followed anchors live now, and two kinds of recommendations. Each loader does nothing unless
 * the user is logged in, and the first three also return at once when no view is attached. Every
 * reply checks the view again, because the request finishes after the call returns. Paged results
 * go through the base class's common operators and the others only switch to the main thread; any
 * failure ends in view.error().
 */
package com.zj.uni.fragment.live.childs.presenter;

import com.zj.uni.base.list.ListBasePresenterImpl;
import com.zj.uni.fragment.live.childs.contract.FollowListContract;
import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.result.DataListResult;
import com.zj.uni.support.result.DataPageListResult;
import com.zj.uni.support.result.RoomItemResult;
import com.zj.uni.support.util.UserUtils;

public class FollowListPresenter extends ListBasePresenterImpl<FollowListContract.View, RoomItem>
        implements FollowListContract.Presenter {

    @Override
    public void getFollowList(int page, int onlyAnchor) {
        if (view == null) {
            return;
        }
        if (UserUtils.isAlreadyLogin()) {
            // applyCommonOperators gets the page and 20. On success the list is also cut to at
            // most 20 items: a 27-item reply shows the first 20, an 8-item reply shows all 8. A
            // null data list throws inside the try and is reported as view.error().
            DefaultRetrofitAPI.api().getAttentionList(page, onlyAnchor)
                    .compose(applyCommonOperators(page, 20))
                    .subscribe(new BaseObserver<DataListResult<RoomItem>>() {
                        @Override
                        public void onSuccess(DataListResult<RoomItem> roomItems) {
                            if (view != null) {
                                try {
                                    view.setFollowList(roomItems.getDataList().subList(0, Math.min(20, roomItems.getDataList().size())));
                                } catch (Exception e) {
                                    view.error();
                                }
                            }
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            // The base observer's failure handling runs first, then the view is
                            // told to show its error state.
                            super.onFailure(code, message);
                            if (view != null) {
                                view.error();
                            }
                        }
                    });
        }
    }

    @Override
    public void getFollowPlayingList() {
        if (view == null) {
            return;
        }
        if (UserUtils.isAlreadyLogin()) {
            // Always asks for page 1 of the live followed anchors, using the page variant of the
            // common operators, so only the first page is ever shown.
            DefaultRetrofitAPI.api().getAttentionPlayingList(1)
                    .compose(applyPageCommonOperators(1))
                    .subscribe(new BaseObserver<DataPageListResult<RoomItem>>() {
                        @Override
                        public void onSuccess(DataPageListResult<RoomItem> roomItems) {
                            // The view may have detached before the response arrives.
                            if (view != null) {
                                try {
                                    view.setFollowPlayingList(roomItems.getDataList());
                                } catch (Exception e) {
                                    view.error();
                                }
                            }
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            super.onFailure(code, message);
                            if (view != null) {
                                view.error();
                            }
                        }
                    });
        }
    }

    @Override
    public void getRecommendList() {
        if (view == null) {
            return;
        }
        if (UserUtils.isAlreadyLogin()) {
            DefaultRetrofitAPI.api().getRecommendList(UserUtils.getUserInfo().getUserId())
                    .compose(SwitchSchedulers.<DataListResult<RoomItem>>toMainThread())
                    .subscribe(new BaseObserver<DataListResult<RoomItem>>() {
                        @Override
                        public void onSuccess(DataListResult<RoomItem> roomItems) {
                            // Only a reply that is a RoomItemResult reaches the view; any other
                            // reply type is dropped without calling error().
                            if (view != null && roomItems instanceof RoomItemResult) {
                                view.setRecommendList((RoomItemResult) roomItems);
                            }
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            super.onFailure(code, message);
                            if (view != null) {
                                view.error();
                            }
                        }
                    });
        }
    }

    @Override
    public void getChageRecommendList(int pageSize) {
        if (UserUtils.isAlreadyLogin()) {
            DefaultRetrofitAPI.api().getLiveChangeList(pageSize)
                    .compose(SwitchSchedulers.<DataListResult<RoomItem>>toMainThread())
                    .subscribe(new BaseObserver<DataListResult<RoomItem>>() {
                        @Override
                        public void onSuccess(DataListResult<RoomItem> roomItems) {
                            if (view != null && roomItems instanceof RoomItemResult) {
                                view.setRecommendList((RoomItemResult) roomItems);
                            }
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            super.onFailure(code, message);
                            if (view != null) {
                                view.error();
                            }
                        }
                    });
        }
    }
}
