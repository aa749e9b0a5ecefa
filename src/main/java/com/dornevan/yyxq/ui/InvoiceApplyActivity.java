/*
 * Lets the user request an invoice for one order through one of two forms: the e form (InvoiceType
 * 0) or the p form (InvoiceType 1). onCreate reads the member name from default shared
 * preferences, init reads the order extras and prefills both forms from saved preferences, and two
 * GET requests fill in the first delivery address and the invoice amount. Two radio-group
 * listeners keep InvoiceType and HeadType in step with the visible layout. Submitting checks the
 * visible form, posts every field, and on success saves the entered values under the keys init
 * reads back, then opens the invoice detail screen for the order.
 */
package com.dornevan.yyxq.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornevan.yyxq.R;
import com.dornevan.yyxq.model.DeliveryAddressBean;
import com.dornevan.yyxq.model.InvoiceReturnModel;
import com.dornevan.yyxq.model.ResultBean;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.xiaopan.android.widget.ToastUtils;

public class InvoiceApplyActivity extends BaseActivity {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rb_invoice_e)
    RadioButton rbInvoiceE;
    @BindView(R.id.rb_invoice_p)
    RadioButton rbInvoiceP;
    @BindView(R.id.ll_invoice_e)
    LinearLayout llInvoiceE;
    @BindView(R.id.RadioGroup)
    RadioGroup RadioGroup;
    @BindView(R.id.rb_invoice_company)
    RadioButton rbInvoiceCompany;
    @BindView(R.id.rb_invoice_personal)
    RadioButton rbInvoicePersonal;
    @BindView(R.id.rg_title)
    RadioGroup rgTitle;
    @BindView(R.id.ll_duty)
    RelativeLayout llDuty;
    @BindView(R.id.et_invoice_email)
    EditText etInvoiceEmail;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.ll_invoice_p)
    LinearLayout ll_invoice_p;
    @BindView(R.id.tv_invoice_amount)
    TextView tvInvoiceAmount;
    @BindView(R.id.tv_invoice_p_amount)
    TextView tvInvoicePAmount;
    @BindView(R.id.tv_invoice_detail)
    TextView tvInvoiceDetail;
    @BindView(R.id.et_invoice_title)
    EditText etInvoiceTitle;
    @BindView(R.id.et_invoice_duty)
    EditText etInvoiceDuty;
    @BindView(R.id.et_invoice_p_title)
    EditText etInvoicePTitle;
    @BindView(R.id.et_invoice_p_duty)
    EditText etInvoicePDuty;
    @BindView(R.id.et_invoice_regist_area)
    EditText etInvoiceRegistArea;
    @BindView(R.id.et_invoice_regist_phone)
    EditText etInvoiceRegistPhone;
    @BindView(R.id.et_invoice_bank_name)
    EditText etInvoiceBankName;
    @BindView(R.id.et_invoice_bank_number)
    EditText etInvoiceBankNumber;
    @BindView(R.id.tv_invoice_p_detail)
    TextView tvInvoicePDetail;
    @BindView(R.id.rl_address_choose)
    RelativeLayout rlAddressChoose;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.tv_noAddress)
    TextView tvNoAddress;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.tv_userAddress)
    TextView tvUserAddress;
    @BindView(R.id.tv_userPhone)
    TextView tvUserPhone;
    @BindView(R.id.location)
    ImageView location;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;

    /**
     * Default shared preferences; supplies the member name and the saved form values, and postData
     * writes new values to the same store.
     */
    private SharedPreferences sharedPreferences;
    private String name, orderGuid, orderNumber;
    /**
     * 0 while llInvoiceE is shown and 1 while ll_invoice_p is shown; toCommit uses it to pick
     * which form to check, and it is sent as the tag to postData.
     */
    private int InvoiceType = 0;
    /**
     * 0 for a personal title and 1 otherwise on the e form, and 3 on the p form. It starts at 1,
     * so before any radio change the tax number on the e form is required.
     */
    private int HeadType = 1;
    /**
     * toCommit copies these from the visible form and postData reads them. The Delivery values
     * come from getMyAddress or onActivityResult instead. OperateGiftAmount and InvoiceAmount are
     * first set by getOrderPresrent.
     */
    private String InvoiceTitle,
            DutyNo,
            Email,
            RegisterAddress,
            RegisterPhone,
            BankName,
            BankAccount,
            DeliveryName,
            DeliveryPhone,
            DeliveryAddress,
            InvoiceContent,
            InvoiceAmount,
            OperateGiftAmount;

    /**
     * Order total from the launching intent; 0 when the extra is missing.
     */
    private double ShouldPayPrice;

    /**
     * Replaced by the response list in getMyAddress; only its first entry is read.
     */
    private List<DeliveryAddressBean.AddressList> list_address = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_apply);
        ButterKnife.bind(this);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Empty string when no name is stored. It is used both in the address request path and as
        // MemLoginID in the post.
        name = sharedPreferences.getString("name", "");
        // init must run before getOrderPresrent, because the request URL uses orderGuid and the
        // amount uses ShouldPayPrice, both set in init.
        init();
        getMyAddress();
        getOrderPresrent();
    }

    private void getOrderPresrent() {
        String params = "http://api.shop.example//api/OrderPresrent/?orderinfoguid=" + orderGuid;
        HttpClient.get(getApplicationContext(), params, new CallBack<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                // Invoice amount is the order total minus the gift amount, computed in BigDecimal
                // so the text carries no binary rounding noise. For example, 100.0 and 15.5 give
                // "84.5".
                InvoiceAmount = BigDecimal.valueOf(ShouldPayPrice).subtract(BigDecimal.valueOf(result.getData().getOperateGiftAmount())).toPlainString();
                // Both forms show the same amount, so switching forms does not change it. toCommit
                // later reads the amount back from whichever view is visible.
                tvInvoiceAmount.setText(InvoiceAmount);
                tvInvoicePAmount.setText(InvoiceAmount);
                // Kept as text because it is posted unchanged in the form map.
                OperateGiftAmount = result.getData().getOperateGiftAmount() + "";
            }

            @Override
            public void onFailure(String message) {
                // No view or field is changed here, so the amount views keep their layout text.
                super.onFailure(message);
            }
        });
    }

    public void getMyAddress() {

        String params = "http://api.shop.example//api/address/" + name;
        HttpClient.get(getApplicationContext(), params, new CallBack<DeliveryAddressBean>() {
            @Override
            public void onSuccess(DeliveryAddressBean result) {
                list_address = result.getAddressList();
                // With no saved address, the address row is hidden and the Delivery fields keep
                // their current values. The p form then cannot pass toCommit until an address is
                // chosen through rl_address.
                if (list_address == null || list_address.size() <= 0){
                    rlAddressChoose.setVisibility(View.GONE);
                    tvNoAddress.setVisibility(View.VISIBLE);
                } else {
                    rlAddressChoose.setVisibility(View.VISIBLE);
                    tvNoAddress.setVisibility(View.GONE);
                    // The first saved address becomes the default delivery target; picking another
                    // one in onActivityResult overwrites these three fields.
                    DeliveryName = list_address.get(0).getNAME();
                    DeliveryAddress = list_address.get(0).getArea();
                    DeliveryPhone = list_address.get(0).getMobile();
                    tvUserName.setText(DeliveryName);
                    tvUserAddress.setText(DeliveryAddress);
                    tvUserPhone.setText(DeliveryPhone);
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
            }
        });

    }

    private void init() {
        orderGuid = getIntent().getStringExtra("OrderInfoGuid");
        orderNumber = getIntent().getStringExtra("OrderNumber");
        ShouldPayPrice = getIntent().getDoubleExtra("ShouldPayPrice", 0);
        // Each field is prefilled from the keys postData saves after a successful submit. The _e
        // and _p suffixes keep the two forms' title and tax-number values apart.
        title.setText("发票");
        etInvoiceTitle.setText(sharedPreferences.getString("InvoiceTitle_e", ""));
        etInvoiceDuty.setText(sharedPreferences.getString("DutyNo_e", ""));
        etInvoiceEmail.setText(sharedPreferences.getString("Email", ""));
        etInvoicePTitle.setText(sharedPreferences.getString("InvoiceTitle_p", ""));
        etInvoicePDuty.setText(sharedPreferences.getString("DutyNo_p", ""));
        etInvoiceRegistArea.setText(sharedPreferences.getString("RegisterAddress", ""));
        etInvoiceRegistPhone.setText(sharedPreferences.getString("RegisterPhone", ""));
        etInvoiceBankName.setText(sharedPreferences.getString("BankName", ""));
        etInvoiceBankNumber.setText(sharedPreferences.getString("BankAccount", ""));
        RadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Returning to the e form recomputes HeadType from the personal radio, because
                // choosing the p form had forced it to 3.
                if (checkedId == R.id.rb_invoice_e) {
                    InvoiceType = 0;
                    if (rbInvoicePersonal.isChecked()) {
                        HeadType = 0;
                    } else {
                        HeadType = 1;
                    }
                    llInvoiceE.setVisibility(View.VISIBLE);
                    ll_invoice_p.setVisibility(View.GONE);
                } else {
                    InvoiceType = 1;
                    // The p form always sends 3, whatever rgTitle shows.
                    HeadType = 3;
                    llInvoiceE.setVisibility(View.GONE);
                    ll_invoice_p.setVisibility(View.VISIBLE);

                }
            }
        });

        rgTitle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A personal title hides the tax-number row. Only HeadType 1 makes toCommit
                // require and length-check the tax number.
                if (checkedId == R.id.rb_invoice_personal) {
                    HeadType = 0;
                    llDuty.setVisibility(View.GONE);
                } else {
                    HeadType = 1;
                    llDuty.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick({R.id.back, R.id.tv_commit, R.id.rl_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_address:
                // Request code 0; onActivityResult ignores the request code and reacts only to
                // result code 3.
                startActivityForResult(new Intent(getApplicationContext(), AddressManagementActivity.class), 0);
                break;
            case R.id.tv_commit:
                toCommit();
                break;
        }
    }

    private void toCommit() {
        // Checks run top to bottom and stop at the first failure, which shows a toast. Only a full
        // pass calls postData, with a tag equal to InvoiceType.
        if (InvoiceType == 0) {
            InvoiceTitle = etInvoiceTitle.getText().toString();
            DutyNo = etInvoiceDuty.getText().toString();
            InvoiceContent = tvInvoiceDetail.getText().toString();
            // The amount is whatever the view shows, so it equals getOrderPresrent's result only
            // if that request has already returned.
            InvoiceAmount = tvInvoiceAmount.getText().toString();
            Email = etInvoiceEmail.getText().toString();
            if (StringUtils.isNullOrWhiteSpace(InvoiceTitle)) {
                ToastUtils.toastL(getApplicationContext(), "请填写发票抬头");
            } else if (HeadType == 1 && StringUtils.isNullOrWhiteSpace(DutyNo)) {
                ToastUtils.toastL(getApplicationContext(), "请填写企业纳税号");
            } else if (HeadType == 1 && (DutyNo.length() < 15 || DutyNo.length() > 20)) {
                ToastUtils.toastL(getApplicationContext(), "请填写正确的企业纳税号");
            } else if (StringUtils.isNullOrWhiteSpace(Email)) {
                ToastUtils.toastL(getApplicationContext(), "请填写电子邮箱");
            } else if (!StringUtils.isEmail(Email)) {
                ToastUtils.toastL(getApplicationContext(), "接收邮箱格式错误，请正确填写");
            } else {
                postData(0);
            }

        } else {
            InvoiceTitle = etInvoicePTitle.getText().toString();
            DutyNo = etInvoicePDuty.getText().toString();
            InvoiceContent = tvInvoicePDetail.getText().toString();
            InvoiceAmount = tvInvoicePAmount.getText().toString();

            RegisterAddress = etInvoiceRegistArea.getText().toString();
            RegisterPhone = etInvoiceRegistPhone.getText().toString();
            BankName = etInvoiceBankName.getText().toString();
            BankAccount = etInvoiceBankNumber.getText().toString();
            if (StringUtils.isNullOrWhiteSpace(InvoiceTitle)) {
                ToastUtils.toastL(getApplicationContext(), "请填写发票抬头");

            } else if (StringUtils.isNullOrWhiteSpace(DutyNo)) {
                ToastUtils.toastL(getApplicationContext(), "请填写企业纳税号");

            } else if (DutyNo.length() < 15 || DutyNo.length() > 20) {
                ToastUtils.toastL(getApplicationContext(), "请填写正确的企业纳税号");
            } else if (StringUtils.isNullOrWhiteSpace(RegisterAddress)) {
                ToastUtils.toastL(getApplicationContext(), "请填写企业注册地址");

            } else if (StringUtils.isNullOrWhiteSpace(RegisterPhone)) {
                ToastUtils.toastL(getApplicationContext(), "请填写企业注册电话");

            } else if (!StringUtils.isMobileNO(RegisterPhone) && !RegisterPhone.matches("0\\d{2,3}-?\\d{7,8}")) {
                ToastUtils.toastL(getApplicationContext(), "注册电话错误，请正确填写");
            } else if (StringUtils.isNullOrWhiteSpace(BankName)) {
                ToastUtils.toastL(getApplicationContext(), "请填写企业开户银行名称");

            } else if (StringUtils.isNullOrWhiteSpace(BankAccount)) {
                ToastUtils.toastL(getApplicationContext(), "请填写企业开户银行账号");
            } else if (BankAccount.length() < 15 || BankAccount.length() > 20) {
                ToastUtils.toastL(getApplicationContext(), "银行账号错误,请正确填写");
            } else if (StringUtils.isNullOrWhiteSpace(DeliveryPhone) || StringUtils.isNullOrWhiteSpace(DeliveryAddress)) {
                ToastUtils.toastL(getApplicationContext(), "请选择收货地址");

            } else {
                postData(1);
            }
        }


    }

    /**
     * Every key is always present. The fields of the form not in use are sent as empty strings, so
     * the request has the same shape for both tags.
     */
    private void postData(final int tag) {
        String url = "https://api.shop.example/api/CommitInvoiceApply";
        final HashMap<String, String> map = new HashMap<>();
        map.put("MemLoginID", name);
        map.put("OrderInfoGuid", orderGuid);
        map.put("OrderNumber", orderNumber);
        map.put("InvoiceType", InvoiceType + "");
        map.put("HeadType", HeadType + "");
        map.put("InvoiceTitle", InvoiceTitle);
        map.put("DutyNo", DutyNo);
        map.put("InvoiceContent", InvoiceContent);
        map.put("InvoiceAmount", InvoiceAmount);
        map.put("OperateGiftAmount", OperateGiftAmount);
        if (tag == 0) {
            map.put("Email", Email);
            map.put("RegisterAddress", "");
            map.put("RegisterPhone", "");
            map.put("BankName", "");
            map.put("BankAccount", "");
            map.put("DeliveryName", "");
            map.put("DeliveryPhone", "");
            map.put("DeliveryAddress", "");
        } else {
            map.put("Email", "");
            map.put("RegisterAddress", RegisterAddress);
            map.put("RegisterPhone", RegisterPhone);
            map.put("BankName", BankName);
            map.put("BankAccount", BankAccount);
            map.put("DeliveryName", DeliveryName);
            map.put("DeliveryPhone", DeliveryPhone);
            map.put("DeliveryAddress", DeliveryAddress);
        }
        // Result code 1 means the request was accepted. Any other code shows the server's message
        // and leaves the screen open for another try.
        HttpClient.post(getApplicationContext(), url, map, new CallBack<InvoiceReturnModel>() {
            @Override
            public void onSuccess(InvoiceReturnModel result) {
                if (result.getCode() == 1) {
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                    if (tag == 0) {
                        // Values are read back from the posted map, so the saved prefill is
                        // exactly what was sent.
                        editor.putString("InvoiceTitle_e", map.get("InvoiceTitle"));
                        editor.putString("DutyNo_e", map.get("DutyNo"));
                        editor.putString("Email", map.get("Email"));
                    } else {
                        editor.putString("InvoiceTitle_p", map.get("InvoiceTitle"));
                        editor.putString("DutyNo_p", map.get("DutyNo"));
                        editor.putString("RegisterAddress", map.get("RegisterAddress"));
                        editor.putString("RegisterPhone", map.get("RegisterPhone"));
                        editor.putString("BankName", map.get("BankName"));
                        editor.putString("BankAccount", map.get("BankAccount"));

                    }
                    // commit writes synchronously, so the values are stored before the screen
                    // closes.
                    editor.commit();
                    ToastUtils.toastL(getApplicationContext(), "提交成功");
                    // finish only marks this screen to close, so the detail screen still starts.
                    // Going back from it skips this form.
                    finish();
                    Intent it = new Intent(InvoiceApplyActivity.this, InvoiceDetailActivity.class);
                    it.putExtra("OrderInfoGuid", orderGuid);
                    startActivity(it);
                } else {
                    ToastUtils.toastL(getApplicationContext(), result.getMsg());
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 3 carries a chosen address in the "name", "mobile" and "address" extras. It
        // replaces the default set by getMyAddress and is what the p form posts.
        if (resultCode == 3) {
            DeliveryName = data.getExtras().getString("name");
            DeliveryPhone = data.getExtras().getString("mobile");
            DeliveryAddress = data.getExtras().getString("address");
            tvUserName.setText(DeliveryName);
            tvUserAddress.setText(DeliveryAddress);
            tvUserPhone.setText(DeliveryPhone);

        }
    }
}
