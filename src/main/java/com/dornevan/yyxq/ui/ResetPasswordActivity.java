/*
 * Sets a new login password for the mobile number passed in the "mobile" extra, then signs the
 * user in. The confirm button checks both fields in order (non-blank without spaces, format via
 * StringUtils.IsPassword, equality), and modifyPassword posts the mobile and new password as
 * encoded JSON under a single "data" field. On code 1 getUserInfo looks up the member by the same
 * mobile number with the same wrapping, stores the login name and flags in default shared
 * preferences and opens PersonalCenterActivity. The loading dialog shown in modifyPassword stays
 * up through both requests and is hidden in each of their callbacks.
 */
package com.dornevan.yyxq.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornevan.yyxq.R;
import com.dornevan.yyxq.model.PersonalCenterBean;
import com.dornevan.yyxq.model.Result2Bean;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.Null;
import com.dornevan.yyxq.util.StringUtils;
import com.google.gson.Gson;

import java.util.HashMap;

/***
 * 重置密码
 */
public class ResetPasswordActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.check_password)
    CheckBox checkPassword;
    @BindView(R.id.et_sure_password)
    EditText etSurePassword;
    @BindView(R.id.check_password_again)
    CheckBox checkPasswordAgain;
    /**
     * Sent as Mobile in the reset request and as MemLoginID in the member lookup.
     */
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        ButterKnife.bind(this);
        initLayout();
    }

    private void initLayout() {
        title.setText("重置密码");
        mobile = getIntent().getStringExtra("mobile");
    }

    @OnClick({R.id.back, R.id.bt_login, R.id.check_password, R.id.check_password_again})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.bt_login:
                String password = etPassword.getText().toString();
                String surePassword = etSurePassword.getText().toString();
                // Spaces are rejected here, before the format check, so a password containing a
                // space gets the empty-or-spaces toast rather than the format message.
                if (!Null.isBlank(password) && !Null.isBlank(surePassword) && !password.contains(" ") && !surePassword.contains(" ")) {
                    if (StringUtils.IsPassword(password)) {
                        // Equality is checked last, only after the first password passes the
                        // format check.
                        if (password.equals(surePassword)) {
                            modifyPassword();
                        } else {
                            Toast.makeText(getApplicationContext(), "两次输入密码不一致", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "密码请输入不含空格的6-18位字母数字组合", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "密码不能为空或包含空格", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.check_password:
                if (checkPassword.isChecked()) {
                    // HideReturnsTransformationMethod shows the text plainly;
                    // PasswordTransformationMethod masks it again.
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etPassword.clearFocus();
                } else {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etPassword.clearFocus();
                }
                break;
            case R.id.check_password_again:
                if (checkPasswordAgain.isChecked()) {
                    etSurePassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etSurePassword.clearFocus();
                } else {
                    etSurePassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etSurePassword.clearFocus();
                }
                break;
        }

    }

    private void modifyPassword() {
        // Not hidden on code 1 here; getUserInfo hides it when the lookup completes.
        showLoadDialog();
        String url = "http://api.c.shop.example/api/Account/ResetLoginPassword";
        HashMap<String, String> map = new HashMap<>();
        map.put("Mobile", mobile);
        map.put("NewPwd", etPassword.getText().toString());
        HashMap<String, String> map_new = new HashMap<>();
        // The JSON object with Mobile and NewPwd is passed through StringUtils.encode and sent as
        // the only form field, "data".
        map_new.put("data", StringUtils.encode(new Gson().toJson(map)));
        HttpClient.post(getApplicationContext(), url, map_new, new CallBack<Result2Bean>() {
            @Override
            public void onSuccess(Result2Bean result) {
                // Any other code hides the dialog and shows the server's message.
                if (1 == result.getCode()) {
                    getUserInfo();
                } else {
                    hideLoadDialog();
                    Toast.makeText(getApplicationContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                hideLoadDialog();
            }
        });
    }

    /*******
     * 获取用户信息
     */
    public void getUserInfo() {
        String url = "http://api.c.shop.example/api/Account/GetMemberModel";
        HashMap<String, String> map = new HashMap<>();
        map.put("MemLoginID", mobile);
        HashMap<String, String> map_new = new HashMap<>();
        map_new.put("data", StringUtils.encode(new Gson().toJson(map)));
        HttpClient.post(getApplicationContext(), url, map_new, new CallBack<PersonalCenterBean>() {
            @Override
            public void onSuccess(PersonalCenterBean Bean) {
                hideLoadDialog();
                // Null data is treated as a failed login: a toast is shown and no preferences are
                // written.
                if (Bean.getData() != null) {
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                    // Stores the member id returned by the server rather than the mobile number;
                    // other screens read "name" as the login name.
                    editor.putString("name", Bean.getData().getMemLoginID());
                    editor.putBoolean("login", true);
                    editor.putBoolean("showPassword", true);
                    // commit writes synchronously, so the login state is stored before
                    // PersonalCenterActivity starts.
                    editor.commit();
                    startActivity(new Intent(getApplicationContext()
                            , PersonalCenterActivity.class));
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                hideLoadDialog();
                Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
