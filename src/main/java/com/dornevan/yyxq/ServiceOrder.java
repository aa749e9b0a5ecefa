/*
 * Runs the confirm-order screen for one service product, where the buyer picks self-pickup at the
 * shop or on-site delivery with installation, then submits the order and moves on to payment.
 * Startup is a chain: initLayout reads shop and fee settings from the launch intent, getCoupon
 * preloads a voucher, getMyAddress loads saved addresses, and getDistributionMode lays out the
 * chosen mode and, when an address exists, hands off to getDistributionFee to price the trip by
 * straight-line distance. The fields since, isNight, distance, distribution_fee and VoucherMoney
 * feed the prices on screen, and calculatedPrice writes the payable total that the order later
 * reads back from the screen. Submission first checks that the account has a bound mobile, then
 * builds the order JSON on a worker thread and reports the server's return code through a
 * main-thread Handler. Address picks, coupon choices and appointment times come back through
 * onActivityResult, an EventBus subscriber and the time picker callback.
 */
package com.dornevan.yyxq;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.dornevan.yyxq.fragment.ChooseCouponFragment;
import com.dornevan.yyxq.model.CouponTransmitDataBean;
import com.dornevan.yyxq.model.DeliveryAddressBean;
import com.dornevan.yyxq.model.PersonalCenterBean;
import com.dornevan.yyxq.model.ShoppingCartBean;
import com.dornevan.yyxq.model.StoreHomeCouponBean;
import com.dornevan.yyxq.ui.BaseActivity;
import com.dornevan.yyxq.ui.BindingPhoneLastActivity;
import com.dornevan.yyxq.ui.PaymentActivity;
import com.dornevan.yyxq.ui.ServiceAddressActivity;
import com.dornevan.yyxq.util.AppInstalled;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.HttpConn;
import com.dornevan.yyxq.util.Null;
import com.dornevan.yyxq.util.StringUtils;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.xiaopan.android.widget.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jaaksi.pickerview.picker.BasePicker;
import org.jaaksi.pickerview.picker.TimePicker;
import org.jaaksi.pickerview.widget.PickerView;
import org.json.JSONException;
import org.json.JSONObject;

