/*
 * Supplies the exchange screen with two operations. applyAnchorStar sends one exchange and reports
 * back through applyAnchorStarResult: the requested star light amount on success and 0 for any
 * other outcome. getAssetCoinList fetches the exchange options and the user's assets in parallel,
 * pairs them once both arrive and checks the first option. It delivers the pair on the main
 * thread, or null if either request fails.
 */
package com.zj.uni.fragment.income.exchange;

import android.util.Pair;

import com.zj.uni.base.list.ListBasePresenterImpl;
import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.ChargeCoinBean;
import com.zj.uni.support.result.AssetQueryResult;
import com.zj.uni.support.result.BaseResult;
import com.zj.uni.support.result.GetChangeCoinListResult;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ExchangePresenter extends ListBasePresenterImpl<ExchangeContract.View, ChargeCoinBean> implements ExchangeContract.Presenter {
    @Override
    public void applyAnchorStar(String currency, String code, final long starLight) {
        DefaultRetrofitAPI.api().applyAnchorStar(currency, code)
                .compose(SwitchSchedulers.<BaseResult>applySchedulers(view))
                .subscribe(new BaseObserver<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult resultBean) {
                        // A null result, an unsuccessful result and a failure reported to
                        // onFailure all report 0, which the view treats as failed and answers by
                        // reloading.
                        if (resultBean != null) {
                            if (resultBean.isSuccess()) {
                                view.applyAnchorStarResult(starLight);
                            } else {

                                view.applyAnchorStarResult(0);
                            }
                        } else {
                            view.applyAnchorStarResult(0);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                        view.applyAnchorStarResult(0);
                    }
                });
    }


    @Override
    public void getAssetCoinList() {
        // zip waits for one result from each request, so the view gets a single update holding
        // both; an error from either ends the stream in onError.
        Observable.zip(DefaultRetrofitAPI.api().getExchargeList(),
                DefaultRetrofitAPI.api().getAssetQuery(),
                new BiFunction<GetChangeCoinListResult, AssetQueryResult, Pair<List<ChargeCoinBean>, AssetQueryResult>>() {
                    @Override
                    public Pair<List<ChargeCoinBean>, AssetQueryResult> apply(GetChangeCoinListResult getChangeCoinListResult, AssetQueryResult assetQueryResult) throws Exception {
                        // Starts as an empty list, so a null option result still yields a pair
                        // with an empty list rather than null.
                        List<ChargeCoinBean> listData = new ArrayList<ChargeCoinBean>();
                        if (getChangeCoinListResult != null) {
                            listData = getChangeCoinListResult.getDataList();
                            if(listData.size()>0){
                                // The first option is checked by default; the view may then apply
                                // its own remembered position instead.
                                listData.get(0).setChecked(1);
                            }
                        }
                        return new Pair<>(listData, assetQueryResult);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Pair<List<ChargeCoinBean>, AssetQueryResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Pair<List<ChargeCoinBean>, AssetQueryResult> resultPair) {
                        view.setAssetCoinList(resultPair);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Passes null so the view shows its could-not-load message.
                        view.setAssetCoinList(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
