/*
 * Walks the car-service screens end to end under Robolectric. These are the oil-change card, whose
 * car model and oil are picked in BrandChoiceActivity and ChooseEngineOilActivity; plate binding
 * through ChoosePlateNumberActivity; the card-record lists of CarWashDetailsActivity; and free car
 * wash activation. Each child screen is built from the very intent its parent started and then
 * driven. returnTo then feeds its finished result back, so the parent gets the result code and
 * data a real return would bring. Checks cover the prices and texts shown, the toasts for rejected
 * input, what is kept in preferences, and the db rows the screens write.
 */
package com.dornevan.yyxq.area4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dornevan.yyxq.R;
import com.dornevan.yyxq.adapter.BrandChoiceAdapter;
import com.dornevan.yyxq.ui.ActivationFreeCarWashActivity;
import com.dornevan.yyxq.ui.BindingPlateNumberActivity;
import com.dornevan.yyxq.ui.BrandChoiceActivity;
import com.dornevan.yyxq.ui.CarWashDetailsActivity;
import com.dornevan.yyxq.ui.ChooseEngineOilActivity;
import com.dornevan.yyxq.ui.ChoosePlateNumberActivity;
import com.dornevan.yyxq.ui.OilChangeServiceActivity;
import com.dornevan.yyxq.ui.PaymentActivity;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

/** The oil-change card with car model and oil, plate binding, service-card records and the free car wash. */
public class CarServicesTest extends Area4Base {

    /**
     * Builds the screen from the given intent, runs it through setup and lets pending work finish,
     * so its first load is on screen when it returns.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        T a = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return a;
    }

    /** Passes the finished screen's result back to the screen that started it. */
    private void returnTo(Activity caller, Intent started, Activity done) {
        // Only a finished screen has its final result. The assert catches a tap that did not close
        // the child before that result code and intent are handed to the caller for the intent it
        // started.
        assertTrue(done.isFinishing());
        result(caller, started, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /** The list in the brand screen's popup of that name (the models or the years). */
    private static RecyclerView popupList(BrandChoiceActivity brands, String popup) throws Exception {
        // The popups are private fields of BrandChoiceActivity, read by reflection under the name
        // given. The field must hold a PopupWindow that is showing, else the cast or the assert
        // fails.
        Field field = BrandChoiceActivity.class.getDeclaredField(popup);
        field.setAccessible(true);
        PopupWindow window = (PopupWindow) field.get(brands);
        assertTrue(window.isShowing());
        return (RecyclerView) window.getContentView().findViewById(R.id.recyclerView);
    }

    @Test
    public void oilChangeCardForAChosenCarAndOilGoesToPayment() throws Exception {
        login();
        OilChangeServiceActivity a = start(OilChangeServiceActivity.class, new Intent(app(), OilChangeServiceActivity.class));
        lastStarted();
        // Before any car is chosen, only the time price of ￥60.00 is shown.
        assertEquals("￥60.00", text(a.getWindow().getDecorView(), R.id.tv_time_price));
        click(a.findViewById(R.id.rl_choose_car));
        Intent choose = lastStarted();
        BrandChoiceActivity brands = start(BrandChoiceActivity.class, choose);
        ListView lv = brands.findViewById(R.id.lv_brand);
        // The brand list has five entries, and the first under section B sits at position 2. That
        // row is tapped, opening the models popup (popupWindow_right), whose first row in turn
        // opens the years popup (popupWindow_left).
        assertEquals(5, lv.getAdapter().getCount());
        assertEquals(2, ((BrandChoiceAdapter) lv.getAdapter()).getPositionForSection('B'));
        click(lv.getAdapter().getView(2, null, lv));
        click(withText(row(popupList(brands, "popupWindow_right"), 0), "雅阁"));
        click(withText(row(popupList(brands, "popupWindow_left"), 0), "2018款 1.5T"));
        // Picking the year finishes the brand screen. Its result fills the card with the model, a
        // filter and an oil with their prices, and a total of ￥786.00.
        returnTo(a, choose, brands);
        assertTrue(texts(a).toString(), texts(a).containsAll(Arrays.asList("2018款 1.5T", "机油滤清器 H-31", "￥35.00",
                "全合成机油 0W-20 4L", "￥298.00", "￥786.00")));

        // Choosing the second of the two oils changes the total from ￥786.00 to ￥586.00.
        click(a.findViewById(R.id.rl_engine_oil));
        Intent oils = lastStarted();
        ChooseEngineOilActivity oil = start(ChooseEngineOilActivity.class, oils);
        RecyclerView list = oil.findViewById(R.id.recyclerView);
        assertEquals(2, rows(list));
        click(row(list, 1));
        returnTo(a, oils, oil);
        assertEquals("￥586.00", text(a.getWindow().getDecorView(), R.id.tv_total));

        EditText plate = a.findViewById(R.id.et_carNum);
        // A plate without its province character is refused with a toast. With the province added,
        // tv_bug creates an order and moves on to payment.
        plate.setText("A12345");
        click(a.findViewById(R.id.tv_bug));
        assertEquals("请输入正确的车牌号，如:鄂A12345", ShadowToast.getTextOfLatestToast());
        plate.setText("鄂A12345");
        click(a.findViewById(R.id.tv_bug));
        Intent pay = lastStarted();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        // The same sum goes to payment as the string 586.00 but is stored in the order as the
        // double 586.0. The type-3 service card records the model, filter and chosen oil joined by
        // a vertical bar.
        assertEquals("586.00", pay.getStringExtra("payNumber"));
        assertEquals("586.0", standIn.backend.db.find("orders", "OrderNumber", pay.getStringExtra("OrderNumber")).get("ShouldPayPrice").getAsString());
        assertEquals("2018款 1.5T|机油滤清器 H-31|半合成机油 5W-30 4L",
                standIn.backend.db.find("servicecards", "type", "3").get("instructions").getAsString());
    }

    @Test
    public void oilChangeRulesOpenWithoutARulePicture() {
        login();
        // Removing ad 1060 from the ads table leaves the rules with no picture. The rules dialog
        // must still open and still contain its ig_rule view.
        standIn.backend.db.table("ads").removeIf(ad -> "1060".equals(ad.get("id").getAsString()));
        OilChangeServiceActivity a = start(OilChangeServiceActivity.class, new Intent(app(), OilChangeServiceActivity.class));
        click(a.findViewById(R.id.tv_detailed));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.ig_rule) != null);
    }

