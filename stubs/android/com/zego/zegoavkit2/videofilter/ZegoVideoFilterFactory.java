package com.zego.zegoavkit2.videofilter;

/**
 * Stand-in for the Zego SDK's factory of external video filters (the SDK can't be had here): the
 * app registers one with {@link ZegoExternalVideoFilter#setVideoFilterFactory}; the engine asks it
 * for its filter when it starts and hands the filter back when it stops.
 */
public abstract class ZegoVideoFilterFactory {

    protected abstract ZegoVideoFilter create();

    protected abstract void destroy(ZegoVideoFilter vf);
}
