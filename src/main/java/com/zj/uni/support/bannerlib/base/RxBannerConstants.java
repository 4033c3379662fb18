/*
 * Fixed string keys, one for each indicator variant (default, numeric, custom) and one for the
 * title view.
 */
package com.zj.uni.support.bannerlib.base;

public class RxBannerConstants {
    public static final String TAG_INDICATOR_DEFAULT = "innerIndicator";
    public static final String TAG_INDICATOR_NUMERIC = "innerIndicatorNumeric";
    public static final String TAG_INDICATOR_CUSTOM = "customIndicator";
    public static final String TAG_TITLE_VIEW = "TAG_TITLE_VIEW";
}
