/*
 * Pins rules that screens and network code share: LevelUtils thresholds per level,
 * SecurityUtils.MD5 hex output, the FeibonaqiUtils sequence, and RetryWithDelay's retry count and
 * pause. The level test also recomputes the grade-page progress percentage. The retry test wraps
 * its source in Observable.defer, so each resubscription counts as one attempt.
 */
package com.zj.uni.support.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zj.uni.utils.LevelUtils;
import com.zj.uni.utils.RetryWithDelay;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;

import org.junit.Test;

/**
 * Level from experience, the MD5 used by the request sign, the Fibonacci retry delays and the
 * fixed-delay retry of RetryWithDelay.
 */
public class UtilRulesTest {

    @Test
    public void levelThresholds() {
        // getUserExpByLevel is where a level starts and getUserNextExpByLevel where the next
        // begins; at level 12 that is 7800 to 9100, a span of 1300.
        assertEquals(0, LevelUtils.getUserExpByLevel(0));
        assertEquals(100, LevelUtils.getUserNextExpByLevel(0));
        assertEquals(7800, LevelUtils.getUserExpByLevel(12));
        assertEquals(9100, LevelUtils.getUserNextExpByLevel(12));
        assertEquals(200, LevelUtils.getAnchorExpByLevel(1));
        assertEquals(15600, LevelUtils.getAnchorExpByLevel(12));
        // progress the grade page shows for 8450 exp at level 12: (8450-7800)*100/(9100-7800)
        long exp = 8450;
        // (8450 - 7800) * 100 / 1300 = 50, using long division, so a partial percent is truncated.
        assertEquals(50, (exp - LevelUtils.getUserExpByLevel(12)) * 100
                / (LevelUtils.getUserNextExpByLevel(12) - LevelUtils.getUserExpByLevel(12)));
        // 120 is the cap: nothing more to earn
        assertEquals(726000, LevelUtils.getUserNextExpByLevel(119));
        assertEquals(1452000, LevelUtils.getAnchorExpByLevel(120));
        assertEquals(LevelUtils.getUserExpByLevel(120), LevelUtils.getUserNextExpByLevel(120));
        // Below the cap every span is positive, so the progress division above has a non-zero
        // divisor for levels 0 to 119.
        for (int level = 0; level < 120; level++) {
            assertTrue(LevelUtils.getUserNextExpByLevel(level) > LevelUtils.getUserExpByLevel(level));
        }
    }

    @Test
    public void md5OfTheSign() {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", SecurityUtils.MD5.stringToMD5Hex(""));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", SecurityUtils.MD5.get32MD5String("abc"));
        assertEquals("a7bac2239fcdcb3a067903d8077c4a07", SecurityUtils.MD5.stringToMD5Hex("中文"));
        // The 16-digit form is digits 8 to 23 of the 32-digit form, as the two "abc" results show.
        assertEquals("3cd24fb0d6963f7d", SecurityUtils.MD5.get16MD5String("abc"));
        // DefaultRetrofitAPI signs time + sorted "key:value" pairs + time + secret
        String time = "1700000000000";
        // The same layout DefaultRetrofitAPIHeadersTest checks on a live request, here with fixed
        // input so the digest is a constant.
        String sign = SecurityUtils.MD5.stringToMD5Hex(String.format("%s%s%s%s", time, "a:1b:2", time, "YOUR_APP_SECRET"));
        assertEquals("9cf49c1056d8cb81d5d22295d20431dc", sign);
    }

    @Test
    public void fibonacciRetryDelays() {
        int[] delays = new int[10];
        // the IM join and login retries use counters 2..11
        for (int n = 2; n <= 11; n++) {
            // fibonacciNormal(0) is 0 and (1) is 1, so counter 2 is the first delay of 1 and
            // counter 11 gives 89.
            delays[n - 2] = FeibonaqiUtils.fibonacciNormal(n);
        }
        assertArrayEquals(new int[]{1, 2, 3, 5, 8, 13, 21, 34, 55, 89}, delays);
        assertEquals(1, FeibonaqiUtils.fibonacciNormal(1));
        assertEquals(0, FeibonaqiUtils.fibonacciNormal(0));
    }

    @Test
    public void retryWithDelay() {
        AtomicInteger attempts = new AtomicInteger();
        Observable<String> alwaysFails = Observable.defer(() -> {
            attempts.incrementAndGet();
            return Observable.<String>error(new IOException("down"));
        });
        long start = System.currentTimeMillis();
        try {
            // Two retries 50 ms apart make three subscriptions and at least 100 ms; blockingFirst
            // then rethrows the IOException wrapped in a RuntimeException.
            alwaysFails.retryWhen(new RetryWithDelay(2, 50)).blockingFirst();
            fail("the last error should reach the subscriber");
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof IOException);
        }
        assertEquals(3, attempts.get());
        assertTrue(System.currentTimeMillis() - start >= 100);

        AtomicInteger tries = new AtomicInteger();
        // Fails twice and then emits; five retries are allowed, so the third attempt succeeds and
        // no more are made.
        String result = Observable.defer(() -> tries.incrementAndGet() < 3
                ? Observable.<String>error(new IOException("down")) : Observable.just("ok"))
                .retryWhen(new RetryWithDelay(5, 10))
                .blockingFirst();
        assertEquals("ok", result);
        assertEquals(3, tries.get());
    }
}
