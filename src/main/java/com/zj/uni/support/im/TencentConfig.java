package com.zj.uni.support.im;

import com.zj.uni.support.util.EnvironmentUtils;

/**
 * Holds the IM SDK app id, chosen once when the class loads.
 */
public class TencentConfig {

    // IM SDK app id for the test or production environment (placeholders)
    public static int APP_ID = EnvironmentUtils.GeneralParameters.isTestMode() ? 0 : 0;
}
