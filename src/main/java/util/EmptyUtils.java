/*
 * Treats null, zero-length text, empty collections or maps and empty object arrays as empty;
 * anything else, primitive arrays included, is not.
 */
package util;

import java.util.Collection;
import java.util.Map;

public class EmptyUtils {
	public static boolean isEmpty(Object o) {
		if (o == null) {
			return true;
		}
		if (o instanceof CharSequence) {
			return ((CharSequence) o).length() == 0;
		}
		if (o instanceof Collection) {
			return ((Collection<?>) o).isEmpty();
		}
		if (o instanceof Map) {
			return ((Map<?, ?>) o).isEmpty();
		}
		return o instanceof Object[] && ((Object[]) o).length == 0;
	}
}
