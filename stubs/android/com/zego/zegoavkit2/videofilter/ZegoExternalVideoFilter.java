package com.zego.zegoavkit2.videofilter;

/**
 * Stand-in for the Zego SDK's external video filter switch (the SDK can't be had here). The app
 * sets its factory before the engine starts; the engine side (the ZegoLiveRoom stand-in) makes the
 * filter when it starts (initSDK), starts it while the camera captures and gives it back to the
 * factory when it stops (unInitSDK).
 */
public class ZegoExternalVideoFilter {

    private static ZegoVideoFilterFactory sFactory;
    private static ZegoVideoFilter sFilter;
    private static boolean sStarted;

    /**
     * channelIndex is ignored, so one factory stands for every channel, whereas the SDK keeps a
     * factory for each publish channel.
     */
    public static synchronized boolean setVideoFilterFactory(ZegoVideoFilterFactory factory, int channelIndex) {
        sFactory = factory;
        return true;
    }

    /** The engine started: the filter of the factory set, once. */
    public static synchronized void onEngineStart() {
        if (sFactory != null && sFilter == null) {
            sFilter = sFactory.create();
        }
    }

    /** The camera starts (true) or stops (false) capturing. */
    public static synchronized void onCapture(boolean capturing) {
        if (sFilter == null || capturing == sStarted) {
            return;
        }
        sStarted = capturing;
        if (capturing) {
            sFilter.allocateAndStart(new ZegoVideoFilter.Client() {
                @Override
                public void destroy() {
                }
            });
        } else {
            sFilter.stopAndDeAllocate();
        }
    }

    /** For tests: whether the camera captures now, the filter started (a phone's camera light). */
    public static synchronized boolean capturing() {
        return sStarted;
    }

    /** The engine stopped: the filter goes back to its factory. */
    public static synchronized void onEngineStop() {
        onCapture(false);
        if (sFilter != null) {
            sFactory.destroy(sFilter);
            sFilter = null;
        }
    }
}
