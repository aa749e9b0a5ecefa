/*
 * Shows the details of one balance transaction (description, amount, payment type, time and linked
 * number), all taken from Intent extras.
 */
package com.dornevan.yyxq.ui;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornevan.yyxq.R;
import com.dornevan.yyxq.util.StringUtils;

public class BalanceOrderDetailsActivity extends BaseFragmentActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_pay_mode)
    TextView tvPayMode;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_order_details);
        ButterKnife.bind(this);
        initLayout();
    }

    /**
     * Fills every field straight from extras. "Amount" must hold a parseable number:
     * Double.parseDouble throws on a missing or non-numeric value, which would crash onCreate.
     */
    private void initLayout() {
        title.setText("订单详情");
        tvName.setText(getIntent().getStringExtra("Describe"));
        // The parsed amount is shown in the form StringUtils.ObtainCase returns for it.
        tvMoney.setText(StringUtils.ObtainCase(Double.parseDouble(getIntent().getStringExtra("Amount"))));
        tvPayMode.setText(getIntent().getStringExtra("PaymentTypeName"));
        tvTime.setText(getIntent().getStringExtra("TradingTime"));
        tvOrderNumber.setText(getIntent().getStringExtra("AssociatedNumber"));
    }
    //返回按钮
    @OnClick(R.id.back)
    public void onViewClicked() {

        finish();
    }
}
