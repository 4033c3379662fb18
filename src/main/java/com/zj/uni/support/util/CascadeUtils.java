/*
 * Shows a province and city picker fed from the city.json asset, parsed once into a list that the
 * singleton keeps for later calls. showProvinceSelect clamps the requested start positions into
 * range, preselects them by name, and maps the picked Province and City back to list positions for
 * the listener. A failed or empty read leaves the list empty, so that call shows nothing and the
 * next call tries the file again.
 */
package com.zj.uni.support.util;

import androidx.fragment.app.FragmentActivity;

import com.zj.uni.widget.wheel.entity.City;
import com.zj.uni.widget.wheel.entity.County;
import com.zj.uni.widget.wheel.entity.Province;
import com.zj.uni.widget.wheel.picker.AddressPicker;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 省、市两级联动选择（数据为 assets/city.json，与编辑资料选城市同一份）。
 */
public class CascadeUtils {

    public interface CascadeProvinceListener {
        /**
         * @param content 省名
         * @param pid     市名
         * @param option1 省在列表中的位置
         * @param option2 市在该省中的位置
         */
        void onProvinceSelect(String content, String pid, int option1, int option2);
    }

    private static final CascadeUtils INSTANCE = new CascadeUtils();
    private ArrayList<Province> mProvinces;

    public static CascadeUtils getInstance() {
        return INSTANCE;
    }

    /**
     * 弹出选择框，打开时选中第 option1 个省的第 option2 个市。
     */
    public void showProvinceSelect(FragmentActivity activity, final CascadeProvinceListener listener, int option1, int option2) {
        final List<Province> provinces = provinces(activity);
        if (provinces.isEmpty()) {
            return;
        }
        // The picker gets its own ArrayList, so the cached list object itself is not handed out.
        AddressPicker picker = new AddressPicker(activity, new ArrayList<>(provinces));
        // E.g. option1 = 40 with 34 provinces selects index 33, and option1 = -1 selects 0.
        Province selectedProvince = provinces.get(clamp(option1, provinces.size()));
        List<City> cities = selectedProvince.getCities();
        // A province without cities preselects an empty city name.
        String selectedCity = cities == null || cities.isEmpty() ? "" : cities.get(clamp(option2, cities.size())).getAreaName();
        // County is always empty because only two levels are used.
        picker.setSelectedItem(selectedProvince.getAreaName(), selectedCity, "");
        picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // Positions come from indexOf on the cached list; -1 when the item is not found,
                // or when city is null, becomes 0 through Math.max.
                int provinceIndex = provinces.indexOf(province);
                int cityIndex = province.getCities() == null ? 0 : province.getCities().indexOf(city);
                listener.onProvinceSelect(province.getAreaName(), city == null ? "" : city.getAreaName(),
                        Math.max(provinceIndex, 0), Math.max(cityIndex, 0));
            }
        });
        picker.show();
    }

    private static int clamp(int index, int size) {
        // Returns a value in 0..size-1; callers only pass a size of at least 1 because they check
        // for empty lists first.
        return Math.max(0, Math.min(index, size - 1));
    }

    /**
     * Synchronized so that concurrent first calls do not both fill the shared list.
     */
    private synchronized List<Province> provinces(FragmentActivity activity) {
        if (mProvinces == null || mProvinces.isEmpty()) {
            mProvinces = new ArrayList<>();
            try (InputStream in = activity.getAssets().open("city.json")) {
                // The whole asset is copied into memory before UTF-8 decoding, so multi-byte
                // characters split across buffer boundaries still decode correctly.
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                // Parsing finishes before addAll, so a parse error adds nothing and the list stays
                // empty.
                mProvinces.addAll(UniJsonUtil.getInstance().parseJsonArray(out.toString("UTF-8"), Province.class));
            } catch (Exception e) {
                LogUtils.e("CascadeUtils", "read city.json failed: " + e.getMessage());
            }
        }
        return mProvinces;
    }
}
