/*
 * Lists the stored member's usage records for one kind of service card, with the kind and screen
 * title given by the launching intent. initLayout reads the "title" and "freeCar" extras and the
 * "name" preference, then calls getData. getData requests the records for that member and card
 * type. It then either shows an empty-state prompt built from the title or fills the recycler
 * view, labelling each row by the card type code and the record's state code.
 */
package com.dornevan.yyxq.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.model.CarWashCardBean;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.view.RecyclerViewDivider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class CarWashDetailsActivity extends BaseActivity {


    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.ll_no_car_wash)
    LinearLayout llNoCarWash;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.tv_detailed)
    TextView tvDetailed;

    private String freeCar;
    private String name;
    private String myTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_wash_details);
        ButterKnife.bind(this);
        initLayout();
    }



    private void initLayout() {
        // Both extras are read once; freeCar is used in the request URL and again to choose each
        // row's service label.
        myTitle = getIntent().getStringExtra("title");
        freeCar = getIntent().getStringExtra("freeCar");
        title.setText(myTitle);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The member id defaults to an empty string when no "name" preference is saved, and it is
        // then sent as an empty mid parameter.
        name = preferences.getString("name", "");
        getData();

    }

    private void getData() {
        // mid and type are concatenated into the query as-is, with showcount fixed at 1000 and the
        // state filter fixed at 0,1,2.
        String url = "http://www.carservice.example//Api/Mobile/MemberServiceCard.ashx?Handle=getapplylist&mid=" + name + "&type=" + freeCar + "&showcount=1000&state=0,1,2";
        HttpClient.getStr(this, url, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                Type type = new TypeToken<List<CarWashCardBean>>() {
                }.getType();
                List<CarWashCardBean> list = new Gson().fromJson(result.toString(), type);
                // With no records, the list area is hidden and the prompt names the screen title.
                // For example, a title of 洗车卡 gives 您还没有洗车卡记录.
                if (list.size() == 0) {
                    llNoCarWash.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                    tvPrompt.setText("您还没有"+myTitle+"记录");
                } else {
                    scrollView.setVisibility(View.VISIBLE);
                    // The layout manager and divider are attached inside the success path; getData
                    // runs once from initLayout, so they are added only once.
                    recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                    recyclerView.addItemDecoration(new RecyclerViewDivider(
                            getApplicationContext(), LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.background)));
                    recyclerView.setAdapter(new BaseQuickAdapter<CarWashCardBean>(R.layout.item_car_wash_details, list) {
                        @Override
                        protected void convert(BaseViewHolder baseViewHolder, CarWashCardBean res) {
                            TextView tv_recharge = baseViewHolder.getView(R.id.tv_recharge);
                            // The row label depends only on the screen-wide card type. Codes 1, 2,
                            // 3, 5 and 6 map to wash, inspection, oil change, washer-fluid voucher
                            // and paint voucher; any other code leaves the label as the layout has
                            // it.
                            if ("1".equals(freeCar)) {
                                tv_recharge.setText("洗车服务");

                            } else if ("2".equals(freeCar)) {
                                tv_recharge.setText("检测服务");
                            } else if ("3".equals(freeCar)) {
                                tv_recharge.setText("换油服务");
                            } else if ("5".equals(freeCar)) {
                              tv_recharge.setText("电子玻璃水兑换券");
                            } else if ("6".equals(freeCar)) {
                               tv_recharge.setText("喷漆抵用卡");
                            }
                            baseViewHolder.setText(R.id.tv_time, res.getAppointmenttime());
                            baseViewHolder.setText(R.id.tv_shop_name, res.getShopname());
                            String state = res.getState();
                            // State 0 shows as not redeemed and 1 as redeemed; any other value,
                            // including null, shows as cancelled.
                            if ("0".equals(state)) {
                                baseViewHolder.setText(R.id.tv_state, "未核销");
                            } else if ("1".equals(state)) {
                                baseViewHolder.setText(R.id.tv_state, "已核销");
                            } else {
                                baseViewHolder.setText(R.id.tv_state, "已取消");
                            }
                        }
                    });
                }

            }

            // Failure only defers to the base callback; the views keep their initial layout
            // visibility.
            @Override
            public void onFailure(String message) {
                super.onFailure(message);
            }
        });
    }

    @OnClick(R.id.back)
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }


}
