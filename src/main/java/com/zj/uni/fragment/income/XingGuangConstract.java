/*
 * MVP contract for the star-value screen: three fetch calls by type string, each answered by the
 * view setter for the same income kind.
 */
package com.zj.uni.fragment.income;

import com.zj.uni.support.mvp.BaseView;
import com.zj.uni.support.result.IncomeTypeResult;

public class XingGuangConstract {
    interface Presenter {
        void getIncomeAnchor(String type);

        void getIncomeInvite(String type);

        void getIncomeJiazu(String type);
    }

    interface View extends BaseView {
        void setAnchorIncome(IncomeTypeResult bean);

        void setInviteIncome(IncomeTypeResult bean);

        void setJiazuIncome(IncomeTypeResult bean);
    }

}
