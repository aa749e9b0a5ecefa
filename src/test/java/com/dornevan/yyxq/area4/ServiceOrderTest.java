package com.dornevan.yyxq.area4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dornevan.yyxq.ChangeProduct;
import com.dornevan.yyxq.MainTainOrder;
import com.dornevan.yyxq.MaintainDetail;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.ServiceOrder;
import com.dornevan.yyxq.model.CouponTransmitDataBean;
import com.dornevan.yyxq.model.ShoppingCartBean;
import com.dornevan.yyxq.ui.PaymentActivity;
import com.dornevan.yyxq.ui.ServiceAddressActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

/** A service order to the door with time and coupon; a maintenance package with a swapped product and specs. */
public class ServiceOrderTest extends Area4Base {

    /**
     * Removes the "+" and "￥" marks before parsing, so "￥10.00" becomes 10.0 and "+￥5.00" becomes
     * 5.0; any other text in the view throws NumberFormatException.
     */
    private static double money(View root, int id) {
        return Double.parseDouble(text(root, id).replace("+", "").replace("￥", "").trim());
    }

    @Test
    public void toDoorServiceWithAddressTimeAndCouponIsOrderedAndPaid() {
        login();
        // A cart of one car wash priced 30.0 with quantity 1; that 30 is the product part of the
        // total checked below.
        ArrayList<ShoppingCartBean.ShoppingCart> cart = new Gson().fromJson("[{\"Guid\":\"c-1\",\"ProductGuid\":\"p-0201\","
                + "\"Name\":\"精致洗车\",\"ShopPrice\":30.0,\"BuyPrice\":30.0,\"BuyNumber\":1,\"ShopName\":\"武汉一号店\",\"ShopID\":\"1\","
                + "\"SpecificationName\":\"\",\"SpecificationValue\":\"\",\"RepertoryCount\":999,\"SubstationID\":\"wh01\"}]",
                new TypeToken<ArrayList<ShoppingCartBean.ShoppingCart>>() { }.getType());
        Intent start = new Intent(app(), ServiceOrder.class).putExtra("OrderType", "Service").putExtra("shopAddress", "武汉市洪山区珞喻路1号")
                .putExtra("productModel", (Serializable) cart).putExtra("Type", "8").putExtra("Phone", "027-87654321")
                .putExtra("DistributionUnit", "2").putExtra("DistributionRange", "30").putExtra("RangeFree", "1")
                .putExtra("Longitude", "114.3055").putExtra("Latitude", "30.5928").putExtra("PretendServiceCharge", 20.0)
                .putExtra("NightPretendServiceCharge", 30.0).putExtra("Distance", "1.2").putExtra("ProductSign", "ps-0201")
                .putExtra("ProductCategoryCode", "002001").putExtra("NightDistributionUnit", "3").putExtra("DayTimeInterval", "8,20");
        // settle() lets the setup's pending work finish, and the lastStarted() that follows
        // discards anything started during setup, so the next lastStarted() returns the address
        // screen.
        ServiceOrder a = Robolectric.buildActivity(ServiceOrder.class, start).setup().get();
        settle();
        lastStarted();
        View root = a.getWindow().getDecorView();

        // The address row must open ServiceAddressActivity with a bugNumber of 1. The reply comes
        // back through result() with request code 3, as that screen's picked address would.
        click(a.findViewById(R.id.rl_address_two));
        Intent address = lastStarted();
        assertEquals(ServiceAddressActivity.class.getName(), address.getComponent().getClassName());
        assertEquals(1, address.getIntExtra("bugNumber", 0));
        result(a, address, 3, new Intent().putExtra("name", "测试会员").putExtra("mobile", "13800000000")
                .putExtra("address", "湖北省武汉市洪山区珞喻路99号").putExtra("Longitude", "114.3300").putExtra("Latitude", "30.6000")
                .putExtra("Lng", "114.3300").putExtra("Lat", "30.6000").putExtra("addresscode", "420111"));
        assertEquals("湖北省武汉市洪山区珞喻路99号", text(root, R.id.tv_address));
        // Distance shown after the new coordinates are applied, rounded to two decimals with a km
        // suffix.
        assertEquals("2.48km", text(root, R.id.tv_service_distance));
        // Confirming before a time is picked must stop with a toast and start nothing.
        click(a.findViewById(R.id.confirm));
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());

