/*
 * Runs the second step of changing the account phone: the user types a new number, which must be
 * unused, gets an SMS code for it and submits the binding. Tapping the code view checks the
 * format, asks the server whether the number is free and only then requests a code. A confirmed
 * send sets IsSend and starts a 60-second countdown on the view. The bind button needs a valid
 * number, a prior send and a non-blank code before posting login id, number and code. A successful
 * binding forces a new login: it clears the stored login flag, opens UserLogin and calls
 * ActivityCollector.finishAll().
 */
package com.dornevan.yyxq.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornevan.yyxq.R;
import com.dornevan.yyxq.UserLogin;
import com.dornevan.yyxq.model.LoginModel;
import com.dornevan.yyxq.model.RechargeRecordBean;
import com.dornevan.yyxq.util.ActivityCollector;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.Null;
import com.dornevan.yyxq.util.StringUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class BindingPhoneLastActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_validation_code)
    TextView tvValidationCode;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.bt_binding)
    Button btBinding;
    /**
     * Login id from default shared preferences, or an empty string if none is stored; sent as
     * MemLoginID when binding.
     */
    private String name;
    /**
     * Countdown seconds; sendTime lowers it once per tick and puts it back to 60 when it reaches
     * zero.
     */
    private int recLen = 60;
    /**
     * Latest countdown timer, kept so onDestroy can stop it before the views go away.
     */
    private Timer countdownTimer;
    /**
     * Set only after the server confirms a send, and never cleared while this screen lives.
     */
    private Boolean IsSend = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the first step's layout; the title set in initLayout is what tells the two
        // screens apart.
        setContentView(R.layout.activity_binding_phone);
        ButterKnife.bind(this);
        initLayout();
    }

    @Override
    protected void onDestroy() {
        // Null if no code was ever sent in this screen.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }

    private void initLayout() {
        title.setText("绑定新手机号");
        // Unlike the first step there is no member lookup, so etPhone stays editable for the new
        // number.
        name = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", "");
    }

    /**
     * Same countdown as the first step: first tick after one second, then one per second on the UI
     * thread. From 60 the view counts down to "0秒后重置", and on the next tick it turns blue again,
     * is enabled and the timer stops.
     */
    private void sendTime() {
        if (recLen > 0) {
            final Timer timer = new Timer();
            countdownTimer = timer;
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {// UI thread
                        @Override
                        public void run() {
                            if (recLen < 1) {
                                tvValidationCode.setBackgroundResource(R.drawable.login_blue_box_small);
                                tvValidationCode.setText("重新获取");
                                tvValidationCode.setEnabled(true);
                                // Cancels the timer this task belongs to, which may differ from
                                // countdownTimer if a later send replaced it.
                                timer.cancel();
                                // Reset so a later resend counts down from 60 again.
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
            timer.schedule(task, 1000, 1000);
        }
    }

    /**
     * Shows no load dialog of its own: it is only reached from verifyPhoneNumber, which already
     * showed one, and both callbacks here hide it.
     */
    private void requestVerificationCode() {
        String url = "http://api.service.example/api/ShortMessageService/ShortMsgByMobile";
        HashMap<String, String> map = new HashMap<>();
        map.put("Mobile", etPhone.getText().toString());
        map.put("Key", "YOUR_SMS_API_KEY");
        HashMap<String, String> map_new = new HashMap<>();
        map_new.put("data", StringUtils.encode(new Gson().toJson(map)));
        HttpClient.post(getApplicationContext(), url, map_new, new CallBack<RechargeRecordBean>() {
            @Override
            public void onSuccess(RechargeRecordBean result) {
                hideLoadDialog();
                if (1 == result.getCode()) {
                    IsSend = true;
                    Toast.makeText(getApplicationContext(), "验证码发送成功", Toast.LENGTH_SHORT).show();
                    // The view stays disabled until sendTime's last tick enables it.
                    tvValidationCode.setEnabled(false);
                    sendTime();
                } else {
                    // Re-enabled so the user can ask again after a refused send.
                    tvValidationCode.setEnabled(true);
                    Toast.makeText(getApplicationContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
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
     * First leg of a two-call chain: the number is checked for existing use, and only a code-1
     * reply moves on to sending the SMS.
     */
    private void verifyPhoneNumber() {
        showLoadDialog();
        String url = "http://api.service.example//api/Account/CheckMobile";
        HashMap<String, String> map = new HashMap<>();
        map.put("Mobile", etPhone.getText().toString());
        HashMap<String, String> map_new = new HashMap<>();
        map_new.put("data", StringUtils.encode(new Gson().toJson(map)));
        HttpClient.post(getApplicationContext(), url, map_new, new CallBack<LoginModel>() {
            @Override
            public void onSuccess(LoginModel result) {
                // Any code other than 1 is reported as the number being already bound. On code 1
                // the dialog stays up and the view stays disabled, since requestVerificationCode
                // takes over both.
                if (1 != result.getCode()) {
                    Toast.makeText(getApplicationContext(), "该手机号已绑定", Toast.LENGTH_SHORT).show();
                    tvValidationCode.setEnabled(true);
                    hideLoadDialog();
                } else {
                    requestVerificationCode();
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
     * The caller has already shown the load dialog and disabled the button. Each reply hides the
     * dialog, but the button is enabled again only on error, because success leads away from this
     * screen.
     */
    private void bindingNewPhone() {
        String url = "http://api.service.example/api/Account/BindMobile";
        HashMap<String, String> map = new HashMap<>();
        map.put("MemLoginID", name);
        map.put("Mobile", etPhone.getText().toString());
        map.put("Code", etVerificationCode.getText().toString());
        HashMap<String, String> map_new = new HashMap<>();
        map_new.put("data", StringUtils.encode(new Gson().toJson(map)));
        HttpClient.post(getApplicationContext(), url, map_new, new CallBack<LoginModel>() {
            @Override
            public void onSuccess(LoginModel result) {
                hideLoadDialog();
                if (1 == result.getCode()) {
                    // Not cancelable, so the dialog can only be left through its single button,
                    // which ends the session.
                    Dialog dialog = new AlertDialog.Builder(BindingPhoneLastActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                            .setTitle("温馨提示")
                            .setMessage("您已更换登录手机号，请重新登录!")
                            .setCancelable(false)
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Storing login as false marks the session ended; commit
                                    // writes synchronously, before the screen switch below.
                                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                                    editor.putBoolean("login", false);
                                    editor.commit();
                                    startActivity(new Intent(BindingPhoneLastActivity.this, UserLogin.class));
                                    ActivityCollector.finishAll();
                                }
                            }).create();
                    dialog.show();
                } else {
                    // Concatenating with "" turns a null message into the text "null" instead of
                    // passing null to makeText.
                    Toast.makeText(getApplicationContext(), "" + result.getMsg(), Toast.LENGTH_SHORT).show();
                    btBinding.setEnabled(true);
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                hideLoadDialog();
                btBinding.setEnabled(true);
            }
        });
    }

    /**
     * One handler for the back, code and bind views, chosen by view id.
     */
    @OnClick({R.id.back, R.id.tv_validation_code, R.id.bt_binding})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_validation_code:
                if (!StringUtils.isMobileNO(etPhone.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                } else {
                    // Disabled before the check-and-send chain starts; every failure path in
                    // verifyPhoneNumber and requestVerificationCode enables it again.
                    tvValidationCode.setEnabled(false);
                    verifyPhoneNumber();
                }
                break;
            case R.id.bt_binding:
                if (!StringUtils.isMobileNO(etPhone.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                } else {
                    // Same order of checks as the first step; the first failure shows a toast and
                    // stops.
                    if (!IsSend) {
                        Toast.makeText(getApplicationContext(), "请发送手机验证码", Toast.LENGTH_SHORT).show();
                    } else {
                        if (Null.isBlank(etVerificationCode.getText().toString())) {
                            Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
                        } else {
                            // Dialog and button state set here are cleared by bindingNewPhone's
                            // callbacks.
                            showLoadDialog();
                            btBinding.setEnabled(false);
                            bindingNewPhone();
                        }
                    }
                }
                break;
        }
    }
}
