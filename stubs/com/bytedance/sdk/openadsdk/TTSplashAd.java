// Stand-in for a Pangle splash ad (never delivered).
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTSplashAd {
    View getSplashView();
    void setSplashInteractionListener(AdInteractionListener l);
    int getInteractionType();
    void setDownloadListener(TTAppDownloadListener l);

    interface AdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onAdSkip();
        void onAdTimeOver();
    }
}
