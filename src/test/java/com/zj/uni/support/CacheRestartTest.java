/*
 * Checks that the login token, the user and cached settings are still there after a simulated
 * process restart. The simulation clears Cache's in-memory objects by reflection, then closes and
 * reopens the cache. Tests also cover a token file deleted on disk, which must come back from
 * preferences, and an entry deleted before the restart, which must stay gone. Each test logs in
 * first and deletes the token and user afterwards.
 */
package com.zj.uni.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.zj.uni.support.config.ShowConfig;
import com.zj.uni.support.data.AccessToken;
import com.zj.uni.support.data.UserInfo;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.storage.cache.ObjectCacheID;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;

/** The login (token and user) and cached settings survive a restart of the process. */
@RunWith(RobolectricTestRunner.class)
@Config(application = InfraTestApp.class)
public class CacheRestartTest {

    /** What a new process has: no objects in memory, the cache opened again at start. */
    private static void restart() throws Exception {
        // These static fields are set to null by reflection, so every later read must come from
        // storage rather than memory.
        for (String name : new String[]{"mAccessToken", "mUserInfo", "mTCIMsign"}) {
            Field field = Cache.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        // Closing before init makes the cache open its storage again, as at process start.
        Cache.close();
        Cache.init(RuntimeEnvironment.getApplication());
    }

    private static void login(long userId, String token, String nickName) {
        AccessToken accessToken = new AccessToken();
        accessToken.setUserId(userId);
        accessToken.setAccessToken(token);
        Cache.addAccessToken(accessToken);
        // as the server sends it
        Cache.addUserInfo(new Gson().fromJson(
                "{\"userId\":" + userId + ",\"nickName\":\"" + nickName + "\"}", UserInfo.class));
    }

    @After
    public void logout() {
        // Removing the token and user after each test keeps one test's login from showing up in
        // the next.
        Cache.delete(ObjectCacheID.ACCESS_TOKEN);
        Cache.delete(ObjectCacheID.USER_INFO);
    }

    @Test
    public void tokenUserAndSettingsSurviveRestart() throws Exception {
        login(42, "tok-42", "Ann");
        Cache.add("canVibrate", false);

        restart();

        assertEquals(42, Cache.getAccessToken().getUserId());
        assertEquals("tok-42", Cache.getAccessToken().getAccessToken());
        assertEquals(42, Cache.getUserInfo().getUserId());
        assertEquals("Ann", Cache.getUserInfo().getNickName());
        assertEquals(Boolean.FALSE, Cache.get("canVibrate"));
    }

    @Test
    public void lostTokenFileIsRebuiltFromPreferences() throws Exception {
        login(43, "tok-43", "Bob");
        // Only the token's file in the cache folder is deleted. The restart must still produce the
        // token, which then has to come from preferences.
        new File(ShowConfig.getCacheFolderPath(), ObjectCacheID.ACCESS_TOKEN.name()).delete();

        restart();

        assertEquals(43, Cache.getAccessToken().getUserId());
        assertEquals("tok-43", Cache.getAccessToken().getAccessToken());
    }

    @Test
    public void deletedTokenStaysGoneAfterRestart() throws Exception {
        login(44, "tok-44", "Cy");
        Cache.add(ObjectCacheID.SEARCH_RECORD.name(), "x");
        // The entry is added and then deleted before the restart, so neither the read nor contain
        // may find it afterwards.
        Cache.delete(ObjectCacheID.SEARCH_RECORD);

        restart();

        assertNull(Cache.get(ObjectCacheID.SEARCH_RECORD.name()));
        assertFalse(Cache.contain(ObjectCacheID.SEARCH_RECORD));
    }
}
