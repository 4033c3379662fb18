package com.zego.zegoliveroom.entity;

/**
 * Stand-in for the Zego SDK's stream info (the SDK can't be had here): who publishes which stream.
 */
public class ZegoStreamInfo {

    public String userID;
    public String streamID;

    public ZegoStreamInfo(String userID, String streamID) {
        this.userID = userID;
        this.streamID = streamID;
    }
}
