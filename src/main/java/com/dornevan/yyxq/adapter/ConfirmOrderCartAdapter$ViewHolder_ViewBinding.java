/*
 * Wires a ConfirmOrderCartAdapter.ViewHolder to the views of one order row, and releases them
 * later. The constructor looks up each required view by id in the source view and stores it in the
 * holder's matching field. unbind clears the same twelve fields, so both lists must stay in step
 * with the holder's @BindView fields.
 */
package com.dornevan.yyxq.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevan.yyxq.R;
import com.dornevan.yyxq.util.NoScrollListView;

public class ConfirmOrderCartAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null, which is how a second unbind is detected.
   */
  private ConfirmOrderCartAdapter.ViewHolder target;

  @UiThread
  public ConfirmOrderCartAdapter$ViewHolder_ViewBinding(ConfirmOrderCartAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the quoted field if the id is absent from
    // the source or the view has another type, so a layout change shows up at bind time rather
    // than on first use.
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.lvProductList = Utils.findRequiredViewAsType(source, R.id.lv_product_list, "field 'lvProductList'", NoScrollListView.class);
    target.tvCouponMoney = Utils.findRequiredViewAsType(source, R.id.tv_coupon_money, "field 'tvCouponMoney'", TextView.class);
    target.igCoupon = Utils.findRequiredViewAsType(source, R.id.ig_coupon, "field 'igCoupon'", ImageView.class);
    target.rlCoupon = Utils.findRequiredViewAsType(source, R.id.rl_coupon, "field 'rlCoupon'", RelativeLayout.class);
    target.tvDispatchType = Utils.findRequiredViewAsType(source, R.id.tv_dispatchType, "field 'tvDispatchType'", TextView.class);
    target.igNext = Utils.findRequiredViewAsType(source, R.id.ig_next, "field 'igNext'", ImageView.class);
    target.rlDispatchType = Utils.findRequiredViewAsType(source, R.id.rl_dispatchType, "field 'rlDispatchType'", RelativeLayout.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'etMessage'", EditText.class);
    target.tvAllNumber = Utils.findRequiredViewAsType(source, R.id.tv_all_number, "field 'tvAllNumber'", TextView.class);
    target.tvAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'tvAllPrice'", TextView.class);
    target.tvShopPhone = Utils.findRequiredViewAsType(source, R.id.tv_shop_phone, "field 'tvShopPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmOrderCartAdapter.ViewHolder target = this.target;
    // Only one unbind is allowed per binding; a repeat call throws instead of silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShopName = null;
    target.lvProductList = null;
    target.tvCouponMoney = null;
    target.igCoupon = null;
    target.rlCoupon = null;
    target.tvDispatchType = null;
    target.igNext = null;
    target.rlDispatchType = null;
    target.etMessage = null;
    target.tvAllNumber = null;
    target.tvAllPrice = null;
    target.tvShopPhone = null;
  }
}
