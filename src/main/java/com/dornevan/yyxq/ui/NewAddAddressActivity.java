/*
 * Lets the user add a new delivery address or edit an existing one, and sends it to a server. The
 * mode is chosen once from the "editTag" intent extra and then decides the title, the prefilled
 * fields, the endpoint, the "guid" parameter and the toast texts. The region and coordinates are
 * shared state, set from the launching intent, from AreaChooseActivity via onActivityResult, or
 * from AddressDialogFragment via transmit. Saving validates the form, sends the data and closes
 * the screen only when the server reports success.
 */
package com.dornevan.yyxq.ui;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornevan.yyxq.R;
import com.dornevan.yyxq.fragment.AddressDialogFragment;
import com.dornevan.yyxq.model.Result2Bean;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.Null;
import com.dornevan.yyxq.util.StringUtils;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * Implements AddressDialogFragment.RequiredData so the region dialog can hand its chosen code and
 * text back through transmit.
 */
public class NewAddAddressActivity extends BaseFragmentActivity implements AddressDialogFragment.RequiredData {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_city)
    TextView tvCity;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_postal_code)
    EditText etPostalCode;
    /**
     * A blank or null value means add mode and any other value means edit mode; keepAddress and
     * both callbacks read it again, so it must stay fixed after initLayout.
     */
    private String editTag;
    /**
     * Region code and text; validation requires addressValue, not the text shown in tvCity, so a
     * region must come from the intent, the picker or the dialog.
     */
    private String addressCode;
    private String addressValue;
    /**
     * Coordinates sent with the save request and forwarded to the area picker; in add mode they
     * stay null until the picker returns.
     */
    private String Longitude;
    private String Latitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_add_address);
        ButterKnife.bind(this);
        initLayout();
    }

    /**
     * 初始化Layout
     */
    private void initLayout() {
        editTag = getIntent().getStringExtra("editTag");
        if (Null.isBlank(editTag)) {
            title.setText("新增地址");
        } else {
            title.setText("编辑地址");
            // These extra keys must match the ones the launching screen puts in its intent.
            etName.setText(getIntent().getStringExtra("NAME"));
            etPhone.setText(getIntent().getStringExtra("Mobile"));
            etPostalCode.setText(getIntent().getStringExtra("Postalcode"));
            tvCity.setText(getIntent().getStringExtra("AddressValue"));
            etAddress.setText(getIntent().getStringExtra("Address"));
            addressCode = getIntent().getStringExtra("Addresscode");
            addressValue = getIntent().getStringExtra("AddressValue");
            Longitude = getIntent().getStringExtra("Longitude");
            Latitude = getIntent().getStringExtra("Latitude");
            // Moves the cursor to the end of the prefilled name.
            etName.setSelection(etName.getText().toString().length());
            // The same gravity and colour change is made in transmit and onActivityResult whenever
            // a region is shown.
            tvCity.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            tvCity.setTextColor(getResources().getColor(R.color.usual));
        }
    }

    /**
     * 保存填写的地址
     */
    private void keepAddress() {
        String name = etName.getText().toString();
        String mobile = etPhone.getText().toString();
        String Postalcode = etPostalCode.getText().toString();
        String address = etAddress.getText().toString();
        // The checks run in order and the first failure shows its toast and returns, so at most
        // one message is shown per tap.
        if (Null.isBlank(name)) {
            Toast.makeText(getApplicationContext(), "收货姓名不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if (!StringUtils.isMobileNO(mobile)) {
            Toast.makeText(getApplicationContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        } else if (Null.isBlank(addressValue)) {
            Toast.makeText(getApplicationContext(), "请选择所在地区", Toast.LENGTH_SHORT).show();
            return;
        } else if (Null.isBlank(address)) {
            Toast.makeText(getApplicationContext(), "请输入详细地址", Toast.LENGTH_SHORT).show();
            return;
        }

        // Add mode posts to the AddAddress endpoint and edit mode posts to UpdateAddress.
        String URL_TAG;
        if (Null.isBlank(editTag)) {
            URL_TAG = "http://api.app.example/api/Account/AddAddress";
        } else {
            URL_TAG = "http://api.app.example/api/Account/UpdateAddress";
        }
        HashMap<String, String> test = new HashMap<>();
        test.put("Name", name);
        // Email and Tel are always sent as empty strings.
        test.put("Email", "");
        test.put("Address", address);
        test.put("Postalcode", Postalcode);
        test.put("Mobile", mobile);
        test.put("Tel", "");
        // Joins the region and the detail with no separator, so "Region X" and "12 Main St" give
        // "Region X12 Main St".
        test.put("Area", addressValue + address);//城市加地址
        test.put("Latitude", Latitude);
        test.put("Longitude", Longitude);
        test.put("AddressValue", addressValue);
        test.put("Addresscode", addressCode);
        // The member login ID is read from default shared preferences under the key "name", and is
        // an empty string when that key is unset.
        test.put("MemLoginID", PreferenceManager.getDefaultSharedPreferences(
                getApplicationContext()).getString("name", ""));
        if (!Null.isBlank(editTag)) {
            // The "guid" from the launching intent is sent only when updating.
            test.put("guid", getIntent().getStringExtra("guid"));
        }
        HashMap<String, String> test_new = new HashMap<>();
        // The whole map is serialised by Gson and passed through StringUtils.encode, so the server
        // receives the single field "data".
        test_new.put("data", StringUtils.encode(new Gson().toJson(test)));
        // Both callbacks hide this dialog before showing any toast.
        showLoadDialog();
        HttpClient.post(this, URL_TAG, test_new, new CallBack<Result2Bean>() {
            @Override
            public void onSuccess(Result2Bean result) {
                hideLoadDialog();
                // Only code 1 counts as success, and only then does the screen finish; on any
                // other code the form stays filled so the user can retry.
                if (1 == result.getCode()) {
                    if (Null.isBlank(editTag)) {
                        Toast.makeText(getApplicationContext(), "添加成功", Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
                    }
                    finish();
                } else {
                    if (Null.isBlank(editTag))
                        Toast.makeText(getApplicationContext(), "添加失败", Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(getApplicationContext(), "修改失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String msg) {
                // A failed request shows the same toast as a non-success code.
                super.onFailure(msg);
                hideLoadDialog();
                if (Null.isBlank(editTag))
                    Toast.makeText(getApplicationContext(), "添加失败", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(getApplicationContext(), "修改失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick({R.id.back, R.id.bt_keep, R.id.rl_city})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.bt_keep:
                keepAddress();
                break;
            case R.id.rl_city:
                // Passes the current coordinates and the shop coordinates from the launching
                // intent; the reply arrives in onActivityResult with request code 0.
                Intent intent = new Intent(getApplicationContext(), AreaChooseActivity.class);
                intent.putExtra("Latitude", Latitude);
                intent.putExtra("Longitude", Longitude);
                intent.putExtra("shopLongitude", getIntent().getStringExtra("shopLongitude"));
                intent.putExtra("shopLatitude", getIntent().getStringExtra("shopLatitude"));
                startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    public void transmit(String address_code, String address_value) {
        tvCity.setText(address_value);
        tvCity.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tvCity.setTextColor(getResources().getColor(R.color.usual));
        addressCode = address_code;
        addressValue = address_value;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 is handled; any other result keeps the current region and
        // coordinates.
        if (resultCode == 2) {
            addressValue = data.getStringExtra("selectAddress");
            addressCode = data.getStringExtra("code");
            Longitude = data.getStringExtra("Longitude");
            Latitude = data.getStringExtra("Latitude");
            tvCity.setText(addressValue);
            tvCity.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            tvCity.setTextColor(getResources().getColor(R.color.usual));
            // If the picker returns no code, the region dialog opens under the tag "area", and its
            // choice comes back through transmit.
            if (Null.isBlank(addressCode)) new AddressDialogFragment().show(getSupportFragmentManager(), "area");
        }
    }
}
