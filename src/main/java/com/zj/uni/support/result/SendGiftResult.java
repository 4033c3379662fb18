/*
 * Gift-send result whose DataResult payload is the nested Balance class, which holds four long
 * amounts.
 */
package com.zj.uni.support.result;

import java.io.Serializable;

/**
 * 赠送礼物返回
 *
 */
public class SendGiftResult extends DataResult<SendGiftResult.Balance>   {


    /**
     * Declared as a non-static inner class, so each Balance instance belongs to an enclosing
     * SendGiftResult.
     */
    public class Balance implements Serializable {

        /**
         * Public fields with matching getters and no setters; each is 0 until assigned.
         */
        public long balance;
        public long gold;
        public long winSmallKucoin;
        public long winLargeKucoin;

        public long getBalance() {
            return balance;
        }

        public long getGold() {
            return gold;
        }

        public long getWinSmallKucoin() {
            return winSmallKucoin;
        }

        public long getWinLargeKucoin() {
            return winLargeKucoin;
        }
    }

}
