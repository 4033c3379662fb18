/*
 * Declares the contract between the invite income list screen and its presenter. The presenter
 * fetches today's or total invite pages, and the view receives rows, counts and a starlight
 * figure.
 */
package com.zj.uni.fragment.income.invite;

import com.zj.uni.base.list.ListBaseView;
import com.zj.uni.support.data.InviteDataBean;

import java.util.List;

public class InviteIncomeContract {

    public interface View extends ListBaseView {

        void setRoomList(List<InviteDataBean> dataList, int listType, double mysqlStartIndex);
        void updateTotalCount(int count);
        void updateTodayCount(int count);
    }

    public interface Presenter {
        void getInviteTotalData(int pageNum, int pageSize);
        void getInviteTodayData(int pageNum, int pageSize);
    }
}
