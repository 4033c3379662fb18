/*
 * Pairs the view callback that receives a fan ranking list with the presenter call that requests
 * it for an anchor id and rank type.
 */
package com.zj.uni.fragment.ranking.fans.list;

import com.zj.uni.base.list.ListBaseView;
import com.zj.uni.support.data.RankingBean;

import java.util.List;

public class RankFansListContract {

    public interface View extends ListBaseView {
        void setFansRankResult(List<RankingBean> myContributeResult);
    }

    /**
     * 接口
     */
    public interface Presenter{
        void getFansContributeList(long anchorId, String type);
    }
}
