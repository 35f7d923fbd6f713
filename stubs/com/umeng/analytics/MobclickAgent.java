// Stand-in for Umeng analytics events: logs, sends nothing.
package com.umeng.analytics;

public class MobclickAgent {
    public enum PageMode { AUTO, MANUAL }
    public static void setPageCollectionMode(PageMode m) { }
    public static void onEvent(android.content.Context c, String eventId, String label) { android.util.Log.i("MobclickAgent", eventId + " " + label); }
}
