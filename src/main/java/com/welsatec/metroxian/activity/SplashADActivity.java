/*
 * Runs the app's launch screen. Once the user has accepted the protocol prompt, it starts the ad
 * SDK, analytics and the local station database, asks the server for banners and app parameters,
 * loads a splash ad into the container, and then opens MainActivity (unless started with
 * isFromApplication) and closes itself. A message posted 3500 ms after start-up acts as a
 * watchdog: if no splash-ad callback has set adLoaded by then, the screen moves on anyway. A
 * review flag from the server skips the ad entirely. The paused flag, set in onStop and checked in
 * onResume, makes a return to this screen after it was hidden go straight on instead of waiting
 * for the ad again.
 */
package com.welsatec.metroxian.activity;

import util.ChannelUtils;
import util.DateUtils;
import util.EmptyUtils;
import util.PrefsUtils;
import util.StationDataSource;
import util.ToastUtils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.MainThread;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.welsatec.metroxian.R;
import com.welsatec.metroxian.base.BaseActivity;
import com.welsatec.metroxian.base.MetroApplication;
import com.welsatec.metroxian.model.TStation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import log.LogUtils;
import config.AppState;
import dialog.ProtocolDialog;
import http.DataCallback;
import app.model.AppParam;
import app.model.BannerItem;
import app.model.StationRecord;
import ad.AdSdkManager;
import ad.SafeHandler;

/**
 * 开屏页
 */
public class SplashADActivity extends BaseActivity {

    /**
     * Host for the ad view. It is assigned only after the protocol has been accepted, so
     * jumpToMain and the ad callbacks depend on that having happened first.
     */
    private FrameLayout splashContainer;
    /**
     * 是否从Application启动，为true时结束开屏后不再打开主页
     */
    private boolean fromApplication;
    /**
     * Created anew on each loadSplashAd call from the ad SDK manager.
     */
    private TTAdNative adNative;
    /**
     * True only between onStop and the next onPause, so it marks a screen that was fully hidden
     * and has come back.
     */
    private boolean paused;
    /**
     * Set true by each of the three load outcomes (error, timeout, loaded). Once it is true, the
     * watchdog message no longer redirects.
     */
    private boolean adLoaded = false;

    /**
     * Watchdog handler. Message 1 is the only case it handles, and that message is posted with a
     * 3500 ms delay once start-up begins.
     */
    private final SafeHandler handler = new SafeHandler(new SafeHandler.HandlerCallback() {
        @Override
        public void handleMsg(Message msg) {
            switch (msg.what) {
                case 1:
                    // 如果开屏广告加载超时，开始跳转
                    if (!adLoaded) {
                        jumpToMain();
                    }
                    break;
            }
        }
    });

    /**
     * Reached from the watchdog, each ad outcome, the review flag and onResume. It touches
     * splashContainer, so it must not run before that field has been assigned.
     */
    private void jumpToMain() {
        if (!fromApplication) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        splashContainer.removeAllViews();
        finish();
    }

    /**
     * Opens the ActiveAndroid database at version 1. This must run before any Select or Delete on
     * TStation, which is why initDatabase calls it before its query.
     */
    private void initActiveAndroid() {
        //初始化数据库
        Configuration.Builder builder = new Configuration.Builder(this);
        builder.setDatabaseName("xxx.db");
        builder.setDatabaseVersion(1);
        ActiveAndroid.initialize(builder.create());
    }

