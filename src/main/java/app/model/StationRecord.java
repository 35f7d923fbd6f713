/*
 * Maps one database cursor row to a station record with position-based column reads, plus a
 * selected flag that starts false.
 */
package app.model;

import android.database.Cursor;

import log.LogUtils;

public class StationRecord {
	private int id;
	private String city;
	private String line;
	private String bdlng;
	private String bdlat;
	private String name;
	private String color;
	private String ext;
	private String setime;
	private boolean selected = false;

	/**
	 * The cursor must sit on a row whose columns come in order id, city, line, color, name, bdlng,
	 * bdlat, ext, setime; color is read before name, unlike the field order.
	 */
	public StationRecord(Cursor c) {
		this.id = c.getInt(0);
		this.city = c.getString(1);
		this.line = c.getString(2);
		this.color = c.getString(3);
		this.name = c.getString(4);
		this.bdlng = c.getString(5);
		this.bdlat = c.getString(6);
		this.ext = c.getString(7);
		this.setime = c.getString(8);
		
		LogUtils.d("====setime"+this.setime);
	}

	public String getBdlat() {
		return bdlat;
	}

	public String getBdlng() {
		return bdlng;
	}

	public String getCity() {
		return city;
	}

	public String getColor() {
		return color;
	}

	public String getExt() {
		return ext;
	}

	public int getId() {
		return id;
	}

	public String getLine() {
		return line;
	}

	public String getName() {
		return name;
	}

	public String getSetime() {
		return setime;
	}

	public boolean isSelect() {
		return selected;
	}

}
