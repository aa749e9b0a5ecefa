/*
 * Builds the personal-center screen, where a user sees their profile, order-count badges,
 * unread-message total, cart quantity and a horizontal list of recharge options. The login id and
 * a fallback display name are read from default shared preferences and used in each request.
 * onCreate binds the views and loads the recharge options once, while every onResume (and every
 * pull-to-refresh, except for the cart) reloads profile, order counts and messages. The message
 * badge is filled by two chained requests: unread system messages are counted first, then passed
 * to the member-message request, which adds its own unread count. Clicks on the menu rows open
 * other screens, and the phone row shows a dialog from a fetched setting.
 */
package com.dornevan.yyxq.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornevan.yyxq.ClassificationActivity;
import com.dornevan.yyxq.MainActivity;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.ShoppingCartActivity;
import com.dornevan.yyxq.model.NewSystemMessageBean;
import com.dornevan.yyxq.model.OrderNumberBean;
import com.dornevan.yyxq.model.PersonalCenterBean;
import com.dornevan.yyxq.model.PlatformConfigurationBean;
import com.dornevan.yyxq.model.ResultBean;
import com.dornevan.yyxq.model.ShoppingCartBean;
import com.dornevan.yyxq.model.SystemMessageBean;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.Null;
import com.dornevan.yyxq.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 个人中心
 */
