package com.zj.uni.utils;

/**
 * 等级与经验。等级 0-120（120 为满级），到达第 n 级需要的累计经验为 100 x n x n，
 * 财富等级（用户）与主播等级用同一规则：1 级 100，10 级 10000，120 级 1440000。
 */
public class LevelUtils {

    public static final int MAX_LEVEL = 120;

    private static long expOfLevel(int level) {
        int n = Math.max(0, Math.min(level, MAX_LEVEL));
        return 100L * n * n;
    }

    /** 到达 level 级需要的累计经验 */
    public static long getUserExpByLevel(int level) {
        return expOfLevel(level);
    }

    /** 升到下一级需要的累计经验；满级时与本级相同 */
    public static long getUserNextExpByLevel(int level) {
        return expOfLevel(level + 1);
    }

    public static long getAnchorExpByLevel(int level) {
        return expOfLevel(level);
    }

    public static long getAnchorNextExpByLevel(int level) {
        return expOfLevel(level + 1);
    }
}
