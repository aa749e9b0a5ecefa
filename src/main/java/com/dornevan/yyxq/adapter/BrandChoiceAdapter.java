/*
 * Lists car brands and shows a letter header only on the first row of each run of equal first
 * letters; row taps are reported through Onclick. getView compares each row's letter with the row
 * before it, and getPositionForSection scans for a letter's first row. Both work as intended only
 * while the list stays in letter order: a letter whose brands are split apart would get a header
 * on each run.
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
import com.dornevan.yyxq.model.BrandChoiceBean;

import java.util.List;

/**
 * Car brands grouped by first letter (the server sends them in letter order): a letter header
 * above the first brand of each letter; a tap on a row calls Onclick.click(position).
 */
public class BrandChoiceAdapter extends BaseAdapter {
    private Context context;
    private List<BrandChoiceBean> list;
    /**
     * Null until setClick is called; taps are ignored before then.
     */
    private Onclick onclick;

    public interface Onclick {
        void click(int position);
    }

    public BrandChoiceAdapter(Context context, List<BrandChoiceBean> list) {
        this.context = context;
        // The list is kept by reference, so after the caller changes it, notifyDataSetChanged is
        // needed.
        this.list = list;
    }

    public void setClick(Onclick onclick) {
        this.onclick = onclick;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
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

    /** The first row whose brand starts with that letter, or -1. */
    public int getPositionForSection(int section) {
        // A linear scan that ignores case, so section 'b' finds the first brand filed under "B".
        for (int i = 0; i < getCount(); i++) {
            String letter = letter(i);
            if (letter.length() > 0 && Character.toUpperCase(letter.charAt(0)) == Character.toUpperCase(section)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A null letter becomes "", so the header check and the scan never meet null; rows with an
     * empty letter match no section.
     */
    private String letter(int position) {
        String letter = list.get(position).getFirstletter();
        return letter == null ? "" : letter;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_brand_choice, null);
        }
        TextView tvLetter = (TextView) convertView.findViewById(R.id.tv_letter);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_brand_name);
        ImageView igLogo = (ImageView) convertView.findViewById(R.id.ig_logo);
        BrandChoiceBean bean = list.get(position);
        // Example: letters A, a, B show headers on rows 0 and 2 only, because the comparison
        // ignores case.
        boolean first = position == 0 || !letter(position).equalsIgnoreCase(letter(position - 1));
        tvLetter.setVisibility(first ? View.VISIBLE : View.GONE);
        tvLetter.setText(letter(position).toUpperCase());
        tvName.setText(bean.getBrandname());
        Glide.with(context).load(bean.getAppbrandlogo()).placeholder(R.drawable.pic1).error(R.drawable.pic1).into(igLogo);
        // A new listener is set on every bind, so a recycled view reports its current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onclick != null) {
                    onclick.click(position);
                }
            }
        });
        return convertView;
    }
}
