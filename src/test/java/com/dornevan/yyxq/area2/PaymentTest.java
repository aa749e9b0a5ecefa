/*
 * Tests paying the seed order ORDER: the payment screen built with its number, amount and payTag,
 * and the bank-transfer screen. Outcomes are read from toasts, the screen's result code and
 * finishing state, and the order and member rows in the backend db after settle(). A wrong
 * password and a failed WeChat answer must both leave the order unpaid.
 */
package com.dornevan.yyxq.area2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dornevan.yyxq.R;
import com.dornevan.yyxq.ui.PaymentActivity;
import com.dornevan.yyxq.ui.RemittanceActivity;
import com.dornevan.yyxq.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Paying an order from the balance or through WeChat, and by bank transfer. */
public class PaymentTest extends Area2Base {
    private static final String ORDER = "202612010001"; // a seed order of 329.00 waiting for payment

    /**
     * Builds the payment screen for ORDER's 329.00 and settles so its pay methods are listed.
     */
    private PaymentActivity pay() {
        PaymentActivity a = Robolectric.buildActivity(PaymentActivity.class, new Intent(app(), PaymentActivity.class)
                .putExtra("OrderNumber", ORDER).putExtra("payNumber", "329.00").putExtra("payTag", "1")).setup().get();
        settle();
        return a;
    }

    private JsonObject order() {
        return standIn.backend.db.find("orders", "OrderNumber", ORDER);
    }

    @Test
    public void aBalancePaymentNeedsThePaymentPasswordThenPaysTheOrder() {
        login();
        // The member's record gets a payment password, so the balance option asks for it; the
        // screen's list offers three pay methods.
        member().addProperty("PayPwd", "123456");
        member().addProperty("IsSetPayPassword", "1");
        PaymentActivity a = pay();
        assertTrue(texts(a).contains("￥329.00"));
        assertEquals(3, ((ListView) a.findViewById(R.id.listView)).getAdapter().getCount());
        ((EditText) a.findViewById(R.id.et_pay_pwd)).setText("654321");
        click(a.findViewById(R.id.tv_pay));
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(0, order().get("PaymentStatus").getAsInt());
        ((EditText) a.findViewById(R.id.et_pay_pwd)).setText("123456");
        click(a.findViewById(R.id.tv_pay));
        // The right password pays in full: result code 1, the screen finishing, the order paid
        // with status 1, and 329.00 taken from the balance, leaving 171.00.
        assertEquals(1, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        assertEquals(1, order().get("PaymentStatus").getAsInt());
        assertEquals(1, order().get("OderStatus").getAsInt());
        assertEquals(171.0, member().get("AdvancePayment").getAsDouble(), 0.001);
        assertFalse(standIn.backend.plain.contains("/api/payment/balance"));
    }

    @Test
    public void aWeChatPaymentComesBackUnpaid() {
        login();
        PaymentActivity a = pay();
        ListView methods = a.findViewById(R.id.listView);
        // Choosing position 1 and marking it checked selects WeChat before paying.
        methods.performItemClick(null, 1, 1);
        methods.setItemChecked(1, true);
        click(a.findViewById(R.id.tv_pay));
        Intent answer = lastStarted();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        // Building WXPayEntryActivity from the started intent delivers the WeChat answer, here a
        // failure: the payment screen stays open and the order unpaid.
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
        settle();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(!a.isFinishing());
        assertEquals(0, order().get("PaymentStatus").getAsInt());
    }

    @Test
    public void aBankTransferIsRecordedOnceEveryFieldIsFilled() {
        login();
        RemittanceActivity a = Robolectric.buildActivity(RemittanceActivity.class, new Intent(app(), RemittanceActivity.class)
                .putExtra("OrderNumber", ORDER).putExtra("payNumber", "329.00")).setup().get();
        settle();
        assertTrue(texts(a).contains("招商银行武汉光谷支行"));
        assertTrue(texts(a).contains("￥329.00"));
        // Submitting with every field empty names the bank field first; once all four are filled
        // the transfer succeeds.
        click(a.findViewById(R.id.tv_commit));
        assertEquals("请填写开户银行名称", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_bankName)).setText("工商银行");
        ((EditText) a.findViewById(R.id.et_user)).setText("测试会员");
        ((EditText) a.findViewById(R.id.et_bankNumer)).setText("6222020200001234");
        ((EditText) a.findViewById(R.id.et_time)).setText("2026-12-17");
        click(a.findViewById(R.id.tv_commit));
        assertEquals("交易成功", ShadowToast.getTextOfLatestToast());
        // The order then records offline payment as its payment name.
        assertEquals("线下支付", order().get("PaymentName").getAsString());
        assertFalse(standIn.backend.plain.contains("/api/order/OfflinePay/" + ORDER));
    }
}