        click(a.findViewById(R.id.tv_appointment));
        Dialog picker = ShadowDialog.getLatestDialog();
        // Accepts whatever the picker shows by default. The test therefore checks only the
        // yyyy-MM-dd HH:mm shape of the time, not its value, and keeps it to compare with the
        // stored ArriveTime.
        click(withText(picker.getWindow().getDecorView(), "确定"));
        String time = text(root, R.id.tv_appointment);
        assertTrue(time, time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

        // Stands in for the coupon screen by posting a selection with voucher v-test worth 10.
        // settle() lets the subscriber redraw the coupon and total views.
        EventBus.getDefault().post(new CouponTransmitDataBean(3, "v-test", "10", "", 0, 0));
        settle();
        assertEquals("￥10.00", text(root, R.id.tv_coupon));
        double total = money(root, R.id.tv_total);
        // Total = product 30 + delivery fee shown on screen − coupon 10. For example, a 5.00 fee
        // gives 25.00.
        assertEquals(30 + money(root, R.id.tv_distribution_mode_price) - 10, total, 0.001);

        click(a.findViewById(R.id.confirm));
        Intent pay = lastStarted();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        // Locale.US keeps a dot as the decimal mark, so 25.0 becomes "25.00" whatever the default
        // locale is.
        assertEquals(String.format(java.util.Locale.US, "%.2f", total), pay.getStringExtra("payNumber"));
        JsonObject o = standIn.backend.db.find("orders", "OrderNumber", pay.getStringExtra("OrderNumber"));
        assertEquals(2, o.get("DistributionModel").getAsInt());
        assertEquals(time, o.get("ArriveTime").getAsString());
        assertEquals("v-test", o.get("VoucherGuid").getAsString());
        assertEquals(total, o.get("ShouldPayPrice").getAsDouble(), 0.001);
    }

    /** The start of a service order for one car wash, as the product page makes it. */
    private Intent washAtTheDoor() {
        // Same single 30.0 car-wash cart and start extras as the first test, so both tests start
        // from identical state.
        ArrayList<ShoppingCartBean.ShoppingCart> cart = new Gson().fromJson("[{\"Guid\":\"c-1\",\"ProductGuid\":\"p-0201\","
                + "\"Name\":\"精致洗车\",\"ShopPrice\":30.0,\"BuyPrice\":30.0,\"BuyNumber\":1,\"ShopName\":\"武汉一号店\",\"ShopID\":\"1\","
                + "\"SpecificationName\":\"\",\"SpecificationValue\":\"\",\"RepertoryCount\":999,\"SubstationID\":\"wh01\"}]",
                new TypeToken<ArrayList<ShoppingCartBean.ShoppingCart>>() { }.getType());
        return new Intent(app(), ServiceOrder.class).putExtra("OrderType", "Service").putExtra("shopAddress", "武汉市洪山区珞喻路1号")
                .putExtra("productModel", (Serializable) cart).putExtra("Type", "8").putExtra("Phone", "027-87654321")
                .putExtra("DistributionUnit", "2").putExtra("DistributionRange", "30").putExtra("RangeFree", "1")
                .putExtra("Longitude", "114.3055").putExtra("Latitude", "30.5928").putExtra("PretendServiceCharge", 20.0)
                .putExtra("NightPretendServiceCharge", 30.0).putExtra("Distance", "1.2").putExtra("ProductSign", "ps-0201")
                .putExtra("ProductCategoryCode", "002001").putExtra("NightDistributionUnit", "3").putExtra("DayTimeInterval", "8,20");
    }

