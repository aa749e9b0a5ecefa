/*
 * A RecyclerView adapter for a menu of category names. The row at selectItem gets the selected
 * colours, and each tap is forwarded to OnItemClickLitener with the row's position. setSelectItem
 * only stores the index; the caller must notify the adapter for the highlight to move. selectItem
 * starts at 0, so the first row is highlighted until a caller changes it.
 */
package com.dornevan.yyxq.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornevan.yyxq.R;
import com.dornevan.yyxq.model.MainClassificationRightBean;

import java.util.List;

/**
 * The home page's left category menu. The selected row is drawn with other colours.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {

    private Context context;
    private List<MainClassificationRightBean.DataBeanX> list;
    private int selectItem;
    /**
     * Optional; when it is null, taps do nothing.
     */
    private OnItemClickLitener onItemClickLitener;

    public MenuAdapter(Context context, List<MainClassificationRightBean.DataBeanX> list) {
        this.context = context;
        this.list = list;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tv_name.setText(list.get(position).getName());
        // With selectItem 2, row 2 gets the selected colours. Every other row is set back to the
        // normal colours, so recycled holders lose an old highlight.
        boolean selected = position == selectItem;
        holder.tv_name.setBackgroundColor(context.getResources().getColor(selected ? R.color.menu_selected_bg : R.color.menu_normal_bg));
        holder.tv_name.setTextColor(context.getResources().getColor(selected ? R.color.menu_selected_text : R.color.menu_normal_text));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickLitener != null) {
                    // Passes the position captured when this holder was bound.
                    onItemClickLitener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null here; there is no null check.
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
