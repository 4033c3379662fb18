/*
 * Application setup that runs only in the app's main process. It fills shared environment
 * parameters from build constants and runs base-class setup. It then starts, in this order, the
 * ZegoLiveRoom SDK context, WeChat API registration, crash handling, Getui push, the X5 web core,
 * beauty rendering with an HTTP response cache, an RxJava global error handler and Fresco.
 * exitProcess tears down IM, both Retrofit clients and location. Helper methods read process names
 * from /proc and reach platform classes through reflection.
 */
package com.zj.uni;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.faceunity.nama.FURenderer;
import com.igexin.sdk.PushManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.QbSdk;
import com.zego.support.api.ZGAppSupportHelper;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLogHookCallback;
import com.zj.uni.service.GeTuiIntentService;
import com.zj.uni.service.GeTuiPushService;
import com.zj.uni.support.BaseApplication;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.TrustRetrofitAPI;
import com.zj.uni.support.config.ShowConfig;
import com.zj.uni.support.config.keyConfig;
import com.zj.uni.support.helper.AMapLocationManager;
import com.zj.uni.support.helper.crash.UploadCrashHandler;
import com.zj.uni.support.helper.logFileUtil.LogHelper;
import com.zj.uni.support.im.IMLiveKit;
import com.zj.uni.support.task.TaskScheduler;
import com.zj.uni.support.util.CommonUtil;
import com.zj.uni.support.util.EnvironmentUtils;
import com.zj.uni.support.util.LogUtils;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MyApplication extends BaseApplication {

    public static ZGAppSupportHelper zgAppSupportApi;


    @Override
    public void onCreate() {
        //只在主进程中初始化
        if (!CommonUtil.getCurProcessName(this).equals(this.getPackageName())) {
            return;
        }
        // The empty-package-name check keeps EnvironmentUtils from being set up twice. The
        // parameters, such as version_name "1.2.5" and version_code 125, are stored before
        // super.onCreate(), so they are in place when the base setup runs.
        if(TextUtils.isEmpty(EnvironmentUtils.getPackageName())){
            EnvironmentUtils.init(this);
            EnvironmentUtils.GeneralParameters.parameters().put("version_name",BuildConfig.VERSION_NAME);
            EnvironmentUtils.GeneralParameters.parameters().put("version_code",BuildConfig.VERSION_CODE);
            EnvironmentUtils.GeneralParameters.parameters().put("print_url", BuildConfig.ENABLE_PRINT_URL);
            EnvironmentUtils.GeneralParameters.parameters().put("test_mode",BuildConfig.ENABLE_TEST_MODE);
            EnvironmentUtils.GeneralParameters.parameters().put("print_log",BuildConfig.ENABLE_PRINT_LOG);
            EnvironmentUtils.GeneralParameters.parameters().put("build_time", BuildConfig.BUILD_TIME);
        }

        super.onCreate();
        // 实现ZegoSDKContext中abstract方法getAppContext
        setupSDKContext();

        // The API object is created with a null app id, and registerApp then supplies
        // keyConfig.WEIXIN_ID.
        final IWXAPI wxapi= WXAPIFactory.createWXAPI(this,null);
        wxapi.registerApp(keyConfig.WEIXIN_ID);

        //初始化异常类
        UploadCrashHandler.getInstance().init(this);
        //个推SDK初始化
        PushManager.getInstance().initialize(this.getApplicationContext(), GeTuiPushService.class);
        // 注册个推的IntentService 用来接收个推透传消息
        PushManager.getInstance().registerPushIntentService(getApplicationContext(), GeTuiIntentService.class);

        // Exceptions inside are printed and swallowed, so startup continues on platforms where the
        // reflected members are absent.
        closeAndroidPDialog();

        //初始化x5内核
        QbSdk.initX5Environment(getApplicationContext(), new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean isFinished) {
                LogUtils.d("MyApplication"," onViewInitFinished is " + isFinished);
            }

            @Override
            public void onCoreInitFinished() {
                LogUtils.d("MyApplication"," onCoreInitFinished");
            }
        });

        //初始化美颜SDK
        TaskScheduler.execute(() -> {
            // FURenderer setup and the HTTP cache install are handed to TaskScheduler instead of
            // running inline in onCreate.
            FURenderer.initFURenderer(getApplicationContext());
            enableHttpResponseCache();
        });

        // Without a handler, RxJava 2 passes undeliverable errors (for example, an error raised
        // after the subscriber was disposed) to the thread's uncaught-exception handler. Here each
        // one is written with its stack trace to the log file through LogHelper and also to
        // logcat.
        RxJavaPlugins.setErrorHandler(e -> {
            LogHelper.savaNomarlLog(getApplication(),String.format("%s, %s","MyApplication> RxJava ErrorHandler: ",e.getMessage() + "\n" +
                    Log.getStackTraceString(e)));
            LogUtils.e("MyApplication> RxJava ErrorHandler>: ", e.getMessage(), e);
        });

        //初始化图片
        Fresco.initialize(getApplication().getApplicationContext());
    }

    /**
     * Static, so it needs no instance; the application is fetched through
     * MyApplication.getApplication(). Each call registers a new SDKContextEx. The log file limit
     * is 10 * 1024 * 1024 = 10485760 bytes, and null is returned for the log hook, the .so path
     * and the sub-folder.
     */
    public static void setupSDKContext() {
        // 日志输出
        ZegoLiveRoom.setSDKContext(new ZegoLiveRoom.SDKContextEx() {

            @Override
            public String getLogPath() {
                return ShowConfig.getZegoLogFolderPath();
            }

            @Override
            public Application getAppContext() {
                return MyApplication.getApplication();
            }

            @Override
            public long getLogFileSize() {
                // 单个文件大小限制，单位：字节（10 * 1024 * 1024）
                return 10 * 1024 * 1024;
            }

            @Override
            public IZegoLogHookCallback getLogHookCallback() {
                return null;
            }

            @Override
            public String getSoFullPath() {
                return null;
            }

            @Override
            public String getSubLogFolder() {
                return null;
            }
        });
    }

    private void initBugly(){
        Context context = getApplicationContext();
        String packageName = context.getPackageName();
        String processName = getProcessName(android.os.Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Crash reports are uploaded only from the main process, or when the process name could
        // not be read and getProcessName returned null.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 参数2是APPID，参数3为调试模式开关
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true,strategy);
        CrashReport.enableBugly(true);
    }

    private void closeAndroidPDialog(){
        try {
            // The first block only looks up a hidden constructor and makes it accessible. The
            // second sets mHiddenApiWarningShown to true on the current ActivityThread, so the
            // platform treats its hidden-API warning as already shown. The two are in separate try
            // blocks, so a failure in one does not skip the other.
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当前进程名
     *
     * @param pID 进程号
     * @return String 进程名
     */
    private static String getProcessName(int pID) {
        BufferedReader reader = null;
        try {
            // cmdline holds NUL-separated arguments and no newline, so readLine returns the whole
            // content. trim strips trailing NUL characters because they sort below a space, so
            // "com.zj.uni\0" becomes "com.zj.uni". An empty file or any Throwable gives null, and
            // the reader is closed in finally either way.
            reader = new BufferedReader(new FileReader("/proc/" + pID + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }

            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }


    private void enableHttpResponseCache() {
        try {
            // 50 * 1024 * 1024 = 52428800 bytes, stored under the svga folder of the cache
            // directory. HttpResponseCache.install is reached by reflection, so a missing class or
            // a failed install is logged instead of thrown.
            long httpCacheSize = 50 * 1024 * 1024;            //50 MiB
            File httpCacheDir = new File(getCacheDir(), "svga");
            Class.forName("android.net.http.HttpResponseCache")
                    .getMethod("install", File.class, long.class)
                    .invoke(null, httpCacheDir, httpCacheSize);
        } catch (Exception e) {
            LogUtils.e("===>", e.getMessage(), e);
        }
    }

    @Override
    public void exitProcess() {
        // Logs the exit to logcat and to the log file first. Then it uninitialises IM, destroys
        // both Retrofit clients and stops location updates through the shared AMapLocationManager.
        LogUtils.e("","exitProcess");
        LogHelper.savaNomarlLog(this," exitProcess: ");
        IMLiveKit.Companion.getInstance().unInitIM();
        DefaultRetrofitAPI.destroy();
        TrustRetrofitAPI.destroy();
        AMapLocationManager.getInstance(getApplication()).destroyLocation();
    }
}
