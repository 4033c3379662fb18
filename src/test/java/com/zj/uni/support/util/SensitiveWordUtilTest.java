/*
 * Seeds the Cache with a word list under a digest, then checks SensitiveWordUtil against it. Each
 * matched character becomes "*", the longest match wins, Latin case is ignored, and text with no
 * match comes back unchanged while null stays null. Storing a list under a new digest must make
 * getInstance() filter by the new words only.
 */
package com.zj.uni.support.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zj.uni.support.data.SensitiveWordBean;
import com.zj.uni.support.storage.cache.Cache;

import java.util.Arrays;

import org.junit.Test;

/**
 * The word list GlobalModule stores in the Cache drives the filter; a new digest replaces it.
 */
public class SensitiveWordUtilTest {

    @Test
    public void filtersTheCachedList() {
        Cache.init(null);
        // The blank entry must not mask the space in "FUCK you", which comes back as "**** you".
        Cache.addSensitiveWord(new SensitiveWordBean("v1", Arrays.asList("坏蛋", "坏蛋头", "Fuck", " ")));

        SensitiveWordUtil filter = SensitiveWordUtil.getInstance();
        // "坏蛋头" becomes three stars, not two plus a kept "头", so the longer word wins over its
        // prefix "坏蛋".
        assertEquals("你是***吗", filter.replace("你是坏蛋头吗"));
        assertEquals("**和**", filter.replace("坏蛋和坏蛋"));
        assertEquals("**** you", filter.replace("FUCK you"));
        assertEquals("好人", filter.replace("好人"));
        assertNull(filter.replace(null));
        assertTrue(filter.isSensitiveWord("大坏蛋"));
        // "坏人" shares only its first character with a listed word, so it does not match.
        assertFalse(filter.isSensitiveWord("坏人"));
        assertFalse(filter.isSensitiveWord(""));

        // the server sent a new list (new digest): the old words no longer match
        Cache.addSensitiveWord(new SensitiveWordBean("v2", Arrays.asList("好人")));
        assertTrue(SensitiveWordUtil.getInstance().isSensitiveWord("好人"));
        assertEquals("坏蛋", SensitiveWordUtil.getInstance().replace("坏蛋"));
    }
}
