/*
 * Wraps a prebuilt rating prompt whose two buttons call back to the listener. The builder is kept
 * and reused, so each show() call creates a new dialog with the same texts and listener.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 应用市场评分提醒
 */
public class MarketStarDialog {
	public interface OnDialogClickListener {
		void cancelClick();

		void okClick();
	}

	private final AlertDialog.Builder builder;

	public MarketStarDialog(Context context, final OnDialogClickListener listener) {
		builder = new AlertDialog.Builder(context)
				.setTitle("喜欢西安地铁吗？")
				.setMessage("给我们一个好评，鼓励我们做得更好")
				.setPositiveButton("去评分", (dialog, which) -> listener.okClick())
				.setNegativeButton("以后再说", (dialog, which) -> listener.cancelClick());
	}

	public void show() {
		builder.show();
	}
}
