/*
 * Builds the agreement dialog from string resources and passes agree or decline to the listener.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.welsatec.metroxian.R;

/**
 * 用户协议与隐私政策
 */
public class ProtocolDialog {
	public interface ClickListener {
		void okClick();

		void cancelClick();
	}

	private final AlertDialog.Builder builder;

	public ProtocolDialog(Context context, final ClickListener listener) {
		builder = new AlertDialog.Builder(context)
				.setTitle(R.string.protocol_title)
				.setMessage(R.string.protocol_text)
				.setCancelable(false)
				.setPositiveButton("同意", (dialog, which) -> listener.okClick())
				.setNegativeButton("不同意", (dialog, which) -> listener.cancelClick());
	}

	public void show() {
		builder.show();
	}
}
