/*
 * Posts a JSON body to AppState.serverUrl plus a path on a new background thread and parses the
 * reply into an ApiResponse. The outcome goes to the callback on the main thread. Any exception
 * leaves the response null and is reported as a generic network failure. A nonzero err reports the
 * server's msg; otherwise data is passed on as a Map.
 */
package com.welsatec.metroxian.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import app.model.ApiResponse;
import config.AppState;
import http.DataCallback;
import log.LogUtils;

/**
 * 服务端接口：POST JSON，返回 ApiResponse，err 为 0 时回调 data
 */
public class HttpClient {

    public static void getData(final DataCallback callback, Context context, final JSONObject params, final String path) {
        // Created on the calling thread but bound to the main looper, so the callback always runs
        // on the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                ApiResponse response = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(AppState.serverUrl + path).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                    conn.setDoOutput(true);
                    // try-with-resources closes the stream, finishing the request body before the
                    // response is read.
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(params.toJSONString().getBytes("UTF-8"));
                    }
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    // HttpURLConnection throws here for error statuses such as 404, which leads to
                    // the generic failure message.
                    try (InputStream in = conn.getInputStream()) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            body.write(buf, 0, n);
                        }
                    }
                    response = JSON.parseObject(body.toString("UTF-8"), ApiResponse.class);
                } catch (Exception e) {
                    LogUtils.d("请求失败", path, e);
                }
                // Copied into a final local so the posted Runnable can capture it.
                final ApiResponse result = response;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            callback.onFailure("网络连接失败，请稍后重试");
                        } else if (result.getErr() != 0) {
                            callback.onFailure(result.getMsg());
                        } else {
                            // The cast assumes data was a JSON object, which fastjson parses into
                            // a JSONObject that implements Map.
                            callback.onSuccess((Map<?, ?>) result.getData());
                        }
                    }
                });
            }
        }).start();
    }
}
