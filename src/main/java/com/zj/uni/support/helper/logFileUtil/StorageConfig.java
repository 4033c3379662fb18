/*
 * Relative paths under external storage where Logger keeps user logs, finds SDK log folders and
 * collects SDK logs; StorageType names are appended to STORAGE_SECRET_PATH.
 */
package com.zj.uni.support.helper.logFileUtil;

public interface StorageConfig {

    interface StorageType {
        String LOG = "unilog";
        String CRASH = "crash";
        String IMG = "img";
        String SDK_LOG = "sdkLogs";
        String IM_SDK_LOG = "imsdkLogs";
    }

    String STORAGE_PATH = "uni/";
    String STORAGE_TC_CONFERENCE_SDK_PATH = "tencent/qalsdklogs/com/zj/uni/sdk/";
    String STORAGE_TC_IM_SDK_PATH = "tencent/imsdklogs/com/zj/uni/";
    String STORAGE_TC_LITE_AV_PATH = "log/tencent/liteav";
    String STORAGE_SECRET_PATH = STORAGE_PATH + "userlogs/";
}
