/*
 * Shows one message whose title, time and content come entirely from the intent extras; nothing is
 * fetched, and a missing extra leaves its view empty.
 */
package com.dornevan.yyxq;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornevan.yyxq.ui.BaseActivity;

/**
 * 消息详情: extras title, content, time
 */
public class MyMessageDetail extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message_detail);
        // Must come after setContentView, because it finds the views in the inflated layout, and
        // before the setText calls, which need the bound fields.
        ButterKnife.bind(this);
        title.setText("消息详情");
        tvTitle.setText(getIntent().getStringExtra("title"));
        tvTime.setText(getIntent().getStringExtra("time"));
        tvContent.setText(getIntent().getStringExtra("content"));
    }

    @OnClick(R.id.back)
    public void onClick(View view) {
        finish();
    }
}
