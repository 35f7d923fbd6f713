/*
 * Same check-then-request flow as LocationPermissions, for StationDetailActivity's navLocation. It
 * uses its own request code 3, so its results are not mixed up with codes 1 and 2.
 */
package com.welsatec.metroxian.activity;

/**
 * 导航前检查定位权限
 */
class NavPermissionHelper {
    private static final int REQUEST_NAV = 3;

    static void startNav(StationDetailActivity target) {
        if (LocationPermissions.granted(target)) {
            target.navLocation();
        } else {
            target.requestPermissions(LocationPermissions.PERMISSIONS, REQUEST_NAV);
        }
    }

    static void onRequestResult(StationDetailActivity target, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_NAV && LocationPermissions.granted(grantResults)) {
            target.navLocation();
        }
    }
}
