/*
 * Shows a single-choice dialog whose items are the "line" strings of each group and reports the
 * tapped label and its position to the listener. Groups are read only when show() runs, so changes
 * made to the list before that are reflected.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 线路选择（数据源为按线路分组的站点）
 */
public class ListPickerDialog {
	public interface OnItemListener {
		void onItem(String id, int index);
	}

	private final Context context;
	private final List<JSONObject> groups;
	private final OnItemListener listener;

	public ListPickerDialog(Context context, List<JSONObject> groups, OnItemListener listener) {
		this.context = context;
		this.groups = groups;
		this.listener = listener;
	}

	public void show() {
		final String[] lines = new String[groups.size()];
		for (int i = 0; i < lines.length; i++) {
			// A group without a "line" key gives a null entry here.
			lines[i] = groups.get(i).getString("line");
		}
		new AlertDialog.Builder(context).setTitle("选择线路")
				.setItems(lines, (dialog, which) -> listener.onItem(lines[which], which)).show();
	}
}
