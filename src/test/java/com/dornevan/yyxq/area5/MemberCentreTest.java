/*
 * Drives the member's personal centre, address list, new-address form with its region picker,
 * favourites and message screens against the tables in standIn.backend.db. Each test seeds or
 * edits table rows, logs in, opens an activity, acts on its views and then checks both what the
 * screen shows and what the tables now hold. Small helpers return a table's rows, find an attached
 * fragment by class, take a fragment's swipe_target list and click a ListView row by position.
 */
package com.dornevan.yyxq.area5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dornevan.yyxq.ClassificationActivity;
import com.dornevan.yyxq.CommodityDetailsActivity;
import com.dornevan.yyxq.MyMessageDetail;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.fragment.AddressDialogFragment;
import com.dornevan.yyxq.fragment.MyCollectionFragment;
import com.dornevan.yyxq.fragment.MyMemberMessageFragment;
import com.dornevan.yyxq.fragment.MyMessageFragment;
import com.dornevan.yyxq.fragment.MyStoreCollectionFragment;
import com.dornevan.yyxq.ui.AddressManagementActivity;
import com.dornevan.yyxq.ui.AreaChooseActivity;
import com.dornevan.yyxq.ui.MyCollectionActivity;
import com.dornevan.yyxq.ui.MyMessageActivity;
import com.dornevan.yyxq.ui.NewAddAddressActivity;
import com.dornevan.yyxq.ui.PersonalCenterActivity;
import com.dornevan.yyxq.ui.RechargeDepositActivity;
import com.dornevan.yyxq.ui.ServiceOrderActivity;
import com.dornevan.yyxq.ui.UserInfoActivity;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Db;

/** Personal centre, addresses, region picker, favourites, messages. */
public class MemberCentreTest extends Area5Base {

    /**
     * Returns the rows of the named backend table as a list; tests add to it, clear it or edit its
     * objects to seed what the screens will load.
     */
    private List<JsonObject> table(String name) {
        return standIn.backend.db.table(name);
    }

