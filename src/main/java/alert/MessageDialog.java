/*
 * Wraps AlertDialog.Builder with a cancel button that only dismisses and up to two more buttons,
 * taken from others and then destructive. A click reports the button's label and its index.
 */
package alert;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 提示框：取消按钮之外的按钮依次为 others、destructive，点击时回调其序号
 */
public class MessageDialog {
	public enum Style {
		Alert
	}

	private final AlertDialog.Builder builder;

	public MessageDialog(String title, String msg, String cancel, String[] others, String[] destructive,
			Context context, Style style, final OnItemClickListener listener) {
		builder = new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setNegativeButton(cancel, null);
		// Example: others {"A"} and destructive {"B","C"} give {"A","B","C"}. A becomes the
		// positive button with index 0, B the neutral button with index 1, and C gets no button.
		final String[] buttons = concat(others, destructive);
		if (buttons.length > 0) {
			builder.setPositiveButton(buttons[0], (dialog, which) -> listener.onItemClick(buttons[0], 0));
		}
		if (buttons.length > 1) {
			builder.setNeutralButton(buttons[1], (dialog, which) -> listener.onItemClick(buttons[1], 1));
		}
	}

	/**
	 * A null array counts as empty.
	 */
	private static String[] concat(String[] a, String[] b) {
		a = a == null ? new String[0] : a;
		b = b == null ? new String[0] : b;
		String[] all = new String[a.length + b.length];
		System.arraycopy(a, 0, all, 0, a.length);
		System.arraycopy(b, 0, all, a.length, b.length);
		return all;
	}

	public MessageDialog setCancelable(boolean cancelable) {
		builder.setCancelable(cancelable);
		return this;
	}

	public void show() {
		builder.show();
	}
}
