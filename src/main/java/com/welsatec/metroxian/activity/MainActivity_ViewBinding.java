/*
 * ButterKnife binding for MainActivity. The constructor looks up each view by id in the source
 * tree and stores it in the activity's field. Clicks on thirteen views go to target.onViewClicked
 * with the clicked view. The binding keeps its own reference to each clickable view, so unbind can
 * remove those listeners and null every field it set; unbind may run only once.
 */
package com.welsatec.metroxian.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welsatec.metroxian.R;
import com.welsatec.metroxian.custom.RouteView;
import com.welsatec.metroxian.custom.SubwayWebView;
import com.youth.banner.Banner;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private MainActivity target;
  /**
   * These View fields exist only so unbind can detach the click listeners; the activity's own
   * fields carry narrower types.
   */
  private View btnSearchView;
  private View btnChangeView;
  private View btnCloseView;
  private View btnMoreView;
  private View btnStartView;
  private View btnEndView;
  private View btnLineView;
  private View btnLocationView;
  private View btnShareView;
  private View btnCloseBannerView;
  /**
   * layoutTip, tvTaxiInfo and btnArrow are bound only for clicks, so these three fields are their
   * sole references here.
   */
  private View layoutTipView;
  private View tvTaxiInfoView;
  private View btnArrowView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the source, so ids are searched across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view between its lookup and its listener setup.
    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", SubwayWebView.class);
    // The description string is used only in the error thrown for a missing or mistyped view.
    view = Utils.findRequiredView(source, R.id.btnSearch, "field 'btnSearch' and method 'onViewClicked'");
    // castView checks the found view against the declared type and throws if it differs, so a
    // layout change to these types fails at bind time.
    target.btnSearch = Utils.castView(view, R.id.btnSearch, "field 'btnSearch'", LinearLayout.class);
    btnSearchView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All thirteen listeners call the same method with the clicked view, whose id identifies
        // the source.
        target.onViewClicked(p0);
      }
    });
    // Display-only views, such as routeView and the route and station TextViews, get a typed field
    // but no listener or View field.
    target.routeView = Utils.findRequiredViewAsType(source, R.id.routeView, "field 'routeView'", RouteView.class);
    view = Utils.findRequiredView(source, R.id.btnChange, "field 'btnChange' and method 'onViewClicked'");
    target.btnChange = Utils.castView(view, R.id.btnChange, "field 'btnChange'", LinearLayout.class);
    btnChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutRouteNav = Utils.findRequiredViewAsType(source, R.id.layoutRouteNav, "field 'layoutRouteNav'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnClose, "field 'btnClose' and method 'onViewClicked'");
    target.btnClose = Utils.castView(view, R.id.btnClose, "field 'btnClose'", LinearLayout.class);
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRouteStart = Utils.findRequiredViewAsType(source, R.id.tvRouteStart, "field 'tvRouteStart'", TextView.class);
    target.tvRouteEnd = Utils.findRequiredViewAsType(source, R.id.tvRouteEnd, "field 'tvRouteEnd'", TextView.class);
    target.layoutSideBar = Utils.findRequiredViewAsType(source, R.id.layoutSideBar, "field 'layoutSideBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnMore, "field 'btnMore' and method 'onViewClicked'");
    target.btnMore = Utils.castView(view, R.id.btnMore, "field 'btnMore'", LinearLayout.class);
    btnMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnStart, "field 'btnStart' and method 'onViewClicked'");
    // btnStart, btnEnd and btnCloseBanner are cast to RelativeLayout; the other clickable views
    // that have fields are cast to LinearLayout.
    target.btnStart = Utils.castView(view, R.id.btnStart, "field 'btnStart'", RelativeLayout.class);
    btnStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEnd, "field 'btnEnd' and method 'onViewClicked'");
    target.btnEnd = Utils.castView(view, R.id.btnEnd, "field 'btnEnd'", RelativeLayout.class);
    btnEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'tvStart'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tvEnd, "field 'tvEnd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnLine, "field 'btnLine' and method 'onViewClicked'");
    target.btnLine = Utils.castView(view, R.id.btnLine, "field 'btnLine'", LinearLayout.class);
    btnLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutLocation = Utils.findRequiredViewAsType(source, R.id.layoutLocation, "field 'layoutLocation'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnLocation, "field 'btnLocation' and method 'onViewClicked'");
    target.btnLocation = Utils.castView(view, R.id.btnLocation, "field 'btnLocation'", LinearLayout.class);
    btnLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShare, "field 'btnShare' and method 'onViewClicked'");
    target.btnShare = Utils.castView(view, R.id.btnShare, "field 'btnShare'", LinearLayout.class);
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCloseBanner, "field 'btnCloseBanner' and method 'onViewClicked'");
    target.btnCloseBanner = Utils.castView(view, R.id.btnCloseBanner, "field 'btnCloseBanner'", RelativeLayout.class);
    btnCloseBannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // With no activity field to fill, the description names only the method, and only the raw View
    // is kept.
    view = Utils.findRequiredView(source, R.id.layoutTip, "method 'onViewClicked'");
    layoutTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // RouteView also holds views with the ids layoutTip and tvTaxiInfo. If several views share an
    // id, findViewById returns the first one it meets in the window's tree, and that view gets
    // this listener.
    view = Utils.findRequiredView(source, R.id.tvTaxiInfo, "method 'onViewClicked'");
    tvTaxiInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnArrow, "method 'onViewClicked'");
    btnArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding no longer holds the activity.
    this.target = null;

    // Nulling the activity's fields makes any use after unbind fail with NullPointerException
    // instead of touching detached views.
    target.banner = null;
    target.webView = null;
    target.btnSearch = null;
    target.routeView = null;
    target.btnChange = null;
    target.layoutRouteNav = null;
    target.btnClose = null;
    target.tvRouteStart = null;
    target.tvRouteEnd = null;
    target.layoutSideBar = null;
    target.btnMore = null;
    target.btnStart = null;
    target.btnEnd = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.btnLine = null;
    target.layoutLocation = null;
    target.btnLocation = null;
    target.btnShare = null;
    target.btnCloseBanner = null;

    // Removing the listeners drops the anonymous classes, each of which captures target, from the
    // views.
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
    btnChangeView.setOnClickListener(null);
    btnChangeView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    btnMoreView.setOnClickListener(null);
    btnMoreView = null;
    btnStartView.setOnClickListener(null);
    btnStartView = null;
    btnEndView.setOnClickListener(null);
    btnEndView = null;
    btnLineView.setOnClickListener(null);
    btnLineView = null;
    btnLocationView.setOnClickListener(null);
    btnLocationView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    btnCloseBannerView.setOnClickListener(null);
    btnCloseBannerView = null;
    layoutTipView.setOnClickListener(null);
    layoutTipView = null;
    tvTaxiInfoView.setOnClickListener(null);
    tvTaxiInfoView = null;
    // Each View field is non-null here, since the constructor either set all of them or threw.
    btnArrowView.setOnClickListener(null);
    btnArrowView = null;
  }
}
