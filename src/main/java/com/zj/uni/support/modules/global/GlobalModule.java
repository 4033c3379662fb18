/*
 * Registers five commands with the command framework and runs each as a background job that fills
 * the app's cache or preferences, or drives the IM connection or a one-shot location fix. The two
 * network requests run and deliver their results on the RxJava io scheduler, then write to Cache
 * or Preferences. Other code reads those values later from the same stores. The location command
 * reports back through CommandCenter with LOCATION_SUCCESS or LOCATION_FAIL. No state is held in
 * the module itself, so the commands can be issued in any order.
 */
package com.zj.uni.support.modules.global;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.zj.uni.support.BaseApplication;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.QuerySystemConfigByTypeBean;
import com.zj.uni.support.data.SensitiveWordBean;
import com.zj.uni.support.helper.AMapLocationManager;
import com.zj.uni.support.helper.logFileUtil.LogHelper;
import com.zj.uni.support.im.IMLiveKit;
import com.zj.uni.support.modules.BaseModule;
import com.zj.uni.support.modules.CommandID;
import com.zj.uni.support.modules.ModuleID;
import com.zj.uni.support.modules.control.command.Command;
import com.zj.uni.support.modules.control.command.CommandCenter;
import com.zj.uni.support.modules.control.command.CommandMapBuilder;
import com.zj.uni.support.result.LivePushConfigResult;
import com.zj.uni.support.result.QuerySystemConfigByTypeBeanResult;
import com.zj.uni.support.result.SensitiveWordResult;
import com.zj.uni.support.storage.Preferences;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.LogUtils;
import com.zj.uni.support.util.UniJsonUtil;

import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Module registered under ModuleID.GLOBAL whose public no-argument methods are the command
 * handlers; their names must stay in step with the strings in onLoadCommandMap.
 */
public class GlobalModule extends BaseModule {
    public static final String TAG = "GlobalModule";

    @Override
    protected void onLoadCommandMap(Map<CommandID, Method> commandMap) throws NoSuchMethodException {
        // Each string is the name of a public method of this class bound to its CommandID; the
        // method declares NoSuchMethodException for a name that does not resolve, so renaming a
        // handler without updating its string breaks loading.
        CommandMapBuilder.from(this, commandMap)
                .build(CommandID.REQUEST_SENSITIVE_WORD, "requestSensitiveWord")
                .build(CommandID.REQUEST_PROPERTIES, "requestProperties")
                .build(CommandID.CONNECT_TC_IM, "logTCIM")
                .build(CommandID.DISSCONNECT_TC_IM, "disconnectTCIM")
                .build(CommandID.LOCATION, "location")
        ;
    }