    @Test
    public void plateIsBoundOnceWithAChosenProvince() {
        login();
        BindingPlateNumberActivity a = start(BindingPlateNumberActivity.class, new Intent(app(), BindingPlateNumberActivity.class));
        lastStarted();
        click(a.findViewById(R.id.tv_plate_number));
        Intent province = lastStarted();
        ChoosePlateNumberActivity p = start(ChoosePlateNumberActivity.class, province);
        RecyclerView grid = p.findViewById(R.id.recyclerView);
        // The province grid has 31 cells. Cell 1 sets tv_plate_number to 京 once the chooser's
        // result is passed back.
        assertEquals(31, rows(grid));
        click(row(grid, 1));
        returnTo(a, province, p);
        assertEquals("京", text(a.getWindow().getDecorView(), R.id.tv_plate_number));

        EditText number = a.findViewById(R.id.et_car_number);
        // Five characters after the province are too few and six pass. Saving asks for
        // confirmation before anything is sent.
        number.setText("A1234");
        click(a.findViewById(R.id.bt_preservation));
        assertEquals("请输入正确的车牌号，如:鄂A12345", ShadowToast.getTextOfLatestToast());
        number.setText("A12345");
        click(a.findViewById(R.id.bt_preservation));
        confirmDialog();
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // On success the screen sets result code 1, and the full plate, province included, is
        // written to both preferences and the member row.
        assertEquals(1, shadowOf(a).getResultCode());
        assertEquals("京A12345", prefs().getString("LicensePlateNumber", ""));
        assertEquals("京A12345", member().get("LicensePlateNumber").getAsString());

        // A fresh screen with a different number is refused after confirmation, and the member row
        // keeps the first plate.
        BindingPlateNumberActivity again = start(BindingPlateNumberActivity.class, new Intent(app(), BindingPlateNumberActivity.class));
        ((EditText) again.findViewById(R.id.et_car_number)).setText("B54321");
        click(again.findViewById(R.id.bt_preservation));
        confirmDialog();
        assertEquals("车牌号已绑定,不可修改", ShadowToast.getTextOfLatestToast());
        assertEquals("京A12345", member().get("LicensePlateNumber").getAsString());
    }

