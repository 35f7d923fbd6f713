/*
 * Requests a full-screen video ad through the ad SDK for the activity it was built with. It shows
 * the ad as soon as it loads and then notifies the caller. Load errors are only logged, so the
 * listener is not called on failure.
 */
package ad;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import log.LogUtils;

/**
 * 全屏视频广告
 */
public class AdLoader {
	private static final String FULL_SCREEN_ID = "946126342";

	public interface OnFullScreenListener {
		void onFullScreen();
	}

	private final Activity activity;

	/**
	 * context must be an Activity; the cast throws ClassCastException otherwise.
	 */
	public AdLoader(Context context) {
		this.activity = (Activity) context;
	}

	public void loadFullScreenVideoAd(final OnFullScreenListener listener) {
		AdSdkManager.init(activity);
		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(FULL_SCREEN_ID)
				.setSupportDeepLink(true)
				.setImageAcceptedSize(1080, 1920)
				.build();
		LogUtils.d("请求全屏视频广告", FULL_SCREEN_ID);
		AdSdkManager.get().createAdNative(activity).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
			@Override
			public void onError(int code, String message) {
				LogUtils.d("全屏视频广告加载失败", code, message);
			}

			@Override
			public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
				ad.showFullScreenVideoAd(activity);
				// Runs right after showing is requested, not when the ad is closed.
				listener.onFullScreen();
			}
		});
	}
}
