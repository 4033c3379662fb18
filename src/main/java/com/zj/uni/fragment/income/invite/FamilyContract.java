/*
 * Pairs the family list presenter, which requests pages of today's or total invite data, with a
 * list view that takes the rows and the count and income figures for its header.
 */
package com.zj.uni.fragment.income.invite;

import com.zj.uni.base.list.ListBaseView;
import com.zj.uni.support.data.FamilyDataBean;

import java.util.List;

public class FamilyContract {
    public interface Presenter {
        void getInviteTodayData(int pageIndex, int groupId, int type);

        void getInviteTotalData(int pageIndex, int pageSize);
    }

    public interface View extends ListBaseView {
        void setRoomList(List<FamilyDataBean> list, int type);

        /**
         * id carries an income amount, which the fragment formats as a number.
         */
        void updateTodayCount(int count, double id);

        void updateTotalCount(int count);
    }
}
