/*
 * Runs phone-number sign-up: it checks the password, confirmation, phone and agreement fields
 * locally, then makes a chain of server calls where each callback starts the next. Both buttons
 * start with verifyUsername, then verifyPhoneNumber; the tag passed along picks the branch, false
 * for sending an SMS code and true for checking that code, then registering, then loading the
 * profile. Every request wraps its parameters in a map, serializes it with Gson, passes it through
 * StringUtils.encode and posts it as the single "data" field. The countdown fields recLen and
 * countdownTimer are shared between sendTime and onDestroy.
 */
package com.dornevan.yyxq.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornevan.yyxq.R;
import com.dornevan.yyxq.UserAgreement;
import com.dornevan.yyxq.model.LoginModel;
import com.dornevan.yyxq.model.PersonalCenterBean;
import com.dornevan.yyxq.model.RechargeRecordBean;
import com.dornevan.yyxq.model.RegistResultModel;
import com.dornevan.yyxq.model.Result2Bean;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.Null;
import com.dornevan.yyxq.util.StringUtils;
import com.dornevan.yyxq.util.ToastUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The fields bound below are filled by ButterKnife.bind in onCreate, so they are null until that
 * call has run.
 */
public class UserRegisterActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ig_phone)
    ImageView igPhone;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.ig_password)
    ImageView igPassword;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.ig_verification_code)
    ImageView igVerificationCode;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.tv_validation_code)
    TextView tvValidationCode;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.tv_submit)
    Button tvSubmit;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.ig_sure_password)
    ImageView igSurePassword;
    @BindView(R.id.et_sure_password)
    EditText etSurePassword;

    /**
     * Seconds left on the resend countdown. It counts down during a countdown and goes back to 60
     * when one ends, so the next countdown starts from a full minute.
     */
    private int recLen = 60;
    /**
     * Holds the most recent countdown Timer so onDestroy can cancel it.
     */
    private Timer countdownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register);
        // Must come after setContentView, because binding looks the views up in the layout that
        // call inflates.
        ButterKnife.bind(this);
        initLayout();
    }

    private void initLayout() {
        title.setText("注册");
    }

    @Override
    protected void onDestroy() {
        if (countdownTimer != null) {
            // Stops further ticks, because each one would post UI updates to views of an activity
            // that is gone.
            countdownTimer.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.back, R.id.tv_submit,R.id.tv_validation_code,R.id.ll_checkBox,R.id.tv_agreement})
    public void onClick(View view) {
        // These are read for every click, but only the two validation branches use them.
        String password = etPassword.getText().toString();
        String surePassword = etSurePassword.getText().toString();
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // The whole row is clickable and toggles the box itself, so tapping anywhere on it
            // flips the agreement state.
            case R.id.ll_checkBox:
                //切换协议勾选状态
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                    break;
                }
                checkBox.setChecked(true);
                break;
            case R.id.tv_agreement:
                //跳转到用户协议
                startActivity(new Intent(getApplicationContext(), UserAgreement.class));

                break;
            case R.id.tv_submit:

                // Reads the same fields a second time; the values match those read at the top of
                // the method.
                password = etPassword.getText().toString();
                surePassword = etSurePassword.getText().toString();
                // Checks run in a fixed order and the first failure shows a toast and returns, so
                // the user sees one problem at a time. A password made only of spaces fails on the
                // space test.
                if (Null.isBlank(password) || Null.isBlank(surePassword) || password.contains(" ") || surePassword.contains(" ")) {
                    ToastUtils.showToast(getApplicationContext(), "密码不能为空或包含空格");
                    return;
                }
                //判断密码是否符合
                if (!StringUtils.IsPassword(password)){
                    ToastUtils.showToast(getApplicationContext(), "密码请输入不含空格的6-18位字母数字组合");
                    return;
                }
                //验证密码是否一致
                if (!password.equals(surePassword)){
                    ToastUtils.showToast(getApplicationContext(), "两次输入密码不一致");
                    return;
                }
                //验证手机号是否合格
                if (!StringUtils.isMobileNO(etPhone.getText().toString())) {
                    ToastUtils.showToast(getApplicationContext(), "请输入正确的手机号码");
                    return;
                }
                //验证验证码不能为空
                if (Null.isBlank(etVerificationCode.getText().toString())){
                    ToastUtils.showToast(getApplicationContext(),"请输入验证码");
                    return;
                }

                // Only the submit path needs the agreement tick and a typed code; the send-code
                // path skips both checks.
                if (!checkBox.isChecked()){
                    ToastUtils.showToast(getApplicationContext(), "请阅读用户注册协议");
                    return;
                }

                // true sends the chain on to code verification and registration instead of sending
                // an SMS.
                verifyUsername(true);

                break;
            case R.id.tv_validation_code:

                //密码是否为空
                if (Null.isBlank(password) || Null.isBlank(surePassword) || password.contains(" ") || surePassword.contains(" ")) {
                    ToastUtils.showToast(getApplicationContext(), "密码不能为空或包含空格");
                    return;
                }
                //判断密码是否符合
                if (!StringUtils.IsPassword(password)){
                    ToastUtils.showToast(getApplicationContext(), "密码请输入不含空格的6-18位字母数字组合");
                    return;
                }
                //验证密码是否一致
                if (!password.equals(surePassword)){
                    ToastUtils.showToast(getApplicationContext(), "两次输入密码不一致");
                    return;
                }
                //验证手机号是否合格
                if (!StringUtils.isMobileNO(etPhone.getText().toString())) {
                    ToastUtils.showToast(getApplicationContext(), "请输入正确的手机号码");
                    return;
                }
                // false sends the chain on to the SMS send and countdown once both server checks
                // pass.
                verifyUsername(false);
                break;
        }
    }

    /**
     * 判断该用户是否已经注册
     */
    private void verifyUsername(final boolean tag){
        // The load dialog opened here stays up through the next steps. Each terminal success or
        // failure hides it: sendVerificationCode, register and failure callbacks.
        showLoadDialog();
        String url = "http://api.app.example/api/Account/UserExist";
        HashMap<String,String> map = new HashMap<>();
        map.put("MemLoginID",etPhone.getText().toString());
        HashMap<String,String> map_new = new HashMap<>();
        map_new.put("data",StringUtils.encode(new Gson().toJson(map)));
        HttpClient.post(getApplicationContext(), url, map_new, new CallBack<Result2Bean>() {
            @Override
            public void onSuccess(Result2Bean result) {
                // Code 1 here means the account already exists, so the chain stops. Any other code
                // goes on to the mobile check, which keeps the dialog open.
                if (result.getCode() == 1){
                    hideLoadDialog();
                    tvSubmit.setEnabled(true);
                    ToastUtils.showToast(getApplicationContext(),"该手机号已注册");
                    return;
                }else {
                    verifyPhoneNumber(tag);
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                hideLoadDialog();
            }
        });
    }


    /**
     * 校验手机号是否被注册
     */
    private void verifyPhoneNumber(final boolean tag) {
        showLoadDialog();
        // A second server check on the same number. Unlike UserExist, code 1 here means the number
        // is free and the flow may continue.
        String url = "http://api.app.example//api/Account/CheckMobile";
        HashMap<String,String> map = new HashMap<>();
        map.put("Mobile",etPhone.getText().toString());
        HashMap<String,String> map_new = new HashMap<>();
        map_new.put("data",StringUtils.encode(new Gson().toJson(map)));
        HttpClient.post(getApplicationContext(), url, map_new, new CallBack<LoginModel>() {


            @Override
            public void onSuccess(LoginModel result) {
                if (1 != result.getCode()){
                    hideLoadDialog();
                    ToastUtils.showToast(getApplicationContext(),"该手机号已注册");
                    return;
                }else {
                    // The tag picks the branch. false disables the code button before the SMS
                    // request so it cannot be tapped twice. true disables submit, which is
                    // re-enabled only if code checking or registration fails.
                    if (!tag) {
                        //发送验证码
                        tvValidationCode.setEnabled(false);
                        sendVerificationCode();
                    }else {
                        tvSubmit.setEnabled(false);
                        VerificationCorrect();

                    }
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                hideLoadDialog();
            }
        });
    }

    /**
     * 发送验证码
     */
    private void sendVerificationCode() {
        String url = "http://api.app.example/api/ShortMessageService/ShortMsgByMobile";
        HashMap<String, String> map = new HashMap<>();
        map.put("Mobile", etPhone.getText().toString());
        // The server checks this key together with the mobile number when it sends the SMS.
        map.put("Key", "YOUR_SMS_KEY");
        HashMap<String, String> map_new = new HashMap<>();
        map_new.put("data", StringUtils.encode(new Gson().toJson(map)));
        HttpClient.post(getApplicationContext(), url, map_new, new CallBack<RechargeRecordBean>() {
            @Override
            public void onSuccess(RechargeRecordBean result) {
                hideLoadDialog();
                // On code 1 the button stays disabled and the countdown starts. Otherwise the
                // button is re-enabled and the server message is shown so the user can retry.
                if (1 == result.getCode()) {
                    ToastUtils.showToast(getApplicationContext(), "验证码发送成功");
                    //60秒倒计时
                    tvValidationCode.setEnabled(false);
                    sendTime();
                } else {
                    tvValidationCode.setEnabled(true);
                    ToastUtils.showToast(getApplicationContext(), result.getMsg());
                }

            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                hideLoadDialog();
                tvValidationCode.setEnabled(true);
            }
        });

    }

    /**
     * 发送倒计时
     */
    private void sendTime() {
        // Starts only when a countdown is not already underway. recLen is back at 60 whenever the
        // previous one ended normally.
        if (recLen > 0) {
            final Timer timer = new Timer();
            countdownTimer = timer;
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the Timer's background thread, so every view change is
                    // posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // Each tick first decrements and shows the new count. With recLen
                            // starting at 60, the first tick, after one second, shows 59 and the
                            // sixtieth shows 0. The sixty-first tick finds recLen below 1, so it
                            // restores the button, cancels the timer and resets the count to 60.
                            if (recLen < 1) {
                                tvValidationCode.setBackgroundResource(R.drawable.login_blue_box_small);
                                tvValidationCode.setText("再次获取");
                                tvValidationCode.setEnabled(true);
                                // Cancels the timer captured in this closure, not whatever
                                // countdownTimer currently holds.
                                timer.cancel();
                                recLen = 60;
                            } else {
                                recLen--;
                                tvValidationCode.setBackgroundResource(R.drawable.gray_box_small);
                                tvValidationCode.setText(recLen + "秒后重置");

                            }
                        }
                    });
                }
            };
            // Waits one second before the first tick and then repeats every second.
            timer.schedule(task, 1000, 1000);
        }
    }

    /**
     * 短信验证是否正确
     */
    private void VerificationCorrect() {
        showLoadDialog();
        String url = "http://api.app.example/api/ShortMessageService/ValidateShortMsgByMobile";
        HashMap<String, String> map = new HashMap<>();
        map.put("Mobile", etPhone.getText().toString());
        map.put("Key", "YOUR_SMS_KEY");
        // The code is read from the field when the request is built, so it is the code typed
        // before submit was pressed.
        map.put("Code", etVerificationCode.getText().toString());
        HashMap<String, String> map_new = new HashMap<>();
        map_new.put("data", StringUtils.encode(new Gson().toJson(map)));
        HttpClient.post(getApplicationContext(), url, map_new, new CallBack<LoginModel>() {
            @Override
            public void onSuccess(LoginModel result) {
                // On success the dialog is left open on purpose. register hides it once the
                // account request finishes.
                if (1 == result.getCode()) {
                    //验证码正确
                    register();
                } else {
                    hideLoadDialog();
                    tvSubmit.setEnabled(true);
                    ToastUtils.showToast(getApplicationContext(), "验证码输入有误或已过期");
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                hideLoadDialog();
                tvSubmit.setEnabled(true);
            }
        });

    }

    /**
     * 注册
     */
    protected void register() {
        String url = "http://api.app.example/api/Account/RegisterMember";
        HashMap<String, String> map = new HashMap<>();
        // The password is sent as typed, having passed the same checks in onClick before this
        // request is reached.
        map.put("Pwd", etPassword.getText().toString());
        map.put("Mobile", etPhone.getText().toString());
        HashMap<String, String> map_new = new HashMap<>();
        map_new.put("data", StringUtils.encode(new Gson().toJson(map)));
        HttpClient.post(getApplicationContext(), url, map_new, new CallBack<RegistResultModel>() {
            @Override
            public void onSuccess(RegistResultModel result) {
                hideLoadDialog();
                // On success the new login ID returned by the server, not the typed phone, is what
                // the profile request uses.
                if (result.getCode() == 1) {
                    ToastUtils.showToast(getApplicationContext(), "注册成功");
                    getUserInfo(result.getData().getNewMemLoginID());
                } else {
                    tvSubmit.setEnabled(true);
                    ToastUtils.showToast(getApplicationContext(), result.getMsg());
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                hideLoadDialog();
                tvSubmit.setEnabled(true);
                // A transport failure always shows a generic message, while a rejected
                // registration in onSuccess shows the server's own message.
                ToastUtils.showToast(getApplicationContext(), "注册失败");
            }
        });
    }


    /**
     * 获取用户信息
     */
    private void getUserInfo(String name) {
        String url = "http://api.app.example/api/Account/GetMemberModel";
        HashMap<String, String> map = new HashMap<>();
        map.put("MemLoginID", name);
        HashMap<String, String> map_new = new HashMap<>();
        map_new.put("data", StringUtils.encode(new Gson().toJson(map)));
        HttpClient.post(getApplicationContext(), url, map_new, new CallBack<PersonalCenterBean>() {
            @Override
            public void onSuccess(PersonalCenterBean Bean) {
                // If the server returns no data, nothing is saved and the activity stays open even
                // though registration succeeded.
                if (Bean.getData() != null) {
                    //保存用户信息并标记为已登录
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                    editor.putString("name", Bean.getData().getMemLoginID());
                    editor.putString("nicheng", Bean.getData().getName());
                    editor.putBoolean("login", true);
                    // commit writes synchronously, so the saved name, nickname and login flag are
                    // already stored when the personal center screen starts.
                    editor.commit();

                    startActivity(new Intent(getApplicationContext(), PersonalCenterActivity.class));
                    // Removes the register screen from the back stack, so Back from the personal
                    // center does not return to it.
                    finish();

                }
            }


            @Override
            public void onFailure(String message) {
                // Only the base callback runs here. No dialog is open at this point and no button
                // is left disabled by this step.
                super.onFailure(message);
            }
        });
    }
}
