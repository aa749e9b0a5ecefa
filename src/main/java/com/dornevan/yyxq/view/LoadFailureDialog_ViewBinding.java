/*
 * Connects LoadFailureDialog's reload text field to its view, and clears that field again on
 * unbind.
 */
package com.dornevan.yyxq.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevan.yyxq.R;

public class LoadFailureDialog_ViewBinding implements Unbinder {
  private LoadFailureDialog target;

  @UiThread
  public LoadFailureDialog_ViewBinding(LoadFailureDialog target) {
    // The search root is the dialog window's decor view, so the content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoadFailureDialog_ViewBinding(LoadFailureDialog target, View source) {
    this.target = target;

    // Throws if the layout lacks tv_reLoad or if that view is not a TextView.
    target.tvReLoad = Utils.findRequiredViewAsType(source, R.id.tv_reLoad, "field 'tvReLoad'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadFailureDialog target = this.target;
    // A second unbind fails because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReLoad = null;
  }
}
