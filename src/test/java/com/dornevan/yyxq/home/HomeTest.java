/*
 * Robolectric tests that drive the home screen against a backend whose database each test fills or
 * reads. The launch() helper starts MainActivity from the launcher intent, grants location and
 * confirms the nearest-station dialog if one shows. The products() and row() helpers then lay out
 * the product list so that row views exist to click and read. Tests that need a member call
 * login() before launch(). The tests cover cart quantities, the badge, the links the screen opens,
 * the update flow and the login-state poll.
 */
package com.dornevan.yyxq.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dornevan.yyxq.AppTestBase;
import com.dornevan.yyxq.ClassificationActivity;
import com.dornevan.yyxq.CommodityDetailsActivity;
import com.dornevan.yyxq.MainActivity;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.ShoppingCartActivity;
import com.dornevan.yyxq.UserLogin;
import com.dornevan.yyxq.service.LoginStateService;
import com.dornevan.yyxq.ui.LoginStateDialogActivity;
import com.dornevan.yyxq.ui.PersonalCenterActivity;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.StringUtils;
import com.google.gson.JsonObject;
import com.yanzhenjie.permission.PermissionActivity;

import java.time.Duration;
import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The home screen: launch, quantities, links, update, logged in elsewhere. */
public class HomeTest extends AppTestBase {

    /** Launches from the launcher intent, allows location, and confirms the nearest station. */
    private MainActivity launch() {
        // The package manager's launch intent starts the activity as the launcher would, with its
        // action and category.
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // The shadow app grants the permission before the result is delivered, so a permission
        // check made while the result is handled sees it as granted.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        home.onRequestPermissionsResult(8, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        settle();
        // The station dialog is confirmed only when it is showing, so launch works whether or not
        // the home asks.
        AlertDialog station = ShadowAlertDialog.getLatestAlertDialog();
        if (station != null && station.isShowing()) {
            station.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
        }
        return home;
    }

    private RecyclerView products(MainActivity home) {
        RecyclerView list = home.findViewById(R.id.lv_home);
        // A RecyclerView binds view holders only after measure and layout. A fixed 720x4000 frame
        // lays out every row that fits, and each call lays out again so the rows reflect the
        // current data.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list;
    }

