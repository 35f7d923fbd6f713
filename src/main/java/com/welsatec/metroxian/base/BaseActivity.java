/*
 * Common activity base. After super.onCreate it colours the status bar through
 * setTranslucentStatusBar, which subclasses may override. It also adds helpers that return the
 * activity itself and that open pages with a slide-in transition.
 */
package com.welsatec.metroxian.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.jaeger.library.StatusBarUtil;

public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatusBar();
    }

    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    protected void setStatusBarColor(int color) {
        StatusBarUtil.setColor(this, color);
    }

    /**
     * 状态栏样式，子类可覆盖
     */
    protected void setTranslucentStatusBar() {
        setStatusBarColor(Color.parseColor("#e73e34"));
    }

    /**
     * 带转场动画打开页面
     */
    public void startAnimActivity(Intent intent) {
        startActivity(intent);
        // Must follow startActivity to apply to that transition.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
    }
}
