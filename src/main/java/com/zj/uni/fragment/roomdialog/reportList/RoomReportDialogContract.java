/*
 * Pairs the report dialog's view callbacks with the presenter requests that trigger them: each
 * presenter call goes to the network and answers through one of the view methods below.
 */
package com.zj.uni.fragment.roomdialog.reportList;

import com.zj.uni.support.data.RoomUserStatusBean;
import com.zj.uni.support.mvp.BaseView;

public class RoomReportDialogContract {

    public interface View extends BaseView{

        void blackSuccess();

        void reportSuccess();

        void  hideSelf();

        /**
         * Receives whether the target is already on the given user's blacklist.
         */
        void checkBlackSuccess(boolean b);

        void cancelBlackSuccess();

        void getRoomUserSuccess(RoomUserStatusBean data);
    }

    public interface Presenter{

        void userBlackAdd(long targetId);

        void userReport(long targetId, int reportType);

        void checkInBlackList(long uid,long targetId);

        void userBlackCancel(long targetId);

        void getRoomUserStatus(long targetId,long anchorId);
    }

}
