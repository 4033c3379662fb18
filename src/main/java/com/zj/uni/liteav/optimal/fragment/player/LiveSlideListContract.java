/*
 * Declares the two interfaces that join the sliding live-room screen to its presenter. Presenter
 * methods start requests keyed by a room, anchor or user id, and the View callbacks carry the
 * results back, often as null or false when a request fails.
 */
package com.zj.uni.liteav.optimal.fragment.player;

import com.zj.uni.base.list.ListBaseView;
import com.zj.uni.support.data.ActivityListBean;
import com.zj.uni.support.data.AnchorTaskListBean;
import com.zj.uni.support.data.BannerBean;
import com.zj.uni.support.data.LiveUserEnterRoomBean;
import com.zj.uni.support.data.PKStageInfoBean;
import com.zj.uni.support.data.RechargeGiftBagStatusBean;
import com.zj.uni.support.result.GetPushAndPlayUrlResultBean;
import com.zj.uni.support.result.GetRoomPusherResultBean;
import com.zj.uni.support.result.RoomOnlineListResultBean;

import java.util.List;

public class LiveSlideListContract {

    /**
     * Package-private, so only code in this package can name it. setRoomInfoResult takes both data
     * and the server code and message, so a failure can be shown while the data is null.
     */
    interface View extends ListBaseView {

        void setAudienceList(RoomOnlineListResultBean listResultBean);

        void setPushAndPlayUrl(GetPushAndPlayUrlResultBean resultBean);

        void updateRoomPusherResult(boolean result);

        void fetchPKStageInfoResult(PKStageInfoBean bean);
        /**
         * anchorUid comes back unchanged with every reply, failures included, so the view can tell
         * which anchor the pusher list belongs to.
         */
        void setRoomPushers(GetRoomPusherResultBean bean, long anchorUid);
        void setRecommendListBanner(List<BannerBean> bannerBeanList);//直播间推荐列表数据
        void setRoomInfoResult(LiveUserEnterRoomBean liveUserEnterRoomBean, int code, String message);
        void setFirstRechargeStatus(RechargeGiftBagStatusBean bean);
        void setAnchorTaskList(List<AnchorTaskListBean> anchorTaskListBeanList);
        void setActivityData(List<ActivityListBean> activityBeanList);
    }

    public interface Presenter {
        void addAttention(long anchorId);

        void getUserExitRoom(long id);
        /**
         * isFirstEnter decides whether the reply reaches the view at all. enterRoomSource is sent
         * on to the server as it is.
         */
        void getUserEnterRoom(long id, boolean isFirstEnter, int enterRoomSource);
        void getPushAndPlayUrl(long id);

        /**
         * Stops the requests and the watch-time timer that the presenter is tracking. The
         * presenter can still be used afterwards.
         */
        void clearDisposables();
        void getAudienceList(long id);

        void updateRoomPusher(long reviewId, long liveRoomId, int status);

        void fetchPKStageInfo(long roomId);
        //获取房间中推流和拉流的人
        void getRoomPushers(long anchorUid);
        /*定时提交观看时长*/
        void intervalUserExp(long id);
        void getFirstRechargeGiftBagStatus();//获取首冲礼包领取状态
        void getAnchorTaskList(long anchorId);
        void getActivityBanner();
        void getRecommendListBanner();



        void userAddExpByShare(long anchorUid);
    }
}
