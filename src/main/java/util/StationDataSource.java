/*
 * Builds a temporary in-memory SQLite table from the bundled stations JSON asset and reads it back
 * in order as StationRecord objects. Each queryAll call parses the asset again and creates and
 * closes its own database, so nothing is cached between calls.
 */
package util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.model.StationRecord;

/**
 * 内置站点数据(assets/stations.json)，载入 SQLite 后按 StationRecord 读出
 */
public class StationDataSource {
	/**
	 * The same names serve as JSON keys to copy and as table columns; values are inserted by name,
	 * so order here needs no match with the CREATE statement.
	 */
	private static final String[] COLUMNS = {"city", "line", "color", "name", "bdlng", "bdlat", "ext", "setime"};
	private final Context context;

	public StationDataSource(Context context) {
		this.context = context;
	}

	public List<StationRecord> queryAll() {
		List<StationRecord> list = new ArrayList<>();
		// A null path gives an in-memory database that vanishes when closed.
		SQLiteDatabase db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE station (id INTEGER PRIMARY KEY AUTOINCREMENT, city TEXT, line TEXT, color TEXT, name TEXT, bdlng TEXT, bdlat TEXT, ext TEXT, setime TEXT)");
		JSONArray rows = JSON.parseArray(readAsset("stations.json"));
		for (int i = 0; i < rows.size(); i++) {
			JSONObject row = rows.getJSONObject(i);
			ContentValues values = new ContentValues();
			for (String column : COLUMNS) {
				// A key missing from a row stores NULL in that column.
				values.put(column, row.getString(column));
			}
			db.insert("station", null, values);
		}
		// Ordering by the autoincrement id returns rows in the asset's order.
		Cursor c = db.query("station", null, null, null, null, null, "id");
		while (c.moveToNext()) {
			list.add(new StationRecord(c));
		}
		c.close();
		db.close();
		return list;
	}

	private String readAsset(String name) {
		try (InputStream in = context.getAssets().open(name)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			// read returns -1 at end of stream, which ends the loop.
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			// An unreadable asset falls back to an empty JSON array, so queryAll returns an empty
			// list.
			return "[]";
		}
	}
}
