/*
 * Draws the goods of a buy-now order in a ListView, one row per cart entry: picture, name,
 * specification, shop price and an "X"-prefixed quantity. The adapter sets no click handling.
 */
package com.dornevan.yyxq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.model.ShoppingCartBean;
import com.dornevan.yyxq.util.StringUtils;

import java.util.ArrayList;

/**
 * The goods of a buy-now order on the order confirmation screen: picture, name, spec, price and
 * quantity.
 */
public class ConfirmOrderProductAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ShoppingCartBean.ShoppingCart> data;

    public ConfirmOrderProductAdapter(Context context, ArrayList<ShoppingCartBean.ShoppingCart> data) {
        this.context = context;
        // The list is kept by reference; a null list shows no rows.
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflated without a parent, and only when no recycled view is offered.
            view = View.inflate(context, R.layout.item_confirm_order_product, null);
        }
        ShoppingCartBean.ShoppingCart item = data.get(i);
        // A missing or failed picture shows pic1, both while loading and on error.
        Glide.with(context).load(item.getOriginalImge()).placeholder(R.drawable.pic1).error(R.drawable.pic1)
                .into((ImageView) view.findViewById(R.id.ig_icon));
        ((TextView) view.findViewById(R.id.tv_name)).setText(item.getName());
        ((TextView) view.findViewById(R.id.tv_product_spec)).setText(item.getSpecificationName());
        ((TextView) view.findViewById(R.id.tv_shop_price)).setText(StringUtils.ObtainCase(item.getShopPrice()));
        ((TextView) view.findViewById(R.id.tv_productCount)).setText("X" + item.getBuyNumber());
        return view;
    }
}
