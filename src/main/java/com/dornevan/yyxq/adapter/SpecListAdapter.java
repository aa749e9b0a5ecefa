/*
 * Builds one row per spec, each with a nested grid of that spec's values, and keeps each row's
 * choice in a map that outlives view recycling. Each getView creates a fresh grid adapter primed
 * from the map. A tap on a value updates the map, redraws that grid and passes the map to the
 * registered listener.
 */
package com.dornevan.yyxq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.dornevan.yyxq.R;
import com.dornevan.yyxq.model.CommoditySpecBean;

import java.util.HashMap;
import java.util.List;

/**
 * One row per spec (colour, size, ...) with its values in a grid; one value can be chosen per row.
 * Every choice reports the chosen value index of each row chosen so far, keyed by row index.
 */
public class SpecListAdapter extends BaseAdapter {

    private Context context;
    private List<CommoditySpecBean.SpecificationProudct> specs;
    /**
     * Maps row index to chosen value index; rows never tapped are absent. Example: tapping value 2
     * in row 0, then value 1 in row 1, then value 0 in row 0 leaves {0=0, 1=1}.
     */
    private HashMap<Integer, Integer> chosen = new HashMap<>();
    private doAction action;

    public interface doAction {
        void getIndexData(HashMap<Integer, Integer> getIndexValue);
    }

    public SpecListAdapter(Context context, List<CommoditySpecBean.SpecificationProudct> specs) {
        this.context = context;
        this.specs = specs;
    }

    public void setIndexData(doAction action) {
        this.action = action;
    }

    @Override
    public int getCount() {
        return specs == null ? 0 : specs.size();
    }

    @Override
    public Object getItem(int position) {
        return specs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = View.inflate(context, R.layout.item_spec_list, null);
        }
        TextView tvSpecName = view.findViewById(R.id.tv_specName);
        GridView gridView = view.findViewById(R.id.gridView);
        tvSpecName.setText(specs.get(position).getSpecValueName());
        final SpecGridAdapter gridAdapter = new SpecGridAdapter(specs.get(position).getSpecification(), context);
        // The tag is -1 when the row has no choice yet. Reading it from the map restores the
        // choice whenever a row view is recycled or redrawn.
        gridAdapter.setTag(chosen.containsKey(position) ? chosen.get(position) : -1);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View item, int index, long id) {
                // position and gridAdapter are captured for this row, so a tap changes only this
                // row's entry and this row's grid.
                chosen.put(position, index);
                gridAdapter.setTag(index);
                gridAdapter.notifyDataSetChanged();
                if (action != null) {
                    // The listener receives the adapter's own map, not a copy, so later choices
                    // show up in it too.
                    action.getIndexData(chosen);
                }
            }
        });
        return view;
    }
}
