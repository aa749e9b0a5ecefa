/*
 * Runs the order confirmation screen in one of two modes: a direct purchase of the products passed
 * as "productModel", or a cart checkout where each entry of "cartModel" becomes its own order.
 * Loading is a chain of network calls. The address list comes first, then postage and an
 * automatically chosen coupon, and only then are the list adapter and the totals built. In cart
 * mode each entry runs its own coupon request followed by its own postage request, and the shared
 * counters count and getCoupon hold back the adapter until every entry has finished. The coupon
 * chooser, the address screen and EventBus coupon events all arrive through onActivityResult,
 * which updates the entries, keeps couponGuid current and recalculates the totals. Submitting
 * posts one order (direct buy) or one order per cart entry, and the payment screen opens once the
 * server has accepted all of them.
 */
package com.dornevan.yyxq;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornevan.yyxq.adapter.ConfirmOrderAdapter;
import com.dornevan.yyxq.adapter.ConfirmOrderCartAdapter;
import com.dornevan.yyxq.fragment.ChooseCouponFragment;
import com.dornevan.yyxq.model.AddressModel;
import com.dornevan.yyxq.model.CouponTransmitDataBean;
import com.dornevan.yyxq.model.PostageBean;
import com.dornevan.yyxq.model.PostageModel;
import com.dornevan.yyxq.model.ReturnBean;
import com.dornevan.yyxq.model.ShopCartBean;
import com.dornevan.yyxq.model.ShoppingCartBean;
import com.dornevan.yyxq.model.StoreHomeCouponBean;
import com.dornevan.yyxq.ui.AddressManagementActivity;
import com.dornevan.yyxq.ui.BaseFragmentActivity;
import com.dornevan.yyxq.ui.PaymentActivity;
import com.dornevan.yyxq.ui.RemittanceActivity;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.NoScrollListView;
import com.dornevan.yyxq.util.Null;
import com.dornevan.yyxq.util.StringUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单
 */
public class ConfirmOrderActivity extends BaseFragmentActivity implements ConfirmOrderAdapter.selectiveDelivery, ConfirmOrderCartAdapter.selectiveDeliveryCart, ConfirmOrderCartAdapter.UseCouponCart, ConfirmOrderAdapter.UseCoupon {

