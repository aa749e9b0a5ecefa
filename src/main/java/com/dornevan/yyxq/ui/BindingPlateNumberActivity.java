/*
 * Lets the user bind a licence plate: the prefix returned by ChoosePlateNumberActivity is shown in
 * tvPlateNumber and joined with the typed rest of the plate. Saving checks that the joined text is
 * not blank and passes StringUtils.isCarNumberNO, then asks for confirmation with a warning that
 * it cannot be changed later. Confirming sends the login id and plate as query parameters of a GET
 * request. On the expected state the plate is saved in preferences, result 1 is set and the screen
 * closes; otherwise the server's info text is shown.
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
import com.dornevan.yyxq.util.Null;
import com.dornevan.yyxq.util.StringUtils;

public class BindingPlateNumberActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_plate_number)
    TextView tvPlateNumber;
    @BindView(R.id.et_car_number)
    EditText etCarNumber;
    /**
     * Login id from default shared preferences, sent as the mid query parameter.
     */
    private String name;
    /**
     * Built on each save tap and read later by bindingPlateNumber, so the plate sent is the one
     * built when save was tapped, before the dialog.
     */
    private String carNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_plate_number);
        ButterKnife.bind(this);
        initLayout();
    }

    private void initLayout() {
        title.setText("绑定车牌号");
        name = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", "");
    }

    private void bindingPlateNumber() {
        showLoadDialog();
        // Login id and plate are joined straight into the query string as mid and lpn.
        String url = "http://www.service.example//Api/Mobile/Account.ashx?Handle=updatalicenseplatenumber&mid=" + name + "&lpn=" + carNumber;
        HttpClient.get(getApplicationContext(), url, new CallBack<AddBankCardBean>() {
            @Override
            public void onSuccess(AddBankCardBean result) {
                dialog.dismiss();
                // Only the state string "-202" takes the saving path; calling equals on the
                // literal means a null state falls to the else branch instead of throwing.
                if ("-202".equals(result.getState())) {
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                    // Saved under LicensePlateNumber; commit writes synchronously before the
                    // screen finishes.
                    editor.putString("LicensePlateNumber", carNumber);
                    editor.commit();
                    Toast.makeText(getApplicationContext(), "绑定成功", Toast.LENGTH_SHORT).show();
                    // Result 1 tells the caller the binding went through, the same convention the
                    // phone screens use.
                    setResult(1);
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), result.getInfo(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                dialog.dismiss();
            }
        });
    }

    @OnClick({R.id.back, R.id.tv_plate_number, R.id.bt_preservation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_plate_number:
                Intent intent = new Intent(getApplicationContext(), ChoosePlateNumberActivity.class);
                // Request code 0 is ignored in onActivityResult; only the result code is checked.
                startActivityForResult(intent, 0);
                break;
            case R.id.bt_preservation:
                // For example, if tvPlateNumber shows 鄂 and the user types A12345, carNumber is
                // 鄂A12345, the form the hint below shows.
                carNumber = tvPlateNumber.getText().toString() + etCarNumber.getText().toString();
                if (Null.isBlank(carNumber)) {
                    Toast.makeText(getApplicationContext(), "请核对绑定车牌号", Toast.LENGTH_SHORT).show();
                } else {
                    if (!StringUtils.isCarNumberNO(carNumber)) {
                        Toast.makeText(getApplicationContext(), "请输入正确的车牌号，如:鄂A12345", Toast.LENGTH_SHORT).show();
                    } else {
                        Dialog dialog = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                                .setTitle("温馨提示")
                                .setMessage("绑定后不可修改,是否确定")
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The request is sent only from the confirm button; the
                                        // other button just closes the dialog.
                                        bindingPlateNumber();
                                    }
                                })
                                .setNegativeButton("修改", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                    }
                                })
                                .create();
                        dialog.show();
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result of 1 copies the chooser's "content" extra into the prefix view; any other
        // result leaves it unchanged.
        if (resultCode == 1) {
            tvPlateNumber.setText(data.getStringExtra("content"));
        }
    }
}
