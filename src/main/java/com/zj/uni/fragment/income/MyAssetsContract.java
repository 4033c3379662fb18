/*
 * MVP contract for the asset screen: presenter calls fetch the asset summary or one income
 * category by type string, and each result comes back through the matching view setter.
 */
package com.zj.uni.fragment.income;

import com.zj.uni.support.data.AssetQueryBean;
import com.zj.uni.support.mvp.BaseView;
import com.zj.uni.support.result.IncomeTypeResult;

/**
 * 我的收益
 */

public class MyAssetsContract {
    interface Presenter {
        void queryUserAsset();
        void getIncomeAnchor(String type);
        void getIncomeInvite(String type);
        void getIncomeGroup(String type);
    }

    interface View extends BaseView {
        void setUserAsset(AssetQueryBean bean);
        void setAnchorIncome(IncomeTypeResult bean);
        void setInviteIncome(IncomeTypeResult bean);
        void setGroupIncome(IncomeTypeResult bean);
    }
}
