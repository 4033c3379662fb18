/*
 * Wires Android implementations into the shared UtilsManager and then creates the AppSupport API.
 * The constructor registers three factories, each capturing the given Context and building a new
 * HTTP client, SharedPreferences storage or signature toolkit on every call, before it calls
 * AppSupport.create(). create() keeps one process-wide helper, so the Context from the first call
 * is the one every factory uses from then on.
 */
package com.zego.support.api;

import android.content.Context;

import com.zego.support.AppSupport;
import com.zego.support.DataStorageFactory;
import com.zego.support.DataStorageUtil;
import com.zego.support.HttpClient;
import com.zego.support.HttpClientFactory;
import com.zego.support.SystemToolkit;
import com.zego.support.SystemToolkitFactory;
import com.zego.support.UtilsManager;
import com.zego.support.util.http.AndroidPlatformHttpClient;
import com.zego.support.util.storage.AndroidPlatformDataStorage;
import com.zego.support.util.system.AndroidPlatformSystemToolkit;

/**
 * Singleton helper that registers the Android platform factories and creates the AppSupport API.
 */
public class ZGAppSupportHelper {

    static {
        // The native library has to be loaded before UtilsManager.sharedInstance() or any other
        // native method runs.
        System.loadLibrary("zego_app_support");
    }

    private static ZGAppSupportHelper sInstance = null;

    private AppSupport appSupport;

    public ZGAppSupportHelper(final Context context) {
       UtilsManager utilsManager = UtilsManager.sharedInstance();
       utilsManager.setHttpClientFactory(new HttpClientFactory() {
           @Override
           public HttpClient createHttpClient() {
               return new AndroidPlatformHttpClient(context);
           }
       });

       utilsManager.setDataStorageFactory(new DataStorageFactory() {
           @Override
           public DataStorageUtil createDataStorage() {
               return new AndroidPlatformDataStorage(context);
           }
       });

       utilsManager.setSystemToolkitFactory(new SystemToolkitFactory() {
           @Override
           public SystemToolkit createSystemToolkit() {
               return new AndroidPlatformSystemToolkit(context);
           }
       });

       appSupport = AppSupport.create();
    }

    public static ZGAppSupportHelper create(Context context) {
        if (sInstance == null) {

            // The second null test stops two threads that both saw null from building two helpers;
            // once sInstance is set, later calls skip the lock.
            synchronized (ZGAppSupportHelper.class) {
                if (sInstance == null) {
                    sInstance = new ZGAppSupportHelper(context);
                }
            }
        }

        return sInstance;
    }

    public AppSupport api() {
        return appSupport;
    }
}
