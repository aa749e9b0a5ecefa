/*
 * Binds the views of the invoice detail screen to the fields of InvoiceDetailActivity and routes
 * taps on the back button to its no-argument onViewClicked. The constructor looks up each view by
 * id under a root view, checks its widget type and assigns it into the activity. Only the back
 * button is also kept in this class, so it can carry a debouncing click listener. unbind clears
 * the activity fields and that listener once, and throws on any later call.
 */
package com.dornevan.yyxq.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevan.yyxq.R;

public class InvoiceDetailActivity_ViewBinding implements Unbinder {
  private InvoiceDetailActivity target;

  private View backView;

  /**
   * Searches the whole window through its decor view, so the activity's content must already be
   * set; InvoiceDetailActivity.onCreate meets this by binding after setContentView.
   */
  @UiThread
  public InvoiceDetailActivity_ViewBinding(InvoiceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceDetailActivity_ViewBinding(final InvoiceDetailActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws IllegalStateException quoting this description, and castView throws if
    // the view found is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    backView = view;
    // The debouncing listener ignores a further click until a re-enable step it posts to the main
    // thread has run, so a quick double tap reaches onViewClicked, and therefore finish, only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // No view is passed because the back button is the only view this class gives a click
        // listener.
        target.onViewClicked();
      }
    });
    // The remaining views have no listener, so no reference to them is kept here; a missing or
    // mistyped view throws and stops every assignment after it.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_orderNumber, "field 'tvOrderNumber'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_createTime, "field 'tvCreateTime'", TextView.class);
    target.tvInvoiceType = Utils.findRequiredViewAsType(source, R.id.tv_invoice_type, "field 'tvInvoiceType'", TextView.class);
    target.tvInvoiceTitle = Utils.findRequiredViewAsType(source, R.id.tv_invoice_title, "field 'tvInvoiceTitle'", TextView.class);
    target.tvInvoiceDuty = Utils.findRequiredViewAsType(source, R.id.tv_invoice_duty, "field 'tvInvoiceDuty'", TextView.class);
    target.llInvoiceDuty = Utils.findRequiredViewAsType(source, R.id.ll_invoice_duty, "field 'llInvoiceDuty'", LinearLayout.class);
    target.tvRegistPhone = Utils.findRequiredViewAsType(source, R.id.tv_regist_phone, "field 'tvRegistPhone'", TextView.class);
    target.tvRegistArea = Utils.findRequiredViewAsType(source, R.id.tv_regist_area, "field 'tvRegistArea'", TextView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvBankNumber = Utils.findRequiredViewAsType(source, R.id.tv_bank_number, "field 'tvBankNumber'", TextView.class);
    target.llInvoiceP = Utils.findRequiredViewAsType(source, R.id.ll_invoice_p, "field 'llInvoiceP'", LinearLayout.class);
    target.tvInvoiceDetail = Utils.findRequiredViewAsType(source, R.id.tv_invoice_detail, "field 'tvInvoiceDetail'", TextView.class);
    target.tvInvoiceAmount = Utils.findRequiredViewAsType(source, R.id.tv_invoice_amount, "field 'tvInvoiceAmount'", TextView.class);
    target.tvInvoiceEmail = Utils.findRequiredViewAsType(source, R.id.tv_invoice_email, "field 'tvInvoiceEmail'", TextView.class);
    target.llEmail = Utils.findRequiredViewAsType(source, R.id.ll_email, "field 'llEmail'", LinearLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_userPhone, "field 'tvUserPhone'", TextView.class);
    target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_userAddress, "field 'tvUserAddress'", TextView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before anything else, so a repeated unbind throws
    // IllegalStateException instead of clearing the fields twice.
    InvoiceDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.tvState = null;
    target.tvOrderNumber = null;
    target.tvCreateTime = null;
    target.tvInvoiceType = null;
    target.tvInvoiceTitle = null;
    target.tvInvoiceDuty = null;
    target.llInvoiceDuty = null;
    target.tvRegistPhone = null;
    target.tvRegistArea = null;
    target.tvBankName = null;
    target.tvBankNumber = null;
    target.llInvoiceP = null;
    target.tvInvoiceDetail = null;
    target.tvInvoiceAmount = null;
    target.tvInvoiceEmail = null;
    target.llEmail = null;
    target.tvUserName = null;
    target.tvUserPhone = null;
    target.tvUserAddress = null;
    target.llAddress = null;

    // The listener's anonymous class holds the activity, so the listener is removed before
    // backView is dropped.
    backView.setOnClickListener(null);
    backView = null;
  }
}
