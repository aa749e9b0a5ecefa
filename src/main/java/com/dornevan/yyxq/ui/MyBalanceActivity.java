/*
 * Shows the signed-in account's balance. The account name is read from preferences when the screen
 * is created. On every resume it is posted to the amount endpoint, and the total, advance-payment
 * and gift amounts are filled in as formatted prices. The buttons close the screen, or open the
 * withdrawal screen (passing the shown advance-payment text), the recharge screen or the bill
 * detail screen.
 */
package com.dornevan.yyxq.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornevan.yyxq.R;
import com.dornevan.yyxq.model.RechargeMoneyBean;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.StringUtils;
import com.google.gson.Gson;

import java.util.HashMap;

public class MyBalanceActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;//标题
    @BindView(R.id.tv_money)
    TextView tvMoney;//余额
    @BindView(R.id.tv_detailed)//详情
    TextView tvDetailed;
    @BindView(R.id.tv_recharge_money)
    TextView tvRechargeMoney;//预存款
    @BindView(R.id.tv_give_money)
    TextView tvGiveMoney;//赠送款

    /**
     * Account name read once in initLayout and sent as MemLoginID; it is an empty string when no
     * "name" is stored.
     */
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_balance);
        ButterKnife.bind(this);
        initLayout();
    }

    private void initLayout() {
        // The generic detail view in the title bar is hidden by default in the layout and is
        // reused here as the "账单" link.
        tvDetailed.setVisibility(View.VISIBLE);
        tvDetailed.setText("账单");
        title.setText("余额");
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        name = sp.getString("name", "");
    }
    /**
     * The balance reloads on every resume, so amounts changed in the recharge or withdrawal
     * screens show on return; onCreate has already set name by then.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }
    @OnClick({R.id.back, R.id.tv_withdrawals, R.id.tv_recharge, R.id.tv_detailed})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_withdrawals://提现
                Intent intent_wi = new Intent(getApplicationContext(), WithdrawalsActivity.class);
                // The advance-payment text is passed exactly as displayed (already run through
                // fomartPrice), not the total balance.
                intent_wi.putExtra("money",tvRechargeMoney.getText().toString());
                MyBalanceActivity.this.startActivityForResult(intent_wi, 0);
                break;
            case R.id.tv_recharge://充值
                Intent intent_re = new Intent(getApplicationContext(), RechargeDepositActivity.class);
                startActivity(intent_re);
                break;
            case R.id.tv_detailed://点击详情
                Intent intent_de = new Intent(getApplicationContext(), BalanceDetailsActivity.class);//余额详情页面
                startActivity(intent_de);
                break;
        }
    }

    /**
     * 获取金额
     */
    private void getData() {
        String url = "http://api.c.shop.example/api/Account/GetAmount";
        HashMap<String, String> map = new HashMap<>();
        map.put("MemLoginID", name);//账号名称

        // The parameters are turned into JSON, for example {"MemLoginID":"<name>"}, passed through
        // StringUtils.encode and sent as one "data" form field.
        HashMap<String, String> new_map = new HashMap<>();
        new_map.put("data", StringUtils.encode(new Gson().toJson(map)));

        HttpClient.post(getApplicationContext(), url, new_map, new CallBack<RechargeMoneyBean>() {
            @Override
            public void onSuccess(RechargeMoneyBean result) {
                RechargeMoneyBean.DataBean dataBean = result.getData();
                // Each of the three amounts from the response's data object is formatted
                // separately.
                tvMoney.setText(StringUtils.fomartPrice(dataBean.getAllAmount()));
                tvRechargeMoney.setText(StringUtils.fomartPrice(dataBean.getAdvancePayment()));
                tvGiveMoney.setText(StringUtils.fomartPrice(dataBean.getGiftAmount()));
            }
        });
    }
}
