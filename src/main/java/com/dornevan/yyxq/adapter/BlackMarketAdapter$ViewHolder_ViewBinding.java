/*
 * Looks up the five views of a BlackMarketAdapter.ViewHolder row by id, stores them in the
 * holder's fields, and clears them again on unbind.
 */
package com.dornevan.yyxq.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevan.yyxq.R;

public class BlackMarketAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BlackMarketAdapter.ViewHolder target;

  @UiThread
  public BlackMarketAdapter$ViewHolder_ViewBinding(BlackMarketAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing from the row or the
    // view has a different type, so a layout mismatch fails at bind time.
    target.igClassification = Utils.findRequiredViewAsType(source, R.id.ig_classification, "field 'igClassification'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.igMore = Utils.findRequiredViewAsType(source, R.id.ig_more, "field 'igMore'", ImageView.class);
    target.llClassification = Utils.findRequiredViewAsType(source, R.id.ll_classification, "field 'llClassification'", RelativeLayout.class);
    target.recyclerViewClassification = Utils.findRequiredViewAsType(source, R.id.recyclerView_classification, "field 'recyclerViewClassification'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlackMarketAdapter.ViewHolder target = this.target;
    // A second unbind throws. The target is cleared before its fields are nulled, so this binding
    // keeps no reference to the holder afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.igClassification = null;
    target.tvName = null;
    target.igMore = null;
    target.llClassification = null;
    target.recyclerViewClassification = null;
  }
}
