package com.zego.zegoliveroom.entity;

/**
 * Stand-in for the Zego SDK's publish quality report (the SDK can't be had here).
 * quality: 0 good, 1 medium, 2 poor, 3 bad.
 */
public class ZegoPublishStreamQuality {

    public int quality;
    public double vkbps;
    public double akbps;
    public int rtt;
    public int pktLostRate;
    public double totalBytes;
    public double audioBytes;
    public double videoBytes;
    public float cpuAppUsage;
    public float cpuTotalUsage;
    public float memoryAppUsage;
    public float memoryTotalUsage;
    public float memoryAppUsed;
}
