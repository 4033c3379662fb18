package com.zego.zegoliveroom.entity;

/**
 * Stand-in for the Zego SDK's room info (the SDK can't be had here); the app reads nothing from it.
 */
public class ZegoRoomInfo {
}
