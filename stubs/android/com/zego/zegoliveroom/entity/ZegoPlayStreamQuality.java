package com.zego.zegoliveroom.entity;

/**
 * Stand-in for the Zego SDK's play quality report (the SDK can't be had here).
 * quality: 0 good, 1 medium, 2 poor, 3 bad.
 */
public class ZegoPlayStreamQuality {

    public int quality;
    public double vkbps;
    public double akbps;
    public int rtt;
    public int pktLostRate;
    public int peerToPeerDelay;
    public int peerToPeerPktLostRate;
}
