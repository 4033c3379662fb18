/*
 * Pairs the income screen's presenter, which requests anchor or invite income by an API type
 * string, with the view that receives the result.
 */
package com.zj.uni.fragment.income.info;

import com.zj.uni.support.mvp.BaseView;
import com.zj.uni.support.result.IncomeTypeResult;

public class IncomeInfoContract {
    interface Presenter {
        void getIncomeAnchor(String apiType);
        void getIncomeInvite(String apiType);
    }

    interface View extends BaseView {
        void setIncomeData(IncomeTypeResult bean);
    }
}
