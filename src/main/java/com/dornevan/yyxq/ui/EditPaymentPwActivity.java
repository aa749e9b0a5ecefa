/*
 * Sets or changes the user's payment password. On open it fetches the member record to learn
 * whether a payment password exists; if the flag is "0" it hides the old-password field and the
 * forgot link and treats the form as first-time setup. Submit checks the fields locally, disables
 * the button and posts the old and new passwords; the button is enabled again after any failure.
 * Both requests put their parameters into JSON, pass it through StringUtils.encode and send it
 * under a single "data" key.
 */
package com.dornevan.yyxq.ui;

import android.content.Intent;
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
import com.dornevan.yyxq.model.PersonalCenterBean;
import com.dornevan.yyxq.model.Result2Bean;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.Null;
import com.dornevan.yyxq.util.StringUtils;
import com.google.gson.Gson;

import java.util.HashMap;

public class EditPaymentPwActivity extends BaseActivity {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    @BindView(R.id.tv_detailed)
    TextView tvDetailed;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.et_repeat_password)
    EditText etRepeatPassword;
    @BindView(R.id.rl_forgot_password)
    RelativeLayout rlForgotPassword;
    @BindView(R.id.ll_edit_payment_pw)
    LinearLayout llEditPaymentPw;
    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.et_password)
    EditText etPassword;
    /**
     * Login name read from the default preferences under "name"; empty if it is not set.
     */
    private String name;
    /**
     * The member's IsSetPayPassword flag as returned. It stays null until getData succeeds, and
     * only "0" selects the setup path.
     */
    private String PayPW;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_payment_pw);
        ButterKnife.bind(this);
        initLayout();
    }

    private void initLayout() {
        title.setText("支付密码设置");
        name = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", "");
        getData();
    }

    private void getData() {
        // The form stays hidden until this request succeeds; if it fails, the loader closes but
        // the form is never shown.
        showLoadDialog();
        String url = "http://api.c.shop.example/api/Account/GetMemberModel";
        HashMap<String,String> map = new HashMap<>();
        map.put("MemLoginID",name);
        HashMap<String,String> map_new = new HashMap<>();
        map_new.put("data", StringUtils.encode(new Gson().toJson(map)));
        HttpClient.post(getApplicationContext(),url,map_new, new CallBack<PersonalCenterBean>() {
            @Override
            public void onSuccess(PersonalCenterBean Bean) {
                PayPW = Bean.getData().getIsSetPayPassword();
                if ("0".equals(PayPW)) {
                    etOldPassword.setVisibility(View.GONE);
                    rlForgotPassword.setVisibility(View.GONE);
                    btSubmit.setText("完成");
                }
                llEditPaymentPw.setVisibility(View.VISIBLE);
                hideLoadDialog();
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                hideLoadDialog();
            }
        });
    }

    private void editPayment(String old,String res) {
        String url = "http://api.c.shop.example/api/Account/UpdatePayPwd";
        HashMap<String,String> map = new HashMap<>();
        map.put("MemLoginID",name);
        // A null old password is sent as an empty string.
        map.put("oldPayPwd",old==null?"":old);
        map.put("newPayPwd",res);
        HashMap<String,String> map_new = new HashMap<>();
        map_new.put("data", StringUtils.encode(new Gson().toJson(map)));
        showLoadDialog();
        HttpClient.post(this,url,map_new, new CallBack<Result2Bean>() {
            @Override
            public void onSuccess(Result2Bean result) {
                // Code 1 means the change was accepted. Any other code shows the server's message
                // and lets the user submit again.
                if(1==result.getCode()){
                    Toast.makeText(getApplicationContext(), "修改交易密码成功", Toast.LENGTH_SHORT).show();
                    finish();
                }else {
                    btSubmit.setEnabled(true);
                    Toast.makeText(getApplicationContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                }
                hideLoadDialog();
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

    @OnClick({R.id.back, R.id.bt_submit,R.id.tv_forgot_password})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_forgot_password:
                Intent intent = new Intent(getApplicationContext(), BindingPhoneActivity.class);
                // Opens phone verification with the payment flag; if it returns result code 1,
                // onActivityResult closes this screen as well.
                intent.putExtra("payment","true");
                startActivityForResult(intent,1);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.bt_submit:
                String oldPassword = etOldPassword.getText().toString();
                String password = etPassword.getText().toString();
                String repeatPassword = etRepeatPassword.getText().toString();
                // With no password set, the old field is hidden, so only the new and repeat fields
                // are required.
                if ("0".equals(PayPW)) {
                    if(Null.isBlank(password)||Null.isBlank(repeatPassword)) {
                        Toast.makeText(getApplicationContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }else {
                    if ((Null.isBlank(oldPassword)||Null.isBlank(password)||Null.isBlank(repeatPassword))) {
                        Toast.makeText(getApplicationContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Checked after the blank checks; e.g. a five-character "12345" is rejected.
                if(password.length()<6||repeatPassword.length()<6) {
                    Toast.makeText(getApplicationContext(), "密码不能小于6位", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(!password.equals(repeatPassword)) {
                    Toast.makeText(getApplicationContext(), "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                // In setup mode this compares against the hidden old field; an empty old field
                // never matches a new password of six or more characters.
                if(oldPassword.equals(password)) {
                    Toast.makeText(getApplicationContext(), "新密码和旧密码不能一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Disabled to prevent a double submit; both callbacks enable it again unless the
                // change succeeds and the screen finishes.
                btSubmit.setEnabled(false);
                editPayment(oldPassword, password);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity with result code 1 closes this screen; requestCode is not
        // checked.
        if(resultCode==1){
            finish();
        }
    }
}
