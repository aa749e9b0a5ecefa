/*
 * Shows one member's orders as a paged list, filtered by the "type" argument, and offers
 * status-dependent actions on each order. getData fetches a page and appends it to the shared list
 * that backs the outer adapter; it also stores the server time and hour limits that the row
 * binding then reads to decide whether an unpaid or refundable order has run out of time. Each
 * action (cancel, delete, confirm receipt, instant refund) sends its request, then on success
 * clears the list and reloads from page 1. Before an action or screen is opened, HttpConn.pos is
 * set to the row's index, and the next page-1 load scrolls back to it.
 */
package com.dornevan.yyxq.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.model.LoginModel;
import com.dornevan.yyxq.model.OrderAllBean;
import com.dornevan.yyxq.model.ResultBean;
import com.dornevan.yyxq.model.ReturnBean;
import com.dornevan.yyxq.ui.ApplyRefundActivity;
import com.dornevan.yyxq.ui.CommentActivity;
import com.dornevan.yyxq.ui.InvoiceApplyActivity;
import com.dornevan.yyxq.ui.InvoiceDetailActivity;
import com.dornevan.yyxq.ui.OrderDetailsActivity;
import com.dornevan.yyxq.ui.PaymentActivity;
import com.dornevan.yyxq.ui.RemittanceActivity;
import com.dornevan.yyxq.ui.ServiceOrderActivity;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.HttpConn;
import com.dornevan.yyxq.util.StringUtils;
import com.dornevan.yyxq.view.RecyclerViewDivider;
import com.google.gson.Gson;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//全部订单
public class OrderAllFragment extends Fragment implements OnRefreshListener,
        OnLoadMoreListener {
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.ll_no_order)
    LinearLayout llNoOrder;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;

    /**
     * Backing list shared by reference with the outer adapter, so every clear or addAll must be
     * followed by notifyDataSetChanged. Click handlers also use indexOf on it to find a row's
     * position.
     */
    private List<OrderAllBean.Data> data;
    /**
     * One-based page number sent to the server. onLoadMore increments it, resets set it back to 1,
     * and a failed load past page 1 steps it back.
     */
    private int pageIndex = 1;
    private View view;
    /**
     * Login name read from default shared preferences ("" if absent). It is sent as the member id
     * in every request.
     */
    private String name;
    private ServiceOrderActivity serviceOrderActivity;
    /**
     * Order filter taken from the fragment arguments and sent as the "t" query parameter.
     */
    private int type;
    /**
     * Overwritten on every row bind, so it holds the distribution model of the most recently bound
     * order, not of any fixed row.
     */
    private int DistributionModel;
    /**
     * Server time string from the latest list response. The deadline checks use it as "now" in
     * place of the device clock.
     */
    private String fwqTime;
    private boolean overtime;
    /**
     * Hours, as a decimal string from the server, allowed between payment and the instant refund
     * deadline.
     */
    private String refundTimeHour;
    /**
     * Hours, as a decimal string from the server, allowed between order creation and the payment
     * deadline.
     */
    private String payTimeHour;
    /**
     * Scratch flag marking a row whose refund goes through the in-place instant refund instead of
     * the refund screen. It is reset to false at the start of every bind.
     */
    private boolean homereFund = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent. ButterKnife must bind before initLayout, because initLayout
        // uses the bound views straight away.
        view = inflater.inflate(R.layout.fragment_order_all, null);
        ButterKnife.bind(this, view);
        initLayout();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isVisible() is only true once the view exists, so the bound views and the adapter are
        // ready here. A tab that becomes visible reloads page 1 and clears its old rows first so
        // stale data is not shown.
        if (isVisibleToUser && isVisible()) {
            pageIndex = 1;
            data.clear();
            swipeTarget.getAdapter().notifyDataSetChanged();
            getData();
        }

        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including on return from the detail, payment, refund, comment and
        // invoice screens, so their outcome shows up without onActivityResult. On first display
        // this adds a second page-1 request after the one from initLayout. Because onSuccess
        // clears the list when pageIndex is 1, both responses still leave a single copy of the
        // rows.
        if (data != null && data.size() > 0) {
            data.clear();
        }
        pageIndex = 1;
        getData();
    }

    /**
     * Sets up the list and issues the first fetch. data must exist before setAdapter, and the host
     * must be a ServiceOrderActivity or the cast throws ClassCastException.
     */
    private void initLayout() {
        serviceOrderActivity = (ServiceOrderActivity) getActivity();
        data = new ArrayList<>();
        // getInt returns 0 when "type" is absent, and that 0 is what gets sent as the filter.
        type = getArguments().getInt("type");
        name = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("name", "");
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeTarget.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, 10, getResources().getColor(R.color.background)));
        swipeTarget.setAdapter(new BaseQuickAdapter<OrderAllBean.Data>(R.layout.item_order_all, data) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, final OrderAllBean.Data res) {
                RecyclerView recyclerView = baseViewHolder.getView(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                // Every bind of an order row creates a new nested adapter over that order's
                // products. Tapping any product opens the order's details.
                recyclerView.setAdapter(new BaseQuickAdapter<OrderAllBean.ProductList>(R.layout.item_order_goods, res.getProductList()) {
                    @Override
                    protected void convert(BaseViewHolder baseViewHolder, OrderAllBean.ProductList list) {
                        ImageView ig_goods_icon = baseViewHolder.getView(R.id.ig_goods_icon);
                        Glide.with(getActivity()).load(list.getProductImg().replace("_100X100.jpg", "")).error(R.drawable.pic1).placeholder(R.drawable.pic1).into(ig_goods_icon);
                        baseViewHolder.setText(R.id.tv_goods_name, list.getProductName());
                        baseViewHolder.setText(R.id.tv_money, list.getShopPrice());
                        baseViewHolder.setText(R.id.tv_specifications, list.getSpecificationName());
                        baseViewHolder.setText(R.id.tv_number, "x" + list.getBuyNumber());
                        baseViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                                HttpConn.pos = data.indexOf(res);
                                intent.putExtra("orderNumber", res.getOrderNumber());
                                startActivityForResult(intent, 0);
                            }
                        });
                    }
                });
                // Total units across the order's products. For example, buy numbers 2 and 3 give
                // "共5件".
                int number = 0;
                for (OrderAllBean.ProductList productList : res.getProductList()) {
                    number += productList.getBuyNumber();
                }
                DistributionModel = res.getDistributionModel();
                baseViewHolder.setText(R.id.tv_all_number, "共" + number + "件");
                baseViewHolder.setText(R.id.tv_shop_name, res.getShopName());
                final LinearLayout rt_bottom = baseViewHolder.getView(R.id.rt_bottom);
                final TextView tv_state = baseViewHolder.getView(R.id.tv_state);
                final TextView tv_comment = baseViewHolder.getView(R.id.tv_comment);
                final TextView tv_cancel = baseViewHolder.getView(R.id.tv_cancel);
                final TextView tv_invoice = baseViewHolder.getView(R.id.tv_invoice);
                baseViewHolder.setText(R.id.tv_all_money, "￥" + StringUtils.fomartPrice(res.getShouldPayPrice()));
                // The branches below pick the label, the visible buttons and their styling from
                // the order status, payment status and related fields. A pair of statuses that
                // matches no branch leaves the recycled views as they were.
                int OderStatus = res.getOderStatus();
                final int payMentStatus = res.getPaymentStatus();
                final int IsInvoice = res.getIsInvoice();
                homereFund = false;
                // Unpaid order. The payment deadline is createTime plus payTimeHour hours. For
                // example, "0.5" gives 0.5×3,600,000 = 1,800,000 ms. If that sum is already
                // earlier than the server time, the order is shown as being cancelled and overtime
                // blocks payment.
                if (OderStatus == 0 && payMentStatus == 0) {
                    overtime = false;
                    tv_invoice.setVisibility(View.GONE);
                    rt_bottom.setVisibility(View.VISIBLE);
                    tv_comment.setBackgroundResource(R.drawable.recharge_box);
                    tv_comment.setTextColor(getResources().getColor(R.color.yellow));
                    tv_cancel.setVisibility(View.VISIBLE);
                    tv_cancel.setText("取消订单");
                    String createTime = res.getCreateTime();
                    long createTimeStamp = 0;
                    long fwqTimeStamp = 0;
                    // Double.parseDouble throws a NullPointerException if payTimeHour was never
                    // set by a response, and NumberFormatException on a non-numeric string.
                    long payTimeHourStamp = (long) (Double.parseDouble(payTimeHour) * 60 * 60 * 1000);
                    try {
                        // Slashes are turned into dashes before parsing. If parsing fails, the
                        // stamp stays 0 and the comparison below runs on that 0.
                        createTimeStamp = StringUtils.Time(createTime.replace("/", "-"));
                        fwqTimeStamp = StringUtils.Time(fwqTime.replace("/", "-"));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // The size check guards get(0), and substring(0, 3) needs a category code of
                    // at least three characters. A match on the code prefix together with the
                    // offline payment name shows a waiting-for-seller-confirmation label with no
                    // action button.
                    if (res.getProductList().size() != 0 && "030".equals(res.getProductList().get(0).getProductCategoryCode().substring(0, 3)) && "线下支付".equals(res.getPaymentName())) {
                        tv_state.setText("等待卖家确认收款");
                        tv_comment.setVisibility(View.GONE);
                    } else {
                        tv_state.setText("待付款");
                        tv_comment.setText("去支付");
                        tv_comment.setVisibility(View.VISIBLE);
                    }
                    if (createTimeStamp + payTimeHourStamp - fwqTimeStamp < 0) {
                        tv_state.setText("订单取消中");
                        overtime = true;
                    }
                } else if (1 == OderStatus && (payMentStatus == 1 || payMentStatus == 4)) {
                    overtime = false;
                    tv_invoice.setVisibility(View.GONE);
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
                    tv_comment.setText("申请退款");
                    tv_comment.setVisibility(View.VISIBLE);
                    tv_comment.setBackgroundResource(R.drawable.personal_center_recharge);
                    tv_comment.setTextColor(getResources().getColor(R.color.gray));
                    tv_cancel.setVisibility(View.GONE);
                } else if (3 == OderStatus && payMentStatus == 1) {
                    tv_invoice.setVisibility(View.VISIBLE);
                    tv_state.setText("交易成功");
                    tv_comment.setText("去评价");
                    tv_cancel.setVisibility(View.VISIBLE);
                    tv_cancel.setText("删除");
                    tv_comment.setVisibility(View.VISIBLE);
                    rt_bottom.setVisibility(View.VISIBLE);
                    tv_comment.setBackgroundResource(R.drawable.recharge_box);
                    tv_comment.setTextColor(getResources().getColor(R.color.yellow));
                    if (IsInvoice == 0) {
                        tv_invoice.setText("发票申请");
                    } else {
                        tv_invoice.setText("查看发票");
                    }
                    if (res.getIsComment() == 1) {
                        tv_comment.setVisibility(View.GONE);
                    }
                } else if (6 == OderStatus) {
                    overtime = false;
                    tv_invoice.setVisibility(View.GONE);
                    tv_state.setText("取消订单");
                    rt_bottom.setVisibility(View.VISIBLE);
                    tv_comment.setBackgroundResource(R.drawable.personal_center_recharge);
                    tv_comment.setTextColor(getResources().getColor(R.color.gray));
                    tv_comment.setText("删除");
                    tv_comment.setVisibility(View.VISIBLE);
                    tv_cancel.setVisibility(View.GONE);
                } else if (5 == OderStatus && payMentStatus == 3) {
                    overtime = false;
                    tv_invoice.setVisibility(View.GONE);
                    rt_bottom.setVisibility(View.VISIBLE);
                    tv_state.setText("退款成功");
                    tv_comment.setBackgroundResource(R.drawable.personal_center_recharge);
                    tv_comment.setTextColor(getResources().getColor(R.color.gray));
                    tv_comment.setText("删除");
                    tv_comment.setVisibility(View.VISIBLE);
                    tv_cancel.setVisibility(View.GONE);
                } else if (2 == OderStatus && 1 == payMentStatus) {
                    overtime = false;
                    tv_invoice.setVisibility(View.GONE);
                    // get(0) assumes the order has at least one product.
                    if (1 == res.getProductList().get(0).getIsReal()) {
                        tv_comment.setText("确认收货");
                        tv_comment.setBackgroundResource(R.drawable.recharge_box);
                        tv_comment.setTextColor(getResources().getColor(R.color.yellow));
                        tv_comment.setVisibility(View.VISIBLE);
                        rt_bottom.setVisibility(View.VISIBLE);
                        tv_state.setText("待完成");
                        tv_cancel.setVisibility(View.GONE);
                    } else {
                        if (DistributionModel == 2) {
                            tv_comment.setText("确认收货");
                            tv_comment.setBackgroundResource(R.drawable.recharge_box);
                            tv_comment.setTextColor(getResources().getColor(R.color.yellow));
                            tv_comment.setVisibility(View.VISIBLE);
                            rt_bottom.setVisibility(View.VISIBLE);
                            tv_state.setText("待完成");
                            tv_cancel.setVisibility(View.GONE);
                        } else {
                            homereFund = true;
                            tv_comment.setText("申请退款");
                            tv_comment.setBackgroundResource(R.drawable.personal_center_recharge);
                            tv_comment.setTextColor(getResources().getColor(R.color.gray));
                            String payTime = res.getPayTime();
                            long refundTimeHourStamp = (long) (Double.parseDouble(refundTimeHour) * 60 * 60 * 1000);
                            long payTimeStamp = 0;
                            long fwqTimeStamp = 0;
                            try {
                                payTimeStamp = StringUtils.Time(payTime.replace("/", "-"));
                                fwqTimeStamp = StringUtils.Time(fwqTime.replace("/", "-"));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            if (payTimeStamp + refundTimeHourStamp - fwqTimeStamp < 0) {
                                tv_state.setText("超时退款中");
                                overtime = true;
                            } else {
                                tv_state.setText("待完成");
                            }
                            tv_comment.setVisibility(View.VISIBLE);
                            rt_bottom.setVisibility(View.VISIBLE);
                            tv_cancel.setVisibility(View.GONE);
                        }
                    }
                }
                final TextView cancelView = tv_cancel;
                // Freezes this row's flags for its click listeners. Reading the fields themselves
                // at click time would give whatever values the last bound row left.
                final boolean rowOvertime = overtime, rowHomeRefund = homereFund;
                // The action is chosen by comparing the button's current text. The labels set
                // above therefore double as action keys, and changing a label means changing the
                // matching comparison.
                baseViewHolder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (cancelView.getText().toString().equals("取消订单")) {
                            CancelTheOrder(res.getGuid());
                        } else if (cancelView.getText().toString().equals("删除")) {
                            deleteOrder(res.getGuid());
                        }
                    }
                });
                baseViewHolder.setOnClickListener(R.id.tv_invoice, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // IsInvoice was captured at bind time. 0 opens the invoice application
                        // with order id, number and amount; any other value opens the invoice
                        // details.
                        if (IsInvoice == 0) {
                            Intent it = new Intent(getActivity(), InvoiceApplyActivity.class);
                            it.putExtra("OrderInfoGuid", res.getGuid());
                            it.putExtra("OrderNumber", res.getOrderNumber());
                            it.putExtra("ShouldPayPrice", res.getShouldPayPrice());
                            HttpConn.pos = data.indexOf(res);
                            startActivity(it);
                        } else {
                            Intent it = new Intent(getActivity(), InvoiceDetailActivity.class);
                            it.putExtra("OrderInfoGuid", res.getGuid());
                            HttpConn.pos = data.indexOf(res);
                            startActivity(it);
                        }
                    }
                });
                baseViewHolder.setOnClickListener(R.id.tv_comment, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A timed-out refund only shows a toast. An instant-refund row asks for
                        // confirmation and then posts the refund. Any other row opens the refund
                        // screen with the first product's name, quantity, specification and image.
                        if (tv_comment.getText().toString().equals("申请退款")) {
                            if (rowOvertime) {
                                Toast.makeText(getActivity(), "超时退款中", Toast.LENGTH_SHORT).show();
                            } else if (rowHomeRefund) {
                                Dialog dialog = new AlertDialog.Builder(getActivity(), 5).setTitle("温馨提示").setMessage("是否申请退款").setPositiveButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        applyHomeRefund(res.getGuid(), StringUtils.fomartPrice(res.getShouldPayPrice()), res.getShopID());
                                    }
                                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                    }
                                }).create();
                                dialog.show();
                            } else {
                                //申请退款
                                Intent intent = new Intent(getActivity(), ApplyRefundActivity.class);
                                intent.putExtra("guid", res.getGuid());
                                intent.putExtra("shopId", res.getShopID());
                                intent.putExtra("shopName", res.getProductList().get(0).getProductName());
                                intent.putExtra("buyNumber", "" + res.getProductList().get(0).getBuyNumber());
                                intent.putExtra("specificationName", res.getProductList().get(0).getSpecificationName());
                                intent.putExtra("productImg", res.getProductList().get(0).getProductImg());
                                intent.putExtra("buyPrice", StringUtils.fomartPrice(res.getShouldPayPrice()));
                                HttpConn.pos = data.indexOf(res);
                                startActivityForResult(intent, 0);
                            }
                        } else if (tv_comment.getText().toString().equals("去支付")) {
                            //去付款
                            if (rowOvertime) {
                                Toast.makeText(getActivity(), "订单取消中", Toast.LENGTH_SHORT).show();
                            } else {
                                Intent intent;
                                // 类目编码以 030 开头且 FeeType 为 1 时进入 RemittanceActivity，否则进入 PaymentActivity
                                if ("030".equals(res.getProductList().get(0).getProductCategoryCode().substring(0, 3))
                                        && res.getFeeType() == 1) {
                                    intent = new Intent(getActivity(), RemittanceActivity.class);
                                } else {
                                    intent = new Intent(getActivity(), PaymentActivity.class);
                                }

                                intent.putExtra("OrderNumber", res.getOrderNumber());
                                intent.putExtra("payNumber", StringUtils.fomartPrice(res.getShouldPayPrice()));
                                intent.putExtra("payTag", "1");
                                HttpConn.pos = data.indexOf(res);
                                startActivity(intent);
                            }
                        } else if (tv_comment.getText().toString().equals("去评价")) {
                            Intent intent = new Intent(getActivity(), CommentActivity.class);
                            Bundle bundle = new Bundle();
                            // The cast to Serializable throws ClassCastException if the returned
                            // list type does not implement Serializable.
                            bundle.putSerializable("productList", (Serializable) res.getProductList());
                            intent.putExtra("ShopID", res.getShopID2());
                            intent.putExtra("ShopLoginid", res.getShopID());
                            intent.putExtra("ShopName", res.getShopName());
                            intent.putExtra("OrderGuid", res.getGuid());
                            intent.putExtra("tag", "1");
                            intent.putExtras(bundle);
                            HttpConn.pos = data.indexOf(res);
                            startActivityForResult(intent, 0);
                        } else if (tv_comment.getText().toString().equals("删除")) {
                            deleteOrder(res.getGuid());
                        } else if (tv_comment.getText().toString().equals("确认收货")) {
                            // Receipt is confirmed only after the user agrees in the dialog;
                            // declining just dismisses it.
                            Dialog dialog = new AlertDialog.Builder(getActivity(), 5).setTitle("温馨提示").setMessage("是否确认收货").setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    confirmationReceipt(res.getGuid(), res.getOrderNumber());
                                }
                            }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                }
                            }).create();
                            dialog.show();
                        }
                    }
                });
            }
        });
        getData();
    }

    //申请退款
    private void applyHomeRefund(String guid, String buyPrice, String shopId) {
        String url = "http://api.shop.example//api/order/InstantRebate";
        HashMap<String, String> map = new HashMap<>();
        map.put("OrderID", guid);//订单ID
        map.put("ProductGuid", "0");//商品id
        map.put("RefundID", "0");//售后申请id  没有默认0
        map.put("RefundType", "0");//退款类型
        map.put("RefundMoney", buyPrice);//商品金额
        map.put("RefundContent", "");//退款理由
        map.put("RefundImg", "0");//退款图片
        map.put("MemLoginID", name);//用户名
        map.put("ShopID", shopId);//店铺ID
        map.put("LogisticName", "");
        map.put("LogisticNumber", "");
        HttpClient.post(this, url, map, new CallBack<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                // Both callbacks hide the host's loading dialog.
                serviceOrderActivity.hideLoadDialog();
                if (result.getReturnr()) {
                    data.clear();
                    pageIndex = 1;
                    getData();
                    Toast.makeText(getActivity(), "申请成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "申请失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                serviceOrderActivity.hideLoadDialog();
                Toast.makeText(getActivity(), "申请失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //确认收货
    private void confirmationReceipt(String guid, String orderNumber) {
        // The order guid and member name go in the path and the order number in the query. The
        // loading dialog is shown before the request and hidden in both callbacks.
        String url = "http://api.shop.example//api/order/UpdateShipmentStatus/" + guid + "/" + name + "?OrderNumber=" + orderNumber;
        serviceOrderActivity.showLoadDialog();
        HttpClient.get(getActivity(), url, new CallBack<ReturnBean>() {
            @Override
            public void onSuccess(ReturnBean result) {
                serviceOrderActivity.hideLoadDialog();
                // Success is a returns value equal to "true" in any letter case. A null returns
                // value would throw here.
                if ("true".equals(result.getReturns().toLowerCase())) {
                    data.clear();
                    pageIndex = 1;
                    getData();
                    Toast.makeText(getActivity(), "成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                serviceOrderActivity.hideLoadDialog();
                Toast.makeText(getActivity(), "失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Deletion runs only after the confirmation dialog. The request body is a single "data" field
     * holding the JSON of OrderID and MemLoginID, passed through StringUtils.encode.
     */
    private void deleteOrder(final String guid) {
        Dialog dialog = new AlertDialog.Builder(getActivity(), 5).setTitle("温馨提示").setMessage("确认要删除此订单记录?").setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //删除
                String url = "http://api.c.shop.example/api/Order/DeleteOrder";
                HashMap<String, String> map = new HashMap<>();
                map.put("OrderID", guid);
                map.put("MemLoginID", name);
                HashMap<String, String> new_map = new HashMap<>();
                new_map.put("data", StringUtils.encode(new Gson().toJson(map)));
                HttpClient.post(getActivity(), url, new_map, new CallBack<LoginModel>() {
                    @Override
                    public void onSuccess(LoginModel result) {
                        // Code 1 means deleted, and the list then reloads from page 1. Any other
                        // code shows the server's message.
                        if (1 == result.getCode()) {
                            Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                            data.clear();
                            pageIndex = 1;
                            getData();
                        } else {
                            Toast.makeText(getActivity(), result.getMsg().toString(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        }).create();
        dialog.show();
    }

    //请求全部订单数据
    private void getData() {
        // Requests ten orders per page for the current page, filter and member.
        String url = "http://api.shop.example//api/order/member/OrderList?pageIndex=" + pageIndex + "&pageCount=10&t=" + type + "&memLoginID=" + name;
        Log.i("tsy", url + "============");
        HttpClient.get(getActivity(), url, new CallBack<OrderAllBean>() {
            @Override
            public void onSuccess(OrderAllBean result) {
                // The time fields are stored before the list changes, because notifyDataSetChanged
                // re-runs the row binding, which reads them for the deadline checks.
                fwqTime = result.getFWQTime();
                refundTimeHour = result.getRefundTimeHour();
                payTimeHour = result.getPayTimeHour();
                // A page-1 response replaces the list; later pages are appended. This also keeps
                // overlapping page-1 requests from duplicating rows.
                if (pageIndex == 1 && data != null && data.size() > 0) {
                    data.clear();
                }
                data.addAll(result.getData());
                if (data.size() != 0) {
                    swipeToLoadLayout.setVisibility(View.VISIBLE);
                    llNoOrder.setVisibility(View.GONE);
                    swipeTarget.getAdapter().notifyDataSetChanged();
                    if (pageIndex == 1) {
                        // After a reset, scrolls back to the row recorded in HttpConn.pos before
                        // the last action or screen change.
                        swipeTarget.scrollToPosition(HttpConn.pos);
                    }
                } else {
                    // An empty list, whether from a refresh or from an empty first page, swaps the
                    // list for the "暂无订单" prompt.
                    swipeToLoadLayout.setVisibility(View.GONE);
                    llNoOrder.setVisibility(View.VISIBLE);
                    tvPrompt.setText("暂无订单");
                }
                // Both indicators are stopped on success and on failure, so neither gesture stays
                // spinning.
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                // Steps back the page that failed so the next load-more asks for it again. For
                // example, a failed page 3 sets pageIndex to 2, and the next onLoadMore requests 3
                // again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                // On failure, existing rows stay on screen; the empty prompt appears only when
                // nothing has been loaded.
                if (data.size() == 0) {
                    swipeToLoadLayout.setVisibility(View.GONE);
                    llNoOrder.setVisibility(View.VISIBLE);
                    tvPrompt.setText("暂无订单");
                }
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
            }
        });
    }

    //取消订单
    private void CancelTheOrder(final String guid) {
        // Cancels only after confirmation. The guid goes in the path of a GET request.
        Dialog dialog = new AlertDialog.Builder(getActivity(), 5).setTitle("温馨提示").setMessage("确认要取消该订单?").setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String url = "http://api.shop.example//api/order/OrderUpdate/" + guid;
                HttpClient.get(getActivity(), url, new CallBack<ReturnBean>() {
                    @Override
                    public void onSuccess(ReturnBean result) {
                        // The server signals success with the string "200" in returns. Anything
                        // else is reported as a failed cancel.
                        if ("200".equals(result.getReturns())) {
                            Toast.makeText(getActivity(), "取消成功", Toast.LENGTH_SHORT).show();
                            data.clear();
                            pageIndex = 1;
                            getData();
                        } else {
                            Toast.makeText(getActivity(), "取消失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        Toast.makeText(getActivity(), "取消失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        }).create();
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only defers to the superclass. Results from the screens started for a result are picked
        // up by the reload in onResume.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onLoadMore() {
        // Next page. getData appends it because pageIndex is no longer 1.
        pageIndex++;
        getData();
    }

    @Override
    public void onRefresh() {
        // The list is emptied and redrawn at once, so old rows disappear before the page-1
        // response arrives.
        data.clear();
        swipeTarget.getAdapter().notifyDataSetChanged();
        pageIndex = 1;
        getData();
    }
}