    /**
     * Walks the activity's support fragments in order and returns the first one that is an
     * instance of type, so a subclass matches too; the unchecked cast holds because isInstance was
     * checked. When none matches it fails the test with an AssertionError naming the class, so
     * callers never get null.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(android.support.v4.app.FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Each list fragment used here keeps its RecyclerView under swipe_target; getView() must
     * already be non-null, so the fragment's view has to exist before this is called.
     */
    private static RecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.swipe_target);
    }

    /**
     * The row view is built from the adapter and passed to performItemClick with the position as
     * both position and id, so the item-click listener fires as for a tap. pause(200) and settle()
     * follow so the picker can move on before the next list is read.
     */
    private void pick(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        pause(200);
        settle();
    }

    @Test
    public void personalCentreShowsCountsBadgesOffersAndLinks() {
        // Two cart lines with quantities 2 and 3; the cart badge is then expected to read their
        // sum, 2 + 3 = 5.
        table("cart").add(Db.obj("Guid", "c1", "MemLoginID", MEMBER, "ProductGuid", "p-0101", "BuyNumber", 2));
        table("cart").add(Db.obj("Guid", "c2", "MemLoginID", MEMBER, "ProductGuid", "p-0102", "BuyNumber", 3));
        login();
        PersonalCenterActivity pc = open(PersonalCenterActivity.class);
        assertEquals("测试会员", text(pc, R.id.tv_name));
        assertEquals("3", text(pc, R.id.tv_notPay_num));
        assertEquals("5", text(pc, R.id.tv_cart_number));
        assertEquals("3", text(pc, R.id.tv_all_message_number));
        assertEquals(4, rows((RecyclerView) pc.findViewById(R.id.recyclerView_recommend)));
        clickOn(pc, R.id.ll_phone);
        // The phone entry opens a dialog whose message is the hotline number.
        assertEquals("400-027-8888", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        clickOn(pc, R.id.ll_classify);
        started(ClassificationActivity.class);
        // Each pair holds a clickable view id and the activity class it must start; the loop
        // clicks each in turn on the same screen and checks the started class, so a new link needs
        // only one more pair.
        Object[][] links = {{R.id.rl_notPay, ServiceOrderActivity.class}, {R.id.ll_address, AddressManagementActivity.class},
                {R.id.ll_collection, MyCollectionActivity.class}, {R.id.ll_message, MyMessageActivity.class},
                {R.id.ig_head, UserInfoActivity.class}, {R.id.tv_recharge, RechargeDepositActivity.class}};
        for (Object[] link : links) {
            clickOn(pc, (Integer) link[0]);
            started((Class<?>) link[1]);
        }
    }

    @Test
    public void messageBadgeGoesOnceEveryMessageIsRead() {
        login();
        PersonalCenterActivity pc = open(PersonalCenterActivity.class);
        assertEquals(View.VISIBLE, pc.findViewById(R.id.tv_all_message_number).getVisibility());
        // Every row in both message tables is set read, then onRefresh is called directly as a
        // pull would; with nothing unread in either table the badge is expected to be hidden.
        for (String t : new String[] {"messages", "member_messages"}) {
            for (JsonObject m : table(t)) {
                m.addProperty("IsRead", 1);
            }
        }
        pc.onRefresh();
        pause(200);
        settle();
        assertEquals(View.GONE, pc.findViewById(R.id.tv_all_message_number).getVisibility());
    }

    @Test
    public void personalCentreOpensWithNoRechargeOffers() {
        // With the offers table emptied the screen must still open and fill in the name, leaving
        // the offers list with no rows.
        table("recharge_offers").clear();
        login();
        PersonalCenterActivity pc = open(PersonalCenterActivity.class);
        assertEquals("测试会员", text(pc, R.id.tv_name));
        assertEquals(0, rows((RecyclerView) pc.findViewById(R.id.recyclerView_recommend)));
    }

    @Test
    public void addressesSetDefaultDeleteAndChooseForTheCaller() {
        login();
        AddressManagementActivity am = open(AddressManagementActivity.class);
        RecyclerView list = am.findViewById(R.id.recyclerView);
        assertEquals(2, rows(list));
        // Tapping the second row's check sets IsDefault to 1 on that address in the db; row 0 then
        // shows the other name, so the list is expected to put the new default on top.
        click(row(list, 1).findViewById(R.id.ll_check));
        assertEquals("1", Db.str(standIn.backend.db.find("addresses", "Guid", "a-0002"), "IsDefault"));
        assertEquals("李四", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
        // Deleting goes through the confirm dialog; afterwards exactly one address is left in both
        // the table and the list.
        click(row(list, 0).findViewById(R.id.ig_delete));
        confirm();
        assertEquals(1, table("addresses").size());
        assertEquals(1, rows(list));
        // Tapping a row hands that address back to the caller with result code 3 and its name and
        // addresscode extras.
        click(row(list, 0));
        assertEquals(3, resultCode(am));
        assertEquals("张三", shadowOf(am).getResultIntent().getStringExtra("name"));
        assertEquals("420111", shadowOf(am).getResultIntent().getStringExtra("addresscode"));
    }

    @Test
    public void addingAFirstAddressNoLongerReportsThatAllWereDeleted() {
        table("addresses").clear();
        login();
        // Built with a controller rather than open() so the same instance can later be paused and
        // resumed.
        ActivityController<AddressManagementActivity> c = Robolectric.buildActivity(AddressManagementActivity.class).setup();
        pause(200);
        settle();
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.ll_no_address).getVisibility());
        // An address is added to the table behind the screen; pause().resume() then has the
        // activity load the list again.
        table("addresses").add(Db.obj("Guid", "a-new", "MemLoginID", MEMBER, "Name", "王五", "Mobile", "13700000009",
                "Area", "湖北省武汉市洪山区关山大道1号", "AddressCode", "420111", "IsDefault", 1));
        c.pause().resume();
        pause(200);
        settle();
        // Back must not report result code 4 now that an address exists.
        c.get().onBackPressed();
        assertNotEquals(4, resultCode(c.get()));
    }

    @Test
    public void newAddressWithLocationAndRegionPicker() {
        login();
        NewAddAddressActivity n = open(NewAddAddressActivity.class);
        type(n, R.id.et_name, "王五");
        // Keeping with only a name is refused on the phone check, shown as a toast.
        clickOn(n, R.id.bt_keep);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(n, R.id.et_phone, "13700000009");
        clickOn(n, R.id.rl_city);
        // The city row starts the area chooser for a result; the test opens that intent itself,
        // confirms the located address and feeds the chooser's result back to the form by hand, as
        // Robolectric does not run started activities.
        Intent choose = started(AreaChooseActivity.class);
        AreaChooseActivity area = open(AreaChooseActivity.class, choose);
        assertEquals("湖北省武汉市江汉区解放大道1号", text(area, R.id.tv_location));
        clickOn(area, R.id.bt_sure);
        shadowOf(n).receiveResult(choose, resultCode(area), shadowOf(area).getResultIntent());
        pause(200);
        settle();
        // The result brings up the dialog fragment tagged area; its province list, its listView
        // list and its district list are picked in that order at positions 0, 0 and 2.
        View picker = ((AddressDialogFragment) n.getSupportFragmentManager().findFragmentByTag("area")).getView();
        pick((ListView) picker.findViewById(R.id.lv_province), 0);
        pick((ListView) picker.findViewById(R.id.listView), 0);
        pick((ListView) picker.findViewById(R.id.lv_district), 2);
        assertEquals("湖北省武汉市洪山区", text(n, R.id.et_city));
        type(n, R.id.et_address, "关山大道100号");
        clickOn(n, R.id.bt_keep);
        // The new address is taken as the last table row; its code and area come from the picker
        // and street, its longitude from the chooser's location, and the form finishes once saved.
        JsonObject saved = table("addresses").get(table("addresses").size() - 1);
        assertEquals("420111", Db.str(saved, "AddressCode"));
        assertEquals("湖北省武汉市洪山区关山大道100号", Db.str(saved, "Area"));
        assertEquals("114.3055", Db.str(saved, "Longitude"));
        assertTrue(n.isFinishing());
    }

    @Test
    public void favouritesOpenTheirPageAndLongPressRemoves() {
        login();
        MyCollectionActivity mc = open(MyCollectionActivity.class,
                new Intent(app(), MyCollectionActivity.class).putExtra("personalCenterTag", true));
        // Opened with personalCenterTag true; the goods tab is expected to hold two favourites.
        RecyclerView goods = list(fragment(mc, MyCollectionFragment.class));
        assertEquals(2, rows(goods));
        // Tapping a favourite starts the product page with its guid; long-press plus confirm
        // removes the other one, leaving one product_collect row.
        click(row(goods, 0));
        assertEquals("p-0101", started(CommodityDetailsActivity.class).getStringExtra("guid"));
        row(goods, 1).performLongClick();
        confirm();
        assertEquals(1, table("product_collect").size());
        // The shop tab works the same way: long-press plus confirm leaves one row in both
        // shop_collect and the list.
        RecyclerView shops = list(fragment(mc, MyStoreCollectionFragment.class));
        assertEquals(2, rows(shops));
        row(shops, 0).performLongClick();
        confirm();
        assertEquals(1, table("shop_collect").size());
        assertEquals(1, rows(shops));
    }

    @Test
    public void messagesTapMarksReadAndOpensTheDetailLongPressDeletes() {
        login();
        MyMessageActivity mm = open(MyMessageActivity.class);
        RecyclerView system = list(fragment(mm, MyMessageFragment.class));
        assertEquals(3, rows(system));
        // Tapping the first system message starts the detail with its time extra and sets IsRead
        // to 1 in the db before the detail is opened.
        click(row(system, 0));
        Intent detail = started(MyMessageDetail.class);
        assertEquals("2026-12-05 09:30:00", detail.getStringExtra("time"));
        assertEquals("1", Db.str(standIn.backend.db.find("messages", "MessageInfoID", "msg-0001"), "IsRead"));
        // The detail activity is built from the captured intent to check that its content text is
        // shown.
        assertTrue(texts(open(MyMessageDetail.class, detail)).contains("您的订单202612010005已发货, 请注意查收。"));
        // Deleting the third system message must leave the member tab with its own two rows, so a
        // delete stays within one tab.
        row(system, 2).performLongClick();
        confirm();
        assertEquals(2, table("messages").size());
        assertEquals(2, rows(list(fragment(mm, MyMemberMessageFragment.class))));
    }

    @Test
    public void deletingTheLastMemberMessageEmptiesTheList() {
        login();
        MyMessageActivity mm = open(MyMessageActivity.class);
        RecyclerView member = list(fragment(mm, MyMemberMessageFragment.class));
        // Two long-press deletes, each on the current first row, empty the two-row member list;
        // the count is taken from child views, so no stale row may stay drawn.
        for (int n = 2; n >= 1; n--) {
            row(member, 0).performLongClick();
            confirm();
        }
        assertEquals(0, member.getChildCount());
    }

    @Test
    public void memberMessagesCanBePulledAgainAfterARefresh() {
        login();
        MyMessageActivity mm = open(MyMessageActivity.class);
        MyMemberMessageFragment f = fragment(mm, MyMemberMessageFragment.class);
        SwipeToLoadLayout swipe = f.getView().findViewById(R.id.swipeToLoadLayout);
        // Each pass adds one unread member message, starts a pull-to-refresh and expects the list
        // to grow by one, 3 rows after the first pass and 4 after the second, so a second refresh
        // must fetch again.
        for (int n = 3; n <= 4; n++) {
            table("member_messages").add(Db.obj("Guid", "mm-new" + n, "MemLoginID", MEMBER, "Title", "新消息" + n, "Content", "内容",
                    "SendTime", "2026/12/10 10:00:00", "IsRead", 0, "IsDeleted", 0));
            swipe.setRefreshing(true);
            pause(200);
            settle();
            assertEquals(n, rows(list(f)));
        }
    }
}
