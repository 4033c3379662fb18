/*
 * Defines the calls between the exchange screen and its presenter: loading the options together
 * with the assets, and sending one exchange whose result comes back as the star light spent.
 */
package com.zj.uni.fragment.income.exchange;

import android.util.Pair;

import com.zj.uni.base.list.ListBaseView;
import com.zj.uni.support.data.ChargeCoinBean;
import com.zj.uni.support.result.AssetQueryResult;

import java.util.List;

public class ExchangeContract {

    interface View extends ListBaseView {
        void setAssetCoinList(Pair<List<ChargeCoinBean>, AssetQueryResult> resultPair);

        void applyAnchorStarResult(long anchor_star);
    }

    interface Presenter {

        void getAssetCoinList();
        void applyAnchorStar(String currency, String code, long starlight);

    }
}
