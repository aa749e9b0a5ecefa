/*
 * Shows the product from an order (image, name, spec, quantity, price, all taken from Intent
 * extras) and lets the user submit a refund request with a typed reason. Submit is refused while
 * the reason is blank. Otherwise getData posts the request, disables the button and shows a
 * progress dialog until the reply. On success it returns result code 1 and closes; on failure it
 * re-enables submit so the user can retry.
 */
package com.dornevan.yyxq.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.model.ResultBean;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.Null;

import java.util.HashMap;

/**
 * 申请退款: 填写退款原因后提交
 */
public class ApplyRefundActivity extends BaseActivity { //This Activity extends class BaseActivity

    /**
     * 1. 声明{@link ButterKnife}风格控件View
     */
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ig_goods_icon)
    ImageView igGoodsIcon;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_specification)
    TextView tvSpecification;
    @BindView(R.id.et_cause)
    EditText etCause;
    @BindView(R.id.tv_submit)
    Button tvSubmit;
    /**
     * Login name from default SharedPreferences, sent as MemLoginID.
     */
    private String name;
    /**
     * Price from the "buyPrice" extra; used both for the displayed price and as RefundMoney, so
     * the requested refund equals the shown amount.
     */
    private String buyPrice;
    private Dialog dialog;

    //onCreate()
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_refund);
        //2. ButterKnife控件绑定
        ButterKnife.bind(this);
        initLayout();
    }

    /**
     * 数据初始化
     */
    private void initLayout() {
        // Progress dialog local to this screen, held in its own field rather than the base
        // class's.
        dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.progress);
        //load label
        title.setText("申请退款");
        //请求类接口所需要的参数
        name = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("name", "");
        buyPrice = getIntent().getStringExtra("buyPrice");
        //商品图片, 应用Glide
        Glide.with(this).load(getIntent().getStringExtra("productImg"))
                .placeholder(R.drawable.pic1)
                .into(igGoodsIcon);
        //设置商品规格
        tvSpecification.setText(getIntent().getStringExtra("specificationName"));
        //设置商品数量
        tvNumber.setText("数量:" + getIntent().getStringExtra("buyNumber"));
        //设置商品名
        tvGoodsName.setText(getIntent().getStringExtra("shopName"));
        //设置价格
        tvPrice.setText("￥ " + buyPrice);

    }

    /**
     * Handles both the back button and submit; a blank reason only shows a toast and sends
     * nothing.
     */
    @OnClick({R.id.back, R.id.tv_submit})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_submit:

                if (Null.isBlank(etCause.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "请输入退款原因!", Toast.LENGTH_SHORT).show();
                } else {
                    getData();
                }

                break;
            default:
                break;

        }

    }

    /**
     * Builds the refund request from Intent extras and the typed reason: OrderID comes from the
     * "guid" extra, ShopID from "shopId", and several fields are fixed at "0" or empty. The map is
     * posted as is, without the "data" wrapper the address screen uses.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("OrderID", getIntent().getStringExtra("guid"));
        map.put("ProductGuid", "0");
        map.put("RefundID", "0");
        map.put("RefundType", "0");
        map.put("RefundMoney", buyPrice);
        map.put("RefundContent", etCause.getText().toString());
        map.put("RefundImg", "0");
        map.put("MemLoginID", name);
        map.put("ShopID", getIntent().getStringExtra("shopId"));
        map.put("LogisticName", "");
        map.put("LogisticNumber", "");
        // Disabling submit before the request blocks repeat taps while it is pending. Each failure
        // path re-enables it; success finishes the screen instead.
        tvSubmit.setEnabled(false);
        dialog.show();

        String url = "http://api.shop.example//api/order/Returnofgoods2";

        HttpClient.post(this, url, map, new CallBack<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                dialog.dismiss();
                // getReturnr() true is the only success case; a false reply is treated like a
                // network failure.
                if (result.getReturnr()) {
                    Toast.makeText(getApplicationContext(), "申请成功", Toast.LENGTH_SHORT).show();
                    // Result code 1 tells the caller a refund was applied for; it is set before
                    // finish so it is delivered.
                    setResult(1);
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "申请失败", Toast.LENGTH_SHORT).show();
                    tvSubmit.setEnabled(true);
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), "申请失败", Toast.LENGTH_SHORT).show();
                tvSubmit.setEnabled(true);
            }
        });

    }

}