    /**
     * Depth-first search for the first ViewPager at or under the view. The loop tests instanceof
     * on each pass, so a leaf that is not a ViewPager gives null.
     */
    private static ViewPager bannerPages(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewPager pager = bannerPages(((ViewGroup) view).getChildAt(i));
            if (pager != null) {
                return pager;
            }
        }
        return null;
    }

    private static ViewPager bannerPages(MainActivity home) {
        return bannerPages(home.findViewById(R.id.convenientBanner));
    }

    /**
     * Throws NullPointerException when the position falls outside the 4000-pixel frame, because no
     * holder is bound for it.
     */
    private View row(MainActivity home, int position) {
        return products(home).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void launchFillsTheHomeScreen() {
        login();
        // One cart line for p-0102 with BuyNumber 2. The badge and row 1's quantity field are both
        // expected to show 2, so p-0102 must be the second product row.
        standIn.backend.db.table("cart").add(standin.Db.obj("Guid", "c-1", "MemLoginID", "13800000000",
                "ProductGuid", "p-0102", "BuyNumber", 2, "BuyPrice", 168.0, "ShopID", "1"));
        MainActivity home = launch();

        assertEquals("武汉市", ((TextView) home.findViewById(R.id.tv_city)).getText().toString());
        // The preference named cityName holds a different value from the city name shown on
        // screen.
        assertEquals("wh01", prefs().getString("cityName", ""));
        assertEquals(3, bannerPages(home).getAdapter().getCount());
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.lv_menu)).getAdapter().getItemCount());
        assertEquals(4, products(home).getAdapter().getItemCount()); // the goods of the shops of 武汉市
        assertTrue(texts(home).contains("全合成机油 5W-30 4L"));
        TextView badge = home.findViewById(R.id.tv_cart_number);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
        assertEquals("2", ((EditText) row(home, 1).findViewById(R.id.et_number)).getText().toString());
    }

    @Test
    public void quantityChangesReachTheCartAndTheBadge() {
        login();
        MainActivity home = launch();
        // Row 0 is p-0101. One tap on add puts one unit in the cart, so the badge reads 1.
        click(row(home, 0).findViewById(R.id.ig_add));
        TextView badge = home.findViewById(R.id.tv_cart_number);
        assertEquals("1", badge.getText().toString());

        EditText number = row(home, 0).findViewById(R.id.et_number);
        // Typing a quantity is enough. After settle the backend cart line and the badge both
        // follow it, here 3.
        number.setText("3");
        settle();
        assertEquals("3", badge.getText().toString());
        assertEquals(3, standIn.backend.db.find("cart", "ProductGuid", "p-0101").get("BuyNumber").getAsInt());

        // Clearing the field removes the cart line entirely, and the badge is hidden rather than
        // showing 0.
        number.setText("");
        settle();
        assertTrue(standIn.backend.db.table("cart").isEmpty());
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void addWithoutLoginOpensLogin() {
        MainActivity home = launch();
        click(row(home, 0).findViewById(R.id.ig_add));
        assertEquals(UserLogin.class.getName(), nextStarted().getComponent().getClassName());
        // The add tap that opens the login screen must leave the backend cart untouched.
        assertTrue(standIn.backend.db.table("cart").isEmpty());
    }

    @Test
    public void bannerProductAndTabsOpenTheirScreens() {
        MainActivity home = launch();
        // Clearing the queue makes each nextStarted() below return the screen opened by the click
        // just before it, not one started during launch.
        shadowOf(app()).clearNextStartedActivities();
        // The first banner page opens the classification screen with the code extra "001".
        click(bannerPages(home).getChildAt(0));
        Intent banner = nextStarted();
        assertEquals(ClassificationActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals("001", banner.getStringExtra("code"));
        click(home.findViewById(R.id.ll_classify));
        assertEquals(ClassificationActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(row(home, 0).findViewById(R.id.ig_icon));
        Intent detail = nextStarted();
        assertEquals(CommodityDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("p-0101", detail.getStringExtra("guid"));
        click(home.findViewById(R.id.ll_store));
        assertEquals(UserLogin.class.getName(), nextStarted().getComponent().getClassName());

        // A fresh MainActivity is needed after login. The same store tab that opened the login
        // screen above now opens the cart.
        login();
        home = launch();
        shadowOf(app()).clearNextStartedActivities();
        click(home.findViewById(R.id.ll_store));
        assertEquals(ShoppingCartActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(home.findViewById(R.id.ll_user));
        assertEquals(PersonalCenterActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void lastMenuCategoryShowsItsOwnTitleAndHighlight() {
        for (String guid : new String[]{"p-0303", "p-0304", "p-0305"}) { // a last section taller than the list
            // deepCopy leaves p-0301 itself unchanged, and each copy differs from it only in Guid.
            JsonObject tyre = standIn.backend.db.find("products", "Guid", "p-0301").deepCopy();
            tyre.addProperty("Guid", guid);
            standIn.backend.db.table("products").add(tyre);
        }
        MainActivity home = launch();
        RecyclerView menu = home.findViewById(R.id.lv_menu);
        int last = rows(menu) - 1;
        click(row(menu, last));
        TextView name = row(menu, last).findViewById(R.id.tv_name);
        assertEquals("轮胎配件", name.getText().toString());
        assertEquals("轮胎配件", ((TextView) home.findViewById(R.id.tv_title)).getText().toString());
        // The tapped last category must show its selected colour as well as its title.
        assertEquals(home.getResources().getColor(R.color.menu_selected_text), name.getCurrentTextColor());
    }

    @Test
    public void newerVersionAsksForStorageDownloadsAndRefusesAForeignPackage() {
        // The test expects versionCode 2 from the backend to be newer than the app's, which brings
        // up the update dialog.
        standIn.backend.db.set("versionCode", 2);
        launch();
        AlertDialog update = null;
        // Every shown dialog is scanned because the latest one may be a different dialog, such as
        // the station prompt.
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog && "发现有新版本".equals(String.valueOf(shadowOf((AlertDialog) shown).getMessage()))) {
                update = (AlertDialog) shown;
            }
        }
        assertNotNull(update);
        shadowOf(app()).clearNextStartedActivities();
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // without mounted storage the download fails and AndPermission asks for storage
        PermissionActivity permission = null;
        ShadowActivity.PermissionsRequest asked = null;
        while (asked == null) { // the first one only checks whether to show a rationale
            // Each pass builds the next started PermissionActivity. awaitStarted gives up with an
            // AssertionError after ten seconds.
            permission = Robolectric.buildActivity(PermissionActivity.class, awaitStarted(PermissionActivity.class)).setup().get();
            asked = shadowOf(permission).getLastRequestedPermission();
        }
        // Storage is mounted and granted before the result arrives, so the retried download can
        // run.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app()).grantPermissions(asked.requestedPermissions);
        // The download count is read before the grant, so the check below can show that allowing
        // storage triggered another download.
        int downloads = standIn.backend.db.get("apkDownloads", 0);
        assertTrue(downloads > 0);
        // Two results are passed, so this assumes the request asked for exactly two permissions.
        permission.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        // Polls for up to ten seconds. The assertion after the loop reports a timeout. By the
        // test's name, the failure toast comes from the downloaded package not being this app's.
        long end = System.currentTimeMillis() + 10000;
        while (!"更新失败".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            settle();
        }
        assertTrue(standIn.backend.db.get("apkDownloads", 0) > downloads); // downloaded again once allowed
        assertEquals("更新失败", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reads started intents in order and drops any that target other screens. This keeps going
     * until one matching screen is found or ten seconds pass.
     */
    private Intent awaitStarted(Class<?> screen) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            settle();
            Intent next = nextStarted();
            if (next != null && screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    /** The same member logs in on another phone; then the poll's next round runs. */
    private void logInOnAnotherPhone() {
        HashMap<String, String> otherPhone = new HashMap<>();
        // The same member's login is sent from outside the app, so the backend takes it as a new
        // login and the app's own session is no longer current.
        otherPhone.put("data", StringUtils.encode("{\"Mobile\":\"13800000000\",\"Pwd\":\"abc123\"}"));
        HttpClient.post(this, "http://api.c.app.example//api/Account/Login", otherPhone, new CallBack<String>() {
            // The reply is ignored. Only the backend side effect of the login matters.
            @Override
            public void onSuccess(String result) {
            }
        });
        settle();
        // Advancing the main looper by five seconds lets the poll's next scheduled round run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        settle();
    }

    @Test
    public void loggedInElsewhereBringsUpThePrompt() {
        login();
        MainActivity home = launch();
        // Launch started LoginStateService. Robolectric does not run a started service by itself,
        // so the test builds it and delivers the start command.
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(LoginStateService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(LoginStateService.class, service).create().startCommand(0, 1);
        settle();
        shadowOf(app()).clearNextStartedActivities();
        // One poll round runs while the session is still current, and it must leave the login
        // preference set.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        settle();
        assertTrue(prefs().getBoolean("login", false)); // still the current login: no prompt

        logInOnAnotherPhone();
        assertEquals(LoginStateDialogActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Along with the prompt, the login preference is cleared.
        assertFalse(prefs().getBoolean("login", true));
        assertNotNull(home);
    }

    @Test
    public void aSecondStartOfThePollPromptsOnce() {
        login();
        launch();
        Intent service = shadowOf(app()).getNextStartedService();
        // A second start command with startId 2 must not add a second poll: after the one prompt,
        // no other screen is started.
        Robolectric.buildService(LoginStateService.class, service).create().startCommand(0, 1)
                .startCommand(0, 2); // the home started it again
        settle();
        shadowOf(app()).clearNextStartedActivities();

        logInOnAnotherPhone();
        assertEquals(LoginStateDialogActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(nextStarted());
    }
}
