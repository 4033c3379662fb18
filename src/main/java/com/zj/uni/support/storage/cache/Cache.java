/*
 * Holds app-wide cached data in two layers. An ObjectCache opened by init over the cache folder
 * holds gift lists, configs, search history and flags. Separate files in the same folder, written
 * with Java serialization, hold the access token, IM sign and user info, and login data is also
 * mirrored into Preferences so getAccessToken and getUserInfo can rebuild it when a file is
 * missing. All state is static; the ObjectCache methods do nothing before init and again after
 * close, and each typed add/get pair shares a key taken from an ObjectCacheID name.
 */
package com.zj.uni.support.storage.cache;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.zj.uni.support.BaseApplication;
import com.zj.uni.support.config.ShowConfig;
import com.zj.uni.support.data.AccessToken;
import com.zj.uni.support.data.QuerySystemConfigByTypeBean;
import com.zj.uni.support.data.SensitiveWordBean;
import com.zj.uni.support.data.UserInfo;
import com.zj.uni.support.helper.logFileUtil.LogHelper;
import com.zj.uni.support.result.DailySignResultBean;
import com.zj.uni.support.result.GiftListResult;
import com.zj.uni.support.result.LivePushConfigResult;
import com.zj.uni.support.result.MedalResult;
import com.zj.uni.support.storage.Preferences;
import com.zj.uni.support.storage.SharedPreferenceKey;
import com.zj.uni.support.util.FileUtils;
import com.zj.uni.support.util.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Cache
 * 对象缓存，以及缓存目录中的对象持久化
 */
public class Cache {

    /**
     * Null until init and again after close; each method that uses it checks for null first, so
     * calls in those periods are silently skipped, and volatile makes a value set on one thread
     * visible to the others.
     */
    private volatile static ObjectCache mObjectCache;
    /**
     * In-memory copy of the login token, filled lazily by getAccessToken and cleared by
     * deleteFromDataDir so the next read reloads it.
     */
    private volatile static AccessToken mAccessToken;

    private volatile static String mTCIMsign;
    private volatile static UserInfo mUserInfo;

    public static void init(Context context) {
        // The cache uses the same folder path that saveToDataDir and getFromDataDir use for their
        // files.
        Cache.mObjectCache = ObjectCache.open(0.05f, ShowConfig.getCacheFolderPath());
    }

    public static Object get(String key) {
        return get(key, null);
    }

