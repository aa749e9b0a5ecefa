/*
 * Binds the coupon-row view holder's widget fields to views found by resource id under a source
 * view, and clears them again. The constructor looks up each of the nine views, checks its type
 * and stores it on the holder. unbind nulls the same fields and drops the holder reference, so it
 * can run only once after construction.
 */
package com.dornevan.yyxq.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevan.yyxq.R;

public class ChooseCouponsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which is how a second unbind call is detected and
   * rejected.
   */
  private ChooseCouponsAdapter.ViewHolder target;

  @UiThread
  public ChooseCouponsAdapter$ViewHolder_ViewBinding(ChooseCouponsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if source has no view with that id or the
    // view is of another type, so a layout missing any of these ids cannot be bound.
    target.igIcon = Utils.findRequiredViewAsType(source, R.id.ig_icon, "field 'igIcon'", ImageView.class);
    target.tvYuan = Utils.findRequiredViewAsType(source, R.id.tv_yuan, "field 'tvYuan'", TextView.class);
    target.tvCouponName = Utils.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'tvCouponName'", TextView.class);
    target.tvCouponTime = Utils.findRequiredViewAsType(source, R.id.tv_coupon_time, "field 'tvCouponTime'", TextView.class);
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvCondition = Utils.findRequiredViewAsType(source, R.id.tv_condition, "field 'tvCondition'", TextView.class);
    target.llChooseCoupons = Utils.findRequiredViewAsType(source, R.id.ll_choose_coupons, "field 'llChooseCoupons'", LinearLayout.class);
    target.tvCouponType = Utils.findRequiredViewAsType(source, R.id.tv_coupon_type, "field 'tvCouponType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseCouponsAdapter.ViewHolder target = this.target;
    // A second call finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the holder once unbind returns.
    this.target = null;

    target.igIcon = null;
    target.tvYuan = null;
    target.tvCouponName = null;
    target.tvCouponTime = null;
    target.rlRight = null;
    target.tvPrice = null;
    target.tvCondition = null;
    target.llChooseCoupons = null;
    target.tvCouponType = null;
  }
}
