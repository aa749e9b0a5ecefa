/*
 * Checks the credit-line application screen against the member's recharge and certification rows
 * in the backend db. Without a paid recharge, submitting leads to the recharge screen and stores
 * no loan. With a paid recharge of 10000 and all three certification kinds approved, the chosen
 * application type is submitted and stored.
 */
package com.dornevan.yyxq.area6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.TextView;

import com.dornevan.yyxq.AppTestBase;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.ui.LendingPropositionActivity;
import com.dornevan.yyxq.ui.RechargeDepositActivity;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The credit-line application and its business rules. */
public class LoanTest extends AppTestBase {

    /**
     * AlertDialog has no public getter for its message, so the message TextView is read by
     * android.R.id.message.
     */
    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void withoutTheRechargeTheApplicationLeadsToRecharging() {
        login();
        LendingPropositionActivity a = Robolectric.buildActivity(LendingPropositionActivity.class).setup().get();
        settle();
        click(a.findViewById(R.id.tv_preservation));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Accepting the dialog starts the recharge screen and finishes this one, and the loans
        // table stays empty.
        assertTrue(message(dialog).contains("平台充值10000"));
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(RechargeDepositActivity.class.getName(), lastStarted().getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertTrue(standIn.backend.db.table("loans").isEmpty());
    }

    @Test
    public void aCertifiedMemberWhoRechargedAppliesForTheChosenType() {
        login();
        List<JsonObject> certifications = standIn.backend.db.table("certifications");
        // Three certification kinds for the member: company pending with status 0, the other two
        // approved with 1, so the first submit is refused as still under review.
        for (String kind : new String[] {"personalDetail", "carOwner", "company"}) {
            JsonObject c = new JsonObject();
            c.addProperty("memLoginID", "13800000000");
            c.addProperty("Kind", kind);
            c.addProperty("ApprovalStatus", kind.equals("company") ? 0 : 1);
            certifications.add(c);
        }
        JsonObject paid = new JsonObject();
        paid.addProperty("MemLoginID", "13800000000");
        paid.addProperty("Amount", 10000.0);
        paid.addProperty("Paid", true);
        standIn.backend.db.table("recharges").add(paid);
        LendingPropositionActivity a = Robolectric.buildActivity(LendingPropositionActivity.class).setup().get();
        settle();
        click(a.findViewById(R.id.tv_preservation));
        assertEquals("资质认证审核中请认证成功后提交申请!", message((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()));

        // company is approved and a fresh activity is built, so the next attempt sees all three
        // kinds approved.
        certifications.get(2).addProperty("ApprovalStatus", 1);
        a.finish();
        a = Robolectric.buildActivity(LendingPropositionActivity.class).setup().get();
        settle();
        // The type picker is a dialog; the option and its confirm button are found by their text
        // and clicked.
        click(a.findViewById(R.id.rl_apply_type));
        Dialog picker = ShadowDialog.getLatestDialog();
        withText(picker.getWindow().getDecorView(), "购车额度申请").performClick();
        withText(picker.getWindow().getDecorView(), "确定").performClick();
        settle();
        assertEquals("购车额度申请", ((TextView) a.findViewById(R.id.tv_apply_type)).getText().toString());
        click(a.findViewById(R.id.tv_preservation));
        click(((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(message((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).startsWith("恭喜您初审已通过"));
        // The chosen car-purchase option is stored as type 2 in the first loans row.
        assertEquals("2", standIn.backend.db.table("loans").get(0).get("type").getAsString());
    }
}
