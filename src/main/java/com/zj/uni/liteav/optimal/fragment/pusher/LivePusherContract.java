/*
 * Declares the two halves of a view–presenter pair for the anchor's broadcast screen. Presenter
 * holds the requests the screen issues, and View holds the callbacks through which results come
 * back. Neither interface holds state or fixes a call order, so what each callback means rests on
 * the presenter that implements it. View extends ListBaseView, so an implementation must also meet
 * that interface's methods.
 */
package com.zj.uni.liteav.optimal.fragment.pusher;

import com.zj.uni.base.list.ListBaseView;
import com.zj.uni.support.data.ActivityListBean;
import com.zj.uni.support.data.AnchorTaskListBean;
import com.zj.uni.support.data.BannerBean;
import com.zj.uni.support.data.LiveAuthenBean;
import com.zj.uni.support.data.LiveUserEnterRoomBean;
import com.zj.uni.support.data.PKStageInfoBean;
import com.zj.uni.support.data.RechargeGiftBagStatusBean;
import com.zj.uni.support.result.GetRoomPusherResultBean;
import com.zj.uni.support.result.GetUserItemInfoResult;
import com.zj.uni.support.result.RoomOnlineListResultBean;

import java.util.List;

/**
 * 主播开播页（LivePusherFragment / LivePusherPresenter）的契约：开播前的认证与封面、开播与心跳、
 * 连麦合流、PK。
 */
public class LivePusherContract {

    /**
     * Failure paths pass null, false or an empty string, so implementations must accept those.
     */
    public interface View extends ListBaseView {

        void setLiveAuthenResult(LiveAuthenBean result);

        void uploadCoverImageResult(String imagePath);

        void updateCoverImageResult(boolean result, String iconUrl);

        void setOpenLiveResult(LiveUserEnterRoomBean data);

        /**
         * Reports a failed broadcast start as a numeric code plus a message, separately from the
         * success path in setOpenLiveResult.
         */
        void setOpenLiveErr(int code, String errorMessage);

        /**
         * errCode 200 means the live record was saved.
         */
        void setSaveOpenLiveResult(int errCode, String msg);

        void setRoomUserList(RoomOnlineListResultBean result);

        void setRecommendListBanner(List<BannerBean> banner);

        void setActivityData(List<ActivityListBean> activityListBeans);

        void setAnchorTaskList(List<AnchorTaskListBean> taskList);

        void setFirstRechargeStatus(RechargeGiftBagStatusBean status);

        void getUserItemInfoResult(GetUserItemInfoResult result);

        void setRoomPushers(GetRoomPusherResultBean resultBean);

        void updateRoomPusherResult(boolean isSuccess);

        /**
         * An empty url means mixing failed.
         */
        void mixedResult(String url, String steamid);

        void cancelMixedResult(boolean clear);

        void mixedPKResult(boolean success);

        /**
         * rivalId 0 means the invitation was not accepted by the server.
         */
        void sponsorPKResult(long rivalId, int fromType);

        void rejectPKResult(boolean result);

        void cancelPKResult(boolean inPlayingRemove);

        void fetchPKStageInfoResult(PKStageInfoBean result);

        void closeLiveRoom();
    }

    /**
     * Every request returns void, so any result can only reach the screen through a View callback.
     */
    public interface Presenter {

        void getCoverInfoAndLiveAuthen();

        void uploadLivingImg(String filePath);

        void updateCoverImage(String imgUrl);

        /**
         * Location comes as one string here, whereas getSaveOpenLive below takes longitude and
         * latitude as separate strings.
         */
        void beginOpenLive(String roomTitle, String location);

        void getSaveOpenLive(String slogan, String longitude, String latitude);

        void anchorOpenPlaying();

        void getRoomUserList();

        void getRecommendListBanner();

        void getActivityBanner();

        void getAnchorTaskList();

        void getUserItemInfo(long toUserId);

        void getRoomPushers(long roomId);

        /**
         * type is a bare int, and this contract does not limit its values, so the accepted range
         * is set by the implementation.
         */
        void updateRoomPusher(long userId, long anchorId, int type);

        void mixed(long pusherId, String accUrl, String steaamid);

        void cancelMixed();

        /*定时通知开播*/
        void intervalPlayNotify(int time);

        /*定时刷新观众列表*/
        void anchorGetUserList(long time);

        /*主播心跳*/
        void intervalAnchorHeart(int time);

        void getFirstRechargeGiftBagStatus();

        void userAddExpByShare(long uid);

        void cancelHTTPMixedPK();

        void mixedPK(long roomId);

        /**
         * fromType also appears as a parameter of the View's sponsorPKResult callback.
         */
        void sponsorPK(long targetId, int timeSecond, int fromType);

        void rejectPK(long targetId);

        void cancelPK();

        /**
         * Overloads the no-argument cancelPK with an isCancel flag, so an implementation must
         * supply both forms.
         */
        void cancelPK(boolean isCancel);

        void fetchPKStageInfo(long roomId);

        /**
         * Gives callers a way to tell the presenter to drop the work it holds; the contract does
         * not say at what point in the screen's life it must be called.
         */
        void clearDisposables();
    }
}
