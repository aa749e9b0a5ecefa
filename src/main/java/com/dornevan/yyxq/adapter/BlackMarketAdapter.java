/*
 * Backs a list with one row per floor (DataTable). Each row shows the floor name, which is the
 * text before the first "|" in getFoor, and a nested three-column grid of at most six of its
 * products. The tag flag selects first-level mall behaviour: a more icon for floors with over six
 * products that opens ZoneDetailsActivity with the floor title and row position, and ProductGuid
 * rather than Guid as the product id passed to CommodityDetailsActivity.
 */
package com.dornevan.yyxq.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornevan.yyxq.CommodityDetailsActivity;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.ZoneDetailsActivity;
import com.dornevan.yyxq.model.FlowPathBean;
import com.dornevan.yyxq.util.Null;
import com.dornevan.yyxq.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BlackMarketAdapter extends BaseAdapter {
    private Context context;
    private List<FlowPathBean.DataTable> list;
    /**
     * Also decides which product id is sent when a grid cell is tapped.
     */
    private boolean tag;//true 一级商城

    public BlackMarketAdapter(Context context, List<FlowPathBean.DataTable> list, boolean tag) {
        this.context = context;
        this.list = list;
        this.tag = tag;
    }

    @Override
    public int getCount() {
        // A null or blank list yields zero rows, so getView is never called for it.
        if (Null.isBlank((Object) list)) return 0;
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer rather than the DataTable; callers that need the
        // floor must index list themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // a fresh row is inflated every time, convertView is not reused
        if (viewHolder == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_black_market, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // For example, "Shoes|extra" shows "Shoes"; a name without "|" is shown whole.
        viewHolder.tvName.setText(list.get(position).getFoor().split("\\|")[0]);
        viewHolder.recyclerViewClassification.setLayoutManager(new GridLayoutManager(context, 3));
        if (tag) {//一级商城
            // For example, a floor with 8 products shows the icon, and one with 6 leaves igMore as
            // the layout defines it.
            if (list.get(position).getData().size() > 6) {
                viewHolder.igMore.setVisibility(View.VISIBLE);
                viewHolder.igMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, ZoneDetailsActivity.class);
                        intent.putExtra("title", list.get(position).getFoor().split("\\|")[0]);
                        // ZoneDetailsActivity uses this position as the index into its own fetched
                        // DataTable list, and the missing ThemeTitle sends it down the floor
                        // branch.
                        intent.putExtra("position", position);
                        // The context may not be an Activity, and starting an activity from a
                        // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
            }
        } else {//二级商城
            viewHolder.igMore.setVisibility(View.VISIBLE);
            viewHolder.igMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
        // For example, 10 products copy indices 0 through 5 into a new list, while 6 or fewer
        // reuse the floor's own list without copying.
        List<FlowPathBean.DataTable.Data> result = new ArrayList<>();
        if (list.get(position).getData().size() > 6) {
            for (int i = 0; i < list.get(position).getData().size(); i++) {
                if (i < 6) {
                    result.add(list.get(position).getData().get(i));
                } else {
                    break;
                }
            }
        } else {
            result = list.get(position).getData();
        }
        viewHolder.recyclerViewClassification.setAdapter(new BaseQuickAdapter<FlowPathBean.DataTable.Data>
                (R.layout.item_goods_classification, result) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder,
                                   final FlowPathBean.DataTable.Data data) {
                baseViewHolder.setText(R.id.tv_name, data.getName());
                // The price gets a "￥" prefix here, whereas ZoneDetailsActivity formats it with
                // StringUtils.ObtainCase.
                baseViewHolder.setText(R.id.tv_shop_price, "￥" + StringUtils.fomartPrice(data.getShopPrice()));
                ImageView ig_goods_icon = baseViewHolder.getView(R.id.ig_icon);
                Glide.with(context)
                        .load("http://www.mall.example/" + data.getOriginalImage())
                        .placeholder(R.drawable.pic1)
                        .error(R.drawable.pic1)
                        .into(ig_goods_icon);
                baseViewHolder.setOnClickListener(R.id.ll_goods_classification, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, CommodityDetailsActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // First-level items carry ProductGuid and second-level items carry Guid,
                        // both sent under the same "guid" key.
                        if (tag) intent.putExtra("guid", data.getProductGuid());
                        else intent.putExtra("guid", data.getGuid());
                        context.startActivity(intent);
                    }
                });
            }
        });
        return convertView;
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor from the item_black_market row
     * passed in.
     */
    static class ViewHolder {
        @BindView(R.id.ig_classification)
        ImageView igClassification;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.ig_more)
        ImageView igMore;
        @BindView(R.id.ll_classification)
        RelativeLayout llClassification;
        @BindView(R.id.recyclerView_classification)
        RecyclerView recyclerViewClassification;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
