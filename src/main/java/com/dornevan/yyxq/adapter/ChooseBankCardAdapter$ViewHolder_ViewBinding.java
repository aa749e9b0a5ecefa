/*
 * Looks up the five views of a ChooseBankCardAdapter.ViewHolder row by id, stores them in the
 * holder's fields, and clears them again on unbind.
 */
package com.dornevan.yyxq.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevan.yyxq.R;

public class ChooseBankCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChooseBankCardAdapter.ViewHolder target;

  @UiThread
  public ChooseBankCardAdapter$ViewHolder_ViewBinding(ChooseBankCardAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view is of another type.
    target.igBankIcon = Utils.findRequiredViewAsType(source, R.id.ig_bank_icon, "field 'igBankIcon'", ImageView.class);
    target.tvBankCode = Utils.findRequiredViewAsType(source, R.id.tv_bank_code, "field 'tvBankCode'", TextView.class);
    target.tvBankEnd = Utils.findRequiredViewAsType(source, R.id.tv_bank_end, "field 'tvBankEnd'", TextView.class);
    target.igCheck = Utils.findRequiredViewAsType(source, R.id.ig_check, "field 'igCheck'", ImageView.class);
    target.rlBankCard = Utils.findRequiredViewAsType(source, R.id.rl_bank_card, "field 'rlBankCard'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseBankCardAdapter.ViewHolder target = this.target;
    // Unbinding twice throws. The target reference is dropped before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.igBankIcon = null;
    target.tvBankCode = null;
    target.tvBankEnd = null;
    target.igCheck = null;
    target.rlBankCard = null;
  }
}
