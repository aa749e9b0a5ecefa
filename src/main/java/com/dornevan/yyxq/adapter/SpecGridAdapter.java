/*
 * Shows specification value names in a grid and highlights one chosen position with a red button
 * background and white text. All other positions use the normal background and the usual text
 * color. The highlighted position is whatever setTag last stored, and the adapter does not refresh
 * itself. The host must redraw the grid after calling setTag for the change to show.
 */
package com.dornevan.yyxq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornevan.yyxq.R;
import com.dornevan.yyxq.model.CommoditySpecBean;
import com.dornevan.yyxq.util.Null;

import java.util.List;

/**
 * 规格： gridview
 */

public class SpecGridAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts at -1, which matches no position, so no cell is highlighted until setTag is called.
     */
    private int tag=-1;

    private List<CommoditySpecBean.Specification> specification;

    public SpecGridAdapter( List<CommoditySpecBean.Specification> specification, Context context) {
        this.specification = specification;
        this.context = context;
    }
    public void setTag(int position){
        tag=position;
    }

    @Override
    public int getCount() {
        // A blank specification list gives an empty grid instead of reading its size.
        if (Null.isBlank((Object) specification)) {
            return 0;
        }
        return specification.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the specification bean.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_spec_gridview, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tvSpecValueName.setText(specification.get(i).getSpecValueName());
        // Both branches set both background and text color, because a recycled cell may still have
        // the highlighted look from another position.
        if(tag==i){
            holder.tvSpecValueName.setBackgroundResource(R.drawable.redbutton2);
            holder.tvSpecValueName.setTextColor(context.getResources().getColor(R.color.white));
        }else{
            holder.tvSpecValueName.setTextColor(context.getResources().getColor(R.color.usual));
            holder.tvSpecValueName.setBackgroundResource(R.drawable.redbutton1);
        }


        return view;
    }

    static class ViewHolder {
        @BindView(R.id.tv_specValueName)
        TextView tvSpecValueName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
