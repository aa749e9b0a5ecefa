/*
 * Lists the vouchers a member can claim and lets the member claim one. initLayout reads the member
 * name from default preferences, builds the progress dialog and a RecyclerView whose adapter
 * renders the shared result list, then calls getResultData to fetch up to 1000 vouchers. convert
 * chooses each row's state from the per-user limit, the count already claimed, the remaining
 * circulation and the start time: claimed, counting down, claimable or sold out. A claim goes
 * through getReceive; a successful claim, a self-owned voucher or a finished countdown calls
 * getResultData again, which redraws every row.
 */
package com.dornevan.yyxq;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornevan.yyxq.model.CouponReceiveBean;
import com.dornevan.yyxq.model.StoreHomeCouponBean;
import com.dornevan.yyxq.ui.BaseActivity;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.DipPxUtil;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.StringUtils;
import com.dornevan.yyxq.view.CountdownView;
import com.dornevan.yyxq.view.RecyclerViewDivider;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 领券中心界面
 */

public class CouponCenterActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ig_no_coupon)
    ImageView igNoCoupon;

    /**
     * Member name from the preferences key "name", sent as mid in both the list request and the
     * claim request.
     */
    private String name;
    /**
     * Progress dialog shown only around the claim request in getReceive.
     */
    private Dialog dialog;
    /**
     * Tag text colors taken from the first bound row; every bind restores them before branching,
     * because the sold-out branch turns the tag gray and a recycled view would otherwise keep that
     * color.
     */
    private ColorStateList tagTextColors;
    /**
     * Rows for the adapter, refilled in place by getResultData.
     */
    List<StoreHomeCouponBean.DataBean> result = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_center);
        ButterKnife.bind(this);
        initLayout();
    }

    private void initLayout() {

        dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.progress);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        name = sp.getString("name", "");
        title.setText("领券中心");
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Adds a 10dp divider, converted to pixels, drawn in the background gray between rows.
        RecyclerViewDivider dividerItemDecoration = new RecyclerViewDivider(getApplicationContext(),
                LinearLayoutManager.HORIZONTAL, DipPxUtil.dip2px(getApplicationContext(), 10), getResources().getColor(R.color.background_gray));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(new BaseQuickAdapter<StoreHomeCouponBean.DataBean>(R.layout.item_platform_coupon, result) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, StoreHomeCouponBean.DataBean bean) {
                TextView tv_coupon_type = (TextView) baseViewHolder.getView(R.id.tv_coupon_type);
                baseViewHolder.setText(R.id.tv_price, bean.getParValue());
                baseViewHolder.setText(R.id.tv_condition, "满" + StringUtils.getDoubleString(bean.getConditionsMoney()) + "元可用");
                baseViewHolder.setText(R.id.tv_coupon_name, bean.getName());
                // Voucher types 1 and 2 each get their own usage-restriction label; any other
                // value falls through to the third label.
                if (bean.getVoucherType() == 1) {
                    tv_coupon_type.setText("限购买轮胎使用");
                } else {
                    if (bean.getVoucherType() == 2) {
                        tv_coupon_type.setText("限购买服务劵使用");
                    } else {
                        tv_coupon_type.setText("限购买实物劵使用");
                    }
                }
                // Shows the validity text before the first space with '/' replaced by '.',
                // followed by the expiry suffix.
                baseViewHolder.setText(R.id.tv_coupon_time, bean.getValidity().split(" ")[0].replace("/", ".") + "到期");
                TextView tv_start = (TextView) baseViewHolder.getView(R.id.tv_start);
                CountdownView countdownView = (CountdownView) baseViewHolder.getView(R.id.countdownView);
                TextView tv_receive = (TextView) baseViewHolder.getView(R.id.tv_receive);
                LinearLayout ll_already_received = (LinearLayout) baseViewHolder.getView(R.id.ll_already_received);
                TextView tv_received_tag = (TextView) baseViewHolder.getView(R.id.tv_received_tag);
                // Captured once, on the first bind, while the tag still has its layout color.
                if (tagTextColors == null) {
                    tagTextColors = tv_received_tag.getTextColors();
                }
                tv_received_tag.setTextColor(tagTextColors);
                // 现在时间
                String nowTime = StringUtils.getTime(true);
                // 开始时间
                String startTime = bean.getStartTime();
                // Both timestamps start at 0; if parsing throws, start stays 0, so nowTimeStamp <
                // startTimeStamp is false and the row is treated as already started.
                long nowTimeStamp = 0;
                long startTimeStamp = 0;
                try {
                    // StringUtils.Time is given dash-separated dates, so the slashes from getTime
                    // and getStartTime are replaced first.
                    nowTimeStamp = StringUtils.Time(nowTime.replace("/", "-"));
                    startTimeStamp = StringUtils.Time(startTime.replace("/", "-"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // 每人限领一张且已领取；否则依次判断开抢时间、剩余数量和已领取数量
                if (bean.getHaveGetCount() != 0 && bean.getEveryOnlyNumber() == 1) {
                    // 已领取
                    tv_start.setVisibility(View.GONE);
                    // A one-per-person voucher that has been claimed is shown as claimed before
                    // the start time is checked; its use button gets an empty listener, which also
                    // replaces any claim listener left on a recycled view.
                    ll_already_received.setVisibility(View.VISIBLE);
                    tv_receive.setVisibility(View.VISIBLE);
                    tv_receive.setText("去使用");
                    tv_received_tag.setText("已领取");
                    tv_receive.setTextColor(0xfff23030);
                    tv_receive.setBackgroundResource(R.drawable.coupon_receive_red);
                    ll_already_received.setBackgroundResource(R.drawable.coupon_circle_dark);
                    countdownView.setVisibility(View.GONE);
                    tv_receive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                } else {
                    // Before the start time the row shows a countdown and a gray button; the
                    // countdown gets start minus now, so now 1000 and start 4000 give 3000.
                    if (nowTimeStamp < startTimeStamp) {
                        // 开始时间>现在时间 ---未开始
                        tv_start.setText("距开抢");
                        tv_start.setVisibility(View.VISIBLE);
                        countdownView.setVisibility(View.VISIBLE);

                        countdownView.start(startTimeStamp - nowTimeStamp);
                        // When the countdown ends, the whole list is fetched again and this row is
                        // rebound in its started state.
                        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                            @Override
                            public void onEnd(CountdownView cv) {
                                getResultData();
                            }
                        });
                        tv_receive.setVisibility(View.VISIBLE);
                        tv_receive.setBackgroundResource(R.drawable.coupon_receive_gray);
                        tv_receive.setTextColor(0xffcccccc);
                        // A null listener clears any claim listener left on a recycled view, so
                        // the gray button does nothing.
                        tv_receive.setOnClickListener(null);
                        ll_already_received.setVisibility(View.GONE);
                    } else {
                        // 开始时间<=现在时间
                        if (bean.getCirculation() != 0) {
                            // Non-zero circulation means copies remain; a member who has reached
                            // the per-user limit sees the claimed state. Limit 2 with 2 claimed
                            // shows claimed, while 1 claimed shows the claim button.
                            if (bean.getEveryOnlyNumber() == bean.getHaveGetCount()) {
                                // 已领取
                                tv_start.setVisibility(View.GONE);
                                ll_already_received.setVisibility(View.VISIBLE);
                                tv_receive.setVisibility(View.VISIBLE);
                                tv_receive.setText("去使用");
                                tv_received_tag.setText("已领取");
                                tv_receive.setTextColor(0xfff23030);
                                tv_receive.setBackgroundResource(R.drawable.coupon_receive_red);
                                ll_already_received.setBackgroundResource(R.drawable.coupon_circle_dark);
                                countdownView.setVisibility(View.GONE);
                                tv_receive.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                            } else {
                                //剩余数量为多少张 显示立即领取
                                // 剩余数量不为零
                                tv_start.setVisibility(View.GONE);
                                tv_receive.setVisibility(View.VISIBLE);
                                tv_receive.setBackgroundResource(R.drawable.coupon_receive_red);
                                tv_receive.setTextColor(0xfff23030);
                                tv_receive.setText("立即领取");
                                // The tag shows the remaining circulation count.
                                tv_received_tag.setText("剩余" + bean.getCirculation() + "张");
                                ll_already_received.setBackgroundResource(R.drawable.coupon_circle_red);
                                ll_already_received.setVisibility(View.VISIBLE);
                                countdownView.setVisibility(View.GONE);
                                // Captures this row's guid, limit and current claimed count, which
                                // getReceive uses for its remaining-count message.
                                tv_receive.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // 领取
                                        getReceive(bean.getGuid(), bean.getEveryOnlyNumber(), bean.getHaveGetCount());
                                    }
                                });
                            }
                        } else {
                            // No circulation left: a member who claimed any copies still sees the
                            // claimed state, and everyone else sees sold out.
                            if (bean.getHaveGetCount() != 0) {
                                // 已领取
                                tv_start.setVisibility(View.GONE);
                                ll_already_received.setVisibility(View.VISIBLE);
                                tv_receive.setVisibility(View.VISIBLE);
                                tv_receive.setText("去使用");
                                tv_received_tag.setText("已领取");
                                tv_receive.setTextColor(0xfff23030);
                                tv_receive.setBackgroundResource(R.drawable.coupon_receive_red);
                                ll_already_received.setBackgroundResource(R.drawable.coupon_circle_dark);
                                countdownView.setVisibility(View.GONE);
                                tv_receive.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                            } else {
                                // 已抢光
                                tv_receive.setVisibility(View.GONE);
                                countdownView.setVisibility(View.GONE);
                                ll_already_received.setVisibility(View.VISIBLE);
                                countdownView.setVisibility(View.GONE);

                                ll_already_received.setBackgroundResource(R.drawable.coupon_circle_gray);
                                tv_received_tag.setText("已抢光");
                                // This gray tag color is what tagTextColors undoes the next time
                                // this view is bound.
                                tv_received_tag.setTextColor(getResources().getColor(R.color.gray));

                                // The button is shown again, gray and without a listener, so a
                                // sold-out row keeps a disabled claim button.
                                tv_receive.setVisibility(View.VISIBLE);
                                tv_receive.setText("立即领取");
                                tv_receive.setBackgroundResource(R.drawable.coupon_receive_gray);
                                tv_receive.setTextColor(0xffcccccc);
                                tv_receive.setOnClickListener(null);
                            }
                        }
                    }
                }
            }
        });
        // First load; it runs after the adapter is attached so that the callback can notify it.
        getResultData();
    }

    private void getResultData() {
        // The city filter is fixed to "all", and only page 1 with a page size of 1000 is
        // requested.
        String cityName = "all";
        String params = "http://api.shop.example/api/voucher/list?sub=" + cityName + "&mid=" + name + "&pageIndex=1&pageSize=1000";
        HttpClient.get(getApplicationContext(), params, new CallBack<StoreHomeCouponBean>() {

            @Override
            public void onSuccess(StoreHomeCouponBean coupon) {
                // An empty list shows the no-coupon image and hides the list, returning before
                // result is touched.
                if (coupon.getData().size() == 0) {
                    igNoCoupon.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                igNoCoupon.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // Clearing and then calling addAll keeps the same list object that the adapter was
                // given.
                result.clear();
                result.addAll(coupon.getData());
                recyclerView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                // A failed request shows the no-coupon image but does not hide the list.
                igNoCoupon.setVisibility(View.VISIBLE);
            }
        });
    }

    //领取按钮点击事件
    private void getReceive(String guid, int EveryOnlyNumber, int HaveGetCount) {
        // Claims voucher guid for the member; EveryOnlyNumber and HaveGetCount are the values
        // captured when the row was bound, not fresh counts.
        dialog.show();
        String params = "http://api.shop.example//api/voucher/GetVoucher/?Handle=GetVoucher&shopmid= &mid=" + name + "&vguid=" + guid;
        HttpClient.get(getApplicationContext(), params, new CallBack<com.dornevan.yyxq.model.CouponReceiveBean>() {

            @Override
            public void onSuccess(CouponReceiveBean result) {
                dialog.dismiss();
                // The status string drives the outcome: ok and self reload the list, no and noget
                // only show a toast, and any other status only closes the dialog.
                if ("ok".equals(result.getStatu())) {
                    //领取成功
                    int number = EveryOnlyNumber - HaveGetCount -1;
                    // Copies left after this claim are the limit minus those already claimed minus
                    // this one. Limit 3 with 1 claimed gives 1 and a toast; limit 2 with 1 claimed
                    // gives 0 and no toast, but the list still reloads.
                    if (number!=0){
                        Toast.makeText(getApplicationContext(), "领取成功,您还可以领取"+number+"张", Toast.LENGTH_SHORT).show();
                    }
                    getResultData();
                } else if ("self".equals(result.getStatu())) {
                    //禁止领取自己的优惠券
                    Toast.makeText(getApplicationContext(), "禁止领取自己的优惠券", Toast.LENGTH_SHORT).show();
                    getResultData();
                } else if ("no".equals(result.getStatu())) {
                    //领取失败
                    Toast.makeText(getApplicationContext(), "领取失败", Toast.LENGTH_SHORT).show();
                } else if ("noget".equals(result.getStatu())) {
                    //已领取，不能重复领取
                    Toast.makeText(getApplicationContext(), "已领取，不能重复领取", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                // The dialog is closed on failure too, and the list is not reloaded.
                dialog.dismiss();
            }
        });
    }

    /**
     * The back button closes the screen.
     */
    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
