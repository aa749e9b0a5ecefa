/*
 * Connects SpecGridAdapter.ViewHolder to its layout: the constructor finds the required spec-name
 * text view in the source view and stores it in the holder. unbind() clears that field and the
 * stored target.
 */
package com.dornevan.yyxq.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevan.yyxq.R;

public class SpecGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SpecGridAdapter.ViewHolder target;

  @UiThread
  public SpecGridAdapter$ViewHolder_ViewBinding(SpecGridAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvSpecValueName = Utils.findRequiredViewAsType(source, R.id.tv_specValueName, "field 'tvSpecValueName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecGridAdapter.ViewHolder target = this.target;
    // A second unbind() throws, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSpecValueName = null;
  }
}
