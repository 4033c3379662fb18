package com.zj.uni.fragment.message.chat;

import com.zj.uni.support.mvp.BaseView;
import com.zj.uni.support.result.UserInfoResult;

/**
 * 私聊页右上角的用户菜单：关注 / 取消关注、拉黑 / 取消拉黑，以及读取对方资料和拉黑状态。
 */
public class UserMenuDialogContract {

    interface Presenter {
        void attention(long targetUserId);

        void attentionCancel(long targetUserId);

        void userBlackAdd(long targetId);

        void userBlackCancel(long targetUserId);

        void getUserInfo(long targetUserId);

        void getUserBackInfo(long targetUserId);
    }

    public interface View extends BaseView {
        void onUserAttentionSuccess();

        void onCacelUserAttentionSuccess();

        void onUserBlackAddSuccess();

        void onUserBlackCancelSuccess();

        void onUserInfoSuccess(UserInfoResult result);

        /**
         * isBlack: 对方是否在自己的黑名单中，可能为 null。
         */
        void onUserBackInfoSuccess(Boolean isBlack);
    }
}
