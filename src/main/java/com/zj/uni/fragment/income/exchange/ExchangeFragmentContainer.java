/*
 * Hosts ExchangeFragment in a child container, choosing the exchange type from the first router
 * parameter. The toolbar's right text opens the exchange records for the same type.
 */
package com.zj.uni.fragment.income.exchange;

import android.os.Bundle;

import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.BaseFragment;
import com.zj.uni.fragment.income.exchange.exchangelist.ExchangeListContainerFragment;

/**
 * 星光兑换钻石页：承载 ExchangeFragment。参数为兑换的星光类型（1 主播、2 邀请、3 家族，缺省 1）；
 * 右上角“明细”打开同类型的兑换记录。
 */
public class ExchangeFragmentContainer extends BaseFragment {
    /**
     * Stays 1 unless the first parameter is an Integer. For example, a parameter of 3 gives type 3
     * and opens record tab 3 - 1 = 2.
     */
    private int exchangeType = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exchange_container;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setBarTitle("兑换");
        // A null or empty parameter array, or a first entry of another type, leaves the default in
        // place.
        if (mParameters != null && mParameters.length > 0 && mParameters[0] instanceof Integer) {
            exchangeType = (int) mParameters[0];
        }
        // ExchangeListContainerFragment numbers the same balances 0, 1, 2.
        mRootView.findViewById(R.id.toolbar_right_tv).setOnClickListener(
                v -> RouterFragmentActivity.start(_mActivity, ExchangeListContainerFragment.class, exchangeType - 1));
        // The child is added only on first creation. After recreation the child fragment manager
        // restores the existing ExchangeFragment, and replacing it again would throw that instance
        // away.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fl_exchange_container, ExchangeFragment.newInstance(exchangeType))
                    .commitAllowingStateLoss();
        }
    }
}
