/*
 * Lists the user's withdrawal records in two tabs, split by operatestatus. When tag is true it
 * keeps records whose status is "1"; when false it keeps every other record. Each getData call
 * fetches the full list and refills the shared data list, which backs the adapter in place. It
 * then notifies the adapter and toggles an empty-state prompt worded for the current tab. A tab
 * click, or a result code 1, clears the list, sets tag, refetches and restyles the tab headers.
 */
package com.dornevan.yyxq.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.model.WithdrawalsRecordBean;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.StringUtils;
import com.dornevan.yyxq.view.RecyclerViewDivider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class WithdrawalsRecordActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.tv_completed)
    TextView tvCompleted;
    @BindView(R.id.ig_left)
    ImageView igLeft;
    @BindView(R.id.tv_Untreated)
    TextView tvUntreated;
    @BindView(R.id.ig_right)
    ImageView igRight;
    @BindView(R.id.ll_no_recharge)
    LinearLayout llNoRecharge;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;

    private Dialog pBar;
    /**
     * Backing list of the adapter; it is only cleared and refilled, never replaced, so the adapter
     * keeps seeing the same object.
     */
    private List<WithdrawalsRecordBean> data = new ArrayList<>();

    private String name;

    // true: show completed records; false: show untreated records
    private boolean tag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawaks_record);
        ButterKnife.bind(this);
        initLayout();
    }

    private void initLayout() {
        pBar = new Dialog(this, R.style.dialog);
        pBar.setContentView(R.layout.progress);
        name = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", "");
        title.setText("提现明细");
        // The progress dialog shows only for the first load; tab switches refetch without it, and
        // both callbacks dismiss it.
        pBar.show();
        getData();
        swipeTarget.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Adds a one-unit divider in the background_gray color between rows.
        swipeTarget.addItemDecoration(new RecyclerViewDivider(getApplicationContext(), LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.background_gray)));
        swipeTarget.setAdapter(new BaseQuickAdapter<WithdrawalsRecordBean>(R.layout.item_recharge_record_new, data) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, WithdrawalsRecordBean res) {
                // Every row gets the same fixed label; only the amount, balance and date vary.
                baseViewHolder.setText(R.id.tv_recharge, "提现");
                // The amount is prefixed with a minus sign, e.g. operatemoney "50" becomes "-"
                // followed by fomartPrice(50.0); the balance column comes from
                // currentadvancepayment.
                baseViewHolder.setText(R.id.tv_recharge_money, "-" + StringUtils.fomartPrice(Double.parseDouble(res.getOperatemoney())));
                baseViewHolder.setText(R.id.tv_balance, StringUtils.fomartPrice(Double.parseDouble(res.getCurrentadvancepayment())));
                baseViewHolder.setText(R.id.tv_time, res.getDate());
            }
        });
    }

    private void getData() {
        // The query does not depend on the tab; the split by status happens on the client after
        // the reply arrives.
        String url = "http://www.api-host.example//Api/Mobile/AdvancePaymentApplyLog.ashx?Handle=Withdrawals&OperateType=0&MemLoginID="
                + name;
        HttpClient.getStr(getApplicationContext(), url, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                pBar.dismiss();
                Type type = new TypeToken<List<WithdrawalsRecordBean>>() {
                }.getType();
                List<WithdrawalsRecordBean> allData = new Gson().fromJson(result.toString(), type);
                // Cleared before refilling so each load replaces the rows instead of appending to
                // them.
                data.clear();
                for (int i = 0; i < allData.size(); i++) {
                    // E.g. statuses "1", "0", "2": the completed tab keeps the first record, and
                    // the untreated tab keeps the other two.
                    if (tag) {
                        if ("1".equals(allData.get(i).getOperatestatus())) {
                            data.add(allData.get(i));
                        }
                    } else {
                        if (!"1".equals(allData.get(i).getOperatestatus())) {
                            data.add(allData.get(i));
                        }
                    }
                }
                // With no rows, the prompt names the empty tab: no withdrawal records for
                // completed, no unprocessed records for untreated.
                if (data.size() == 0) {
                    swipeTarget.getAdapter().notifyDataSetChanged();
                    llNoRecharge.setVisibility(View.VISIBLE);
                    if (tag) {
                        tvPrompt.setText("您当前无提现记录");
                    } else {
                        tvPrompt.setText("您当前无未处理记录");
                    }
                } else {
                    llNoRecharge.setVisibility(View.GONE);
                    swipeTarget.getAdapter().notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                pBar.dismiss();
                // On failure the list keeps whatever it holds; after a tab switch it has already
                // been cleared, so the empty prompt appears.
                if (data.size() == 0) {
                    swipeTarget.getAdapter().notifyDataSetChanged();
                    llNoRecharge.setVisibility(View.VISIBLE);
                    if (tag) {
                        tvPrompt.setText("您当前无提现记录");
                    } else {
                        tvPrompt.setText("您当前无未处理记录");
                    }
                } else {
                    llNoRecharge.setVisibility(View.GONE);
                    swipeTarget.getAdapter().notifyDataSetChanged();
                }
            }
        });
    }

    @OnClick({R.id.back, R.id.tv_Untreated, R.id.tv_completed})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_Untreated:
                // Clearing and notifying before the refetch removes the old tab's rows at once,
                // rather than leaving them until the reply arrives.
                data.clear();
                swipeTarget.getAdapter().notifyDataSetChanged();
                tag = false;
                getData();
                // The visible indicator and couponBlue text mark the active tab; the other tab
                // gets nored text and a hidden indicator.
                igLeft.setVisibility(View.INVISIBLE);
                igRight.setVisibility(View.VISIBLE);
                tvCompleted.setTextColor(getResources().getColor(R.color.nored));
                tvUntreated.setTextColor(getResources().getColor(R.color.couponBlue));
                break;
            case R.id.tv_completed:
                data.clear();
                swipeTarget.getAdapter().notifyDataSetChanged();
                tag = true;
                getData();
                igLeft.setVisibility(View.VISIBLE);
                igRight.setVisibility(View.INVISIBLE);
                tvCompleted.setTextColor(getResources().getColor(R.color.couponBlue));
                tvUntreated.setTextColor(getResources().getColor(R.color.nored));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 resets the screen to the completed tab exactly as a tv_completed click
        // does.
        if (resultCode == 1) {
            this.data.clear();
            swipeTarget.getAdapter().notifyDataSetChanged();
            tag = true;
            getData();
            igLeft.setVisibility(View.VISIBLE);
            igRight.setVisibility(View.INVISIBLE);
            tvCompleted.setTextColor(getResources().getColor(R.color.couponBlue));
            tvUntreated.setTextColor(getResources().getColor(R.color.nored));
        }
    }
}
