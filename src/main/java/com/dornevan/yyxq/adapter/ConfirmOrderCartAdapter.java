/*
 * Lists the confirm-order screen's shop groups, one row per cart group, each with its own nested
 * product list. getView sums each group's item count and goods price, adds the postage parsed from
 * the group's postage text, and shows the coupon and seller-message fields. Taps on the delivery
 * and coupon rows go to callbacks registered through setDeliveryCart and setCouponCart, so both
 * must be set before rows can be tapped. When the message field changes focus, the seller message
 * is written back into the group's bean, so it survives row recycling.
 */
package com.dornevan.yyxq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornevan.yyxq.R;
import com.dornevan.yyxq.model.ShopCartBean;
import com.dornevan.yyxq.util.NoScrollListView;
import com.dornevan.yyxq.util.Null;
import com.dornevan.yyxq.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ConfirmOrderCartAdapter extends BaseAdapter {
    private Context context;
    /**
     * Shop groups in display order. List positions index straight into this list and are the
     * values passed to both callbacks.
     */
    private ArrayList<ShopCartBean.DATABean> data;

    public ConfirmOrderCartAdapter(Context context, ArrayList<ShopCartBean.DATABean> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * 选择配送方式
     */
    private selectiveDeliveryCart deliveryCart;

    public void setDeliveryCart(selectiveDeliveryCart deliveryCart) {
        this.deliveryCart = deliveryCart;
    }

    /**
     * Receives the position of the group whose delivery row was tapped.
     */
    public interface selectiveDeliveryCart {
        void deliveryCart(int i);
    }

    private UseCouponCart couponCart;

    public void setCouponCart(UseCouponCart couponCart) {
        this.couponCart = couponCart;
    }

    /**
     * Receives the position of the group whose coupon row was tapped.
     */
    public interface UseCouponCart {
        void couponCart(int i);
    }

    @Override
    public int getCount() {
        if (Null.isBlank((Object) data) || data.size() == 0) {
            return 0;
        } else {
            return data.size();
        }
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the group bean.
        return i;
    }

    @Override
    public long getItemId(final int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // A new row is inflated only when there is no recycled view. The holder rides in the
            // view's tag, so reuse skips the id lookups.
            view = View.inflate(context, R.layout.item_confirm_order, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Totals are rebuilt from scratch on each bind: for items bought 2 at 10.5 and 1 at 3.0,
        // allCount is 3 and allPrice is 24.0.
        List<ShopCartBean.DATABean.DataBean> bean = data.get(i).getData();
        int allCount = 0;
        double allPrice = 0.00;
        double dicPrice = 0;
        for (ShopCartBean.DATABean.DataBean result : bean) {
            allCount += result.getBuyNumber();
            allPrice += (double) result.getBuyNumber() * result.getShopPrice();
        }
        holder.tvAllNumber.setText("共" + allCount + "件");
        holder.tvShopName.setText(data.get(i).getShop());
        holder.tvShopPhone.setText("电话：" + data.get(i).getPhone());
        holder.lvProductList.setAdapter(new ConfirmOrderCartProductAdapter(context, bean));
        // "包邮" is matched exactly. Any other value is parsed as a fee after its "￥" if it has one
        // (e.g. "快递￥12.00"), and blank counts as 0.
        String postage = data.get(i).getPostage();
        if ("包邮".equals(postage)) {
            holder.igNext.setVisibility(View.INVISIBLE);
            holder.tvDispatchType.setText("包邮");
            holder.rlDispatchType.setOnClickListener(null);
        } else {
            holder.igNext.setVisibility(View.VISIBLE);
            // When the text has no "￥", indexOf gives -1 and substring(0) parses the whole text,
            // so "8" yields 8.0.
            dicPrice = Double.parseDouble(StringUtils.isNullOrWhiteSpace(postage) ? "0" : postage.substring(postage.indexOf("￥") + 1));
            holder.tvDispatchType.setText("￥" + StringUtils.fomartPrice(dicPrice));
            holder.rlDispatchType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deliveryCart.deliveryCart(i);
                }
            });
        }
        // The total is goods plus postage. With the 24.0 above and postage "快递￥12.00" it shows
        // 36.0 formatted by fomartPrice; for "包邮" dicPrice stays 0.
        holder.tvAllPrice.setText(StringUtils.fomartPrice(allPrice + dicPrice));
        // A non-blank voucher amount must be numeric text, since it goes through
        // Double.parseDouble.
        if (Null.isBlank(data.get(i).getVoucherMoney())) {
            holder.tvCouponMoney.setText("暂无优惠券");
        } else {
            holder.tvCouponMoney.setText("优惠" + StringUtils.fomartPrice(Double.parseDouble(data.get(i).getVoucherMoney())));
        }
        holder.rlCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                couponCart.couponCart(i);
            }
        });
        holder.etMessage.setText(data.get(i).getSellerMsg());
        // Fires on both gaining and losing focus, copying the current text into the bean each
        // time.
        holder.etMessage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                data.get(i).setSellerMsg(holder.etMessage.getText().toString());
            }
        });
        return view;
    }

    static
    class ViewHolder {
        @BindView(R.id.tv_shop_name)
        TextView tvShopName;
        @BindView(R.id.lv_product_list)
        NoScrollListView lvProductList;
        @BindView(R.id.tv_coupon_money)
        TextView tvCouponMoney;
        @BindView(R.id.ig_coupon)
        ImageView igCoupon;
        @BindView(R.id.rl_coupon)
        RelativeLayout rlCoupon;
        @BindView(R.id.tv_dispatchType)
        TextView tvDispatchType;
        @BindView(R.id.ig_next)
        ImageView igNext;
        @BindView(R.id.rl_dispatchType)
        RelativeLayout rlDispatchType;
        @BindView(R.id.et_message)
        EditText etMessage;
        @BindView(R.id.tv_all_number)
        TextView tvAllNumber;
        @BindView(R.id.tv_all_price)
        TextView tvAllPrice;
        @BindView(R.id.tv_shop_phone)
        TextView tvShopPhone;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
