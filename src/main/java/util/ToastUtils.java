/*
 * Short and long toast helpers. showSuccess shows a fixed message, and showFailure is a short
 * toast of the text given.
 */
package util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
	public static void showShort(Context context, CharSequence text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showShort(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showLong(Context context, CharSequence text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	public static void showSuccess(Context context) {
		showShort(context, "开启成功");
	}

	public static void showFailure(Context context, CharSequence text) {
		showShort(context, text);
	}
}
