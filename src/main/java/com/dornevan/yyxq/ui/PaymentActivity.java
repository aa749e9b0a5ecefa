/*
 * Fetches the payment methods when the screen is created, lists them as single-choice rows with
 * the first one checked, and shows the payment-password row only while the checked method is the
 * balance type. pay() dispatches on that type: balance posts the password with the order data,
 * WeChat fetches a prepay id and hands a PayReq to the WeChat SDK, and any other type opens
 * WebActivity with the order and total. tradeId is set only when PaymentAmount is "A", and it then
 * replaces orderNumber in the displayed number and in the WeChat and web requests. A successful
 * balance reply or either EventBus event ends the screen through paid().
 */
package com.dornevan.yyxq.ui;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dornevan.yyxq.R;
import com.dornevan.yyxq.WebActivity;
import com.dornevan.yyxq.model.PaymentListBean;
import com.dornevan.yyxq.model.Result2Bean;
import com.dornevan.yyxq.model.WXPayBean;
import com.dornevan.yyxq.model.WeChatBugBean;
import com.dornevan.yyxq.model.WxOrderBean;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.Constants;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.StringUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Pays an order (extra OrderNumber, amount payNumber) or, with PaymentAmount "A", every order of
 * the trade TradeID, by one of the methods the server lists: the member's balance (with the
 * payment password), WeChat Pay or Alipay. A paid order ends the screen with result 1.
 */
public class PaymentActivity extends BaseActivity {

    private static final String BALANCE = "AdvancePayment";
    private static final String WECHAT = "WeChat";

