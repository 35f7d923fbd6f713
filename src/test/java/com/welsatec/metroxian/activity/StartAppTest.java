/*
 * Runs the launch flow on a fixed 360x640 dp xhdpi screen with native graphics. It covers the
 * launcher activity resolved from the package manager, the agreement dialog on first run, the
 * hand-off to MainActivity and the splash shown again after backgrounding. Tests that need server
 * data start a local server and stop it at the end, while the no-answer case points serverUrl at a
 * socket that never replies. The first test also prints picker entries and visible screen text and
 * saves a PNG of the main screen.
 */
package com.welsatec.metroxian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.activeandroid.query.Select;
import com.alibaba.fastjson.JSONObject;
import com.welsatec.metroxian.base.MetroApplication;
import com.welsatec.metroxian.model.TStation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.time.Duration;

import config.AppState;
import server.MetroServer;
import util.PrefsUtils;

/**
 * 启动应用：桌面图标打开开屏页，首次运行同意协议，打印并绘制随后的主页（target/main-screen.png）
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest {

    /**
     * Follows a first launch from the real launcher entry through agreement to a working main
     * screen, then renders it.
     */
    @Test
    public void firstRunAgreeFillsDataAndOpensMain() throws Exception {
        MetroServer server = TestApp.startServer(TestApp.index());
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher class comes from the manifest's launch intent rather than a fixed name;
        // asSubclass fails if it isn't an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> splash = Robolectric.buildActivity(launcher, launch).setup();
        System.out.println("协议弹窗：" + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        // Agreeing returns the intent for the next screen, which is asserted below to be
        // MainActivity.
        Intent next = TestApp.agree(splash);
        // After 3.5 s more of clock time nothing else has been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertNull("广告出错后 3.5 秒不再打开主页", shadowOf(splash.get()).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // By now the bundled stations, 22 rows, are in the local table and both banners from the
        // server are held by the application.
        assertEquals(22, new Select().from(TStation.class).execute().size());
        assertEquals(2, MetroApplication.getInstance().getAppBannerList().size());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Opens the start picker and its first line's station list only to print them; the open
        // dialog is dismissed before reading screen text.
        main.btnStart.performClick();
        CharSequence[] lines = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        CharSequence[] stations = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        System.out.println("当前页面：" + main.getClass().getSimpleName());
        System.out.println("起点选择器：" + String.join(" ", lines) + "；" + lines[0] + "：" + String.join(" ", stations));
        StringBuilder texts = new StringBuilder();
        collectTexts(main.getWindow().getDecorView(), texts);
        System.out.println("屏幕文字：" + texts);
        System.out.println("提示：" + ShadowToast.getTextOfLatestToast());
        // The banner text must be among the visible texts collected from the window.
        assertTrue(texts.toString().contains("西安公交"));

        View root = main.getWindow().getDecorView();
        // The xhdpi qualifier makes density 2, so the 360x640 dp decor view measures 720x1280 px
        // for the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.stop();
    }

    @Test
    public void firstRunDisagreeCloses() throws Exception {
        SplashADActivity splash = Robolectric.buildActivity(SplashADActivity.class).setup().get();
        // Declining the agreement finishes the splash screen.
        TestApp.click(android.content.DialogInterface.BUTTON_NEGATIVE);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterRunInReviewGoesStraightToMain() throws Exception {
        // Marks the agreement as already seen, so no agreement dialog appears.
        PrefsUtils.put(RuntimeEnvironment.getApplication(), "isKnowProtocolTip", true);
        JSONObject index = TestApp.index();
        // appParams status 0 in the server data puts the app in review mode.
        index.getJSONObject("appParams").put("status", 0);
        MetroServer server = TestApp.startServer(index);
        SplashADActivity splash = Robolectric.buildActivity(SplashADActivity.class).setup().get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The splash finishes by itself once the server has answered, then starts MainActivity.
        TestApp.waitFor(splash::isFinishing);
        assertTrue(MetroApplication.getInstance().getAppParam().isReview());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        server.stop();
    }

    @Test
    public void laterRunWithoutAnswerJumpsAfterThreeAndHalfSeconds() throws Exception {
        PrefsUtils.put(RuntimeEnvironment.getApplication(), "isKnowProtocolTip", true);
        // A socket that accepts connections but never replies, so the start-up request gets no
        // answer.
        try (ServerSocket silent = new ServerSocket(0)) {
            AppState.serverUrl = "http://localhost:" + silent.getLocalPort() + "/";
            SplashADActivity splash = Robolectric.buildActivity(SplashADActivity.class).setup().get();
            // At 3400 ms the splash is still open; 100 ms later, at 3500 ms, it has started
            // MainActivity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3400));
            assertFalse(splash.isFinishing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        }
        // Waits until some toast has been shown after the silent socket is closed, before the test
        // ends.
        TestApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void backFromBackgroundShowsSplashAndReturns() throws Exception {
        MetroServer server = TestApp.startServer(TestApp.index());
        ActivityController<SplashADActivity> first = Robolectric.buildActivity(SplashADActivity.class).setup();
        // Agreement on a first splash yields the intent that builds main.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, TestApp.agree(first)).setup();
        first.pause().stop().destroy();
        // Recreating main, as a rotation would, does not count as returning to the foreground and
        // starts nothing.
        main.recreate();
        assertNull("旋转屏幕不算回到前台", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Stopping and restarting main counts as a return from the background and starts the
        // splash with isFromApplication set.
        main.pause().stop().restart();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("isFromApplication", false));
        SplashADActivity splash = Robolectric.buildActivity(SplashADActivity.class, intent).setup().get();
        // That splash finishes without starting another activity, leaving the existing main screen
        // underneath.
        TestApp.waitFor(splash::isFinishing);
        assertNull(shadowOf(splash).getNextStartedActivity());
        server.stop();
    }

    /**
     * Walks the tree depth first and skips any view that is not VISIBLE together with all its
     * children. Non-empty TextView texts are appended in tree order, each followed by " | ".
     */
    private static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
