/*
 * Presenter for the exchange grid. Each method sends one request through DefaultRetrofitAPI,
 * applies SwitchSchedulers for the current view, and handles the reply in a BaseObserver. The list
 * reply goes to the view, followed by the end of refresh and loading. The exchange reply goes back
 * together with the gift that was exchanged. getUserAttrs only updates the cached user record. The
 * two handlers that talk to the view check it for null, since the view may be gone when the reply
 * arrives.
 */
package com.zj.uni.fragment.me.scrapshop;

import com.zj.uni.base.list.ListBasePresenterImpl;
import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.liteav.ui.fragment.gift.ScrapToGiftContract;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.GiftBean;
import com.zj.uni.support.data.UserAttrInfo;
import com.zj.uni.support.data.UserInfo;
import com.zj.uni.support.result.ExchangeGiftResult;
import com.zj.uni.support.result.GetDecomposeGiftResult;
import com.zj.uni.support.result.UserAttrInfoResult;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.UserUtils;

public class ScrapToGiftListPresenter extends ListBasePresenterImpl<ScrapToGiftContract.ListView, GiftBean>
        implements ScrapToGiftContract.Presenter {
    @Override//获得碎片兑换列表
    public void getExchangeList() {
        // The request has no paging arguments; the single reply holds both the gift list and the
        // balance.
        DefaultRetrofitAPI.api().getExchangeList()
                .compose(SwitchSchedulers.<GetDecomposeGiftResult>applySchedulers(view))
                .subscribe(new BaseObserver<GetDecomposeGiftResult>() {
                    @Override
                    public void onSuccess(GetDecomposeGiftResult result) {
                        if (view != null) {
                            view.getScrapListSuccess(result);
                            // The data is delivered before the refresh and loading indicators are
                            // turned off.
                            view.setRefresh(false);
                            view.notifyLoadingFinished();
                        }
                    }
                });
    }

    @Override//碎片兑换礼物
    public void toExchangeGift(final GiftBean giftBean) {
        // Sends the tapped gift's id together with its listed fragment cost.
        DefaultRetrofitAPI.api().toExchangeGift(giftBean.getGiftId(), giftBean.getDebrisNum())
                .compose(SwitchSchedulers.<ExchangeGiftResult>applySchedulers(view))
                .subscribe(new BaseObserver<ExchangeGiftResult>() {
                    @Override
                    public void onSuccess(ExchangeGiftResult result) {
                        if (view != null) {
                            // The gift is passed back with the reply so that the completion dialog
                            // can show which gift was received.
                            view.exchangeSuccess(giftBean, result);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Failures get only the default BaseObserver handling, and the view
                        // receives no callback.
                        super.onFailure(code, msg);
                    }
                });
    }

    @Override
    public void getUserAttrs() {
        // The list page has no level header: the reply only refreshes the cached user.
        if (!UserUtils.isAlreadyLogin() || UserUtils.getUserInfo() == null) {
            return;
        }
        // The id comes from UserUtils, which the guard above has already checked is not null.
        DefaultRetrofitAPI.api().fetchUserAttrs(UserUtils.getUserInfo().getUserId())
                .compose(SwitchSchedulers.<UserAttrInfoResult>applySchedulers(view))
                .subscribe(new BaseObserver<UserAttrInfoResult>() {
                    @Override
                    public void onSuccess(UserAttrInfoResult result) {
                        // If the reply has no data, or there is no cached user, the cache is left
                        // as it is.
                        UserAttrInfo attrs = result.getData();
                        UserInfo userInfo = Cache.getUserInfo();
                        if (attrs != null && userInfo != null) {
                            // Copies the level, experience, experience needed for the next level,
                            // and balance onto the cached user.
                            userInfo.setUserLevel(attrs.getUserLevel());
                            userInfo.setUserExp(attrs.getUserEx());
                            userInfo.setLevelUpNeedExpUser(attrs.getUserNextEx());
                            userInfo.setUniZuanshi(attrs.getKucoin());
                            // The record is written back so that later reads of the cache see the
                            // new values.
                            Cache.addUserInfo(userInfo);
                        }
                    }
                });
    }
}
