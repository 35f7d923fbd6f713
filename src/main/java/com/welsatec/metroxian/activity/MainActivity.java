/*
 * Main metro map screen. A bundled HTML subway map in a WebView is driven by JavaScript calls such
 * as appSetStart, appSetEnd, appSelectLine and appNearStation. The page answers through a bridge
 * registered as APP, whose callbacks update the start and end labels and deliver route plans.
 * Station rows live in a local ActiveAndroid table that is refreshed from the server when the
 * stored dbVersion is behind the online one, and they are grouped by line to feed the station and
 * line pickers. A finished plan fills the sliding RouteView panel and stores the destination in
 * endStation; the voice arrival reminder uses it to add a geofence, and that fence's entry
 * broadcast is spoken aloud.
 */
package com.welsatec.metroxian.activity;

import util.ChannelUtils;
import util.DateUtils;
import util.DimenUtils;
import util.EmptyUtils;
import util.PrefsUtils;
import util.ScreenUtils;
import util.ToastUtils;
import util.VoicePlayer;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.ValueCallback;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.amap.api.fence.GeoFenceListener;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.DPoint;
import com.amap.api.maps.MapsInitializer;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.transformer.ZoomOutPageTransformer;
import com.welsatec.metroxian.R;
import com.welsatec.metroxian.adapter.RouteAdapter;
import com.welsatec.metroxian.base.BaseActivity;
import com.welsatec.metroxian.base.MetroApplication;
import com.welsatec.metroxian.custom.RouteView;
import com.welsatec.metroxian.custom.SubwayWebView;
import com.welsatec.metroxian.model.TStation;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import log.LogUtils;
import shadow.ShadowUtils;
import adapter.AppBannerAdapter;
import alert.MessageDialog;
import alert.OnItemClickListener;
import config.AppState;
import dialog.ListPickerDialog;
import dialog.MarketStarDialog;
import dialog.StationPickerDialog;
import http.DataCallback;
import app.model.AppParam;
import app.model.BannerItem;
import app.model.JsBridge;
import ad.AdLoader;

public class MainActivity extends BaseActivity {

    @BindView(R.id.banner)
    Banner banner;
    // 上次按返回键的时间
    private long lastBackPressTime;
    /**
     * Request codes given to startActivityForResult and matched in onActivityResult. Every result
     * handled there carries the chosen station name in the "name" extra.
     */
    private final int searchRequestCode = 666;// 搜索站点的请求
    private final int stationRequestCode = 777;//选择站点后的回调
    private final int startRequestCode = 888;//设置起点后的回调
    private final int endRequestCode = 999;//设置终点后的回调


    /**
     * Rebuilt on every loadStationLines call from the same grouped station data. That happens at
     * startup and again after a server sync, so these references can be replaced while the screen
     * is open.
     */
    private StationPickerDialog startPicker;
    private StationPickerDialog endPicker;
    private ListPickerDialog linePicker;
    /**
     * Obtained and initialised in initVoicePlayer. It speaks both the confirmation when a fence is
     * added and the arrival announcement from geoFenceReceiver, and is destroyed in onDestroy.
     */
    private VoicePlayer voicePlayer;


