/*
 * Drives the after-sales screens through Robolectric against the orders and services held in the
 * backend's db tables. InvoiceApplyActivity is opened for order o-07, and the
 * InvoiceDetailActivity intent it starts is then built and checked. IncreaseOfListActivity shows
 * its pay-or-cancel prompt and leads on to PaymentActivity, RepairDetailsActivity and
 * OrderDetailsActivity. Each test logs in, builds its screen and lets pending work finish with
 * settle(). It then checks toasts, started intents, stored preferences and the db rows the actions
 * changed. The helpers build the shared starting states: an invoice screen priced 329.0, a paper
 * invoice with all company fields typed, and the add-on list.
 */
package com.dornevan.yyxq.area4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioButton;

import com.dornevan.yyxq.R;
import com.dornevan.yyxq.ui.IncreaseOfListActivity;
import com.dornevan.yyxq.ui.InvoiceApplyActivity;
import com.dornevan.yyxq.ui.InvoiceDetailActivity;
import com.dornevan.yyxq.ui.OrderDetailsActivity;
import com.dornevan.yyxq.ui.PaymentActivity;
import com.dornevan.yyxq.ui.RepairDetailsActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Invoices, add-on service items and the repair booking they lead to. */
public class AfterSalesTest extends Area4Base {

    /**
     * Opens the invoice screen for order o-07 with a should-pay price of 329.0, the figure the
     * amount checks derive from. The lastStarted() result is dropped so an intent started while
     * the screen set up is not taken for one started by a later tap.
     */
    private InvoiceApplyActivity invoiceFor07() {
        login();
        Intent start = new Intent(app(), InvoiceApplyActivity.class).putExtra("OrderInfoGuid", "o-07")
                .putExtra("OrderNumber", "202612010007").putExtra("ShouldPayPrice", 329.0);
        InvoiceApplyActivity a = Robolectric.buildActivity(InvoiceApplyActivity.class, start).setup().get();
        settle();
        lastStarted();
        return a;
    }

    /** A paper invoice for order o-07 with every company field typed, the registered phone as given. */
    private InvoiceApplyActivity paperInvoice(String registerPhone) {
        // rb_invoice_p selects the paper form. Its title and tax fields have their own ids,
        // et_invoice_p_title and et_invoice_p_duty, apart from the et_invoice_title and
        // et_invoice_duty of the electronic form. Only the registered phone varies between
        // callers.
        InvoiceApplyActivity a = invoiceFor07();
        ((RadioButton) a.findViewById(R.id.rb_invoice_p)).setChecked(true);
        type(a, R.id.et_invoice_p_title, "武汉测试科技有限公司");
        type(a, R.id.et_invoice_p_duty, "91420100MA4K12345X");
        type(a, R.id.et_invoice_regist_area, "武汉市洪山区珞喻路1号");
        type(a, R.id.et_invoice_regist_phone, registerPhone);
        type(a, R.id.et_invoice_bank_name, "招商银行武汉分行");
        type(a, R.id.et_invoice_bank_number, "6214830212345678");
        return a;
    }

