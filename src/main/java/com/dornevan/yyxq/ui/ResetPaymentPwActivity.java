/*
 * Sets a new payment password for the logged-in user, reusing the edit-payment-password layout
 * with the old-password field and forgot-password row hidden. The submit button checks in order
 * that both fields are non-blank, both at least six characters, and equal, then disables itself
 * and calls editPayment, which sends the login name and new password as query parameters of a GET
 * request. A "returns" value of "200" shows success, sets result code 1 and finishes; any other
 * value or a failed request re-enables the button for a retry.
 */
package com.dornevan.yyxq.ui;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornevan.yyxq.R;
import com.dornevan.yyxq.model.ReturnBean;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.Null;

public class ResetPaymentPwActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_repeat_password)
    EditText etRepeatPassword;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    @BindView(R.id.rl_forgot_password)
    RelativeLayout rlForgotPassword;
    @BindView(R.id.ll_edit_payment_pw)
    LinearLayout llEditPaymentPw;
    /**
     * Login name read from the "name" preference, which is written when the user logs in.
     */
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_payment_pw);
        ButterKnife.bind(this);
        initLayout();
    }

    private void initLayout() {
        title.setText("修改交易密码");
        llEditPaymentPw.setVisibility(View.VISIBLE);
        // Only the new and repeated password fields are shown, so no old password is asked for.
        etOldPassword.setVisibility(View.GONE);
        rlForgotPassword.setVisibility(View.GONE);
        name = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("name", "");
    }

    @OnClick({R.id.back, R.id.bt_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.bt_submit:
                String password = etPassword.getText().toString();
                String repeatPassword = etRepeatPassword.getText().toString();
                if (Null.isBlank(password) || Null.isBlank(repeatPassword)) {
                    Toast.makeText(getApplicationContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // Counts characters, e.g. "12345" fails and "123456" passes; there is no upper
                    // limit here.
                    if (password.length() < 6 || repeatPassword.length() < 6) {
                        Toast.makeText(getApplicationContext(), "密码不能小于6位", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!password.equals(repeatPassword)) {
                            Toast.makeText(getApplicationContext(), "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                        } else {
                            // Disabled before the request so repeated taps cannot send it twice;
                            // both failure paths in editPayment enable it again.
                            btSubmit.setEnabled(false);
                            editPayment(password);
                        }
                    }
                }
                break;
        }
    }

    private void editPayment(String res) {
        // The login name and new password go into the MemLoginID and PayPwd query parameters.
        String url = "https://api.shop.example//api/updatepaypwd/?MemLoginID="
                + name +
                "&PayPwd=" + res;
        showLoadDialog();
        HttpClient.get(this, url, new CallBack<ReturnBean>() {
            @Override
            public void onSuccess(ReturnBean result) {
                hideLoadDialog();
                // Compares the "returns" field as the string "200", not as a number.
                if (result.getReturns().equals("200")) {
                    Toast.makeText(getApplicationContext(), "修改交易密码成功", Toast.LENGTH_SHORT).show();
                    // Result code 1 lets a caller that started this screen for a result see that
                    // the change succeeded.
                    setResult(1);
                    finish();
                } else {
                    btSubmit.setEnabled(true);
                    Toast.makeText(getApplicationContext(), "修改交易密码失败", Toast.LENGTH_SHORT).show();
                }
            }


            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                hideLoadDialog();
                btSubmit.setEnabled(true);
                Toast.makeText(getApplicationContext(), "修改交易密码失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
