/*
 * Opens shop 4's profile and checks its labels, favouriting, the dial confirmation and the choice
 * of map app. Navigation depends on which map packages the shadow package manager reports: with
 * the Baidu package installed the popup hides the Gaode entry and the Baidu entry starts a
 * baidumap URI, with none a toast asks for a map app. A favourite tapped while the database's
 * monitor is held, before the shop has loaded, must change nothing.
 */
package com.dornevan.yyxq.area3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;

import com.dornevan.yyxq.R;
import com.dornevan.yyxq.ui.ShopInformationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** A shop's profile: favourite, call and navigate. */
public class ShopInformationTest extends Area3Base {

    private ShopInformationActivity open() {
        ShopInformationActivity info = Robolectric.buildActivity(ShopInformationActivity.class,
                new Intent(app(), ShopInformationActivity.class).putExtra("shopId", "4")).setup().get();
        settle();
        return info;
    }

    @Test
    public void theShopIsFavouritedCalledAndNavigatedTo() {
        login();
        // Dropped so that lastStarted() below returns only the dial intent.
        lastStarted();
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        baidu.applicationInfo = new ApplicationInfo();
        baidu.applicationInfo.packageName = baidu.packageName;
        // Registering this package name is what makes Baidu the offered map app.
        shadowOf(app().getPackageManager()).installPackage(baidu);
        ShopInformationActivity info = open();
        assertEquals("027-85550000", text(info, R.id.tv_phone));
        assertEquals("4.9分 高于同行13.00%", text(info, R.id.tv_describe));
        assertEquals("好评率: 99.20%", text(info, R.id.tv_praise));

        click(info.findViewById(R.id.tv_collection));
        assertEquals("已收藏", text(info, R.id.tv_collection));

        click(info.findViewById(R.id.ig_phone));
        // The call goes through a confirm dialog; its positive button starts a dial intent with
        // the shown number as a tel URI.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        Intent dial = lastStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:027-85550000", dial.getDataString());

        click(info.findViewById(R.id.rl_address));
        assertEquals(View.GONE, popup().findViewById(R.id.tv_gaode).getVisibility());
        click(popup().findViewById(R.id.tv_baidu));
        // The origin is left empty and the destination holds two coordinates with four decimals
        // each.
        assertEquals("baidumap://map/direction?origin=&destination=30.6200,114.2700&mode=driving&src=andr.baidu.openAPIdemo",
                lastStarted().getDataString());
    }

    @Test
    public void aTapOnFavouriteBeforeTheShopHasLoadedIsIgnored() {
        login();
        ShopInformationActivity info;
        synchronized (standIn.backend.db) { // the shop's answer comes after the tap
            info = Robolectric.buildActivity(ShopInformationActivity.class,
                    new Intent(app(), ShopInformationActivity.class).putExtra("shopId", "4")).setup().get();
            info.findViewById(R.id.tv_collection).performClick();
        }
        settle();
        // The label keeps its unfavourited text and shop_collect keeps its seed size of 2.
        assertEquals("收藏", text(info, R.id.tv_collection));
        assertEquals(2, standIn.backend.db.table("shop_collect").size());
    }

    @Test
    public void withoutAMapAppNavigationAsksToInstallOne() {
        ShopInformationActivity info = open();
        // No map package is installed in this test, hence the toast instead of a popup.
        click(info.findViewById(R.id.rl_address));
        assertEquals("请去下载地图", toast());
    }
}
