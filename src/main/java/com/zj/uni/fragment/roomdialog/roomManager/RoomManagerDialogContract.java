package com.zj.uni.fragment.roomdialog.roomManager;

import com.zj.uni.support.data.RoomUserStatusBean;
import com.zj.uni.support.mvp.BaseView;

/**
 * Groups the view callbacks and presenter calls shared by the room-user manager dialog and its
 * sibling dialogs, which all implement the same View.
 */
public class RoomManagerDialogContract {

    /**
     * Each callback ends a request started through Presenter; implementations dismiss the dialog
     * from them.
     */
    public interface View extends BaseView {
        /**
         * 隐藏loading
         */
        void hideProgress();

        /**
         * 禁言成功
         */
        void bannedSuccess();

        /**
         * 管理员成功
         */
        void managerSuccess();

        void kickSuccess();

        /**
         * 获取用户状态
         */
        void getRoomUserSuccess(RoomUserStatusBean userStatusBean);
    }

    /**
     * Every method fires one network request and reports back through View.
     */
    public interface Presenter {
        /**
         * 禁言
         *
         * @param targetId   被禁言人ID
         * @param bannedType banned status 0解除禁言  1开始禁言
         * @param roomId     room id 房间编号
         */
        void userBanned(long targetId, int bannedType, long roomId);

        /**
         * 设置管理员
         *
         * @param targetId   目标用户ID
         * @param bannedType 0解除管理员  1设置管理员
         * @param roomId     room id 房间编号
         */
        void anchorManager(long targetId, int bannedType, long roomId);

        /**
         * 踢出房间
         *
         * @param targetId 被踢出人ID
         * @param roomId   room id 房间编号
         */
        void kickUserRoom(long targetId, long roomId);

        /**
         * 获取房间用户状态
         */
        void getRoomUserStatus(long targetUserId, long mLiveRoomId);
    }

}
