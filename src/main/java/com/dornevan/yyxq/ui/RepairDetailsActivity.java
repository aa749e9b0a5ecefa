/*
 * Shows the details of one repair booking. getData picks one of two query handles from the boolean
 * "repair" extra, sending the "guid" extra either as a guid or as an order id, then fetches the
 * raw response string, parses it with Gson as a list of RepairListBean and fills the text views
 * from its first element only. A null or empty list leaves the views unfilled; the back view just
 * finishes.
 */
package com.dornevan.yyxq.ui;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornevan.yyxq.R;
import com.dornevan.yyxq.model.RepairListBean;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class RepairDetailsActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_models)
    TextView tvModels;
    @BindView(R.id.tv_project)
    TextView tvProject;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_detailed)
    TextView tvDetailed;
    /**
     * Bound as a TextView and only used to display the remark.
     */
    @BindView(R.id.et_remarks)
    TextView etRemarks;
    @BindView(R.id.tv_stores)
    TextView tvStores;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_details);
        ButterKnife.bind(this);
        initLayout();
    }

    private void initLayout() {
        title.setText("预约详情");
        getData();
    }

    private void getData() {
        String url;
        // Defaults to false when the extra is absent, so callers without it get the order-id
        // lookup.
        if (getIntent().getBooleanExtra("repair", false)) {
            url = "http://www.shop.example//Api/Mobile/RepairOrderApp.ashx?Handle=getsingdata&guid=" + getIntent().getStringExtra("guid");
        } else {
            url = "http://www.shop.example//Api/Mobile/RepairOrderApp.ashx?Handle=getdatabyoid&oid=" + getIntent().getStringExtra("guid");
        }
        HttpClient.getStr(this, url, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // The anonymous TypeToken subclass keeps the generic type List<RepairListBean> for
                // Gson, which a class literal cannot carry.
                Type type = new TypeToken<List<RepairListBean>>() {
                }.getType();
                List<RepairListBean> data = new Gson().fromJson(String.valueOf(result), type);
                if (data == null || data.isEmpty()) {
                    return;
                }
                // Only the first entry is shown; any further entries are ignored.
                tvModels.setText(data.get(0).getCarmodel());
                tvProject.setText(data.get(0).getFaultdesc());
                tvTime.setText(data.get(0).getArrivetime());
                tvName.setText(data.get(0).getCustomername());
                tvPhone.setText(data.get(0).getCustomermobile());
                tvStores.setText(data.get(0).getShopname());
                etRemarks.setText(data.get(0).getRemark());
            }
        });
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
