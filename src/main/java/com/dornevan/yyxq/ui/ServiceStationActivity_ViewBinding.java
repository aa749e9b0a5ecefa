/*
 * Connects ServiceStationActivity to its layout: it finds each annotated view in a source view,
 * casts it, stores it in the activity's field, and gives the five clickable views a debouncing
 * listener that forwards to the activity's onClick. The one-argument constructor uses the window's
 * decor view as the source. unbind clears every field it set and removes the five listeners, and a
 * second call fails because target is already null.
 */
package com.dornevan.yyxq.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dornevan.yyxq.R;

public class ServiceStationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to detect a repeated call.
   */
  private ServiceStationActivity target;

  /**
   * Each view field keeps one clickable view so unbind can remove its listener; this one holds
   * tv_default.
   */
  private View view2131231560;

  private View view2131231160;

  private View view2131231090;

  private View view2131231584;

  private View view2131230765;

  /**
   * Looks up views in the activity's whole window, so setContentView must already have run.
   */
  @UiThread
  public ServiceStationActivity_ViewBinding(ServiceStationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing from source or the view has the wrong type, naming the
   * field in the message.
   */
  @UiThread
  public ServiceStationActivity_ViewBinding(final ServiceStationActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The view is found once, then cast for the field and kept for its listener, since it serves
    // both the field and the onClick method.
    view = Utils.findRequiredView(source, R.id.tv_default, "field 'tvDefault' and method 'onClick'");
    target.tvDefault = Utils.castView(view, R.id.tv_default, "field 'tvDefault'", TextView.class);
    view2131231560 = view;
    // Debouncing drops a click that comes too soon after another, then hands the view to onClick,
    // which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tvRegion'", TextView.class);
    target.igRegion = Utils.findRequiredViewAsType(source, R.id.ig_region, "field 'igRegion'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_region, "field 'llRegion' and method 'onClick'");
    target.llRegion = Utils.castView(view, R.id.ll_region, "field 'llRegion'", LinearLayout.class);
    view2131231160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvClassification = Utils.findRequiredViewAsType(source, R.id.tv_classification, "field 'tvClassification'", TextView.class);
    target.igClassification = Utils.findRequiredViewAsType(source, R.id.ig_classification, "field 'igClassification'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_classification, "field 'llClassification' and method 'onClick'");
    target.llClassification = Utils.castView(view, R.id.ll_classification, "field 'llClassification'", LinearLayout.class);
    view2131231090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_evaluate, "field 'tvEvaluate' and method 'onClick'");
    target.tvEvaluate = Utils.castView(view, R.id.tv_evaluate, "field 'tvEvaluate'", TextView.class);
    view2131231584 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.igLineOne = Utils.findRequiredViewAsType(source, R.id.ig_line_one, "field 'igLineOne'", ImageView.class);
    target.igLineTwo = Utils.findRequiredViewAsType(source, R.id.ig_line_two, "field 'igLineTwo'", ImageView.class);
    target.llLine = Utils.findRequiredViewAsType(source, R.id.ll_line, "field 'llLine'", LinearLayout.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
    target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tvRefresh, "field 'tvRefresh'", TextView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.ivSuccess = Utils.findRequiredViewAsType(source, R.id.ivSuccess, "field 'ivSuccess'", ImageView.class);
    target.tvLoadMore = Utils.findRequiredViewAsType(source, R.id.tvLoadMore, "field 'tvLoadMore'", TextView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.igLineThree = Utils.findRequiredViewAsType(source, R.id.ig_line_three, "field 'igLineThree'", ImageView.class);
    target.igLineFour = Utils.findRequiredViewAsType(source, R.id.ig_line_four, "field 'igLineFour'", ImageView.class);
    // back has no field, only a listener, so it is found but never cast or stored on the activity.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view2131230765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceStationActivity target = this.target;
    // Clearing target first makes any later call throw instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields the constructor set; recyclerView, popupWindow and the other plain
    // fields are left alone.
    target.title = null;
    target.tvDefault = null;
    target.tvRegion = null;
    target.igRegion = null;
    target.llRegion = null;
    target.tvClassification = null;
    target.igClassification = null;
    target.llClassification = null;
    target.tvEvaluate = null;
    target.igLineOne = null;
    target.igLineTwo = null;
    target.llLine = null;
    target.ivArrow = null;
    target.tvRefresh = null;
    target.swipeTarget = null;
    target.progressbar = null;
    target.ivSuccess = null;
    target.tvLoadMore = null;
    target.swipeToLoadLayout = null;
    target.igLineThree = null;
    target.igLineFour = null;

    // Each kept view loses its listener and is then released, so no click can reach the activity
    // after unbinding.
    view2131231560.setOnClickListener(null);
    view2131231560 = null;
    view2131231160.setOnClickListener(null);
    view2131231160 = null;
    view2131231090.setOnClickListener(null);
    view2131231090 = null;
    view2131231584.setOnClickListener(null);
    view2131231584 = null;
    view2131230765.setOnClickListener(null);
    view2131230765 = null;
  }
}
