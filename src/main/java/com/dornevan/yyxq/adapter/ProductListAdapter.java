/*
 * A RecyclerView adapter that shows products either as list rows or as grid cells, chosen by type.
 * getItemViewType returns that one type for every row, and onCreateViewHolder picks the grid
 * layout for 1 and the row layout for any other value. Each bind fills name, shop price,
 * struck-through market price, sales count and picture, and sets a tap that opens
 * CommodityDetailsActivity with the product's guid.
 */
package com.dornevan.yyxq.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dornevan.yyxq.CommodityDetailsActivity;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.model.TemplateShopBean;
import com.dornevan.yyxq.util.StringUtils;

import java.util.List;

/**
 * The products of a category or a keyword, as rows (type 0) or as cells of a two-column grid (type 1);
 * a tap opens the product.
 */
public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ViewHolder> {

    private Context context;
    private List<TemplateShopBean.DataBean> list;
    /**
     * Defaults to 0, so products show as list rows until setType is called.
     */
    private int type;

    public ProductListAdapter(Context context, List<TemplateShopBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Changes the view type of every row; after the caller notifies the adapter, holders are
     * created from the other layout instead of reusing the old ones.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemViewType(int position) {
        return type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 1 ? R.layout.item_goods_grid : R.layout.item_goods_list;
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TemplateShopBean.DataBean goods = list.get(position);
        holder.tvName.setText(goods.getName());
        holder.tvShopPrice.setText(StringUtils.ObtainCase(goods.getShopPrice()));
        holder.tvMarketPrice.setText(StringUtils.ObtainCase(goods.getMarketPrice()));
        // A sale number of 25 shows as "销量25".
        holder.tvSaleNumber.setText("销量" + goods.getSaleNumber());
        // The server sends a relative image path, so it is appended to a fixed host prefix.
        Glide.with(context).load("http://www.shop.example/" + goods.getOriginalImage())
                .placeholder(R.drawable.pic1).error(R.drawable.pic1).into(holder.igIcon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommodityDetailsActivity.class);
                intent.putExtra("guid", goods.getGuid());
                // NEW_TASK lets the start succeed when context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView igIcon;
        TextView tvName;
        TextView tvShopPrice;
        TextView tvMarketPrice;
        TextView tvSaleNumber;

        ViewHolder(View view) {
            super(view);
            igIcon = (ImageView) view.findViewById(R.id.ig_icon);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvShopPrice = (TextView) view.findViewById(R.id.tv_shop_price);
            tvMarketPrice = (TextView) view.findViewById(R.id.tv_market_price);
            // Set once per holder, because the flag lives on the view's Paint and lasts across
            // rebinds; setFlags replaces any other paint flags with just these two.
            tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tvSaleNumber = (TextView) view.findViewById(R.id.tv_sale_number);
        }
    }
}
