package com.dornevan.yyxq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dornevan.yyxq.R;
import com.dornevan.yyxq.model.ChooseCityBean;

import java.util.List;

/**
 * The stations of the city choice, filed under the upper-case first letter of their
 * SubstationID: the first station of each letter shows the letter above its name.
 */
public class ChooseCityAdapter extends BaseAdapter {

    private Context context;
    private List<ChooseCityBean.DataBean> list;

    public ChooseCityAdapter(Context context, List<ChooseCityBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Shows another list, e.g. the stations matching a filter.
     */
    public void updateListView(List<ChooseCityBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The position of the first station filed under the letter, or -1 when there is none.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            if (sectionOf(i) == section) {
                return i;
            }
        }
        return -1;
    }

    private char sectionOf(int position) {
        String id = list.get(position).getSubstationID();
        char first = id == null || id.isEmpty() ? '#' : Character.toUpperCase(id.charAt(0));
        return first >= 'A' && first <= 'Z' ? first : '#';
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_city, parent, false);
        }
        TextView tvLetter = (TextView) convertView.findViewById(R.id.tv_letter);
        TextView tvCityName = (TextView) convertView.findViewById(R.id.tv_city_name);
        char section = sectionOf(position);
        if (getPositionForSection(section) == position) {
            tvLetter.setVisibility(View.VISIBLE);
            tvLetter.setText(String.valueOf(section));
        } else {
            tvLetter.setVisibility(View.GONE);
        }
        tvCityName.setText(list.get(position).getName());
        return convertView;
    }
}
