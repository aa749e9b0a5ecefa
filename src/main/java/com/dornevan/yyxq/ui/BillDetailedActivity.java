package com.dornevan.yyxq.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornevan.yyxq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one income bill's amount, payment type and time from Intent extras, with a list whose rows
 * open order details.
 */
public class BillDetailedActivity extends BaseActivity { //This Activity extends BaseActivity

    /**
     * 1. 声明{@link ButterKnife}风格控件View
     */
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_pay_mode)
    TextView tvPayMode;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_detailed);
        ButterKnife.bind(this);
        initLayout();
    }

    private void initLayout() {
        title.setText("账单详情");
        // The amount is always shown with a leading "+", e.g. an "Amount" extra of "12.50"
        // displays as "+12.50".
        tvMoney.setText("+"+getIntent().getStringExtra("Amount"));
        tvPayMode.setText(getIntent().getStringExtra("PaymentTypeName"));
        tvTime.setText(getIntent().getStringExtra("TradingTime"));


        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        List<String> list = new ArrayList<>();

        // The adapter is backed by the local list built just above; rows appear only for items in
        // that list.
        recyclerView.setAdapter(new BaseQuickAdapter<String>(list) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, String o) {
                // Each bound row gets a click listener that opens OrderDetailsActivity with an
                // "orderNumber" extra.
                baseViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(getApplicationContext(),OrderDetailsActivity.class);
                        intent.putExtra("orderNumber","");
                        startActivity(intent);
                    }
                });
            }
        });
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
