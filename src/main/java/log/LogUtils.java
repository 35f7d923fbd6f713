/*
 * Joins any arguments with spaces into one debug line under a shared tag; a null argument prints
 * as "null".
 */
package log;

import android.util.Log;

public class LogUtils {
	public static final String TAG = "MetroXian";

	public static void d(Object... args) {
		StringBuilder sb = new StringBuilder();
		for (Object o : args) {
			sb.append(o).append(' ');
		}
		Log.d(TAG, sb.toString().trim());
	}
}
