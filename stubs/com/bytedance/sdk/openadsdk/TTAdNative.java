// Stand-in for the Pangle ad loader: always answers no ad.
package com.bytedance.sdk.openadsdk;

import android.os.*;

public class TTAdNative {
    public interface SplashAdListener {
        void onError(int code, String message);
        void onTimeout();
        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }

    /**
     * Always posts onError, ignoring slot and timeout; Pangle would fetch an ad.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener l, int timeoutMs) {
        new Handler(Looper.getMainLooper()).post(() -> l.onError(-1, "no ad"));
    }
    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener l) {
        new Handler(Looper.getMainLooper()).post(() -> l.onError(-1, "no ad"));
    }
}
