/*
 * Covers choosing the station that the home screen loads goods for, both from the searchable city
 * list and from markers on the map. A choice is written to the default shared preferences under
 * the city, cityName and coordinate keys. The chooser then finishes with result code 1, and after
 * that result arrives and home resumes, home shows the new station's name and its goods. The
 * first-start map test saves nothing beforehand; the other tests seed the preferences before
 * building the activity.
 */
package com.dornevan.yyxq.area1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.dornevan.yyxq.AppTestBase;
import com.dornevan.yyxq.MainActivity;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.ui.ChooseCityActivity;
import com.dornevan.yyxq.ui.CityMapActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Choosing the station from the list and on the map. */
public class CityChoiceTest extends AppTestBase {

    @Test
    public void aStationChosenFromTheListReloadsHome() {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // The controller is kept so the home activity can later be paused and resumed around the
        // returned result.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        MainActivity home = controller.get();
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Granting the permission and replaying the permission callback lets home go on locating
        // without a real prompt; the request code 8 is passed as it stands.
        home.onRequestPermissionsResult(8, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        settle();
        // A dialog may follow the location step; when one is showing, its positive button is
        // pressed so that home carries on loading.
        AlertDialog station = ShadowAlertDialog.getLatestAlertDialog();
        if (station != null && station.isShowing()) {
            station.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
        }
        // Activity starts left over from the location step are cleared, so the next started Intent
        // is the one from the city button.
        shadowOf(app()).clearNextStartedActivities();
        RecyclerView goods = home.findViewById(R.id.lv_home);
        assertEquals(4, rows(goods)); // the goods of the shops of 武汉市
        click(home.findViewById(R.id.ll_city_name));
        Intent choose = nextStarted();

        ChooseCityActivity cities = Robolectric.buildActivity(ChooseCityActivity.class, choose).setup().get();
        settle();
        ListView list = cities.findViewById(R.id.listView);
        assertEquals(4, list.getAdapter().getCount());
        ((EditText) cities.findViewById(R.id.edit_filter)).setText("wh");
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("W", ((TextView) row(list, 0).findViewById(R.id.tv_letter)).getText().toString());
        // Picking the second remaining row stores the station's display name under city, its code
        // under cityName and its coordinates under the Shop keys.
        shadowOf(list).performItemClick(1);
        assertEquals("武汉光谷", prefs().getString("city", ""));
        assertEquals("wh02", prefs().getString("cityName", ""));
        assertEquals("114.4018", prefs().getString("ShopLongitude", ""));
        assertEquals(1, shadowOf(cities).getResultCode());
        assertTrue(cities.isFinishing());

        // Pausing, delivering result code 1 for the chooser's Intent and resuming acts out the
        // return from the chooser; home then shows the new station and reloads its goods.
        controller.pause();
        shadowOf(home).receiveResult(choose, 1, null);
        controller.resume();
        settle();
        assertEquals("武汉光谷", ((TextView) home.findViewById(R.id.tv_city)).getText().toString());
        assertEquals(2, rows(goods)); // the goods of the shop of 武汉光谷
        assertTrue(texts(home).contains("机油滤清器"));
    }

    @Test
    public void aStationWithoutGoodsOpensAnEmptyHome() {
        // The saved station has no goods, so both home lists stay empty and the title bar is
        // hidden.
        prefs().edit().putString("city", "宜昌市").putString("cityName", "yc01").commit();
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        settle();
        assertEquals(0, rows(home.findViewById(R.id.lv_home)));
        assertEquals(0, rows(home.findViewById(R.id.lv_menu)));
        assertEquals(View.GONE, home.findViewById(R.id.ll_title).getVisibility());
    }

    @Test
    public void onAFirstStartTheMapShowsEveryStation() {
        // With nothing saved, the map puts one marker for each station, four in all.
        CityMapActivity map = Robolectric.buildActivity(CityMapActivity.class, new Intent()).setup().get();
        settle();
        assertEquals(4, ((MapView) map.findViewById(R.id.map)).getMap().getMarkers().size());
    }

    @Test
    public void enteringAStationOnTheMapChoosesIt() {
        // No saved coordinates: the map centres on the station named like the saved city.
        prefs().edit().putString("city", "武汉市").commit();
        CityMapActivity map = Robolectric.buildActivity(CityMapActivity.class, new Intent()).setup().get();
        settle();
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.map)).getMap();
        assertEquals(4, baiduMap.getMarkers().size());

        // Clicking the third marker opens a popup named after that station. Its enter button saves
        // the station the way the list does, latitude included, and finishes with result code 1.
        baiduMap.performMarkerClick(baiduMap.getMarkers().get(2));
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertEquals("长沙市站", ((TextView) popup.getContentView().findViewById(R.id.tv_cityName)).getText().toString());
        popup.getContentView().findViewById(R.id.tv_in).performClick();
        assertEquals("长沙市", prefs().getString("city", ""));
        assertEquals("cs01", prefs().getString("cityName", ""));
        assertEquals("28.2282", prefs().getString("ShopLatitude", ""));
        assertEquals(1, shadowOf(map).getResultCode());
        assertTrue(map.isFinishing());
    }
}