    @BindView(R.id.tv_freight)
    TextView tvFreight;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_commit)
    Button tvCommit;
    @BindView(R.id.listView)
    NoScrollListView listView;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.ll_no_address)
    LinearLayout llNoAddress;
    @BindView(R.id.rt_bottom)
    RelativeLayout rtBottom;
    @BindView(R.id.tv_ride)
    TextView tvRide;

    /**
     * Adapter for direct-buy mode. It is created in the coupon callbacks of getPostage, so it is
     * null until that request completes.
     */
    private ConfirmOrderAdapter adapter;
    /**
     * Products for direct-buy mode, read from the "productModel" extra. Pricing and the order
     * header fields read index 0 only, while ProductList serializes the whole list.
     */
    private ArrayList<ShoppingCartBean.ShoppingCart> list_bug = new ArrayList<>();
    /**
     * Cart-mode entries. Each carries its own item list (getData), plus a summed price, postage
     * string, voucher and seller message, and each one is submitted as a separate order.
     */
    private ArrayList<ShopCartBean.DATABean> list_cart = new ArrayList<>();
    private List<AddressModel.DataBean> list_address = new ArrayList<>();
    /**
     * Counts cart orders the server accepted with "201". The payment screen opens when this
     * reaches list_cart.size().
     */
    private int requestSuccess;
    private ConfirmOrderCartAdapter cartAdapter;
    private Gson gson;
    /**
     * Number of cart postage callbacks that stored a fee. The cart adapter is built when this and
     * getCoupon both equal list_cart.size().
     */
    private int count = 0;
    /**
     * Number of cart coupon callbacks that have finished, counted on success and on failure alike.
     * Both counters are reset to 0 before getPostage is rerun after an address change.
     */
    private int getCoupon = 0;
    /**
     * True when the "productModel" extra is non-blank. It selects the direct-buy branch in
     * loading, pricing, postage choice and submission.
     */
    private boolean buyTag;
    private String goodsReceipt;
    private String mobile;
    private String address;
    private String Longitude;
    private String Latitude;
    private String name;
    /**
     * Grand total from calculatedPrice: goods plus postage minus vouchers. It is sent as the order
     * prices and as "payNumber".
     */
    private double allPrice;
    /**
     * In cart mode this is overwritten for each entry, so after submission it holds the number
     * generated for the last entry.
     */
    private String OrderNumber;
    /**
     * One trade ID shared by every order in a single cart submission. It is passed to the payment
     * screen.
     */
    private String TradeID;
    private String ProductTag;
    /**
     * GUIDs of vouchers already assigned to an entry. The cart auto-pick skips them so two entries
     * do not get the same voucher, and the list is handed to the coupon chooser.
     */
    private ArrayList<String> couponGuid = new ArrayList<>();
    /**
     * Region code sent with postage and order requests. It comes from the first saved address, or
     * from the first three characters of the code returned by the address screen.
     */
    private String AddressCode;
    /**
     * Gate for submission. It is set when an address is loaded or chosen and cleared when every
     * address has been deleted.
     */
    private boolean existAddress = false;
    private String postageFee;
    /**
     * Category code from the intent. A "030" prefix sends a successful order to RemittanceActivity
     * instead of PaymentActivity.
     */
    private String ProductCategoryCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //键盘弹出时平移窗口
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setContentView(R.layout.activity_confirm_order);

        // Read here because submitRequest needs it to pick the screen shown after a successful
        // order.
        ProductCategoryCode = getIntent().getStringExtra("ProductCategoryCode");

        ButterKnife.bind(this);
        // Registration lets onCouponChosen receive chooser events. It is paired with the
        // unregister call in onDestroy.
        EventBus.getDefault().register(this);

        // Starts the loading chain; by this point the views are bound.
        initLayout();
    }

    //ChooseCouponFragment 选中的优惠券
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCouponChosen(CouponTransmitDataBean event) {
        // Only events tagged 3 are handled here; every other tag is ignored.
        if (event.getTag() != 3) {
            return;
        }
        // Repackages the event as an Intent and hands it to onActivityResult, so chooser events
        // and activity results share one update path. Result code 2 is used for direct buy and 1
        // for cart.
        Intent data = new Intent();
        data.putExtra("VoucherGuid", event.getVoucherGuid());
        data.putExtra("VoucherMoney", event.getVoucherMoney());
        data.putExtra("position", event.getPosition());
        // The cart entry's current voucher, so onActivityResult can release it from couponGuid.
        // Direct buy sends an empty string, which the resultCode 2 branch never reads.
        data.putExtra("beforeVoucherGuid", buyTag ? "" : list_cart.get(event.getPosition()).getVoucherGuid());
        onActivityResult(0, buyTag ? 2 : 1, data);
    }

    private void initLayout() {

        gson = new Gson();

        title.setText("确认 订单");

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Member login ID. It is sent as MemLoginID in the address, coupon and order requests.
        name = sharedPreferences.getString("name", "");

        //判断是购物车还是商品详情
        ProductTag = getIntent().getStringExtra("ProductTag");
        // Either extra may be absent. Null.isBlank on the product list below decides the mode.
        list_cart = getIntent().getParcelableArrayListExtra("cartModel");
        list_bug = getIntent().getParcelableArrayListExtra("productModel");

        if (!Null.isBlank((Object) list_bug)) {
            buyTag = true;
        } else {
            // Cart mode: the tvRide view is hidden.
            tvRide.setVisibility(View.GONE);
        }

        // The address has to load first because the postage requests send AddressCode.
        getMyAddress();   //获取我的地址

    }

    /**
     * Direct buy makes one postage call and then one coupon call. Cart mode starts a
     * coupon-then-postage chain for each entry in getCanUseCoupon.
     */
    private void getPostage() {
        //获取运费
        if (buyTag) {
            // Sends the first product's GUID and buy number joined by a comma, plus AddressCode,
            // which stays null when no address exists.
            String url = "http://www.mall.example//api/Appshopfeetemplate.ashx?productguid=" + list_bug.get(0).getProductGuid() + "," + list_bug.get(0).getBuyNumber() + "&code=" + AddressCode;

            HttpClient.get(getApplicationContext(), url, new CallBack<PostageBean>() {
                @Override
                public void onSuccess(PostageBean postageBean) {
                    // WL holds the three carrier fees as numeric strings. A blank WL skips
                    // straight to hiding the dialog.
                    PostageBean.WL wl = postageBean.getWL();
                    if (!Null.isBlank(wl)) {
                        for (ShoppingCartBean.ShoppingCart shoppingCart : list_bug) {
                            shoppingCart.setEms(wl.getEms());
                            shoppingCart.setExpress(wl.getExpress());
                            shoppingCart.setSurface(wl.getSurface());

                            // The default postage is the first fee that does not format to "0.00",
                            // checked in the order EMS, surface, express; if all are zero it is
                            // "包邮". For example, ems "0", surface "8", express "10" gives postage
                            // "8". Double.parseDouble throws on a non-numeric fee.
                            if (!StringUtils.fomartPrice(Double.parseDouble(wl.getEms())).equals("0.00")) {
                                shoppingCart.setPostage(wl.getEms());
                            } else if (!StringUtils.fomartPrice(Double.parseDouble(wl.getSurface())).equals("0.00")) {
                                shoppingCart.setPostage(wl.getSurface());
                            } else if (!StringUtils.fomartPrice(Double.parseDouble(wl.getExpress())).equals("0.00")) {
                                shoppingCart.setPostage(wl.getExpress());
                            } else {
                                shoppingCart.setPostage("包邮");
                            }
                        }

                        // Copies the intent's tag onto the first product so toConfirm knows to
                        // validate an oil card number.
                        if ("油卡充值".equals(ProductTag)) {
                            list_bug.get(0).setProductTag("油卡充值");
                        }

                        // Coupon query for the first product. ConditionsMoney is its buy price and
                        // productGuids is its GUID in single quotes.
                        String Url = "http://api.mall.example//api/voucher/GetUseVoucherList/?pageIndex=1&pageCount=10&ShopMemLoginID=&MemLoginID=" + PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", "") + "&ConditionsMoney=" + list_bug.get(0).getBuyPrice() + "&productGuids='" + list_bug.get(0).getProductGuid() + "'";

                        HttpClient.get(getApplicationContext(), Url, new CallBack<StoreHomeCouponBean>() {
                            @Override
                            public void onSuccess(StoreHomeCouponBean couponBean) {
                                // The first returned coupon is applied automatically and recorded
                                // in couponGuid.
                                if (!couponBean.getData().isEmpty()) {
                                    list_bug.get(0).setVoucherGuid(couponBean.getData().get(0).getGuid());
                                    list_bug.get(0).setVoucherMoney(couponBean.getData().get(0).getParValue());
                                    couponGuid.add(couponBean.getData().get(0).getGuid());
                                }

                                // The adapter also receives the "Phone" extra from the intent.
                                adapter = new ConfirmOrderAdapter(getApplicationContext(), list_bug, getIntent().getStringExtra("Phone"));
                                listView.setAdapter(adapter);
                                // Registering this activity lets the adapter's coupon and delivery
                                // actions reach coupon() and delivery().
                                adapter.setUseCoupon(ConfirmOrderActivity.this);
                                adapter.setDelivery(ConfirmOrderActivity.this);

                                // 计算价格
                                calculatedPrice();
                                hideLoadDialog();  //隐藏对话框
                            }

                            @Override
                            public void onFailure(String response) {
                                super.onFailure(response);

                                // A failed coupon lookup still builds the list, just without a
                                // voucher.
                                adapter = new ConfirmOrderAdapter(getApplicationContext(), list_bug, getIntent().getStringExtra("Phone"));
                                listView.setAdapter(adapter);
                                adapter.setDelivery(ConfirmOrderActivity.this);
                                adapter.setUseCoupon(ConfirmOrderActivity.this);

                                // 计算价格
                                calculatedPrice();
                                hideLoadDialog();  //隐藏对话框
                            }
                        });
                    } else {
                        // With no carrier data no adapter is set and no totals are computed, so
                        // the list stays empty.
                        hideLoadDialog();  //隐藏对话框
                    }
                }

                @Override
                public void onFailure(String response) {
                    super.onFailure(response);
                    hideLoadDialog();  //隐藏对话框
                }
            });
        } else {
            // Each cart entry gets a summed price and a product string, then its own coupon and
            // postage requests.
            for (int i = 0; i < list_cart.size(); i++) {
                List<ShopCartBean.DATABean.DataBean> data = list_cart.get(i).getData();

                double price = 0;
                String productName = "";
                String productGuid = "";

                for (int j = 0; j < data.size(); j++) {
                    // Entry price is the sum of buyNumber × shopPrice. For example, 2 × 10.5 plus
                    // 1 × 3 gives 24.0.
                    price += data.get(j).getBuyNumber() * data.get(j).getShopPrice();

                    String guid = data.get(j).getProductGuid();
                    int buyNumber = data.get(j).getBuyNumber();
                    // Builds "guid|count" pairs joined by commas with no trailing comma, such as
                    // "A|2,B|1". This is the Product field of the postage request.
                    if (j < data.size() - 1) {
                        productName += guid + "|" + buyNumber + ",";
                    } else {
                        productName += guid + "|" + buyNumber;
                    }

                    // Plain GUID list with a trailing comma, which is trimmed below. An entry with
                    // no items would make that substring call throw.
                    productGuid += data.get(j).getProductGuid() + ",";
                }

                // The stored sum is reused by calculatedPrice, couponCart and SubmitCartOrder.
                list_cart.get(i).setPrice(price);

                //优惠券接口
                productGuid = productGuid.substring(0, productGuid.length() - 1);

                //可用优惠券
                getCanUseCoupon(productGuid, price, i, productName);

                // Pauses the calling thread 200 ms after each entry's coupon request is issued.
                SystemClock.sleep(200);
            }
        }
    }

    /**
     * Fetches one cart entry's postage and stores it at that position. The last completing
     * callback builds the cart adapter.
     */
    private void getCartPostage(final String productName, final int position) {
        String url = "http://api.c.mall.example/api/Postage/ProductPostage";

        HashMap<String, String> map = new HashMap<>();
        // The request body is the JSON {"Product": ..., "ProvinceCode": ...}, encoded by
        // StringUtils.encode and sent as the single form field "data".
        map.put("Product", productName);
        map.put("ProvinceCode", AddressCode);

        HashMap<String, String> map1 = new HashMap<>();
        map1.put("data", StringUtils.encode(new Gson().toJson(map)));

        HttpClient.post(getApplicationContext(), url, map1, new CallBack<PostageModel>() {
            @Override
            public void onSuccess(PostageModel postageBean) {

                if (!Null.isBlank(postageBean)) {
                    // The response Data string becomes the entry's postage. Later code accepts
                    // "包邮", a plain number, or "label￥number".
                    postageFee = postageBean.getData();
                    list_cart.get(position).setPostage(postageFee);

                    // Responses can arrive in any order, so the adapter waits for the last one.
                    // Because getCoupon is incremented before each postage request is sent, every
                    // coupon callback has already run by the time count reaches the size. With 3
                    // entries the adapter is built on the third stored postage.
                    count++;
                    if (count == list_cart.size() && getCoupon == list_cart.size()) {
                        // 确认价格
                        cartAdapter = new ConfirmOrderCartAdapter(getApplicationContext(), list_cart);
                        listView.setAdapter(cartAdapter);

                        // 选择运费
                        cartAdapter.setDeliveryCart(ConfirmOrderActivity.this);
                        // 使用优惠卷
                        cartAdapter.setCouponCart(ConfirmOrderActivity.this);

                        // 计算价格
                        calculatedPrice();
                        hideLoadDialog();  //隐藏对话框
                    }
                } else {
                    // count is not incremented on a blank response, so the cart adapter is built
                    // only if every entry gets a postage value.
                    hideLoadDialog();  //隐藏对话框
                }
            }

            @Override
            public void onFailure(String response) {
                super.onFailure(response);
                hideLoadDialog();  //隐藏对话框
            }
        });
    }

    /**
     * Finds an unused voucher for cart entry i, then requests that entry's postage.
     * ConditionsMoney is the entry's summed price.
     */
    private void getCanUseCoupon(String productGuid, double price, final int i, final String productName) {
        //优惠券接口
        String couponApi = "http://api.mall.example//api/voucher/GetUseVoucherList/?pageIndex=1&pageCount=10&ShopMemLoginID=&MemLoginID=" + PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", "") + "&ConditionsMoney=" + price + "&productGuids='" + productGuid + "'";

        HttpClient.get(getApplicationContext(), couponApi, new CallBack<StoreHomeCouponBean>() {
            @Override
            public void onSuccess(StoreHomeCouponBean couponBean) {

                boolean tag = false;
                // Once any voucher is recorded, the entry takes the first returned voucher not
                // already in couponGuid. For example, used [G1] and response [G1, G2] gives the
                // entry G2; if every returned voucher is used, the entry gets none.
                if (couponGuid.size() != 0) {
                    for (StoreHomeCouponBean.DataBean data : couponBean.getData()) {
                        if (!tag && !couponGuid.contains(data.getGuid())) {
                            list_cart.get(i).setVoucherGuid(data.getGuid());
                            list_cart.get(i).setVoucherMoney(data.getParValue());
                            couponGuid.add(data.getGuid());
                            tag = true;
                            break;
                        }
                    }
                } else if (!couponBean.getData().isEmpty()) {
                    list_cart.get(i).setVoucherGuid(couponBean.getData().get(0).getGuid());
                    list_cart.get(i).setVoucherMoney(couponBean.getData().get(0).getParValue());
                    couponGuid.add(couponBean.getData().get(0).getGuid());
                }

                // Counted before the postage request, which is what the gate in getCartPostage
                // depends on.
                getCoupon++;

                //获取运费
                getCartPostage(productName, i);
            }

            @Override
            public void onFailure(String response) {
                super.onFailure(response);

                // A failed coupon lookup still counts and still requests postage, so one bad
                // lookup does not stall the adapter.
                getCoupon++;
                //获取运费
                getCartPostage(productName, i);
            }
        });

    }

    //返回我的地址
    public void getMyAddress() {
        // The loading dialog stays up until one of the hideLoadDialog calls further down the chain
        // runs.
        showLoadDialog();
        String url;
        url = "http://api.c.mall.example/api/Account/GetAddressList";

        HashMap<String, String> hashmap = new HashMap<>();
        // Requests the first page of up to 100 addresses for this member.
        hashmap.put("MemLoginID", name);
        hashmap.put("PageIndex", "1");
        hashmap.put("PageSize", "100");


        HashMap<String, String> map = new HashMap<>();
        map.put("data", StringUtils.encode(new Gson().toJson(hashmap)));
        HttpClient.post(getApplicationContext(), url, map, new CallBack<AddressModel>() {
            @Override
            public void onSuccess(AddressModel addressModel) {
                // An empty list shows the no-address layout and leaves AddressCode unset;
                // getPostage still runs afterwards.
                list_address = addressModel.getData();
                if (list_address.size() == 0) {
                    llNoAddress.setVisibility(View.VISIBLE);
                } else {
                    existAddress = true;

                    // The first returned address is used as the default delivery address.
                    AddressCode = list_address.get(0).getAddressCode();

                    goodsReceipt = list_address.get(0).getName();
                    Longitude = list_address.get(0).getLongitude();
                    Latitude = list_address.get(0).getLatitude();
                    mobile = list_address.get(0).getMobile();
                    address = list_address.get(0).getArea();

                    tvName.setText("收货人：" + goodsReceipt);
                    tvPhone.setText(mobile);
                    tvAddress.setText(address);
                }

                // 获取运费
                getPostage();
            }
        });
    }


    @OnClick({R.id.back, R.id.tv_commit, R.id.rl_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Back returns result code 1 to the caller, the same as onBackPressed.
                setResult(1);
                finish();
                break;
            case R.id.tv_commit:

                toConfirm();

                break;

            case R.id.rl_address:
                // Request code 0. The address screen's answers come back as result codes 3 and 4
                // in onActivityResult.
                startActivityForResult(new Intent(getApplicationContext(), AddressManagementActivity.class), 0);
                break;
        }
    }

    private void toConfirm() {
        //最初加载数据时，调不请求地址，先在此处判断收货地址是否存在
        if (!existAddress) {
            Toast.makeText(getApplicationContext(), "请添加收货地址", Toast.LENGTH_SHORT).show();
            return;
        }

        if (buyTag) {   //购买时进入，购物车则跳过
            //判断是否是油卡充值
            if ("油卡充值".equals(list_bug.get(0).getProductTag())) {
                String OilCard = list_bug.get(0).getOilCard();

                if (Null.isBlank(OilCard)) {
                    Toast.makeText(getApplicationContext(), "请输入油卡号", Toast.LENGTH_SHORT).show();
                    return;
                } else if (OilCard.startsWith("1000") && OilCard.length() == 19) {
                } else {
                    Toast.makeText(getApplicationContext(), "请输入正确的油卡号", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        //请求订单支付接口
        getOrderNumber();
    }

    private void getOrderNumber() {

        // Disabling the button prevents duplicate submissions. submitRequest re-enables it on an
        // out-of-stock result or a failure, and leaves it disabled after success.
        tvCommit.setEnabled(false);

        if (buyTag) {
            SubmitOrder();
        } else {
            SubmitCartOrder();
        }
    }

    //列表商品购买提交订单
    private void SubmitOrder() {
        showLoadDialog();

        JSONObject map = new JSONObject();
        // The generated number also serves as TradeID for this single order and is passed on to
        // the payment screen.
        OrderNumber = StringUtils.getOrderNumber();
        try {
            map.put("Address", address);
            map.put("Name", goodsReceipt);
            map.put("Mobile", mobile);
            map.put("ClientToSellerMsg", list_bug.get(0).getSellerMsg());
            map.put("IsBuyNow", 1);
            map.put("FeeType", "1");
            map.put("Tel", "");

            // Converts the postage string to DispatchPrice: "包邮" becomes 0.00, "快递￥12" takes the
            // part after ￥, and anything else is parsed as a plain number.
            if ("包邮".equals(list_bug.get(0).getPostage())) {
                map.put("DispatchPrice", "0.00");
            } else if (list_bug.get(0).getPostage().contains("￥")) {
                map.put("DispatchPrice", StringUtils.fomartPrice(Double.parseDouble(list_bug.get(0).getPostage().split("￥")[1])));
            } else {
                map.put("DispatchPrice", StringUtils.fomartPrice(Double.parseDouble(list_bug.get(0).getPostage())));
            }

            map.put("MemLoginID", name);
            map.put("OrderNumber", OrderNumber);
            map.put("PostType", "2");
            map.put("AddressCoordinate", Longitude + "," + Latitude);
            map.put("Postalcode", AddressCode);
            map.put("TradeID", OrderNumber);
            // All three price fields carry allPrice, which already includes postage and has the
            // voucher subtracted.
            map.put("ProductPrice", StringUtils.fomartPrice(allPrice));
            map.put("ShouldPayPrice", StringUtils.fomartPrice(allPrice));
            map.put("OrderPrice", StringUtils.fomartPrice(allPrice));
            map.put("ordersource", "3");
            // OrderType is taken from the intent's "Type" extra.
            map.put("OrderType", getIntent().getStringExtra("Type"));
            map.put("SubstationID", list_bug.get(0).getSubstationID());
            // A blank voucher amount is sent as "0" with an empty GUID.
            if (Null.isBlank(list_bug.get(0).getVoucherMoney())) {
                map.put("VoucherMoney", "0");
                map.put("VoucherGuid", "");
            } else {
                map.put("VoucherMoney", list_bug.get(0).getVoucherMoney());
                map.put("VoucherGuid", list_bug.get(0).getVoucherGuid());
            }
            map.put("ArriveTime", "1900-12-11 11:11");
            // The whole product list, including any oil card number and seller message set by the
            // adapter, is sent as a JSON string.
            map.put("ProductList", gson.toJson(list_bug));

        } catch (JSONException e) {
            // A JSONException is only printed, and the request is still sent with whatever fields
            // were already added.
            e.printStackTrace();
        }


        HashMap<String, String> jsonObj = new HashMap<>();
        // The server expects a JSON array string, so the single order is wrapped in brackets under
        // the key "Data".
        jsonObj.put("Data", "[" + map.toString() + "]");

        submitRequest(jsonObj);
    }


    //购物车提交订单
    private void SubmitCartOrder() {
        showLoadDialog();
        JSONArray jsonArray = new JSONArray();

        // One trade ID covers every entry in this submission, while each entry below gets its own
        // order number.
        TradeID = StringUtils.getOrderNumber();

        for (ShopCartBean.DATABean data : list_cart) {
            JSONObject map = new JSONObject();
            // Waits 500 ms before generating each entry's order number. This runs on the UI thread
            // from the click, so n entries block it for n × 500 ms.
            SystemClock.sleep(500);   //时间戳

            OrderNumber = StringUtils.getOrderNumber();
            try {
                map.put("Address", address);
                map.put("Name", goodsReceipt);
                map.put("Mobile", mobile);
                map.put("ClientToSellerMsg", data.getSellerMsg());
                // A blank voucher amount counts as 0 in the price fields.
                double voucherMoney = Null.isBlank(data.getVoucherMoney()) ? 0 : Double.parseDouble(data.getVoucherMoney());

                // Free shipping: ShouldPayPrice is price minus voucher. For example, price 24 with
                // voucher 5 gives ShouldPayPrice 19.00 and OrderPrice 24.00.
                if ("包邮".equals(data.getPostage())) {
                    map.put("DispatchPrice", "0.00");
                    map.put("ProductPrice", StringUtils.fomartPrice(data.getPrice()));
                    map.put("ShouldPayPrice", StringUtils.fomartPrice(data.getPrice() - voucherMoney));
                    map.put("OrderPrice", StringUtils.fomartPrice(data.getPrice()));
                    map.put("FeeType", "1");
                } else {
                    // Paid shipping adds postage. "快递￥8" gives 8, so price 24 with voucher 5 gives
                    // ShouldPayPrice 27.00 and OrderPrice 32.00.
                    double postage;
                    if (data.getPostage().contains("￥")) {
                        postage = Double.parseDouble(data.getPostage().split("￥")[1]);
                    } else {
                        postage = Double.parseDouble(data.getPostage());
                    }
                    map.put("DispatchPrice", StringUtils.fomartPrice(postage));
                    map.put("ProductPrice", StringUtils.fomartPrice(data.getPrice()));
                    map.put("ShouldPayPrice", StringUtils.fomartPrice(data.getPrice() + postage - voucherMoney));
                    map.put("OrderPrice", StringUtils.fomartPrice(data.getPrice() + postage));
                    map.put("FeeType", "1");
                }

                map.put("MemLoginID", name);
                map.put("OrderNumber", OrderNumber);
                map.put("TradeID", TradeID);
                map.put("PostType", "2");
                // SubstationID is taken from the entry's first item.
                map.put("SubstationID", data.getData().get(0).getSubstationID());
                map.put("DistributionUnit", 0);
                map.put("DistributionRange", 0);
                map.put("RangeFree", 0);
                map.put("ActualDistance", 0);
                map.put("Postalcode", AddressCode);
                map.put("ordersource", "3");
                //优惠券
                if (Null.isBlank(data.getVoucherMoney())) {
                    map.put("VoucherMoney", "0");
                    map.put("VoucherGuid", "");
                } else {
                    map.put("VoucherMoney", data.getVoucherMoney());
                    map.put("VoucherGuid", data.getVoucherGuid());
                }
                //预计送达时间
                map.put("ArriveTime", "1900-12-11 11:11");

                // Every item's OriginalImge is blanked before serialization, so the field is sent
                // empty. The change stays on the list_cart items.
                for (int i = 0; i < data.getData().size(); i++) {
                    data.getData().get(i).setOriginalImge("");
                }

                map.put("ProductList", gson.toJson(data.getData()));

                jsonArray.put(map);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Each entry is posted on its own as a one-element array; requestSuccess later counts
            // the accepted ones.
            HashMap<String, String> jsonObj = new HashMap<>();
            jsonObj.put("Data", "[" + map.toString() + "]");

            submitRequest(jsonObj);

        }

    }

    //统一提交
    private void submitRequest(HashMap<String, String> jsonObj) {
        String url = "http://api.mall.example/api/ordernew/";
        HttpClient.post(getApplicationContext(), url, jsonObj, new CallBack<ReturnBean>() {
            @Override
            public void onSuccess(ReturnBean returnBean) {
                // Return code "206" means not enough stock; the button is re-enabled so the user
                // can retry.
                if ("206".equals(returnBean.getReturns())) {
                    hideLoadDialog();
                    tvCommit.setEnabled(true);
                    Toast.makeText(getApplicationContext(), "库存不足", Toast.LENGTH_SHORT).show();
                } else if ("201".equals(returnBean.getReturns())) {
                    Intent intent = null;
                    // A category code starting with "030" leads to RemittanceActivity; anything
                    // else, including no code, leads to PaymentActivity.
                    if (!Null.isBlank(ProductCategoryCode) && "030".equals(ProductCategoryCode.substring(0, 3))) {
                        intent = new Intent(getApplicationContext(), RemittanceActivity.class);
                    } else {
                        intent = new Intent(getApplicationContext(), PaymentActivity.class);
                    }

                    // Direct buy opens the payment screen straight away, with the total and the
                    // order number.
                    if (buyTag) {
                        intent.putExtra("payNumber", StringUtils.fomartPrice(allPrice));
                        intent.putExtra("OrderNumber", OrderNumber);
                        startActivity(intent);
                    } else {
                        // Cart orders open the payment screen only after all entries return "201".
                        // The extras then carry the shared TradeID, the last OrderNumber, the
                        // total, and "PaymentAmount" set to "A".
                        requestSuccess++;
                        if (requestSuccess == list_cart.size()) {
                            intent.putExtra("PaymentAmount", "A");
                            intent.putExtra("TradeID", TradeID);
                            intent.putExtra("OrderNumber", OrderNumber);
                            intent.putExtra("payNumber", StringUtils.fomartPrice(allPrice));
                            startActivity(intent);
                        }
                    }
                } else {
                    // Any other return code is treated as a failure.
                    hideLoadDialog();
                    tvCommit.setEnabled(true);
                    Toast.makeText(getApplicationContext(), "提交失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String response) {
                super.onFailure(response);
                hideLoadDialog();
                tvCommit.setEnabled(true);
                Toast.makeText(getApplicationContext(), "提交失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //选择优惠卷
    @Override
    public void coupon() {
        // Same voucher query that getPostage used for the first product, so the chooser lists the
        // same candidates.
        String Url = "http://api.mall.example//api/voucher/GetUseVoucherList/?pageIndex=1&pageCount=10&ShopMemLoginID=&MemLoginID=" + PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", "") + "&ConditionsMoney=" + list_bug.get(0).getBuyPrice() + "&productGuids='" + list_bug.get(0).getProductGuid() + "'";

        ChooseCouponFragment Coupon = new ChooseCouponFragment();
        Coupon.show(getFragmentManager(), "");
        Bundle bundle = new Bundle();
        // The chooser receives the GUIDs already in use. bugPosition "1" marks direct buy and "2"
        // marks cart.
        bundle.putStringArrayList("couponGuid", couponGuid);
        bundle.putString("params", Url);
        bundle.putString("bugPosition", "1");   //优惠券从第几个位置传进来
        Coupon.setArguments(bundle);
    }

    //购物车选择优惠卷
    @Override
    public void couponCart(int position) {

        // Joins the entry's product GUIDs with commas and trims the trailing comma. The entry's
        // summed price is used as ConditionsMoney.
        String productGuid = "";
        for (ShopCartBean.DATABean.DataBean dataBean : list_cart.get(position).getData()) {
            productGuid += dataBean.getProductGuid() + ",";
        }

        productGuid = productGuid.substring(0, productGuid.length() - 1);

        String Url = "http://api.mall.example//api/voucher/GetUseVoucherList/?pageIndex=1&pageCount=10&ShopMemLoginID=&MemLoginID=" + PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", "") + "&ConditionsMoney=" + list_cart.get(position).getPrice() + "&productGuids='" + productGuid + "'";

        ChooseCouponFragment Coupon = new ChooseCouponFragment();
        Coupon.show(getFragmentManager(), "");
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("couponGuid", couponGuid);
        // The entry's current voucher and its position are passed along so the result can be
        // applied to the right entry.
        bundle.putString("VoucherGuid", list_cart.get(position).getVoucherGuid());
        bundle.putString("params", Url);
        bundle.putString("bugPosition", "2");   //优惠券从第几个位置传进来
        bundle.putInt("position", position);
        Coupon.setArguments(bundle);

    }

    //选择快递
    public void choosePostage(final int j) {
        // Offers only the carriers whose fee does not format to "0.00", as "快递￥x", "平邮￥x" and
        // "EMS￥x", in that order. For example, express "10", surface "0" and ems "15" gives
        // ["快递￥10", "EMS￥15"].
        ArrayList<String> list;
        final Dialog dialog = new Dialog(ConfirmOrderActivity.this, R.style.dialog);

        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_listview, null);

        list = new ArrayList<>();

        if (buyTag) {
            if (!StringUtils.fomartPrice(Double.parseDouble(list_bug.get(0).getExpress())).equals("0.00")) {
                list.add("快递￥" + list_bug.get(0).getExpress());
            }
            if (!StringUtils.fomartPrice(Double.parseDouble(list_bug.get(0).getSurface())).equals("0.00")) {
                list.add("平邮￥" + list_bug.get(0).getSurface());
            }
            if (!StringUtils.fomartPrice(Double.parseDouble(list_bug.get(0).getEms())).equals("0.00")) {
                list.add("EMS￥" + list_bug.get(0).getEms());
            }
        } else {
            if (!StringUtils.fomartPrice(Double.parseDouble(list_cart.get(j).getExpress())).equals("0.00")) {
                list.add("快递￥" + list_cart.get(j).getExpress());
            }
            if (!StringUtils.fomartPrice(Double.parseDouble(list_cart.get(j).getSurface())).equals("0.00")) {
                list.add("平邮￥" + list_cart.get(j).getSurface());
            }
            if (!StringUtils.fomartPrice(Double.parseDouble(list_cart.get(j).getEms())).equals("0.00")) {
                list.add("EMS￥" + list_cart.get(j).getEms());
            }
        }

        ListView listview = (ListView) view.findViewById(R.id.listView);
        ListAdapter listAdapter = new ArrayAdapter<>(this, R.layout.item_content, list);
        listview.setAdapter(listAdapter);

        dialog.setContentView(view);
        dialog.show();

        final ArrayList<String> finalList = list;
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {

                if (buyTag) {
                    // The chosen label becomes the postage string. Pricing and submission read the
                    // number after ￥; in direct buy, j is always 0 via delivery().
                    list_bug.get(j).setPostage(finalList.get(i));
                    adapter.notifyDataSetChanged();
                } else {
                    list_cart.get(j).setPostage(finalList.get(i));
                    cartAdapter.notifyDataSetChanged();
                }

                dialog.dismiss();

                //计算价格
                calculatedPrice();
            }
        });
    }

    //选择快递
    @Override
    public void delivery() {
        choosePostage(0);
    }

    //计算价格
    private void calculatedPrice() {
        // Resets the total so the result never builds on a previous run.
        allPrice = 0;
        double price = 0;
        int number = 0;
        double postage = 0;
        double VoucherMoney = 0;
        if (buyTag) {
            String postageText = list_bug.get(0).getPostage();   //"包邮", "12.00" 或 "快递￥12.00"
            // indexOf returns -1 when there is no ￥, so substring(0) keeps the whole string. Both
            // "快递￥12.00" and "12.00" give 12.00.
            postage = "包邮".equals(postageText) ? 0 : Double.parseDouble(postageText.substring(postageText.indexOf("￥") + 1));

            //优惠卷金额
            if (Null.isBlank(list_bug.get(0).getVoucherMoney())) {
                VoucherMoney = 0;
            } else {
                VoucherMoney = Double.parseDouble(list_bug.get(0).getVoucherMoney());
            }

            // Goods price × quantity plus postage minus voucher. For example, 2 × 50 + 10 − 5
            // gives 105.
            allPrice = list_bug.get(0).getShopPrice() * list_bug.get(0).getBuyNumber() + postage - VoucherMoney;

            price = list_bug.get(0).getShopPrice() * list_bug.get(0).getBuyNumber();

            tvGoodsPrice.setText(StringUtils.ObtainCase(price));
            tvNumber.setText(list_bug.get(0).getBuyNumber() + "");
            tvFreight.setText(StringUtils.ObtainCase(postage));
            tvCoupon.setText(StringUtils.ObtainCase(VoucherMoney));
            tvTotal.setText(StringUtils.ObtainCase(allPrice));
        } else {
            //所有店铺的优惠卷合计
            double allVoucherMoney = 0;

            // Sums price, postage, vouchers and item counts across all cart entries.
            for (ShopCartBean.DATABean data : list_cart) {
                double Postage;
                if ("包邮".equals(data.getPostage())) {
                    Postage = 0;
                } else if (data.getPostage().contains("￥")) {
                    Postage = Double.parseDouble(data.getPostage().split("￥")[1]);
                } else {
                    Postage = Double.parseDouble(data.getPostage());
                }

                //优惠卷金额
                if (Null.isBlank(data.getVoucherMoney())) {
                    VoucherMoney = 0;
                } else {
                    VoucherMoney = Double.parseDouble(data.getVoucherMoney());
                }
                allVoucherMoney += VoucherMoney;

                // Uses the entry price stored in getPostage rather than recomputing it from the
                // items.
                double z = data.getPrice();
                price += z;

                int n = 0;
                for (ShopCartBean.DATABean.DataBean dataBean : data.getData()) {
                    n += dataBean.getBuyNumber();
                }
                postage += Postage;
                number += n;
            }

            // For example, entries priced 24 and 30 with postage 8 and "包邮", and vouchers 5 and 0,
            // give 24 + 30 + 8 − 5 = 57.
            allPrice = price + postage - allVoucherMoney;
            tvNumber.setText(number + "");
            tvGoodsPrice.setText(StringUtils.ObtainCase(price));
            tvFreight.setText(StringUtils.ObtainCase(postage));
            tvCoupon.setText(StringUtils.ObtainCase(allVoucherMoney));
            tvTotal.setText(StringUtils.ObtainCase(allPrice));
        }
    }

    //选择快递（购物车多个）
    @Override
    public void deliveryCart(int position) {
        // The cart adapter passes the entry position; choosePostage edits that entry.
        choosePostage(position);
    }

    //返回获取到的地址
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //返回购物车的优惠券
        if (resultCode == 1) {
            //选择优惠券
            for (int i = 0; i < couponGuid.size(); i++) {
                // Releases the entry's previous voucher by removing its first match from
                // couponGuid. For example, [G1, G2] where the entry moves from G2 to G3 becomes
                // [G1, G3]. If nothing matches, nothing is removed.
                if (couponGuid.get(i).equals(data.getExtras().getString("beforeVoucherGuid"))) {
                    //替换
                    couponGuid.remove(i);
                    break;
                }
            }
            //改变adapter
            couponGuid.add(data.getExtras().getString("VoucherGuid"));
            // The position from the extras selects which cart entry gets the new voucher.
            int position = data.getExtras().getInt("position");
            list_cart.get(position).setVoucherGuid(data.getExtras().getString("VoucherGuid"));
            list_cart.get(position).setVoucherMoney(data.getExtras().getString("VoucherMoney"));
            cartAdapter.notifyDataSetChanged();

            calculatedPrice();
        } else if (resultCode == 2) {  //返回商品详情的优惠券
            // Result code 2: a voucher chosen for the first direct-buy product.
            list_bug.get(0).setVoucherGuid(data.getExtras().getString("VoucherGuid"));
            list_bug.get(0).setVoucherMoney(data.getExtras().getString("VoucherMoney"));
            adapter.notifyDataSetChanged();

            //计算价格
            calculatedPrice();
        } else if (resultCode == 3) {   //跳地址页跳过来
            // Result code 3: an address was chosen on the address screen.
            existAddress = true;

            goodsReceipt = data.getExtras().getString("name");
            Longitude = data.getExtras().getString("Longitude");
            Latitude = data.getExtras().getString("Latitude");
            mobile = data.getExtras().getString("mobile");
            address = data.getExtras().getString("address");

            tvName.setText("收货人：" + goodsReceipt);
            tvPhone.setText(mobile);
            tvAddress.setText(address);

            tvName.setVisibility(View.VISIBLE);
            tvPhone.setVisibility(View.VISIBLE);
            tvAddress.setVisibility(View.VISIBLE);

            // Only the first three characters of the returned code are kept. That value is sent as
            // ProvinceCode and Postalcode; for example, "110105" gives "110".
            AddressCode = data.getExtras().getString("addresscode").substring(0, 3);

            llNoAddress.setVisibility(View.GONE);

            // Resetting the counters lets the rerun of getPostage rebuild the cart adapter when
            // its own callbacks complete.
            count = 0;
            getCoupon = 0;

            getPostage();
        } else if (resultCode == 4) {  //地址全部删除返回
            // Result code 4: every address was deleted, so submission is blocked until a new one
            // is chosen.
            existAddress = false;

            rlAddress.setVisibility(View.VISIBLE);

            llNoAddress.setVisibility(View.VISIBLE);

            tvName.setVisibility(View.GONE);
            tvPhone.setVisibility(View.GONE);
            tvAddress.setVisibility(View.GONE);

            // An empty region code is sent with the postage requests that follow.
            AddressCode = "";

            count = 0;
            getCoupon = 0;

            getPostage();
        }
    }

    @Override
    public void onBackPressed() {
        // Returns result code 1 to the caller, the same as the back button.
        setResult(1);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the destroyed activity no longer receives
        // coupon events.
        EventBus.getDefault().unregister(this);
    }

}