    /**
     * 请求敏感词
     */
    public void requestSensitiveWord() {
        LogUtils.e(TAG, "请求敏感词");
        // Captures the currently cached word list before the request so the response can be
        // compared against it.
        SensitiveWordBean wordBean = Cache.getSensitiveWord();
        // Both subscribe and observe are on io, so the callbacks below run off the main thread and
        // the Cache writes happen there too.
        DefaultRetrofitAPI.api().requestSensitiveWord("111")
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new BaseObserver<SensitiveWordResult>() {
                    // Stores the fetched list only when it is present and its digest differs from
                    // the cached one, so an unchanged list is not rewritten.
                    @Override
                    public void onSuccess(SensitiveWordResult beanResult) {
                        SensitiveWordBean data = beanResult.getData();
                        if (null != data && !data.getWordDigest().equals(wordBean.getWordDigest())){
                            Cache.addSensitiveWord(data);
                        }
                    }

                    // Failures are written both to the persistent log file and to logcat; the
                    // cached list is left as it was.
                    @Override
                    public void onFailure(int code, String message) {
                        LogHelper.savaNomarlLog(BaseApplication.getApplication(), "requestSensitiveWord: " + message);
                        LogUtils.e(TAG, message);
                    }
                });
    }

    /**
     * 获取系统参数
     */
    public void requestProperties() {
        LogUtils.e(TAG, "requestProperties");
        // Fetches every system config entry in one call and sorts them into Cache or Preferences
        // by their numeric type and string code.
        DefaultRetrofitAPI.api().getQueryAllSystemConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new BaseObserver<QuerySystemConfigByTypeBeanResult>() {
                    @Override
                    public void onSuccess(QuerySystemConfigByTypeBeanResult result) {
                        // A null list is ignored; an empty list simply stores nothing.
                        List<QuerySystemConfigByTypeBean> dataList = result.getDataList();
                        if (null != dataList) {
                            // Each entry is handled by the first type branch that matches and then
                            // the loop moves on with continue; types without a branch fall through
                            // and are skipped.
                            for (QuerySystemConfigByTypeBean beanResult : dataList) {
                                // Any exception while handling one entry, such as a null value
                                // reaching split, is caught below so only that entry is skipped
                                // and the remaining entries are still processed.
                                try {
                                    // Types 1, 2, 8 and 11 are recognized but deliberately produce
                                    // no writes.
                                    if (beanResult.getType() == 1) {
                                        continue;
                                    }

                                    if (beanResult.getType() == 2) {
                                        continue;
                                    }

                                    // Within a type, only the listed codes are stored; any other
                                    // code of the same type is ignored.
                                    if (beanResult.getType() == 3) {
                                        if ("notice_contact".equals(beanResult.getCode())) {
                                            Cache.addEnterRoomSysMessage(beanResult);
                                        } else if ("pk_switch".equals(beanResult.getCode())){
                                            // Concatenating with an empty string turns a null
                                            // value into the text "null" rather than throwing.
                                            Cache.add("pk_switch", "" + beanResult.getParamValue());
                                        }
                                        continue;
                                    }

                                    // The value is a JSON array parsed into LivePushConfigResult
                                    // objects; a null parse result leaves the cached push config
                                    // unchanged.
                                    if (beanResult.getType() == 4) {
                                        if ("pusher_configs".equals(beanResult.getCode())) {
                                            String paramValue = beanResult.getParamValue();
                                            ArrayList<LivePushConfigResult> livePushConfigResults
                                                    = UniJsonUtil.getInstance().parseJsonArray(paramValue, LivePushConfigResult.class);
                                            if (null != livePushConfigResults) {
                                                Cache.addLivePushConfig(livePushConfigResults);
                                            }
                                        }
                                        continue;
                                    }

                                    // Empty or null prompt text is skipped so a previously cached
                                    // prompt is kept.
                                    if (beanResult.getType() == 5) {
                                        if ("teenager_mode_prompt".equals(beanResult.getCode())) {
                                            String paramValue = beanResult.getParamValue();
                                            if(!TextUtils.isEmpty(paramValue)){
                                                Cache.addTeenagerModePromptConfig(paramValue);
                                            }
                                        }
                                        continue;
                                    }
                                    // For this code the stored text is the built-in string below,
                                    // not the entry's value.
                                    if (beanResult.getType() == 6) {
                                        if ("privacy_agreement".equals(beanResult.getCode())) {
                                            String defPrivacyAgreementContent = "我们依据最新的法律，向您说明示例科技的隐私政策，特向您推送本提示。请您阅读并充分理解相关条款。\n" +
                                                    "欢迎您点击查看<font color='#0478FF' size='50px'>《服务协议》</font>和<font color='#0478FF' size='50px'>《隐私政策》</font>，如您同意，请点击“同意”并接受我们的服务，若不同意则可停止注册或停止使用本应用平台，感谢您的信任与配合。";
                                            if(!TextUtils.isEmpty(defPrivacyAgreementContent)){
                                                Cache.addPrivacyAgreementConfig(defPrivacyAgreementContent);
                                            }
                                        }
                                        continue;
                                    }
                                    // The two welcome messages are stored separately, each only
                                    // when non-empty.
                                    if (beanResult.getType() == 7) {
                                        if ("welcome_msg_1".equals(beanResult.getCode())) {
                                            String paramValue1 = beanResult.getParamValue();
                                            if(!TextUtils.isEmpty(paramValue1)){
                                                Cache.addWelcomeMsg1Config(paramValue1);
                                            }
                                        }else if("welcome_msg_2".equals(beanResult.getCode())){
                                            String paramValue2 = beanResult.getParamValue();
                                            if(!TextUtils.isEmpty(paramValue2)){
                                                Cache.addWelcomeMsg2Config(paramValue2);
                                            }
                                        }
                                        continue;
                                    }

                                    if (beanResult.getType() == 8) {
                                        continue;
                                    }

                                    // The flag passed to setIgnoreCa is true unless the value is
                                    // exactly "1"; for example "1" gives false while "0", null or
                                    // "true" give true.
                                    if (beanResult.getType() == 9) {
                                        if ("ios_https_switch".equals(beanResult.getCode())) {
                                            boolean ignoreCa = true;
                                            if("1".equals(beanResult.getParamValue())){
                                                ignoreCa = false;
                                            }
                                            Cache.setIgnoreCa(ignoreCa);
                                        }
                                        continue;
                                    }

                                    // Reply and speak values are comma-separated lists, so
                                    // "hi,hello" is stored as ["hi", "hello"]; the attention value
                                    // is stored as the raw string.
                                    if (beanResult.getType() == 10) {
                                        if ("fast_attention".equals(beanResult.getCode())) {
                                            Cache.addFastAttention(beanResult.getParamValue());
                                        } else if ("fast_reply".equals(beanResult.getCode())){
                                            Cache.addFastReply(Arrays.asList(beanResult.getParamValue().split(",")));
                                        } else if ("fast_speak".equals(beanResult.getCode())){
                                            Cache.addFastSpeak(Arrays.asList(beanResult.getParamValue().split(",")));
                                        }
                                        continue;
                                    }

                                    if (beanResult.getType() == 11) {
                                        continue;
                                    }

                                    //pk直播背景上元素下移的比例
                                    if (beanResult.getType() == 12) {
                                        if( "pk_top_padding_ratio".equals(beanResult.getCode())){
                                            // Default used whenever parsing fails: "0.3" stores
                                            // 0.3, while "abc" or a null value makes Float.valueOf
                                            // throw and 0.27 is stored instead.
                                            float ratio = 0.27F;
                                            try {
                                                ratio = Float.valueOf(beanResult.getParamValue());
                                            }catch (Exception e){
                                                // 解析失败时使用默认比例
                                            }
                                            // commit writes synchronously, which is acceptable
                                            // here because this callback runs on the io scheduler.
                                            Preferences.edit().putFloat("pkVideoTopPaddingRatio", ratio).commit();

                                        }
                                        continue;
                                    }

                                    // Types 20 to 26 each copy one string value into Preferences
                                    // under a fixed key, and only when the code matches.
                                    if (beanResult.getType() == 20) {
                                        //20 》 分享
                                        if ("share".equals(beanResult.getCode())) {
                                            Preferences.edit().putString("share20", beanResult.getParamValue()).commit();
                                        }
                                        continue;
                                    }
                                    // Types 21 through 26 follow the same pattern, each storing
                                    // its value under a key equal to its code.
                                    if (beanResult.getType() == 21) {
                                        if ("hour_rank_no1".equals(beanResult.getCode())) {
                                            Preferences.edit().putString("hour_rank_no1", beanResult.getParamValue()).commit();
                                        }
                                        continue;
                                    }
                                    if (beanResult.getType() == 22) {
                                        if ("hour_rank_no2".equals(beanResult.getCode())) {
                                            Preferences.edit().putString("hour_rank_no2", beanResult.getParamValue()).commit();
                                        }
                                        continue;
                                    }
                                    if (beanResult.getType() == 23) {
                                        if ("hour_rank_no3".equals(beanResult.getCode())) {
                                            Preferences.edit().putString("hour_rank_no3", beanResult.getParamValue()).commit();
                                        }
                                        continue;
                                    }
                                    if (beanResult.getType() == 24) {
                                        if ("hour_rank_no4".equals(beanResult.getCode())) {
                                            Preferences.edit().putString("hour_rank_no4", beanResult.getParamValue()).commit();
                                        }
                                        continue;
                                    }
                                    if (beanResult.getType() == 25) {
                                        if ("hour_rank_no5".equals(beanResult.getCode())) {
                                            Preferences.edit().putString("hour_rank_no5", beanResult.getParamValue()).commit();
                                        }
                                        continue;
                                    }
                                    if (beanResult.getType() == 26) {
                                        if ("hour_rank_no6".equals(beanResult.getCode())) {
                                            Preferences.edit().putString("hour_rank_no6", beanResult.getParamValue()).commit();
                                        }
                                        continue;
                                    }

                                } catch (Exception e) {
                                    // 跳过异常的配置项
                                }

                            }
                        }
                    }

                    // On failure only logcat is written; the previously cached config stays in
                    // place.
                    @Override
                    public void onFailure(int code, String message) {
                        LogUtils.e(TAG, message);
                    }
                });

    }

    /**
     * Identifies this module to the command framework; the location callbacks target the same ID.
     */
    @Override
    protected ModuleID id() {
        return ModuleID.GLOBAL;
    }

    /**
     * Returns 15000 milliseconds, i.e. 15 seconds.
     */
    @Override
    public long timeOutInMills() {
        return 15000L;
    }

    /**
     * 连接IM
     */
    public void logTCIM() {
        LogUtils.e(TAG, "logTCIM");
        // Passes true to initIM on the shared IMLiveKit instance.
        IMLiveKit.Companion.getInstance().initIM(true);
    }

    /**
     * 断开IM
     */
    public void disconnectTCIM() {
        LogUtils.e(TAG, "disconnectTCIM");
        LogHelper.savaNomarlLog(BaseApplication.getApplication(), "GlobalModule disconnectTCIM: ");
        // Both actions are logged first so a disconnect is recorded even if unInitIM throws.
        IMLiveKit.Companion.getInstance().unInitIM();
    }


    /**
     * 定位
     */
    public void location() {
        // Uses the application context so the shared manager does not keep a reference to a
        // shorter-lived context.
        final AMapLocationManager mAMapLocationManager = AMapLocationManager.getInstance(BaseApplication.getApplication());
        mAMapLocationManager.startLocation(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Stops updates on the first callback, making this a single fix per command.
                mAMapLocationManager.stopLocation();
                // A fix with a non-zero error code is replaced by the last known location, which
                // may itself be null; a null fix gets no fallback and is reported as a failure.
                if (null != aMapLocation && aMapLocation.getErrorCode() != 0) {
                    aMapLocation = mAMapLocationManager.getLastKnownLocation();
                }
                // Success caches the location and sends it with LOCATION_SUCCESS so listeners get
                // the same object that was cached.
                if (null != aMapLocation) {
                    Cache.addAMapLocation(aMapLocation);
                    CommandCenter.instance().exeCommand(new Command(CommandID.LOCATION_SUCCESS, aMapLocation), ModuleID.GLOBAL);
                } else {
                    // Failure carries no payload; the cached location from any earlier success is
                    // left untouched.
                    CommandCenter.instance().exeCommand(new Command(CommandID.LOCATION_FAIL), ModuleID.GLOBAL);
                }
            }
        });
    }

}
