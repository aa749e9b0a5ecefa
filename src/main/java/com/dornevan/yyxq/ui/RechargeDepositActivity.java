/*
 * Loads the recharge offers as one "|"-separated string, keeps the entries whose third ":" field
 * is "1", and shows them in a three-column grid where checkPosition marks the chosen offer.
 * Confirming posts an AddRecharge request, stores the returned trade number in tradeNo, and pays
 * it through WeChat or the web page. Every onResume reloads the balance and, once tradeNo is set,
 * asks for that recharge's state, so returning from payment shows the outcome. Account requests
 * send their fields as JSON, encoded by StringUtils.encode, inside a single "data" parameter.
 */
package com.dornevan.yyxq.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.UserAgreement;
import com.dornevan.yyxq.UserLogin;
import com.dornevan.yyxq.WebActivity;
import com.dornevan.yyxq.model.RechargeMoneyBean;
import com.dornevan.yyxq.model.ResultBean;
import com.dornevan.yyxq.model.WxOrderBean;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.Constants;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.Null;
import com.dornevan.yyxq.util.StringUtils;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 充值: the "1"-flagged recharge offers (the same list the personal centre shows, checkPosition
 * indexes it), paid through WeChat or Alipay; back on the screen the recharge's state is asked
 * for and shown with the balance.
 */
