/*
 * Thin wrappers over TTAdSdk: init passes the application context, and get returns the manager
 * that AdLoader uses once it has called init.
 */
package ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class AdSdkManager {
	public static void init(Context context) {
		TTAdSdk.init(context.getApplicationContext());
	}

	public static TTAdManager get() {
		return TTAdSdk.getAdManager();
	}
}