    /**
     * Replaces every TStation row with the records read by StationDataSource. The delete runs
     * before the transaction begins. If a save throws, the transaction ends without being marked
     * successful, so the inserts roll back, the table stays empty, and the exception is only
     * logged.
     */
    private void copyStationsToDb() {
        //先删除本地数据
        new Delete().from(TStation.class).execute();
        LogUtils.d("===开始" + DateUtils.getCurrentTime());
        StationDataSource stationDataSource = new StationDataSource(SplashADActivity.this);

        List<StationRecord> stationList = stationDataSource.queryAll();
        LogUtils.d("====" + stationList.size());
        // Wrapping all saves in one transaction gives the whole copy a single commit instead of
        // one commit per row.
        ActiveAndroid.beginTransaction();
        try {
            for (int i = 0; i < stationList.size(); i++) {
                StationRecord model = stationList.get(i);
                TStation station = new TStation();
                station.city = model.getCity();
                station.line = model.getLine();
                station.color = model.getColor();
                station.name = model.getName();
                station.bdlng = model.getBdlng();
                station.bdlat = model.getBdlat();
                station.ext = model.getExt();
                station.setime = model.getSetime();
                station.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtils.d("====异常" + e.getLocalizedMessage());
        } finally {
            ActiveAndroid.endTransaction();
            LogUtils.d("===结束" + DateUtils.getCurrentTime());
        }
    }

    /**
     * Besides the database, this also starts the ad SDK and analytics. Stations are copied only
     * when no row has a city equal to the current city name with 地铁 appended. A database that
     * holds only another city's stations is therefore wiped and refilled by copyStationsToDb.
     */
    private void initDatabase() {
        //先初始化广告
        AdSdkManager.init(this);
        initUmeng();
        initActiveAndroid();
        boolean hasData;

        // Example: if city_zh() returns X, the query looks for a row with city = "X地铁";
        // executeSingle yields the first match or nothing.
        TStation data = new Select()
                .from(TStation.class)
                .where("city = ?", AppState.city_zh() + "地铁")
                .executeSingle();

        hasData = !EmptyUtils.isEmpty(data);

        if (!hasData) {
            LogUtils.d("======没有数据");
            copyStationsToDb();
            // Stores dbVersion 1 in preferences after a copy, the same number given to the
            // database configuration.
            PrefsUtils.put(getApplicationContext(), "dbVersion", 1);
        } else {
            LogUtils.d("======有数据");

        }
    }

    /**
     * Initialises Umeng analytics as a phone device, passing null as the third argument. It also
     * turns on SDK logging and lets page views be collected automatically.
     */
    private void initUmeng() {
        //初始化sdk
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE,
                null);
        UMConfigure.setLogEnabled(true);
        //统计SDK是否支持采用页面统计方式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * Posts city, channel and version name to online/metroIndex. Every outcome except the review
     * flag leads to showSplash: a failure (after a toast), an empty result, or a result without
     * appParams. Banners are stored on the application before appParams is checked, so they are
     * kept even when the ad is skipped.
     */
    private void loadMetroIndex() {
        JSONObject params = new JSONObject();
        params.put("city", AppState.city_zh());
        params.put("channel", ChannelUtils.getChannel(getActivity()));
        params.put("version", ChannelUtils.getVersionName(getActivity()));
        HttpClient.getData(new DataCallback() {
            @Override
            public void onFailure(String msg) {
                ToastUtils.showLong(getActivity(), msg);
                showSplash();
            }

            @Override
            public void onSuccess(Map<?, ?> result) {
                super.onSuccess(result);
                if (!EmptyUtils.isEmpty(result)) {
                    if (!EmptyUtils.isEmpty(result.get("appBannerList"))) {
                        // The casts assume the callback hands back fastjson JSONArray and
                        // JSONObject values for these keys.
                        JSONArray appBannerList = (JSONArray) result.get("appBannerList");
                        List<BannerItem> bannerList = new ArrayList<>();
                        for (int i = 0; i < appBannerList.size(); i++) {
                            BannerItem ad = new BannerItem(appBannerList.getJSONObject(i));
                            bannerList.add(ad);
                        }
                        MetroApplication.getInstance().setAppBannerList(bannerList);
                    }
                    if (!EmptyUtils.isEmpty(result.get("appParams"))) {
                        JSONObject appParams = (JSONObject) result.get("appParams");
                        AppParam model = new AppParam(appParams, getActivity());
                        MetroApplication.getInstance().setAppParam(model);
                        //审核状态下直接进入主页
                        if (model.isReview()) {
                            LogUtils.d("======111");
                            handler.removeCallbacksAndMessages(null);
                            jumpToMain();
                        } else {
                            LogUtils.d("======000");
                            showSplash();
                        }
                    } else {
                        showSplash();
                    }
                } else {
                    showSplash();
                }
            }
        }, getActivity(), params, "online/metroIndex");
    }

    //加载开屏广告
    private void loadSplashAd() {
        //初始化广告服务
        AdSdkManager.init(this);
        // AdSdkManager.init has already run in initDatabase on most paths. It is repeated here
        // because the fromApplication path reaches this method without calling initDatabase.
        adNative = AdSdkManager.get().createAdNative(this);

        // Requests the splash slot with deep links allowed and a 1080×1920 image size. The 3500
        // passed to loadSplashAd below is the SDK's own load timeout, equal to the watchdog delay.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AppState.CONST_TT_AD_SplashID())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();

        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                //开屏广告出错
                Log.d("SplashActivity", message);
                // Every outcome sets adLoaded, so a watchdog message that arrives later does
                // nothing.
                adLoaded = true;
                jumpToMain();
            }

            @MainThread
            @Override
            public void onTimeout() {
                //开屏广告加载超时
                adLoaded = true;
                jumpToMain();
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                //开屏广告加载成功
                Log.d("SplashActivity", "开屏广告请求成功");
                adLoaded = true;
                // Cancelling the watchdog keeps the screen up while the ad shows. After this, the
                // screen leaves through the skip and time-over callbacks, a missing splash view,
                // or onResume after a stop.
                handler.removeCallbacksAndMessages(null);
                if (ad == null) {
                    return;
                }
                View view = ad.getSplashView();
                if (view != null) {
                    // Clearing first ensures this ad's view is the only child of the container.
                    splashContainer.removeAllViews();
                    //把SplashView加到ViewGroup中
                    splashContainer.addView(view);
                } else {
                    jumpToMain();
                }

                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("SplashActivity", "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("SplashActivity", "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("SplashActivity", "onAdSkip");
                        jumpToMain();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("SplashActivity", "onAdTimeOver");
                        jumpToMain();
                    }
                });
                // A download listener is attached only for download ads. Its activated flag is set
                // on the first progress report.
                if (ad.getInteractionType() == 4) { //下载类广告
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean activated = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!activated) {
                                activated = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }
                    });
                }
            }
        }, 3500);
    }

    /**
     * On first launch ProtocolDialog is shown. Accepting stores the flag and runs the same
     * start-up as for a returning user, and declining closes the screen. A returning user started
     * from the Application goes straight to the ad, skipping the database and server work.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        StatusBarUtil.setLightMode(this);
        AppState.city_en();
        fromApplication = getIntent().getBooleanExtra("isFromApplication", false);
        boolean isKnowProtocolTip = (boolean) PrefsUtils.get(this, "isKnowProtocolTip", false);
        if (!isKnowProtocolTip) {
            new ProtocolDialog(this, new ProtocolDialog.ClickListener() {
                @Override
                public void okClick() {
                    PrefsUtils.put(getActivity(), "isKnowProtocolTip", true);
                    splashContainer = findViewById(R.id.splash_container);
                    // The watchdog is armed before the slower database and network work, so
                    // start-up still ends on the main screen after 3500 ms unless an ad callback
                    // arrives first.
                    handler.sendEmptyMessageDelayed(1, 3500);
                    initDatabase();
                    loadMetroIndex();
                }

                @Override
                public void cancelClick() {
                    finish();
                }
            }).show();
        } else {
            splashContainer = findViewById(R.id.splash_container);
            handler.sendEmptyMessageDelayed(1, 3500);
            if (fromApplication) {
                showSplash();

            } else {
                initDatabase();
                loadMetroIndex();
            }
        }

        //如果当前Activity不是Task的根Activity，且由桌面图标启动，则结束掉当前页
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                // Both the launcher category and ACTION_MAIN must match. A splash started by any
                // other intent in a non-root position stays open. This check runs after start-up
                // has already been triggered above.
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                        && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                }
            }
        }
    }

    /**
     * HOME makes this return true, which consumes the key. BACK is passed to super, so its default
     * handling still applies. All other keys also go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // 开屏页面屏蔽点击逃逸按钮

            return keyCode != KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clearing paused here and setting it in onStop means only a full stop followed by a resume
     * triggers the jump.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.d("onPause:" + paused);
        paused = false;
    }

    /**
     * Example: the user presses Home while the ad shows, so onPause sets paused false and onStop
     * sets it true. On return, onResume sees true, cancels the watchdog and leaves. The protocol
     * check stops a return during the dialog from calling jumpToMain before splashContainer is
     * assigned.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d("onResume:" + paused);
        boolean isKnowProtocolTip = (boolean) PrefsUtils.get(this, "isKnowProtocolTip", false);
        if (paused && isKnowProtocolTip) {
            handler.removeCallbacksAndMessages(null);
            jumpToMain();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.d("onStop:" + paused);
        paused = true;
    }

    /**
     * Overrides the base-class hook to make the status bar translucent, passing null as the view.
     */
    @Override
    protected void setTranslucentStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }

    /**
     * Single entry to the ad load, used by the loadMetroIndex outcomes and the fromApplication
     * path.
     */
    private void showSplash() {
        loadSplashAd();
    }

}
