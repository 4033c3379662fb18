/*
 * Holds a province's city list, which AddressPicker reads to fill its second wheel.
 */
package com.zj.uni.widget.wheel.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A province of the city.json asset with its cities.
 */
public class Province extends Area {

    private List<City> cities = new ArrayList<>();

    public List<City> getCities() {
        return cities;
    }
}
