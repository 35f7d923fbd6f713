/*
 * Formats the current time or date and counts whole days between two date strings, using a new
 * SimpleDateFormat on each call.
 */
package util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
	public static String getCurrentTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	public static String getCurrentDate() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
	}

	// 两个日期(yyyy-MM-dd)相差的天数
	public static int getDiffDays(String start, String end) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		try {
			// The millisecond gap is divided by a day's 86400000 ms and truncated toward zero; an
			// end before the start gives a negative count, and a parse failure returns 0, the same
			// as equal dates.
			return (int) ((format.parse(end).getTime() - format.parse(start).getTime()) / 86400000L);
		} catch (ParseException e) {
			return 0;
		}
	}
}
