package com.zj.uni.fragment.roomdialog.userInfo;

import com.zj.uni.support.data.RoomUserStatusBean;
import com.zj.uni.support.data.UserInfo;
import com.zj.uni.support.mvp.BaseView;

/**
 * Contract for the room user info dialog: loading profile and room status, and following or
 * unfollowing.
 */
public class RoomUserInfoDialogContract {

    public interface Presenter {

        /**
         * 获取用户信息
         *
         * @param userId 用户id
         */
        void getDialogUserInfo(long userId);


        /**
         * 获取直播间用户信息
         *
         * @param userId 用户id
         */
        void getPanleUserInfo(long roomId, long anchorId, long userId);

        /**
         * 获取用户关注状态
         * @param roomId 房间号
         * @param userId 用户id
         */
        void getRoomUserStatus(long roomId, long userId);

        /**
         * 关注
         *
         * @param userId   用户id
         * @param targetId 对方id
         */
        void addAttention(long userId, long targetId);

        /**
         * 取消关注
         *
         * @param targetId 对方id
         */
        void cancelAttention(long targetId);
    }

    public interface View extends BaseView {

        /**
         * Receives the loaded profile to show on the card.
         */
        void updateInfo(UserInfo userInfo);

        /**
         * Receives the user's status in the room.
         */
        void updateStatus(RoomUserStatusBean roomUserStatusBean);

        /**
         * Called after a follow request succeeds.
         */
        void attentionSuccess();

        /**
         * Called after an unfollow request succeeds.
         */
        void cancelAttentionSuccess();

        /**
         * Also receives a RoomUserStatusBean, the same type as updateStatus.
         */
        void getRoomUserSuccess(RoomUserStatusBean roomUserStatusBean);
    }
}
