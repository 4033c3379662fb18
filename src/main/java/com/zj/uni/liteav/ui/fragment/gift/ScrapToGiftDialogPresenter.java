/*
 * Runs the three scrap-exchange requests for the live-room panel, each through
 * SwitchSchedulers.applySchedulers(view) and a BaseObserver that overrides only onSuccess, so
 * failures reach no View callback. No disposables are kept, so there is nothing here to cancel
 * when the panel closes.
 */
package com.zj.uni.liteav.ui.fragment.gift;

import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.GiftBean;
import com.zj.uni.support.mvp.BasePresenterImpl;
import com.zj.uni.support.result.ExchangeGiftResult;
import com.zj.uni.support.result.GetDecomposeGiftResult;
import com.zj.uni.support.result.UserAttrInfoResult;
import com.zj.uni.support.util.UserUtils;

/**
 * 直播间碎片兑换面板的请求，结果交给面板；面板已关闭（view 为空）时丢弃。
 */
public class ScrapToGiftDialogPresenter extends BasePresenterImpl<ScrapToGiftContract.View> implements ScrapToGiftContract.Presenter {

    @Override
    public void getExchangeList() {
        // No login check, unlike getUserAttrs, so the request always goes out.
        DefaultRetrofitAPI.api().getExchangeList()
                .compose(SwitchSchedulers.<GetDecomposeGiftResult>applySchedulers(view))
                .subscribe(new BaseObserver<GetDecomposeGiftResult>() {
                    @Override
                    public void onSuccess(GetDecomposeGiftResult result) {
                        if (view != null) {
                            view.getScrapListSuccess(result);
                        }
                    }
                });
    }

    @Override
    public void toExchangeGift(final GiftBean giftBean) {
        // One gift per exchange, paid with its listed scrap price.
        DefaultRetrofitAPI.api().toExchangeGift(giftBean.getGiftId(), giftBean.getDebrisNum())
                .compose(SwitchSchedulers.<ExchangeGiftResult>applySchedulers(view))
                .subscribe(new BaseObserver<ExchangeGiftResult>() {
                    @Override
                    public void onSuccess(ExchangeGiftResult result) {
                        if (view != null) {
                            // Hands back the same giftBean the call started with, so the view
                            // receives the exchanged gift together with the server's reply.
                            view.exchangeSuccess(giftBean, result);
                        }
                    }
                });
    }

    @Override
    public void getUserAttrs() {
        // Logged-out users get no request and no callback.
        if (!UserUtils.isAlreadyLogin() || UserUtils.getUserInfo() == null) {
            return;
        }
        DefaultRetrofitAPI.api().fetchUserAttrs(UserUtils.getUserInfo().getUserId())
                .compose(SwitchSchedulers.<UserAttrInfoResult>applySchedulers(view))
                .subscribe(new BaseObserver<UserAttrInfoResult>() {
                    @Override
                    public void onSuccess(UserAttrInfoResult result) {
                        if (view != null) {
                            // Hands over only the data part of the result.
                            view.getUserAttrsSuccess(result.getData());
                        }
                    }
                });
    }
}
