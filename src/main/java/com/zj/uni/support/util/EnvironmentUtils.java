/*
 * Collects device, network and storage facts at startup and exposes them as static state. init
 * must run first: it fills Network's identifiers and cellular class, then builds the
 * GeneralParameters map from them, records the package name and swaps AsyncTask's default executor
 * by reflection. Network.type() recomputes the connection class on each call, and
 * GeneralParameters.parameters() writes that class into the shared map before handing the map out.
 * Storage picks external directories when mounted and falls back to the internal cache directory.
 */
package com.zj.uni.support.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zj.uni.support.BaseApplication;
import com.zj.uni.support.task.TaskScheduler;
import com.zj.uni.support.util.walle.WalleChannelReader;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 系统环境静态全局变量
 */
public class EnvironmentUtils {

    /**
     * Builds <filesDir>/cache/.mediafile, creating missing levels, and returns its absolute path,
     * or null when the path is still not a directory afterwards, e.g. because a file already sits
     * there.
     */
    public static String getGiftCacheDir() {
        String packageName = BaseApplication.getApplication().getApplicationContext().getFilesDir().getPath();
        File dir = new File(packageName + File.separator + "cache" + File.separator + ".mediafile");
        dir.mkdirs();
        if (dir.isDirectory()) {
            return dir.getAbsolutePath();
        }
        return null;
    }

    /**
     * Holds identifiers and network state captured by init; all fields are static, so the values
     * are shared process-wide and stay at their empty defaults until init runs.
     */
    public static class Network {

        /**
         * 无网络
         */
        public static final int NETWORK_INVALID = -1;

        /**
         * 移动网络（CMWAP/CMNET/3GNET/UNIWAP/UNINET）
         */
        public static final int NETWORK_2G = 0;

        /**
         * WAP网络（CMWAP）
         */
        public static final int NETWORK_WAP = 1;

        /**
         * WIFI网络
         */
        public static final int NETWORK_WIFI = 2;

        /**
         * 3G以上
         */
        public static final int NETWORK_3G = 3;

        /**
         * Identifiers stay "" when READ_PHONE_STATE is missing on API 23 and later, and are never
         * null once readPhoneState has run.
         */
        private static String mIMEI = "";

        private static String mIMSI = "";

        /**
         * Set from a background task, so it reads "" until that task completes.
         */
        private static String mWifiMac = "";

        /**
         * Cellular class, NETWORK_2G or NETWORK_3G, taken once in init; type() falls back to it
         * for a connected mobile link without a proxy.
         */
        private static int mDefaultNetworkType;

        private static ConnectivityManager mConnectManager;

        private static NetworkInfo mNetworkInfo;

        /**
         * Codes outside the 16-entry table, including newer radio types, become
         * NETWORK_TYPE_UNKNOWN, index 0. This keeps the lookup in init inside the array and yields
         * NETWORK_2G.
         */
        private static int telephonyNetworkType(Context context) {
            TelephonyManager mgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int ret = mgr.getNetworkType();
            if (ret < 0 || ret >= NETWORK_MATCH_TABLE.length) {
                return TelephonyManager.NETWORK_TYPE_UNKNOWN;
            }
            return ret;
        }

        /**
         * Indexed by TelephonyManager network type code; e.g. code 13 (LTE) maps to NETWORK_3G and
         * code 2 (EDGE) to NETWORK_2G. Its length bounds telephonyNetworkType.
         */
        private static final int[] NETWORK_MATCH_TABLE = new int[]{
                // unknown => 2G
                NETWORK_2G,
                // gprs => 2G
                NETWORK_2G,
                // edge => 2G
                NETWORK_2G,
                // umts => 3G
                NETWORK_3G,
                // cdma => 2G
                NETWORK_2G,
                // EVDO ?
                NETWORK_3G,
                // EVDO ?
                NETWORK_3G,
                // 1xRTT => 2G
                NETWORK_2G,
                // HSDPA => 3G
                NETWORK_3G,
                // HSUPA => 3G
                NETWORK_3G,
                // HSPA => 3G
                NETWORK_3G,
                // IDEN => 2G
                NETWORK_2G,
                // EVDO_B => 3G
                NETWORK_3G,
                // LTE => 3G
                NETWORK_3G,
                // EHRPD => 3G
                NETWORK_3G,
                // HSPAP => 3G
                NETWORK_3G
        };

        public static void init(final Context context) {
            // The cellular class is resolved only here and never refreshed, so for mobile links
            // type() reports the class seen at init.
            mDefaultNetworkType = NETWORK_MATCH_TABLE[telephonyNetworkType(context)];

            mConnectManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Snapshot of the active network; type() replaces it on every call.
            mNetworkInfo = mConnectManager.getActiveNetworkInfo();

            readPhoneState(context);
        }

