/*
 * Base for the three address levels; toString returns the name, so wheels and name lookups show
 * and match areas by name.
 */
package com.zj.uni.widget.wheel.entity;

/**
 * Id and name shared by provinces, cities and counties (keys "areaId", "areaName" in city.json).
 */
public abstract class Area {

    private String areaId;
    private String areaName;

    public String getAreaName() {
        return areaName;
    }

    @Override
    public String toString() {
        return areaName;
    }
}
