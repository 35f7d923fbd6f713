/*
 * Holds process-wide values in static members: fixed city constants returned by methods, plus
 * mutable fields that any code can reassign or fill.
 */
package config;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AppState {
	// 服务器地址，可用系统属性 metro.server 指定
	public static String serverUrl = System.getProperty("metro.server", "http://localhost:8090/");
	public static String downloadUrl = "https://a.app.qq.com/o/simple.jsp?pkgname=com.welsatec.metroxian";
	// 地图页返回的线路列表
	public static List<JSONObject> lineList = new ArrayList<>();

	public static String city_zh() {
		return "西安";
	}

	public static String city_en() {
		return "xian";
	}

	public static String city_code() {
		return "610100";
	}

	public static String CONST_TT_AD_SplashID() {
		return "887382970";
	}
}
