package com.zj.uni.widget.wheel.entity;

/**
 * A county (district) of the city.json asset.
 */
public class County extends Area {
}
