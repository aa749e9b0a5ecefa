/*
 * Routes taps on the settings rows to the password, payment-password and phone screens, and on
 * logout wipes the stored login fields before closing. Only the login-password editor is started
 * for a result. When it answers 1, onActivityResult passes the same 1 up and closes, so the caller
 * gets one signal for both ways of ending the session.
 */
package com.dornevan.yyxq.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornevan.yyxq.EditLoginPwActivity;
import com.dornevan.yyxq.R;

/**
 * 设置: 登录密码、支付密码、更换手机号、退出登录. 退出登录或修改登录密码后返回 resultCode 1, 个人中心随之关闭
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        title.setText("设置");
    }

    /**
     * Each id listed here is matched by one case below, and an id with no case would do nothing.
     */
    @OnClick({R.id.back, R.id.rl_login_password, R.id.rl_payment_password, R.id.rl_change_phone, R.id.bt_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_login_password:
                startActivityForResult(new Intent(getApplicationContext(), EditLoginPwActivity.class), 0);
                break;
            case R.id.rl_payment_password:
                startActivity(new Intent(getApplicationContext(), EditPaymentPwActivity.class));
                break;
            case R.id.rl_change_phone:
                startActivity(new Intent(getApplicationContext(), BindingPhoneActivity.class));
                break;
            case R.id.bt_logout:
                // Logout overwrites name, plate number and identifier with empty strings and sets
                // login to false instead of removing the keys. A read with a "" default, as
                // UserInfoActivity does for name, therefore gets the same value either way.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                editor.putString("name", "");
                editor.putString("LicensePlateNumber", "");
                editor.putString("LoginIdentifier", "");
                editor.putBoolean("login", false);
                // commit writes synchronously, so the cleared values are stored before setResult
                // and finish hand control back to the caller.
                editor.commit();
                setResult(1);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked. Only request 0 is started for a result here, so a
        // resultCode of 1 can only come from the login-password editor.
        if (resultCode == 1) {
            setResult(1);
            finish();
        }
    }
}