    @Test
    public void deliveryWithinTheFreeRangeStaysFreeWhenATimeIsPicked() {
        login();
        // Starts the order with an address only a short way from the shop (0.36km below). After a
        // time is picked, the delivery price must equal the install fee.
        ServiceOrder a = Robolectric.buildActivity(ServiceOrder.class, washAtTheDoor()).setup().get();
        settle();
        View root = a.getWindow().getDecorView();
        click(a.findViewById(R.id.rl_address_two));
        result(a, lastStarted(), 3, new Intent().putExtra("name", "测试会员").putExtra("mobile", "13800000000")
                .putExtra("address", "湖北省武汉市洪山区珞喻路3号").putExtra("Longitude", "114.3055").putExtra("Latitude", "30.5960")
                .putExtra("Lng", "114.3055").putExtra("Lat", "30.5960").putExtra("addresscode", "420111"));
        assertEquals("0.36km", text(root, R.id.tv_service_distance));
        click(a.findViewById(R.id.tv_appointment));
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // Both amounts go through money(), so a leading "+" or "￥" on either view does not break
        // the comparison.
        assertEquals(money(root, R.id.tv_install_fee), money(root, R.id.tv_distribution_mode_price), 0.001);
    }

    @Test
    public void memberWithoutAnAddressCanChooseServiceAtTheDoor() {
        login();
        // With the addresses table emptied, the order screen has no default address to measure a
        // distance from.
        standIn.backend.db.table("addresses").clear();
        ServiceOrder a = Robolectric.buildActivity(ServiceOrder.class, washAtTheDoor()).setup().get();
        settle();
        click(a.findViewById(R.id.rl_to_door));
        assertTrue(((CheckBox) a.findViewById(R.id.checkBox_to_door)).isChecked());
        // Choosing service at the door with no address ticks the box and shows the "add an address
        // to recalculate" prompt instead of a fee.
        assertEquals("添加地址后重新计算运费", text(a.getWindow().getDecorView(), R.id.tv_ziti));
    }

    /** The product rows of the spec window, drawn with their specs loaded. */
    private java.util.List<View> productRows(PopupWindow window) {
        // Each row is drawn directly through the adapter rather than by laying out the list, so
        // every product gets a view even if it would be off screen.
        ListView products = window.getContentView().findViewById(R.id.listView);
        java.util.List<View> rows = new ArrayList<>();
        for (int i = 0; i < products.getAdapter().getCount(); i++) {
            rows.add(products.getAdapter().getView(i, null, products));
        }
        // A single settle() after all rows are drawn lets every row's spec request finish before
        // the rows are returned.
        settle();
        return rows;
    }

    /** Taps the first value of every spec of a product row, then redraws it as the list does. */
    private void chooseFirstSpecs(View product) {
        ListView specs = product.findViewById(R.id.listView);
        for (int j = 0; j < specs.getAdapter().getCount(); j++) {
            // Each spec row holds a GridView of values; index 0 is tapped, so a product with no
            // values would throw here.
            GridView values = specs.getAdapter().getView(j, null, specs).findViewById(R.id.gridView);
            click(values.getAdapter().getView(0, null, values).findViewById(R.id.specValue));
            // The view is drawn again after the tap and its result is dropped. This redraw repeats
            // what the list does after a selection.
            values.getAdapter().getView(0, null, values);
        }
    }

    /** The small maintenance package's page, as the car-service list opens it. */
    private MaintainDetail maintenancePackage() {
        // Starts the package page with id mp-01 and a servicePrice of "80". The lastStarted()
        // after settle() discards anything the page started while loading.
        MaintainDetail a = Robolectric.buildActivity(MaintainDetail.class, new Intent(app(), MaintainDetail.class)
                .putExtra("id", "mp-01").putExtra("name", "小保养套餐").putExtra("servicePrice", "80")).setup().get();
        settle();
        lastStarted();
        return a;
    }

