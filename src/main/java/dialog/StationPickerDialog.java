/*
 * Two-step picker. The inherited line list opens first, then the tapped group's stations open in a
 * second dialog titled with the line name. The caller's listener receives only the station name
 * and its index within that line.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.welsatec.metroxian.model.TStation;

import java.util.List;

/**
 * 站点选择：先选线路，再选该线路上的站点
 */
public class StationPickerDialog extends ListPickerDialog {

	@SuppressWarnings("unchecked")
	public StationPickerDialog(final Context context, final List<JSONObject> groups, final OnItemListener listener) {
		super(context, groups, (line, index) -> {
			// Each group must hold a List of TStation under "list"; the unchecked cast is only
			// checked when elements are read, at pick time.
			List<TStation> stations = (List<TStation>) groups.get(index).get("list");
			final String[] names = new String[stations.size()];
			for (int i = 0; i < names.length; i++) {
				names[i] = stations.get(i).name;
			}
			new AlertDialog.Builder(context).setTitle(line)
					.setItems(names, (dialog, which) -> listener.onItem(names[which], which)).show();
		});
	}
}
