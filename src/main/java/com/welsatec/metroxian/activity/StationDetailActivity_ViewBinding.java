/*
 * Binds StationDetailActivity's views and clicks for ButterKnife. The constructor looks up each
 * required view by id in the given source, casts it into the activity's field, and gives six
 * buttons a DebouncingOnClickListener that forwards to onViewClicked. A missing or wrongly typed
 * view makes the lookup throw. unbind may run once: it nulls the activity's fields and detaches
 * the listeners, and a second call throws IllegalStateException.
 */
package com.welsatec.metroxian.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.welsatec.metroxian.R;

public class StationDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and used as the marker that bindings are already gone.
   */
  private StationDetailActivity target;

  /**
   * Kept so unbind can remove this button's click listener; the next five fields serve the same
   * purpose for the other buttons.
   */
  private View btnStartView;

  private View btnEndView;

  private View btnAroundView;

  private View btnNavView;

  private View btnCloseView;

  private View btnMenuView;

  @UiThread
  public StationDetailActivity_ViewBinding(StationDetailActivity target) {
    // Uses the window's decor view as the source, so every id is searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StationDetailActivity_ViewBinding(final StationDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnStart, "field 'btnStart' and method 'onViewClicked'");
    target.btnStart = Utils.castView(view, R.id.btnStart, "field 'btnStart'", Button.class);
    btnStartView = view;
    // The debouncing listener ignores further clicks until its posted re-enable runs, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEnd, "field 'btnEnd' and method 'onViewClicked'");
    target.btnEnd = Utils.castView(view, R.id.btnEnd, "field 'btnEnd'", Button.class);
    btnEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAround, "field 'btnAround' and method 'onViewClicked'");
    target.btnAround = Utils.castView(view, R.id.btnAround, "field 'btnAround'", ImageButton.class);
    btnAroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNav, "field 'btnNav' and method 'onViewClicked'");
    target.btnNav = Utils.castView(view, R.id.btnNav, "field 'btnNav'", ImageButton.class);
    btnNavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // listView and tvTitle are bound as fields only, with no click handling.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnClose, "field 'btnClose' and method 'onViewClicked'");
    target.btnClose = Utils.castView(view, R.id.btnClose, "field 'btnClose'", LinearLayout.class);
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMenu, "field 'btnMenu' and method 'onViewClicked'");
    target.btnMenu = Utils.castView(view, R.id.btnMenu, "field 'btnMenu'", LinearLayout.class);
    btnMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // layoutMap, layoutCover and mapView are bound as fields only. The activity changes their
    // visibility and drives the map.
    target.layoutMap = Utils.findRequiredViewAsType(source, R.id.layoutMap, "field 'layoutMap'", LinearLayout.class);
    target.layoutCover = Utils.findRequiredViewAsType(source, R.id.layoutCover, "field 'layoutCover'", RelativeLayout.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StationDetailActivity target = this.target;
    // Guards against a second unbind after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the bound views.
    target.btnStart = null;
    target.btnEnd = null;
    target.btnAround = null;
    target.btnNav = null;
    target.listView = null;
    target.tvTitle = null;
    target.btnClose = null;
    target.btnMenu = null;
    target.layoutMap = null;
    target.layoutCover = null;
    target.mapView = null;

    // Each stored button loses its listener, so later clicks no longer reach the activity.
    btnStartView.setOnClickListener(null);
    btnStartView = null;
    btnEndView.setOnClickListener(null);
    btnEndView = null;
    btnAroundView.setOnClickListener(null);
    btnAroundView = null;
    btnNavView.setOnClickListener(null);
    btnNavView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    btnMenuView.setOnClickListener(null);
    btnMenuView = null;
  }
}
