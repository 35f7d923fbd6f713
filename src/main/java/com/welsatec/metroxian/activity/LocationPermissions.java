/*
 * Gates MainActivity's location features. If fine location is granted, it calls startLocation or
 * addGeoFence at once. Otherwise it requests both location permissions and runs the same action
 * from onRequestPermissionsResult, chosen by request code.
 */
package com.welsatec.metroxian.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 定位权限检查：已授权直接执行，否则申请后执行
 */
class LocationPermissions {
    static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Codes 1 and 2 here and 3 in NavPermissionHelper must stay distinct so each result reaches
     * its own action.
     */
    private static final int REQUEST_LOCATION = 1;
    private static final int REQUEST_GEOFENCE = 2;

    /**
     * Only the fine permission is checked, so having only coarse location counts as not granted.
     */
    static boolean granted(Context context) {
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    static boolean granted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        // An empty array, which Android delivers for a cancelled request, returns false instead of
        // the loop's vacuous true.
        return grantResults.length > 0;
    }

    static void startLocationWithPermissionCheck(MainActivity target) {
        if (granted(target)) {
            target.startLocation();
        } else {
            target.requestPermissions(PERMISSIONS, REQUEST_LOCATION);
        }
    }

    static void addGeoFenceWithPermissionCheck(MainActivity target) {
        if (granted(target)) {
            target.addGeoFence();
        } else {
            target.requestPermissions(PERMISSIONS, REQUEST_GEOFENCE);
        }
    }

    static void onRequestPermissionsResult(MainActivity target, int requestCode, int[] grantResults) {
        if (!granted(grantResults)) {
            return;
        }
        if (requestCode == REQUEST_LOCATION) {
            target.startLocation();
        } else if (requestCode == REQUEST_GEOFENCE) {
            target.addGeoFence();
        }
    }
}
