package com.zego.zegoavkit2.videofilter;

/**
 * Stand-in for the Zego SDK's external video filter (the SDK can't be had here): started when the
 * camera starts capturing and stopped when it stops. This stand-in has no camera, so the filter is
 * handed no frames.
 */
public abstract class ZegoVideoFilter {

    public static final int BUFFER_TYPE_MEM = 0x01;

    /** What the filter hands its processed frames to. */
    public interface Client {
        /**
         * The SDK's Client also has the frame buffer calls; here it has only destroy.
         */
        void destroy();
    }

    protected abstract void allocateAndStart(Client client);

    protected abstract void stopAndDeAllocate();

    protected abstract int supportBufferType();
}
