/*
 * Shows the platform's bank account for an offline transfer and collects the payer's own transfer
 * details to submit against an order. onCreate reads the login name from default shared
 * preferences and getData fetches the platform account; only a response code of 1 stores dataBean
 * and calls init, which fills the platform fields and pre-fills the payer fields from values saved
 * by an earlier successful submission. toCommit validates the inputs in order, posts them with the
 * platform details, and on code 1 saves the payer's details for next time before returning to
 * MainActivity, as both back paths also do.
 */
package com.dornevan.yyxq.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornevan.yyxq.MainActivity;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.model.RemittanceModel;
import com.dornevan.yyxq.model.Result1Bean;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.StringUtils;

import java.util.HashMap;

import me.xiaopan.android.widget.ToastUtils;

public class RemittanceActivity extends BaseActivity {


    @BindView(R.id.et_user)
    EditText etUser;
    @BindView(R.id.et_bankNumer)
    EditText etBankNumer;
    @BindView(R.id.et_bankName)
    EditText etBankName;
    @BindView(R.id.et_time)
    EditText etTime;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_bankNumber)
    TextView tvBankNumber;
    @BindView(R.id.tv_bankName)
    TextView tvBankName;
    @BindView(R.id.tv_companyName)
    TextView tvCompanyName;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    /**
     * Taken from the "payNumber" intent extra in init and shown only in tvAmount.
     */
    private String amount;
    private String name;
    /**
     * From the "OrderNumber" extra; used both as the last path segment of the submit URL and as
     * the OrderNumber form field.
     */
    private String orderNumber;
    /**
     * Payer details read back from preferences in init; only toCommit writes these keys, and only
     * after a successful submission.
     */
    private String mBankName, mUser, mBankNumber;
    /**
     * Platform account from getData; stays null until a response with code 1 arrives, which
     * toCommit checks before submitting.
     */
    private RemittanceModel.DataBean dataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remittance);
        ButterKnife.bind(this);
        // Login name written under "name" at login; used as the path segment of the account lookup
        // and as MemLoginID on submit.
        name = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("name", "");
        title.setText("汇款信息确认");
        getData();
    }


    /**
     * init runs only from the success callback, so the intent extras and saved payer fields are
     * not shown until the response arrives, and a code other than 1 leaves the screen unfilled.
     */
    private void getData() {
        String url = "http://api.shop.example/api/order/PlatformRemittance/" + name;
        HttpClient.get(getApplicationContext(), url, new CallBack<RemittanceModel>() {
            @Override
            public void onSuccess(RemittanceModel result) {
                if (result.getCode() == 1) {
                    dataBean = result.getData();
                    init();
                }
            }

        });
    }

    /**
     * Must run after dataBean is set, because it reads every platform field from it.
     */
    private void init() {
        amount = getIntent().getStringExtra("payNumber");
        orderNumber = getIntent().getStringExtra("OrderNumber");

        mBankName = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("bankName", "");
        mUser = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("user", "");
        mBankNumber = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("bankNumber", "");
        etBankName.setText(mBankName.trim());
        etBankName.setSelection(mBankName.length());
        etUser.setText(mUser);
        etBankNumer.setText(mBankNumber);

        tvCompanyName.setText(dataBean.getCompanyName().trim());
        tvBankName.setText(dataBean.getBankName());
        tvBankNumber.setText(dataBean.getBankNumber());
        tvNumber.setText(dataBean.getLineNumber());
        tvAmount.setText(getIntent().getStringExtra(""));
        // Replaces the text set on the line above, so the label shows the yuan sign followed by
        // the payNumber extra, e.g. "250" becomes "￥250".
        tvAmount.setText("￥" + amount);
    }

    @OnClick({R.id.back, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                startActivity(new Intent(getApplicationContext()
                        , MainActivity.class));
                finish();
                break;
            case R.id.tv_commit:
                toCommit();
                break;
        }
    }


    /**
     * Stops at the first failing check and shows one toast: bank name, account name, account
     * number, remittance time, then whether platform details have loaded; whitespace-only input
     * counts as missing. The values are final so the success callback can save them.
     */
    private void toCommit() {
        final String bankName = etBankName.getText().toString();
        final String user = etUser.getText().toString();
        final String bankNumber = etBankNumer.getText().toString();
        final String time = etTime.getText().toString();
        if (StringUtils.isNullOrWhiteSpace(bankName)) {
            ToastUtils.toastL(getApplicationContext(), "请填写开户银行名称");
        } else if (StringUtils.isNullOrWhiteSpace(user)) {
            ToastUtils.toastL(getApplicationContext(), "请填写账户名称");
        } else if (StringUtils.isNullOrWhiteSpace(bankNumber)) {
            ToastUtils.toastL(getApplicationContext(), "请填写开户银行账号");
        } else if (StringUtils.isNullOrWhiteSpace(time)) {
            ToastUtils.toastL(getApplicationContext(), "请填写汇款时间");
        } else if (dataBean == null) {
            ToastUtils.toastL(getApplicationContext(), "汇款信息未加载，请稍后再试");
        } else {
            String url = "https://api.shop.example/api/order/OfflinePay/" + orderNumber;

            HashMap<String, String> map = new HashMap<>();
            map.put("MemLoginID", name);       //用户名
            map.put("OrderNumber", orderNumber);   //订单号
            map.put("BankName", bankName);  //开户银行名称
            map.put("AccountName", user); //公司账户名称
            map.put("BankNumber", bankNumber); //开户银行账号
            map.put("RemittanceDate", time); //汇款时间
            // The platform fields are sent back exactly as received from getData, so the server
            // gets the same account the user saw.
            map.put("PlatformCompanyName", dataBean.getCompanyName()); //开户公司名称
            map.put("PlatformBankName", dataBean.getBankName()); //平台开户银行名称
            map.put("PlatformLineNumber", dataBean.getLineNumber()); //平台开户银行联行号
            map.put("PlatformBankNumber", dataBean.getBankNumber()); //平台开户银行账户
            HttpClient.post(getApplicationContext(), url, map, new CallBack<Result1Bean>() {
                @Override
                public void onSuccess(Result1Bean result) {
                    if (result.getCode() == 1) {
                        ToastUtils.toastL(getApplicationContext(), "交易成功");
                        // Saved only on code 1, so a failed submission does not overwrite earlier
                        // saved details; init reads these same three keys.
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                        editor.putString("bankName", bankName);
                        editor.putString("user", user);
                        editor.putString("bankNumber", bankNumber);
                        // commit writes synchronously, so the values are stored before this
                        // activity finishes.
                        editor.commit();
                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                        finish();
                    } else {
                        ToastUtils.toastL(getApplicationContext(), "交易失败");
                    }
                }
            });

        }


    }

    /**
     * The system back key also starts MainActivity instead of only returning to the previous
     * screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext()
                , MainActivity.class));
        finish();
    }
}
