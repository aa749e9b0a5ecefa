/*
 * Builds one order-confirmation block per shopping-cart entry in a ListView, using a list and shop
 * phone passed in by the caller. getView reuses a row's holder through the view tag, then fills in
 * the shop name, postage, total, coupon text and item count. Taps on the postage and coupon areas
 * go to the delivery and useCoupon callbacks. Text typed into the message and oil-card fields is
 * written back into the cart entry on each focus change, so the list is both the data shown and
 * where the input is collected.
 */
package com.dornevan.yyxq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornevan.yyxq.R;
import com.dornevan.yyxq.model.ShoppingCartBean;
import com.dornevan.yyxq.util.NoScrollListView;
import com.dornevan.yyxq.util.Null;
import com.dornevan.yyxq.util.StringUtils;

import java.util.ArrayList;

public class ConfirmOrderAdapter extends BaseAdapter {

    private ArrayList<ShoppingCartBean.ShoppingCart> list_data;
    private Context context;
    private selectiveDelivery delivery;
    private UseCoupon useCoupon;
    private String phone;

    public interface UseCoupon {
        void coupon();
    }

    public void setUseCoupon(UseCoupon useCoupon) {
        this.useCoupon = useCoupon;
    }

    public ConfirmOrderAdapter(Context context, ArrayList<ShoppingCartBean.ShoppingCart> list_data, String phone) {
        this.context = context;
        this.list_data = list_data;
        this.phone = phone;
    }

    public interface selectiveDelivery {
        void delivery();
    }

    public void setDelivery(selectiveDelivery delivery) {
        this.delivery = delivery;
    }

    @Override
    public int getCount() {
        return !Null.isBlank(list_data) && list_data.size() != 0 ? list_data.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the cart entry.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row is inflated and its holder is stored as the view tag. A recycled row gets its
        // holder back from that tag, so every widget below must be reset on each call.
        if (view == null) {
            view = View.inflate(context, R.layout.item_confirm_order, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Stays 0.00 for free-postage entries, so the total is then just the buy price.
        double dispatch = 0.00;
        viewHolder.tvShopName.setText("店铺名：" + list_data.get(position).getShopName());
        viewHolder.tvShopPhone.setText("电话：" + phone);
        // The nested product list receives the whole list_data, not only the entry at this
        // position.
        viewHolder.lvProductList.setAdapter(new ConfirmOrderProductAdapter(context, list_data));
        if ("包邮".equals(list_data.get(position).getPostage())) {
            viewHolder.igNext.setVisibility(View.INVISIBLE);
            viewHolder.tvDispatchType.setText("包邮");
            // Removing the listener matters on a recycled row that may still carry the listener
            // set for a paid-postage entry.
            viewHolder.rlDispatchType.setOnClickListener(null);
        } else {
            viewHolder.igNext.setVisibility(View.VISIBLE);
            // "￥12.5" splits on the currency sign into "" and "12.5", giving 12.5, while "8"
            // parses directly to 8.0. Any other non-numeric text makes parseDouble throw.
            if (list_data.get(position).getPostage().contains("￥")) {
                dispatch = Double.parseDouble(list_data.get(position).getPostage().split("￥")[1]);
            } else {
                dispatch = Double.parseDouble(list_data.get(position).getPostage());
            }
            viewHolder.tvDispatchType.setText("￥" + StringUtils.fomartPrice(dispatch));
            viewHolder.rlDispatchType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    delivery.delivery();
                }
            });
        }
        // Total is buy price plus postage, for example 100 + 12.5 gives 112.5 before fomartPrice
        // formats it.
        viewHolder.tvAllPrice.setText(StringUtils.fomartPrice(list_data.get(position).getBuyPrice() + dispatch));

        // Final copy so the focus listeners below can read the row's EditTexts.
        final ViewHolder holder = viewHolder;
        // Fires on both gaining and losing focus, copying the current text into the entry at the
        // captured position each time. Binding the row again replaces the listener.
        viewHolder.etMessage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                list_data.get(position).setSellerMsg(holder.etMessage.getText().toString());
            }
        });

        // The oil-card input is shown only when the product tag is exactly "油卡充值", and is hidden
        // otherwise.
        if ("油卡充值".equals(list_data.get(position).getProductTag())) {
            viewHolder.llOilCard.setVisibility(View.VISIBLE);
        } else {
            viewHolder.llOilCard.setVisibility(View.GONE);
        }
        viewHolder.etOilCard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                list_data.get(position).setOilCard(holder.etOilCard.getText().toString());
            }
        });
        // When there is no voucher money, placeholder text is shown. Otherwise the value must
        // parse as a double before it is formatted with the discount prefix.
        if (Null.isBlank(list_data.get(position).getVoucherMoney())) {
            viewHolder.tvCouponMoney.setText("暂无优惠券");
        } else {
            viewHolder.tvCouponMoney.setText("优惠" + StringUtils.fomartPrice(Double.parseDouble(list_data.get(position).getVoucherMoney())));
        }
        viewHolder.tvAllNumber.setText("共" + list_data.get(position).getBuyNumber() + "件");
        // The coupon callback receives no position, so it cannot tell which block was tapped.
        viewHolder.rlCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                useCoupon.coupon();
            }
        });
        return view;
    }

    /**
     * Kept as the row view's tag; ButterKnife.bind fills its fields from the inflated row.
     */
    static class ViewHolder {
        @BindView(R.id.tv_shop_name)
        TextView tvShopName;
        @BindView(R.id.lv_product_list)
        NoScrollListView lvProductList;
        @BindView(R.id.tv_dispatchType)
        TextView tvDispatchType;
        @BindView(R.id.rl_dispatchType)
        RelativeLayout rlDispatchType;
        @BindView(R.id.et_message)
        EditText etMessage;
        @BindView(R.id.ig_next)
        ImageView igNext;
        @BindView(R.id.et_oil_card)
        EditText etOilCard;
        @BindView(R.id.ll_oil_card)
        LinearLayout llOilCard;
        @BindView(R.id.tv_coupon_money)
        TextView tvCouponMoney;
        @BindView(R.id.rl_coupon)
        RelativeLayout rlCoupon;
        @BindView(R.id.tv_all_price)
        TextView tvAllPrice;
        @BindView(R.id.tv_all_number)
        TextView tvAllNumber;
        @BindView(R.id.tv_shop_phone)
        TextView tvShopPhone;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