public class RechargeDepositActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_detailed)
    TextView tvDetailed;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rb_wechat)
    RadioButton rbWechat;
    @BindView(R.id.tv_state)
    TextView tvState;

    private String name;
    /**
     * Index into list. It comes from the caller and is reset to 0 if the loaded list is shorter.
     */
    private int checkPosition;
    /**
     * Each entry reads "amount:gift:flag"; for example, "100:20:1" is a charge of 100 with a gift
     * of 20.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Null until AddRecharge succeeds; after that it drives the WeChat request and the state query
     * on resume.
     */
    private String tradeNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_deposit);
        ButterKnife.bind(this);
        title.setText("充值");
        tvDetailed.setVisibility(View.VISIBLE);
        tvDetailed.setText("充值明细");
        checkPosition = getIntent().getIntExtra("checkPosition", 0);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        name = sp.getString("name", "");
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        recyclerView.setAdapter(new BaseQuickAdapter<String>(R.layout.item_recharge_deposit, list) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, String str) {
                // The position is found by content, so with duplicate offer strings both cells get
                // the first match's index.
                final int position = list.indexOf(str);
                String[] res = str.split(":");
                TextView tvAmount = baseViewHolder.getView(R.id.tv_recharge_amount);
                TextView tvGive = baseViewHolder.getView(R.id.tv_give_amount);
                tvAmount.setText("充" + res[0] + "元");
                tvGive.setText("送" + res[1] + "元");
                // The gift line is hidden when the gift formats to "0.00", as a gift of "0" does.
                // A non-numeric gift throws here.
                tvGive.setVisibility(StringUtils.fomartPrice(Double.parseDouble(res[1])).equals("0.00") ? View.GONE : View.VISIBLE);
                // The chosen cell gets recharge_pre and every other cell recharge_gray.
                baseViewHolder.getConvertView().setBackgroundResource(position == checkPosition ? R.drawable.recharge_pre : R.drawable.recharge_gray);
                baseViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap moves the selection and redraws all cells, so the old choice loses
                        // its highlight.
                        checkPosition = position;
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                });
            }
        });
        // The offers depend on the stored city name, which is sent as sub.
        getOffers(sp.getString("cityName", ""));
    }

    @Override
    protected void onResume() {
        super.onResume();
        getBalance();
        // tradeNo is set only after AddRecharge succeeds, so the state line appears only after a
        // payment attempt.
        if (tradeNo != null) {
            getRechargeState();
        }
    }

    private void getOffers(String cityName) {
        String url = "http://api.shop.example//api/ShowRechargeFormat/?memloginid=" + name + "&sub=" + cityName;
        HttpClient.get(this, url, new CallBack<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                // For example, "100:20:1|50:0:0" keeps only "100:20:1"; entries with fewer than
                // three fields are dropped.
                for (String offer : result.getResult().split("\\|")) {
                    String[] fields = offer.split(":");
                    if (fields.length > 2 && "1".equals(fields[2])) {
                        list.add(offer);
                    }
                }
                // A checkPosition past the end, such as 5 with three offers, falls back to the
                // first offer.
                if (checkPosition >= list.size()) {
                    checkPosition = 0;
                }
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        });
    }

    private void getBalance() {
        HashMap<String, String> map = new HashMap<>();
        map.put("MemLoginID", name);
        HashMap<String, String> newMap = new HashMap<>();
        newMap.put("data", StringUtils.encode(new Gson().toJson(map)));
        HttpClient.post(this, "http://api.c.shop.example/api/Account/GetAmount", newMap, new CallBack<RechargeMoneyBean>() {
            @Override
            public void onSuccess(RechargeMoneyBean result) {
                // An answer without Data leaves the previous balance text.
                if (result.getData() != null) {
                    tvBalance.setText("当前余额：￥" + StringUtils.fomartPrice(result.getData().getAllAmount()));
                }
            }
        });
    }

    @OnClick({R.id.back, R.id.tv_detailed, R.id.tv_give, R.id.tv_agreement, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_detailed:
                startActivity(new Intent(getApplicationContext(), RechargeRecordActivity.class));
                break;
            case R.id.tv_give:
                startActivity(new Intent(getApplicationContext(), RechargeGiveActivity.class));
                break;
            case R.id.tv_agreement:
                startActivity(new Intent(getApplicationContext(), UserAgreement.class).putExtra("tag", true));
                break;
            case R.id.tv_sure:
                // Without a stored member name, the login screen opens instead of a recharge.
                if (Null.isBlank(name)) {
                    startActivity(new Intent(getApplicationContext(), UserLogin.class));
                } else if (list.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "暂无可选的充值金额", Toast.LENGTH_SHORT).show();
                } else {
                    addRecharge();
                }
                break;
        }
    }

    /**
     * Makes the recharge order for the chosen offer, then hands it to the chosen payment.
     */
    private void addRecharge() {
        // The amount and gift come from fields 0 and 1 of the chosen entry.
        final String[] offer = list.get(checkPosition).split(":");
        final boolean wechat = rbWechat.isChecked();
        HashMap<String, String> map = new HashMap<>();
        map.put("MemLoginID", name);
        map.put("Amount", offer[0]);
        map.put("Gift", offer[1]);
        // PaymentType 1 is WeChat and 2 the other method. The radio state is read once, before the
        // request, and reused in the callback.
        map.put("PaymentType", wechat ? "1" : "2");
        HashMap<String, String> newMap = new HashMap<>();
        newMap.put("data", StringUtils.encode(new Gson().toJson(map)));
        showLoadDialog();
        HttpClient.post(this, "http://api.c.shop.example/api/Account/AddRecharge", newMap, new CallBack<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                hideLoadDialog();
                // Any code other than 1 shows Msg and leaves tradeNo as it was.
                if (result.getCode() != 1) {
                    Toast.makeText(getApplicationContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The result carries the new trade number, which is kept for the payment and for
                // later state queries.
                tradeNo = result.getResult();
                if (wechat) {
                    payByWechat();
                } else {
                    Intent intent = new Intent(getApplicationContext(), WebActivity.class);
                    intent.putExtra("trade_no", tradeNo);
                    // total is the charge amount alone, without the gift.
                    intent.putExtra("total", offer[0]);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(String message) {
                hideLoadDialog();
                Toast.makeText(getApplicationContext(), "充值失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void payByWechat() {
        HttpClient.get(this, "http://api.shop.example//api/WxPay/Recharge?TradeNo=" + tradeNo, new CallBack<WxOrderBean>() {
            @Override
            public void onSuccess(WxOrderBean result) {
                IWXAPI api = WXAPIFactory.createWXAPI(RechargeDepositActivity.this, Constants.APP_ID);
                api.registerApp(Constants.APP_ID);
                PayReq req = new PayReq();
                req.appId = Constants.APP_ID;
                req.partnerId = Constants.PARTNER_ID;
                req.prepayId = result.getPrepay_id();
                req.packageValue = "Sign=WXPay";
                // The trade number is also used as nonceStr.
                req.nonceStr = tradeNo;
                req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
                api.sendReq(req);
            }
        });
    }

    /**
     * Asks whether the last recharge was paid; an unpaid one leaves the balance as it was.
     */
    private void getRechargeState() {
        HashMap<String, String> map = new HashMap<>();
        map.put("MemLoginID", name);
        map.put("TradeNo", tradeNo);
        HashMap<String, String> newMap = new HashMap<>();
        newMap.put("data", StringUtils.encode(new Gson().toJson(map)));
        HttpClient.post(this, "http://api.c.shop.example/api/Account/GetRechargeState", newMap, new CallBack<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                // Code 1 shows success; any other code shows Msg together with a note that the
                // balance did not change.
                tvState.setVisibility(View.VISIBLE);
                tvState.setText(result.getCode() == 1 ? "充值成功" : "充值未完成：" + result.getMsg() + "，余额未变动");
            }
        });
    }
}
