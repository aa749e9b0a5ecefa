/*
 * Shows a gift-pack promotion screen: it loads two advertisement images, checks whether the member
 * already holds a type-1 service card, and when the buy button is tapped it either opens login,
 * refuses a repeat, or creates a card order and hands it to PaymentActivity. Images are fetched
 * once from onCreate. The member name and card check are refreshed in every onResume, so a login
 * made in UserLogin is picked up on return. The shared fields name and bugTag link the card check,
 * the click handler and the order request.
 */
package com.dornevan.yyxq.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.UserLogin;
import com.dornevan.yyxq.model.ActivityRuleBean;
import com.dornevan.yyxq.model.AddBankCardBean;
import com.dornevan.yyxq.model.CarWashCardBean;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.Null;
import com.dornevan.yyxq.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class RechargeGiveActivity extends BaseActivity {


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ig_activity)
    ImageView igActivity;
    @BindView(R.id.ig_rule)
    ImageView igRule;
    @BindView(R.id.tv_bug)
    TextView tvBug;
    /**
     * Member login id from default SharedPreferences key "name", or "" when absent; it is set in
     * onResume and used to build both card URLs.
     */
    private String name;
    /**
     * Set to true only when the card query returns a non-empty list, and nothing sets it back to
     * false, so once it is set every later buy tap shows the repeat toast.
     */
    private boolean bugTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_give);
        ButterKnife.bind(this);
        initLayout();
    }

    /**
     * Re-reading the name here, before the check, means that after returning from UserLogin the
     * new member's card state is queried.
     */
    @Override
    protected void onResume() {
        super.onResume();


        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        name = shared.getString("name", "");

        getRechargeTag();
    }

    private void initLayout() {
        title.setText("大礼包");
        // Each call shows the load dialog on its own, and the matching success callback hides it.
        getRechargeGive(1066);
        getRechargeGive(1067);
    }


    private void getRechargeTag() {

        showLoadDialog();

        // type=1 matches the type used by the add request in BugActivityCard, so the query checks
        // for the same card that tapping buy would create.
        String url = "http://www.app.example//Api/Mobile/MemberServiceCard.ashx?Handle=query&mid=" + name + "&type=1";
        HttpClient.getStr(this, url, new CallBack<String>() {

            @Override
            public void onSuccess(String content) {

                Type listType = new TypeToken<List<CarWashCardBean>>() {
                }.getType();
                List<CarWashCardBean> list = new Gson().fromJson(content.toString(), listType);

                // Any returned card means the member already joined; the buy button is grayed and
                // the flag blocks a new order. A null or empty list leaves both unchanged.
                if (list != null && list.size() != 0) {
                    tvBug.setBackgroundResource(R.drawable.my_recharge_give_gray);
                    bugTag = true;
                }
                hideLoadDialog();

            }


            public void onFailure(String error) {
                super.onFailure(error);
                hideLoadDialog();

            }
        });

    }


    private void getRechargeGive(final int tag) {

        String url = "http://www.app.example//Api/Mobile/AppAdvertisment.ashx?Handle=getsingleimage&sub=all&adid=" + tag;

        showLoadDialog();

        HttpClient.getStr(this, url, new CallBack<String>() {

            @Override
            public void onSuccess(String content) {

                hideLoadDialog();

                // Blank content is ignored. An empty list returns early, so get(0) below always
                // has an element.
                if (!Null.isBlank(content)) {
                    Type listType = new TypeToken<List<ActivityRuleBean>>() {
                    }.getType();
                    List<ActivityRuleBean> bean = new Gson().fromJson(content.toString(), listType);
                    if (bean.isEmpty()) {
                        return;
                    }

                    // Ad id 1066 fills igActivity and any other id fills igRule; the returned
                    // image path is relative and is appended to the site host. pic1 is shown if
                    // loading fails.
                    if (tag == 1066) {
                        Glide.with(getApplicationContext()).load("http://www.app.example/" + bean.get(0).getImgsrc()).error(R.drawable.pic1).into(igActivity);
                    } else
                        Glide.with(getApplicationContext()).load("http://www.app.example/" + bean.get(0).getImgsrc()).error(R.drawable.pic1).into(igRule);

                }

            }
        });

    }


    @OnClick({R.id.back, R.id.tv_bug})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_bug:

                SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                // The "login" flag defaults to false, so a missing flag sends the user to
                // UserLogin.
                boolean login = shared.getBoolean("login", false);

                if (!login) {
                    Intent intent = new Intent(getApplicationContext(), UserLogin.class);
                    startActivity(intent);

                } else {
                    if (bugTag) {
                        Toast.makeText(RechargeGiveActivity.this, "您已参加本活动,请勿重复参加！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    BugActivityCard();
                }


                break;
        }
    }


    private void BugActivityCard() {


        showLoadDialog();

        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String cityName = shared.getString("cityName", "");
        // An empty stored city name is sent as "all" in the sub parameter.
        if (cityName.equals("")) {
            cityName = "all";
        }


        String urls = "http://www.app.example//Api/Mobile/MemberServiceCard.ashx?Handle=add&type=1&mid=" + name + "&lpn=&sub=" + cityName;
        HttpClient.get(getApplicationContext(), urls, new CallBack<AddBankCardBean>() {

            @Override
            public void onSuccess(AddBankCardBean content) {
                hideLoadDialog();
                String state = content.getState();
                // State "-202" is the branch that opens payment; every other state shows the
                // server's info text as a toast. In that branch info is "orderNumber|price"; for
                // example "A1|99.5" gives OrderNumber "A1" and allPrice 99.5, which fomartPrice
                // turns into the payNumber extra.
                if ("-202".equals(state)) {
                    String OrderNumber = content.getInfo().split("\\|")[0];
                    String price = content.getInfo().split("\\|")[1];
                    double allPrice = Double.parseDouble(price);

                    Intent intent = new Intent(getApplicationContext(), PaymentActivity.class);
                    intent.putExtra("payNumber", StringUtils.fomartPrice(allPrice));
                    intent.putExtra("OrderNumber", OrderNumber);
                    intent.putExtra("give", "1");
                    startActivity(intent);
                } else {

                    Toast.makeText(getApplicationContext(), content.getInfo(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(String error) {
                super.onFailure(error);
                hideLoadDialog();
            }
        });


    }


}