    @Test
    public void maintenancePackageWithASwappedProductAndSpecsIsOrdered() {
        login();
        // Gives the member a default address, so MainTainOrder later shows 测试会员 before another
        // address is picked.
        standIn.backend.db.table("addresses").add(standin.Db.obj("Guid", "a-9", "MemLoginID", "13800000000", "Name", "测试会员",
                "Mobile", "13800000000", "Area", "湖北省武汉市洪山区珞喻路1号", "Postalcode", "430070", "IsDefault", 1));
        MaintainDetail a = maintenancePackage();
        ListView list = a.findViewById(R.id.listView);
        // The package loads two products, and the page total before any swap is ￥ 293.50.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("￥ 293.50", text(a.getWindow().getDecorView(), R.id.total));

        // The page-level change control is tapped before the first row's change button, which must
        // then start ChangeProduct.
        click(a.findViewById(R.id.change));
        click(list.getAdapter().getView(0, null, list).findViewById(R.id.change));
        Intent swap = lastStarted();
        assertEquals(ChangeProduct.class.getName(), swap.getComponent().getClassName());
        ChangeProduct c = Robolectric.buildActivity(ChangeProduct.class, swap).setup().get();
        settle();
        ListView choices = c.findViewById(R.id.listView);
        assertEquals(1, choices.getAdapter().getCount());
        // Picks the only replacement offered. The screen finishes, and its result code and intent
        // are fed back to MaintainDetail as the reply to the swap intent.
        choices.performItemClick(null, 0, 0);
        assertTrue(c.isFinishing());
        result(a, swap, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        assertEquals("半合成机油 10W-40 4L", text(list.getAdapter().getView(0, null, list), R.id.productName));
        // The swap lowers the total by 90.00, from 293.50 to 203.50.
        assertEquals("￥ 203.50", text(a.getWindow().getDecorView(), R.id.total));

        click(a.findViewById(R.id.toBuy));
        PopupWindow window = shadowOf(app()).getLatestPopupWindow();
        java.util.List<View> products = productRows(window);
        assertEquals("半合成机油 10W-40 4L", text(products.get(0), R.id.productName));
        // Confirming the popup before any spec is chosen must toast "请选择服务规格".
        click(window.getContentView().findViewById(R.id.sure));
        assertEquals("请选择服务规格", ShadowToast.getTextOfLatestToast());
        for (View product : products) {
            chooseFirstSpecs(product);
        }
        // One tap on add raises the quantity from 1 to 2, which doubles the package in the order
        // below.
        click(window.getContentView().findViewById(R.id.add));
        assertEquals("2", text(window.getContentView(), R.id.num));
        click(window.getContentView().findViewById(R.id.sure));
        Intent confirm = lastStarted();
        assertEquals(MainTainOrder.class.getName(), confirm.getComponent().getClassName());

        MainTainOrder o = Robolectric.buildActivity(MainTainOrder.class, confirm).setup().get();
        settle();
        View root = o.getWindow().getDecorView();
        ListView goods = o.findViewById(R.id.listView);
        View first = goods.getAdapter().getView(0, null, goods);
        // The first order line carries the swapped oil, its specs as "name:value " pairs and the
        // quantity 2 chosen in the popup.
        assertEquals("半合成机油 10W-40 4L", text(first, R.id.productName));
        assertEquals("粘度:10W-40 容量:4L ", text(first, R.id.productSpec));
        assertEquals("数量2", text(first, R.id.productNum));
        assertEquals("测试会员", text(root, R.id.name));
        click(o.findViewById(R.id.rl_address));
        // Replies to the address row with a different person. The shown name must change from the
        // default 测试会员 to 张三.
        result(o, lastStarted(), 3, new Intent().putExtra("name", "张三").putExtra("mobile", "13900000000")
                .putExtra("address", "湖北省武汉市江汉区解放大道2号").putExtra("addresscode", "420103"));
        assertEquals("张三", text(root, R.id.name));
        ((CheckBox) o.findViewById(R.id.checkBox)).setChecked(true);
        // ￥ 487.00 matches two packages at 203.50 plus the servicePrice of 80.
        assertEquals("￥ 487.00", text(root, R.id.totalPrice));
        click(o.findViewById(R.id.commit));
        Intent pay = lastStarted();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        // Payment is started with OrderType "8". The stored order keeps the payable price, the
        // newly picked name and both products.
        assertEquals("8", pay.getStringExtra("OrderType"));
        JsonObject order = standIn.backend.db.find("orders", "OrderNumber", pay.getStringExtra("OrderNumber"));
        assertEquals(487.0, order.get("ShouldPayPrice").getAsDouble(), 0.001);
        assertEquals("张三", order.get("Name").getAsString());
        assertEquals(2, order.getAsJsonArray("ProductList").size());
        java.util.Set<String> specs = new java.util.HashSet<>();
        // Collects the spec values of the member's cart rows into a set, so their order and any
        // repeats do not matter. The values chosen for both products must be among them.
        for (JsonObject row : standIn.backend.db.where("cart", "MemLoginID", "13800000000")) {
            specs.add(row.get("SpecificationValue").getAsString());
        }
        assertTrue(specs.toString(), specs.containsAll(java.util.Arrays.asList("10W-40|4L", "标准型")));
    }

    @Test
    public void aPackageConfirmedWhenItsSpecsCouldNotLoadAsksForThem() throws Exception {
        login();
        MaintainDetail a = maintenancePackage();
        standIn.close();
        click(a.findViewById(R.id.toBuy));
        PopupWindow window = shadowOf(app()).getLatestPopupWindow();
        productRows(window);
        click(window.getContentView().findViewById(R.id.sure));
        standIn = StandIn.start();
        assertEquals("请选择服务规格", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPackageProductTheCartRefusesIsReportedAndNoOrderOpens() {
        login();
        MaintainDetail a = maintenancePackage();
        click(a.findViewById(R.id.toBuy));
        PopupWindow window = shadowOf(app()).getLatestPopupWindow();
        for (View product : productRows(window)) {
            chooseFirstSpecs(product);
        }
        // With product p-0101 gone from the backend, adding the package to the cart is refused.
        // The popup must toast "添加失败", and lastStarted() must be null because no order screen
        // opens.
        standIn.backend.db.table("products").remove(standIn.backend.db.find("products", "Guid", "p-0101")); // the first of the two
        click(window.getContentView().findViewById(R.id.sure));
        assertEquals("添加失败", ShadowToast.getTextOfLatestToast());
        assertNull(lastStarted());
    }

    @Test
    public void maintenanceOrderOfAMemberWithoutAnAddressListsItsProducts() {
        login();
        standIn.backend.db.table("addresses").clear();
        // The order screen is fed its product list directly as string maps, the same form the
        // "data" extra carries.
        java.util.HashMap<String, String> oil = new java.util.HashMap<>();
        oil.put("Name", "全合成机油 0W-20 4L");
        oil.put("ShopName", "武汉一号店");
        oil.put("ShopPrice", "298.00");
        oil.put("BuyNumber", "1");
        oil.put("SpecificationName", "");
        ArrayList<java.util.HashMap<String, String>> data = new ArrayList<>();
        data.add(oil);
        MainTainOrder o = Robolectric.buildActivity(MainTainOrder.class, new Intent(app(), MainTainOrder.class)
                .putExtra("data", data).putExtra("servicePrice", "80").putExtra("id", "mp-01")).setup().get();
        settle();
        // Even with no member address, the shop name and the product row are filled from the
        // passed data.
        assertEquals("武汉一号店", text(o.getWindow().getDecorView(), R.id.shopName));
        ListView goods = o.findViewById(R.id.listView);
        assertEquals("全合成机油 0W-20 4L", text(goods.getAdapter().getView(0, null, goods), R.id.productName));
    }
}
