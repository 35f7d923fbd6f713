/*
 * Shared setup for the activity tests. It starts a MetroServer loaded with the index JSON and the
 * stations asset, and takes the app's first launch through the splash into MainActivity. It also
 * polls for work finishing on other threads. startServer writes AppState.serverUrl, so tests call
 * it before main.
 */
package com.welsatec.metroxian.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.function.BooleanSupplier;

import config.AppState;
import log.LogUtils;
import server.MetroServer;

/**
 * 测试公用：服务端替身、首次启动流程、等待主线程
 */
class TestApp {

    static JSONObject index() throws Exception {
        // A relative path, resolved against the directory the tests run in.
        return MetroServer.readJson(new File("stubs/server/metro-index.json"));
    }

    static MetroServer startServer(JSONObject index) throws Exception {
        MetroServer server = new MetroServer(0, index, new File("src/main/assets/stations.json"));
        // Built from getPort rather than the 0 passed in, so the URL names the port the server
        // actually reports.
        AppState.serverUrl = "http://localhost:" + server.getPort() + "/";
        return server;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs at most 500 rounds of idling the main looper and sleeping 10 ms, about five seconds
        // in all. This gives other threads time to finish and their posted callbacks a chance to
        // run.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails the test if the condition is still false after the last round.
        assertTrue(done.getAsBoolean());
    }

    static void click(int which) {
        // which is a DialogInterface.BUTTON_* constant; idling afterwards runs what the click
        // posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 首次启动：同意协议，等开屏页结束，返回它要打开的页面 */
    static Intent agree(ActivityController<? extends Activity> splash) throws InterruptedException {
        click(DialogInterface.BUTTON_POSITIVE);
        waitFor(splash.get()::isFinishing);
        return shadowOf(splash.get()).getNextStartedActivity();
    }

    /** 经开屏页进入主页（本地库由开屏页填充） */
    static MainActivity main() throws InterruptedException {
        // The splash is built with no intent, and MainActivity then receives exactly the intent
        // the splash tried to start.
        Intent next = agree(Robolectric.buildActivity(SplashADActivity.class).setup());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** 已请求的全屏视频广告次数 */
    static int adRequests() {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(LogUtils.TAG)) {
            // Only messages under LogUtils.TAG that start with this prefix count, each as one
            // request.
            n += item.msg.startsWith("请求全屏视频广告") ? 1 : 0;
        }
        return n;
    }
}
