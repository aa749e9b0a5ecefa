/*
 * Binds the five annotated view fields of BalanceDetailsFragment to views looked up by id in the
 * inflated layout, and clears them again on unbind. The constructor keeps the fragment as its
 * target. unbind nulls that target first, so a second call throws instead of clearing twice.
 */
package com.dornevan.yyxq.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dornevan.yyxq.R;

public class BalanceDetailsFragment_ViewBinding implements Unbinder {
  private BalanceDetailsFragment target;

  @UiThread
  public BalanceDetailsFragment_ViewBinding(BalanceDetailsFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or the view has a different
    // type.
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
    target.llNoOrder = Utils.findRequiredViewAsType(source, R.id.ll_no_order, "field 'llNoOrder'", LinearLayout.class);
    target.igIcon = Utils.findRequiredViewAsType(source, R.id.ig_icon, "field 'igIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeTarget = null;
    target.swipeToLoadLayout = null;
    target.tvPrompt = null;
    target.llNoOrder = null;
    target.igIcon = null;
  }
}
