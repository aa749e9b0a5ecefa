/*
 * Assigns MyMemberMessageFragment's five annotated view fields from an inflated layout, and
 * releases them again. The constructor resolves each id in source and casts it to the field's
 * declared class; it fails if a required view is missing or has the wrong type. unbind nulls all
 * five fields and its own fragment reference, so it works once and a second call throws
 * IllegalStateException.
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

public class MyMemberMessageFragment_ViewBinding implements Unbinder {
  private MyMemberMessageFragment target;

  @UiThread
  public MyMemberMessageFragment_ViewBinding(MyMemberMessageFragment target, View source) {
    this.target = target;

    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.llNoOrder = Utils.findRequiredViewAsType(source, R.id.ll_no_order, "field 'llNoOrder'", LinearLayout.class);
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
    target.igIcon = Utils.findRequiredViewAsType(source, R.id.ig_icon, "field 'igIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMemberMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first makes a repeated unbind fail the null check above instead of
    // running twice.
    this.target = null;

    target.swipeTarget = null;
    target.swipeToLoadLayout = null;
    target.llNoOrder = null;
    target.tvPrompt = null;
    target.igIcon = null;
  }
}
