/*
 * Defines the MVP contract for one hot ranking list: the presenter fetches contributor, anchor
 * (with a cursor) or PK rankings for a rank type, and the view receives the results through
 * setListData.
 */
package com.zj.uni.fragment.ranking.hot.child.list;

import com.zj.uni.base.list.ListBaseView;
import com.zj.uni.support.data.RankingBean;

import java.util.List;

public class RankHotListContract {
    public interface View extends ListBaseView {
        void setListData(List<RankingBean> beanLists, RankingBean bean);
    }

    public interface Presenter {
        void getContributeRankList(String type);

        void getAnchorRankList(long cursor, String type);

        void getPKRankList(String type);
    }

}
