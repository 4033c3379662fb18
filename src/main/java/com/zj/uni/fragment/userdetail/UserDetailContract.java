/*
 * Declares the view–presenter pair for the user detail screen. The presenter takes ids or a file
 * path to load user info, contributions, guard lists and photos, to follow or unfollow, to manage
 * the blacklist and to set a background image. The view receives results through matching setters
 * and success callbacks. getBackgroundFail is the only failure callback in the view.
 */
package com.zj.uni.fragment.userdetail;

import com.zj.uni.support.data.BackgroundBean;
import com.zj.uni.support.data.RankingBean;
import com.zj.uni.support.data.RoomOnlineListBean;
import com.zj.uni.support.data.UserInfo;
import com.zj.uni.support.mvp.BaseView;

import java.util.List;

public class UserDetailContract {

    interface View extends BaseView {
        void setUserInfo(UserInfo bean);

        void setAttentionStatus(int type);

        void setContribute(List<RankingBean> list);

        void setGuardList(List<RoomOnlineListBean> list);

        void setBackgroundPic(List<BackgroundBean> list);

        void getBackgroundFail();

        void setBlackList(boolean isBlack);

        void blackSuccess();

        void cancelBlackSuccess();
    }

    interface Presenter {

        void getUserInfo(long userId);

        void addAttention(long attentionId);

        void cancelAttention(long attentionId);

        void getContribute(long id);

        void getGuardList(long dataId, int type);

        void getSelfUserPhotoList(long userId);

        /**
         * Unlike getSelfUserPhotoList, this takes both the requesting user's id and the target
         * user's id.
         */
        void getTargetUserPhotoList(long userId,long targetId);

        void userBlackAdd(long userId);

        void userBlackCancel(long userId);

        void checkInBlackList(long anchorId);

        void setUserBackGroundImage(String path);
    }
}