    private static void type(InvoiceApplyActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void electronicCompanyInvoiceIsAppliedForAndShown() {
        InvoiceApplyActivity a = invoiceFor07();
        // The amount shown is the should-pay price less 20, so 329.0 shows as 309.0, the same
        // figure the detail screen later shows as 309.0元.
        assertEquals("309.0", text(a.getWindow().getDecorView(), R.id.tv_invoice_amount));
        type(a, R.id.et_invoice_title, "武汉测试科技有限公司");
        type(a, R.id.et_invoice_duty, "91420100MA4K12345X");
        // An address with no dot after the domain must fail the email check. The same field is
        // then corrected and committed again.
        type(a, R.id.et_invoice_email, "member@example");
        click(a.findViewById(R.id.tv_commit));
        assertEquals("接收邮箱格式错误，请正确填写", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_invoice_email, "member@example.com");
        click(a.findViewById(R.id.tv_commit));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // A successful commit sets IsInvoice on the order's row in the orders table and keeps the
        // title in preferences under InvoiceTitle_e.
        assertEquals(1, order("o-07").get("IsInvoice").getAsInt());
        assertEquals("武汉测试科技有限公司", prefs().getString("InvoiceTitle_e", ""));
        // The apply screen goes on to the detail screen. That very intent is built into
        // InvoiceDetailActivity, so the detail page is checked with exactly what the apply screen
        // passed along.
        Intent shown = lastStarted();
        assertEquals(InvoiceDetailActivity.class.getName(), shown.getComponent().getClassName());

        InvoiceDetailActivity d = Robolectric.buildActivity(InvoiceDetailActivity.class, shown).setup().get();
        settle();
        assertTrue(texts(d).toString(), texts(d).containsAll(Arrays.asList("电子普通发票", "武汉测试科技有限公司", "91420100MA4K12345X",
                "309.0元", "member@example.com")));
    }

    @Test
    public void paperInvoiceTakesAMobileRegisteredPhoneAndAChosenAddress() {
        // The five-digit phone fails the registered-phone check; the mobile number typed in its
        // place passes.
        InvoiceApplyActivity a = paperInvoice("12345");
        click(a.findViewById(R.id.tv_commit));
        assertEquals("注册电话错误，请正确填写", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_invoice_regist_phone, "13912345678");
        // Tapping rl_address starts the address picker. result() then hands back result code 3
        // with name, mobile and address extras, as if the picker had finished with them.
        click(a.findViewById(R.id.rl_address));
        result(a, lastStarted(), 3, new Intent().putExtra("name", "测试会员").putExtra("mobile", "13800000000")
                .putExtra("address", "湖北省武汉市洪山区珞喻路1号"));
        click(a.findViewById(R.id.tv_commit));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The paper invoice is stored with InvoiceType 1, and the phone that finally passed is
        // kept in preferences under RegisterPhone.
        assertEquals("1", standIn.backend.db.find("invoices", "OrderInfoGuid", "o-07").get("InvoiceType").getAsString());
        assertEquals("13912345678", prefs().getString("RegisterPhone", ""));
        // The invoice commit path must not appear in the backend's plain list.
        assertFalse(standIn.backend.plain.contains("/api/CommitInvoiceApply"));
    }

    @Test
    public void invoiceAmountOfADecimalPriceLessTheGiftIsExact() {
        login();
        Intent start = new Intent(app(), InvoiceApplyActivity.class).putExtra("OrderInfoGuid", "o-07")
                .putExtra("OrderNumber", "202612010007").putExtra("ShouldPayPrice", 128.7);
        InvoiceApplyActivity a = Robolectric.buildActivity(InvoiceApplyActivity.class, start).setup().get();
        settle();
        // 128.7 less 20 must show exactly 108.7. Subtracting the doubles directly can leave a
        // binary rounding tail in the printed text.
        assertEquals("108.7", text(a.getWindow().getDecorView(), R.id.tv_invoice_amount));
    }

    @Test
    public void paperInvoiceTakesALandlineRegisteredPhone() {
        // A landline with an area code and hyphen passes the same registered-phone check that
        // rejected 12345, and is stored unchanged in the invoices row.
        InvoiceApplyActivity a = paperInvoice("027-87654321");
        click(a.findViewById(R.id.rl_address));
        result(a, lastStarted(), 3, new Intent().putExtra("name", "测试会员").putExtra("mobile", "13800000000")
                .putExtra("address", "湖北省武汉市洪山区珞喻路1号"));
        click(a.findViewById(R.id.tv_commit));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("027-87654321", standIn.backend.db.find("invoices", "OrderInfoGuid", "o-07").get("RegisterPhone").getAsString());
    }

    /**
     * Opens the add-on list. The newest unpaid item shows its prompt dialog once the list has
     * loaded, which is why callers read ShadowDialog.getLatestDialog() right away.
     */
    private IncreaseOfListActivity addOnItems() {
        login();
        IncreaseOfListActivity a = Robolectric.buildActivity(IncreaseOfListActivity.class).setup().get();
        settle();
        lastStarted();
        return a;
    }

    @Test
    public void newUnpaidItemPromptsToPayAndPaidItemsLeadToTheirBookings() {
        IncreaseOfListActivity a = addOnItems();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The prompt shows the item's order number, name and price. tv_pay passes the number as
        // OrderNumber and the price string as payNumber to PaymentActivity.
        assertTrue(texts(prompt.getWindow().getDecorView()).containsAll(Arrays.asList("ZX2026120105", "更换刹车盘", "580.00")));
        click(prompt.findViewById(R.id.tv_pay));
        Intent pay = lastStarted();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("ZX2026120105", pay.getStringExtra("OrderNumber"));
        assertEquals("580.00", pay.getStringExtra("payNumber"));

        RecyclerView list = a.findViewById(R.id.recyclerView);
        // Two paid items are listed. The first opens its repair booking; the second opens order
        // details with orderNumber 202612010007 and special set to the string true.
        assertEquals(2, rows(list));
        click(row(list, 0));
        Intent repair = lastStarted();
        assertEquals(RepairDetailsActivity.class.getName(), repair.getComponent().getClassName());
        click(row(list, 1));
        Intent details = lastStarted();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("202612010007", details.getStringExtra("orderNumber"));
        assertEquals("true", details.getStringExtra("special"));

        // The repair intent captured above is built into RepairDetailsActivity to check that it
        // shows the booked car, fault, time, shop and finding.
        RepairDetailsActivity r = Robolectric.buildActivity(RepairDetailsActivity.class, repair).setup().get();
        settle();
        assertTrue(texts(r).toString(), texts(r).containsAll(Arrays.asList("本田 雅阁 2018款 1.5T", "刹车异响", "2026-12-01 09:30:00",
                "武汉一号店", "刹车片磨损严重")));
    }

    @Test
    public void cancellingTheNewItemMovesItToTheOtherTab() {
        IncreaseOfListActivity a = addOnItems();
        // Cancelling from the prompt sets as-05's paystate to 2 in additional_services. tv_no_pay
        // switches the list to the other tab, which then holds three rows.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", standIn.backend.db.find("additional_services", "guid", "as-05").get("paystate").getAsString());
        click(a.findViewById(R.id.tv_no_pay));
        RecyclerView list = a.findViewById(R.id.recyclerView);
        assertEquals(3, rows(list));
        click(row(list, 0));
        // A cancelled item's row opens nothing, so tapping it starts no intent.
        assertEquals(null, lastStarted());
    }
}
