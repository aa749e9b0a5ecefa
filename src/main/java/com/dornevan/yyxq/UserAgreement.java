/*
 * Shows either the recharge agreement or the user agreement, chosen by the boolean tag extra.
 */
package com.dornevan.yyxq;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornevan.yyxq.ui.BaseActivity;

public class UserAgreement extends BaseActivity {

    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.title)
    TextView title;
    private boolean tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_agreement);
        ButterKnife.bind(this);

        initLayout();

    }

    private void initLayout() {
        // A missing extra counts as false; that branch only sets the title and leaves tv_text as
        // the layout defines it.
        tag=getIntent().getBooleanExtra("tag",false);
        if (tag){
            title.setText("充值协议");
            tvText.setText(R.string.recharge_protocol);
        }else {
            title.setText("用户协议");
        }

    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
