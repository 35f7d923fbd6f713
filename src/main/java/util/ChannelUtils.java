/*
 * Reads the package's own manifest meta-data channel and its version name, each falling back to an
 * empty string when unavailable, and compares dotted version strings numerically part by part.
 */
package util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ChannelUtils {
	// 渠道号取自 AndroidManifest 的 UMENG_CHANNEL
	public static String getChannel(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// A missing meta-data bundle and a missing key both give "".
			return info.metaData == null ? "" : info.metaData.getString("UMENG_CHANNEL", "");
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	// 比较版本号：v1 大于 v2 返回 1，相等返回 0，小于返回 -1
	public static int compareVersion(String v1, String v2) {
		// The dot is escaped because split takes a regular expression.
		String[] a = v1.split("\\.");
		String[] b = v2.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			// A missing trailing part counts as 0, so "1.2" equals "1.2.0"; "1.10" against "1.9"
			// compares 10 with 9 and returns 1. A non-numeric part throws NumberFormatException.
			int x = i < a.length ? Integer.parseInt(a[i]) : 0;
			int y = i < b.length ? Integer.parseInt(b[i]) : 0;
			if (x != y) {
				return x > y ? 1 : -1;
			}
		}
		return 0;
	}
}