    @BindView(R.id.webView)
    SubwayWebView webView;
    @BindView(R.id.btnSearch)
    LinearLayout btnSearch;
    @BindView(R.id.routeView)
    RouteView routeView;
    @BindView(R.id.btnChange)
    LinearLayout btnChange;
    @BindView(R.id.layoutRouteNav)
    RelativeLayout layoutRouteNav;
    @BindView(R.id.btnClose)
    LinearLayout btnClose;
    @BindView(R.id.tvRouteStart)
    TextView tvRouteStart;
    @BindView(R.id.tvRouteEnd)
    TextView tvRouteEnd;
    @BindView(R.id.layoutSideBar)
    LinearLayout layoutSideBar;
    @BindView(R.id.btnMore)
    LinearLayout btnMore;
    /**
     * The epoi object of the last successful route plan. Its name, x, y and id feed addGeoFence
     * and the spoken announcement, so the reminder depends on routeCompleteCallback having set it
     * first.
     */
    private JSONObject endStation;
    /**
     * Shared by reference with routeAdapter. routeCompleteCallback clears and refills this same
     * list and then notifies the adapter, so it must never be reassigned to a new list.
     */
    private List<JSONObject> routeSegments = new ArrayList<>();//公交路程指引分段数据
    private RouteAdapter routeAdapter;
    /**
     * Assigned in onCreate after initWebView. The collapsed panel position, screenHeight minus 285
     * dp, is computed from it in slideRouteViewUp, resetRouteView and toggleRouteView.
     */
    private int screenHeight;
    private GeoFenceClient geoFenceClient = null;
    // 地理围栏触发广播
    private BroadcastReceiver geoFenceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // customId is the station id that addGeoFence passed as its last argument, and event
            // is the status code. Only status 1, entering the fence, has an effect the user
            // notices: the destination is announced by voice. The other branches only add text to
            // sb.
            if (intent.getAction().equals("com.example.geofence.nearby")) {
                Bundle bundle = intent.getExtras();
                String customId = bundle.getString("customId");
                String fenceId = bundle.getString("fenceid");
                int status = bundle.getInt("event");
                StringBuffer sb = new StringBuffer();
                switch (status) {
                    case 1:
                        sb.append("进入围栏 ");
                        // endStation is read when the broadcast arrives, not when the fence was
                        // created, so the announcement names the destination of the most recent
                        // successful plan.
                        voicePlayer.playText("即将到达终点站" + endStation.getString("name") + ",请您收拾好行李物品准备下车");
                        break;
                    case 2:
                        sb.append("离开围栏 ");
                        break;
                    case 3:
                        sb.append("停留在围栏内 ");
                        break;
                    case 4:
                        sb.append("定位失败");
                        break;
                }
                // Status 4 carries no fence data, so the ids are appended only for the other
                // statuses.
                if (status != 4) {
                    if (!TextUtils.isEmpty(customId)) {
                        sb.append(" customId: " + customId);
                    }
                    sb.append(" fenceId: " + fenceId);
                }
            }
        }
    };
    /**
     * Created in initLocation and started by startLocation. Its own listener stops it after the
     * first fix.
     */
    private AMapLocationClient locationClient = null;
    @BindView(R.id.btnStart)
    RelativeLayout btnStart;
    @BindView(R.id.btnEnd)
    RelativeLayout btnEnd;
    @BindView(R.id.tvStart)
    TextView tvStart;
    @BindView(R.id.tvEnd)
    TextView tvEnd;
    @BindView(R.id.btnLine)
    LinearLayout btnLine;
    @BindView(R.id.layoutLocation)
    LinearLayout layoutLocation;
    @BindView(R.id.btnLocation)
    LinearLayout btnLocation;
    @BindView(R.id.btnShare)
    LinearLayout btnShare;
    @BindView(R.id.btnCloseBanner)
    RelativeLayout btnCloseBanner;
    /**
     * A single HUD shared by line loading, location, route planning and geofence setup. Each flow
     * changes the label for its task and dismisses the HUD in its own completion callback.
     */
    private KProgressHUD progressDialog;

    /**
     * Public so the LocationPermissions helper can run it after the permission check triggered by
     * a tap on layoutTip. The HUD shown here is closed by onGeoFenceCreateFinished. DPoint takes
     * latitude first, so the station's y is used as latitude and x as longitude. The station name
     * is the keyword, 3000 and 10 are the radius and count arguments, and the station id becomes
     * the customId returned with each broadcast.
     */
    public void addGeoFence() {


        progressDialog.setLabel("开启语音提醒").show();

        geoFenceClient.addGeoFence(endStation.getString("name"), "地铁站", new DPoint(Double.parseDouble(endStation.getString("y")), Double.parseDouble(endStation.getString("x"))),
                3000, 10, endStation.getString("id"));
    }

    /**
     * 获取最近站点
     */
    @SuppressLint("NewApi")
    private void searchNearStation(String latlng) {

        LogUtils.d("latlng:" + latlng);

        // latlng arrives as "longitude,latitude", in the order the location listener builds it.
        // evaluateJavascript returns the page function's result JSON-encoded, so a boolean false
        // from appNearStation arrives as the string "false" and triggers the toast. The HUD opened
        // by startLocation is dismissed whatever the result.
        webView.evaluateJavascript("javascript:appNearStation('" + latlng + "')", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

                progressDialog.dismiss();
                if (value.equals("false")) {
                    ToastUtils.showFailure(MainActivity.this, "您附近没有站点");
                }
            }
        });

    }

    /**
     * 在地图中选中站点
     */
    @SuppressLint("NewApi")
    private void sendStationToWeb(String name) {

        // Selects the named station on the map. The name is placed inside single quotes in the
        // script, and the returned value is ignored.
        webView.evaluateJavascript("javascript:appSetStation('" + name + "')", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

            }
        });
    }

    /**
     * 清除地图上的路线、站点选择
     */
    @SuppressLint("NewApi")
    private void cleanRoute() {
        //清除地图上的线路数据
        webView.evaluateJavascript("javascript:appCleanRoute()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

            }
        });
    }


    /**
     * 关闭并重置公交线路详情面板
     */
    private void resetRouteView() {

        // The map route is cleared first, then the panel is hidden. layoutRouteNav copies the
        // panel's visibility so the two disappear together, while the side bar and location button
        // come back.
        cleanRoute();
        routeView.setVisibility(View.GONE);
        layoutRouteNav.setVisibility(routeView.getVisibility());
        layoutSideBar.setVisibility(View.VISIBLE);
        layoutLocation.setVisibility(View.VISIBLE);
        tvStart.setText("");
        tvEnd.setText("");

        // A selected ivArrow means the panel is expanded at Y = 0 (see toggleRouteView). Here it
        // is animated back to the collapsed position over 500 ms and the flag is cleared, so the
        // next route opens collapsed.
        if (routeView.ivArrow.isSelected()) {
            //开启动画
            ObjectAnimator animator = ObjectAnimator.ofFloat(routeView, "Y", screenHeight - DimenUtils.dp2px(getContext(), 285));
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(500);

            animator.start();
            routeView.ivArrow.setSelected(false);
        }

        //关闭地理围栏
        routeView.layoutTip.setSelected(false);
        routeView.ivTip.setSelected(false);
        routeView.tvTip.setSelected(false);
        // removeGeoFence with no arguments clears every fence of this client. The texts then
        // return to the wording shown before a reminder is enabled, matching the off branch of the
        // layoutTip click.
        geoFenceClient.removeGeoFence();
        routeView.tvTipDesc.setText("开启后，在您即将到站时会收到提醒");
        routeView.tvTip.setText("开启到站提醒");

    }


    @SuppressLint("NewApi")
    private void setEndStation(String name) {

        // Used by the end picker and by onActivityResult. It updates the map and both end labels
        // together, so the bottom bar and the route panel show the same name; the page's appSetEnd
        // callback writes the same two labels.
        webView.evaluateJavascript("javascript:appSetEnd('" + name + "')", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

            }
        });
        tvEnd.setText(name);
        tvRouteEnd.setText(name);
    }

    @SuppressLint("NewApi")
    private void setStartStation(String name) {
        // Counterpart of setEndStation for the start point: map, tvStart and tvRouteStart are
        // updated together.
        webView.evaluateJavascript("javascript:appSetStart('" + name + "')", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

            }
        });
        tvStart.setText(name);
        tvRouteStart.setText(name);
    }

    @SuppressLint("NewApi")
    private void selectLine(String lineId) {
        LogUtils.d("线路ID：" + lineId);
        // lineId is the item id chosen in linePicker. The map is asked to show that line, and the
        // result is ignored.
        webView.evaluateJavascript("javascript:appSelectLine('" + lineId + "')", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

            }
        });
    }

    private void syncStationData() {

        // The city key is the Chinese city name followed by "地铁", the same form loadStationLines
        // uses to filter TStation rows.
        JSONObject params = new JSONObject();
        params.put("city", AppState.city_zh() + "地铁");

        // The request to "metro/index" completes asynchronously. onSuccess replaces the station
        // table, and onFailure only shows the message, leaving the table and the stored version
        // unchanged.
        HttpClient.getData(new DataCallback() {
            @Override
            public void onSuccess(Map<?, ?> map) {
                super.onSuccess(map);

                // An empty or null response leaves the table, the stored dbVersion and the pickers
                // untouched.
                if (!EmptyUtils.isEmpty(map)) {

                    JSONArray list = (JSONArray) map.get("list");
                    boolean saved = false;

                    // The delete and all the inserts share one transaction. If any row throws,
                    // setTransactionSuccessful is skipped and endTransaction rolls everything
                    // back, so the old rows, including the ones just deleted, remain.
                    ActiveAndroid.beginTransaction();
                    try {
                        // 清空数据库
                        new Delete().from(TStation.class).execute();

                        for (int i = 0; i < list.size(); i++) {
                            JSONObject station = list.getJSONObject(i);
                            TStation item = new TStation();

                            item.city = station.getString("city");//城市
                            item.line = station.getString("line");//地铁线路
                            item.color = station.getString("color");//线路颜色
                            item.name = station.getString("name");//站名
                            item.bdlng = station.getString("bdlng");//坐标(经度)
                            item.bdlat = station.getString("bdlat");//坐标(纬度)
                            item.ext = station.getString("ext");
                            item.setime = station.getString("setime");//起止时间

                            item.save();
                        }
                        ActiveAndroid.setTransactionSuccessful();
                        // Becomes true only once every row is written and the transaction is
                        // marked successful.
                        saved = true;
                    } catch (Exception e) {
                        LogUtils.d("====异常" + e.getLocalizedMessage());
                    } finally {
                        ActiveAndroid.endTransaction();
                        LogUtils.d("===结束" + DateUtils.getCurrentTime());

                        // 保存版本号（仅在站点写入成功时）
                        AppParam params = MetroApplication.getInstance().getAppParam();
                        // The version is stored only after a successful write. After a failed sync
                        // dbVersion stays behind, so onCreate tries the sync again on the next
                        // launch.
                        if (saved && !EmptyUtils.isEmpty(params)) {
                            PrefsUtils.put(MainActivity.this.getApplicationContext(), "dbVersion", params.getOnlineDBVersion());
                        }

                        // This runs in finally, so the pickers are rebuilt from whatever the table
                        // now holds: the new rows on success, or the old rows after a rollback.
                        loadStationLines();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.showLong(MainActivity.this.getContext(), msg);
            }
        }, getContext(), params, "metro/index");
    }

    private void loadStationLines() {

        // Uses the same city key as the sync. Example: rows of one line with ids 1 to 20 and
        // another with ids 21 to 40 become two groups with index 1 and index 21, listed in that
        // order after the sort.
        List<TStation> metroList = new Select().from(TStation.class).where("city = ?", AppState.city_zh() + "地铁").execute();
        /**
         * 构造选择器数据源（按线路分组）
         * */
        List<JSONObject> stationGroups = new ArrayList<>();
        // groupingBy returns groups in no defined order, and every group holds at least one row.
        // That lets addLineGroup read values.get(0), and the sort below gives the groups a
        // repeatable order.
        Map<String, List<TStation>> temp = metroList.stream().collect(Collectors.groupingBy(TStation::getLine, Collectors.toList()));

        temp.forEach((k, v) -> addLineGroup(stationGroups, k, v));

        // Orders the lines by the id of the first station in each group. It compares with < and >
        // rather than subtracting, so long ids cannot overflow an int result.
        stationGroups.sort(new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject o1, JSONObject o2) {
                long x = o1.getLong("index");
                long y = o2.getLong("index");
                if (x > y) {
                    return 1;
                }
                if (x < y) {
                    return -1;
                }
                return 0;
            }
        });

        // All three pickers share the same stationGroups list. The start and end pickers send a
        // chosen station name to the map and labels, and the line picker passes a line id to
        // selectLine.
        startPicker = new StationPickerDialog(getContext(), stationGroups, new StationPickerDialog.OnItemListener() {
            @Override
            public void onItem(String name, int index) {
                setStartStation(name);
            }
        });

        endPicker = new StationPickerDialog(getContext(), stationGroups, new StationPickerDialog.OnItemListener() {
            @Override
            public void onItem(String name, int index) {
                setEndStation(name);
            }
        });

        linePicker = new ListPickerDialog(getContext(), stationGroups, new ListPickerDialog.OnItemListener() {
            @Override
            public void onItem(String id, int index) {
                LogUtils.d(id, index);
                selectLine(id);
            }
        });
    }

    /**
     * Each group object carries the line key, an index used only for sorting, and the TStation
     * list itself, which is what the pickers read.
     */
    private static void addLineGroup(List<JSONObject> list, String key, List<TStation> values) {
        JSONObject item = new JSONObject();
        item.put("line", key);
        item.put("index", values.get(0).getId());
        item.put("list", values);

        // 填充数据源
        list.add(item);
    }

    private void initLocation() {
        try {
            // The client is built once per activity. Its option asks for continuous updates every
            // 2000 ms, but the listener stops it on the first non-null result, so each
            // startLocation call yields a single fix.
            locationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        AMapLocationClientOption option = createLocationOption();
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (location != null) {
                    locationClient.stopLocation();
                    // The reverse-geocoded city must equal the app's city name plus "市". Outside
                    // that city the HUD is closed here; inside it, searchNearStation closes it
                    // once the page answers.
                    if (!location.getCity().equals(AppState.city_zh() + "市")) {
                        progressDialog.dismiss();
                        ToastUtils.showFailure(MainActivity.this, "您当前不在" + AppState.city_zh() + "市");
                    } else {

                        //定位成功，查找最近站点
                        searchNearStation(location.getLongitude() + "," + location.getLatitude());
                    }
                    LogUtils.d("定位成功:" + location.getCity() + location.getLatitude());

                }
            }
        });
    }

    /**
     * 定位条件配置
     */
    private AMapLocationClientOption createLocationOption() {
        // An address lookup is enabled because the listener compares location.getCity() with the
        // app's city, which needs a city name on every fix.
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);  // 高精度
        option.setGpsFirst(false);// 不优先使用GPS
        option.setHttpTimeOut(30000); // 30秒定位超时
        option.setInterval(2000); // 2秒定位间隔
        option.setNeedAddress(true); // 地址信息
        option.setOnceLocation(false); // 非单次定位
        option.setOnceLocationLatest(false);
        // setLocationProtocol is a static setting, so it applies to every location client in the
        // process and not only to this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP); // 使用HTTP协议
        option.setSensorEnable(false); // 关闭传感器
        option.setWifiScan(true);
        option.setLocationCacheEnable(true);

        return option;
    }


    /**
     * 初始化地理围栏
     */
    private void initGeoFence() {

        // The filter and createPendingIntent must use the same action string, or fence broadcasts
        // would not reach geoFenceReceiver. The listener below reports the outcome of each
        // addGeoFence call.
        geoFenceClient = new GeoFenceClient(getApplicationContext());

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.example.geofence.nearby");
        registerReceiver(geoFenceReceiver, filter);

        //创建一个PendingIntent
        geoFenceClient.createPendingIntent("com.example.geofence.nearby");

        //设置地理围栏的监听
        geoFenceClient.setGeoFenceListener(new GeoFenceListener() {
            @Override
            public void onGeoFenceCreateFinished(List<GeoFence> geoFenceList, int errorCode, String customId) {
                // Success switches the reminder row to its selected "on" state. layoutTip and
                // btnClose test that state later to decide whether to remove the fences or ask for
                // confirmation.
                if (errorCode == GeoFence.ADDGEOFENCE_SUCCESS) {//判断围栏是否创建成功
                    LogUtils.d("添加围栏成功!!");
                    progressDialog.dismiss();
                    ToastUtils.showSuccess(getContext());
                    routeView.layoutTip.setSelected(true);
                    routeView.ivTip.setSelected(true);
                    routeView.tvTip.setSelected(true);
                    routeView.tvTipDesc.setText("已开启到站提醒，因信号强弱可能会产生误差。");
                    routeView.tvTip.setText("已开启语音下车提醒");
                    voicePlayer.playText("已开启语音下车提醒");

                } else {
                    // On failure the row stays unselected, so a further tap on layoutTip goes
                    // through the permission check and addGeoFence again.
                    LogUtils.d("添加围栏失败!!" + errorCode);
                    progressDialog.dismiss();
                    ToastUtils.showFailure(getContext(), "开启失败,请重试");
                }
            }
        });

        //设置地理围栏的触发行为：进入
        geoFenceClient.setActivateAction(GeoFenceClient.GEOFENCE_IN);
    }


    private void slideRouteViewUp() {
        //开启动画
        ObjectAnimator animator = ObjectAnimator.ofFloat(routeView, "Y", screenHeight - DimenUtils.dp2px(getContext(), 285));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(50);

        animator.start();
    }

    private void initVoicePlayer() {
        voicePlayer = VoicePlayer.getInstance(this);
        // Prepared once here; released through destroy in onDestroy.
        voicePlayer.init();
    }

    private void initWebView() {

        // Delayed by 500 ms because onCreate assigns screenHeight only after initWebView returns.
        // By the time this runnable runs, the height is known.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                slideRouteViewUp();
            }
        }, 500);

        // 路线数据适配
        routeAdapter = new RouteAdapter(MainActivity.this, routeSegments);
        routeView.routeList.setAdapter(routeAdapter);

        // The HUD stays up until getLineList receives a non-empty line list from the page.
        progressDialog.show();

        // The WebView invokes bridge methods on a background thread, which is why the callbacks
        // that touch views post their work through runOnUiThread.
        webView.addJavascriptInterface(new JsBridge(new WebCallback() {
            @Override
            public void startRoute(String msg) {
                LogUtils.d(msg);
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.setLabel("正在规划").show();
                    }
                });
            }

            @Override
            public void stationDetail(final String msg) {
                LogUtils.d(msg);

                // Opens the detail screen with the page's raw message. The result returns under
                // stationRequestCode, where the tag extra chooses start (0) or end.
                Intent intent = new Intent(getContext(), StationDetailActivity.class);
                intent.putExtra("info", msg);
                startActivityForResult(intent, stationRequestCode);
            }

            @Override
            public void getLineList(String lineList) {
                LogUtils.d(lineList);
                // On an empty list the page is reloaded. Otherwise the HUD closes and the entries
                // are appended to AppState.lineList, adding to whatever it already holds.
                JSONArray list = JSON.parseArray(lineList);
                if (EmptyUtils.isEmpty(list)) {
                    // 再次加载网页
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webView.reload();
                        }
                    });
                } else {
                    progressDialog.dismiss();

                    for (int i = 0; i < list.size(); i++) {
                        AppState.lineList.add(list.getJSONObject(i));
                    }
                }
            }

            @Override
            public void appSetStart(String name) {
                LogUtils.d(name);
                // These callbacks only update the labels and do not call back into the page. So a
                // start or end chosen on the map reaches the bottom bar without running
                // setStartStation or setEndStation.
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvStart.setText(name);
                        tvRouteStart.setText(name);
                    }
                });
            }

            @Override
            public void appSetEnd(String name) {
                LogUtils.d(name);
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvEnd.setText(name);
                        tvRouteEnd.setText(name);
                    }
                });
            }

            @Override
            public void routeComplete(String msg) {

                // The HUD is dismissed here and again inside routeCompleteCallback; both
                // dismissals run on the UI thread.
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                });

                routeCompleteCallback(msg);
            }
        }), "APP");
        Uri.Builder builder = Uri.parse("file:///android_asset/metro.html").buildUpon();
        // The page receives the city's adcode as a query parameter on the asset URL, for example
        // metro.html?adcode= followed by the code.
        builder.appendQueryParameter("adcode", AppState.city_code());
        webView.loadUrl(builder.toString());
    }


    /**
     * 公交路线规划回调
     */
    public void routeCompleteCallback(String msg) {
        LogUtils.d("routeCompleteCallback");

        // Posted to the UI thread because the message arrives from the bridge thread. The segments
        // are cleared before the status check, so a failed plan also empties the list the adapter
        // shows.
        MainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // 清空路线
                routeSegments.clear();

                progressDialog.dismiss();
                JSONObject response = JSON.parseObject(msg);
                LogUtils.d(response);

                // Status 2 is the failure case. The reload, toast and reset are posted 500 ms
                // later, and resetRouteView also removes any active fences.
                if (response.getInteger("status") == 2) {
                    // 规划失败
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            webView.reload();
                            ToastUtils.showFailure(getContext(), "规划失败");

                            resetRouteView();
                        }
                    }, 500);

                    return;
                }

                // On success the side bar and location button give way to the route panel.
                // layoutRouteNav follows the panel's visibility, as it does in resetRouteView.
                layoutSideBar.setVisibility(View.GONE);
                layoutLocation.setVisibility(View.GONE);
                routeView.setVisibility(View.VISIBLE);
                layoutRouteNav.setVisibility(MainActivity.this.routeView.getVisibility());

                JSONObject body = response.getJSONObject("data");

                // Kept in a field for addGeoFence and the arrival announcement.
                endStation = body.getJSONObject("epoi");

                JSONArray busList = body.getJSONArray("busList");
                StringBuilder str_routeName = new StringBuilder();
                for (int i = 0; i < busList.size(); i++) {
                    JSONObject line = busList.getJSONObject(i);
                    str_routeName.append(line.getString("name") + " ⇀ ");
                }
                // 删除最后一个箭头
                str_routeName.delete(str_routeName.length() - 3, str_routeName.length() - 1);
                routeView.tvRouteName.setText(str_routeName.toString());
                // Example: time 35, price 4, count 12, change 1 and distance 15.2 produce "约35分钟 •
                // 4元 • 途径12站 • 换乘1次 •  15.2公里".
                routeView.tvRouteInfo.setText("约" + body.getString("time") + "分钟" + " • " + body.getString("price") + "元" + " • " +
                        "途径" + body.getString("count") + "站" + " • " + "换乘" + body.getString("change") + "次" + " •  " +
                        body.getString("distance") + "公里");


                // Taxi figures are shown only when both time and cost differ from the string "0";
                // otherwise only the disclaimer remains.
                if (!body.getString("taxitime").equals("0") && !body.getString("taxicost").equals("0")) {
                    routeView.tvTaxiInfo.setText("打车约" + body.getString("taxitime") + "分钟" + " • " + body.getString("taxicost") + "元 （信息仅供参考，以实际执行为准）");
                } else {
                    routeView.tvTaxiInfo.setText("（信息仅供参考，以实际执行为准）");
                }


                JSONArray segList = body.getJSONArray("segList");
                // Filled in place, so routeAdapter, which holds this same list, sees the new
                // segments after notifyDataSetChanged.
                for (int i = 0; i < segList.size(); i++) {
                    routeSegments.add(segList.getJSONObject(i));
                }
                routeAdapter.notifyDataSetChanged();

                AppParam params = MetroApplication.getInstance().getAppParam();
                // 审核版本或未开启路线广告时不展示广告
                if (params.isReview() || !params.isRouteAd()) {
                    LogUtils.d("========0000");
                    return;
                }

                LogUtils.d("========11111");
                // A full-screen video ad is requested only after the panel is filled. Its
                // completion listener does nothing.
                AdLoader adLoader = new AdLoader(getContext());
                adLoader.loadFullScreenVideoAd(new AdLoader.OnFullScreenListener() {
                    @Override
                    public void onFullScreen() {

                    }
                });
            }
        });
    }


    /**
     * 定位到我的位置
     */
    public void startLocation() {
        // Public so the LocationPermissions helper can call it after the permission check. The HUD
        // shown here is closed by the location listener or by searchNearStation.
        progressDialog.setLabel("获取最近站点").show();
        locationClient.startLocation();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored. The name extra is read before the switch, so every
        // handled code expects it. tag defaults to 0, which means start in the stationRequestCode
        // case.
        if (resultCode == RESULT_OK) {
            String name = data.getStringExtra("name");
            int infoType = data.getIntExtra("tag", 0);
            switch (requestCode) {
                case searchRequestCode:

                    // A search result only highlights the station on the map; it sets neither
                    // start nor end.
                    sendStationToWeb(name);
                    break;

                case stationRequestCode:

                    if (infoType == 0) {
                        setStartStation(name);
                    } else {
                        setEndStation(name);
                    }
                    break;

                case startRequestCode:

                    setStartStation(name);
                    break;

                case endRequestCode:

                    setEndStation(name);
                    break;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // The HUD must exist before initWebView, which shows it immediately, and before any
        // callback that relabels or dismisses it.
        progressDialog = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);

        setStatusBarColor(Color.parseColor("#e73e34"));

        //定位隐私声明
        MapsInitializer.updatePrivacyShow(getContext(), true, true);
        // The privacy calls come before initLocation and initGeoFence, which create the map SDK's
        // location and geofence clients.
        MapsInitializer.updatePrivacyAgree(getContext(), true);

        initWebView();
        
        // Read later by the delayed slide posted in initWebView, and by every panel animation.
        screenHeight = ScreenUtils.getScreenHeight(getContext());

        // 初始化定位
        initLocation();

        //初始化地理围栏
        initGeoFence();

        initVoicePlayer();


        ShadowUtils.setShadowDrawable(layoutSideBar, Color.WHITE, DimenUtils.dp2px(getContext(), 5), Color.parseColor("#36000000"), DimenUtils.dp2px(getContext(), 5), 0, 0);
        ShadowUtils.setShadowDrawable(layoutLocation, Color.WHITE, DimenUtils.dp2px(getContext(), 5), Color.parseColor("#36000000"), DimenUtils.dp2px(getContext(), 5), 0, 0);

        AppParam appParams = MetroApplication.getInstance().getAppParam();
        // The stored version defaults to 0, so a fresh install syncs whenever the online version
        // is above 0. Example: stored 3 and online 4 starts syncStationData; equal values do not.
        int dbVersion = (int) PrefsUtils.get(getContext(), "dbVersion", 0);

        // Without app params there is no sync and no rating prompt. loadStationLines below still
        // runs on the rows already stored, so the pickers always exist. A started sync finishes
        // later and rebuilds them.
        if (!EmptyUtils.isEmpty(appParams)) {

            if (dbVersion < appParams.getOnlineDBVersion()) {
                // 加载最新城市站点数据
                syncStationData();
            }
            if (!appParams.isReview()) {
                // 评分提醒
                showMarketStarDialog();
            }
        }

        // 加载库中已有的站点数据
        loadStationLines();


        //获取应用推荐数据
        List<BannerItem> bannerList = MetroApplication.getInstance().getAppBannerList();
        // With no items the banner is hidden. Otherwise it scrolls vertically and moves to the
        // next item every 5000 ms.
        if (EmptyUtils.isEmpty(bannerList)) {
            banner.setVisibility(View.GONE);
        } else {

            banner.setVisibility(View.VISIBLE);
            banner.setAdapter(new AppBannerAdapter(bannerList))
                    .setLoopTime(5000)
                    .setOrientation(Banner.VERTICAL)
                    .setPageTransformer(new ZoomOutPageTransformer())
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(Object data, int position) {

                            LogUtils.d("===TAG===", "Banner" + position);
                            // Each click logs an analytics event named "Banner" plus the position,
                            // with the install channel as its label.
                            MobclickAgent.onEvent(getContext(), "Banner" + position, ChannelUtils.getChannel(getContext()));


                            BannerItem item = (BannerItem) data;
                            LogUtils.d("===TAG===", item.getPackageName());
                            String packageName = item.getPackageName();
                            // An item with a package name opens its app-store details page. An
                            // item without one opens its url if present. Only the store launch is
                            // wrapped in try, so a failure to start it is printed instead of
                            // thrown.
                            if (!EmptyUtils.isEmpty(packageName)) {
                                Uri uri = Uri.parse("market://details?id=" + packageName + "&th_name=need_comment");
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                try {
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {

                                if (!EmptyUtils.isEmpty(item.getUrl())) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl()));
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    startActivity(intent);
                                }
                            }
                        }
                    });
        }

    }


    @Override
    protected void onDestroy() {

        super.onDestroy();

        try {
            // unregisterReceiver throws when the receiver is not registered, and that exception is
            // swallowed here so the remaining clients are still released.
            unregisterReceiver(geoFenceReceiver);
        } catch (Throwable e) {
        }

        // Each client may be null if its setup did not complete, so each is released only when
        // present.
        if (null != geoFenceClient) {
            geoFenceClient.removeGeoFence();
        }

        if (null != locationClient) {
            locationClient.onDestroy();
        }

        if (null != voicePlayer) {
            voicePlayer.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        //返回
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Example: lastBackPressTime starts at 0, so the first press always shows the hint and
            // records the time. A second press within 2000 ms ends the process with
            // System.exit(0); a later press shows the hint again. Back is consumed in every case.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                ToastUtils.showShort(MainActivity.this, R.string.exit_tips);
                lastBackPressTime = System.currentTimeMillis();
            } else {
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Permission results are handed to the LocationPermissions helper, whose check methods
        // guard startLocation and addGeoFence from the click handler.
        LocationPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * 按钮点击事件
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @OnClick({R.id.btnClose, R.id.btnLocation, R.id.btnChange, R.id.btnStart,
            R.id.btnEnd, R.id.btnLine, R.id.layoutTip, R.id.tvTaxiInfo, R.id.btnSearch, R.id.btnArrow, R.id.btnMore,
            R.id.btnCloseBanner, R.id.btnShare})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.btnShare:

                ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies AppState.downloadUrl to the clipboard as plain text.
                ClipData data = ClipData.newPlainText("text", AppState.downloadUrl);
                clipboardManager.setPrimaryClip(data);

                ToastUtils.showShort(getContext(),"下载链接复制成功");
                break;

            case R.id.btnCloseBanner:

                new MessageDialog("提示", "是否关闭推荐应用", "取消", new String[]{"确定"},
                        null, MainActivity.this, MessageDialog.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object data, int pos) {
                        // pos 0 is the only confirm button, "确定". It hides both the banner and its
                        // close button, and cancelling leaves them as they are.
                        switch (pos) {
                            case 0:
                                //移除广告位
                                banner.setVisibility(View.GONE);
                                btnCloseBanner.setVisibility(View.GONE);
                                break;

                        }
                    }
                }).setCancelable(true).show();

                break;

            case R.id.btnMore:
                startActivity(new Intent(getContext(), SetActivity.class));
                break;

            case R.id.layoutTip:

                // The selected state of layoutTip mirrors whether a reminder fence is active. The
                // off path removes the fences directly; the on path goes through the permission
                // check to addGeoFence.
                if (routeView.layoutTip.isSelected()) {

                    routeView.layoutTip.setSelected(false);
                    routeView.ivTip.setSelected(false);
                    routeView.tvTip.setSelected(false);
                    geoFenceClient.removeGeoFence();
                    routeView.tvTipDesc.setText("开启后，在您即将到站时会收到提醒");
                    routeView.tvTip.setText("开启到站提醒");
                } else {

                    LocationPermissions.addGeoFenceWithPermissionCheck(this);
                }

                break;
            case R.id.btnLocation:
                LocationPermissions.startLocationWithPermissionCheck(this);
                break;

            case R.id.btnLine:

                linePicker.show();
                break;

            case R.id.btnClose:
                // 关闭面板
                if (routeView.layoutTip.isSelected()) {

                    new MessageDialog("提示", "关闭页面后无法进行下车提醒", "取消", new String[]{"确定"},
                            null, MainActivity.this, MessageDialog.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object data, int pos) {
                            switch (pos) {
                                case 0:
                                    cleanRoute();
                                    resetRouteView();
                                    break;

                            }
                        }
                    }).setCancelable(true).show();
                } else {

                    cleanRoute();
                    resetRouteView();
                }
                break;

            case R.id.btnArrow:
                toggleRouteView();
                break;

            case R.id.btnStart:

                startPicker.show();
                break;

            case R.id.btnEnd:

                endPicker.show();
                break;

            case R.id.btnChange:

                // 互换起点终点
                String start = tvEnd.getText().toString();
                String end = tvStart.getText().toString();

                if (EmptyUtils.isEmpty(start)) {
                    webView.evaluateJavascript("javascript:appSetStart('')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                    tvStart.setText("");
                    tvRouteStart.setText("");

                    webView.evaluateJavascript("javascript:appSetEnd('" + end + "')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                    tvEnd.setText(end);
                    tvRouteEnd.setText(end);
                } else {

                    webView.evaluateJavascript("javascript:appSetEnd('" + end + "')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                    tvEnd.setText(end);
                    tvRouteEnd.setText(end);

                    webView.evaluateJavascript("javascript:appSetStart('" + start + "')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                    tvStart.setText(start);
                    tvRouteStart.setText(start);
                }

                break;

            case R.id.btnSearch:
                // 搜索站点
                startActivityForResult(new Intent(getContext(), SearchActivity.class), searchRequestCode);
                break;

        }
    }


    private void toggleRouteView() {
        // A selected arrow means the panel is expanded, so a tap slides it down to the collapsed
        // Y. Otherwise it slides to Y = 0, the top of the screen, and is marked expanded. Both
        // moves take 500 ms.
        if (routeView.ivArrow.isSelected()) {
            //开启动画
            ObjectAnimator animator = ObjectAnimator.ofFloat(routeView, "Y", screenHeight - DimenUtils.dp2px(getContext(), 285));
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(500);

            animator.start();
            routeView.ivArrow.setSelected(false);

        } else {
            //开启动画
            ObjectAnimator animator = ObjectAnimator.ofFloat(routeView, "Y", 0);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(500);

            animator.start();
            routeView.ivArrow.setSelected(true);

        }
    }

    /**
     * 对外方法
     */
    public interface WebCallback {


        // 开始规划路线
        void startRoute(String msg);

        // 规划路线回调
        void routeComplete(String msg);

        // 获取所有线路
        void getLineList(String msg);

        // 终点设置
        void appSetEnd(String msg);

        // 起点设置
        void appSetStart(String msg);

        // 点击地图站点后跳转到站点详情
        void stationDetail(String msg);
    }


    private boolean openMarketRating(Context context) {
        // The rated flag is stored before the launch, so the prompt stops appearing even if no
        // store app opens the link. Returns whether the activity started.
        PrefsUtils.put(getContext(), "is_market_star", true);

        //market://details?id= + 包名
        Uri uri = Uri.parse("market://details?id=" + getPackageName() + "&th_name=need_comment");//跳转评论页面

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * 推荐评分
     */
    private void showMarketStarDialog() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // This runs 500 ms after onCreate posts it. An empty cancel date always allows the
                // prompt; otherwise the day difference from DateUtils.getDiffDays must exceed 2,
                // so 2 keeps it hidden and 3 shows it.
                boolean isItemCheck = (boolean) PrefsUtils.get(getContext(), "is_market_star", false);
                String cancelDate = "" + PrefsUtils.get(getContext(), "market_star_cancel_date", "");
                boolean canCheck;
                if (EmptyUtils.isEmpty(cancelDate)) {
                    canCheck = true;
                } else {


                    int days = DateUtils.getDiffDays(cancelDate, DateUtils.getCurrentDate());
                    canCheck = days > 2;
                }

                //已去评分，则直接不显示
                if (isItemCheck) return;
                //三日内点击取消按钮，则不显示
                if (!canCheck) return;


                new MarketStarDialog(getContext(), new MarketStarDialog.OnDialogClickListener() {
                    @Override
                    public void cancelClick() {
                        // Cancelling clears the rated flag and records today, which starts the
                        // waiting period. The ok button goes through openMarketRating, which sets
                        // the flag.
                        PrefsUtils.put(getContext(), "is_market_star", false);
                        PrefsUtils.put(getContext(), "market_star_cancel_date", DateUtils.getCurrentDate());

                    }

                    @Override
                    public void okClick() {
                        openMarketRating(getContext());
                    }
                }).show();

            }
        }, 500);
    }

}
