package com.zego.zegoliveroom.constants;

/**
 * Stand-in for the Zego SDK's audio/video config (the SDK can't be had here): only its preset
 * level is kept, as there is no capture or encoder.
 */
public class ZegoAvConfig {

    /** Preset levels. */
    public static final class Level {
        public static final int High = 3;
    }

    private final int mLevel;

    public ZegoAvConfig(int level) {
        mLevel = level;
    }
}
