// Stand-in for a Pangle video ad (never delivered).
package com.bytedance.sdk.openadsdk;

public interface TTFullScreenVideoAd {
    void showFullScreenVideoAd(android.app.Activity activity);
}
