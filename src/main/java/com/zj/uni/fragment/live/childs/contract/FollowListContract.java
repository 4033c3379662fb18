/*
 * Pairs the followed-list view and presenter: the presenter fetches a page of followed users, the
 * followed anchors live now, and recommendations, and hands each result to the matching view
 * setter.
 */
package com.zj.uni.fragment.live.childs.contract;

import com.zj.uni.base.list.ListBaseView;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.result.RoomItemResult;

import java.util.List;

public class FollowListContract {

    public interface View extends ListBaseView {
        void setFollowList(List<RoomItem> roomItems);
        void setFollowPlayingList(List<RoomItem> roomItems);
        void setRecommendList(RoomItemResult roomItems);
    }

    public interface Presenter {
        void getFollowList(int page, int onlyAnchor);
        void getFollowPlayingList();
        void getRecommendList();
        void getChageRecommendList(int count);
    }
}
