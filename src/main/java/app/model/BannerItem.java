/*
 * Holds one banner entry parsed from a JSON object: title, content, image, url, package name and
 * an integer type, each changeable through setters.
 */
package app.model;

import com.alibaba.fastjson.JSONObject;

public class BannerItem {
	private String title;
	private String content;
	private String image;
	private String url;
	private String packageName;
	private int type;
	/**
	 * The object must be non-null and carry a "type" key, because the Integer it yields is unboxed
	 * into an int; absent string keys simply leave null fields.
	 */
	public BannerItem(JSONObject o){
		this.title = o.getString("title");
		this.content = o.getString("content");
		this.image = o.getString("image");
		this.url = o.getString("url");
		this.packageName = o.getString("packageName");
		this.type = o.getInteger("type");
	}
	
	
	
	public String getContent() {
		return content;
	}
	public String getImage() {
		return image;
	}
	public String getPackageName() {
		return packageName;
	}
	public String getTitle() {
		return title;
	}
	public int getType() {
		return type;
	}
	public String getUrl() {
		return url;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
}
