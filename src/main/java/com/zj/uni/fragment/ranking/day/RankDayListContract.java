/*
 * Declares the day-ranking contract: the presenter loads a ranking by anchor id, and the view
 * receives the result data.
 */
package com.zj.uni.fragment.ranking.day;

import com.zj.uni.base.list.ListBaseView;
import com.zj.uni.support.result.AnchorRankingResult;

public class RankDayListContract {
    public interface View extends ListBaseView {

        void setRankDayResult(AnchorRankingResult.Data data);

    }

    public interface Presenter {

        void  getAnchorRankingList(long id);

    }
}
