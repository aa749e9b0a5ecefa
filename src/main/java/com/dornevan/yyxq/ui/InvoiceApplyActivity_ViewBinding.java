/*
 * Binds the widgets of an invoice application screen to the matching fields of
 * InvoiceApplyActivity and routes taps on three of them to that activity's onViewClicked(View).
 * The constructor looks up each view by resource id under a root view, checks its widget type and
 * assigns it straight into the activity. For the back button, the address row and the commit
 * button, it also keeps the view in its own field and installs a debouncing click listener. unbind
 * reverses this once: it clears the activity's fields, detaches the three listeners and throws on
 * any second call.
 */
package com.dornevan.yyxq.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevan.yyxq.R;

public class InvoiceApplyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which treats null here as meaning the bindings are
   * already gone.
   */
  private InvoiceApplyActivity target;

  /**
   * This and the next two view fields exist only so unbind can remove the click listeners; the
   * activity's own fields for the same views are cleared separately.
   */
  private View backView;

  private View rlAddressView;

  private View tvCommitView;

  /**
   * Uses the window's decor view as the search root, so the layout must already be set with
   * setContentView; otherwise the first required lookup throws.
   */
  @UiThread
  public InvoiceApplyActivity_ViewBinding(InvoiceApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceApplyActivity_ViewBinding(final InvoiceApplyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException quoting this description if the id is absent,
    // and castView throws if the view is not a LinearLayout, so a layout change that drops or
    // retypes a view fails here.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    backView = view;
    // DebouncingOnClickListener ignores further clicks, on this or any other debounced view, until
    // a re-enable step it posts to the main thread has run, so a fast double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call this same method, so the view argument is what distinguishes
        // the back button, the address row and the commit button.
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler need no retained reference; findRequiredViewAsType does the
    // lookup and the type check in one call and throws in the same way.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rbInvoiceE = Utils.findRequiredViewAsType(source, R.id.rb_invoice_e, "field 'rbInvoiceE'", RadioButton.class);
    target.rbInvoiceP = Utils.findRequiredViewAsType(source, R.id.rb_invoice_p, "field 'rbInvoiceP'", RadioButton.class);
    target.RadioGroup = Utils.findRequiredViewAsType(source, R.id.RadioGroup, "field 'RadioGroup'", RadioGroup.class);
    target.rbInvoiceCompany = Utils.findRequiredViewAsType(source, R.id.rb_invoice_company, "field 'rbInvoiceCompany'", RadioButton.class);
    target.rbInvoicePersonal = Utils.findRequiredViewAsType(source, R.id.rb_invoice_personal, "field 'rbInvoicePersonal'", RadioButton.class);
    target.rgTitle = Utils.findRequiredViewAsType(source, R.id.rg_title, "field 'rgTitle'", RadioGroup.class);
    target.etInvoiceTitle = Utils.findRequiredViewAsType(source, R.id.et_invoice_title, "field 'etInvoiceTitle'", EditText.class);
    target.etInvoiceDuty = Utils.findRequiredViewAsType(source, R.id.et_invoice_duty, "field 'etInvoiceDuty'", EditText.class);
    target.llDuty = Utils.findRequiredViewAsType(source, R.id.ll_duty, "field 'llDuty'", RelativeLayout.class);
    target.tvInvoiceDetail = Utils.findRequiredViewAsType(source, R.id.tv_invoice_detail, "field 'tvInvoiceDetail'", TextView.class);
    target.tvInvoiceAmount = Utils.findRequiredViewAsType(source, R.id.tv_invoice_amount, "field 'tvInvoiceAmount'", TextView.class);
    target.etInvoiceEmail = Utils.findRequiredViewAsType(source, R.id.et_invoice_email, "field 'etInvoiceEmail'", EditText.class);
    target.llInvoiceE = Utils.findRequiredViewAsType(source, R.id.ll_invoice_e, "field 'llInvoiceE'", LinearLayout.class);
    target.ll_invoice_p = Utils.findRequiredViewAsType(source, R.id.ll_invoice_p, "field 'll_invoice_p'", LinearLayout.class);
    target.etInvoicePTitle = Utils.findRequiredViewAsType(source, R.id.et_invoice_p_title, "field 'etInvoicePTitle'", EditText.class);
    target.etInvoicePDuty = Utils.findRequiredViewAsType(source, R.id.et_invoice_p_duty, "field 'etInvoicePDuty'", EditText.class);
    target.etInvoiceRegistArea = Utils.findRequiredViewAsType(source, R.id.et_invoice_regist_area, "field 'etInvoiceRegistArea'", EditText.class);
    target.etInvoiceRegistPhone = Utils.findRequiredViewAsType(source, R.id.et_invoice_regist_phone, "field 'etInvoiceRegistPhone'", EditText.class);
    target.etInvoiceBankName = Utils.findRequiredViewAsType(source, R.id.et_invoice_bank_name, "field 'etInvoiceBankName'", EditText.class);
    target.etInvoiceBankNumber = Utils.findRequiredViewAsType(source, R.id.et_invoice_bank_number, "field 'etInvoiceBankNumber'", EditText.class);
    target.tvInvoicePDetail = Utils.findRequiredViewAsType(source, R.id.tv_invoice_p_detail, "field 'tvInvoicePDetail'", TextView.class);
    target.tvInvoicePAmount = Utils.findRequiredViewAsType(source, R.id.tv_invoice_p_amount, "field 'tvInvoicePAmount'", TextView.class);
    target.tvNoAddress = Utils.findRequiredViewAsType(source, R.id.tv_noAddress, "field 'tvNoAddress'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
    target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_userAddress, "field 'tvUserAddress'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_userPhone, "field 'tvUserPhone'", TextView.class);
    target.rlAddressChoose = Utils.findRequiredViewAsType(source, R.id.rl_address_choose, "field 'rlAddressChoose'", RelativeLayout.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'onViewClicked'");
    target.rlAddress = Utils.castView(view, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    rlAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The commit button is wired last, so if tv_commit is missing, construction aborts after every
    // other field has already been assigned.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and the field cleared before any other work, so a repeated unbind fails
    // fast with IllegalStateException instead of clearing twice.
    InvoiceApplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.rbInvoiceE = null;
    target.rbInvoiceP = null;
    target.RadioGroup = null;
    target.rbInvoiceCompany = null;
    target.rbInvoicePersonal = null;
    target.rgTitle = null;
    target.etInvoiceTitle = null;
    target.etInvoiceDuty = null;
    target.llDuty = null;
    target.tvInvoiceDetail = null;
    target.tvInvoiceAmount = null;
    target.etInvoiceEmail = null;
    target.llInvoiceE = null;
    target.ll_invoice_p = null;
    target.etInvoicePTitle = null;
    target.etInvoicePDuty = null;
    target.etInvoiceRegistArea = null;
    target.etInvoiceRegistPhone = null;
    target.etInvoiceBankName = null;
    target.etInvoiceBankNumber = null;
    target.tvInvoicePDetail = null;
    target.tvInvoicePAmount = null;
    target.tvNoAddress = null;
    target.location = null;
    target.tvUserName = null;
    target.tvUserAddress = null;
    target.tvUserPhone = null;
    target.rlAddressChoose = null;
    target.ivNext = null;
    target.rlAddress = null;
    target.tvCommit = null;

    // Each anonymous listener holds the activity, so detaching it drops that reference; the view
    // fields are nulled right after and must not be used afterwards.
    backView.setOnClickListener(null);
    backView = null;
    rlAddressView.setOnClickListener(null);
    rlAddressView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
