/*
 * Form for adding a bank card from a holder name, bank name and card number. A single TextWatcher
 * enables the confirm button only while the name and bank are non-empty and the card number has at
 * least 14 characters. Confirming disables the button and sends the three fields with the member
 * name to the addbank endpoint. A "-202" state shows the message, sets result code 2 or 1
 * depending on the "tag" extra, and closes the screen. Any other state, or a failed request, shows
 * a message and re-enables the button.
 */
package com.dornevan.yyxq.ui;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornevan.yyxq.R;
import com.dornevan.yyxq.model.AddBankCardBean;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;

/**
 * 添加银行卡
 */
public class AddBankCardActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_bank_number)
    EditText etBankNumber;
    @BindView(R.id.et_bank)
    EditText etBank;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    private String name;
    /**
     * Chooses the result code returned to the caller: 2 when true, 1 otherwise.
     */
    private boolean tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card);
        ButterKnife.bind(this);
        initLayout();
    }

    private void initLayout() {
        name = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", "");
        tag = getIntent().getBooleanExtra("tag", false);
        title.setText("添加银行卡");
        // Starts disabled because every field is empty until the watcher sees input.
        tvSure.setEnabled(false);
        // One watcher instance is attached to all three fields and re-checks every field after any
        // edit.
        TextChange textChange = new TextChange();
        etName.addTextChangedListener(textChange);
        etBank.addTextChangedListener(textChange);
        etBankNumber.addTextChangedListener(textChange);
    }

    private void AddBankCard() {
        String url = "http://www.vendor.example//Api/Mobile/CashForwardInterface.ashx?Handle=addbank&mid=" + name +
                "&RealName=" + etName.getText().toString() +
                "&BankName=" + etBank.getText().toString() +
                "&BankCardID=" + etBankNumber.getText().toString();
        HttpClient.get(getApplicationContext(), url, new CallBack<AddBankCardBean>() {
            @Override
            public void onSuccess(AddBankCardBean result) {
                // Only "-202" counts as success; the server's info text is shown either way.
                if ("-202".equals(result.getState())) {
                    Toast.makeText(getApplicationContext(), result.getInfo(), Toast.LENGTH_SHORT).show();
                    if (tag) {
                        setResult(2);
                    } else {
                        setResult(1);
                    }
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), result.getInfo(), Toast.LENGTH_SHORT).show();
                    // Re-enabled so the user can correct the input and submit again.
                    tvSure.setEnabled(true);
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                Toast.makeText(getApplicationContext(), "添加失败", Toast.LENGTH_SHORT).show();
                tvSure.setEnabled(true);
            }
        });
    }

    @OnClick({R.id.back, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_sure:
                // Disabled before sending so repeated taps cannot add the same card twice; each
                // failure path turns it back on.
                tvSure.setEnabled(false);
                AddBankCard();
                break;
        }
    }

    class TextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Length counts every character, spaces included. A 13-character card number keeps the
            // button grey and disabled, while 14 characters enables it, provided both name fields
            // contain text.
            if ((etName.getText().toString().length() > 0) && (etBankNumber.getText().toString().length() >= 14) && (etBank.getText().toString().length() > 0)) {
                tvSure.setBackgroundResource(R.drawable.login_blue_box);
                tvSure.setTextColor(getResources().getColor(R.color.white));
                tvSure.setEnabled(true);
            } else {
                tvSure.setBackgroundResource(R.drawable.gray_box_big);
                tvSure.setTextColor(getResources().getColor(R.color.nored));
                tvSure.setEnabled(false);
            }
        }
    }
}
