/*
 * Builds app settings from a server JSON object: a review flag, two ad switches and an online
 * database version, all settable afterwards.
 */
package app.model;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import util.ChannelUtils;

public class AppParam {

	private boolean review = false;
	private boolean routeAd = false;
	private boolean detailAd = false;
	private int dbVersion;
	
	public AppParam(){
		
	}
	
	public AppParam(JSONObject o,Context context){
		// A null object keeps the defaults: all flags false and database version 0.
		if(o != null){
			// 是否在审核中
			String vender = ChannelUtils.getVersionName(context);
			// Review is set only when compareVersion returns 0 for the server's version and this
			// app's version name; otherwise it stays false.
			int s = ChannelUtils.compareVersion(o.getString("version"), vender);
			if(s == 0){
				this.review = o.getInteger("status").intValue() == 0;
			}
			// 设置搜索广告
			this.routeAd = o.getInteger("routeAd") == 1;
			// 设置详情广告
			this.detailAd = o.getInteger("detailAd") == 1;
			
			this.dbVersion = o.getInteger("dbVersion");
		}
	}
	
	public int getOnlineDBVersion() {
		return dbVersion;
	}

	public boolean isDetailAd() {
		return detailAd;
	}

	public boolean isReview() {
		return review;
	}

	public boolean isRouteAd() {
		return routeAd;
	}
	
	public void setDetailAd(boolean detailAd) {
		this.detailAd = detailAd;
	}
	
	public void setOnlineDBVersion(int dbVersion) {
		this.dbVersion = dbVersion;
	}
	
	public void setReview(boolean review) {
		this.review = review;
	}
	
	public void setRouteAd(boolean routeAd) {
		this.routeAd = routeAd;
	}
}
