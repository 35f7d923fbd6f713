/*
 * Gives JavaScript in a WebView a set of methods and passes each string argument unchanged to the
 * host callback.
 */
package app.model;

import android.webkit.JavascriptInterface;

import com.welsatec.metroxian.activity.MainActivity;

import log.LogUtils;

public class JsBridge {
	
	/**
	 * Must be non-null, since every method except appShare calls it; WebView invokes these methods
	 * on a background thread, so host calls arrive off the main thread.
	 */
	private MainActivity.WebCallback host;
	
	public JsBridge(MainActivity.WebCallback host){
		this.host = host;
	}
	
	/**
	 * Only logs; nothing reaches the host.
	 */
	@JavascriptInterface
	public void appShare(){
		LogUtils.d("appShare");
	}
	
	@JavascriptInterface
	public void getLineList(String arg){
		LogUtils.d("stationDetail");
		host.getLineList(arg);
	}
	
	@JavascriptInterface
	public void stationDetail(String arg){
		LogUtils.d("stationDetail");
		host.stationDetail(arg);
	}
	
	@JavascriptInterface
	public void appSetStart(String arg){
		LogUtils.d("stationDetail");
		host.appSetStart(arg);
	}
	
	@JavascriptInterface
	public void appSetEnd(String arg){
		LogUtils.d("stationDetail");
		host.appSetEnd(arg);
	}
	
	@JavascriptInterface
	public void  startRoute(String arg){
		host.startRoute(arg);
	}
	
	@JavascriptInterface
	public void routeComplete(String arg){
		host.routeComplete(arg);
	}
}
