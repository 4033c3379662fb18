/*
 * Keeps three indexes and derives the city and county lists from the current province and city
 * indexes each time they are needed. makeCenterView fills the wheels from these indexes. The wheel
 * listeners rewrite the indexes and refill the later wheels, and onSubmit resolves the indexes
 * back to entities. setSelectedItem takes effect only if called before show, since the wheels are
 * filled when the dialog is built.
 */
package com.zj.uni.widget.wheel.picker;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import com.zj.uni.widget.wheel.entity.City;
import com.zj.uni.widget.wheel.entity.County;
import com.zj.uni.widget.wheel.entity.Province;

import java.util.Collections;
import java.util.List;

/**
 * Province, city and county wheels over the given provinces; turning a wheel refills the ones
 * after it from the first entry. The listener gets the picked province and city, and the county
 * or null when the city has none.
 */
public class AddressPicker extends WheelPicker {

    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }

    private final List<Province> provinces;
    private int provinceIndex, cityIndex, countyIndex;
    private OnAddressPickListener listener;
    private NumberPicker cityWheel, countyWheel;

    public AddressPicker(Activity activity, List<Province> provinces) {
        super(activity);
        this.provinces = provinces;
    }

    /**
     * Selects by name; a name not found selects the first entry of that wheel.
     */
    public void setSelectedItem(String province, String city, String county) {
        // Order matters: cities() and counties() read the indexes set just above them. Example: a
        // city name that matches nothing gives cityIndex 0, and the county is then looked up among
        // the first city's counties.
        provinceIndex = indexOf(provinces, province);
        cityIndex = indexOf(cities(), city);
        countyIndex = indexOf(counties(), county);
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.listener = listener;
    }

    private static int indexOf(List<?> areas, String name) {
        for (int i = 0; i < areas.size(); i++) {
            // Compares against toString(), which for areas is the area name; a null name matches
            // nothing.
            if (String.valueOf(areas.get(i)).equals(name)) {
                return i;
            }
        }
        return 0;
    }

    private List<City> cities() {
        // An out-of-range index yields an empty list instead of throwing, so an empty province
        // list still builds.
        return provinceIndex < provinces.size() ? provinces.get(provinceIndex).getCities() : Collections.emptyList();
    }

    private List<County> counties() {
        List<City> cities = cities();
        return cityIndex < cities.size() ? cities.get(cityIndex).getCounties() : Collections.emptyList();
    }

    private static String[] names(List<?> areas) {
        // Always at least one entry, because a wheel needs a displayed value; an empty list shows
        // a single blank row.
        String[] names = new String[Math.max(1, areas.size())];
        for (int i = 0; i < names.length; i++) {
            names[i] = i < areas.size() ? String.valueOf(areas.get(i)) : "";
        }
        return names;
    }

    @Override
    protected View makeCenterView() {
        NumberPicker provinceWheel = createWheel();
        cityWheel = createWheel();
        countyWheel = createWheel();
        setWheelValues(provinceWheel, names(provinces), provinceIndex);
        setWheelValues(cityWheel, names(cities()), cityIndex);
        setWheelValues(countyWheel, names(counties()), countyIndex);
        provinceWheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            provinceIndex = newVal;
            // Later indexes go back to 0 before refilling, since the old ones may exceed the new
            // lists.
            cityIndex = 0;
            countyIndex = 0;
            setWheelValues(cityWheel, names(cities()), 0);
            setWheelValues(countyWheel, names(counties()), 0);
        });
        cityWheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            cityIndex = newVal;
            countyIndex = 0;
            setWheelValues(countyWheel, names(counties()), 0);
        });
        countyWheel.setOnValueChangedListener((picker, oldVal, newVal) -> countyIndex = newVal);
        return wheelRow(new NumberPicker[]{provinceWheel, cityWheel, countyWheel}, null);
    }

    @Override
    protected void onSubmit() {
        List<City> cities = cities();
        List<County> counties = counties();
        // A blank placeholder row has index 0 on an empty list, so nothing is reported when there
        // is no province or city; only the county may be missing.
        if (listener != null && provinceIndex < provinces.size() && cityIndex < cities.size()) {
            listener.onAddressPicked(provinces.get(provinceIndex), cities.get(cityIndex),
                    countyIndex < counties.size() ? counties.get(countyIndex) : null);
        }
    }
}
