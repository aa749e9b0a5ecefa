/*
 * Runs the withdrawal screen: it reads the login name from default shared preferences and the
 * balance from the "money" intent extra. On opening, it asks the server for the withdrawable
 * amount and loads the bank card list, showing the first card. On confirm, it validates the
 * entered amount locally and disables the button. It then runs the same server check with that
 * amount, and only when the check's state is "-202" does it send the withdrawal, which closes the
 * screen with result 1. Choosing or adding a card comes back through onActivityResult, which
 * updates the shared bankId field.
 */
package com.dornevan.yyxq.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornevan.yyxq.R;
import com.dornevan.yyxq.model.AddBankCardBean;
import com.dornevan.yyxq.model.BankCardBean;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.Null;
import com.dornevan.yyxq.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class WithdrawalsActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_detailed)
    TextView tvDetailed;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.rl_type)
    RelativeLayout rlType;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_bank_code)
    TextView tvBankCode;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.rl_money)
    RelativeLayout rlMoney;
    @BindView(R.id.et_money)
    EditText etMoney;

    /**
     * name is sent as the member key in every request; bankId is the card sent with the
     * withdrawal, and it is set to "" whenever no card is available, so the confirm check asks the
     * user to add one.
     */
    private String name, bankId;
    /**
     * Balance parsed from the "money" extra; the confirm check rejects any entered amount above
     * it.
     */
    private double money;
    /**
     * Progress dialog shown only while the withdrawal request itself is in flight, not during the
     * checks.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawals);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind because initLayout writes to the bound views.
        initLayout();
    }

    private void initLayout() {
        dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.progress);
        tvDetailed.setVisibility(View.VISIBLE);
        title.setText("提现");
        name = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", "");
        money = Double.parseDouble(getIntent().getStringExtra("money"));
        // Only the background turns gray for a zero balance; the button stays clickable, and the
        // local checks still reject amounts over the balance.
        if (StringUtils.fomartPrice(money).equals("0.00")) {
            tvSure.setBackgroundResource(R.drawable.gray_box_big);
        }
        // Both requests start here with no ordering between them; each callback updates different
        // views.
        getConditionWithdrawal(true);
        getData();
    }

    private void getData() {
        String url = "http://www.api-host.example//Api/Mobile/CashForwardInterface.ashx?Handle=getbanklist&mid=" + name;
        HttpClient.getStr(getApplicationContext(), url, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                Type type = new TypeToken<List<BankCardBean>>() {
                }.getType();
                List<BankCardBean> data = new Gson().fromJson(result.toString(), type);
                // Only the first card in the returned list is shown and used as bankId.
                if (data.size() > 0) {
                    rlType.setVisibility(View.VISIBLE);
                    tvBankName.setText(data.get(0).getBankname());
                    bankId = data.get(0).getId();
                    String bankCard = data.get(0).getBankcardid();
                    // Shows the last four characters, e.g. "6222021234567890" gives "7890"; a card
                    // string of four or fewer characters is shown whole.
                    if (bankCard.length() > 4) {
                        tvBankCode.setText("尾号" + bankCard.substring(bankCard.length() - 4, bankCard.length()));
                    } else {
                        tvBankCode.setText("尾号" + bankCard);
                    }
                } else {
                    rlType.setVisibility(View.GONE);
                    // An empty bankId makes the confirm click stop at the add-card prompt.
                    bankId = "";
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                // A failed load is handled like an empty list: the card row is hidden and no card
                // is selected.
                rlType.setVisibility(View.GONE);
                bankId = "";
            }
        });
    }

    private void requestWithdrawals() {
        // Only reached from a passing check, where the button is already disabled; it is
        // re-enabled on any rejected reply or failure, so at most one request runs at a time.
        tvSure.setEnabled(false);
        dialog.show();
        // Sends the raw text of the amount field, not a reformatted value.
        String url = "http://www.api-host.example//Api/Mobile/CashForwardInterface.ashx?Handle=withdrawals&mid=" + name
                + "&bankid=" + bankId + "&OperateMoney=" + etMoney.getText().toString();
        HttpClient.get(getApplicationContext(), url, new CallBack<AddBankCardBean>() {
            @Override
            public void onSuccess(AddBankCardBean result) {
                dialog.dismiss();
                // State "-202" is treated as success: result code 1 goes back to the caller and
                // the screen closes; any other state shows the server's info text.
                if ("-202".equals(result.getState())) {
                    Toast.makeText(getApplicationContext(), "申请成功！预计1~3天内到账！", Toast.LENGTH_SHORT).show();
                    setResult(1);
                    finish();
                } else {
                    tvSure.setEnabled(true);
                    Toast.makeText(getApplicationContext(), result.getInfo(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                dialog.dismiss();
                tvSure.setEnabled(true);
                Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // tag true: check the balance passed in and show the withdrawable amount;
    // tag false: check the entered amount and withdraw if allowed
    private void getConditionWithdrawal(boolean tag) {
        String money;
        if (tag) {
            money = getIntent().getStringExtra("money");
        } else {
            money = etMoney.getText().toString();
        }
        String url = "http://www.api-host.example//Api/Mobile/Account.ashx?Handle=checkcanwithdrawals&mid=" + name
                + "&money=" + money;
        // The amount is copied into a final local so the callback can show it; tag is usable there
        // because the parameter is never reassigned.
        final String s = money;
        HttpClient.get(this, url, new CallBack<AddBankCardBean>() {
            @Override
            public void onSuccess(AddBankCardBean result) {
                // In startup mode, "-202" shows the passed-in balance as withdrawable; info
                // starting with the blocked prefix shows "0.00元" and grays the button; any other
                // reply shows the info text after its first "为" character.
                if (tag) {
                    if ("-202".equals(result.getState())) {
                        tvMoney.setText(s + "元");
                    } else if (result.getInfo().startsWith("不能继续提现")) {
                        tvMoney.setText("0.00元");
                        tvSure.setBackgroundResource(R.drawable.gray_box_big);
                    } else {
                        tvMoney.setText(result.getInfo().split("为")[1] + "元");
                    }
                } else {
                    if ("-202".equals(result.getState())) {
                        // Passing the check chains straight into the withdrawal, and the button
                        // stays disabled across both calls.
                        requestWithdrawals();
                    } else {
                        tvSure.setEnabled(true);
                        Toast.makeText(getApplicationContext(), result.getInfo(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                // In startup mode a failure changes nothing, so the amount label keeps its layout
                // text.
                if (!tag) {
                    tvSure.setEnabled(true);
                }
            }
        });
    }

    @OnClick({R.id.back, R.id.tv_all_withdrawal, R.id.tv_detailed, R.id.rl_type, R.id.tv_add_bank, R.id.tv_sure})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_all_withdrawal:
                // Strips the "元" suffix from the shown withdrawable amount, reformats it with
                // fomartPrice into the input field, and moves the cursor to the end.
                double money = Double.parseDouble(tvMoney.getText().toString().replace("元", ""));
                etMoney.setText(StringUtils.fomartPrice(money));
                etMoney.setSelection(etMoney.getText().toString().length());
                break;
            case R.id.tv_detailed:
                intent = new Intent(getApplicationContext(), WithdrawalsRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_type:
                intent = new Intent(getApplicationContext(), ChooseBankCardActivity.class);
                // Both child screens use request code 0, so onActivityResult tells them apart only
                // by result code.
                intent.putExtra("bankId", bankId);
                startActivityForResult(intent, 0);
                break;
            case R.id.tv_add_bank:
                intent = new Intent(getApplicationContext(), AddBankCardActivity.class);
                intent.putExtra("tag", true);
                startActivityForResult(intent, 0);
                break;
            case R.id.tv_sure:
                // Checks run in order: blank, leading dot, zero after get2Double rounds to two
                // places (e.g. "0.001" gives 0), above the balance, no card. Each failure returns
                // before the button is disabled.
                if (Null.isBlank(etMoney.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "请输入提现金额", Toast.LENGTH_SHORT).show();
                    return;
                } else if (etMoney.getText().toString().startsWith(".")) {
                    Toast.makeText(getApplicationContext(), "请输入正确金额", Toast.LENGTH_SHORT).show();
                    return;
                } else if (StringUtils.get2Double(Double.parseDouble(etMoney.getText().toString()), 2) == 0) {
                    Toast.makeText(getApplicationContext(), "请输入正确金额", Toast.LENGTH_SHORT).show();
                    return;
                } else if (Double.parseDouble(etMoney.getText().toString()) > this.money) {
                    Toast.makeText(getApplicationContext(), "输入的金额大于当前余额", Toast.LENGTH_SHORT).show();
                    return;
                } else if (Null.isBlank(bankId)) {
                    Toast.makeText(getApplicationContext(), "请添加银行卡", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Disabled before the server check to block repeat taps; the check or the request
                // re-enables it when they fail.
                tvSure.setEnabled(false);
                getConditionWithdrawal(false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1 carries the chosen card's bankname, bankcardid and id; result 2 reloads the
        // card list from the server.
        if (resultCode == 1) {
            tvBankName.setText(data.getStringExtra("bankname"));
            String bankCard = data.getStringExtra("bankcardid");
            bankId = data.getStringExtra("id");
            if (bankCard.length() > 4) {
                tvBankCode.setText("尾号" + bankCard.substring(bankCard.length() - 4, bankCard.length()));
            } else {
                tvBankCode.setText("尾号" + bankCard);
            }
        } else if (resultCode == 2) {
            getData();
        }
    }
}
