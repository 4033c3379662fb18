package com.zego.zegoavkit2;

/**
 * Stand-in for the Zego SDK's extra play parameters (the SDK can't be had here).
 */
public class ZegoStreamExtraPlayInfo {

    public String params;
    public String[] rtmpUrls;
}
