/*
 * Static device-state checks: CPU temperature read from the first thermal zone file, and whether
 * GPS or network location is switched on.
 */
package com.zj.uni.utils;

import android.content.Context;
import android.location.LocationManager;

import java.io.BufferedReader;
import java.io.FileReader;

public class CpuUtils {

    private static final String THERMAL_ZONE = "/sys/class/thermal/thermal_zone0/temp";

    /**
     * CPU 温度（℃），读 thermal_zone0；多数机型记的是千分之一度。读不到时为 0。
     */
    public static double getTemp() {
        try (BufferedReader reader = new BufferedReader(new FileReader(THERMAL_ZONE))) {
            // A missing file, an empty file (readLine gives null) or text that is not a number all
            // end in the catch and give 0.
            double value = Double.parseDouble(reader.readLine().trim());
            // Values above 1000 are taken as thousandths, e.g. 45000 becomes 45.0; 45 stays 45.
            return value > 1000 ? value / 1000 : value;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 系统定位服务（GPS 或网络定位）是否开着。
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        // Either provider being enabled is enough.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
