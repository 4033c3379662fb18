/*
 * Pairs the room list dialog with its presenter: the presenter loads the admin or banned list and
 * cancels a user's role, and the view receives rows, cancel results and a hide-progress call.
 */
package com.zj.uni.fragment.roomdialog.other;

import com.zj.uni.base.list.ListBaseView;
import com.zj.uni.support.data.RoomDialogListBean;

import java.util.List;

public class RoomListDialogContract {

    public interface View extends ListBaseView {

        void setOtherList(List<RoomDialogListBean> listBeans);

        void cancelAdminSuccess();

        void cancelBannedSuccess();

        void hideProgress();
    }

    public interface Presenter {

        void getAdminListData();

        void getNotSpeakListData();

        void cancelAdmin(long userId, long roomId);

        void cancelBanned(long userId, long roomId);

    }

}
