/*
 * Loads one order from the server each time the screen resumes, using the orderNumber extra and
 * the member name from default shared preferences, and fills the page through show(). show() keeps
 * the order in a field, so the review button can pass its goods, shop IDs, shop name and Guid to
 * CommentActivity. Returning from there resumes the screen and reloads the order. state() maps
 * pairs of order and payment status to labels, and the review button is visible only for a
 * completed, paid order that has not been reviewed.
 */
package com.dornevan.yyxq.ui;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.model.OrderDetailsBean;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.StringUtils;

import java.util.ArrayList;

/**
 * 订单详情: one order of the member (extra "orderNumber"), with a review button once the order
 * is completed and not yet reviewed.
 */
public class OrderDetailsActivity extends BaseActivity {

    private TextView tvState;
    private TextView tvComment;
    /**
     * Null until the first successful load; the review click reads it.
     */
    private OrderDetailsBean.Orderinfo order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        ((TextView) findViewById(R.id.title)).setText("订单详情");
        tvState = (TextView) findViewById(R.id.tv_state);
        tvComment = (TextView) findViewById(R.id.tv_comment);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // show() sets order before it decides whether this button is visible.
        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderDetailsActivity.this, CommentActivity.class);
                // The goods are copied into an ArrayList because this extra requires one; the
                // entries must be Parcelable.
                intent.putParcelableArrayListExtra("productList", new ArrayList<>(order.getProductList()));
                // ShopID takes getShopID2() and ShopLoginid takes getShopID(); keep this pairing
                // when changing either side.
                intent.putExtra("ShopID", order.getShopID2());
                intent.putExtra("ShopLoginid", order.getShopID());
                intent.putExtra("ShopName", order.getShopName());
                intent.putExtra("OrderGuid", order.getGuid());
                // The result is not read here. Returning runs onResume, which fetches the order
                // again and recomputes the button.
                startActivityForResult(intent, 0);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume, not only in onCreate, refreshes the order after the review
        // screen closes.
        getData();
    }

    private void getData() {
        // Without a stored name, an empty memLoginID is still sent.
        String name = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", "");
        String url = "http://api.shop.example//api/order/OrderDetails/" + getIntent().getStringExtra("orderNumber") + "?memLoginID=" + name;
        showLoadDialog();
        HttpClient.get(this, url, new CallBack<OrderDetailsBean>() {
            @Override
            public void onSuccess(OrderDetailsBean result) {
                hideLoadDialog();
                // A missing body or order shows a toast and leaves the previous content on screen.
                if (result == null || result.getOrderinfo() == null) {
                    Toast.makeText(getApplicationContext(), "订单不存在", Toast.LENGTH_SHORT).show();
                    return;
                }
                show(result.getOrderinfo());
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                hideLoadDialog();
                Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void show(OrderDetailsBean.Orderinfo info) {
        order = info;
        tvState.setText(state(info));
        setText(R.id.tv_receiver, info.getName());
        setText(R.id.tv_mobile, info.getMobile());
        setText(R.id.tv_address, info.getAddress());
        setText(R.id.tv_shop_name, info.getShopName());
        setText(R.id.tv_order_number, info.getOrderNumber());
        setText(R.id.tv_create_time, info.getCreateTime());
        setText(R.id.tv_payment_name, info.getPaymentName());
        setText(R.id.tv_message, info.getClientToSellerMsg());
        // The service and distribution fees are added before formatting, so fees of 5 and 8 appear
        // as one value, 13.
        setText(R.id.tv_service_fee, StringUtils.ObtainCase(info.getServiceFee() + info.getDistributionFee()));
        // The voucher is shown as a deduction with a leading minus sign.
        setText(R.id.tv_voucher, "-" + StringUtils.ObtainCase(info.getVoucherMoney()));
        setText(R.id.tv_should_pay, StringUtils.ObtainCase(info.getShouldPayPrice()));
        LinearLayout llGoods = (LinearLayout) findViewById(R.id.ll_goods);
        // Rows from an earlier load are removed first, because every resume calls show() again.
        llGoods.removeAllViews();
        for (OrderDetailsBean.ProductList product : info.getProductList()) {
            View row = View.inflate(this, R.layout.item_order_goods, null);
            ((TextView) row.findViewById(R.id.tv_goods_name)).setText(product.getProductName());
            ((TextView) row.findViewById(R.id.tv_money)).setText(StringUtils.ObtainCase(product.getShopPrice()));
            ((TextView) row.findViewById(R.id.tv_specifications)).setText(product.getSpecificationName());
            ((TextView) row.findViewById(R.id.tv_number)).setText("x" + product.getBuyNumber());
            // pic1 is shown while the image loads and when it fails to load.
            Glide.with(getApplicationContext()).load(product.getProductImg()).placeholder(R.drawable.pic1).error(R.drawable.pic1)
                    .into((ImageView) row.findViewById(R.id.ig_goods_icon));
            llGoods.addView(row);
        }
        // Status 3 with payment 1 is the pair state() labels 交易成功; IsComment 0 adds the condition
        // that no review exists yet.
        boolean canReview = info.getOderStatus() == 3 && info.getPaymentStatus() == 1 && info.getIsComment() == 0;
        tvComment.setVisibility(canReview ? View.VISIBLE : View.GONE);
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    /** The same state names as the order list. */
    private static String state(OrderDetailsBean.Orderinfo info) {
        // For example, status 2 with payment 1 falls to the third branch and returns 待完成.
        int status = info.getOderStatus();
        int payment = info.getPaymentStatus();
        if (status == 0 && payment == 0) {
            return "待付款";
        } else if (status == 1 && (payment == 1 || payment == 4)) {
            // In the paid, awaiting-shipment case, payment 4 is treated like 1, and refund status
            // "0" changes the label to a refund request.
            return "0".equals(info.getRefundStatus()) ? "买家申请退款" : "待发货";
        } else if (status == 2 && payment == 1) {
            return "待完成";
        } else if (status == 3 && payment == 1) {
            return "交易成功";
        } else if (status == 5 && payment == 3) {
            return "退款成功";
        } else if (status == 6) {
            return "取消订单";
        }
        // Any other pair, such as status 1 with payment 0, yields an empty label.
        return "";
    }
}
