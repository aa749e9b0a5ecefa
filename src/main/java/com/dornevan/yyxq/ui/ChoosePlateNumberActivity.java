/*
 * Shows a four-column grid of one-character province abbreviations used as licence plate prefixes.
 * Tapping one returns it in the "content" extra with result 1.
 */
package com.dornevan.yyxq.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornevan.yyxq.R;

import java.util.Arrays;

public class ChoosePlateNumberActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zone);
        ButterKnife.bind(this);
        initLayout();
    }

    private void initLayout() {
        title.setText("车牌");
        // The grid fills row by row in this order, four per row, so the last row holds only the
        // final entry.
        String[] result = new String[]{
                "云", "京",
                "吉", "宁",
                "新", "晋",
                "桂", "沪",
                "浙", "渝",
                "琼", "甘",
                "皖", "粤",
                "苏", "蒙",
                "藏", "豫",
                "贵", "辽",
                "鄂", "闽",
                "陕", "青",
                "鲁", "黑",
                "津", "冀",
                "赣", "湘",
                "川"};
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
        // Arrays.asList gives a fixed-size view of the array, which is enough because the list
        // never changes.
        recyclerView.setAdapter(new BaseQuickAdapter<String>(R.layout.item_content, Arrays.asList(result)) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, final String str) {
                TextView tv_name = (TextView) baseViewHolder.getView(R.id.tv_name);
                tv_name.setText(str);
                tv_name.setTextColor(getResources().getColor(R.color.nored));
                // setTextSize with a bare number uses sp units, so the labels scale with the
                // user's font setting.
                tv_name.setTextSize(15);
                baseViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This first setResult(1) is replaced by the setResult(1, intent) call
                        // below; only that call's intent reaches the caller.
                        setResult(1);
                        Intent intent = getIntent();
                        intent.putExtra("content", str);
                        setResult(1, intent);
                        finish();
                    }
                });
            }
        });
    }

    @OnClick(R.id.back)
    public void onClick() {
        // Leaving without a tap sets no result, so the caller receives the default canceled
        // result.
        finish();
    }
}