public class PersonalCenterActivity extends BaseActivity implements OnRefreshListener {
    /**
     * Views are injected by ButterKnife.bind in onCreate and are null until then.
     */
    @BindView(R.id.swipe_target)
    ScrollView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.ig_head)
    CircleImageView igHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ig_message)
    ImageView igMessage;
    /**
     * Shows the combined unread count of system and member messages, or "..." once the total
     * reaches 99.
     */
    @BindView(R.id.tv_all_message_number)
    TextView tvAllMessageNumber;
    /**
     * Horizontal list of recharge options backed by the list field.
     */
    @BindView(R.id.recyclerView_recommend)
    RecyclerView recyclerViewRecommend;
    /**
     * Order-count badges filled by getOrderNumber; each is hidden when its count is zero.
     */
    @BindView(R.id.tv_notPay_num)
    TextView tvNotPayNum;
    @BindView(R.id.tv_notSend_num)
    TextView tvNotSendNum;
    @BindView(R.id.tv_notReceipt)
    TextView tvNotReceipt;
    @BindView(R.id.tv_notComment_num)
    TextView tvNotCommentNum;
    @BindView(R.id.tv_refund)
    TextView tvRefund;
    @BindView(R.id.iv_notPay)
    ImageView ivNotPay;
    @BindView(R.id.iv_notSend)
    ImageView ivNotSend;
    @BindView(R.id.rl_notSend)
    RelativeLayout rlNotSend;
    @BindView(R.id.iv_notComment)
    ImageView ivNotComment;
    @BindView(R.id.rl_notComment)
    RelativeLayout rlNotComment;
    /**
     * Total quantity of items in the shopping cart, hidden when the cart is empty.
     */
    @BindView(R.id.tv_cart_number)
    TextView tvCartNumber;
    @BindView(R.id.rl_user_center)
    RelativeLayout rl_user_center;
    @BindView(R.id.tv_member_grade)
    TextView tvMemberGrade;
    /**
     * Login id from preferences; it is appended to or posted with every request on this screen.
     */
    private String name;
    /**
     * Fallback text for the name view when the profile response has a blank name.
     */
    private String nicheng;
    /**
     * Recharge entries kept as raw "amount:gift:flag" strings; the adapter splits them again when
     * binding each row.
     */
    List<String> list = new ArrayList<>();
    /**
     * Index into list of the highlighted recharge option; it is passed to the recharge screen.
     */
    private int checkPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        // Binding must come before initLayout, which uses swipeToLoadLayout and
        // recyclerViewRecommend right away.
        ButterKnife.bind(this);
        initLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Preferences are re-read on each resume so a login change made on another screen is
        // picked up before the requests below run.
        name = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", "");
        nicheng = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("nicheng", "");
        getAllData();
        getShopCartNumber();
    }

    /**
     * Adds buyNumber over all cart entries; for entries with 2 and 3 the badge reads "5", and an
     * empty cart hides it.
     */
    private void getShopCartNumber() {
        String url = "http://api.shop.example//api/shoppingcart/" + name;
        HttpClient.get(this, url, new CallBack<ShoppingCartBean>() {
            @Override
            public void onSuccess(ShoppingCartBean result) {
                if (result.getShoppingCart().size() != 0) {
                    int number = 0;
                    for (ShoppingCartBean.ShoppingCart res : result.getShoppingCart()) {
                        number += res.getBuyNumber();
                    }
                    tvCartNumber.setText(number + "");
                    tvCartNumber.setVisibility(View.VISIBLE);
                } else {
                    tvCartNumber.setVisibility(View.GONE);

                }

            }
        });
    }

    /**
     * 初始化页面布局
     */
    private void initLayout() {
        // name must be set here because getRecommend below builds its query from it, and onResume
        // has not run yet.
        name = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", "");
        getRecommend();
        swipeToLoadLayout.setOnRefreshListener(this);
        // Width fills the parent and height wraps the row content so the horizontal list takes
        // only one row of height.
        recyclerViewRecommend.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerViewRecommend.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerViewRecommend.setAdapter(new BaseQuickAdapter<String>(R.layout.item_recharge_personal, list) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, String str) {
                TextView tv_recharge_amount = baseViewHolder.getView(R.id.tv_recharge_amount);
                TextView tv_give_amount = baseViewHolder.getView(R.id.tv_give_amount);
                LinearLayout ll_recharge = baseViewHolder.getView(R.id.ll_recharge);
                // An entry such as "100:20:1" gives res[0] = "100" and res[1] = "20", shown as
                // "充100元" and "送20元".
                String[] res = str.split(":");
                tv_recharge_amount.setText("充" + res[0] + "元");
                // The gift label is hidden when the amount formats to "0.00", so "0" or "0.0" both
                // hide it.
                if (StringUtils.fomartPrice(Double.parseDouble(res[1])).equals("0.00")) {
                    tv_give_amount.setVisibility(View.GONE);
                } else {
                    tv_give_amount.setText("送" + res[1] + "元");
                    tv_give_amount.setVisibility(View.VISIBLE);
                }
                // convert receives only the string, so the row index is found by looking the
                // string up in list.
                int position = list.indexOf(str);
                // The selected row gets white text and the highlighted background; all others get
                // dark text and the gray background.
                if (position == checkPosition) {
                    tv_recharge_amount.setTextColor(getResources().getColor(R.color.white));
                    tv_give_amount.setTextColor(getResources().getColor(R.color.white));
                    ll_recharge.setBackgroundResource(R.drawable.recharge_pre);
                } else {
                    tv_recharge_amount.setTextColor(0xff252525);
                    tv_give_amount.setTextColor(0xff252525);
                    ll_recharge.setBackgroundResource(R.drawable.recharge_gray);
                }
                // A click stores this row's index and redraws every row, which moves the highlight
                // off the previously selected one.
                baseViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkPosition = position;
                        recyclerViewRecommend.getAdapter().notifyDataSetChanged();
                    }
                });
            }
        });

    }

    /**
     * Starts three independent requests; onResume and onRefresh both come through here.
     */
    private void getAllData() {
        getData();
        getOrderNumber();
        getSystemMessage();
    }

    private void getRecommend() {
        String cityName = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("cityName", "");
        // The city name read above is sent together with the login id as query parameters.
        String url = "http://api.shop.example//api/ShowRechargeFormat/?memloginid="+name+"&sub="+cityName;
        HttpClient.get(getApplicationContext(), url, new CallBack<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                // The result is "|"-separated entries of ":"-separated fields; only entries whose
                // third field is "1" are kept, so "100:20:1|200:0:0" keeps only "100:20:1", and
                // entries with fewer than three fields are dropped.
                String[] res = result.getResult().split("\\|");
                for (int i = 0;i<res.length;i++){
                    String[] fields = res[i].split(":");
                    if (fields.length > 2 && "1".equals(fields[2])){
                        list.add(res[i]);
                    }
                }
                recyclerViewRecommend.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);

            }
        });
    }

    /**
     * 获取个人信息
     */
    private void getData() {
        String url = "http://api.c.shop.example/api/Account/GetMemberModel";
        // The request body is the JSON {"MemLoginID": name}, passed through StringUtils.encode and
        // sent as the single form field "data"; getSystemMessage and the phone lookup wrap their
        // bodies the same way.
        HashMap<String, String> map = new HashMap<>();
        map.put("MemLoginID", name);
        HashMap<String, String> map_new = new HashMap<>();
        map_new.put("data", StringUtils.encode(new Gson().toJson(map)));
        HttpClient.post(getApplicationContext(), url, map_new, new CallBack<PersonalCenterBean>() {
            @Override
            public void onSuccess(PersonalCenterBean Bean) {
                // A blank profile name falls back to the nicheng value from preferences.
                if (Null.isBlank(Bean.getData().getName())) {
                    tvName.setText(nicheng);
                } else {
                    tvName.setText(Bean.getData().getName());
                }
                // Loads the avatar from the returned photo address, showing pic1 if loading fails.
                Glide.with(getApplicationContext())
                        .load(Bean.getData().getPhoto())
                        .error(R.drawable.pic1)
                        .into(igHead);
                // Only this request stops the pull-to-refresh spinner, on success and on failure
                // alike; the other requests never touch it.
                swipeToLoadLayout.setRefreshing(false);

            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                tvName.setText("用户名未显示");
                swipeToLoadLayout.setRefreshing(false);
            }
        });

    }

    /**
     * 获取各种订单数量
     */
    private void getOrderNumber() {
        // The body is fetched as a plain string and parsed here, using a TypeToken because the
        // list's element type is erased at runtime.
        String url = "http://api.shop.example//api/order/Statistics/" + name;
        HttpClient.getStr(getApplicationContext(), url, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                Type type = new TypeToken<List<OrderNumberBean>>() {
                }.getType();
                List<OrderNumberBean> list = new Gson().fromJson(result.toString(), type);
                for (OrderNumberBean res : list) {
                    // ordercount is parsed to an int; orderindex "1" to "5" select the unpaid,
                    // unsent, not-received, not-commented and refund badges, and any other index
                    // is ignored.
                    int number = Integer.parseInt(res.getOrdercount());
                    if ("1".equals(res.getOrderindex())) {
                        // Badge rule shared by all five branches: 0 hides the badge, 1 to 99 shows
                        // the number, and above 99 shows "99+", so 120 reads "99+".
                        if (number > 0) {
                            tvNotPayNum.setVisibility(View.VISIBLE);
                            if (number > 99) {
                                tvNotPayNum.setText("99+");
                            } else {
                                tvNotPayNum.setText(number + "");
                            }
                        } else {
                            tvNotPayNum.setVisibility(View.GONE);
                        }
                    }
                    if ("2".equals(res.getOrderindex())) {
                        if (number > 0) {
                            tvNotSendNum.setVisibility(View.VISIBLE);
                            if (number > 99) {
                                tvNotSendNum.setText("99+");
                            } else {
                                tvNotSendNum.setText(number + "");
                            }
                        } else {
                            tvNotSendNum.setVisibility(View.GONE);
                        }
                    }
                    if ("3".equals(res.getOrderindex())) {
                        if (number > 0) {
                            tvNotReceipt.setVisibility(View.VISIBLE);
                            if (number > 99) {
                                tvNotReceipt.setText("99+");
                            } else {
                                tvNotReceipt.setText(number + "");
                            }
                        } else {
                            tvNotReceipt.setVisibility(View.GONE);
                        }
                    }
                    if ("4".equals(res.getOrderindex())) {
                        if (number > 0) {
                            tvNotCommentNum.setVisibility(View.VISIBLE);
                            if (number > 99) {
                                tvNotCommentNum.setText("99+");
                            } else {
                                tvNotCommentNum.setText(number + "");
                            }
                        } else {
                            tvNotCommentNum.setVisibility(View.GONE);
                        }
                    }
                    if ("5".equals(res.getOrderindex())) {
                        if (number > 0) {
                            tvRefund.setVisibility(View.VISIBLE);
                            if (number > 99) {
                                tvRefund.setText("99+");
                            } else {
                                tvRefund.setText(number + "");
                            }
                        } else {
                            tvRefund.setVisibility(View.GONE);
                        }
                    }

                }

            }
        });
    }

    /**
     * 获取系统消息数量
     */
    private void getSystemMessage() {
        // Requests page 1 with page size 10000 so the whole list arrives in one page before unread
        // entries are counted.
        String url = "http://api.c.shop.example//api/Message/UserMessageList";
        HashMap<String, String> map = new HashMap<>();
        map.put("MemLoginID", name);
        map.put("PageIndex", "1");
        map.put("PageSize", "10000");
        HashMap<String, String> map_new = new HashMap<>();
        map_new.put("data", StringUtils.encode(new Gson().toJson(map)));
        HttpClient.post(getApplicationContext(), url, map_new, new CallBack<NewSystemMessageBean>() {

            @Override
            public void onSuccess(NewSystemMessageBean result) {
                List<NewSystemMessageBean.DataBean> Data = result.getData();
                List<NewSystemMessageBean.DataBean> dataAll = new ArrayList<>();
                if (Data.size() != 0) {
                    for (NewSystemMessageBean.DataBean res : Data) {
                        // An entry counts as unread when isRead is 0.
                        if (res.getIsRead() == 0) {
                            dataAll.add(res);
                        }
                    }
                    // Below 99 unread, the count is passed on to be added to member messages; at
                    // 99 or more the badge shows "..." and the member request is skipped.
                    if (dataAll.size() < 99) {
                        getMemberMessage(dataAll.size());
                    } else {
                        tvAllMessageNumber.setText("...");
                        tvAllMessageNumber.setVisibility(View.VISIBLE);
                    }
                } else {
                    // With no system messages the member request still runs, starting from 0.
                    getMemberMessage(0);
                }
            }

            @Override
            public void onFailure(String message) {
                // On failure the member request is not made, so the badge keeps whatever it showed
                // before.
                super.onFailure(message);
            }
        });
    }

    /**
     * 获取会员消息数量，并与未读系统消息数量合计显示
     */
    private void getMemberMessage(final int count) {
        // Only the first 100 member messages are fetched, so at most 100 of them can be counted as
        // unread.
        String url = "http://api.shop.example//api/membermessage/tomember/list?pageIndex=1&pageSize=100&ReLoginID=" + name;
        HttpClient.get(getApplicationContext(), url, new CallBack<SystemMessageBean>() {
            @Override
            public void onSuccess(SystemMessageBean result) {
                if (result.getData().size() != 0) {
                    List<SystemMessageBean.Data> Data1 = new ArrayList<>();
                    for (SystemMessageBean.Data res : result.getData()) {
                        if (res.getIsRead() == 0) {
                            Data1.add(res);
                        }
                    }
                    // The total decides the badge: 40 system plus 10 member shows "50", 40 plus 60
                    // reaches 100 and shows "...", and 0 plus 0 hides it.
                    if (Data1.size() + count < 99) {
                        if (count + Data1.size() != 0) {
                            tvAllMessageNumber.setText((count + Data1.size()) + "");
                            tvAllMessageNumber.setVisibility(View.VISIBLE);
                        } else {
                            tvAllMessageNumber.setVisibility(View.GONE);
                        }
                    } else {
                        tvAllMessageNumber.setText("...");
                        tvAllMessageNumber.setVisibility(View.VISIBLE);
                    }
                } else {
                    // With an empty member list only the system count is shown, or the badge is
                    // hidden when it is 0.
                    if (count != 0) {
                        tvAllMessageNumber.setText(count + "");
                        tvAllMessageNumber.setVisibility(View.VISIBLE);
                    } else {
                        tvAllMessageNumber.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                // If the member request fails, the badge still shows the system count passed in.
                if (count != 0) {
                    tvAllMessageNumber.setText(count + "");
                    tvAllMessageNumber.setVisibility(View.VISIBLE);
                } else {
                    tvAllMessageNumber.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The handler is registered on views by raw integer ids while the switch compares against R.id
     * constants; a view id matching no case does nothing.
     */
    @OnClick({2131231006, 2131231346, 2131231343, 2131231345, 2131231070, 2131231114, 2131231091, 2131231173,
            2131231126, 2131231344, 2131230968, 2131231633, 2131231358, 2131231128, 2131231069, 2131231094, 2131231149,
            2131231678})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_home:
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.ll_classify:
                startActivity(new Intent(getApplicationContext(), ClassificationActivity.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            // ServiceOrderActivity receives a "type" extra: 0 for ll_all, 1 for rl_notPay, 2 for
            // rl_notSend, 3 for rl_notReceipt and 8 for rl_notComment.
            case R.id.ll_all:
                Intent intent = new Intent(new Intent(getApplicationContext(), ServiceOrderActivity.class));
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case R.id.ll_my_wallet:
                Intent intent4 = new Intent(getApplicationContext(), MyBalanceActivity.class);
                startActivity(intent4);
                break;
            case R.id.rl_notPay:
                Intent intent1 = new Intent(new Intent(getApplicationContext(), ServiceOrderActivity.class));
                intent1.putExtra("type", 1);
                startActivity(intent1);
                break;
            case R.id.rl_notSend:
                Intent intent2 = new Intent(new Intent(getApplicationContext(), ServiceOrderActivity.class));
                intent2.putExtra("type", 2);
                startActivity(intent2);
                break;
            case R.id.rl_notReceipt:
                Intent intent3 = new Intent(new Intent(getApplicationContext(), ServiceOrderActivity.class));
                intent3.putExtra("type", 3);
                startActivity(intent3);
                break;
            case R.id.rl_notComment:
                Intent intent5 = new Intent(new Intent(getApplicationContext(), ServiceOrderActivity.class));
                intent5.putExtra("type", 8);
                startActivity(intent5);
                break;
            case R.id.rl_refund:
                startActivity(new Intent(getApplicationContext(), RefundOrderActivity.class));
                break;
            case R.id.ll_store:
                startActivity(new Intent(getApplicationContext(), ShoppingCartActivity.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.ll_address:
                // The address and collection screens both get the boolean extra
                // "personalCenterTag" set to true.
                Intent intent7 = new Intent(getApplicationContext(), AddressManagementActivity.class);
                intent7.putExtra("personalCenterTag", true);
                startActivity(intent7);
                break;
            case R.id.ll_collection:
                Intent intent8 = new Intent(getApplicationContext(), MyCollectionActivity.class);
                intent8.putExtra("personalCenterTag", true);
                startActivity(intent8);
                break;
            case R.id.ll_message:
                startActivity(new Intent(getApplicationContext(), MyMessageActivity.class));
                break;
            case R.id.ll_phone:
                // Fetches the "OfficialTelephone" setting and then shows a dialog whose message is
                // the returned value.
                String url = "http://api.c.shop.example/api/ShopSetting/SettingValue";
                HashMap<String, String> map = new HashMap<>();
                map.put("SettingKey", "OfficialTelephone");
                HashMap<String, String> new_map = new HashMap<>();
                new_map.put("data", StringUtils.encode(new Gson().toJson(map)));
                HttpClient.post(getApplicationContext(), url, new_map, new CallBack<PlatformConfigurationBean>() {


                    @Override
                    public void onSuccess(final PlatformConfigurationBean result) {
                        // The dialog is built on the activity rather than the application context,
                        // because Android needs an activity window to show a dialog.
                        Dialog dialog = new AlertDialog.Builder(PersonalCenterActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                                .setTitle("联系客服")
                                .setMessage(result.getData().getSettingValue())
                                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // ACTION_DIAL opens the dialer with the number filled in
                                        // and does not place the call itself.
                                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + result.getData().getSettingValue())));
                                    }
                                })
                                .setNegativeButton("否", new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                    }
                                }).create();// 创建
                        // 显示对话框
                        dialog.show();
                    }
                });
                break;
            case R.id.ig_head:
                startActivity(new Intent(getApplicationContext(), UserInfoActivity.class));
                break;
            case R.id.ig_set:
                Intent intent6 = new Intent(getApplicationContext(), SettingActivity.class);
                // Started for a result with request code 0; onActivityResult closes this screen
                // when the result code is 1.
                startActivityForResult(intent6, 0);
                break;
            case R.id.tv_name:
                startActivity(new Intent(getApplicationContext(), UserInfoActivity.class));
                break;
            case R.id.tv_recharge:
                Intent i = new Intent(getApplicationContext(), RechargeDepositActivity.class);
                // The currently highlighted recharge index is handed to the recharge screen.
                i.putExtra("checkPosition",checkPosition);
                startActivity(i);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, so any launched activity returning 1 closes this screen.
        if (resultCode == 1) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // MainActivity is started before the default back handling finishes this activity, so back
        // always lands on the main screen.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        super.onBackPressed();
    }

    @Override
    public void onRefresh() {
        getAllData();
    }
}
