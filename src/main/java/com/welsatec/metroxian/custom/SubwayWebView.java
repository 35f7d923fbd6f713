/*
 * WebView for the subway map with JavaScript, DOM storage and file access enabled. File URLs may
 * also reach other file URLs.
 */
package com.welsatec.metroxian.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 地铁线路图
 */
public class SubwayWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public SubwayWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to a
        // browser.
        setWebViewClient(new WebViewClient());
    }
}
