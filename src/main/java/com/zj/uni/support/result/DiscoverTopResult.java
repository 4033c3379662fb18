/*
 * Response for top-of-ranking entries. Its data object holds three RankingBean slots: anchor, user
 * and PK. It extends BaseResult directly, not DataResult, so it declares its own data field and
 * Data type.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.RankingBean;

public class DiscoverTopResult extends BaseResult {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {

        private RankingBean anchorTopOne;
        private RankingBean userTopOne;
        private RankingBean pkTopOne;

        public RankingBean getAnchorTopOne() {
            return anchorTopOne;
        }

        public void setAnchorTopOne(RankingBean anchorTopOne) {
            this.anchorTopOne = anchorTopOne;
        }

        public RankingBean getUserTopOne() {
            return userTopOne;
        }

        public void setUserTopOne(RankingBean userTopOne) {
            this.userTopOne = userTopOne;
        }

        public RankingBean getPKTopOne() {
            return pkTopOne;
        }

        /**
         * Stores into pkTopOne; the parameter is named userTopOne.
         */
        public void setPKTopOne(RankingBean userTopOne) {
            this.pkTopOne = userTopOne;
        }
    }
}
