/*
 * Lists the member's refund orders (order query t=7) as a paged, refreshable list. Each order row
 * holds a nested list of its products, shows the total item count and pay price, and picks its
 * state text and action button from OderStatus, PaymentStatus and RefundStatus. The "删除" button
 * opens a confirmation dialog that deletes the order and reloads from page 1. Tapping a product
 * opens OrderDetailsActivity for that order. getData only appends, so callers that restart at page
 * 1 (onRefresh, a successful delete) clear data first.
 */
package com.dornevan.yyxq.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.model.AddBankCardBean;
import com.dornevan.yyxq.model.OrderAllBean;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.StringUtils;
import com.dornevan.yyxq.view.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

public class RefundOrderActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.ll_no_order)
    LinearLayout llNoOrder;

    /**
     * 1-based page index for the order query. onLoadMore increments it, a failed fetch decrements
     * it, and refresh or delete reset it to 1.
     */
    private int pageIndex = 1;
    /**
     * Rows shown by the outer adapter; getData appends each page to it.
     */
    private List<OrderAllBean.Data> data = new ArrayList<>();
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_order);
        ButterKnife.bind(this);
        initLayout();
    }

    private void initLayout() {



        title.setText("退款");

        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        name = shared.getString("name", "");

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        getData();

        swipeTarget.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        swipeTarget.addItemDecoration(new RecyclerViewDivider(getApplicationContext(),
                LinearLayoutManager.HORIZONTAL, 10, getResources().getColor(R.color.background)));
        swipeTarget.setAdapter(new BaseQuickAdapter<OrderAllBean.Data>(R.layout.item_order_all, data) {


            @Override
            protected void convert(BaseViewHolder baseViewHolder, final OrderAllBean.Data res) {

                // Each time a row is bound, its nested list gets a new layout manager and adapter
                // over that order's product list.
                RecyclerView recyclerView = baseViewHolder.getView(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext())); //线性
                recyclerView.setAdapter(new BaseQuickAdapter<OrderAllBean.ProductList>(R.layout.item_order_goods, res.getProductList()) {
                    @Override
                    protected void convert(BaseViewHolder baseViewHolder, final OrderAllBean.ProductList list) {
                        ImageView ig_goods_icon = baseViewHolder.getView(R.id.ig_goods_icon);
                        // Removes the "_100X100.jpg" suffix so the full image is loaded; for
                        // example "img/a.jpg_100X100.jpg" becomes "img/a.jpg". pic1 is used as
                        // both placeholder and error image.
                        Glide.with(getApplicationContext()).load(list.getProductImg().replace("_100X100.jpg", "")).error(R.drawable.pic1).placeholder(R.drawable.pic1).into(ig_goods_icon);

                        baseViewHolder.setText(R.id.tv_goods_name, list.getProductName());
                        baseViewHolder.setText(R.id.tv_money, list.getShopPrice());
                        baseViewHolder.setText(R.id.tv_specifications, list.getSpecificationName());
                        baseViewHolder.setText(R.id.tv_number, "x" + list.getBuyNumber());
                        // Every product row opens the details of the enclosing order, captured as
                        // final res, with request code 0.
                        baseViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getApplicationContext(), OrderDetailsActivity.class);
                                intent.putExtra("orderNumber", res.getOrderNumber());
                                startActivityForResult(intent, 0);
                            }
                        });

                    }
                });

                // Adds the buy numbers of all products in the order; for example products bought 1
                // and 3 times show "共4件".
                int number = 0;
                for (OrderAllBean.ProductList productList : res.getProductList()) {
                    number += productList.getBuyNumber();
                }
                baseViewHolder.setText(R.id.tv_all_number, "共" + number + "件");
                baseViewHolder.setText(R.id.tv_shop_name, res.getShopName());


                final LinearLayout rt_bottom = baseViewHolder.getView(R.id.rt_bottom);
                final TextView tv_state = baseViewHolder.getView(R.id.tv_state);
                final TextView tv_comment = baseViewHolder.getView(R.id.tv_comment);
                TextView tv_cancel = baseViewHolder.getView(R.id.tv_cancel);
                baseViewHolder.setText(R.id.tv_all_money, "￥" + StringUtils.fomartPrice(res.getShouldPayPrice()));

                int OderStatus = res.getOderStatus();
                int payMentStatus = res.getPaymentStatus();
                // This branch is taken when the order status is 1 and the payment status is 1, or
                // whenever the payment status is 4 whatever the order status. Inside it, refund
                // status "0" hides the bottom bar, while "2" and "-1" show it with their own state
                // text.
                if ((1 == OderStatus && payMentStatus == 1) || payMentStatus == 4) {


                    String RefundStatus = res.getRefundStatus();
                    if ("0".equals(RefundStatus)) {
                        tv_state.setText("买家申请退款");
                        rt_bottom.setVisibility(View.GONE);
                    } else if ("2".equals(RefundStatus)) {
                        tv_state.setText("卖家不同意退款");
                        rt_bottom.setVisibility(View.VISIBLE);
                    } else if ("-1".equals(RefundStatus)) {
                        tv_state.setText("待发货");
                        rt_bottom.setVisibility(View.VISIBLE);
                    }

                    // The click listener below acts only when the button text is "删除", so this
                    // label produces no action when tapped.
                    tv_comment.setText("申请退款");
                    tv_comment.setVisibility(View.VISIBLE);
                    tv_comment.setBackgroundResource(R.drawable.personal_center_recharge);
                    tv_comment.setTextColor(getResources().getColor(R.color.gray));
                    tv_cancel.setVisibility(View.GONE);


                } else if ((5 == OderStatus && payMentStatus == 3)) {
                    rt_bottom.setVisibility(View.VISIBLE);
                    tv_comment.setBackgroundResource(R.drawable.personal_center_recharge);
                    tv_comment.setTextColor(getResources().getColor(R.color.gray));
                    tv_comment.setText("删除");
                    tv_comment.setVisibility(View.VISIBLE);
                    tv_cancel.setVisibility(View.GONE);

                    if (res.getIsTimeout() == 1) {
                        tv_state.setText("超时退款成功");
                    } else tv_state.setText("退款成功");
                } else {
                    tv_state.setText("");
                    rt_bottom.setVisibility(View.GONE);
                    tv_comment.setText("");
                    tv_comment.setVisibility(View.GONE);
                    tv_cancel.setVisibility(View.GONE);
                }

                // The action is chosen by the button's current text, set above, rather than by the
                // order's status fields.
                baseViewHolder.setOnClickListener(R.id.tv_comment, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (tv_comment.getText().toString().equals("删除")) {
                            deleteOrder(res.getGuid());

                        }
                    }
                });

            }
        });

    }

    private void deleteOrder(final String guid) {


        Dialog albumDialog = new AlertDialog.Builder(this, 5)
                .setTitle("温馨提示")
                .setMessage("确认要删除此订单记录?")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // The delete request identifies the order by its guid and the member by
                        // the stored name.
                        String url = "http://www.app.example//Api/Mobile/Member.ashx?Handle=deleteorder&mid=" + name + "&oguid=" + guid;
                        HttpClient.get(RefundOrderActivity.this, url, new CallBack<AddBankCardBean>() {

                            @Override
                            public void onSuccess(AddBankCardBean content) {
                                String state = content.getState();
                                // "-202" is the state handled as a successful delete. The list is
                                // cleared and reloaded from page 1 so the removed order
                                // disappears; any other state shows the server's info text.
                                if ("-202".equals(state)) {
                                    Toast.makeText(getApplicationContext(), "删除成功", Toast.LENGTH_SHORT).show();
                                    data.clear();
                                    pageIndex = 1;
                                    getData();
                                } else {

                                    Toast.makeText(getApplicationContext(), content.getInfo(), Toast.LENGTH_SHORT).show();
                                }

                            }

                            public void onFailure(String error) {
                                super.onFailure(error);
                                Toast.makeText(getApplicationContext(), "删除失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }


                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();

                    }
                })
                .create();
        albumDialog.show();

    }

    private void getData() {

        // Requests pages of 10, with t=7 selecting the order list this screen shows.
        String url = "http://api.app.example//api/order/member/OrderList?pageIndex=" + pageIndex + "&pageCount=10&t=7&memLoginID=" + name;
        HttpClient.get(this, url, new CallBack<OrderAllBean>() {

            @Override
            public void onSuccess(OrderAllBean content) {

                // Results are always appended; the first load starts from an empty list, and
                // refresh and delete clear it before fetching page 1.
                data.addAll(content.getData());
                if (data.size() != 0) {
                    swipeToLoadLayout.setVisibility(View.VISIBLE);
                    llNoOrder.setVisibility(View.GONE);
                    swipeTarget.getAdapter().notifyDataSetChanged();
                } else {
                    swipeToLoadLayout.setVisibility(View.GONE);
                    llNoOrder.setVisibility(View.VISIBLE);
                    tvPrompt.setText("暂无订单");
                }

                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
            }


            public void onFailure(String error) {
                super.onFailure(error);
                // A failed load-more rolls the page back so the same page is retried next time;
                // page 1 stays at 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
                // The empty panel replaces the list only when no orders are loaded at all.
                if (data.isEmpty()) {
                    swipeToLoadLayout.setVisibility(View.GONE);
                    llNoOrder.setVisibility(View.VISIBLE);
                    tvPrompt.setText("暂无订单");
                }
            }
        });
    }


    @Override
    public void onLoadMore() {
        pageIndex++;
        getData();
    }

    @Override
    public void onRefresh() {
        // The list is cleared and the adapter notified before the fetch, so old rows disappear at
        // once rather than when the new page arrives.
        data.clear();
        swipeTarget.getAdapter().notifyDataSetChanged();
        pageIndex = 1;
        getData();
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
