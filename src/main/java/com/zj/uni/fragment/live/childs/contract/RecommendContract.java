/*
 * Pairs the recommend page's view and presenter. Every presenter getter except getRecommendHot has
 * a view setter of the matching name that receives its result. These cover banner and scroll
 * rooms, several recommend room lists, the anchor and contribution rankings, and the anchor
 * headline roll. The banner getter is given the banners already shown.
 */
package com.zj.uni.fragment.live.childs.contract;

import com.zj.uni.base.list.ListBaseView;
import com.zj.uni.support.data.BannerBean;
import com.zj.uni.support.data.RankingBean;
import com.zj.uni.support.data.RollDataBean;
import com.zj.uni.support.data.RoomItem;

import java.util.List;

public class RecommendContract {

    public interface View extends ListBaseView {
        // Banner
        void setRecommendListBanner(List<BannerBean> bannerBeans);
        void setRecommendListScroll(List<RoomItem> roomItems);

        // 推荐列表
        void setRecommendListJx(List<RoomItem> roomItems);
        void setRecommendListJx2(List<RoomItem> roomItems);
        void setRecommendListJx3(List<RoomItem> roomItems);
        void setRecommendListGf(List<RoomItem> roomItems);

        // 排行榜
        void setAnchorRankList(List<RankingBean> rankingBeans, RankingBean isPerson);
        void setContributeRankList(List<RankingBean> rankingBeans, RankingBean isPerson);

        void setAnchorheadlineList(List<RollDataBean> rollDataBeans);
    }

    public interface Presenter {
        // Banner
        void getRecommendListBanner(final List<BannerBean> oldBannerData);
        void getRecommendListScroll();

        // 推荐列表
        void getRecommendListJx();
        void getRecommendListJx2();
        void getRecommendListJx3();
        void getRecommendHot(int type, String lng, String lat);
        void getRecommendListGf();

        // 排行榜
        void getAnchorRankList(long startTime, String endTime);
        void getContributeRankList(String type);

        void getAnchorheadline();
    }
}
