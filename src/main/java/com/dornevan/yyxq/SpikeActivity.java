/*
 * Shows a flash-sale screen. It fetches the sale's time window and product list, runs a countdown
 * to the start or the end, and then sends one purchase check per product before it shows the list.
 * Data flows from getData to one getResult call per item. The first check reply creates the
 * adapter and later replies only refresh it. The shared list and end fields connect the network
 * callbacks with row binding and the click handler. The banner is loaded separately from an ad
 * endpoint.
 */
package com.dornevan.yyxq;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornevan.yyxq.model.ResultBean;
import com.dornevan.yyxq.model.ZoneActivityBean;
import com.dornevan.yyxq.ui.BaseActivity;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.StringUtils;
import com.dornevan.yyxq.view.CountdownView;
import com.dornevan.yyxq.view.RecyclerViewDivider;

import java.text.ParseException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpikeActivity extends BaseActivity {
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.cv_countdownViewTest)
    CountdownView cvCountdownViewTest;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ig_banner)
    ImageView igBanner;
    /**
     * Assigned in the getData callback before any getResult call. Each check reply indexes into it
     * by position, so it must not be replaced or reordered while checks are outstanding.
     */
    private List<ZoneActivityBean.Data> list;
    /**
     * Becomes true only when the whole sale window has already passed. The buy click handler reads
     * it to block navigation.
     */
    private boolean end;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spike);
        ButterKnife.bind(this);
        initLayout();
    }

    private void initLayout() {
        title.setText("秒杀专区");
        getData();
        requestBanner();
    }

    private void getData() {
        String url = "http://api.mall.example//api/getSpikeRush/?sub=all&date=" + StringUtils.getTime(false) + "&topnumber=10";
        HttpClient.get(this, url, new CallBack<ZoneActivityBean>() {
            @Override
            public void onSuccess(ZoneActivityBean result) {
                // The time field must look like "start|end". The pipe is escaped because split
                // takes a regex. Without a pipe, split[1] throws ArrayIndexOutOfBoundsException.
                String[] split = result.getTime().split("\\|");
                String now = StringUtils.getTime(true);
                String startTime = split[0];
                String endTime = split[1];
                long nowStamp = 0;
                long startStamp = 0;
                long endStamp = 0;
                try {
                    // Slashes become dashes before parsing. Parsing stops at the first failure and
                    // leaves the later stamps at 0. If now fails, all three stay 0, none of the
                    // branches below matches, and the else returns before any list is built.
                    nowStamp = StringUtils.Time(now.replace("/", "-"));
                    startStamp = StringUtils.Time(startTime.replace("/", "-"));
                    endStamp = StringUtils.Time(endTime.replace("/", "-"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Comparisons are strict, so a now equal to start or end also reaches the else and
                // returns. For example, now=100 and start=160 starts a countdown of 60 units of
                // whatever StringUtils.Time returns.
                if (nowStamp < startStamp) {
                    tvTime.setText("距离活动开始");
                    cvCountdownViewTest.start(startStamp - nowStamp);
                } else if (nowStamp > startStamp && nowStamp < endStamp) {
                    tvTime.setText("距离活动结束");
                    cvCountdownViewTest.start(endStamp - nowStamp);
                } else if (nowStamp > endStamp) {
                    tvTime.setText("活动已结束");
                    cvCountdownViewTest.start(0);
                    end = true;
                } else {
                    return;
                }

                // This runs only when one of the three window branches matched.
                recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                list = result.getData();
                // Every item gets its own check request carrying its index. Replies can arrive in
                // any order and each one updates only its own item.
                for (int i = 0; i < list.size(); i++) {
                    getResult(list.get(i).getGuid(), i);
                }
            }
        });
    }

    private void getResult(String guid, final int i) {
        // The member ID is read from default shared preferences under "name", and is empty if
        // nothing is stored there.
        String url = "http://api.mall.example//api/checkorderisbuy/?ProductGuid=" + guid + "&MemLoginID=" + PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("name", "");
        HttpClient.get(this, url, new CallBack<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                list.get(i).setBug(result.getReturnr());
                // Only the first reply adds the divider and adapter, so the divider is never
                // stacked. The adapter wraps the whole list, so rows whose check has not returned
                // yet render with their current getBug value.
                if (recyclerView.getAdapter() != null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else {
                    recyclerView.addItemDecoration(new RecyclerViewDivider(getApplicationContext(), LinearLayoutManager.VERTICAL, 5, getResources().getColor(R.color
                            .background_gray)));
                    recyclerView.setAdapter(new BaseQuickAdapter<ZoneActivityBean.Data>(R.layout.item_spike, list) {
                        @Override
                        protected void convert(BaseViewHolder baseViewHolder, final ZoneActivityBean.Data data) {
                            TextView tv_bug = (TextView) baseViewHolder.getView(R.id.tv_bug);
                            // Holders are recycled. Clearing the listener stops a row that was
                            // once buyable from keeping its old click action after it is rebound
                            // as not started, ended or bought.
                            tv_bug.setOnClickListener(null);
                            String now = StringUtils.getTime(true);
                            String startTime = data.getStartTime();
                            String endTime = data.getEndTime();
                            long nowStamp = 0;
                            long startStamp = 0;
                            long endStamp = 0;
                            try {
                                nowStamp = StringUtils.Time(now.replace("/", "-"));
                                startStamp = StringUtils.Time(startTime.replace("/", "-"));
                                endStamp = StringUtils.Time(endTime.replace("/", "-"));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // States are checked in order: not started, ended, already bought,
                            // buyable. Timing wins over the purchase flag, so a bought item whose
                            // window has closed shows as ended. Only the buyable branch attaches a
                            // click action.
                            if (nowStamp < startStamp) {
                                tv_bug.setText("未开始");
                                tv_bug.setTextColor(getResources().getColor(R.color.nored));
                                tv_bug.setBackgroundColor(getResources().getColor(R.color.background_gray));
                            } else if (nowStamp > endStamp) {
                                tv_bug.setText("已结束");
                                tv_bug.setTextColor(getResources().getColor(R.color.nored));
                                tv_bug.setBackgroundColor(getResources().getColor(R.color.background_gray));
                            } else if (data.getBug()) {
                                tv_bug.setText("已抢购");
                                tv_bug.setTextColor(getResources().getColor(R.color.nored));
                                tv_bug.setBackgroundColor(getResources().getColor(R.color.background_gray));
                            } else {
                                tv_bug.setText("去抢购");
                                tv_bug.setTextColor(getResources().getColor(R.color.white));
                                tv_bug.setBackgroundColor(getResources().getColor(R.color.nored));
                                baseViewHolder.setOnClickListener(R.id.tv_bug, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The check uses the sale-wide flag from getData, not this
                                        // row's own times. A row that looks buyable still only
                                        // shows a toast once the overall sale has ended.
                                        if (!end) {
                                            Intent intent = new Intent(getApplicationContext(), CommodityDetailsActivity.class);
                                            intent.putExtra("guid", data.getGuid());
                                            // The product guid and stock count are passed as
                                            // extras for the details screen.
                                            intent.putExtra("num", data.getRepertoryCount());
                                            startActivity(intent);
                                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                        } else {
                                            Toast.makeText(getApplicationContext(), "活动已结束", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }
                            baseViewHolder.setText(R.id.tv_name, data.getName());
                            // Both prices go through StringUtils.fomartPrice and get a yuan sign
                            // in front.
                            baseViewHolder.setText(R.id.tv_shop_price, "￥" + StringUtils.fomartPrice(data.getShopPrice()));
                            baseViewHolder.setText(R.id.tv_market_price, "￥" + StringUtils.fomartPrice(data.getMarketPrice()));
                            ImageView ig_goods_icon = (ImageView) baseViewHolder.getView(R.id.ig_goods_icon);
                            // The image path is appended to the site root. pic1 is shown while
                            // loading and on error.
                            Glide.with(getApplicationContext()).load("http://www.mall.example/" + data.getOriginalImage()).placeholder(R.drawable.pic1).error(R
                                    .drawable.pic1).into(ig_goods_icon);
                        }
                    });
                }
            }
        });
    }

    private void requestBanner() {
        String url = "http://www.mall.example/Api/Main/App/GetAppAD.ashx?adid=1012&sub=all";
        HttpClient.getStr(this, url, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // A null body is ignored. Only the first array element's imgSrc is used. A JSON
                // error is only logged and leaves the banner unchanged.
                if (result == null) return;
                try {
                    JSONArray array = new JSONArray(result.toString());
                    JSONObject object = array.getJSONObject(0);
                    String img = object.getString("imgSrc");
                    Glide.with(getApplicationContext()).load("http://www.mall.example/" + img).placeholder(R.drawable.pic1).error(R.drawable.pic1).into
                            (igBanner);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String result) {
                // Failures fall through to the base CallBack handling.
                super.onFailure(result);
            }
        });
    }

    @OnClick({R.id.back})
    public void onClick(View view) {
        // Only the back view is bound, and it closes this screen.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

}
