/*
 * Builds one shared Retrofit service for the host from APIConfig.getWeChatHost(), using an OkHttp
 * client whose interceptor signs each request and adds device and login headers the same way
 * DefaultRetrofitAPI does. Unlike that class, it sends no userId header, uses a 15 s connect
 * timeout, and keeps OkHttp's default DNS and TLS trust. api() builds the singleton on first use
 * under a double-checked lock. destroy() clears it so the next call rebuilds from the current
 * config.
 */
package com.zj.uni.support.api;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zj.uni.support.api.converter.GsonConverterFactory;
import com.zj.uni.support.config.APIConfig;
import com.zj.uni.support.data.AccessToken;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.EnvironmentUtils;
import com.zj.uni.support.util.LogUtils;
import com.zj.uni.support.util.SecurityUtils;
import com.zj.uni.support.util.TimeUtil;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.Proxy;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class TrustRetrofitAPI {

    public static final Gson GSON = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
            .create();

    /**
     * The TrustService proxy is created once per instance, and api() hands out this same object.
     */
    private TrustService service;

    private static volatile TrustRetrofitAPI defaultInstance = null;

    private TrustRetrofitAPI() {
        Interceptor addQueryParameterInterceptor = new Interceptor() {
            @Override
            public synchronized Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                HttpUrl url = request.url();

                // Only a URL with exactly one '?' contributes to the signature. Pairs without
                // exactly one '=' are dropped, and the TreeMap sorts keys, so ?b=2&a=1 signs as
                // "a:1b:2".
                String[] paramsStringArray = url.toString().split("\\?");
                StringBuilder stringBuilder = new StringBuilder();
                if (paramsStringArray.length == 2) {
                    //排序
                    TreeMap<String, String> treeMap = new TreeMap<>();
                    String[] paramsStringArray2 = paramsStringArray[1].split("&");
                    for (String aParamsStringArray2 : paramsStringArray2) {
                        String[] s = aParamsStringArray2.split("=");
                        if(s.length == 2) {
                            treeMap.put(s[0], s[1]);
                        }
                    }
                    Iterator iterator = treeMap.keySet().iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next().toString();
                        stringBuilder.append(String.format("%s:%s", key, treeMap.get(key)));
                    }
                }


                boolean hasNoSignId = false;
                String osVersion = Build.VERSION.RELEASE;
                String imei = EnvironmentUtils.GeneralParameters.getDeviceId();
                String currentTime = TimeUtil.getCurrentTime();

                // sign is the MD5 hex of timestamp, sorted pairs, timestamp again and the fixed
                // secret string. It uses only the query, so the path change below does not affect
                // it.
                HttpUrl.Builder httpUrlBuilder = url.newBuilder()
                        .addQueryParameter("sign",
                                SecurityUtils.MD5.stringToMD5Hex(String.format("%s%s%s%s",
                                        currentTime,
                                        stringBuilder,
                                        currentTime,
                                        "YOUR_APP_SECRET"))
                        );
                List<String> pathSegments = url.pathSegments();
                if(pathSegments != null && !pathSegments.isEmpty()) {
                    // Removes the first NOSIGNID segment. Breaking right after it keeps the index
                    // valid, since a removal shifts later segments left.
                    for (int i = 0; i < pathSegments.size(); i++) {
                        if (pathSegments.get(i).equals("NOSIGNID")) {
                            httpUrlBuilder.removePathSegment(i);
                            hasNoSignId = true;
                            break;
                        }
                    }
                }

                AccessToken accessToken = Cache.getAccessToken();
                String requestId;
                // The token's user id enters requestId only when a token is cached and the path
                // had no NOSIGNID marker.
                if((accessToken == null
                        || accessToken.isNull())
                        || hasNoSignId) {
                    requestId = String.format("%s%s%s%s", osVersion, imei, currentTime, "YOUR_APP_SECRET");
                } else {
                    requestId = String.format("%s%s%s%s%s", osVersion, imei, accessToken.getUserId(), currentTime, "YOUR_APP_SECRET");
                }

                // Headers are appended, not replaced. The accessToken header is empty when no
                // token is cached.
                Request newRequest = request.newBuilder()
                        .addHeader("Connection", "close")
                        .addHeader("loginType", "0")
                        .addHeader("mobileModel", String.valueOf(EnvironmentUtils.GeneralParameters.getMachineId()))
                        .addHeader("os", osVersion)
                        .addHeader("imei", imei)
                        .addHeader("timestamp", currentTime)
                        .addHeader("version", EnvironmentUtils.GeneralParameters.getProcessAppVersion())
                        .addHeader("versionCode", String.valueOf(EnvironmentUtils.GeneralParameters.getProcessAppVersionCode()))
                        .addHeader("requestId", SecurityUtils.MD5.stringToMD5Hex(requestId))
                        .addHeader("accessToken", (accessToken == null || accessToken.isNull() ? "" : accessToken.getAccessToken()))

                        .url(httpUrlBuilder.build())
                        .build();

                return chain.proceed(newRequest);
            }
        };

        //log
        HttpLoggingInterceptor mLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                try {
                    LogUtils.i("HttpLogging", message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // There is no custom DNS or sslSocketFactory, so this client resolves all addresses and
        // trusts the platform's default certificate authorities.
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(addQueryParameterInterceptor)
                .proxy(Proxy.NO_PROXY);// 设置代理

        // Full body logging is added only when URL printing is enabled.
        if (EnvironmentUtils.GeneralParameters.isUrlPrintEnable()) {
            okHttpClient.addInterceptor(mLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY));
        }

        // Observables from the service subscribe on Schedulers.io.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(APIConfig.getWeChatHost())
                .client(okHttpClient.build())
                .addConverterFactory(GsonConverterFactory.create(GSON))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();

        service = retrofit.create(TrustService.class);
    }

    private static TrustRetrofitAPI getDefault() {
        if (defaultInstance == null) {
            synchronized (TrustRetrofitAPI.class) {
                if (defaultInstance == null) {
                    defaultInstance = new TrustRetrofitAPI();
                }
            }
        }
        return defaultInstance;
    }

    public static TrustService api() {
        return getDefault().service;
    }

    /**
     * Clears the cached instance only. Services already returned by api() keep using their old
     * client.
     */
    public static void destroy() {
        defaultInstance = null;
    }
}
