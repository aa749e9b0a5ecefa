/*
 * Fills the nested product list inside one confirm-order shop row, showing each cart item's image,
 * name, specification, price and quantity. ConfirmOrderCartAdapter builds a new instance with the
 * group's item list on each bind. getView reuses recycled rows through a ViewHolder held in the
 * view's tag.
 */
package com.dornevan.yyxq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.model.ShopCartBean;
import com.dornevan.yyxq.util.Null;
import com.dornevan.yyxq.util.StringUtils;

import java.util.List;

public class ConfirmOrderCartProductAdapter extends BaseAdapter {
    private Context context;
    private List<ShopCartBean.DATABean.DataBean> data;

    public ConfirmOrderCartProductAdapter(Context context, List<ShopCartBean.DATABean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows.
        if (Null.isBlank((Object) data) || data.size() == 0) {
            return 0;
        } else {
            return data.size();
        }
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the item bean.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // Inflated only when there is no recycled view. The holder is stored as the tag for
            // later reuse.
            view = View.inflate(context, R.layout.item_confirm_order_product, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Glide shows pic1 while the image loads, and also if loading fails.
        Glide.with(context).load(data.get(i).getOriginalImge()).placeholder(R.drawable.pic1).error(R.drawable.pic1).into(holder.igIcon);//加载图片
        holder.tvName.setText(data.get(i).getName());
        holder.tvProductSpec.setText(data.get(i).getSpecificationName());
        holder.tvShopPrice.setText(StringUtils.ObtainCase(data.get(i).getShopPrice()));
        // Quantity is shown with an "X" prefix, so a buy number of 3 reads "X3".
        holder.tvProductCount.setText("X" + data.get(i).getBuyNumber());
        return view;
    }

    static
    class ViewHolder {
        @BindView(R.id.ig_icon)
        ImageView igIcon;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_product_spec)
        TextView tvProductSpec;
        @BindView(R.id.tv_shop_price)
        TextView tvShopPrice;
        @BindView(R.id.tv_productCount)
        TextView tvProductCount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
