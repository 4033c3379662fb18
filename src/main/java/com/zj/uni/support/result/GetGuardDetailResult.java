/*
 * Response bean whose data is a list of guard options, each with a type, a name and a price in
 * diamonds; the price is a long.
 */
package com.zj.uni.support.result;

import java.util.List;

/**
 * 可开通的守护：每项为守护类型（1~3）、名称与价格（钻石）。
 */
public class GetGuardDetailResult extends BaseResult {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private int type;
        private String name;
        private long fee;

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public long getFee() {
            return fee;
        }
    }
}
