// Stand-in for the Pangle ad manager.
package com.bytedance.sdk.openadsdk;

public class TTAdManager {
    public TTAdNative createAdNative(android.content.Context c) { return new TTAdNative(); }
}
