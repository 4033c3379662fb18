/*
 * Turns a level into the cumulative experience it takes, through one shared helper that clamps the
 * level and then applies the step formula. The user methods pass step 50 and the anchor methods
 * pass step 100.
 */
package com.zj.uni.utils;

/**
 * 等级与经验。等级 0-120（120 为满级）。到达第 n 级需要的累计经验：
 * 财富等级（用户）50 x n x (n+1)，主播等级 100 x n x (n+1)，与等级说明页列出的 rich_level / anchor_level 一致。
 */
public class LevelUtils {

    public static final int MAX_LEVEL = 120;

    private static long expOfLevel(int level, long step) {
        // Clamping makes any level above the cap cost the same as MAX_LEVEL, so 130 gives 50 × 120
        // × 121 = 726000 for a user, and any negative level costs 0.
        long n = Math.max(0, Math.min(level, MAX_LEVEL));
        return step * n * (n + 1);
    }

    /** 到达 level 级需要的累计经验 */
    public static long getUserExpByLevel(int level) {
        return expOfLevel(level, 50);
    }

    /** 升到下一级需要的累计经验；满级时与本级相同 */
    public static long getUserNextExpByLevel(int level) {
        // A level-3 user needs 50 × 3 × 4 = 600 to reach that level and 50 × 4 × 5 = 1000 for the
        // next one.
        return expOfLevel(level + 1, 50);
    }

    public static long getAnchorExpByLevel(int level) {
        return expOfLevel(level, 100);
    }

    public static long getAnchorNextExpByLevel(int level) {
        return expOfLevel(level + 1, 100);
    }
}
