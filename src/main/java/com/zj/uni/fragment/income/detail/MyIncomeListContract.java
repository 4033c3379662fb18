/*
 * Pairs the income list screens with their presenter. Each of the four queries takes a page
 * number, a page size and month text, and results come back through one of two list setters.
 */
package com.zj.uni.fragment.income.detail;

import com.zj.uni.base.list.ListBaseView;
import com.zj.uni.support.data.IncomeAnchor;

import java.util.List;

public class MyIncomeListContract {
    interface View extends ListBaseView {
        /**
         * MyIncomeListFragment renders rows from this setter; MyIncomeListDeteilFragment leaves it
         * empty.
         */
        void setIncomeList(List<IncomeAnchor> inconeList);
        /**
         * MyIncomeListDeteilFragment renders rows from this setter; MyIncomeListFragment leaves it
         * empty.
         */
        void setIncomeLists(List<IncomeAnchor> inconeList);

    }

    interface Presenter {
        void getIncomeInviteList(int page, int pageSize, String month);
        void getIncomeAnchorList(int page, int pageSize, String month);
        void getIncomeGroupList(String group,int page, int pageSize, String startDate, String month);
        void getIncomeTimesList(int page,int pageSize,String month);

    }
}
