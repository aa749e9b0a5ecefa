/*
 * Binds the order-confirmation view holder's widget fields to views found by resource id under a
 * source view, and clears them again. The constructor looks up each of the thirteen views,
 * including the nested NoScrollListView, checks its type and stores it on the holder. unbind nulls
 * the same fields and drops the holder reference, so it can run only once.
 */
package com.dornevan.yyxq.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevan.yyxq.R;
import com.dornevan.yyxq.util.NoScrollListView;

public class ConfirmOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which lets a repeated unbind be detected.
   */
  private ConfirmOrderAdapter.ViewHolder target;

  @UiThread
  public ConfirmOrderAdapter$ViewHolder_ViewBinding(ConfirmOrderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent under source or the
    // view has a different type, so item_confirm_order must contain all thirteen ids.
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    // The product list must be a NoScrollListView, not just any ListView, for this type check to
    // pass.
    target.lvProductList = Utils.findRequiredViewAsType(source, R.id.lv_product_list, "field 'lvProductList'", NoScrollListView.class);
    target.tvDispatchType = Utils.findRequiredViewAsType(source, R.id.tv_dispatchType, "field 'tvDispatchType'", TextView.class);
    target.rlDispatchType = Utils.findRequiredViewAsType(source, R.id.rl_dispatchType, "field 'rlDispatchType'", RelativeLayout.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'etMessage'", EditText.class);
    target.igNext = Utils.findRequiredViewAsType(source, R.id.ig_next, "field 'igNext'", ImageView.class);
    target.etOilCard = Utils.findRequiredViewAsType(source, R.id.et_oil_card, "field 'etOilCard'", EditText.class);
    target.llOilCard = Utils.findRequiredViewAsType(source, R.id.ll_oil_card, "field 'llOilCard'", LinearLayout.class);
    target.tvCouponMoney = Utils.findRequiredViewAsType(source, R.id.tv_coupon_money, "field 'tvCouponMoney'", TextView.class);
    target.rlCoupon = Utils.findRequiredViewAsType(source, R.id.rl_coupon, "field 'rlCoupon'", RelativeLayout.class);
    target.tvAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'tvAllPrice'", TextView.class);
    target.tvAllNumber = Utils.findRequiredViewAsType(source, R.id.tv_all_number, "field 'tvAllNumber'", TextView.class);
    target.tvShopPhone = Utils.findRequiredViewAsType(source, R.id.tv_shop_phone, "field 'tvShopPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmOrderAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared so the binding keeps no reference to the holder
    // afterwards.
    this.target = null;

    target.tvShopName = null;
    target.lvProductList = null;
    target.tvDispatchType = null;
    target.rlDispatchType = null;
    target.etMessage = null;
    target.igNext = null;
    target.etOilCard = null;
    target.llOilCard = null;
    target.tvCouponMoney = null;
    target.rlCoupon = null;
    target.tvAllPrice = null;
    target.tvAllNumber = null;
    target.tvShopPhone = null;
  }
}
