// Stand-in for the AMap map initializer; nothing to record.
package com.amap.api.maps;

import android.content.Context;

public class MapsInitializer {
    public static void updatePrivacyShow(Context c, boolean contains, boolean show) { }
    public static void updatePrivacyAgree(Context c, boolean agree) { }
}
