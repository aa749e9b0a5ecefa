/*
 * Shows a dialog-styled screen about the login state, with an expired-login message when the
 * starting intent carries a non-blank "abnormal" extra. Either button or the back key clears all
 * activities tracked by ActivityCollector and opens UserLogin.
 */
package com.dornevan.yyxq.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornevan.yyxq.R;
import com.dornevan.yyxq.UserLogin;
import com.dornevan.yyxq.util.ActivityCollector;
import com.dornevan.yyxq.util.Null;

public class LoginStateDialogActivity extends BaseActivity {

    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_state_dialog);

        ButterKnife.bind(this);//绑定
        initLayout();
    }

    private void initLayout() {
        String abnormal = getIntent().getStringExtra("abnormal");
        // With no or blank "abnormal" extra, the layout's own text stays in place.
        if (!Null.isBlank(abnormal)) {
            tvContent.setText("您账户登录状态已过期");
        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void onClick(View view) {
        // Both buttons do the same thing.
        switch (view.getId()) {
            case R.id.tv_cancel:// 取消
                ActivityCollector.finishAll();
                startActivity(new Intent(getApplicationContext(), UserLogin.class));
                break;
            case R.id.tv_sure:// 重新登录
                ActivityCollector.finishAll();
                startActivity(new Intent(getApplicationContext(), UserLogin.class));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also goes to the login screen, and then the default handling still runs
        // through super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityCollector.finishAll();
            startActivity(new Intent(getApplicationContext(), UserLogin.class));
        }
        return super.onKeyDown(keyCode, event);
    }
}
