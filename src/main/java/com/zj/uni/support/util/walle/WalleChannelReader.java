/*
 * Returns the channel name for the running build; a single stateless lookup.
 */
package com.zj.uni.support.util.walle;

import android.content.Context;
import android.text.TextUtils;

import com.zj.uni.BuildConfig;

/**
 * 渠道号。发布包的渠道由打包工具写进 APK 签名块；本工程的包没有写入，用构建时的渠道 BuildConfig.FLAVOR_CHANNEL，
 * 都没有时用 defaultChannel。
 */
public class WalleChannelReader {

    public static String getChannel(Context context, String defaultChannel) {
        // An empty or null FLAVOR_CHANNEL makes defaultChannel the result, which may itself be
        // null.
        String channel = BuildConfig.FLAVOR_CHANNEL;
        return TextUtils.isEmpty(channel) ? defaultChannel : channel;
    }
}
