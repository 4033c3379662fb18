/*
 * Response bean whose data holds the PK ranking list and the current user's own entry; getPKList
 * exposes the pkList field under a capitalised name.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.RankingBean;

import java.util.List;

/**
 * PK 榜：榜单列表加上当前用户自己的名次（currentUser）。
 */
public class PKResult extends BaseResult {

    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private List<RankingBean> pkList;
        private RankingBean currentUser;

        public List<RankingBean> getPKList() {
            return pkList;
        }

        public RankingBean getCurrentUser() {
            return currentUser;
        }
    }
}
