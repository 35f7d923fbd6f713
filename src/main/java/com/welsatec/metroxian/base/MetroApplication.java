/*
 * Application singleton that keeps AppParam and the banner list in memory. It also counts started
 * activities to detect a return from the background, and on such a return it opens
 * SplashADActivity with "isFromApplication" set.
 */
package com.welsatec.metroxian.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.welsatec.metroxian.activity.SplashADActivity;

import java.util.List;

import app.model.AppParam;
import app.model.BannerItem;

public class MetroApplication extends Application {

    /**
     * Set in onCreate; getInstance returns null before that.
     */
    private static MetroApplication instance;
    private AppParam appParam;
    private List<BannerItem> appBannerList;
    // 前台页面数量，为0时应用在后台
    private int startedCount;
    /**
     * True only after the last started activity stopped for a reason other than a configuration
     * change such as rotation.
     */
    private boolean inBackground;

    public static MetroApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // 从后台回到前台：展示开屏广告，结束后回到原页面
                if (startedCount++ == 0 && inBackground && !(activity instanceof SplashADActivity)) {
                    // NEW_TASK is required because the start comes from the Application context,
                    // not from an activity.
                    startActivity(new Intent(MetroApplication.this, SplashADActivity.class)
                            .putExtra("isFromApplication", true)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                inBackground = false;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                inBackground = --startedCount == 0 && !activity.isChangingConfigurations();
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public AppParam getAppParam() {
        return appParam;
    }

    public void setAppParam(AppParam appParam) {
        this.appParam = appParam;
    }

    public List<BannerItem> getAppBannerList() {
        return appBannerList;
    }

    public void setAppBannerList(List<BannerItem> appBannerList) {
        this.appBannerList = appBannerList;
    }
}
