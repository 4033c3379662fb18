/*
 * Answers parse requests by URL protocol alone: http, https and file complete with a new
 * SVGAVideoEntity, and any other protocol reports an error. The protocol is checked on the
 * caller's thread, but the callback always runs later on the main thread through a posted
 * runnable, never inline, even when parse is called from the main thread.
 */
package com.zj.uni.support.svgaplayer;

/*
 * Stand-in for the vendored SVGA player (the renderer can't be had here): nothing is downloaded
 * or parsed; any http(s) or file URL completes with a plain clip, other protocols fail.
 */

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

/**
 * Turns an animation URL into an SVGAVideoEntity, answering on the main thread.
 */
public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The context is not kept.
     */
    public SVGAParser(Context context) {
    }

    public void parse(URL url, ParseCompletion callback) {
        String protocol = url.getProtocol();
        boolean supported = "http".equals(protocol) || "https".equals(protocol) || "file".equals(protocol);
        handler.post(() -> {
            if (supported) {
                callback.onComplete(new SVGAVideoEntity());
            } else {
                callback.onError();
            }
        });
    }
}
