/*
 * Lists the engine oils the caller passes in as the Parcelable ArrayList extra "list", and returns
 * the tapped oil's name and amount with result 2. It reuses the bank card screen's layout, with
 * the add icon hidden and no network access.
 */
package com.dornevan.yyxq.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.model.EngineOilBean;
import com.dornevan.yyxq.view.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

public class ChooseEngineOilActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ig_add)
    ImageView igAdd;
    /**
     * The initial empty list is replaced in initLayout by the intent extra, which is null when the
     * caller did not supply "list".
     */
    private List<EngineOilBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_bank_card);
        ButterKnife.bind(this);
        initLayout();
    }

    private void initLayout() {
        igAdd.setVisibility(View.GONE);
        title.setText("选择机油");
        list = getIntent().getParcelableArrayListExtra("list");
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The background is set to white here because the layout is shared with the bank card
        // screen.
        recyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        recyclerView.addItemDecoration(new RecyclerViewDivider(getApplicationContext(),
                0, 1, getResources().getColor(R.color.background)));

        recyclerView.setAdapter(new BaseQuickAdapter<EngineOilBean>(R.layout.item_choose_engine_oil, list) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, final EngineOilBean res) {
                baseViewHolder.setText(R.id.tv_name, res.getName());
                // The amount is shown after a yuan sign exactly as the model gives it, with no
                // formatting.
                baseViewHolder.setText(R.id.tv_money, "￥" + res.getAmount());
                baseViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reusing the launching intent returns the caller's extras, including
                        // "list", together with the choice.
                        Intent intent = getIntent();
                        intent.putExtra("engineOil", res.getName());
                        intent.putExtra("engineOilMoney", res.getAmount());
                        // Result code 2 marks a selection; the back button sets no result, so the
                        // caller gets the default canceled result.
                        setResult(2, intent);
                        finish();
                    }
                });
            }
        });
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