        private static void readPhoneState(final Context context) {
            // From API 23 the permission is checked at runtime; without it the method returns
            // before reading anything, so IMEI, IMSI and the Wi-Fi MAC all stay empty.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean permission = context.checkSelfPermission("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED;
                if (!permission) {
                    return;
                }
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            mIMEI = tm.getDeviceId();
            if (mIMEI == null) {
                mIMEI = "";
            }
            mIMSI = tm.getSubscriberId();
            if (mIMSI == null) {
                mIMSI = "";
            }

            // The MAC is read on TaskScheduler, so callers right after init may still see ""; a
            // failure is printed and the value is forced to "" rather than null.
            TaskScheduler.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
                        mWifiMac = wifiInfo.getMacAddress();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (mWifiMac == null) mWifiMac = "";
                }
            });
        }

        public static boolean isIPv4Address(String input) {
            try {
                if (TextUtils.isEmpty(input)) {
                    return false;
                }
                String[] parts = input.split("\\.");
                if (parts.length == 4) {
                    return true;
                }
            } catch (Exception e) {
            }
            return false;
        }

        /**
         * Walks every interface and address in enumeration order and returns the first
         * non-loopback address whose IPv4 test matches the flag. Returns "" when none matches or
         * enumeration throws.
         */
        private static String ipAddress(boolean ipV4) {
            try {
                for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                    NetworkInterface networkInterface = en.nextElement();
                    for (Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress()) {
                            String addr = inetAddress.getHostAddress();
                            if (ipV4 == isIPv4Address(addr)) {
                                return addr;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return "";
        }

        public static String ipv4() {
            return ipAddress(true);
        }

        /**
         * Any non-loopback address failing the four-part test is returned as the IPv6 result.
         */
        public static String ipv6() {
            return ipAddress(false);
        }

        private static boolean networkConnected(NetworkInfo networkInfo) {
            return ((networkInfo != null) && networkInfo.isConnected());
        }

        private static boolean isMobileNetwork(NetworkInfo networkInfo) {
            int networkType = networkInfo.getType();
            return networkType == ConnectivityManager.TYPE_MOBILE;
        }

        /**
         * A mobile link counts as WAP when a default proxy host is configured.
         */
        private static boolean isWapNetwork(NetworkInfo networkInfo) {
            return (isMobileNetwork(networkInfo))
                    && (!StringUtils.isEmpty(Proxy.getDefaultHost()));
        }

        private static boolean isWifiNetwork(NetworkInfo networkInfo) {
            int networkType = networkInfo.getType();
            return networkType == ConnectivityManager.TYPE_WIFI;
        }

        /**
         * Decides in this order: no connection gives NETWORK_INVALID, Wi-Fi gives NETWORK_WIFI,
         * and mobile with a proxy gives NETWORK_WAP. Anything else keeps the cellular class from
         * init, e.g. LTE without a proxy gives NETWORK_3G.
         */
        public static int type() {
            int ret = mDefaultNetworkType;
            // Before init the manager is null and the result is always NETWORK_WAP.
            if (mConnectManager == null) {
                return NETWORK_WAP;
            }
            // Refreshing here makes the result follow the current connection; the null check in
            // networkConnected guards the later getType calls.
            mNetworkInfo = mConnectManager.getActiveNetworkInfo();
            if (!networkConnected(mNetworkInfo)) {
                ret = NETWORK_INVALID;
            } else if (isWifiNetwork(mNetworkInfo)) {
                ret = NETWORK_WIFI;
            } else if (isWapNetwork(mNetworkInfo)) {
                ret = NETWORK_WAP;
            }

            return ret;
        }

        public static String imei() {
            return mIMEI;
        }

        public static String imsi() {
            return mIMSI;
        }

        public static String wifiMac() {
            return mWifiMac;
        }

    }

    public static class Storage {

        public static String getCachePath(Context context) {
            File cacheDir = null;
            if (isExternalStorageWritable()) {
                cacheDir = getExternalCacheDir(context);
            }
            if (cacheDir != null) {
                return cacheDir.getAbsolutePath();
            } else {
                return context.getCacheDir().getAbsolutePath();
            }
        }

        public static String getFilesPath(Context context) {
            File filesDir = null;
            if (isExternalStorageWritable()) {
                filesDir = getExternalFilesDir(context);
            }
            if (filesDir != null) {
                return filesDir.getAbsolutePath();
            } else {
                // Without a usable external files directory the fallback is the internal cache
                // directory, not the internal files directory.
                return context.getCacheDir().getAbsolutePath();
            }
        }

        public static boolean isExternalStorageWritable() {
            String state = Environment.getExternalStorageState();
            return Environment.MEDIA_MOUNTED.equals(state);
        }

        public static File getExternalCacheDir(Context context) {
            File dir = null;
            // SDKVersionUtils.hasFroyo decides whether the context API is tried. When it isn't
            // tried, or returns null, /Android/data/<package>/cache/ under the external storage
            // root is built by hand.
            if (SDKVersionUtils.hasFroyo()) {
                dir = context.getExternalCacheDir();
            }
            if (dir == null) {
                String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
                dir = new File(Environment.getExternalStorageDirectory().getPath() + cacheDir);
            }
            // mkdirs leaves an existing directory alone; null is returned only when the path is
            // still not a directory afterwards.
            dir.mkdirs();
            if (dir.isDirectory()) {
                return dir;
            }
            return null;
        }

        public static File getExternalFilesDir(Context context) {
            String filesDir = "/Android/data/" + context.getPackageName() + "/files/";
            File dir = new File(Environment.getExternalStorageDirectory().getPath() + filesDir);
            dir.mkdirs();
            if (dir.isDirectory()) {
                return dir;
            }
            return null;
        }

    }

    /**
     * Keeps common request parameters in one static map filled by init; the key constants are the
     * parameter names written into the query string by parameter().
     */
    public static class GeneralParameters {

        public static final String KEY_MAC = "mac";

        public static final String KEY_WIFI_MAC = "hid";

        public static final String KEY_IMSI = "imsi";

        public static final String KEY_PLATFORM_ID = "s";

        public static final String KEY_ROM_VERSION = "splus";

        public static final String KEY_ROM_FINGER_PRINTER = "rom";

        public static final String KEY_CHANNEL_ID = "f";

        public static final String ENABLE_PRINT_URL = "print_url";

        public static final String ENABLE_PRINT_LOG = "print_log";

        /**
         * 开启测试模式
         * <p/>
         * true代表开启测试模式，false为非测试模式
         *
         * @type Boolean
         */
        public static final String ENABLE_TEST_MODE = "test_mode";

        /**
         * 网络类型
         */
        public static final String KEY_NETWORK_TYPE = "net";

        /**
         * 用户id（取 android id）
         */
        public static final String KEY_UID = "uid";

        /**
         * android id
         */
        public static final String KEY_DEVICE_ID = "device_id";

        /**
         * Combined with the "s" prefix in init, the platform id value becomes "s200".
         */
        private static final String ANDROID_PLATFORM = "200";

        public static final String KEY_MACHINE_ID = "mid";

        public static final String KEY_APP = "app";

        public static final String VERSION_NAME = "version_name";

        public static final String VERSION_CODE = "version_code";

        public static final String BUILD_TIME = "build_time";

        /**
         * parameters() returns this same instance, so changes made through it are seen by every
         * getter.
         */
        private static HashMap<String, Object> mParameters = new HashMap<>();

        public static void init(Context context) {
            // All puts share one try, so if a UTF-8 encoding call throws, every later key is left
            // unset.
            try {
                // Separators are stripped before encrypting, e.g. "aa:bb:cc:dd:ee:ff" becomes
                // "aabbccddeeff"; the raw form is stored separately under KEY_MAC.
                String wifiMac = Network.wifiMac().replaceAll("[-:]", "");
                mParameters.put(KEY_WIFI_MAC, SecurityUtils.TEA.encrypt(wifiMac));

                // IMSI, OS version, fingerprint and model are URL-encoded here because parameter()
                // joins values without encoding them.
                mParameters.put(KEY_IMSI, URLEncoder.encode(Network.imsi(), "UTF-8"));

                mParameters.put(KEY_PLATFORM_ID, "s" + ANDROID_PLATFORM);

                String osVersion = Build.VERSION.RELEASE + "/" + Build.VERSION.SDK_INT;
                mParameters.put(KEY_ROM_VERSION, URLEncoder.encode(osVersion, "UTF-8"));

                mParameters.put(KEY_ROM_FINGER_PRINTER, URLEncoder.encode(Build.FINGERPRINT, "UTF-8"));

                // Read through WalleChannelReader with "0_channel" as the second argument;
                // getChannelId parses the number before its underscore.
                mParameters.put(KEY_CHANNEL_ID, WalleChannelReader.getChannel(context, "0_channel"));

                // Stored as 0 here; parameters() overwrites it with Network.type() on each call.
                mParameters.put(KEY_NETWORK_TYPE, 0);

                String packageName = context.getPackageName();
                // KEY_APP takes the last piece of the package name split on "." and stays unset
                // when the split is empty.
                List<String> strings = StringUtils.splitToStringList(packageName, ".");
                if (strings.size() > 0) {
                    mParameters.put(KEY_APP, strings.get(strings.size() - 1));
                }

                String mac = Network.wifiMac();
                mParameters.put(KEY_MAC, mac);

                // The Android ID is stored under both uid and device_id.
                String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                mParameters.put(KEY_UID, deviceId);
                mParameters.put(KEY_DEVICE_ID, deviceId);


                mParameters.put(KEY_MACHINE_ID, URLEncoder.encode(Build.MODEL, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        public static String getPlatformId() {
            return (String) mParameters.get(KEY_PLATFORM_ID);
        }

        public static String getDeviceId() {
            return (String) mParameters.get(KEY_DEVICE_ID);
        }

        public static String getMac() {
            return (String) mParameters.get(KEY_MAC);
        }

        public static String getFromId() {
            return (String) mParameters.get(KEY_CHANNEL_ID);
        }

        public static String getMachineId() {
            return (String) mParameters.get(KEY_MACHINE_ID);
        }


        /**
         * 渠道号
         *
         * @return 渠道号
         */
        public static int getChannelId() {
            // Parses the number before the first underscore: "35_abc" gives 35, while an empty
            // value or one without "_" gives 0. A non-numeric prefix such as "x_1" is logged and
            // gives 0.
            String channel = (String) mParameters.get(KEY_CHANNEL_ID);
            if (TextUtils.isEmpty(channel)) {
                return 0;
            }
            if (!channel.contains("_")) {
                return 0;
            }
            try {
                int channelPrefix = Integer.parseInt(channel.split("_")[0]);
                return channelPrefix;
            } catch (Exception e) {
                LogUtils.e(EnvironmentUtils.class.getSimpleName(), e.getMessage());
            }
            return 0;
        }

        /**
         * Writes the current Network.type() into the map before returning it, so net is fresh on
         * each call; the map returned is the shared one, not a copy.
         */
        public static HashMap<String, Object> parameters() {
            mParameters.put(KEY_NETWORK_TYPE, Network.type());
            return mParameters;
        }

        /**
         * Joins every entry as key=value separated by '&' in HashMap iteration order, which is
         * unspecified. Values are appended via toString with no further encoding, giving pairs
         * such as s=s200 and net=2.
         */
        public static String parameter() {
            StringBuilder p = new StringBuilder();
            for (Map.Entry<String, Object> e : parameters().entrySet()) {
                if (p.length() > 0) {
                    p.append('&');
                }
                p.append(e.getKey());
                p.append('=');
                p.append(e.getValue());
            }
            return p.toString();
        }

        /**
         * The Boolean and Integer getters unbox values that init never stores, so their keys must
         * be put into the shared map beforehand; a missing key makes the unboxing throw
         * NullPointerException.
         */
        public static boolean isTestMode() {
            return (Boolean) mParameters.get(ENABLE_TEST_MODE);
        }

        public static String getProcessAppVersion() {
            return (String) mParameters.get(VERSION_NAME);
        }

        public static int getProcessAppVersionCode() {
            return (Integer) mParameters.get(VERSION_CODE);
        }

        public static boolean isUrlPrintEnable() {
            return (Boolean) mParameters.get(ENABLE_PRINT_URL);
        }

        public static boolean isLogEnable() {
            return (Boolean) mParameters.get(ENABLE_PRINT_LOG);
        }


    }

    /**
     * Package name captured by init; null until then.
     */
    private static String mPackageName;

    public static void init(Context context) {
        // Network must be initialised first because GeneralParameters.init reads its IMSI and
        // Wi-Fi MAC.
        Network.init(context);
        GeneralParameters.init(context);
        mPackageName = context.getPackageName();
        resetAsyncTaskDefaultExecutor();
    }

    public static String getPackageName() {
        return mPackageName;
    }


    /**
     * Through reflection, installs a cached thread pool as AsyncTask's default executor, then
     * replaces ThreadPoolExecutor's static defaultHandler with DiscardOldestPolicy. Both steps
     * share one try: if the method lookup fails, the field step is skipped, and any failure is
     * only printed.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void resetAsyncTaskDefaultExecutor() {
        if (SDKVersionUtils.hasHoneycomb()) {
            try {
                Method setDefaultExecutor = AsyncTask.class.getMethod("setDefaultExecutor", Executor.class);
                setDefaultExecutor.invoke(null, Executors.newCachedThreadPool());
                Field handler = ThreadPoolExecutor.class.getDeclaredField("defaultHandler");
                handler.setAccessible(true);
                handler.set(null, new ThreadPoolExecutor.DiscardOldestPolicy());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
