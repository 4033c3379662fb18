/*
 * Pairs the list view with its presenter: the presenter loads one page of exchange records for a
 * starlight type and month, then hands them to setExchangeList.
 */
package com.zj.uni.fragment.income.exchange.exchangelist;

import com.zj.uni.base.list.ListBaseView;
import com.zj.uni.support.data.ExchangeListBean;

import java.util.List;

public class ExchangeListContract {


    public interface Presenter {

        void getExchangeList(String starLightType, String month, int page);
    }


    public interface View extends ListBaseView {

        void setExchangeList(List<ExchangeListBean> beanList);
    }
}
