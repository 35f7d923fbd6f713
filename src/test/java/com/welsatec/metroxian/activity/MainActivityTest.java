/*
 * Drives the main map screen under Robolectric through the JavaScript bridge object registered as
 * "APP", its buttons and its dialogs. It checks results as view text, evaluated javascript: calls,
 * toasts, spoken text and started activities. setUp gives each test a local server and a ready
 * MainActivity, and the helpers idle the main looper after each click, pick or simulated GPS fix
 * so posted work has run before assertions. Page-to-app calls go through the bridge, and
 * app-to-page calls are read back with lastJs.
 */
package com.welsatec.metroxian.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.activeandroid.query.Select;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.welsatec.metroxian.R;
import com.welsatec.metroxian.base.MetroApplication;
import com.welsatec.metroxian.model.TStation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.model.JsBridge;
import config.AppState;
import log.LogUtils;
import server.MetroServer;
import util.PrefsUtils;

/**
 * The shadow geocoder replaces Geocoder for every test in the class. AppState fields are static,
 * so a value a test assigns remains unless it is set back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.CityGeocoder.class)
public class MainActivityTest {
    /**
     * Route result used by the route tests. The busList names form the route title, and time,
     * price, count, change and distance fill the info line. The two segList entries become two
     * list rows, and epoi's x and y are the destination coordinates that trigger the arrival
     * announcement.
     */
    static final String ROUTE = "{\"status\":1,\"data\":{\"epoi\":{\"name\":\"大雁塔\",\"x\":\"108.9607\",\"y\":\"34.2232\",\"id\":\"BV15\"},"
            + "\"busList\":[{\"name\":\"2号线\"},{\"name\":\"3号线\"}],\"time\":23,\"price\":3,\"count\":7,\"change\":1,\"distance\":7.5,"
            + "\"taxitime\":\"0\",\"taxicost\":\"0\",\"segList\":[{\"line\":\"2号线\",\"color\":\"#e4002b\",\"start\":\"安远门\",\"end\":\"小寨\",\"count\":6},"
            + "{\"line\":\"3号线\",\"color\":\"#a54b9a\",\"start\":\"小寨\",\"end\":\"大雁塔\",\"count\":1}]}}";

    /** 地址解析：纬度 34-34.5 之间为西安市 */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        /**
         * Ignores longitude and max and always returns one address, so code reading the first
         * entry never sees an empty list.
         */
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address address = new Address(Locale.CHINA);
            address.setLocality(lat > 34 && lat < 34.5 ? "西安市" : "北京市");
            return Collections.singletonList(address);
        }
    }

    private MetroServer server;
    private MainActivity main;
    private JsBridge app;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer(TestApp.index());
        main = TestApp.main();
        // The bridge object the activity registered on its WebView; calling it stands in for the
        // page calling into the app.
        app = (JsBridge) shadowOf(main.webView).getJavascriptInterface("APP");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Runs every task already queued on the main looper; clicks, picks and fixes post work, so
     * assertions follow this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * The most recently opened alert dialog, whichever screen step opened it.
     */
    private static ShadowAlertDialog dialog() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
    }

    private static void pick(int item) {
        dialog().clickOnItem(item);
        idle();
    }

    /**
     * The last javascript: string evaluated in the WebView, which is how the activity pushes state
     * to the page.
     */
    private String lastJs() {
        return shadowOf(main.webView).getLastEvaluatedJavascript();
    }

    /**
     * The last text spoken by the most recently created TextToSpeech instance.
     */
    private static String spoken() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    /**
     * Arguments are longitude then latitude. The fix goes through the shadow LocationManager to
     * any registered listener, and idling lets its follow-up work run.
     */
    private void simulateLocation(double lng, double lat) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(lng);
        location.setLatitude(lat);
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        idle();
    }

    @Test
    public void pageLoadsAndReportsLines() {
        // The loaded page carries AppState.city_code() as its adcode parameter, and a dialog is
        // already open while the lines load.
        assertTrue(shadowOf(main.webView).getLastLoadedUrl().endsWith("metro.html?adcode=610100"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // An empty line list makes the page reload once; idling first lets that reload run before
        // the count is read.
        app.getLineList("[]");
        idle();
        assertEquals(1, shadowOf(main.webView).getReloadInvocations());
        // Cleared so that index 0 can only come from the call below, whatever earlier calls left
        // in the shared static list.
        AppState.lineList.clear();
        app.getLineList("[{\"name\":\"1号线\",\"color\":\"#1e7fc6\"}]");
        // A non-empty list closes the open dialog and is stored in AppState.lineList.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("1号线", AppState.lineList.get(0).getString("name"));
    }

    @Test
    public void pickersSetStartEndAndLine() {
        click(main.btnStart);
        // The start button opens the line list from the bundled stations.
        assertArrayEquals(new CharSequence[]{"1号线", "2号线", "3号线"}, dialog().getItems());
        // Index 1 is the second line, whose station dialog opens with 安远门 first.
        pick(1);
        assertEquals("安远门", dialog().getItems()[0]);
        // Picking that station fills the start box and sends the same name to the page as
        // appSetStart.
        pick(0);
        assertEquals("安远门", main.tvStart.getText().toString());
        assertEquals("javascript:appSetStart('安远门')", lastJs());
        click(main.btnEnd);
        // Third line, then its second station, 大雁塔, becomes the end.
        pick(2);
        pick(1);
        assertEquals("大雁塔", main.tvRouteEnd.getText().toString());
        assertEquals("javascript:appSetEnd('大雁塔')", lastJs());
        click(main.btnLine);
        // The line button uses the same list; index 2 sends appSelectLine for the third line.
        pick(2);
        assertEquals("javascript:appSelectLine('3号线')", lastJs());
    }

    @Test
    public void swapExchangesStartAndEnd() {
        // The page sets only the start; swapping with an empty end leaves the start box empty,
        // moves 钟楼 to the end and sends appSetEnd last.
        app.appSetStart("钟楼");
        click(main.btnChange);
        assertEquals("", main.tvStart.getText().toString());
        assertEquals("钟楼", main.tvEnd.getText().toString());
        assertEquals("javascript:appSetEnd('钟楼')", lastJs());
        // With both boxes filled, a second swap exchanges them: 小寨 goes to the end and 钟楼 returns
        // to the start.
        app.appSetStart("小寨");
        click(main.btnChange);
        assertEquals("钟楼", main.tvStart.getText().toString());
        assertEquals("小寨", main.tvEnd.getText().toString());
    }

    @Test
    public void searchSelectsStationOnMap() {
        click(main.btnSearch);
        // Search is opened for a result, so the search screen is built from the exact intent main
        // started.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started.intent).setup().get();
        EditText input = search.findViewById(R.id.etSearch);
        ListView list = search.findViewById(R.id.listView);
        // A blank query lists nothing.
        input.setText(" ");
        assertEquals(0, list.getAdapter().getCount());
        // "大" matches two stations with 北大街 first; clicking position 1 chooses 大雁塔.
        input.setText("大");
        assertEquals("北大街", list.getAdapter().getItem(0));
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        // The search result is handed back to main by hand, and main passes the station to the
        // page as appSetStation.
        shadowOf(main).receiveResult(started.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("javascript:appSetStation('大雁塔')", lastJs());
    }

    @Test
    public void locateAsksPermissionThenSendsLocation() {
        click(main.btnLocation);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Tapping locate first asks for fine location permission.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        shadowOf(main.getApplication()).grantPermissions(request.requestedPermissions);
        // Both results are 0, PackageManager.PERMISSION_GRANTED.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        // Latitude 39.90 falls outside the geocoder's band, so the user is told they are outside
        // the city and no location is sent.
        simulateLocation(116.40, 39.90);
        assertEquals("您当前不在西安市", ShadowToast.getTextOfLatestToast());
        click(main.btnLocation);
        // Latitude 34.27 lies inside the band, and the page gets the position as longitude then
        // latitude in one quoted string.
        simulateLocation(108.9466, 34.27);
        assertEquals("javascript:appNearStation('108.9466,34.27')", lastJs());
    }

    @Test
    public void routeCompleteFillsPanelOrResets() {
        app.startRoute("");
        idle();
        // A status of 1 shows the route panel and hides the side bar.
        app.routeComplete(ROUTE);
        idle();
        assertEquals(View.VISIBLE, main.routeView.getVisibility());
        assertEquals(View.GONE, main.layoutSideBar.getVisibility());
        // The two busList names joined by an arrow form the title, trimmed before comparing.
        assertEquals("2号线 ⇀ 3号线", main.routeView.tvRouteName.getText().toString().trim());
        // From ROUTE: time 23 gives 约23分钟, price 3 gives 3元, count 7 gives 途径7站, change 1 gives
        // 换乘1次, distance 7.5 gives 7.5公里.
        assertEquals("约23分钟 • 3元 • 途径7站 • 换乘1次 •  7.5公里", main.routeView.tvRouteInfo.getText().toString());
        // With both taxi fields "0", the taxi line shows only the notice text.
        assertEquals("（信息仅供参考，以实际执行为准）", main.routeView.tvTaxiInfo.getText().toString());
        // One row for each of the two segList entries.
        assertEquals(2, main.routeView.routeList.getAdapter().getCount());
        // Showing a route requests one ad; once review mode is set, another route adds none.
        assertEquals(1, TestApp.adRequests());
        MetroApplication.getInstance().getAppParam().setReview(true);
        app.routeComplete(ROUTE);
        idle();
        assertEquals(1, TestApp.adRequests());

        // Any status but 1 fails: after the clock moves 500 ms a toast says planning failed, the
        // panel is hidden and the page is told to clear the route.
        app.routeComplete("{\"status\":2}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("规划失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, main.routeView.getVisibility());
        assertEquals("javascript:appCleanRoute()", lastJs());
    }

    @Test
    public void arrivalReminderAndPanelClose() {
        // Granted up front so the reminder can take location fixes without a permission prompt.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        app.routeComplete(ROUTE);
        idle();
        View arrow = main.findViewById(R.id.btnArrow);
        // The arrow toggles the selected state of the panel's arrow icon on each click.
        click(arrow);
        assertTrue(main.routeView.ivArrow.isSelected());
        click(arrow);
        assertFalse(main.routeView.ivArrow.isSelected());

        // Turning the reminder on selects the tip view and speaks a confirmation.
        click(main.routeView.layoutTip);
        assertTrue(main.routeView.layoutTip.isSelected());
        assertEquals("已开启语音下车提醒", spoken());
        // A fix at epoi's coordinates from ROUTE triggers the arrival announcement naming the end
        // station.
        simulateLocation(108.9607, 34.2232);
        assertEquals("即将到达终点站大雁塔,请您收拾好行李物品准备下车", spoken());

        // While the reminder is on, closing the panel asks for confirmation, and accepting hides
        // the panel and turns the reminder off.
        click(main.btnClose);
        assertEquals("关闭页面后无法进行下车提醒", dialog().getMessage().toString());
        TestApp.click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.GONE, main.routeView.getVisibility());
        assertFalse(main.routeView.layoutTip.isSelected());

        app.routeComplete(ROUTE);
        idle();
        // Two taps switch the reminder on and back off, restoring the tip label's off text.
        click(main.routeView.layoutTip);
        click(main.routeView.layoutTip);
        assertEquals("开启到站提醒", main.routeView.tvTip.getText().toString());
        // With the reminder off, closing opens no new dialog, since the latest dialog is still the
        // earlier one, and hides the panel at once.
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        click(main.btnClose);
        assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(View.GONE, main.routeView.getVisibility());
    }

    @Test
    public void stationDetailResultSetsStartOrEnd() {
        // The same station JSON is sent twice: tag 0 presses the detail screen's start button, tag
        // 1 its end button.
        String info = "{\"name\":\"钟楼\",\"lnglat\":\"108.9470,34.2610\",\"poiid\":\"BV9\"}";
        for (int tag = 0; tag < 2; tag++) {
            app.stationDetail(info);
            ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
            // The bridge call opens the detail screen for a result, passing the JSON unchanged as
            // the "info" extra.
            assertEquals(info, started.intent.getStringExtra("info"));
            StationDetailActivity detail = Robolectric.buildActivity(StationDetailActivity.class, started.intent).setup().get();
            click(tag == 0 ? detail.btnStart : detail.btnEnd);
            // Each result is delivered back to main by hand; after both rounds the station is both
            // start and end.
            shadowOf(main).receiveResult(started.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        }
        assertEquals("钟楼", main.tvStart.getText().toString());
        assertEquals("钟楼", main.tvEnd.getText().toString());
    }

    @Test
    public void shareCopiesDownloadLink() {
        // Sharing copies AppState.downloadUrl as the clipboard's first item and confirms with a
        // toast.
        click(main.btnShare);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(AppState.downloadUrl, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("下载链接复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerOpensMarketAndCloses() {
        ArrayList<View> found = new ArrayList<>();
        // The banner item is found by its text and clicked through its parent container, which
        // opens a market: details URI.
        main.banner.findViewsWithText(found, "西安公交", View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        assertEquals("market://details?id=com.welsatec.busxian&th_name=need_comment",
                shadowOf(main).getNextStartedActivity().getData().toString());
        // Closing the banner asks first; accepting hides it.
        click(main.btnCloseBanner);
        assertEquals("是否关闭推荐应用", dialog().getMessage().toString());
        TestApp.click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.GONE, main.banner.getVisibility());
    }

    @Test
    public void moreOpensSettingsAndBackWarnsFirst() {
        // More opens the settings screen.
        click(main.btnMore);
        assertEquals(SetActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The first back press is consumed, so onKeyDown returns true and the exit tip is shown
        // instead of finishing.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(main.getString(R.string.exit_tips), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ratingDialogUnlessCancelledInLastThreeDays() {
        // The rating prompt appears within the first 500 ms after start-up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("喜欢西安地铁吗？", dialog().getTitle().toString());
        // Declining it keeps a new MainActivity started right after from showing another prompt,
        // so the latest dialog stays the same.
        TestApp.click(DialogInterface.BUTTON_NEGATIVE);
        AlertDialog cancelled = ShadowAlertDialog.getLatestAlertDialog();
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertSame(cancelled, ShadowAlertDialog.getLatestAlertDialog());
        // Replacing the saved cancel date with an old one lets the next MainActivity show a new
        // prompt.
        PrefsUtils.put(main, "market_star_cancel_date", "2020-01-01");
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotSame(cancelled, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void newerServerDataReplacesStations() throws Exception {
        // Keeps only the 1号线 rows of the bundled asset, 7 of the 22 stations, as the later counts
        // show.
        JSONArray line1 = new JSONArray();
        for (Object row : JSON.parseArray(new String(Files.readAllBytes(new File("src/main/assets/stations.json").toPath()), StandardCharsets.UTF_8))) {
            if ("1号线".equals(((com.alibaba.fastjson.JSONObject) row).getString("line"))) {
                line1.add(row);
            }
        }
        // The subset is written to a temp file under target, and a new server on port 0, meaning
        // any free port, serves it as station data.
        File stations = File.createTempFile("stations", ".json", new File("target"));
        Files.write(stations.toPath(), line1.toJSONString().getBytes(StandardCharsets.UTF_8));
        server.stop();
        server = new MetroServer(0, TestApp.index(), stations);
        String serverUrl = "http://localhost:" + server.getPort() + "/";
        // Online version 2 is above the stored dbVersion of 1, which is what makes a new
        // MainActivity try to sync.
        MetroApplication.getInstance().getAppParam().setOnlineDBVersion(2);
        // 应答里没有 list（请求落到首页数据接口）：版本号不变，站点不丢，下次再同步
        AppState.serverUrl = serverUrl + "online/metroIndex?";
        // The failed sync logs a line starting with ====异常; waiting for it makes sure the attempt
        // finished before the version and row count are checked.
        Robolectric.buildActivity(MainActivity.class).setup();
        TestApp.waitFor(() -> ShadowLog.getLogsForTag(LogUtils.TAG).stream().anyMatch(l -> l.msg.startsWith("====异常")));
        assertEquals(1, (int) PrefsUtils.get(main, "dbVersion", 0));
        assertEquals(22, new Select().from(TStation.class).execute().size());
        // Restored to the server root so the next activity reaches the station data.
        AppState.serverUrl = serverUrl;

        // A new activity now gets the list, replaces the 22 local rows with the 7 served ones and
        // stores version 2; the start picker then offers only 1号线.
        MainActivity synced = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.waitFor(() -> (int) PrefsUtils.get(synced, "dbVersion", 0) == 2);
        assertEquals(7, new Select().from(TStation.class).execute().size());
        click(synced.btnStart);
        assertArrayEquals(new CharSequence[]{"1号线"}, dialog().getItems());
    }
}
