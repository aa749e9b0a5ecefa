/*
 * Runs the forgot-password step of verifying a phone number by SMS code before handing off to
 * ResetPasswordActivity. A tap on the code button checks the phone format, posts a send request,
 * and on success starts a 60-second countdown that disables the button and relabels it each
 * second. A tap on next requires a valid phone, a code already requested (judged by the button
 * label) and a non-blank code, then posts them for validation. Both requests wrap a JSON map of
 * fields in one encoded "data" parameter, and the loading dialog is hidden in both callbacks. The
 * countdown timer is kept in a field so onDestroy can cancel it.
 */
package com.dornevan.yyxq.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornevan.yyxq.R;
import com.dornevan.yyxq.model.LoginModel;
import com.dornevan.yyxq.model.RechargeRecordBean;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.Null;
import com.dornevan.yyxq.util.StringUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class ForgotPasswordActivity extends BaseActivity{
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_validation_code)
    TextView tvValidationCode;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;

    /**
     * Seconds left in the countdown; decremented by each tick and set back to 60 when the
     * countdown ends, so a later send starts from 60 again.
     */
    private int recLen = 60;
    /**
     * Latest countdown timer, replaced by each sendTime call; kept only so onDestroy can cancel
     * it.
     */
    private Timer countdownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        ButterKnife.bind(this);
        initLayout();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from touching this activity's views after it is
        // destroyed.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        super.onDestroy();
    }

    private void initLayout() {
        title.setText("忘记密码");
    }

    @OnClick({R.id.back,R.id.tv_validation_code,R.id.tv_next})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.tv_validation_code:
                // The phone is validated before any request, so an invalid number never reaches
                // the SMS service.
                if (!StringUtils.isMobileNO(etPhone.getText().toString())){
                    Toast.makeText(getApplicationContext(),"请输入正确的手机号码",Toast.LENGTH_SHORT).show();
                    return;
                }
                sendVerificationCode();
                break;
            case R.id.tv_next:
                if (!StringUtils.isMobileNO(etPhone.getText().toString())){
                    Toast.makeText(getApplicationContext(),"请输入正确的手机号码",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The button shows this text only until a code has been requested; sendTime's
                // ticks replace it with the countdown text and then "重新获取", so once a code has
                // been sent this check passes even after the countdown ends.
                if ("获取验证码".equals(tvValidationCode.getText().toString())){
                    Toast.makeText(getApplicationContext(),"请获取验证码",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Null.isBlank(etVerificationCode.getText().toString())){
                    Toast.makeText(getApplicationContext(),"请输入验证码",Toast.LENGTH_SHORT).show();
                    return;
                }
                checkKey();
                break;
        }
    }


    /***
     * 发送验证码
     */
    private void sendVerificationCode() {
        // Mobile and Key are serialized by Gson, encoded by StringUtils.encode and sent as the
        // single form field "data"; checkKey builds its request the same way.
        showLoadDialog();
        String url = "http://api.service.example/api/ShortMessageService/ShortMsgByMobileForFindPwd";
        HashMap<String, String> map = new HashMap<>();
        map.put("Mobile", etPhone.getText().toString());
        map.put("Key", "YOUR_APP_KEY");
        HashMap<String, String> map_new = new HashMap<>();
        map_new.put("data", StringUtils.encode(new Gson().toJson(map)));
        HttpClient.post(getApplicationContext(), url, map_new, new CallBack<RechargeRecordBean>() {
            @Override
            public void onSuccess(RechargeRecordBean result) {
                hideLoadDialog();
                // A code of 1 means the SMS was sent. The button is disabled so no second request
                // can start until the countdown re-enables it; any other code shows the server's
                // message.
                if (1 == result.getCode()) {
                    Toast.makeText(getApplicationContext(), "验证码发送成功", Toast.LENGTH_SHORT).show();
                    tvValidationCode.setEnabled(false);
                    sendTime();
                } else {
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

    /***
     * 验证码倒计时
     */
    private void sendTime() {
        if (recLen > 0) {
            // The timer is held in a final local so the tick can cancel the exact timer that
            // scheduled it.
            final Timer timer = new Timer();
            countdownTimer = timer;
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the timer's background thread, so all view changes are
                    // posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Worked example: recLen starts at 60, and the first tick after 1 s
                            // shows "59秒后重置". The 60th tick shows "0秒后重置". The 61st tick sees
                            // recLen 0, restores the label and background, re-enables the button,
                            // cancels the timer and resets recLen to 60.
                            if (recLen < 1) {
                                tvValidationCode.setBackgroundResource(R.drawable.login_blue_box_small);
                                tvValidationCode.setText("重新获取");
                                tvValidationCode.setEnabled(true);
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
            // The first tick runs after a 1000 ms delay, then one runs every 1000 ms.
            timer.schedule(task, 1000, 1000);
        }
    }


    /***
     * 验证码验证
     */
    private void checkKey() {
        // The typed code is sent with the phone and Key for the server to check.
        showLoadDialog();
        String url = "http://api.service.example/api/ShortMessageService/ValidateShortMsgByMobile";
        HashMap<String, String> map = new HashMap<>();
        map.put("Mobile", etPhone.getText().toString());
        map.put("Key", "YOUR_APP_KEY");
        map.put("Code", etVerificationCode.getText().toString());

        HashMap<String, String> map_new = new HashMap<>();
        map_new.put("data", StringUtils.encode(new Gson().toJson(map)));
        HttpClient.post(getApplicationContext(), url, map_new,new CallBack<LoginModel>() {
            @Override
            public void onSuccess(LoginModel result) {
                hideLoadDialog();
                // On code 1 the phone is passed to the reset screen and this activity finishes, so
                // going back skips this step. Any other code shows one fixed error message.
                if (result.getCode() == 1) {
                    Intent intent = new Intent(getApplicationContext(),ResetPasswordActivity.class);
                    intent.putExtra("mobile",etPhone.getText().toString());
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "验证码输入有误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                hideLoadDialog();
            }
        });
    }
}
