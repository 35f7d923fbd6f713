// Stand-in for Umeng setup: logs, sends nothing.
package com.umeng.commonsdk;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static void init(android.content.Context c, int deviceType, String secret) { android.util.Log.i("UMConfigure", "init"); }
    public static void setLogEnabled(boolean b) { }
}
