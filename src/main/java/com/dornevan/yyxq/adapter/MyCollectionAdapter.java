/*
 * A RecyclerView adapter whose type is fixed at construction and decides both how each row is
 * drawn and where a tap leads. Type 0 shows name, price and small image. Any other type shows shop
 * name, collector count and banner. A tap opens the product by its guid or the shop by its id. A
 * long press reports the row's current index to the matching callback.
 */
package com.dornevan.yyxq.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dornevan.yyxq.CommodityDetailsActivity;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.StoreHomeActivity;
import com.dornevan.yyxq.model.MyCollectionBean;
import com.dornevan.yyxq.util.StringUtils;

import java.util.List;

/**
 * 我的收藏: type 0 收藏的商品 (点击进入商品详情), type 1 收藏的店铺 (点击进入店铺); 长按删除
 */
public class MyCollectionAdapter extends RecyclerView.Adapter<MyCollectionAdapter.ViewHolder> {

    private Context context;
    private List<MyCollectionBean.Data> list;
    /**
     * Only 0 means products; every other value is treated as shops.
     */
    private int type;
    private OnLongClick onLongClick;
    private StoreOnLongClick storeOnLongClick;

    public MyCollectionAdapter(Context context, List<MyCollectionBean.Data> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    public void setOnLongClick(OnLongClick onLongClick) {
        this.onLongClick = onLongClick;
    }

    public void setStoreOnLongClick(StoreOnLongClick storeOnLongClick) {
        this.storeOnLongClick = storeOnLongClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_collection, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final MyCollectionBean.Data res = list.get(position);
        if (type == 0) {
            holder.tvName.setText(res.getName());
            // The price is formatted by StringUtils.fomartPrice and prefixed with ¥.
            holder.tvOther.setText("¥" + StringUtils.fomartPrice(res.getShopPrice()));
            Glide.with(context).load(res.getSmallImage()).error(R.drawable.pic1).into(holder.igPicture);
        } else {
            holder.tvName.setText(res.getShopName());
            // A collect count of 12 shows as "12人收藏".
            holder.tvOther.setText(res.getCollectCount() + "人收藏");
            Glide.with(context).load(res.getBanner()).error(R.drawable.pic1).into(holder.igPicture);
        }
        // Captures res, so a tap always opens the row bound most recently to this holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (type == 0) {
                    intent = new Intent(context, CommodityDetailsActivity.class);
                    intent.putExtra("guid", res.getProductGuid());
                } else {
                    intent = new Intent(context, StoreHomeActivity.class);
                    intent.putExtra("shopId", res.getShopID());
                }
                context.startActivity(intent);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Read at press time rather than captured at bind, so the index follows rows that
                // moved after binding.
                int index = holder.getAdapterPosition();
                if (type == 0 && onLongClick != null) {
                    // Only the callback matching type is called; if it is unset, the press is
                    // still consumed.
                    onLongClick.OnLongClick(index);
                } else if (type != 0 && storeOnLongClick != null) {
                    storeOnLongClick.StoreOnLongClick(index);
                }
                // Returning true consumes the long press, so the click listener does not also open
                // the item.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView igPicture;
        TextView tvName;
        TextView tvOther;

        ViewHolder(View view) {
            super(view);
            igPicture = view.findViewById(R.id.ig_picture);
            tvName = view.findViewById(R.id.tv_name);
            tvOther = view.findViewById(R.id.tv_other);
        }
    }

    public interface OnLongClick {
        void OnLongClick(int index);
    }

    public interface StoreOnLongClick {
        void StoreOnLongClick(int i);
    }
}
