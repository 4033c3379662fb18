/*
 * Declares the follow dialog's one presenter request and the two view callbacks that end its wait:
 * success, or clearing progress.
 */
package com.zj.uni.fragment.roomdialog.userFollowInfo;

import com.zj.uni.support.mvp.BaseView;

public class RoomUserFollowContract {

    public interface Presenter {

        /**
         * 关注
         *
         * @param targetId 对方id
         */
        void addAttention(long targetId);
    }

    public interface View extends BaseView {

        void attentionSuccess();

        void hideProgress();
    }
}
