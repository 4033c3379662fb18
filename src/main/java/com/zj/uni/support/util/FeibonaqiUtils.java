/*
 * Computes Fibonacci terms iteratively for retry back-off.
 */
package com.zj.uni.support.util;

/**
 * 斐波那契数列，用作重试的退避间隔（秒）。
 */
public class FeibonaqiUtils {

    /**
     * 第 n 项：F(1) = F(2) = 1，F(n) = F(n-1) + F(n-2)；n 小于 1 时为 0。
     * 重试计数在 2..11 之间时依次得到 1, 2, 3, 5, 8, 13, 21, 34, 55, 89。
     */
    public static int fibonacciNormal(int n) {
        if (n < 1) {
            return 0;
        }
        int prev = 0;
        int current = 1;
        // Runs n - 1 times, sliding (prev, current): for n = 3 it goes (0,1) -> (1,1) -> (1,2) and
        // returns 2; n = 1 skips the loop and returns 1.
        for (int i = 1; i < n; i++) {
            int next = prev + current;
            prev = current;
            current = next;
        }
        return current;
    }
}
