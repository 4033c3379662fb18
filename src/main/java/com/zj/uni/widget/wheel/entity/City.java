/*
 * Holds a city's county list, which AddressPicker reads to fill its third wheel.
 */
package com.zj.uni.widget.wheel.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A city of the city.json asset with its counties (districts).
 */
public class City extends Area {

    private List<County> counties = new ArrayList<>();

    public List<County> getCounties() {
        return counties;
    }
}