//服务单确定订单类
public class ServiceOrder extends BaseActivity implements TimePicker.OnTimeSelectListener {
    /**
     * The views below are bound by ButterKnife.bind in onCreate, so they can only be used after
     * setContentView has run; the product-row views further down are looked up by hand in
     * initLayout instead.
     */
    @BindView(R.id.title)
    TextView title;//标题
    @BindView(R.id.rl_to_door)
    RelativeLayout rl_to_door;//上门布局
    @BindView(R.id.rl_lifting)
    RelativeLayout rl_lifting;//自提布局
    @BindView(R.id.tv_to_door_price)
    TextView tvToDoorPrice;//上门费用价格
    @BindView(R.id.tv_to_door_number)
    TextView tv_to_door_number;//上门选择
    @BindView(R.id.tv_lifting_price)
    TextView tvLiftingPrice;//自提费用价格
    @BindView(R.id.tv_to_door)
    TextView tvToDoor;//上门费用
    @BindView(R.id.tv_lifting)
    TextView tvLifting;//自提费用
    @BindView(R.id.checkBox_to_door)
    CheckBox checkBoxToDoor;//上门单选框
    @BindView(R.id.checkBox_lifting)
    CheckBox checkBoxLifting;//自提单选框
    @BindView(R.id.ig_address_next)
    ImageView ig_address_next;//地址下一步
    @BindView(R.id.rl_shop_address)
    RelativeLayout rlShopAddress;//自提地址布局
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.rl_address)//收货地址布局
            RelativeLayout rlAddress;
    @BindView(R.id.tv_phone)//收货地址 电话
            TextView tvPhone;
    @BindView(R.id.tv_phone_two)//收货地址 电话
            TextView tvPhoneTwo;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_address_two)
    RelativeLayout rlAddressTwo;
    @BindView(R.id.tv_shop_address)//自提站 地址
            TextView tvShopAddress;
    @BindView(R.id.tv_shop_phone)//自提站 电话
            TextView tvShopPhone;
    @BindView(R.id.tv_distribution_mode_price)//配送方式费用
            TextView tvDistributionModePrice;
    @BindView(R.id.rl_appointment)//预约上门时间。
            RelativeLayout rl_appointment;
    @BindView(R.id.tv_appointment)//预约上门时间。
            TextView tvAppointment;
    @BindView(R.id.ig_address)
    ImageView igAddress;
    @BindView(R.id.tv_receiver)//自提地址收货人
            TextView tvReceiver;
    @BindView(R.id.tv_goods_price)//商品单价
            TextView tvGoodsPrice;
    @BindView(R.id.tv_goods_all_number)//商品数量X
            TextView tvGoodsAllNumber;
    @BindView(R.id.tv_total)//实付金额
            TextView tvTotal;
    @BindView(R.id.et_message)//买家留言
            EditText etMessage;
    @BindView(R.id.tv_coupon)//优惠券金额
            TextView tvCoupon;
    @BindView(R.id.tv_distribution_mode)//配送方式
            TextView tvDistributionMode;
    @BindView(R.id.tv_distance)//配送距离
            TextView tvDistance;
    @BindView(R.id.tv_coupon_money)//优惠券价格
            TextView tvCouponMoney;
    @BindView(R.id.ll_no_address)//无地址
            LinearLayout llNoAddress;
    @BindView(R.id.ll_no_address_two)//无地址
            LinearLayout llNoAddressTwo;
    @BindView(R.id.tv_ziti)//提示文字
            TextView tv_ziti;
    @BindView(R.id.tv_distance_fee)//配送费用
            TextView tv_distance_fee;
    @BindView(R.id.tv_install_fee)//安装费用
            TextView tv_install_fee;
    @BindView(R.id.tv_install_num)//安装数量
            TextView tv_install_num;
    @BindView(R.id.tv_service_distance)//服务单距离
            TextView tv_service_distance;
    @BindView(R.id.tv_service_fee)//服务单中总费用
            TextView tv_service_fee;
    @BindView(R.id.ll_service_detail)//详情
            LinearLayout ll_service_detail;
    /**
     * These product-row views are found with findViewById in initLayout; confirm is disabled while
     * an order request is in flight and enabled again by the result paths.
     */
    private TextView shopName, price, number, productName, spec, confirm;//shopName=店铺名称;price=价格;number=数量;productName=商品名称;spec=商品规格名称;confirm=确认
    private ImageView ig_icon;//商品的图片
    /**
     * Holds the launching intent, whose extras initLayout reads; the confirm flow reassigns it
     * when it opens the phone-binding screen.
     */
    private Intent intent;//意图
    /**
     * Coordinates of the chosen delivery address, kept as strings; an on-site order sends them
     * joined by a comma as AddressCoordinate.
     */
    private String mLongitude, mLatitude;//收货地址经度、纬度
    /**
     * These shop settings are copied from launch extras as strings and parsed only when used;
     * where a fallback is coded, a null range, unit or free distance counts as "0".
     * distribution_fee holds the computed delivery fee as a string, "0" when free or in pickup
     * mode.
     */
    private String Longitude, Latitude, distribution_fee, DistributionUnit, DistributionRange, NightDistributionUnit;//店铺经度、纬度、配送费用、配送单价、配送范围、夜间配送单价
    /**
     * Expected as "start,end" in whole hours; onTimeSelect splits it to decide between the day and
     * night rates.
     */
    private String DayTimeInterval;//白天时间间隔
    /**
     * Per-item installation charges; isNight picks which of the two is multiplied by the buy
     * number.
     */
    private double PretendServiceCharge, NightPretendServiceCharge;//安装费用、夜间安装费用
    private String RangeFree;//配送范围内免运费距离
    /**
     * Set once in initLayout as the day charge times the buy number, and sent unchanged in on-site
     * orders.
     */
    private double ServiceFeeTotal;//总服务费
    private String mobile;//收货手机
    private Dialog pBar;//等待加载
    /**
     * Straight-line distance in metres from the shop to the delivery point; stays 0 until
     * getDistributionFee runs.
     */
    private double distance;//配送距离
    private String OrderNumber;//订单号
    /**
     * Mobile number returned by the account lookup; a pickup order sends it as the contact number.
     */
    private String MyMobile;//客户手机号码
    private String VoucherGuid;//优惠券ID
    /**
     * Face value kept as a string; the literal "0" means no voucher and makes toConfirm send an
     * empty VoucherGuid. calculatedPrice parses it, so it must not be null by then, and getCoupon
     * sets it on both success and failure before it calls getMyAddress.
     */
    private String VoucherMoney;//优惠券面值
    private String goodsReceipt;//收货人
    private String address;//收货地址
    /**
     * Goods subtotal, plus the installation charges in on-site mode; the delivery fee and the
     * voucher are applied on top of it by getDistributionFee and calculatedPrice.
     */
    double goodsAllPrice;//商品总金额
    private HttpConn conn = new HttpConn();
    /**
     * Products passed in under "productModel"; only the element at index 0 is read anywhere here,
     * so the list must hold at least one item.
     */
    private ArrayList<ShoppingCartBean.ShoppingCart> list_bug = new ArrayList<>();
    /**
     * True once a delivery address is known, either from the saved list or from a pick; the
     * confirm button refuses on-site orders while it is false, and an out-of-range address sets it
     * back to false.
     */
    private boolean existAddress = false;//是否有存在的地址
    /**
     * True for self-pickup at the shop, false for on-site delivery with installation; the layout
     * and pricing code branch on it.
     */
    private boolean since = false;//是否自提
    /**
     * Saved addresses from the server; entry 0 is taken as the default, and its coordinates are
     * overwritten when the user picks another address so that getDistributionMode measures from
     * the picked point.
     */
    private List<DeliveryAddressBean.AddressList> list_address = new ArrayList<DeliveryAddressBean.AddressList>();
    /**
     * StringToDate sets this to the server time; the picker's formatter compares each date column
     * value against its day of month.
     */
    private Calendar calendar;
    /**
     * Voucher ids handed to the coupon chooser; getCoupon adds the preselected voucher's id.
     */
    private ArrayList<String> couponGuid = new ArrayList<>();
    /**
     * Index of the chosen voucher, passed back to the chooser as voucherCheck.
     */
    private int voucherCheck = 0;
    //时间选择器
    private TimePickerView pvCustomTime;
    /**
     * onTimeSelect sets this when the appointment hour falls outside DayTimeInterval; it switches
     * both the installation charge and the per-km unit to their night values.
     */
    private Boolean isNight = false;
    /**
     * 起始日期的毫秒值
     */
    private long currentTime;
    /**
     * 设置时间选择器必须要继承BasePicker,这里使用的是默认的TimePicker
     */
    TimePicker timePicker;
    /**
     * Created together with the activity on the main thread, so its messages run there;
     * toConfirm's worker thread posts the order result here with what 1 and the server's return
     * code as obj.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // The dialog and the button are reset before any branch, so each outcome leaves
                // the screen usable again.
                pBar.dismiss();
                confirm.setEnabled(true);
                // Codes 206, 209 and 210 are specific rejections (out of stock, storefront
                // offline, voucher used or expired), and 201 is success; any other value,
                // including the empty string sent after an exception, falls through to the generic
                // order-failed toast.
                if ("206".equals(msg.obj)) {
                    hideLoadDialog();
                    Toast.makeText(getApplicationContext(), "库存不足", Toast.LENGTH_SHORT).show();
                } else if ("209".equals(msg.obj)) {
                    hideLoadDialog();
                    Toast.makeText(getApplicationContext(), "云库已下线，停止购买", Toast.LENGTH_SHORT).show();
                } else if ("210".equals(msg.obj)) {
                    hideLoadDialog();
                    Toast.makeText(getApplicationContext(), "优惠券已使用或已过期", Toast.LENGTH_SHORT).show();
                } else {
                    if (msg.obj.equals("201")) {
                        Intent intent = new Intent(ServiceOrder.this, PaymentActivity.class);
                        intent.putExtra("OrderNumber", OrderNumber);
                        // The amount to pay is read back from the displayed total with the
                        // currency sign stripped, so it matches what the user saw.
                        intent.putExtra("payNumber", StringUtils.fomartPrice(Double.parseDouble(tvTotal.getText().toString().replace("￥", ""))));
                        startActivity(intent);
                    } else {
                        Toast.makeText(getApplicationContext(), "下单失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK is initialised here, before the LatLng and DistanceUtil calls that come
        // later in the loading chain.
        SDKInitializer.initialize(getApplicationContext());
        //键盘弹出时平移布局
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_service_order);
        ButterKnife.bind(this);
        intent = getIntent();
        //初始化布局
        initLayout();
    }

    /**
     * Receives the coupon choice on the main thread. Tag 3 applies the chosen voucher; tag 6
     * records the event's values but shows and prices a zero discount. The total is rebuilt as
     * price times quantity plus the number left in the delivery-mode price text once "+" and "￥"
     * are removed, so that text must otherwise be numeric. Example: price 100, quantity 2, text
     * "+30" and voucher "10" give 200 + 30 - 10 = 220.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CouponTransmitDataBean event) {
        if (event.getTag() == 3) {
            VoucherMoney = event.getVoucherMoney();
            VoucherGuid = event.getVoucherGuid();
            voucherCheck = event.getChoosePosition();
            tvCouponMoney.setText("优惠" + StringUtils.fomartPrice(Double.parseDouble(VoucherMoney)) + "元");
            tvCoupon.setText(StringUtils.ObtainCase(Double.parseDouble(VoucherMoney)));
            double v = list_bug.get(0).getShopPrice() * list_bug.get(0).getBuyNumber() + Double.parseDouble(tvDistributionModePrice.getText().toString().replace("+", "").replace("￥", "")) - Double.parseDouble(VoucherMoney);
            tvTotal.setText(StringUtils.ObtainCase(v));
        } else if (event.getTag() == 6) {
            VoucherMoney = event.getVoucherMoney();
            VoucherGuid = event.getVoucherGuid();
            voucherCheck = event.getChoosePosition();
            tvCouponMoney.setText("优惠0元");
            tvCoupon.setText(StringUtils.ObtainCase(0.0));
            double v = list_bug.get(0).getShopPrice() * list_bug.get(0).getBuyNumber() + Double.parseDouble(tvDistributionModePrice.getText().toString().replace("+", "").replace("￥", ""));
            tvTotal.setText(StringUtils.ObtainCase(v));
        }
    }

    /**
     * Loads saved addresses, sending the shop's coordinates and delivery range as query
     * parameters, then hands off to getDistributionMode; on failure it only closes the loading
     * dialog, so the address area keeps its initial layout.
     */
    public void getMyAddress() {
        pBar.show();
        //请求网络
        String urlMyAddress = "http://api.mall.example//api/address/"
                + PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", "")+ "?shopLon=" + Longitude + "&shopLat=" + Latitude + "&shopRange=" + DistributionRange;
        HttpClient.get(getApplicationContext(), urlMyAddress, new CallBack<DeliveryAddressBean>() {
            @Override
            public void onSuccess(DeliveryAddressBean result) {
                // Replaces the list wholesale; getDistributionMode then reads entry 0 as the
                // default address.
                list_address = result.getAddressList();
                pBar.dismiss();
                //获取其他信息
                getDistributionMode();
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                pBar.dismiss();
            }
        });
    }

    /**
     * Reads the launch extras into fields, fills the product and fee rows, starts the
     * coupon-then-address loading chain and wires up the confirm button.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initLayout() {
        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            // The guard is needed because EventBus throws if a subscriber registers twice;
            // onDestroy unregisters.
            EventBus.getDefault().register(this);
        }
        // Each later read of this list uses index 0 only.
        list_bug = getIntent().<ShoppingCartBean.ShoppingCart>getParcelableArrayListExtra("productModel");
        //店铺经纬度
        Longitude = intent.getStringExtra("Longitude");
        Latitude = intent.getStringExtra("Latitude");
        //配送单价
        DistributionUnit = intent.getStringExtra("DistributionUnit");
        //配送范围
        DistributionRange = intent.getStringExtra("DistributionRange");
        //夜间配送单价
        NightDistributionUnit = intent.getStringExtra("NightDistributionUnit");
        //白天时间间隔
        DayTimeInterval = intent.getStringExtra("DayTimeInterval");
        //安装费用
        PretendServiceCharge = intent.getDoubleExtra("PretendServiceCharge", 0.0);
        //夜间安装费用
        NightPretendServiceCharge = intent.getDoubleExtra("NightPretendServiceCharge", 0.0);
        // Distance in kilometres within which delivery is free, compared against the measured
        // distance in getDistributionFee and resetDistributionFee.
        RangeFree = intent.getStringExtra("RangeFree");
        //标题
        title.setText("确认订单");
        //等待加载
        pBar = new Dialog(this, R.style.dialog);
        pBar.setContentView(R.layout.progress);
        //店铺名称
        shopName = (TextView) findViewById(R.id.shopName);
        ig_icon = (ImageView) findViewById(R.id.ig_icon);
        price = (TextView) findViewById(R.id.price);
        number = (TextView) findViewById(R.id.number);
        productName = (TextView) findViewById(R.id.productName);
        spec = (TextView) findViewById(R.id.spec);
        confirm = (TextView) findViewById(R.id.confirm);
        //设置店铺名称
        shopName.setText(list_bug.get(0).getShopName());
        //自提站 地址
        tvShopAddress.setText("店铺地址：" + intent.getStringExtra("shopAddress"));
        //设置商品单价
        price.setText(StringUtils.ObtainCase(list_bug.get(0).getShopPrice()));
        //设置商品数量
        number.setText("x" + list_bug.get(0).getBuyNumber());
        //设置商品名称
        productName.setText(list_bug.get(0).getName());
        //设置商品规格名称
        spec.setText(list_bug.get(0).getSpecificationName());
        tvGoodsAllNumber.setText("x" + list_bug.get(0).getBuyNumber());

        //自提站电话
        tvShopPhone.setText("电话：" + intent.getStringExtra("Phone"));

        //配送费用单价
        tv_distance_fee.setText((isNight ? NightDistributionUnit : DistributionUnit) + "元/公里");

        tv_install_num.setText("x" + list_bug.get(0).getBuyNumber());//安装数量
        tv_install_fee.setText(StringUtils.ObtainCase(PretendServiceCharge));//安装费用
        // Uses the day charge because isNight is still false at this point; choosing a night time
        // later does not update this value.
        ServiceFeeTotal = PretendServiceCharge * list_bug.get(0).getBuyNumber();//安装费用
        // The passed distance is shown as given; getDistributionFee overwrites it, with 0.00km,
        // only when the address is out of range.
        String Distance = intent.getStringExtra("Distance");
        tvDistance.setText(Distance + "km");
        // The door option's price row shows the day installation total, while the pickup row and
        // the door selector text start out blank.
        tvToDoorPrice.setText(StringUtils.ObtainCase(PretendServiceCharge * list_bug.get(0).getBuyNumber()));
        tv_to_door_number.setText("");
        tvLiftingPrice.setText("");
        // Starts the loading chain getCoupon, then getMyAddress, then getDistributionMode; the
        // pricing steps need VoucherMoney, which getCoupon sets on both outcomes.
        getCoupon();//获得优惠券
        //显示商品图片
        Glide.with(getApplicationContext()).load(list_bug.get(0).getOriginalImge()).placeholder(R.drawable.pic1).error(R.drawable.pic1).into(ig_icon);
        //未弹出软键面板
        scrollView.scrollTo(0, 20);
        // Focus is parked on the address icon so the message field does not take focus when the
        // screen opens.
        igAddress.setFocusable(true);
        igAddress.setFocusableInTouchMode(true);
        igAddress.requestFocus();
        //确认
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On-site orders need an address and a chosen time, and the time check compares
                // against the placeholder text that onTimeSelect replaces. Pickup orders skip both
                // checks.
                if ((!existAddress && !since)) {
                    Toast.makeText(getApplicationContext(), "请添加收货地址", Toast.LENGTH_SHORT).show();
                    return;
                } else if ("请选择预约时间".equals(tvAppointment.getText().toString()) && !since) {
                    Toast.makeText(getApplicationContext(), "请选择预约时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Blocks double submission until the account lookup fails, the user is sent to
                // bind a phone, or the order result reaches the handler.
                confirm.setEnabled(false);
                pBar.show();

                //先判断是否填绑定手机
                final String urlOwn = "http://api.c.mall.example/api/Account/GetMemberModel";
                HashMap<String, String> map = new HashMap<>();
                map.put("MemLoginID", PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", ""));
                HashMap<String, String> map_new = new HashMap<>();
                // The member id is wrapped as JSON, passed through StringUtils.encode and sent as
                // the single "data" form field.
                map_new.put("data", StringUtils.encode((new Gson().toJson(map))));
                HttpClient.post(getApplicationContext(), urlOwn, map_new, new CallBack<PersonalCenterBean>() {
                    @Override
                    public void onSuccess(PersonalCenterBean Bean) {
                        MyMobile = Bean.getData().getMobile();
                        // An order needs a bound mobile; without one the user is sent to the
                        // binding screen and has to tap confirm again afterwards.
                        if (Null.isBlank(MyMobile)){
                            pBar.dismiss();
                            confirm.setEnabled(true);
                            //跳转手机绑定
                            intent = new Intent(getApplicationContext(), BindingPhoneLastActivity.class);
                            startActivity(intent);
                        }else {
                            // A new order number is made for each attempt; it is sent as both
                            // OrderNumber and TradeID and then passed on to payment.
                            OrderNumber = StringUtils.getOrderNumber();
                            toConfirm();//确认下单
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        pBar.dismiss();
                        confirm.setEnabled(true);
                    }
                });
            }
        });

    }

    /**
     * Lays out the address area for the current mode, recomputes goodsAllPrice, and adopts the
     * first saved address when none has been chosen yet. With a saved address it continues to
     * getDistributionFee; otherwise it shows a hint and computes the total directly. On-site
     * example: price 50, quantity 2 and day charge 20 give goodsAllPrice 50*2 + 20*2 = 140.
     */
    private void getDistributionMode() {
        if (since) {
            double v = list_bug.get(0).getShopPrice() * list_bug.get(0).getBuyNumber();
            goodsAllPrice = v;
            // No saved address and none picked: the pickup layout still shows the shop block,
            // along with the no-address prompt.
            if ((list_address.size() == 0) && !existAddress) {
                rlAddress.setVisibility(View.VISIBLE);
                rlShopAddress.setVisibility(View.VISIBLE);
                rlAddressTwo.setVisibility(View.GONE);
                llNoAddress.setVisibility(View.VISIBLE);
            } else {
                rlAddress.setVisibility(View.VISIBLE);
                llNoAddress.setVisibility(View.GONE);
                rlShopAddress.setVisibility(View.VISIBLE);
                rlAddressTwo.setVisibility(View.GONE);

                // Fills from the list only when nothing has been chosen, so a picked address
                // survives a switch of mode.
                if (!existAddress) {
                    goodsReceipt = list_address.get(0).getNAME();
                    mLongitude = list_address.get(0).getLongitude();
                    mLatitude = list_address.get(0).getLatitude();
                    mobile = list_address.get(0).getMobile();
                    address = list_address.get(0).getArea();
                    existAddress = true;
                }
                tvReceiver.setText("自提站：" + list_bug.get(0).getShopName());
                tvPhone.setText(intent.getStringExtra("Phone"));
            }
        } else {
            // The on-site subtotal adds installation for each item at the current day or night
            // rate.
            double v = list_bug.get(0).getShopPrice() * list_bug.get(0).getBuyNumber() + (isNight ? NightPretendServiceCharge : PretendServiceCharge) * list_bug.get(0).getBuyNumber();
            goodsAllPrice = v;
            if ((list_address.size() == 0) && !existAddress) {
                rlAddress.setVisibility(View.GONE);
                rlShopAddress.setVisibility(View.GONE);
                rlAddressTwo.setVisibility(View.VISIBLE);
                llNoAddressTwo.setVisibility(View.VISIBLE);
            } else {
                rlAddress.setVisibility(View.GONE);
                rlShopAddress.setVisibility(View.GONE);
                llNoAddress.setVisibility(View.GONE);
                rlAddressTwo.setVisibility(View.VISIBLE);
                llNoAddressTwo.setVisibility(View.GONE);

                if (!existAddress) {
                    goodsReceipt = list_address.get(0).getNAME();
                    mLongitude = list_address.get(0).getLongitude();
                    mLatitude = list_address.get(0).getLatitude();
                    mobile = list_address.get(0).getMobile();
                    address = list_address.get(0).getArea();
                    existAddress = true;
                }
                tvName.setText("收货人：" + goodsReceipt);
                tvPhoneTwo.setText(mobile);
                tvAddress.setText(address);
            }
        }
        // The distance here is measured from entry 0, and onActivityResult copies a picked
        // address's coordinates into that entry so the two stay in step. Missing coordinates are
        // parsed as 0.
        if (list_address != null && list_address.size() > 0) {
            LatLng mLatLng = new LatLng(
                    Double.parseDouble(list_address.get(0).getLatitude() == null ? "0" : list_address.get(0).getLatitude()),
                    Double.parseDouble(list_address.get(0).getLongitude() == null ? "0" : list_address.get(0).getLongitude())
            );
            getDistributionFee(mLatLng);
        } else {
            // Without a saved address the on-site price shows installation only, because no
            // distance can be measured yet.
            if (!since) {
                tv_ziti.setVisibility(View.VISIBLE);
                tv_ziti.setText("添加地址后重新计算运费");
                tvDistributionModePrice.setText(StringUtils.ObtainCase((isNight ? NightPretendServiceCharge : PretendServiceCharge) * list_bug.get(0).getBuyNumber()));
            } else {
                tv_ziti.setVisibility(View.VISIBLE);
                tv_ziti.setText("站点自提不包含安装服务");
                tvReceiver.setText("自提站：" + list_bug.get(0).getShopName());
                tvPhone.setText(intent.getStringExtra("Phone"));

                rlShopAddress.setVisibility(View.VISIBLE);
                tvReceiver.setVisibility(View.VISIBLE);
                tvPhone.setVisibility(View.VISIBLE);
                rlAddress.setVisibility(View.VISIBLE);
                llNoAddress.setVisibility(View.GONE);
                tvDistributionModePrice.setText(StringUtils.ObtainCase(0.0));
            }
            // No distance means no delivery fee, so the total is just the subtotal minus the
            // voucher.
            tvGoodsPrice.setText(StringUtils.ObtainCase(list_bug.get(0).getShopPrice()));
            String v = StringUtils.fomartPrice(goodsAllPrice);
            calculatedPrice(v);
        }
    }

    //获取配送费用
    private void getDistributionFee(LatLng Mylatlng) {
        // Measures the straight-line distance from the shop (Latitude and Longitude extras, which
        // must parse as numbers) to the address point, prices delivery in on-site mode and
        // refreshes the total.
        LatLng point = new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude));
        distance = (DistanceUtil.getDistance(point, Mylatlng));
        if (!since) {
            tv_ziti.setVisibility(View.GONE);
            igAddress.setVisibility(View.VISIBLE);
            // Out of range when the distance in metres divided by 1000 exceeds DistributionRange
            // in km, where a missing range counts as 0. The address is then dropped, existAddress
            // is reset and the fee is zeroed, so confirm will ask for a new address.
            if ((distance / 1000) > (Double.parseDouble(DistributionRange == null ? "0" : DistributionRange))) {
                tvDistance.setText("0.00km");
                igAddress.setVisibility(View.GONE);
                //超出配送范围
                tv_ziti.setVisibility(View.VISIBLE);
                tv_ziti.setText("添加地址后重新计算运费");
                rlAddress.setVisibility(View.GONE);
                rlAddressTwo.setVisibility(View.VISIBLE);
                llNoAddressTwo.setVisibility(View.VISIBLE);
                tvAddress.setVisibility(View.GONE);
                tvName.setVisibility(View.GONE);
                tvPhoneTwo.setVisibility(View.GONE);
                distribution_fee = "0";
                existAddress = false;
            } else {
                // Inside the free radius the fee is 0; beyond it the whole distance is charged,
                // not only the part past the radius.
                if ((distance / 1000) > (Double.parseDouble(RangeFree == null ? "0" : RangeFree))) {
                    //计算配送费用
                    distribution_fee = (Double.parseDouble(new DecimalFormat("0.00").format(distance / 1000)) * Double.parseDouble((isNight ? NightDistributionUnit : DistributionUnit) == null ? "0" : (isNight ? NightDistributionUnit : DistributionUnit)))+"";
                } else {
                    distribution_fee = "0";
                }
            }
            // Both service rows are written even when the address was out of range, with the fee
            // then at 0.
            tv_service_distance.setText(new DecimalFormat("0.00").format(distance / 1000) + "km");//服务单中距离
            tv_service_fee.setText(StringUtils.ObtainCase((isNight ? NightPretendServiceCharge : PretendServiceCharge) * list_bug.get(0).getBuyNumber() + Double.parseDouble(distribution_fee == null ? "0" : distribution_fee)));//服务单中总费用
            // onMessageEvent strips this "+" prefix again when it recomputes the total.
            tvDistributionModePrice.setText("+" + StringUtils.ObtainCase((isNight ? NightPretendServiceCharge : PretendServiceCharge) * list_bug.get(0).getBuyNumber() + Double.parseDouble(distribution_fee == null ? "0" : distribution_fee)));//配送方式费用
        } else {
            tv_ziti.setVisibility(View.VISIBLE);
            tv_ziti.setText("站点自提不包含安装服务");
        }
        tvGoodsPrice.setText(StringUtils.ObtainCase(list_bug.get(0).getShopPrice()));
        // Total = subtotal + delivery fee - voucher; in pickup mode the fee field is "0" or still
        // null, and both count as 0.
        String v = StringUtils.fomartPrice(goodsAllPrice + Double.parseDouble(distribution_fee == null ? "0" : distribution_fee));
        calculatedPrice(v);
    }

    //获得优惠券
    private void getCoupon() {
        //请求网络
        String URL = "http://api.mall.example//api/voucher/GetUseVoucherList/?pageIndex=1&pageCount=10&ShopMemLoginID=&MemLoginID="
                + PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", "")
                + "&ConditionsMoney=" + list_bug.get(0).getBuyPrice() + "&productGuids='" + list_bug.get(0).getProductGuid() + "'";
        // Requests the first page of up to ten usable vouchers for this buyer, buy price and
        // product id; both success and failure continue to getMyAddress.
        HttpClient.get(getApplicationContext(), URL, new CallBack<StoreHomeCouponBean>() {
            @Override
            public void onSuccess(StoreHomeCouponBean bean) {
                // The first returned voucher is preselected, and its id is recorded for the
                // chooser.
                if (bean.getData().size() != 0) {
                    VoucherMoney = bean.getData().get(0).getParValue();
                    VoucherGuid = bean.getData().get(0).getGuid();
                    couponGuid.add(VoucherGuid);
                    tvCouponMoney.setText("优惠" + StringUtils.fomartPrice(Double.parseDouble(VoucherMoney)) + "元");
                    tvCoupon.setText(StringUtils.ObtainCase(Double.parseDouble(VoucherMoney)));
                } else {
                    // Zero means no voucher; calculatedPrice and toConfirm both need this value to
                    // be a parseable number.
                    VoucherMoney = "0";
                    tvCouponMoney.setText("暂无优惠券");
                    tvCoupon.setText(StringUtils.ObtainCase(Double.parseDouble(VoucherMoney)));
                }
                getMyAddress();
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                VoucherMoney = "0";
                getMyAddress();
            }
        });
    }

    //商品最终价格
    private void calculatedPrice(String v) {
        // Subtracts the voucher from the already formatted amount string. Example: v "140.00" and
        // VoucherMoney "10" give 130.0, which is displayed through ObtainCase.
        double goodsTotalPrice = (Double.parseDouble(v) - Double.parseDouble(VoucherMoney));
        tvTotal.setText(StringUtils.ObtainCase(goodsTotalPrice));
    }

    /*** 提交订单的方法 */
    protected void toConfirm() {
        // Posting runs on a plain worker thread, and the outcome goes back through handler with
        // what 1: either the server's return code, or an empty string after any exception.
        new Thread() {
            public void run() {
                //订单参数对象，下单时传给服务器，其中商品信息转为json传给服务器
                JSONObject Param = new JSONObject();
                try {
                    Param.put("ClientToSellerMsg", etMessage.getText().toString()); //留言内容
                    Param.put("DispatchPrice", "0.00");//基础运费
                    Param.put("MemLoginID", PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", ""));
                    Param.put("OrderNumber", OrderNumber);//订单编号
                    Param.put("TradeID", OrderNumber);//订单编号
                    Param.put("PostType", "2");
                    Param.put("Postalcode", "");//邮编
                    // Product price and order price are both sent as the item's buy price; the
                    // payable amount goes separately as ShouldPayPrice.
                    Param.put("ProductPrice", list_bug.get(0).getBuyPrice());
                    Param.put("OrderPrice", list_bug.get(0).getBuyPrice());
                    Param.put("OrderType", getIntent().getStringExtra("Type"));
                    Param.put("SubstationID", list_bug.get(0).getSubstationID());//子站id
                    Param.put("ProductList", new Gson().toJson(list_bug));//商品json
                    Param.put("FeeType", 2);//服务费支付方式
                    Param.put("ordersource", "3");//订单来源
                    // The comparison is against the string "0", so any other value sends the
                    // voucher's id and face value.
                    if ("0".equals(VoucherMoney)) {
                        Param.put("VoucherMoney", "0");
                        Param.put("VoucherGuid", "");
                    } else {
                        Param.put("VoucherMoney", VoucherMoney);
                        Param.put("VoucherGuid", VoucherGuid);
                    }
                    Param.put("Tel", "");//固定电话
                    Param.put("IsBuyNow", 1);//0=购物车商品；1=立即购买
                    // Pickup orders send fixed placeholder values for arrival time, fees,
                    // distances and coordinates, and use the account mobile with the shop name as
                    // the contact.
                    if (since) {
                        Param.put("ArriveTime", "1900-12-11 11:11");//上门时间
                        Param.put("DistributionModel", 1);//配送方式 1=自提,2=上门安装
                        Param.put("DistributionFee", 0.0);//配送费
                        Param.put("ServiceFee", 0.0);//单次服务单费用
                        Param.put("DistributionUnit", 0);//配送单价
                        Param.put("DistributionRange", 0);//配送范围（公里）
                        Param.put("RangeFree", 0);//配送范围内免运费距离
                        Param.put("ActualDistance", 0);//实际配送距离
                        Param.put("Mobile", MyMobile);
                        Param.put("Address", "");
                        Param.put("Name", list_bug.get(0).getShopName());
                        Param.put("AddressCoordinate", "0,0");
                        Param.put("ServiceFeeTotal", "0");
                    } else {
                        // On-site orders send the address contact and the fee inputs used on
                        // screen, with the night rates when isNight is set.
                        Param.put("Mobile", mobile);
                        Param.put("Address", address);
                        Param.put("Name", goodsReceipt);
                        Param.put("ArriveTime", tvAppointment.getText().toString());//上门时间
                        Param.put("DistributionModel", 2);//配送方式 1=自提,2=上门安装
                        // distribution_fee must not be null here; on-site orders need a chosen
                        // time, and onTimeSelect always sets this field through
                        // resetDistributionFee.
                        Param.put("DistributionFee", StringUtils.fomartPrice(Double.parseDouble(distribution_fee)));//配送费
                        Param.put("ServiceFee", StringUtils.fomartPrice((isNight ? NightPretendServiceCharge : PretendServiceCharge)));//单次服务单费用
                        Param.put("DistributionUnit", (isNight ? NightDistributionUnit : DistributionUnit));//配送单价
                        Param.put("DistributionRange", DistributionRange);//配送范围（公里）
                        Param.put("RangeFree", RangeFree);//配送范围内免运费距离
                        Param.put("ActualDistance", new DecimalFormat("0.00").format(distance / 1000));//实际配送距离
                        Param.put("AddressCoordinate", mLongitude + "," + mLatitude);
                        Param.put("ServiceFeeTotal", ServiceFeeTotal);
                    }
                    // The payable amount is taken from the displayed total, so the screen and the
                    // order agree.
                    Param.put("ShouldPayPrice", StringUtils.fomartPrice(Double.parseDouble(tvTotal.getText().toString().replace("￥", ""))));

                    // The single order object is wrapped in a JSON array inside the Data form
                    // field.
                    StringBuffer result = conn.postArray("/api/ordernew/", "Data=[" + Param.toString() + "]");
                    Message msg = Message.obtain();
                    // Only the "return" field is passed on; the handler maps it to a toast or to
                    // the payment screen.
                    msg.obj = new JSONObject(result.toString()).getString("return");
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = Message.obtain();
                    msg.obj = "";
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            }

            ;
        }.start();
    }

    /**
     * 字符串转换为时间，并同步设置calendar
     * @param dateStr 需要转换的字符串，格式 yyyy/MM/dd HH:mm:ss
     * @return 解析失败时返回null
     */
    private Date StringToDate(String dateStr) {
        Date date = null;
        // calendar is first reset to now, so if parsing fails it keeps the device time and the
        // method returns null.
        calendar = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        try {
            date = formatter.parse(dateStr);
            calendar.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Builds the appointment picker from the server time, which must be in yyyy/MM/dd HH:mm:ss
     * form because the parsed date is used directly. The earliest slot moves ahead: minutes up to
     * 30 add 15 (10:20 becomes 10:35), minutes 31 to 45 go to the next hour (10:40 becomes 11:00),
     * and minutes above 45 go to quarter past the next hour (10:50 becomes 11:15); seconds are
     * kept. The latest slot adds 47 minus the hour in hours, so 10:20 becomes 23:20 on the
     * following day.
     */
    private void initCustomTimePicker1(String time) {
        Date date = StringToDate(time);
        // Kept so that onTimeSelect can reject earlier picks.
        currentTime = date.getTime();
        int nowHour = date.getHours();//获取当前的小时数
        int nowMinute = date.getMinutes();//获取当前的分钟数
        long now = 0;
        if (nowMinute > 30) {
            if (nowMinute > 45) {
                now = currentTime + (60 - nowMinute + 15) * 60 * 1000;
            } else {
                now = currentTime + (60 - nowMinute) * 60 * 1000;
            }
        } else {
            now = currentTime + 15 * 60 * 1000;
        }
        long end = currentTime + (47 - nowHour) * 60 * 60 * 1000;
        // The picker's listener is this activity, so picks arrive in onTimeSelect; minute slots
        // are 15 apart.
        timePicker = new TimePicker.Builder(ServiceOrder.this, 28, this)
                .setRangDate(now, end)
                .setTimeMinuteOffset(15) //分钟间隔
                .setInterceptor(new BasePicker.Interceptor() {
                    @Override
                    public void intercept(PickerView view) {
                        view.setVisibleItemCount(3);//设置显示3个item
                        int tag = (int) view.getTag();
                        if (tag == 1 || tag == 2 || tag == 4) { //这些列循环滚动
                            view.setIsCirculation(true);
                        }
                    }
                })
                .setFormatter(new TimePicker.DefaultFormatter() {

                    @Override
                    public CharSequence format(TimePicker timePicker, int type, int position, int num) {
                        if (type == 4) {//日期列：判断日期和今天的相差天数
                            // Day difference from the server date: 0 shows "today", 1 shows
                            // "tomorrow", and a negative difference with value 1 covers a change
                            // of month. For example, a server date of the 31st and a column value
                            // of 1 give -30, which still shows "tomorrow".
                            int day = num - calendar.get(Calendar.DAY_OF_MONTH);//calendar在StringToDate中初始化
                            if (day == 0) {
                                return "今天";
                            } else if (day == 1 || (day < 0 && num == 1)) {
                                return "明天";
                            }
                        } else if (type == 16 && position == 0 && num == 0) {
                            return "00";//分钟0显示为2位数
                        }
                        return super.format(timePicker, type, position, num);
                    }
                }).create();
        timePicker.setPadding(0, 120, 0, 120);
    }

    @Override
    public void onBackPressed() {
        // Result 1 is returned to the caller before finishing, the same as the back button in
        // onClick.
        setResult(1);
        finish();
        super.onBackPressed();
    }

    //点击事件
    @OnClick({R.id.back, R.id.rl_to_door, R.id.rl_lifting, R.id.tv_appointment, R.id.rl_coupon, R.id.rl_shop_address, R.id.rl_address_two, R.id.ll_service_fee, 2131230808})
    public void onClick(View view) {
        // Dispatches the bound taps. The two mode rows and onActivityResult's result 2 share the
        // same view switching, and each mode switch ends by running getDistributionMode again.
        switch (view.getId()) {
            case R.id.back:
                //返回到上个页面
                setResult(1);
                finish();
                break;
            // Switches to on-site mode: shows the appointment row and the delivery address block,
            // marks the door option as selected and greys out the pickup option.
            case R.id.rl_to_door: //上门
                rl_appointment.setVisibility(View.VISIBLE);
                tvReceiver.setVisibility(View.GONE);
                tvPhone.setVisibility(View.GONE);
                rlAddress.setVisibility(View.GONE);
                rlAddressTwo.setVisibility(View.VISIBLE);
                rlShopAddress.setVisibility(View.GONE);
                tv_ziti.setVisibility(View.INVISIBLE);
                tv_service_fee.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_next, 0);
                tvToDoor.setTextColor(getResources().getColor(R.color.usual));
                Drawable drawable2 = getResources().getDrawable(R.drawable.checked_red);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),
                        drawable2.getMinimumHeight());
                tv_to_door_number.setCompoundDrawables(null, null, drawable2, null);
                checkBoxToDoor.setChecked(true);
                tvToDoorPrice.setTextColor(0xffdc0000);
                tv_to_door_number.setTextColor(0xffdc0000);

                tvLifting.setTextColor(getResources().getColor(R.color.gray));
                Drawable drawable3 = getResources().getDrawable(R.drawable.checkno_red);
                drawable3.setBounds(0, 0, drawable3.getMinimumWidth(),
                        drawable3.getMinimumHeight());
                tvLiftingPrice.setCompoundDrawables(null, null, drawable3, null);
                checkBoxLifting.setChecked(false);
                tvLiftingPrice.setTextColor(0xffcccccc);
                // Both fee rows are first shown from the current delivery fee, and
                // getDistributionMode recomputes them when a saved address exists. This row has no
                // "+" prefix here, which the total parser in onMessageEvent accepts.
                tv_service_fee.setText(StringUtils.ObtainCase((isNight ? NightPretendServiceCharge : PretendServiceCharge) * list_bug.get(0).getBuyNumber() + Double.parseDouble(distribution_fee == null ? "0" : distribution_fee)));
                tvDistributionModePrice.setText(StringUtils.ObtainCase((isNight ? NightPretendServiceCharge : PretendServiceCharge) * list_bug.get(0).getBuyNumber() + Double.parseDouble(distribution_fee == null ? "0" : distribution_fee)));
                // Must be cleared before getDistributionMode, which branches on it.
                since = false;
                getDistributionMode();
                break;
            case R.id.rl_coupon:
                // The chooser receives the same voucher query as getCoupon, the recorded ids, the
                // position string "3" and the current selection index.
                String URL = "http://api.mall.example//api/voucher/GetUseVoucherList/?pageIndex=1&pageCount=10&ShopMemLoginID=&MemLoginID="
                        + PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", "")
                        + "&ConditionsMoney=" + list_bug.get(0).getBuyPrice() + "&productGuids='" + list_bug.get(0).getProductGuid() + "'";
                ChooseCouponFragment Coupon = new ChooseCouponFragment();
                Coupon.show(getFragmentManager(), "");
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("couponGuid", couponGuid);
                bundle.putString("params", URL);
                bundle.putString("bugPosition", "3");
                bundle.putInt("voucherCheck", voucherCheck);
                Coupon.setArguments(bundle);
                break;
            // Pickup mode: no appointment, a zero delivery fee and zero service rows; the service
            // detail panel is collapsed and its arrow removed.
            case R.id.rl_lifting: //自提
                rl_appointment.setVisibility(View.GONE);
                tvReceiver.setVisibility(View.VISIBLE);
                tvPhone.setVisibility(View.VISIBLE);
                rlAddress.setVisibility(View.VISIBLE);
                rlAddressTwo.setVisibility(View.GONE);
                rlShopAddress.setVisibility(View.VISIBLE);
                distribution_fee = "0";
                tv_ziti.setVisibility(View.VISIBLE);
                tv_service_fee.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                ll_service_detail.setVisibility(View.GONE);
                // Set before getDistributionMode so that it lays out the pickup branch.
                since = true;
                tvDistributionModePrice.setText("+" + StringUtils.ObtainCase(0.0));
                tv_service_fee.setText("+" + StringUtils.ObtainCase(0.0));
                tvLifting.setTextColor(getResources().getColor(R.color.usual));
                Drawable drawable1 = getResources().getDrawable(R.drawable.checked_red);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumWidth());
                tvLiftingPrice.setCompoundDrawables(null, null, drawable1, null);
                checkBoxLifting.setChecked(true);
                tvLiftingPrice.setTextColor(0xffdc0000);

                tvToDoor.setTextColor(getResources().getColor(R.color.gray));
                Drawable drawable4 = getResources().getDrawable(R.drawable.checkno_red);
                drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumWidth());
                tv_to_door_number.setCompoundDrawables(null, null, drawable4, null);
                checkBoxToDoor.setChecked(false);
                tvToDoorPrice.setTextColor(0xffcccccc);
                tv_to_door_number.setTextColor(0xffcccccc);
                getDistributionMode();
                break;
            case R.id.tv_appointment: //预约时间
                // The keyboard is hidden so it does not cover the picker.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                //获取服务器时间
                getFWQTime();
                break;
            case R.id.rl_shop_address://自提跳转地图
                // The map popup needs at least one of three navigation apps; with none installed
                // it only shows a toast.
                if (!AppInstalled.isAppInstalled(ServiceOrder.this, "com.baidu.BaiduMap") && !AppInstalled.isAppInstalled(ServiceOrder.this, "com.autonavi.minimap") && !AppInstalled.isAppInstalled(ServiceOrder.this, "com.tencent.map")) {
                    Toast.makeText(getApplicationContext(), "请去下载地图", Toast.LENGTH_SHORT).show();
                    return;
                }
                final PopupWindow Mpopupwindow = new PopupWindow();
                View viewM = LayoutInflater.from(getApplicationContext()).inflate(R.layout.popuwindow_maptype, null);
                mpopupwindow(Mpopupwindow, viewM);
                // Anchored at the bottom of the root layout.
                Mpopupwindow.showAtLocation((View) findViewById(R.id.rl_service_order), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.rl_address_two://选择地址跳转
                // Opens the address picker with the shop location, range and product details;
                // onActivityResult handles its result codes 2, 3 and 4.
                Intent intentAddress = new Intent(ServiceOrder.this, ServiceAddressActivity.class);
                Bundle bundle_address = new Bundle();
                bundle_address.putString("Longitude", Longitude);
                bundle_address.putString("Latitude", Latitude);
                bundle_address.putString("DistributionRange", DistributionRange);
                bundle_address.putString("ProductSign", getIntent().getStringExtra("ProductSign"));

                bundle_address.putString("SpecificationName", list_bug.get(0).getSpecificationName());//规格参数
                bundle_address.putString("SpecificationValue", list_bug.get(0).getSpecificationValue());//规格参数
                bundle_address.putString("RepertoryCount", "" + list_bug.get(0).getRepertoryCount());//商品库存
                bundle_address.putString("guid", list_bug.get(0).getGuid());//产品id
                bundle_address.putString("BuyNumber", "" + list_bug.get(0).getBuyNumber());//购买数量
                bundle_address.putInt("bugNumber", list_bug.get(0).getBuyNumber());//库存校验用的购买数量
                bundle_address.putString("BuyPrice", "" + list_bug.get(0).getBuyPrice());//购买价格

                intentAddress.putExtras(bundle_address);
                startActivityForResult(intentAddress, 0);
                break;
            case R.id.ll_service_fee:
                // The fee breakdown only expands in on-site mode, and the arrow icon shows whether
                // it is open.
                if (checkBoxToDoor.isChecked()) {
                    if (ll_service_detail.isShown()) {
                        ll_service_detail.setVisibility(View.GONE);
                        tv_service_fee.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_next, 0);
                    } else {
                        ll_service_detail.setVisibility(View.VISIBLE);
                        tv_service_fee.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
                    }
                }
                break;
        }
    }

    /**
     * Fetches the server time to anchor the picker, so slot limits do not rest on the device
     * clock. The appointment field is disabled meanwhile and enabled again on failure, on a null
     * or unparseable response, or when the picker dialog closes.
     */
    private void getFWQTime() {
        tvAppointment.setEnabled(false);
        String currentDateUrl = "http://api.mall.example//api/FWQTime";
        HttpClient.getStr(getApplicationContext(), currentDateUrl, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                if (result == null) {
                    // A null body enables the field again without showing anything.
                    tvAppointment.setEnabled(true);
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);//创建JSON对象
                    String time = json.getString("time");
                    // The picker is rebuilt on each tap so that its range starts from fresh server
                    // time.
                    initCustomTimePicker1(time);
                    // Enabling the field on dismiss lets the user open the picker again.
                    timePicker.getPickerDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            tvAppointment.setEnabled(true);
                        }
                    });
                    // Preselects the device's current time, while the picker's range comes from
                    // the server time.
                    timePicker.setSelectedDate(Calendar.getInstance().getTimeInMillis());
                    if (!timePicker.getPickerDialog().isShowing()) {
                        timePicker.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    tvAppointment.setEnabled(true);
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                tvAppointment.setEnabled(true);
            }
        });
    }

    /**
     * 封装地图选择
     */
    public void mpopupwindow(final PopupWindow pop, View view) {
        // Full-width, content-height popup; each map option is shown only if its app is installed.
        pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        // A background drawable is set so that, together with focusable and outside-touchable, a
        // tap outside the popup dismisses it.
        BitmapDrawable dw = new BitmapDrawable();
        pop.setBackgroundDrawable(dw);
        // 设置弹窗的焦点和外部点击事件
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);

        pop.setContentView(view);

        TextView tv_baidu = (TextView) view.findViewById(R.id.tv_baidu);
        TextView tv_gaode = (TextView) view.findViewById(R.id.tv_gaode);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

        if (AppInstalled.isAppInstalled(ServiceOrder.this, "com.baidu.BaiduMap")){
            tv_baidu.setVisibility(View.VISIBLE);
        }
        if (AppInstalled.isAppInstalled(ServiceOrder.this, "com.autonavi.minimap"))
        {
            tv_gaode.setVisibility(View.VISIBLE);
        }
        tv_gaode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plans a route to the shop coordinates, with the intent limited to that map app's
                // package.
                String uri = "amapuri://route/plan/?dlat=" + Latitude + "&dlon=" + Longitude + "&dname=&dev=1&t=0";
                Intent intentg = new Intent( "android.intent.action.VIEW", Uri.parse(uri));
                intentg.setPackage("com.autonavi.minimap");
                startActivity(intentg);

            }
        });
        tv_baidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentb = new Intent();
                // No package is set, so the system picks the app that handles this URI scheme.
                intentb.setData(Uri.parse("baidumap://map/direction?origin=&destination=" + Latitude + "," + Longitude + "&mode=driving&src=andr.baidu.openAPIdemo"));
                startActivity(intentb);

            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });

    }

    //返回结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the address picker's result codes: 2 switches to pickup just as the pickup row
        // does, 3 applies a picked address and reprices, and 4 clears the address. Other codes are
        // ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2) {  //自提
            rl_appointment.setVisibility(View.GONE);
            tvReceiver.setVisibility(View.VISIBLE);
            tvPhone.setVisibility(View.VISIBLE);
            rlAddress.setVisibility(View.VISIBLE);
            rlAddressTwo.setVisibility(View.GONE);
            rlShopAddress.setVisibility(View.VISIBLE);
            distribution_fee = "0";
            tv_ziti.setVisibility(View.VISIBLE);
            tv_service_fee.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            ll_service_detail.setVisibility(View.GONE);
            since = true;
            tvDistributionModePrice.setText("+" + StringUtils.ObtainCase(0.0));
            tv_service_fee.setText("+" + StringUtils.ObtainCase(0.0));
            tvLifting.setTextColor(getResources().getColor(R.color.usual));
            Drawable drawable1 = getResources().getDrawable(R.drawable.checked_red);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumWidth());
            tvLiftingPrice.setCompoundDrawables(null, null, drawable1, null);
            checkBoxLifting.setChecked(true);
            tvLiftingPrice.setTextColor(0xffdc0000);

            tvToDoor.setTextColor(getResources().getColor(R.color.gray));
            Drawable drawable4 = getResources().getDrawable(R.drawable.checkno_red);
            drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumWidth());
            tv_to_door_number.setCompoundDrawables(null, null, drawable4, null);
            checkBoxToDoor.setChecked(false);
            tvToDoorPrice.setTextColor(0xffcccccc);
            tv_to_door_number.setTextColor(0xffcccccc);
            getDistributionMode();
        } else if (resultCode == 3) {
            // Entry 0 takes the picked coordinates so that later getDistributionMode runs measure
            // from them too; with an empty list only the fields below change.
            if (list_address.size() > 0) {
                list_address.get(0).setLongitude(data.getExtras().getString("Lng"));
                list_address.get(0).setLatitude(data.getExtras().getString("Lat"));
            }
            goodsReceipt = data.getExtras().getString("name");
            // The Longitude and Latitude extras feed AddressCoordinate in the order, while the Lat
            // and Lng extras below feed the distance; the two pairs are read separately.
            mLongitude = data.getExtras().getString("Longitude");
            mLatitude = data.getExtras().getString("Latitude");
            mobile = data.getExtras().getString("mobile");
            address = data.getExtras().getString("address");
            existAddress = true;
            tvPhone.setVisibility(View.VISIBLE);
            tvReceiver.setVisibility(View.VISIBLE);
            tvPhoneTwo.setVisibility(View.VISIBLE);
            tvAddress.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.VISIBLE);
            igAddress.setVisibility(View.VISIBLE);
            llNoAddress.setVisibility(View.GONE);
            llNoAddressTwo.setVisibility(View.GONE);
            if (since) {
                rlAddress.setVisibility(View.VISIBLE);
                rlAddressTwo.setVisibility(View.GONE);
                tvReceiver.setText("自提站：" + list_bug.get(0).getShopName());
                // In pickup mode the phone row shows the picked address's mobile.
                tvPhone.setText(mobile);
            } else {
                rlAddress.setVisibility(View.GONE);
                rlAddressTwo.setVisibility(View.VISIBLE);
                tvName.setText("收货人：" + goodsReceipt);
                tvPhoneTwo.setText(mobile);
                tvAddress.setText(address);
            }
            // Lat and Lng must be present and numeric.
            double latitude = Double.parseDouble(data.getExtras().getString("Lat"));
            double longitude = Double.parseDouble(data.getExtras().getString("Lng"));
            LatLng mLatLng = new LatLng(latitude, longitude);
            // Reprices from the picked point, which can still be rejected as out of range.
            getDistributionFee(mLatLng);
        } else if (resultCode == 4) {
            // Address removed: state goes back to having no address, so confirm blocks on-site
            // orders until a new one is picked.
            existAddress = false;
            list_address.clear();
            goodsReceipt = "";
            mobile = "";
            address = "";
            tvReceiver.setVisibility(View.GONE);
            tvPhone.setVisibility(View.GONE);
            tvPhoneTwo.setVisibility(View.GONE);
            igAddress.setVisibility(View.GONE);
            tvName.setVisibility(View.GONE);
            tvAddress.setVisibility(View.GONE);
            if (since) {
                rlAddress.setVisibility(View.VISIBLE);
                llNoAddress.setVisibility(View.VISIBLE);
            } else {
                llNoAddressTwo.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Receives the picked appointment. A pick earlier than the server time captured in
     * initCustomTimePicker1 is rejected with a toast and leaves the previous choice in place.
     */
    @Override
    public void onTimeSelect(TimePicker picker, Date date) {
        if (date.getTime() < currentTime) {
            ToastUtils.toastL(getApplicationContext(), "预约时间小于当前时间，请重新选择");
        } else {
            int hour = date.getHours();
            // DayTimeInterval must be "start,end" in whole hours. Day runs from start inclusive to
            // end exclusive; with "8,20", 19:45 counts as day, while 20:00 and 07:30 count as
            // night.
            int start = Integer.parseInt(DayTimeInterval.split(",")[0]);
            int end = Integer.parseInt(DayTimeInterval.split(",")[1]);
            if (!(hour >= start && hour < end)) {//夜间
                isNight = true;
            } else {//日间
                isNight = false;
            }
            // Replacing the placeholder text is what satisfies the confirm button's time check.
            tvAppointment.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date));
            // The rates may have switched between day and night, so the fees are recomputed.
            resetDistributionFee();
        }
    }

    //重新计算配送费用
    private void resetDistributionFee() {
        // Reprices from the stored distance without checking the delivery range or the mode again;
        // a distance of 0 gives no delivery fee. Night example: charge 30, quantity 1, price 50,
        // 5234 m and night unit 2 give a subtotal of 80 and a fee of 5.23*2 = 10.46, so 90.46
        // before the voucher.
        double v = list_bug.get(0).getShopPrice() * list_bug.get(0).getBuyNumber() + (isNight ? NightPretendServiceCharge : PretendServiceCharge) * list_bug.get(0).getBuyNumber();
        goodsAllPrice = v;
        //安装费用
        tv_install_fee.setText(StringUtils.ObtainCase((isNight ? NightPretendServiceCharge : PretendServiceCharge)));
        //配送费用单价
        tv_distance_fee.setText((isNight ? NightDistributionUnit : DistributionUnit) + "元/公里");
        //计算配送费用
        if ((distance / 1000) > (Double.parseDouble(RangeFree == null ? "0" : RangeFree))) {
            distribution_fee = (Double.parseDouble(new DecimalFormat("0.00").format(distance / 1000))
                    * Double.parseDouble(((isNight ? NightDistributionUnit : DistributionUnit) == null ? "0" : (isNight ? NightDistributionUnit : DistributionUnit))))+"";
        } else {
            distribution_fee = "0";
        }
        tv_service_fee.setText(StringUtils.ObtainCase((isNight ? NightPretendServiceCharge : PretendServiceCharge) * list_bug.get(0).getBuyNumber() + Double.parseDouble(distribution_fee == null ? "0" : distribution_fee)));//服务单中总费用
        tvDistributionModePrice.setText("+" + StringUtils.ObtainCase((isNight ? NightPretendServiceCharge : PretendServiceCharge) * list_bug.get(0).getBuyNumber() + Double.parseDouble(distribution_fee == null ? "0" : distribution_fee)));//配送方式费用
        String v2 = StringUtils.fomartPrice(goodsAllPrice + Double.parseDouble(distribution_fee == null ? "0" : distribution_fee));
        calculatedPrice(v2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register call in initLayout.
        EventBus.getDefault().unregister(this);
    }
}