    @Test
    public void aPlateBindingThatCannotReachTheServerLetsGoOfTheScreen() throws Exception {
        login();
        BindingPlateNumberActivity a = start(BindingPlateNumberActivity.class, new Intent(app(), BindingPlateNumberActivity.class));
        ((EditText) a.findViewById(R.id.et_car_number)).setText("A12345");
        // Closing the backend before the save leaves the request with no server to reach. A new
        // one is started before the assert so it is running for whatever follows, and the screen's
        // dialog field must have been dismissed.
        standIn.close();
        click(a.findViewById(R.id.bt_preservation));
        confirmDialog();
        standIn = StandIn.start();
        assertFalse(a.dialog.isShowing());
    }

    @Test
    public void cardRecordsShowTheirStatesOrThatThereAreNone() {
        login();
        // freeCar picks the kind of record. With 1, three wash records are listed, each with its
        // state and the first with its shop. With 3 there are no records, so ll_no_car_wash shows
        // a prompt naming the 换油 title.
        CarWashDetailsActivity wash = start(CarWashDetailsActivity.class, new Intent(app(), CarWashDetailsActivity.class)
                .putExtra("title", "洗车").putExtra("freeCar", "1"));
        RecyclerView list = wash.findViewById(R.id.recyclerView);
        assertEquals(3, rows(list));
        assertEquals(Arrays.asList("已核销", "未核销", "已取消"), Arrays.asList(text(row(list, 0), R.id.tv_state),
                text(row(list, 1), R.id.tv_state), text(row(list, 2), R.id.tv_state)));
        assertTrue(texts(row(list, 0)).contains("武汉一号店"));

        CarWashDetailsActivity oil = start(CarWashDetailsActivity.class, new Intent(app(), CarWashDetailsActivity.class)
                .putExtra("title", "换油").putExtra("freeCar", "3"));
        assertEquals(View.VISIBLE, oil.findViewById(R.id.ll_no_car_wash).getVisibility());
        assertEquals("您还没有换油记录", text(oil.getWindow().getDecorView(), R.id.tv_prompt));
    }

    @Test
    public void freeCarWashIsActivatedByPayingForAPlate() {
        login();
        ActivationFreeCarWashActivity a = start(ActivationFreeCarWashActivity.class, new Intent(app(), ActivationFreeCarWashActivity.class));
        lastStarted();
        // With no plate bound, the title reads 待绑定, and recharging without a plate is refused with
        // a toast.
        assertEquals("待绑定", text(a.getWindow().getDecorView(), R.id.title));
        click(a.findViewById(R.id.tv_recharge));
        assertEquals("请核对绑定车牌号", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.er_car_number)).setText("鄂A88888");
        click(a.findViewById(R.id.tv_recharge));
        // With a plate typed, recharge saves it to preferences under LicensePlateNumber and starts
        // payment for 99.00. Result code 1 from payment then finishes the activation screen.
        Intent pay = lastStarted();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("99.00", pay.getStringExtra("payNumber"));
        assertEquals("鄂A88888", prefs().getString("LicensePlateNumber", ""));
        result(a, pay, 1, null);
        assertTrue(a.isFinishing());
    }

    @Test
    public void freeCarWashOpensWithoutARulePicture() {
        login();
        // Without ad 1063 there is no rule picture, and the screen must still load to its unbound
        // title.
        standIn.backend.db.table("ads").removeIf(ad -> "1063".equals(ad.get("id").getAsString()));
        ActivationFreeCarWashActivity a = start(ActivationFreeCarWashActivity.class, new Intent(app(), ActivationFreeCarWashActivity.class));
        assertEquals("待绑定", text(a.getWindow().getDecorView(), R.id.title));
    }
}
