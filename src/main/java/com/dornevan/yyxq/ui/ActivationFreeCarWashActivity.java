/*
 * Screen for binding a licence plate to the free car-wash service and paying for it. On start it
 * reads the saved member name and plate, and the "tag" extra decides the mode: when it is true the
 * plate is already bound, so the field is locked and the recharge button is greyed out. It also
 * loads a rule image. Pressing recharge validates the plate, then requests an order; a "-202"
 * state saves the plate and opens PaymentActivity with the order number and price. A result code
 * of 1 from that screen closes this one as well. One progress dialog is shared by both requests.
 */
package com.dornevan.yyxq.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.model.ActivityRuleBean;
import com.dornevan.yyxq.model.AddBankCardBean;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.Null;
import com.dornevan.yyxq.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 激活或者充值免费洗车
 */
public class ActivationFreeCarWashActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.er_car_number)
    EditText erCarNumber;
    @BindView(R.id.tv_recharge)
    TextView tvRecharge;
    @BindView(R.id.ig_rule)
    ImageView igRule;
    /**
     * Shown at the start of each request and dismissed in that request's onSuccess.
     */
    private Dialog dialog;
    private String name;
    /**
     * True when the caller reports the plate as already bound; this switches the screen to
     * read-only mode.
     */
    private boolean tag;
    private String LicensePlateNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activation_free_car_wash);
        ButterKnife.bind(this);
        initLayout();
    }

    private void initLayout() {
        dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.progress);
        name = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", "");
        tag = getIntent().getBooleanExtra("tag", false);
        LicensePlateNumber = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("LicensePlateNumber", "");
        if (tag) {
            erCarNumber.setText(LicensePlateNumber);
            // Removing the key listener keeps the text visible but stops the user from editing it.
            erCarNumber.setKeyListener(null);
            tvRecharge.setEnabled(false);
            tvRecharge.setBackgroundResource(R.drawable.gray_box_big);
            tvRecharge.setTextColor(getResources().getColor(R.color.nored));
            title.setText("已绑定");
        } else {
            title.setText("待绑定");
            // Even while unbound, a previously saved plate is locked in, so payment always uses
            // the stored plate.
            if (!Null.isBlank(LicensePlateNumber)) {
                erCarNumber.setText(LicensePlateNumber);
                erCarNumber.setKeyListener(null);
            }

        }
        // The rule image loads in both modes.
        getRule();
    }

    private void getData() {
        dialog.show();
        String url = "http://www.vendor.example//Api/Mobile/MemberServiceCard.ashx?Handle=add&type=1&mid=" + name + "&lpn=" + erCarNumber.getText().toString();
        HttpClient.get(getApplicationContext(), url, new CallBack<AddBankCardBean>() {
            @Override
            public void onSuccess(AddBankCardBean result) {
                dialog.dismiss();
                // The button is turned back on for every successful response, whatever its state
                // value, so the user can try again.
                tvRecharge.setEnabled(true);
                // A state of "-202" means the order was created; any other state shows the
                // server's info text as a toast.
                if ("-202".equals(result.getState())) {
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                    editor.putString("LicensePlateNumber", erCarNumber.getText().toString());
                    // commit writes the plate synchronously before the payment screen opens.
                    editor.commit();
                    // Info has the form "order|price". For example, "A1001|25.5" yields
                    // OrderNumber "A1001" and allPrice 25.5. The pipe is escaped because split
                    // takes a regular expression, in which a bare | means alternation.
                    String OrderNumber = result.getInfo().split("\\|")[0];
                    double allPrice = Double.parseDouble(result.getInfo().split("\\|")[1]);
                    Intent intent = new Intent(getApplicationContext(), PaymentActivity.class);
                    intent.putExtra("payNumber", StringUtils.fomartPrice(allPrice));
                    intent.putExtra("OrderNumber", OrderNumber);
                    // The result of this request comes back in onActivityResult.
                    startActivityForResult(intent, 0);
                } else {
                    Toast.makeText(getApplicationContext(), result.getInfo(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    private void getRule() {
        dialog.show();
        String url = "http://www.vendor.example//Api/Mobile/AppAdvertisment.ashx?Handle=getsingleimage&sub=all&adid=1063";
        HttpClient.getStr(this, url, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                dialog.dismiss();
                if (!Null.isBlank(result)) {
                    // A TypeToken keeps the generic List<ActivityRuleBean> element type, which
                    // Gson needs in order to build typed list elements.
                    Type type = new TypeToken<List<ActivityRuleBean>>() {
                    }.getType();
                    List<ActivityRuleBean> bean = new Gson().fromJson(result.toString(), type);
                    // Only the first rule entry is shown; its relative image path is prefixed with
                    // the site root, and pic1 is shown if loading fails.
                    if (!bean.isEmpty()) {
                        Glide.with(getApplicationContext())
                                .load("http://www.vendor.example/" + bean.get(0).getImgsrc())
                                .error(R.drawable.pic1).into(igRule);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1 closes this screen too; any other code leaves it open so the user can
        // retry.
        if (resultCode == 1) {
            finish();
        }
    }

    @OnClick({R.id.back, R.id.tv_recharge})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_recharge:
                // Checks run in order: an empty field first, then the plate format, for example
                // 鄂A12345.
                String carNumber = erCarNumber.getText().toString();
                if (Null.isBlank(carNumber)) {
                    Toast.makeText(getApplicationContext(), "请核对绑定车牌号", Toast.LENGTH_SHORT).show();
                } else if (!StringUtils.isCarNumberNO(carNumber)) {
                    Toast.makeText(getApplicationContext(), "请输入正确的车牌号，如:鄂A12345", Toast.LENGTH_SHORT).show();
                } else {
                    // Disabled before the request so a second tap cannot submit twice; onSuccess
                    // turns it back on.
                    tvRecharge.setEnabled(false);
                    getData();
                }
                break;
        }
    }
}
