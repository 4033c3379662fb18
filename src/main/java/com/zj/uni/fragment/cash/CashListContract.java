/*
 * Pairs the cash-list view, which receives a page of withdrawal records, with a presenter that
 * fetches them by page, date range, status and type.
 */
package com.zj.uni.fragment.cash;

import com.zj.uni.base.list.ListBaseView;
import com.zj.uni.support.data.CashListBean;

import java.util.List;

public class CashListContract {

    interface View extends ListBaseView {

        void setCashList(List<CashListBean> cashList);
    }

    interface Presenter {

        void getCashList(int pages,int pageSize,String startDate,String endDate,String Status,String type,boolean details);

    }

}
