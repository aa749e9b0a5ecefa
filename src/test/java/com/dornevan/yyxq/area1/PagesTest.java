/*
 * Exercises the app's content screens: the activity centre list, web pages that build their
 * address from extras, the web page whose JavaScript bridge starts native screens, the two
 * agreements, the banner fragment and the reload dialog. Most checks follow a single Intent. A
 * click or a bridge call starts an activity, and the started helper reduces that Intent to the
 * target class name, so a table of expected screens can be compared directly. Login state lives in
 * the default preferences, so the bridge test changes it and resumes the page before checking the
 * routes open to members.
 */
package com.dornevan.yyxq.area1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornevan.yyxq.AppTestBase;
import com.dornevan.yyxq.ClassificationActivity;
import com.dornevan.yyxq.CommodityDetailsActivity;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.UserAgreement;
import com.dornevan.yyxq.UserLogin;
import com.dornevan.yyxq.WebActivity;
import com.dornevan.yyxq.WebInteractiveActivity;
import com.dornevan.yyxq.fragment.BannerFragment;
import com.dornevan.yyxq.ui.ActivityCenterActivity;
import com.dornevan.yyxq.ui.ConsumptionGiftActivity;
import com.dornevan.yyxq.ui.OilChangeServiceActivity;
import com.dornevan.yyxq.ui.ProductListActivity;
import com.dornevan.yyxq.ui.RechargeDepositActivity;
import com.dornevan.yyxq.view.LoadFailureDialog;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The activity centre, web pages, agreements, the banner fragment and the load-failure dialog. */
public class PagesTest extends AppTestBase {

    /**
     * Returns the class name of the next started activity, or null when nothing was started, so a
     * missing start fails the comparison instead of throwing.
     */
    private String started() {
        Intent next = nextStarted();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void runningActivitiesOpenTheirPageAndEndedOnesDoNot() {
        // The centre lists the activities of the saved station code wh01.
        prefs().edit().putString("cityName", "wh01").commit();
        ActivityCenterActivity centre = Robolectric.buildActivity(ActivityCenterActivity.class, new Intent()).setup().get();
        settle();
        RecyclerView list = centre.findViewById(R.id.recyclerView);
        assertEquals(3, rows(list));
        // Row 1 is running, and its time cell joins the start and end dates with a dash.
        assertEquals("活动进行中", ((TextView) row(list, 1).findViewById(R.id.tv_state)).getText().toString());
        assertEquals("2025-03-01-2099-06-30", ((TextView) row(list, 1).findViewById(R.id.tv_time)).getText().toString());
        // Row 2 is an ended activity, so clicking it starts nothing.
        click(row(list, 2));
        assertNull(nextStarted());
        // A running activity opens the interactive web screen and passes the page address in the
        // Url extra.
        click(row(list, 1));
        Intent page = nextStarted();
        assertEquals(WebInteractiveActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://www.shop.example/activity/maintain.html", page.getStringExtra("Url"));
    }

    @Test
    public void courierAndAlipayPagesLoadTheirUrls() {
        // With a courier code and a waybill id, the page loads a tracking query built from both
        // and hides the top bar.
        WebActivity courier = Robolectric.buildActivity(WebActivity.class,
                new Intent(app(), WebActivity.class).putExtra("code", "shunfeng").putExtra("id", "SF1001")).setup().get();
        WebView view = courier.findViewById(R.id.webview);
        settleUntil(() -> shadowOf(view).getLastLoadedUrl() != null);
        assertEquals("http://m.kuaidi100.com/index_all.html?type=shunfeng&postid=SF1001", shadowOf(view).getLastLoadedUrl());
        assertEquals(View.GONE, courier.findViewById(R.id.rl_top).getVisibility());

        // With a trade number and a total, the payment page is loaded instead. The trade number
        // gets a C prefix, so 2001 becomes C2001, which is used both as the order number and in
        // the subject.
        WebActivity alipay = Robolectric.buildActivity(WebActivity.class,
                new Intent(app(), WebActivity.class).putExtra("trade_no", "2001").putExtra("total", "88.00")).setup().get();
        WebView pay = alipay.findViewById(R.id.webview);
        settleUntil(() -> shadowOf(pay).getLastLoadedUrl() != null);
        assertEquals("http://api.shop.example//alipay3/default.aspx?out_trade_no=C2001&subject=订单C2001&total_fee=88.00",
                shadowOf(pay).getLastLoadedUrl());
    }

    @Test
    public void eachBridgeCallReachesItsScreen() throws Exception {
        Intent intent = new Intent(app(), WebInteractiveActivity.class).putExtra("Url", "http://www.shop.example/activity/spring.html");
        ActivityController<WebInteractiveActivity> controller = Robolectric.buildActivity(WebInteractiveActivity.class, intent).setup();
        WebView view = controller.get().findViewById(R.id.webview);
        assertEquals("http://www.shop.example/activity/spring.html", shadowOf(view).getLastLoadedUrl());
        // The bridge is registered under the name JSInterface and comes back typed as Object, so
        // its methods are called by reflection.
        Object bridge = shadowOf(view).getJavascriptInterface("JSInterface");
        // While logged out, opening a product works, but changeActivity3 leads to the login
        // screen.
        bridge.getClass().getMethod("changeActivity", String.class).invoke(bridge, "p-0101");
        assertEquals(CommodityDetailsActivity.class.getName(), started());
        bridge.getClass().getMethod("changeActivity3").invoke(bridge);
        assertEquals(UserLogin.class.getName(), started());

        // Logging in through the preferences and then pausing and resuming the page lets the same
        // bridge reach the member screens.
        prefs().edit().putBoolean("login", true).putString("name", "13800000000").commit();
        controller.pause().resume();
        // Each pair is a bridge method and the screen it must start. The changeActivity here takes
        // no argument and is a separate method from the one taking a guid.
        String[][] calls = {{"changeActivity", RechargeDepositActivity.class.getName()}, {"changeActivity1", RechargeDepositActivity.class.getName()},
                {"changeActivity2", WebInteractiveActivity.class.getName()}, {"changeActivity3", OilChangeServiceActivity.class.getName()},
                {"changeActivity4", RechargeDepositActivity.class.getName()}, {"changeActivitys3", ConsumptionGiftActivity.class.getName()}};
        for (String[] call : calls) {
            bridge.getClass().getMethod(call[0]).invoke(bridge);
            // The method name is the assertion message, so a failure names the call that went
            // wrong.
            assertEquals(call[0], call[1], started());
        }
        // This call shares to WeChat friends with an invitation page whose address ends with the
        // logged-in member's userID.
        bridge.getClass().getMethod("changeActivitys4").invoke(bridge);
        settle();
        assertEquals(Wechat.NAME, OnekeyShare.lastShare().get("platform"));
        assertTrue(OnekeyShare.lastShare().get("url").endsWith("Newperson.html?userID=m-0001"));
        // This call opens a dialog that contains the rules image.
        bridge.getClass().getMethod("changeActivitys2").invoke(bridge);
        settle();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.ig_rule) instanceof ImageView);
    }

