/*
 * Lists the activities for the saved city and marks each one as running or ended. initLayout
 * builds a page, limit and city map, serialises it to JSON, passes it through StringUtils.encode
 * and posts it as one "data" field. On success the screen shows either the list or an empty
 * placeholder, and binds an adapter. Each row shows an image, a date range and the content text,
 * and a label set by comparing the current time with the end time. Tapping a running row opens
 * WebInteractiveActivity with the row's URL. On failure the placeholder is shown.
 */
package com.dornevan.yyxq.ui;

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

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.WebInteractiveActivity;
import com.dornevan.yyxq.model.ActivityCenterBean;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.DipPxUtil;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.StringUtils;
import com.dornevan.yyxq.view.RecyclerViewDivider;
import com.google.gson.Gson;

import java.text.ParseException;
import java.util.HashMap;

/**
 * 活动中心
 */
public class ActivityCenterActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ll_no_activity)
    LinearLayout llNoActivity;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private String cityName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center);
        ButterKnife.bind(this);
        initLayout();
    }

    private void initLayout() {
        // Sent as substationID; it is an empty string when no city has been saved.
        cityName = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("cityName", "");
        title.setText("活动中心");
        String url = "http://api.c.vendor.example/api/Activity/GetList";
        HashMap<String, String> map = new HashMap<>();
        // Asks for the first page only, capped at 100 entries; no later pages are ever requested.
        map.put("page", "1");
        map.put("limit", "100");
        map.put("substationID", cityName);
        HashMap<String, String> map_new = new HashMap<>();
        // The whole parameter map travels as one encoded JSON string under the key "data".
        map_new.put("data", StringUtils.encode(new Gson().toJson(map)));
        HttpClient.post(this, url, map_new, new CallBack<ActivityCenterBean>() {
            @Override
            public void onSuccess(ActivityCenterBean result) {
                // An empty list swaps in the "no activity" placeholder, but the adapter is still
                // attached, with no rows.
                if (result.getData().size() == 0) {
                    llNoActivity.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    llNoActivity.setVisibility(View.GONE);
                }
                recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                // Adds a 10dp gap, converted to pixels and drawn in background_gray, between rows.
                // initLayout runs once from onCreate, so the decoration is added only once.
                recyclerView.addItemDecoration(new RecyclerViewDivider(getApplicationContext(), 0,
                        DipPxUtil.dip2px(getApplicationContext(), 10.0F), getResources().getColor(R.color.background_gray)));
                recyclerView.setAdapter(new BaseQuickAdapter<ActivityCenterBean.DataBean>(R.layout.item_activity_center, result.getData()) {
                    @Override
                    protected void convert(BaseViewHolder baseViewHolder, final ActivityCenterBean.DataBean res) {
                        ImageView ig_icon = baseViewHolder.getView(R.id.ig_icon);
                        final TextView tv_state = baseViewHolder.getView(R.id.tv_state);
                        // Keeps the part of each timestamp before the first "T" and joins the
                        // start and end dates with "-".
                        String time = res.getStartTime().split("T")[0] + "-" + res.getEndTime().split("T")[0];
                        Glide.with(getApplicationContext())
                                .load("http://www.vendor.example/" + res.getImg())
                                .placeholder(R.drawable.pic1).error(R.drawable.pic1)
                                .into(ig_icon);
                        baseViewHolder.setText(R.id.tv_time, time);
                        baseViewHolder.setText(R.id.tv_name, res.getContent());
                        // Slashes become dashes and "T" becomes a space, so both strings reach
                        // StringUtils.Time in the same shape.
                        String nowTime = StringUtils.getTime(true);
                        String endTime = res.getEndTime();
                        long time_now = 0;
                        long time_end = 0;
                        // If parsing the end time fails, time_end stays 0 and any positive now
                        // counts as ended. If parsing the current time fails, both stay 0 and the
                        // row counts as running.
                        try {
                            time_now = StringUtils.Time(nowTime.replace("/", "-"));
                            time_end = StringUtils.Time(endTime.replace("/", "-").replace("T", " "));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // The comparison is strict, so a row whose end equals the current time
                        // still shows as running.
                        if (time_now > time_end) {
                            tv_state.setText("活动结束");
                            tv_state.setBackgroundResource(R.drawable.activity_center_gray);
                        } else {
                            tv_state.setText("活动进行中");
                            tv_state.setBackgroundResource(R.drawable.activity_center_yellow);
                        }
                        baseViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Whether a row can be clicked is decided by its label text, so
                                // this string must match the one set above for ended rows.
                                if (tv_state.getText().toString().equals("活动结束")) {
                                    return;
                                }
                                Intent intent = new Intent(getApplicationContext(), WebInteractiveActivity.class);
                                intent.putExtra("Url", res.getUrl());
                                ActivityCenterActivity.this.startActivity(intent);
                            }
                        });
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                // A failed request shows the placeholder in place of the list.
                llNoActivity.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        });
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
