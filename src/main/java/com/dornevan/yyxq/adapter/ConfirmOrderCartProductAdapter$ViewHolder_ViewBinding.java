/*
 * Connects a ConfirmOrderCartProductAdapter.ViewHolder to the five views of one product row, and
 * unbind nulls those fields again. Both lists follow the holder's @BindView fields.
 */
package com.dornevan.yyxq.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevan.yyxq.R;

public class ConfirmOrderCartProductAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as already released.
   */
  private ConfirmOrderCartProductAdapter.ViewHolder target;

  @UiThread
  public ConfirmOrderCartProductAdapter$ViewHolder_ViewBinding(
      ConfirmOrderCartProductAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing or the view has a
    // different type.
    target.igIcon = Utils.findRequiredViewAsType(source, R.id.ig_icon, "field 'igIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvProductSpec = Utils.findRequiredViewAsType(source, R.id.tv_product_spec, "field 'tvProductSpec'", TextView.class);
    target.tvShopPrice = Utils.findRequiredViewAsType(source, R.id.tv_shop_price, "field 'tvShopPrice'", TextView.class);
    target.tvProductCount = Utils.findRequiredViewAsType(source, R.id.tv_productCount, "field 'tvProductCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmOrderCartProductAdapter.ViewHolder target = this.target;
    // A second unbind throws rather than clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.igIcon = null;
    target.tvName = null;
    target.tvProductSpec = null;
    target.tvShopPrice = null;
    target.tvProductCount = null;
  }
}
