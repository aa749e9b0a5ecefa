/*
 * Shows the member's coupons in two tabs, unused and usage records, backed by one list that a
 * RecyclerView adapter renders. onCreate binds views, then initLayout builds the progress dialog,
 * reads the member name from default preferences and attaches the adapter. onResume and each tab
 * click clear the list and call getData, which fetches the member's vouchers as a JSON string,
 * filters them by the use flag and sets the tab counts and empty-state views. The use flag is read
 * both by that filter and by the adapter's convert, so it must be set before reloading.
 */
package com.dornevan.yyxq;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornevan.yyxq.model.StoreHomeCouponBean;
import com.dornevan.yyxq.ui.BaseActivity;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券界面
 */
public class CouponActivity extends BaseActivity {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_usage_log)
    TextView tvUsageLog;
    @BindView(R.id.tv_not_used)
    TextView tvNotUsed;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_no_coupons)
    LinearLayout llNoCoupons;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.ig_right)
    ImageView igRight;
    @BindView(R.id.ig_left)
    ImageView igLeft;
    @BindView(R.id.ig_receive)
    ImageView igReceive;
    @BindView(R.id.ig_roll_center)
    ImageView igRollCenter;
    @BindView(R.id.ll_no_use)
    LinearLayout llNoUse;
    @BindView(R.id.ll_prompt)
    LinearLayout llPrompt;

    /**
     * Rows shown by the adapter, which receives this list as its data in initLayout; getData
     * refills it in place and then calls notifyDataSetChanged instead of assigning a new list.
     */
    private List<StoreHomeCouponBean> result = new ArrayList<>();
    /**
     * Member name read from default preferences under the key "name" and sent as the mid query
     * parameter.
     */
    String name;
    private boolean use = false;       // use==true:使用记录   false:未使用
    /**
     * Progress dialog shown while getData's request runs; both callbacks dismiss it.
     */
    private Dialog pBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        ButterKnife.bind(this);
        // Must run before onResume, which uses the adapter and the dialog created here.
        initLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing and notifying first keeps stale rows off screen while the request runs;
        // returning from the coupon center also passes through here, so newly claimed coupons
        // appear.
        result.clear();
        recyclerView.getAdapter().notifyDataSetChanged();
        getData();
    }

    private void getData() {
        pBar.show();
        // The request carries only the member name; the server returns all of the member's
        // vouchers and the split into tabs happens here on the client.
        String params = "http://www.shop.example//Api/Main/Voucher.ashx?Handle=MemberVoucherList&sub=&mid=" + name;
        HttpClient.getStr(getApplicationContext(), params, new CallBack<String>() {

            @Override
            public void onSuccess(String result1) {
                pBar.dismiss();
                Type listType = new TypeToken<List<StoreHomeCouponBean>>() {
                }.getType();
                // Parses the response body as a JSON array of StoreHomeCouponBean.
                List<StoreHomeCouponBean> res = new Gson().fromJson(result1.toString(), listType);
                result.clear();
                for (StoreHomeCouponBean bean : res) {
                    // Only the first entry of each bean's data list decides its tab: type 1 goes
                    // to the unused tab (use false) and any other type to the usage records (use
                    // true). Example: 5 beans, 3 of type 1; with use false, result holds 3.
                    if ((bean.getData().get(0).getType() == 1) != use) result.add(bean);
                }
                // The other tab's count is the total minus the filtered size; in the example above
                // the unused label shows 3 and the usage label shows 5 minus 3, which is 2.
                if (use) {  //显示使用记录
                    igRollCenter.setVisibility(View.GONE);
                    tvUsageLog.setText("使用记录(" + result.size() + ")");
                    tvNotUsed.setText("未使用(" + (res.size() - result.size()) + ")");
                } else {    //显示未使用
                    // The centered coupon-center button is shown only on the unused tab; the empty
                    // branch below hides it again when there are no rows.
                    igRollCenter.setVisibility(View.VISIBLE);
                    tvNotUsed.setText("未使用(" + result.size() + ")");
                    tvUsageLog.setText("使用记录(" + (res.size() - result.size()) + ")");
                }
                // Empty filtered list: show the no-coupons panel with a tab-specific prompt and
                // hide the list, the center button and the bottom prompt.
                if (result.size() == 0) {
                    llNoCoupons.setVisibility(View.VISIBLE);
                    if (use) {
                        tvPrompt.setText("您暂时无使用记录");
                    } else {
                        tvPrompt.setText("您暂时无优惠券,赶快去领取吧!");
                    }
                    recyclerView.setVisibility(View.GONE);
                    igRollCenter.setVisibility(View.GONE);
                    llPrompt.setVisibility(View.GONE);
                } else {
                    llNoCoupons.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    if (use) {
                        // The bottom prompt area appears only on the usage-records tab.
                        llPrompt.setVisibility(View.VISIBLE);
                    } else {
                        llPrompt.setVisibility(View.GONE);
                    }
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                pBar.dismiss();
                // A failed request shows the same empty state as an empty list but leaves the tab
                // counts unchanged.
                llNoCoupons.setVisibility(View.VISIBLE);
                if (use) {
                    tvPrompt.setText("您暂时无使用记录");
                } else {
                    tvPrompt.setText("您暂时无优惠券,赶快去领取吧!");
                }
                recyclerView.setVisibility(View.GONE);
                igRollCenter.setVisibility(View.GONE);
                llPrompt.setVisibility(View.GONE);
            }
        });
    }

    private void initLayout() {

        // Created here so that getData, first called from onResume, can show it.
        pBar = new Dialog(this, R.style.dialog);
        pBar.setContentView(R.layout.progress);

        title.setText("优惠券");
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        name = sp.getString("name", "");
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // convert reads the activity's use flag at bind time, so rows rebound after a tab switch
        // take that tab's styles.
        recyclerView.setAdapter(new BaseQuickAdapter<StoreHomeCouponBean>(R.layout.item_cart_coupon, result) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, StoreHomeCouponBean bean) {
                LinearLayout ll_left = (LinearLayout) baseViewHolder.getView(R.id.ll_left);
                RelativeLayout rl_right = (RelativeLayout) baseViewHolder.getView(R.id.rl_right);
                ImageView tv_receive = (ImageView) baseViewHolder.getView(R.id.tv_receive);
                TextView tv_coupon_name = (TextView) baseViewHolder.getView(R.id.tv_coupon_name);
                TextView tv_coupon_time = (TextView) baseViewHolder.getView(R.id.tv_coupon_time);
                TextView tv_type = (TextView) baseViewHolder.getView(R.id.tv_type);
                tv_coupon_name.setText(bean.getData().get(0).getName());
                // Keeps only the validity text before the first space, swaps each '/' for '.', and
                // appends the expiry suffix; a value such as "a/b/c 10:00" is shown as "a.b.c"
                // plus the suffix.
                tv_coupon_time.setText(bean.getData().get(0).getValidity().split(" ")[0].replace("/", ".") + "到期");
                tv_type.setVisibility(View.VISIBLE);
                // Usage records get the already-received backgrounds, white text and the
                // already-used mark; unused coupons get the receive backgrounds, the immediate-use
                // mark and R.color.nored text.
                if (use) {
                    ll_left.setBackgroundResource(R.drawable.coupon_already_receive);
                    rl_right.setBackgroundResource(R.drawable.cart_coupon_alreday_recrive_frame);
                    tv_coupon_name.setTextColor(getResources().getColor(R.color.white));
                    tv_coupon_time.setTextColor(getResources().getColor(R.color.white));
                    tv_receive.setBackgroundResource(R.drawable.coupon_already_use);
                } else {
                    ll_left.setBackgroundResource(R.drawable.cart_coupon_receive);
                    rl_right.setBackgroundResource(R.drawable.cart_coupon_frame);
                    tv_receive.setBackgroundResource(R.drawable.immediate_use);
                    tv_coupon_name.setTextColor(getResources().getColor(R.color.nored));
                    tv_coupon_time.setTextColor(getResources().getColor(R.color.nored));
                }
            }
        });
    }

    @OnClick({R.id.back, R.id.tv_usage_log, R.id.ig_receive, R.id.ig_roll_center, R.id.tv_not_used})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_usage_log:
                // Set before getData so that its callback filters for the usage-records tab.
                use = true;             // use==true:使用记录   false:未使用
                result.clear();
                recyclerView.getAdapter().notifyDataSetChanged();
                getData();
                // igLeft and igRight mark the selected tab; the active label gets the literal
                // color and the other label R.color.nored.
                igLeft.setVisibility(View.INVISIBLE);
                igRight.setVisibility(View.VISIBLE);
                tvUsageLog.setTextColor(0xff55cedc);
                tvNotUsed.setTextColor(getResources().getColor(R.color.nored));
                break;
            case R.id.tv_not_used:
                use = false;             // use==true:使用记录   false:未使用
                result.clear();
                recyclerView.getAdapter().notifyDataSetChanged();
                getData();
                igLeft.setVisibility(View.VISIBLE);
                igRight.setVisibility(View.INVISIBLE);
                tvNotUsed.setTextColor(0xff55cedc);
                tvUsageLog.setTextColor(getResources().getColor(R.color.nored));
                break;
            // The receive button and the centered button both open the coupon center.
            case R.id.ig_receive:
                startActivity(new Intent(getApplicationContext(), CouponCenterActivity.class));
                break;
            case R.id.ig_roll_center:
                startActivity(new Intent(getApplicationContext(), CouponCenterActivity.class));
                break;
        }
    }
}
