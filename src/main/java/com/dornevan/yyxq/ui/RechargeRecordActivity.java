/*
 * Shows the member's recharge history as a paged list with pull-to-refresh and load-more.
 * initLayout reads the member name, registers this activity as both swipe listeners, starts the
 * first fetch and binds an adapter over the shared list res. getData posts one page of 10 records.
 * Page 1 replaces the list and later pages are appended. The PageIndex field is advanced by
 * onLoadMore, reset by onRefresh and rolled back when a fetch fails.
 */
package com.dornevan.yyxq.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.model.RechargeRecordBean;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.StringUtils;
import com.dornevan.yyxq.view.RecyclerViewDivider;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RechargeRecordActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener{

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.ll_line)
    LinearLayout llLine;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.ll_no_recharge)
    LinearLayout llNoRecharge;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;

    /**
     * 1-based page number sent to the server. It must be set before getData runs, because getData
     * reads it when building the request.
     */
    private int PageIndex = 1;

    private String name;
    /**
     * Backing list the adapter reads directly; getData changes it in place and then notifies the
     * adapter.
     */
    List<RechargeRecordBean.DataBean> res = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawaks_record);
        ButterKnife.bind(this);
        initLayout();
    }

    private void initLayout() {
        llTitle.setVisibility(View.GONE);
        llLine.setVisibility(View.GONE);

        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        name = shared.getString("name", "");

        title.setText("充值明细");
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        getData();

        swipeTarget.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        swipeTarget.addItemDecoration(new RecyclerViewDivider(getApplicationContext(), LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.background_gray)));
        swipeTarget.setAdapter(new BaseQuickAdapter<RechargeRecordBean.DataBean>(R.layout.item_recharge_record_new, res) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, RechargeRecordBean.DataBean res) {
                baseViewHolder.setText(R.id.tv_recharge, res.getDescribe());
                // Amounts are always shown as credits, with a "+" before the formatted price.
                baseViewHolder.setText(R.id.tv_recharge_money, "+" + StringUtils.fomartPrice(res.getAmount()));

                // The trading time is expected in a form with "T" between date and time and a
                // fractional-seconds part. "T" becomes a space and everything from the first "."
                // on is dropped.
                baseViewHolder.setText(R.id.tv_time, res.getTradingTime().replace("T", " ").split("\\.")[0]);
            }
        });

    }

    private void getData() {
        showLoadDialog();

        String url = "http://api.c.app.example//api/Account/GetRechargeList";
        // The request fields are serialized to JSON, passed through StringUtils.encode, and sent
        // as the single form field "data".
        HashMap<String, String> map = new HashMap<>();
        map.put("MemLoginID", name);
        map.put("PageIndex", "" + PageIndex);
        map.put("PageSize", "10");

        HashMap<String, String> map_new = new HashMap<>();
        map_new.put("data", StringUtils.encode(new Gson().toJson(map)));
        HttpClient.post(getApplicationContext(), url, map_new, new CallBack<RechargeRecordBean>() {

            @Override
            public void onSuccess(RechargeRecordBean res0) {
                hideLoadDialog();
                // On page 1 the old rows are cleared, so a refresh replaces the list instead of
                // appending duplicates.
                if (PageIndex == 1)
                    res.clear();
                res.addAll(res0.getData());
                // An empty list after the merge shows the no-records panel with its prompt instead
                // of refreshing the adapter.
                if (res.size() != 0)
                    swipeTarget.getAdapter().notifyDataSetChanged();
                else {
                    llNoRecharge.setVisibility(View.VISIBLE);
                    tvPrompt.setText("您当前无充值记录");
                }

                // Both indicators are stopped, because either a refresh or a load-more may have
                // started this fetch.
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
            }


            public void onFailure(String error) {
                super.onFailure(error);
                hideLoadDialog();
                // The page that failed is rolled back, so the next load-more asks for the same
                // page again; page 1 is never decremented below 1.
                if (PageIndex > 1)
                    PageIndex--;
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
                // The no-records panel replaces the list only when nothing was loaded before. A
                // failed later page keeps the rows already shown.
                if (res.isEmpty()) {
                    llNoRecharge.setVisibility(View.VISIBLE);
                    tvPrompt.setText("您当前无充值记录");
                    swipeToLoadLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick(R.id.back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before fetching; getData's failure path undoes this if the request
        // fails.
        PageIndex++;
        getData();
    }


    @Override
    public void onRefresh() {
        PageIndex = 1;
        getData();
    }


}