    public static <T> T get(String key, T defValue) {
        try {
            if (mObjectCache != null) {
                return mObjectCache.get(key, defValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }



    /**
     * Maps the gift type to its cache key: 0 to GIFT_LIST, 1 to GUARD_GIFT_LIST, 2 to
     * GOLD_GIFT_LIST, 3 to PACK_GIFT_LIST; any other type gives null without a lookup. addGiftList
     * uses the same mapping, so the two switches must change together.
     */
    public static GiftListResult getGiftList(int giftType){
        GiftListResult result;
        switch (giftType) {
            case 1:
                result=getResult(ObjectCacheID.GUARD_GIFT_LIST.name(),null);
                break;
            case 0:
                result=getResult(ObjectCacheID.GIFT_LIST.name(),null);
                break;
            case 3:
                result=getResult(ObjectCacheID.PACK_GIFT_LIST.name(),null);
                break;
            case 2:
                result=getResult(ObjectCacheID.GOLD_GIFT_LIST.name(),null);
                break;
            default:
                result=null;
                break;
        }
        return result;
    }

    public static void addGiftList(GiftListResult result){
        if (mObjectCache != null) {
            // A gift type outside 0 to 3 matches no case, and nothing is stored.
            switch (result.getGiftType()) {
                case 1:
                    mObjectCache.add(ObjectCacheID.GUARD_GIFT_LIST.name(), result);
                    break;
                case 0:
                    mObjectCache.add(ObjectCacheID.GIFT_LIST.name(), result);
                    break;
                case 3:
                    mObjectCache.add(ObjectCacheID.PACK_GIFT_LIST.name(), result);
                    break;
                case 2:
                    mObjectCache.add(ObjectCacheID.GOLD_GIFT_LIST.name(), result);
                    break;

            }


        }
    }

    public static void addLivePushConfig(List<LivePushConfigResult> result){
        if (mObjectCache != null) {

            mObjectCache.add(ObjectCacheID.LIVE_PUSH_CONFIG.name(), result);


        }
    }

    public static List<LivePushConfigResult> getLivePushConfig(){
        List<LivePushConfigResult> result=getResult(ObjectCacheID.LIVE_PUSH_CONFIG.name(),null);
        return result;
    }

    public static void addTeenagerModePromptConfig(String string){
        if (mObjectCache != null) {

            mObjectCache.add(ObjectCacheID.TEENAGER_MODE_PROMPT.name(), string);


        }
    }

    public static String getTeenagerModePromptConfig(){
        String result=getResult(ObjectCacheID.TEENAGER_MODE_PROMPT.name(),null);
        return result;
    }

    public static void addPrivacyAgreementConfig(String string){
        if (mObjectCache != null) {

            mObjectCache.add(ObjectCacheID.PRIVACY_AGREEMENT.name(), string);


        }
    }

    public static String getPrivacyAgreementConfig(){
        String result=getResult(ObjectCacheID.PRIVACY_AGREEMENT.name(),null);
        return result;
    }

    public static void addWelcomeMsg1Config(String string){
        if (mObjectCache != null) {

            mObjectCache.add(ObjectCacheID.WELCOME_MSG_1.name(), string);


        }
    }

    public static String getWelcomeMsg1Config(){
        String result=getResult(ObjectCacheID.WELCOME_MSG_1.name(),null);
        return result;
    }

    public static void addWelcomeMsg2Config(String string){
        if (mObjectCache != null) {

            mObjectCache.add(ObjectCacheID.WELCOME_MSG_2.name(), string);


        }
    }

    public static String getWelcomeMsg2Config(){
        String result=getResult(ObjectCacheID.WELCOME_MSG_2.name(),null);
        return result;
    }


    public static void addEnterRoomSysMessage(QuerySystemConfigByTypeBean result){
        if (mObjectCache != null) {
            mObjectCache.add(ObjectCacheID.ENTER_ROOM_SYSTEM_MESSAGE.name(), result);
        }
    }

    public static QuerySystemConfigByTypeBean getEnterRoomSysMessage(){
        QuerySystemConfigByTypeBean result=getResult(ObjectCacheID.ENTER_ROOM_SYSTEM_MESSAGE.name(),null);
        return result;
    }



    /**
     * The caller supplies the key, so each watched item keeps its own time; the long is boxed to a
     * Long when stored.
     */
    public static void addWatchLiveTime(String key,long time){
        if (mObjectCache != null) {
            mObjectCache.add(key, time);
        }
    }

    public static long getWatchLiveTime(String key){
        Object object=getResult(key,null);
        // Returns 0 both when nothing is stored and when the stored value is not a Long.
        if(!(object instanceof Long)){
            return 0;
        }
        return (Long)object;
    }

    /**
     * 10L * 365L * 24L * 60L * 60L * 1000L is 315,360,000,000 ms; the L suffixes keep the product
     * in long arithmetic, since in int it would overflow past 2,147,483,647.
     */
    public static void add(String key, Object result) {
        //保存时间为10年
        add(key, result,10L * 365L * 24L * 60L * 60L * 1000L);
    }


    /**
     * saveTime is in the same unit as the ten-year value passed by the overload above.
     */
    public static void add(String key, Object result, long saveTime) {
        if (mObjectCache != null) {
            mObjectCache.add(key, result,saveTime);
        }
    }

    public static void save(ObjectCacheID objectCacheID) {
        if (mObjectCache != null) {
            mObjectCache.save(objectCacheID.name());
        }
    }

    /**
     * A null ID is rejected with IllegalArgumentException before name() is called on it.
     */
    public static boolean contain(ObjectCacheID objectCacheID) {
        if (objectCacheID == null) {
            throw new IllegalArgumentException("method contain : objectCacheID: " + objectCacheID + " cannot be null!");
        }
        return contain(objectCacheID.name());
    }

    public static boolean contain(String id) {
        if (mObjectCache != null) {
            return mObjectCache.contain(id);
        }
        return false;
    }

    public static long getLastCacheTime(ObjectCacheID objectCacheID) {
        return getLastCacheTime(objectCacheID.name());
    }

    /**
     * Returns 0 when the cache is not open.
     */
    public static long getLastCacheTime(String key) {
        if (mObjectCache != null) {
            return mObjectCache.getLastCacheTime(key);
        }
        return 0;
    }

    /**
     * Returns whatever ObjectCache.get gives for the key and default. If the cache is not open or
     * get throws, null comes back instead, which is why isIgnoreCa and isGetGroupHistory test for
     * null. The cast to T is unchecked, so a stored value of another type fails with
     * ClassCastException at the caller's assignment, outside this try.
     */
    public static <T> T getResult(String key, T defValue) {
        try {
            if (mObjectCache != null) {
                return mObjectCache.get(key, defValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取access_token
     */
    public static AccessToken getAccessToken() {
        // Looks the token up in three steps: the memory copy, then the ACCESS_TOKEN file, then
        // Preferences.
        try {
            if (mAccessToken == null) {
                mAccessToken  = (AccessToken) getFromDataDir(ObjectCacheID.ACCESS_TOKEN.name(), null);
            }
            // 文件中没有时从 Preferences 中恢复
            if (mAccessToken == null) {
                // The rebuilt token takes its user ID and token string from the keys written by
                // addAccessToken; with nothing saved it holds the defaults passed here, and it
                // stays in mAccessToken, so later calls skip the file.
                mAccessToken = new AccessToken();
                mAccessToken.setUserId(Preferences.getLong(SharedPreferenceKey.USER_ID_KEY,0l));
                mAccessToken.setAccessToken(Preferences.getString(SharedPreferenceKey.USER_TOKEN_KEY,""));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mAccessToken;
    }

    /**
     * Writes the token to memory, Preferences and the ACCESS_TOKEN file, so both fallbacks in
     * getAccessToken find the same values; accessToken must not be null, because its fields are
     * read for the log and for the preferences.
     */
    public static void addAccessToken(AccessToken accessToken) {
        mAccessToken = accessToken;
        LogHelper.savaNomarlLog(BaseApplication.getApplication(),"addAccessToken: userId " + mAccessToken.getUserId());
        Preferences.edit().putLong(SharedPreferenceKey.USER_ID_KEY,accessToken.getUserId()).commit();
        Preferences.edit().putString(SharedPreferenceKey.USER_TOKEN_KEY,accessToken.getAccessToken()).commit();
        saveToDataDir(ObjectCacheID.ACCESS_TOKEN.name(), mAccessToken);
    }
    /**
     * Reads the IM sign from its file only while the memory copy is null; if the file is missing,
     * the field stays null and the file is tried again on the next call.
     */
    public static String getTCIMsign() {
        if (mTCIMsign == null) {
            mTCIMsign =  (String) getFromDataDir(ObjectCacheID.ACCESS_IM_SIGN.name(), null);
        }
        return mTCIMsign;
    }

    public static void addTCIMsign(String tlsSign) {
        mTCIMsign= tlsSign;
        saveToDataDir(ObjectCacheID.ACCESS_IM_SIGN.name(), mTCIMsign);
    }
    /**
     * Also stores the user ID under the preference key that getAccessToken and getUserInfo fall
     * back on.
     */
    public static void addUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
        saveToDataDir(ObjectCacheID.USER_INFO.name(), mUserInfo);
        Preferences.edit().putLong(SharedPreferenceKey.USER_ID_KEY,userInfo.getUserId()).commit();
    }
    /**
     * Rewrites the USER_INFO file from getUserInfo, so changes made to the returned object in
     * memory reach the file.
     */
    public static void saveUserInfo(){
        saveToDataDir(ObjectCacheID.USER_INFO.name(), getUserInfo());
    }

    public static void addAMapLocation(AMapLocation result) {
        if (mObjectCache != null) {
             mObjectCache.add(ObjectCacheID.USER_INFO.name(), result);
        }
    }
    public static AMapLocation getAMapLocation(){
        return getResult(ObjectCacheID.USER_INFO.name(),null);
    }
    public static void addCurrentSignRecord(DailySignResultBean result) {
        if (mObjectCache != null) {
            mObjectCache.add(ObjectCacheID.SIGN_RECORD.name(), result);
        }
    }
    public static DailySignResultBean getCurrentSignRecord(){
        // The try also covers the cast of the stored value to DailySignResultBean, so a value of
        // another type yields null instead of a ClassCastException.
        try {
            return getResult(ObjectCacheID.SIGN_RECORD.name(), null);
        }catch (Exception e){
            return null;
        }
    }


    /**
     * 获取用户信息
     */
    public static UserInfo getUserInfo() {
        // Same order as getAccessToken; the instanceof check discards a file holding another type
        // instead of failing on a cast.
        if (mUserInfo == null) {
            Object obj=getFromDataDir(ObjectCacheID.USER_INFO.name(),null);
            if(obj instanceof  UserInfo){
                mUserInfo =(UserInfo) obj;
            }
        }
        if (mUserInfo == null) {
            mUserInfo = new UserInfo();
            // Only a positive stored ID is copied; otherwise the fresh UserInfo keeps its own
            // default, so callers get an empty object rather than null when nothing is saved.
            if(Preferences.getLong(SharedPreferenceKey.USER_ID_KEY,0l)>0) {
                mUserInfo.setUserId(Preferences.getLong(SharedPreferenceKey.USER_ID_KEY,0l));
            }
        }
        return mUserInfo;
    }

    public static void delete(ObjectCacheID objectCacheID) {
        delete(objectCacheID.name());
    }

    /**
     * Removes the key from the ObjectCache only when the cache is open and the key is non-empty,
     * then always tries to delete the data-dir file of the same name, which also resets the
     * matching memory copy.
     */
    public static void delete(String key) {
        if (mObjectCache != null && !TextUtils.isEmpty(key)) {
            mObjectCache.delete(key);
        }
        deleteFromDataDir(key);
    }

    /**
     * Only the ObjectCache is cleared; the data-dir files and the memory copies of token, sign and
     * user info remain.
     */
    public static void clear() {
        if (mObjectCache != null) {
            mObjectCache.clear();
        }
    }

    /**
     * 删除缓存目录中指定 key 的文件，并清空对应的内存对象
     *
     * @param key
     */
    private static void deleteFromDataDir(String key) {
        try {
            // The file is named after the key itself, as in saveToDataDir and getFromDataDir.
            FileUtils.delete(ShowConfig.getCacheFolderPath() + File.separator + key);
            if (ObjectCacheID.ACCESS_TOKEN.name().equals(key)) {
                mAccessToken = null;
            } else if (ObjectCacheID.USER_INFO.name().equals(key)) {
                mUserInfo = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Serializes entity into a file named after the key, truncating any earlier content. Errors,
     * including NotSerializableException for a non-Serializable entity, are only printed, so the
     * caller cannot tell that a save failed.
     */
    private static void saveToDataDir(String key, Object entity) {
        FileOutputStream fileOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(new File(ShowConfig.getCacheFolderPath() + File.separator + key));
            objectOutputStream = new ObjectOutputStream(fileOutputStream);
            objectOutputStream.writeObject(entity);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (objectOutputStream != null) {
                    objectOutputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the deserialized object, or defaultObject when the file is missing, unreadable or
     * holds null; the cast to T is unchecked, so a wrong type surfaces at the caller.
     */
    private static <T> T getFromDataDir(String key, T defaultObject) {
        FileInputStream fileInputStream = null;
        ObjectInputStream objectInputStream = null;
        Object result = null;
        try {
            fileInputStream = new FileInputStream(new File(ShowConfig.getCacheFolderPath() + File.separator + key));
            objectInputStream = new ObjectInputStream(fileInputStream);
            result = objectInputStream.readObject();
        } catch (Exception e) {
            // A missing file arrives here as FileNotFoundException and is only logged together
            // with the key.
            LogUtils.e("Cache",e.getMessage() + ">>" + key);
        } finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
                if (objectInputStream != null) {
                    objectInputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (result != null) {
            return (T) result;
        }
        return defaultObject;
    }

    public static void notifyMemoryLow() {
        if (mObjectCache != null) {
            mObjectCache.notifyMemoryLow();
        }
    }

    public static void close() {
        if (mObjectCache != null) {
            mObjectCache.close();
            mObjectCache = null;
        }
    }



    public static void addMedalUrlList(MedalResult result) {
        if(mObjectCache != null) {
            mObjectCache.add(ObjectCacheID.MEDAL_ICON.name(),result);
        }
    }
    public static MedalResult getMedalUrlList(){
        return getResult(ObjectCacheID.MEDAL_ICON.name(),null);
    }

    public static void clearSearchList(){
        if(mObjectCache != null) {
            mObjectCache.delete(ObjectCacheID.SEARCH_RECORD.name());
        }
    }
    /**
     * Keeps the newest search first and at most ten entries. With ten entries a to j, adding k
     * inserts it at index 0, making eleven, and remove(10) drops j; adding an existing c moves it
     * to the front without changing the size. getSearchList may run up to three times here, each a
     * separate cache lookup.
     */
    public static void addSearchStringToList(String addS) {
        List<String> list;
        if(getSearchList() != null && getSearchList().size() != 0){
            list = getSearchList();
        }else{
            list = new ArrayList<>();
        }

        // contains and remove compare by equals, so a repeat is matched by its string content; the
        // list from getSearchList is changed in place and then stored back.
        if (!list.contains(addS)) { // 先查询搜索记录中是否存在该关键字的记录。
            list.add(0,addS);//添加到集合头部
            if (list.size() > 10) {
                list.remove(10);//移除尾部元素。
            }
        } else {//如果包含
            list.remove(addS); // 如果有就先把原来的记录删除
            list.add(0, addS);// 再重新添加到集合的头部
        }
        if(mObjectCache != null) {
            mObjectCache.add(ObjectCacheID.SEARCH_RECORD.name(),list);
        }
    }

    /**
     * Returns null when no search was saved or the cache is not open.
     */
    public static List<String> getSearchList(){
      return getResult(ObjectCacheID.SEARCH_RECORD.name(),null);
    }
    public static SensitiveWordBean getSensitiveWord(){
        return getResult(ObjectCacheID.SENSITIVE_WORD.name(), new SensitiveWordBean("", null));
    }

    public static void addSensitiveWord(SensitiveWordBean result){
        if(mObjectCache != null) {
            mObjectCache.add(ObjectCacheID.SENSITIVE_WORD.name(),result);
        }
    }

    /**
     * Defaults to false, and a null from getResult also counts as false.
     */
    public static boolean isIgnoreCa(){
       Object data = getResult(ObjectCacheID.HTTPS_IGNORE_CA.name(), false);
       if(data == null){
           return false;
       }
       return (boolean) data;
    }
    public static void setIgnoreCa(boolean ignore){
        if(mObjectCache != null) {
            mObjectCache.add(ObjectCacheID.HTTPS_IGNORE_CA.name(),ignore);
        }
    }



    public static String getFastAttention(){
        return getResult(ObjectCacheID.FAST_ATTENTION.name(), "关注主播不再迷路");

    }
    public static void addFastAttention(String addS) {
        if (mObjectCache != null) {
            mObjectCache.add(ObjectCacheID.FAST_ATTENTION.name(), addS);
        }
    }


    public static List<String> getFastReply(){
        // Arrays.asList gives a fixed-size list, so a caller that receives this default cannot add
        // or remove items.
        return  getResult(ObjectCacheID.FAST_REPLY.name(), Arrays.asList("嗨咯！来聊聊吧"));

    }
    public static void addFastReply(List<String> replyList) {
        if (mObjectCache != null) {
            mObjectCache.add(ObjectCacheID.FAST_REPLY.name(), replyList);
        }
    }


    public static List<String> getFastSpeak(){
        return  getResult(ObjectCacheID.FAST_SPEAK.name(), null);

    }
    public static void addFastSpeak(List<String> replyList) {
        if (mObjectCache != null) {
            mObjectCache.add(ObjectCacheID.FAST_SPEAK.name(), replyList);
        }
    }

    /**
     * Defaults to true when nothing is stored, but a null from getResult, as when the cache is not
     * open, gives false.
     */
    public static boolean isGetGroupHistory(){
        Object data = getResult(ObjectCacheID.GET_GROUP_HISTORY.name(), true);
        if(data == null){
            return false;
        }
        return (boolean) data;
    }
    public static void setGetGroupHistory(boolean bo){
        if(mObjectCache != null) {
            mObjectCache.add(ObjectCacheID.GET_GROUP_HISTORY.name(), bo);
        }
    }



}
