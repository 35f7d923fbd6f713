// Stand-in for the Pangle download listener.
package com.bytedance.sdk.openadsdk;

public interface TTAppDownloadListener {
    void onIdle();
    void onDownloadActive(long total, long current, String file, String app);
    void onDownloadPaused(long total, long current, String file, String app);
    void onDownloadFailed(long total, long current, String file, String app);
    void onDownloadFinished(long total, String file, String app);
    void onInstalled(String file, String app);
}
