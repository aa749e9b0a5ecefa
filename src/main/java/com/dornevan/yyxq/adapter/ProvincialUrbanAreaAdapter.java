/*
 * Feeds a ListView with region names from a list the caller owns and may refill in place. Rows are
 * bare TextViews, and the one at the marked index gets the highlight colour while the rest get a
 * dark grey.
 */
package com.dornevan.yyxq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dornevan.yyxq.R;
import com.dornevan.yyxq.model.ProvincialUrbanAreaBean;

import java.util.List;

/**
 * 省/市/区列表, 选中的一项标红
 */
public class ProvincialUrbanAreaAdapter extends BaseAdapter {

    private Context context;
    private List<ProvincialUrbanAreaBean.RegionListBean> list;
    /**
     * Index of the highlighted row. -1 matches no row, so nothing is highlighted until setPosition
     * is called.
     */
    private int position = -1;

    public ProvincialUrbanAreaAdapter(Context context, List<ProvincialUrbanAreaBean.RegionListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_region, parent, false);
        }
        // The item_region layout's root must itself be a TextView, because the cast relies on it.
        TextView tvRegion = (TextView) convertView;
        tvRegion.setText(list.get(i).getName());
        // Colours are ARGB: opaque red for the marked row, opaque dark grey otherwise. Recycled
        // rows are recoloured on every call, so no stale highlight survives.
        tvRegion.setTextColor(i == position ? 0xffff0000 : 0xff252525);
        return convertView;
    }
}