    /**
     * Kept parallel to the list rows, so row i is methods.get(i); chosen() relies on this.
     */
    private List<PaymentListBean.PaymentList> methods = new ArrayList<>();
    private ListView listView;
    private EditText etPayPwd;
    private TextView tvPayState;
    private String name;
    private String orderNumber;
    private String payNumber;
    /**
     * Stays null unless PaymentAmount is "A"; each null check on it falls back to orderNumber.
     */
    private String tradeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        name = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", "");
        orderNumber = getIntent().getStringExtra("OrderNumber");
        payNumber = getIntent().getStringExtra("payNumber");
        if ("A".equals(getIntent().getStringExtra("PaymentAmount"))) {
            tradeId = getIntent().getStringExtra("TradeID");
        }
        ((TextView) findViewById(R.id.title)).setText("支付订单");
        ((TextView) findViewById(R.id.tv_order_number)).setText("订单号：" + (tradeId == null ? orderNumber : tradeId));
        ((TextView) findViewById(R.id.tv_pay_amount)).setText("￥" + payNumber);
        listView = findViewById(R.id.listView);
        etPayPwd = findViewById(R.id.et_pay_pwd);
        tvPayState = findViewById(R.id.tv_pay_state);
        // In single-choice mode the tapped row is checked before this listener runs, so
        // showPassword() sees the new choice.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showPassword();
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pay();
            }
        });
        // Registered here and unregistered in onDestroy, so the WeChat result events reach this
        // screen for as long as it exists.
        EventBus.getDefault().register(this);
        getPaymentList();
    }

    private void getPaymentList() {
        HttpClient.get(this, "http://api.shop.example//api/payment/list", new CallBack<PaymentListBean>() {
            @Override
            public void onSuccess(PaymentListBean result) {
                // Clearing keeps methods aligned with the new adapter if the list is fetched
                // again.
                methods.clear();
                List<String> names = new ArrayList<>();
                for (PaymentListBean.PaymentList method : result.getPaymentList()) {
                    methods.add(method);
                    names.add(method.getNAME());
                }
                listView.setAdapter(new ArrayAdapter<>(PaymentActivity.this, android.R.layout.simple_list_item_single_choice, names));
                if (!methods.isEmpty()) {
                    // The first method is preselected, so pay() works without a tap. With an empty
                    // list nothing is checked, and pay() asks the user to choose.
                    listView.setItemChecked(0, true);
                }
                // Runs after the preselection, so the password row matches the first method.
                showPassword();
            }

            @Override
            public void onFailure(String message) {
                // On failure the list stays empty, chosen() returns null, and pay() only shows the
                // choose-method toast.
                Toast.makeText(getApplicationContext(), "获取支付方式失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private PaymentListBean.PaymentList chosen() {
        // getCheckedItemPosition returns -1 when nothing is checked; the range test also rejects
        // any position beyond methods.
        int position = listView.getCheckedItemPosition();
        return position >= 0 && position < methods.size() ? methods.get(position) : null;
    }

    private void showPassword() {
        PaymentListBean.PaymentList method = chosen();
        findViewById(R.id.ll_pay_pwd).setVisibility(method != null && BALANCE.equals(method.getPaymentType()) ? View.VISIBLE : View.GONE);
    }

    private void pay() {
        PaymentListBean.PaymentList method = chosen();
        if (method == null) {
            Toast.makeText(getApplicationContext(), "请选择支付方式", Toast.LENGTH_SHORT).show();
        } else if (BALANCE.equals(method.getPaymentType())) {
            payByBalance();
        } else if (WECHAT.equals(method.getPaymentType())) {
            payByWechat();
        } else {
            // This path does not call paid(); the screen stays open behind WebActivity.
            Intent intent = new Intent(getApplicationContext(), WebActivity.class);
            intent.putExtra("order", tradeId == null ? orderNumber : tradeId);
            intent.putExtra("total", payNumber);
            startActivity(intent);
        }
    }

    private void payByBalance() {
        String pwd = etPayPwd.getText().toString();
        // An empty or whitespace-only password is rejected before any request is made.
        if (StringUtils.isNullOrWhiteSpace(pwd)) {
            Toast.makeText(getApplicationContext(), "请输入支付密码", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("MemLoginID", name);
        map.put("PayPwd", pwd);
        map.put("OrderNumber", orderNumber);
        // TradeID is sent empty for a single order, while OrderNumber is always sent.
        map.put("TradeID", tradeId == null ? "" : tradeId);
        map.put("payNumber", payNumber);
        showLoadDialog();
        HttpClient.post(this, "https://api.shop.example//api/payment/balance", map, new CallBack<Result2Bean>() {
            @Override
            public void onSuccess(Result2Bean result) {
                hideLoadDialog();
                // Code 1 ends the screen. Any other code shows Msg both in the status line and in
                // a toast.
                if (result.getCode() == 1) {
                    paid();
                } else {
                    tvPayState.setText(result.getMsg());
                    Toast.makeText(getApplicationContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String message) {
                hideLoadDialog();
                Toast.makeText(getApplicationContext(), "支付失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void payByWechat() {
        // When a trade ID is present, it is sent as the OrderNumber parameter.
        String url = "http://api.shop.example//api/WxPay/Order?OrderNumber=" + (tradeId == null ? orderNumber : tradeId) + "&payNumber=" + payNumber;
        HttpClient.get(this, url, new CallBack<WxOrderBean>() {
            @Override
            public void onSuccess(WxOrderBean result) {
                // The API object is created and registered with the app ID on each payment.
                IWXAPI api = WXAPIFactory.createWXAPI(PaymentActivity.this, Constants.APP_ID);
                api.registerApp(Constants.APP_ID);
                PayReq req = new PayReq();
                req.appId = Constants.APP_ID;
                req.partnerId = Constants.PARTNER_ID;
                req.prepayId = result.getPrepay_id();
                req.packageValue = "Sign=WXPay";
                // nonceStr is set from orderNumber even when a trade is being paid.
                req.nonceStr = orderNumber;
                // Milliseconds divided by 1000 give seconds, so 1234567 ms becomes "1234".
                req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
                api.sendReq(req);
            }
        });
    }

    /**
     * Delivered on the main thread, so paid() can touch views and finish the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatPaid(WeChatBugBean event) {
        paid();
    }

    /**
     * Takes the same success path as the other event; whichever arrives first finishes the screen
     * with result 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatBack(WXPayBean event) {
        paid();
    }

    private void paid() {
        Toast.makeText(getApplicationContext(), "支付成功", Toast.LENGTH_SHORT).show();
        // Result code 1 tells the caller the order was paid.
        setResult(1);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
