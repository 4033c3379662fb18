/*
 * Fetches user attributes and pack gifts and sends gifts, passing each result to the
 * GiftListDialogContract.View callbacks and dropping it when view is null. sendGift also reports
 * success back through the caller's LimitClickComboBySendGiftCallBack.
 */
package com.zj.uni.liteav.ui.fragment.gift;

import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.mvp.BasePresenterImpl;
import com.zj.uni.support.result.GiftListResult;
import com.zj.uni.support.result.SendGiftResult;
import com.zj.uni.support.result.UserAttrInfoResult;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.widget.gift.combo.LimitClickComboBySendGiftCallBack;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 礼物面板：用户资产、背包礼物和送礼请求。请求都记在 mDisposables 里，面板关闭时
 * clearDisposables 取消未完成的请求。
 */
public class GiftListDialogPresenter extends BasePresenterImpl<GiftListDialogContract.View> {

    /**
     * 背包礼物在面板中的页序号。
     */
    private static final int PACK_GIFT_PAGE = 3;

    /**
     * clear(), unlike dispose(), leaves the container usable, so requests started after
     * clearDisposables are still tracked.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Returns without a request when no user is logged in or getUserInfo() is null, and the view
     * then gets no callback at all.
     */
    public void getUserAttrs() {
        if (!UserUtils.isAlreadyLogin() || UserUtils.getUserInfo() == null) {
            return;
        }
        DefaultRetrofitAPI.api().fetchUserAttrs(UserUtils.getUserInfo().getUserId())
                .compose(SwitchSchedulers.<UserAttrInfoResult>toMainThread())
                .subscribe(new BaseObserver<UserAttrInfoResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeps BaseObserver's own onSubscribe work and records d so
                        // clearDisposables can cancel the request while it is in flight.
                        super.onSubscribe(d);
                        mDisposables.add(d);
                    }

                    @Override
                    public void onSuccess(UserAttrInfoResult result) {
                        if (view != null) {
                            view.fillUserInfo(result.getData());
                        }
                    }
                });
    }

    /**
     * No login check here, unlike getUserAttrs.
     */
    public void getPackGiftList() {
        DefaultRetrofitAPI.api().requestPackGiftList()
                .compose(SwitchSchedulers.<GiftListResult>toMainThread())
                .subscribe(new BaseObserver<GiftListResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mDisposables.add(d);
                    }

                    @Override
                    public void onSuccess(GiftListResult result) {
                        // Set before the null check, so the result is marked page 3 whether or not
                        // a view takes it.
                        result.setGiftType(PACK_GIFT_PAGE);
                        if (view != null) {
                            view.setPackGiftList(result);
                        }
                    }
                });
    }

    /**
     * Sends giftNumber of the gift to gainerId. On success the view gets the new balances first,
     * then the sent gift; every failure goes to sendGiftFailed, which decides what to show.
     */
    public void sendGift(final long gainerId, final long giftId, final int giftNumber, String comboId, final int giftType,
                         final long giftTotalPrice, final LimitClickComboBySendGiftCallBack clickCallBack) {
        // giftTotalPrice is not sent to the server; it only flows back to updateUserCoinCount.
        DefaultRetrofitAPI.api().toSendGift(gainerId, giftId, giftNumber, comboId, giftType)
                .compose(SwitchSchedulers.<SendGiftResult>toMainThread())
                .subscribe(new BaseObserver<SendGiftResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mDisposables.add(d);
                    }

                    @Override
                    public void onSuccess(SendGiftResult result) {
                        // With no view the success is dropped entirely, including
                        // clickCallBack.onSuccess().
                        if (view == null) {
                            return;
                        }
                        // Example: data with balance 900 and gold 20 gives
                        // updateUserCoinCount(900, 20, giftType, giftTotalPrice), then
                        // sendGiftSuccess with its win values; with no data only sendGiftSuccess
                        // runs, with wins 0 and 0.
                        SendGiftResult.Balance balance = result.getData();
                        if (balance != null) {
                            view.updateUserCoinCount(balance.getBalance(), balance.getGold(), giftType, giftTotalPrice);
                            view.sendGiftSuccess(giftId, giftNumber, giftType, balance.getWinLargeKucoin(), balance.getWinSmallKucoin());
                        } else {
                            view.sendGiftSuccess(giftId, giftNumber, giftType, 0, 0);
                        }
                        // Runs after both view calls, and only when view was non-null.
                        clickCallBack.onSuccess();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // clickCallBack is handed to the view here rather than called, and nothing
                        // reaches it when view is null.
                        if (view != null) {
                            view.sendGiftFailed(giftId, giftType, code, msg, clickCallBack);
                        }
                    }
                });
    }

    @Override
    public void clearDisposables() {
        mDisposables.clear();
    }
}
