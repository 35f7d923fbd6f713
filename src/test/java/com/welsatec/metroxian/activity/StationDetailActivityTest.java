/*
 * Robolectric tests of the station detail screen. Each test first takes the app through the splash
 * consent into MainActivity, with a fresh local MetroServer running. A test then opens
 * StationDetailActivity with an "info" JSON extra holding a station name, lnglat and poiid. It
 * checks the title, map marker, lists and logged ad requests, the screens the buttons start, and
 * the navigation request after the location permission is granted.
 */
package com.welsatec.metroxian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.welsatec.metroxian.R;
import com.welsatec.metroxian.base.MetroApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import server.MetroServer;

@RunWith(RobolectricTestRunner.class)
public class StationDetailActivityTest {
    private MetroServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before main so that AppState.serverUrl already names this server when the splash
        // screen does its work.
        server = TestApp.startServer(TestApp.index());
        TestApp.main();
    }

    @After
    public void tearDown() {
        // Stops this test's server so the next setUp starts its own.
        server.stop();
    }

    private static StationDetailActivity open(String name) {
        // lnglat is longitude first, as the marker checks show: 108.947 is read as longitude and
        // 34.261 as latitude.
        String info = "{\"name\":\"" + name + "\",\"lnglat\":\"108.947,34.261\",\"poiid\":\"BV9\"}";
        // setup() takes the activity through create, start and resume, so its views and lists are
        // filled before they are read.
        return Robolectric.buildActivity(StationDetailActivity.class, new Intent().putExtra("info", info)).setup().get();
    }

    private static Intent click(StationDetailActivity detail, int id) {
        detail.findViewById(id).performClick();
        // Runs work the click posted to the main looper before looking for a started activity.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the next intent passed to startActivity, or null if the click started none.
        return shadowOf(detail).getNextStartedActivity();
    }

    @Test
    public void showsStationFromLocalDbAndAsksForAd() {
        StationDetailActivity detail = open("钟楼");
        assertEquals("钟楼", detail.tvTitle.getText().toString());
        Marker marker = detail.mapView.getMap().getMapScreenMarkers().get(0);
        assertEquals(34.261, marker.getPosition().latitude, 1e-9);
        assertEquals(108.947, marker.getPosition().longitude, 1e-9);
        // For 钟楼 the inner noScrollListView holds two entries and the outer list two rows.
        ListView times = detail.listView.findViewById(R.id.noScrollListView);
        assertEquals(2, times.getAdapter().getCount());
        assertEquals(2, detail.listView.getAdapter().getCount());
        // One full-screen ad request has been logged so far in this test.
        assertEquals(1, TestApp.adRequests());

        MetroApplication.getInstance().getAppParam().setReview(true);
        StationDetailActivity empty = open("五路口");
        // 五路口 gets an empty inner list while the outer list keeps one row.
        assertEquals(0, ((ListView) empty.listView.findViewById(R.id.noScrollListView)).getAdapter().getCount());
        assertEquals(1, empty.listView.getAdapter().getCount());
        // Still 1: the second open, made with review on, logged no further request.
        assertEquals(1, TestApp.adRequests());
    }

    @Test
    public void aroundMenuAndCloseButtons() {
        StationDetailActivity detail = open("钟楼");
        Intent around = click(detail, R.id.btnAround);
        PoiAroundSearchActivity poi = Robolectric.buildActivity(PoiAroundSearchActivity.class, around).setup().get();
        assertEquals("钟楼周边", ((TextView) poi.findViewById(R.id.tvTitle)).getText().toString());
        // The web view URL carries the station's lnglat in the same longitude,latitude order.
        assertTrue(shadowOf(poi.<android.webkit.WebView>findViewById(R.id.webView)).getLastLoadedUrl().contains("locations=108.947,34.261"));

        Intent menu = click(detail, R.id.btnMenu);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, menu).setup().get();
        assertEquals("钟楼", ((TextView) web.findViewById(R.id.tvTitle)).getText().toString());
        // The poiid BV9 from the info extra ends up in the detail page URL.
        assertEquals("https://m.amap.com/detail/index/poiid=BV9", shadowOf(web.<android.webkit.WebView>findViewById(R.id.webView)).getLastLoadedUrl());

        click(detail, R.id.btnClose);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void navAsksPermissionThenHandsStationToNavi() {
        StationDetailActivity detail = open("钟楼");
        click(detail, R.id.btnNav);
        // Clicking nav requests permissions instead of navigating at once, and fine location is
        // the first one asked for.
        ShadowActivity.PermissionsRequest request = shadowOf(detail).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        // Both results are 0, PackageManager.PERMISSION_GRANTED, so the activity proceeds as if
        // the user allowed location.
        detail.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        // AmapNaviPage keeps the params of its last showRouteActivity call, so their end point
        // shows what the activity sent.
        Poi end = AmapNaviPage.getInstance().getLastParams().getEnd();
        assertEquals("钟楼", end.getName());
        assertEquals("BV9", end.getPoiId());
        // The latitude comes from the second number of lnglat.
        assertEquals(34.261, end.getCoordinate().latitude, 1e-9);
    }
}
