/*
 * Shows one metro station passed as a JSON string in the "info" extra. The title shows the station
 * name, and the exit list and timetable come from the locally stored TStation row with the same
 * name. A map marker is placed, but the map area is hidden and a cover is shown at the end of
 * onCreate. Buttons either return the name to the caller as start (tag 0) or end (tag 1) through
 * setResult, or open a web detail page, a nearby-search screen or navigation. A full-screen video
 * ad is requested when the server parameters allow it and review mode is off.
 */
package com.welsatec.metroxian.activity;

import util.EmptyUtils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Select;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.welsatec.metroxian.R;
import com.welsatec.metroxian.adapter.OutAdapter;
import com.welsatec.metroxian.adapter.TimeAdapter;
import com.welsatec.metroxian.base.BaseActivity;
import com.welsatec.metroxian.base.MetroApplication;
import com.welsatec.metroxian.custom.NoScrollListView;
import com.welsatec.metroxian.model.TStation;

import java.util.ArrayList;
import java.util.List;

import log.LogUtils;
import app.model.AppParam;
import ad.AdLoader;

/**
 * 地铁站详情
 */
public class StationDetailActivity extends BaseActivity {

    //初始化View
    @BindView(R.id.btnStart)
    Button btnStart;
    @BindView(R.id.btnEnd)
    Button btnEnd;
    @BindView(R.id.btnAround)
    ImageButton btnAround;
    @BindView(R.id.btnNav)
    ImageButton btnNav;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.btnClose)
    LinearLayout btnClose;
    @BindView(R.id.btnMenu)
    LinearLayout btnMenu;
    @BindView(R.id.layoutMap)
    LinearLayout layoutMap;
    @BindView(R.id.layoutCover)
    RelativeLayout layoutCover;
    @BindView(R.id.mapView)
    MapView mapView;
    /**
     * One JSONObject per element of the row's setime array. It stays empty when no row matches the
     * station name.
     */
    private List<JSONObject> timeList;//时刻表
    /**
     * One JSONObject per element of the row's ext array. It stays empty when no row matches the
     * station name.
     */
    private List<JSONObject> exitList;//出口
    private OutAdapter outAdapter;
    private TimeAdapter timeAdapter;
    /**
     * Parsed once in onCreate. It is read for the keys name, lnglat ("lng,lat") and poiid.
     */
    private JSONObject stationInfo;

    /**
     * 发起导航
     */
    public void navLocation() {
        // lnglat holds longitude first, then latitude. For "12.5,34.75", lng is 12.5 and lat is
        // 34.75, and they are swapped into LatLng(lat, lng). A value without a comma throws on
        // index 1.
        double lng = Double.parseDouble(stationInfo.getString("lnglat").split(",")[0]);
        double lat = Double.parseDouble(stationInfo.getString("lnglat").split(",")[1]);
        // The destination Poi carries the station's poiid. The start and waypoint are left null,
        // and the route page opens in driving mode.
        Poi end = new Poi(stationInfo.getString("name"), new LatLng(lat, lng), stationInfo.getString("poiid"));
        AmapNaviPage.getInstance().showRouteActivity(getApplicationContext(), new AmapNaviParams(null, null, end, AmapNaviType.DRIVER, AmapPageType.NAVI), null);
    }

    /**
     * Callers must put a JSON object in the info extra. Every later step reads name and lnglat
     * from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_station_detail);
        ButterKnife.bind(this);
        setStatusBarColor(Color.parseColor("#e73e34"));

        stationInfo = JSON.parseObject(getIntent().getStringExtra("info"));
        tvTitle.setText(stationInfo.getString("name"));
        // It runs before getMap so the map object exists when the marker and camera are set below.
        mapView.onCreate(savedInstanceState);// 此方法必须调用
        AMap amap = mapView.getMap();
        amap.getUiSettings().setZoomControlsEnabled(false);
        double lng = Double.parseDouble(stationInfo.getString("lnglat").split(",")[0]);
        double lat = Double.parseDouble(stationInfo.getString("lnglat").split(",")[1]);
        // Hue 210 gives a blue default marker. The info window shows the station name with an
        // empty snippet.
        Marker marker = amap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker(210.0F)).position(new LatLng(lat, lng)).title(stationInfo.getString("name")).snippet("").draggable(false));
        marker.showInfoWindow();
        // Zoom level 18 centres closely on the station.
        amap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 18));
        timeList = new ArrayList<>();
        exitList = new ArrayList<>();

        // The lookup matches on name only, across all cities, so the first row with this name
        // supplies exits and timetable.
        TStation data = new Select()
                .from(TStation.class)
                .where("name = ?", stationInfo.getString("name"))
                .executeSingle();

        if (!EmptyUtils.isEmpty(data)) {
            LogUtils.d("出口信息==" + data.getExt());
            LogUtils.d("时刻表信息==" + data.getSetime());
            // setime and ext are JSON array strings. An empty or missing array leaves its list
            // empty.
            JSONArray setimeJson = JSON.parseArray(data.getSetime());
            if (!EmptyUtils.isEmpty(setimeJson)) {
                for (int i = 0; i < setimeJson.size(); i++) {
                    timeList.add(setimeJson.getJSONObject(i));
                }
            }

            JSONArray extJson = JSON.parseArray(data.getExt());
            if (!EmptyUtils.isEmpty(extJson)) {
                for (int i = 0; i < extJson.size(); i++) {
                    exitList.add(extJson.getJSONObject(i));
                }
            }

        }
        //添加标题
        View headerView = LayoutInflater.from(this).inflate(R.layout.activity_detail_list_header, listView, false);
        // The timetable lives in a header view with its own NoScrollListView, so it scrolls
        // together with the exits as one list. The header is added before setAdapter on the outer
        // list.
        listView.addHeaderView(headerView);
        NoScrollListView timeListView = headerView.findViewById(R.id.noScrollListView);
        timeAdapter = new TimeAdapter(this, timeList);
        timeListView.setAdapter(timeAdapter);
        //出口适配器
        outAdapter = new OutAdapter(this, exitList);
        listView.setAdapter(outAdapter);
        //判断是否需要加载全屏视频广告
        AppParam param = MetroApplication.getInstance().getAppParam();
        // Missing parameters (for example, when the server call failed) or review mode mean no ad;
        // otherwise isDetailAd decides. The listener does nothing when the ad finishes.
        if (!EmptyUtils.isEmpty(param) && !param.isReview()) {
            if (param.isDetailAd()) {
                LogUtils.d("========11111");
                new AdLoader(getActivity()).loadFullScreenVideoAd(new AdLoader.OnFullScreenListener() {
                    @Override
                    public void onFullScreen() {
                    }
                });
            } else {
                LogUtils.d("========0000");
            }
        } else {
            LogUtils.d("========0000");
        }

        // The map section and menu button are hidden and the cover is shown regardless of the
        // data. The map and marker above are still created.
        layoutMap.setVisibility(View.GONE);
        mapView.setVisibility(View.GONE);
        btnMenu.setVisibility(View.GONE);
        layoutCover.setVisibility(View.VISIBLE);
    }

    //地图View方法
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The MapView receives each lifecycle call after the activity's own, as the map library
        // requires.
        mapView.onDestroy();
    }

    //地图View方法
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission answers are passed to NavPermissionHelper together with this activity and the
        // request code.
        NavPermissionHelper.onRequestResult(this, requestCode, grantResults);
    }

    //地图View方法
    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mapView.onResume();
    }

    //地图View方法
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mapView.onSaveInstanceState(outState);
    }


    /**
     * The shared Intent is used only by the start and end cases. Both return the station name with
     * RESULT_OK, with tag 0 for start and tag 1 for end.
     */
    @OnClick({R.id.btnStart, R.id.btnEnd, R.id.btnAround, R.id.btnNav, R.id.btnClose, R.id.btnMenu})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.btnClose:
                finish();
                break;
            case R.id.btnMenu:
                // Opens WebActivity titled with the station name, for a detail page addressed by
                // the station's poiid.
                startAnimActivity(new Intent(this, WebActivity.class)
                        .putExtra("name", stationInfo.getString("name"))
                        .putExtra("url", "https://m.amap.com/detail/index/poiid=" + stationInfo.getString("poiid")));
                break;
            case R.id.btnStart:

                intent.putExtra("name", stationInfo.getString("name"));
                intent.putExtra("tag", 0);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.btnEnd:
                //返回数据
                intent.putExtra("name", stationInfo.getString("name"));
                intent.putExtra("tag", 1);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.btnAround:
                // Passes the original info string on unchanged, so the next screen receives the
                // same JSON.
                startAnimActivity(new Intent(this, PoiAroundSearchActivity.class).putExtra("info", getIntent().getStringExtra("info")));
                break;
            case R.id.btnNav:
                // Navigation goes through NavPermissionHelper, whose result arrives in
                // onRequestPermissionsResult above.
                NavPermissionHelper.startNav(this);
                break;
            default:
                break;
        }
    }
}
