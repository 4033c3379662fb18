/*
 * Response bean whose data holds the anchor ranking list and the current anchor's own entry. Data
 * is a non-static inner class, so each instance belongs to an outer result object.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.RankingBean;

import java.util.List;

/**
 * 主播榜：榜单列表加上当前主播自己的名次（currentAnchor）。
 */
public class AnchorRankingResult extends BaseResult {

    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private List<RankingBean> anchorRankList;
        private RankingBean currentAnchor;

        public List<RankingBean> getAnchorRankList() {
            return anchorRankList;
        }

        public RankingBean getCurrentAnchor() {
            return currentAnchor;
        }
    }
}
