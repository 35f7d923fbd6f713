// Stand-in for the Pangle ad SDK entry; contacts nothing.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    public static void init(android.content.Context c) { }
    public static TTAdManager getAdManager() { return MANAGER; }
}
