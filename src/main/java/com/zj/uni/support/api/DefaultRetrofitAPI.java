/*
 * Builds one shared Retrofit service for the main API host, on top of an OkHttp client whose
 * interceptor signs every request and adds device and login headers. The private constructor wires
 * the pieces in order: the signing interceptor, an optional body logger, a DNS resolver that
 * prefers IPv4, and a TLS setup chosen from Cache.isIgnoreCa(). It then creates the UniService
 * proxy. Callers reach it only through api(), which builds the singleton on first use. destroy()
 * drops it, so the next api() call rebuilds everything from the current cache and config.
 */
package com.zj.uni.support.api;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zj.uni.support.BaseApplication;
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
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Dns;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class DefaultRetrofitAPI {

    /**
     * Shared by the Retrofit converter below. Date fields are parsed and formatted with
     * milliseconds and a numeric zone offset (pattern letter Z), so a date string without those
     * parts will not match.
     */
    public static final Gson GSON = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
            .create();

    private UniService service;
    /**
     * Read once from Cache in the constructor. When true, initCA trusts only the certificate from
     * the assets file; otherwise it uses the platform default trust store.
     */
    private boolean IS_IGNORE_CA;

    /**
     * volatile so the double-checked lock in getDefault never hands another thread a partly built
     * instance.
     */
    private static volatile DefaultRetrofitAPI defaultInstance = null;

    private DefaultRetrofitAPI() {
        // Application interceptor run on every call: it adds a sign query parameter, strips a
        // NOSIGNID marker segment from the path and attaches device, version and login headers.
        Interceptor addQueryParameterInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                HttpUrl url = request.url();

                // Splits the full URL at '?'. Only exactly two parts count as a query, so a URL
                // with no query, or with a second '?', contributes an empty string to the
                // signature.
                String[] paramsStringArray = url.toString().split("\\?");
                StringBuilder stringBuilder = new StringBuilder();
                if (paramsStringArray.length == 2) {
                    //排序
                    TreeMap<String, String> treeMap = new TreeMap<>();
                    String[] paramsStringArray2 = paramsStringArray[1].split("&");
                    for (String aParamsStringArray2 : paramsStringArray2) {
                        String[] s = aParamsStringArray2.split("=");
                        // Pairs without exactly one '=' (such as "flag" or "a=1=2") are left out
                        // of the signature. For a duplicate key only the last value is kept,
                        // because the TreeMap overwrites it.
                        if(s.length == 2) {
                            treeMap.put(s[0], s[1]);
                        }
                    }
                    // The TreeMap iterates keys in ascending order, so ?b=2&a=1 yields "a:1b:2"
                    // whatever order the caller used. Values are taken from the URL text in their
                    // encoded form.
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

                // sign is the MD5 hex of timestamp + sorted pairs + timestamp + the fixed secret
                // string. With time T and the query above, that is MD5(T + "a:1b:2" + T + secret).
                // Only the query feeds it, so removing the marker segment below does not change
                // it.
                HttpUrl.Builder httpUrlBuilder = url.newBuilder()
                                         .addQueryParameter("sign",
                                SecurityUtils.MD5.stringToMD5Hex(String.format("%s%s%s%s",
                                                currentTime,
                                                stringBuilder,
                                                currentTime,
                                                "YOUR_APP_SECRET"))
                                         );
                // The first path segment equal to NOSIGNID is removed from the outgoing URL and
                // marks the request as anonymous for requestId. Index i is valid for the builder
                // because the builder was made from the same URL and nothing has been removed yet.
                // The break stops after one removal, since later indexes would shift.
                List<String> pathSegments = url.pathSegments();
                if(pathSegments != null && !pathSegments.isEmpty()) {
                    for (int i = 0; i < pathSegments.size(); i++) {
                        if (pathSegments.get(i).equals("NOSIGNID")) {
                            httpUrlBuilder.removePathSegment(i);
                            hasNoSignId = true;
                            break;
                        }
                    }
                }

                // The userId header prefers the token's user id. An empty string or "0" falls back
                // to the id in the cached user info.
                AccessToken accessToken = Cache.getAccessToken();
                String userId = String.valueOf(accessToken.getUserId());
                if(TextUtils.isEmpty(userId) || userId.equals("0")) {
                    userId = String.valueOf(Cache.getUserInfo().getUserId());
                }

                String requestId;
                // requestId leaves out the user id when there is no usable token or the path
                // carried the NOSIGNID marker. Both forms end with the timestamp and secret before
                // hashing.
                if((accessToken == null
                        || accessToken.isNull())
                        || hasNoSignId) {
                    requestId = String.format("%s%s%s%s", osVersion, imei, currentTime, "YOUR_APP_SECRET");
                } else {
                    requestId = String.format("%s%s%s%s%s", osVersion, imei, accessToken.getUserId(), currentTime, "YOUR_APP_SECRET");
                }

                // addHeader appends rather than replaces, so a header of the same name already set
                // on the request is sent twice. The accessToken header is empty when no token is
                // cached.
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
                        .addHeader("userId", userId)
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
                // A failure inside LogUtils is printed and swallowed, so logging never aborts the
                // HTTP call.
                try {
                    LogUtils.i("HttpLogging", message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // retryOnConnectionFailure lets OkHttp retry a failed connect. The 30 s timeout bounds
        // only connection setup, and NO_PROXY ignores any system proxy. The signing interceptor is
        // added first, so the logger added later sees the signed URL and headers.
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(addQueryParameterInterceptor)
                .proxy(Proxy.NO_PROXY)// 设置代理
                .dns(new Dns() { //优先返回IPv4地址，没有时使用系统查询结果
                    @Override
                    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                        if (hostname == null) {
                            throw new UnknownHostException("hostname == null");
                        }
                        // Keeps only the IPv4 results of the system lookup. If there are none, a
                        // second system lookup returns every address unfiltered.
                        List<InetAddress> inetAddresses = new ArrayList<>();
                        for (InetAddress address : Dns.SYSTEM.lookup(hostname)) {
                            if (EnvironmentUtils.Network.isIPv4Address(new String(address.getHostAddress()))) {
                                inetAddresses.add(address);
                            }
                        }
                        if (inetAddresses.size() > 0) {
                            return inetAddresses;
                        }
                        return Dns.SYSTEM.lookup(hostname);
                    }
                });

        //初始化CA
        IS_IGNORE_CA = Cache.isIgnoreCa();
        LogUtils.e("initCa", "IS_IGNORE_CA = " + IS_IGNORE_CA);
        // initCA runs before the client is built and fills sslSocketFactory and trustManager. If
        // it failed and left either one null, the client keeps OkHttp's default TLS setup.
        initCA();
        if(sslSocketFactory != null
                && trustManager != null) {
                okHttpClient.sslSocketFactory(sslSocketFactory, trustManager);
        }

        // Body-level logging prints full headers and bodies, so it is added only when URL printing
        // is enabled.
        if (EnvironmentUtils.GeneralParameters.isUrlPrintEnable()) {
            okHttpClient.addInterceptor(mLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY));
        }

        // The base URL is read from APIConfig once, at construction. Observables returned by the
        // service subscribe on Schedulers.io, so calls do not run on the subscribing thread.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(APIConfig.getAPIHost())
                .client(okHttpClient.build())
                .addConverterFactory(GsonConverterFactory.create(GSON))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();

        service = retrofit.create(UniService.class);
    }

    /**
     * Double-checked locking: the unsynchronized check keeps the common path lock-free, and the
     * second check inside the lock stops two threads from both building a client.
     */
    private static DefaultRetrofitAPI getDefault() {
        if (defaultInstance == null) {
            synchronized (DefaultRetrofitAPI.class) {
                if (defaultInstance == null) {
                    defaultInstance = new DefaultRetrofitAPI();
                }
            }
        }
        return defaultInstance;
    }

    public static UniService api() {
        return getDefault().service;
    }

    /**
     * Only clears the reference. A later api() call builds a new client and picks up a changed
     * host, CA flag or logging setting. Service objects already handed out keep working on the old
     * client.
     */
    public static void destroy() {
        defaultInstance = null;
    }

    /**
     * 初始化TrustManager和SSLSocketFactory；IS_IGNORE_CA为true时使用assets目录下的证书校验
     */
    private void initCA() {
        // Any failure here is logged and leaves both TLS fields null, so the client falls back to
        // its defaults. That includes the IllegalStateException thrown below.
        try {
            String defaultType = KeyStore.getDefaultType();
            KeyStore keystore = null;
            // When the flag is true, the store holds only the certificate from assets. Otherwise
            // an empty store is made, and the factory below is given null, so it uses the
            // platform's default trust anchors instead.
            if (IS_IGNORE_CA) {
                keystore = readKeyStore();
            } else {
                keystore = KeyStore.getInstance(defaultType);
                keystore.load(null);
            }
            if (keystore == null) return;
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(IS_IGNORE_CA ? keystore : null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // Exactly one X509TrustManager is required because OkHttp's sslSocketFactory(factory,
            // trustManager) takes a single trust manager.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
            trustManager = (X509TrustManager) trustManagers[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // No key managers and default randomness: the context only verifies servers and
            // presents no client certificate.
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            LogUtils.e("initCa", e.getLocalizedMessage());
        }
    }

    private String SSL_KEY_ALIAS = "DIY";// 设置证书别名

    /**
     * Field initializers run before the constructor body wherever they appear, so these nulls are
     * set before initCA fills the fields and do not overwrite its results.
     */
    private SSLSocketFactory sslSocketFactory = null;
    private X509TrustManager trustManager = null;

    /**
     * Builds an in-memory key store holding the certificate from sign_cert.pem in assets, under
     * SSL_KEY_ALIAS. Returns null only if the factory or store can't be created. If the asset
     * can't be read or parsed, the empty store is still returned.
     */
    private KeyStore readKeyStore() {
        CertificateFactory certificateFactory = null;
        KeyStore localKeyStore = null;
        try {
            certificateFactory = CertificateFactory.getInstance("X.509");
            String defaultType = KeyStore.getDefaultType();
            localKeyStore = KeyStore.getInstance(defaultType);
            localKeyStore.load(null);
        } catch (Exception e) {
            LogUtils.e("initCa", e.getLocalizedMessage());
        }
        if(localKeyStore == null
                || certificateFactory == null) {
             return null;
        }
        InputStream is = null;
        try {
            //通过读取assets目录下的证书文件
            is = BaseApplication.getApplication().getResources().getAssets().open("sign_cert.pem");
            addOneCer(certificateFactory, localKeyStore, SSL_KEY_ALIAS, is);
        } catch (Exception e) {
            LogUtils.e("initCa", e.getLocalizedMessage());
        }finally {
            // Closes the stream also when generateCertificate throws before addOneCer reaches its
            // own close.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LogUtils.e("initCa", e.getLocalizedMessage());
                }
            }
        }
        return localKeyStore;
    }

    /* 加载一个证书文件 */
    private void addOneCer(CertificateFactory certificateFactory,
                           KeyStore localKeyStore, String alias, InputStream is)
            throws KeyStoreException, CertificateException {
        // Reads one X.509 certificate from the stream in PEM or DER form. Parse errors propagate
        // as CertificateException to the catch in readKeyStore.
        Certificate cert = certificateFactory.generateCertificate(is);
        localKeyStore.setCertificateEntry(alias, cert);
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                LogUtils.e("initCa", e.getLocalizedMessage());
            }
        }
    }
}
