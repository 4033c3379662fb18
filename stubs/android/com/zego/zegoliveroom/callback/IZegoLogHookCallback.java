package com.zego.zegoliveroom.callback;

/**
 * Stand-in for the Zego SDK's log hook (the SDK can't be had here); the stand-in writes no SDK
 * log, so it never calls one.
 */
public interface IZegoLogHookCallback {
}
