/*
 * Extends BaseResult directly and declares its own data field: a nested Data that holds the
 * current user's RankingBean next to a list of ranking entries.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.RankingBean;

import java.util.List;

public class UserContributeResult extends BaseResult {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class; both of its fields stay null until set or parsed.
     */
    public class Data {

        //用户信息
        private RankingBean currentUser;

        //排行榜列表
        private List<RankingBean> userRankList;

        public List<RankingBean> getUserRankList() {
            return userRankList;
        }

        public void setUserRankList(List<RankingBean> userRankList) {
            this.userRankList = userRankList;
        }

        public RankingBean getCurrentUser() {
            return currentUser;
        }

        public void setCurrentUser(RankingBean currentUser) {
            this.currentUser = currentUser;
        }
    }
}