    @Test
    public void theAgreementsShowTheirTexts() {
        // Without the tag extra the user agreement is shown; with tag set to true the recharge
        // agreement is shown, each with its own title and string resource.
        UserAgreement user = Robolectric.buildActivity(UserAgreement.class, new Intent()).setup().get();
        assertEquals("用户协议", ((TextView) user.findViewById(R.id.title)).getText().toString());
        assertEquals(user.getString(R.string.user_protocol), ((TextView) user.findViewById(R.id.tv_text)).getText().toString());
        UserAgreement recharge = Robolectric.buildActivity(UserAgreement.class,
                new Intent(app(), UserAgreement.class).putExtra("tag", true)).setup().get();
        assertEquals("充值协议", ((TextView) recharge.findViewById(R.id.title)).getText().toString());
        assertEquals(recharge.getString(R.string.recharge_protocol), ((TextView) recharge.findViewById(R.id.tv_text)).getText().toString());
    }

    @Test
    public void theBannerFragmentRoutesItsPagesAndTheFailureDialogReloads() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment at once, so its views exist before settling.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BannerFragment()).commitNow();
        settle();
        // The banner's first child's first child is the container whose children are the banner
        // pages.
        ViewGroup pager = (ViewGroup) ((ViewGroup) ((ViewGroup) host.findViewById(R.id.convenientBanner)).getChildAt(0)).getChildAt(0);
        // The returned count is not used; the check below only needs more than one page.
        rows(pager);
        assertTrue(pager.getChildCount() > 1);
        // The first page links to category 001 in the tree, and the second page opens a product
        // list.
        pager.getChildAt(0).performClick();
        Intent category = nextStarted();
        assertEquals(ClassificationActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("001", category.getStringExtra("code"));
        pager.getChildAt(1).performClick();
        assertEquals(ProductListActivity.class.getName(), started());

        Activity failed = Robolectric.buildActivity(ActivityCenterActivity.class, new Intent()).setup().get();
        // The activity is passed as the context and as the third argument. Pressing reload then
        // starts that same activity class again and dismisses the dialog.
        LoadFailureDialog dialog = new LoadFailureDialog(failed, R.style.dialog, failed);
        dialog.show();
        dialog.findViewById(R.id.tv_reLoad).performClick();
        assertEquals(ActivityCenterActivity.class.getName(), started());
        assertFalse(dialog.isShowing());
    }
}
