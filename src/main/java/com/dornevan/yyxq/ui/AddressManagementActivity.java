/*
 * Shows the signed-in user's delivery addresses and lets them delete an address, set one as
 * default, edit one, add one, or pick one to hand back to the calling screen. onResume reads the
 * login name and calls getData, so the list reloads on each return, such as coming back from
 * NewAddAddressActivity. getDelete and setDefault post to the same endpoint and differ only in
 * OpType. On success each shows a toast and calls getData again. Picking a row returns result code
 * 3 with the address extras, and only when the screen was not opened with personalCenterTag true.
 * Leaving while the list is empty returns result code 4.
 */
package com.dornevan.yyxq.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.model.AddressModel;
import com.dornevan.yyxq.model.Result2Bean;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.StringUtils;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 收货地址管理: 列表、删除、编辑、设置默认和选择地址
 */
public class AddressManagementActivity extends BaseActivity { //This Activity extends BaseActivity

    /**
     * 1. 声明{@link ButterKnife}风格控件View
     */
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerView_beyond)
    RecyclerView recyclerViewBeyond;
    @BindView(R.id.ll_new_address)
    LinearLayout llNewAddress;
    @BindView(R.id.ll_no_address)
    LinearLayout llNoAddress;
    @BindView(R.id.ll_beyond)
    LinearLayout llBeyond;
    /**
     * Login name read from default SharedPreferences in onResume; sent as MemLoginID in every
     * request, so onResume must run before any request is made.
     */
    private String name;
    /**
     * 为false时, 点击条目会把所选地址回传给调用页面
     */
    private boolean personalCenterTag;
    /**
     * Shown only by getDelete and setDefault, and dismissed in both their success and failure
     * callbacks; getData loads without it.
     */
    private Dialog pBar; //网络访问时才使用的对话框

    /**
     * 地址列表为空时为true, 返回时会 setResult(4)
     */
    private boolean tag = false; //注意默认取值, 和onBackPressed()方法有关

    //onCreate()
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_management);
        //2. ButterKnife控件绑定
        ButterKnife.bind(this);
        initLayout();

    }

    //onResume()
    @Override
    protected void onResume() {
        super.onResume();
        /**
         每次回到页面时重新读取用户名并刷新地址列表
         */
        name = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("name", "");
        // Reloading here rather than in onCreate is what refreshes the list after an address is
        // added or edited in another Activity.
        getData();

    }

    /**
     * 数据初始化
     */
    private void initLayout() {
        // Defaults to false, so a caller that omits the extra gets the pick-and-return behaviour
        // on row taps.
        personalCenterTag = getIntent().getBooleanExtra("personalCenterTag", false);
        pBar = new Dialog(this, R.style.dialog);
        pBar.setContentView(R.layout.progress);

        title.setText("地址管理");
    }

    /**
     * 请求地址列表
     */
    private void getData() {
        String url = "http://api.c.shop.example/api/Account/GetAddressList";

        // Request body: a flat map (login, page 1, page size 100) turned into JSON by Gson, passed
        // through StringUtils.encode and sent as the single form field "data"; getDelete and
        // setDefault build their bodies the same way. At most 100 addresses are asked for in one
        // page.
        HashMap<String, String> map = new HashMap<>();
        map.put("MemLoginID", name);
        map.put("PageIndex", "1");
        map.put("PageSize", "100");
        Gson gson = new Gson();
        String json = gson.toJson(map);
        HashMap<String, String> map_new = new HashMap<>();
        String encode = StringUtils.encode(json);
        map_new.put("data", encode);
        // No onFailure override here, so on a failed request the visible list, the
        // empty/new-address panels and tag keep their previous state.
        HttpClient.post(getApplicationContext(), url, map_new, new CallBack<AddressModel>() {
            @Override
            public void onSuccess(AddressModel result) {
                // An empty list shows the no-address panel and hides the add button; otherwise the
                // reverse. tag mirrors this for the result code sent on leaving.
                if (result.getData().size() == 0) {
                    llNoAddress.setVisibility(View.VISIBLE);
                    llNewAddress.setVisibility(View.GONE);
                    tag = true;
                } else {
                    llNoAddress.setVisibility(View.GONE);
                    llNewAddress.setVisibility(View.VISIBLE);
                    tag = false;
                }
                //地址列表
                recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                // A fresh adapter (and layout manager) is attached on every successful load,
                // replacing the old rows rather than updating them.
                recyclerView.setAdapter(new BaseQuickAdapter<AddressModel.DataBean>
                        (R.layout.item_my_address, result.getData()) {
                    @Override
                    protected void convert(BaseViewHolder baseViewHolder,
                                           final AddressModel.DataBean res) {
                        ImageView ig_check = baseViewHolder.getView(R.id.ig_check);
                        baseViewHolder.setText(R.id.tv_name, res.getName());
                        baseViewHolder.setText(R.id.tv_phone, res.getMobile());
                        // The area string is shown with every comma removed, e.g. "A,B,C" becomes
                        // "ABC"; the raw value is what gets returned on selection.
                        baseViewHolder.setText(R.id.tv_address, res.getArea().replace(",", ""));
                        // IsDefault equal to 1 marks the default address with the checked icon;
                        // any other value shows the unchecked one.
                        if (1 == res.getIsDefault()) { //如果是默认地址
                            ig_check.setBackgroundResource(R.drawable.checked);
                        } else {
                            ig_check.setBackgroundResource(R.drawable.checkno);
                        }
                        //删除
                        baseViewHolder.setOnClickListener(R.id.ig_delete,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        // Deletion only happens after confirmation: the positive
                                        // button calls getDelete with this row's guid; the
                                        // negative button just dismisses.
                                        Dialog dialog =
                                                new AlertDialog
                                                        .Builder(
                                                                AddressManagementActivity.this,
                                                                5)
                                                        .setTitle("温馨提示")
                                                        .setMessage("是否删除此收货地址!")
                                                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                                //通过guid请求删除
                                                                getDelete(res.getGuid());
                                                            }
                                                        })
                                                        //取消
                                                        .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                                dialog.dismiss();
                                                            }
                                                        }).create();
                                        dialog.show();
                                    }
                                });
                        //修改
                        baseViewHolder.setOnClickListener(R.id.ig_edit,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Passes every field the edit screen needs to prefill,
                                        // plus guid and editTag "1". It is started without a
                                        // result; the reload in onResume picks up the changes.
                                        Intent intent = new Intent
                                                (getApplicationContext(),
                                                        NewAddAddressActivity.class);
                                        intent.putExtra("NAME", res.getName());
                                        intent.putExtra("Address", res.getAddress());
                                        intent.putExtra("Postalcode", res.getPostalcode());
                                        intent.putExtra("Mobile", res.getMobile());
                                        intent.putExtra("Longitude", res.getLongitude()); //经度
                                        intent.putExtra("Latitude", res.getLatitude()); //纬度
                                        intent.putExtra("AddressValue", res.getAddressValue());
                                        intent.putExtra("Addresscode", res.getAddressCode());
                                        intent.putExtra("guid", res.getGuid());
                                        intent.putExtra("editTag", "1");
                                        startActivity(intent);
                                    }
                                });
                        //设置默认
                        baseViewHolder.setOnClickListener(R.id.ll_check,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Tapping the check area asks the server to make this
                                        // address the default; the checkmarks change only after
                                        // the reload that follows a success.
                                        setDefault(res.getGuid());
                                    }
                                });
                        //选择
                        baseViewHolder.getConvertView().setOnClickListener
                                (new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        //判断进入此页面的方式
                                        if (!personalCenterTag) { //不是从个人中心进入时回传所选地址
                                            // The launching Intent is reused as the result data,
                                            // with the chosen address added as extras; setResult
                                            // must come before finish for the caller to receive
                                            // it.
                                            Intent intent = getIntent();
                                            intent.putExtra("name", res.getName());
                                            intent.putExtra("Longitude", res.getLongitude());
                                            intent.putExtra("Latitude", res.getLatitude());
                                            intent.putExtra("mobile", res.getMobile());
                                            // Sends the raw area string (commas kept), unlike the
                                            // comma-free text shown in the row.
                                            intent.putExtra("address", res.getArea());
                                            intent.putExtra("addresscode", res.getAddressCode());
                                            setResult(3, intent);
                                            finish();
                                        }
                                    }
                                });

                    }
                });
            }
        });
    }

    /**
     * 删除收货地址
     *
     * @param guid 收货地址guid
     */
    private void getDelete(String guid) {
        // Deletes the address identified by guid: OpType "0" selects delete on the shared endpoint
        // (setDefault sends "1").
        String url = "http://api.c.shop.example/api/Account/DeleteOrSetDefault";

        HashMap<String, String> map = new HashMap<>();
        map.put("MemLoginID", name);
        map.put("Guid", guid);
        map.put("OpType", "0");
        Gson gson = new Gson();
        String json = gson.toJson(map);
        HashMap<String, String> map_new = new HashMap<>();
        String encode = StringUtils.encode(json);
        map_new.put("data", encode);

        // Shown before posting so the user sees progress; both callbacks dismiss it.
        pBar.show();

        HttpClient.post(this, url, map_new, new CallBack<Result2Bean>() {
            @Override
            public void onSuccess(Result2Bean result) {
                pBar.dismiss();
                // A code of 1 means success; the list is then reloaded so the deleted row
                // disappears and the empty-state panels are recomputed.
                if (1 == result.getCode()) {
                    Toast.makeText(getApplicationContext(), "删除成功", Toast.LENGTH_SHORT).show();
                    getData();
                } else {
                    Toast.makeText(getApplicationContext(), "删除失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                pBar.dismiss();
                Toast.makeText(getApplicationContext(), "删除失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    //设置默认
    private void setDefault(String guid) {
        // Marks the address identified by guid as default using OpType "1"; otherwise identical to
        // getDelete.
        String url = "http://api.c.shop.example/api/Account/DeleteOrSetDefault";

        HashMap<String, String> map = new HashMap<>();
        map.put("MemLoginID", name);
        map.put("Guid", guid);
        map.put("OpType", "1");
        Gson gson = new Gson();
        String json = gson.toJson(map);
        HashMap<String, String> map_new = new HashMap<>();
        String encode = StringUtils.encode(json);
        map_new.put("data", encode);

        pBar.show();

        HttpClient.post(this, url, map_new, new CallBack<Result2Bean>() {
            @Override
            public void onSuccess(Result2Bean result) {
                pBar.dismiss();
                if (1 == result.getCode()) {
                    Toast.makeText(getApplicationContext(), "设置成功", Toast.LENGTH_SHORT).show();
                    // Reloading lets the server's new IsDefault values redraw every row's
                    // checkmark, including the one that lost default status.
                    getData();
                } else {
                    Toast.makeText(getApplicationContext(), "设置失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                pBar.dismiss();
                Toast.makeText(getApplicationContext(), "设置失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 3. 点击事件处理
     * <p>
     * <ul>
     * <li>返回</li>
     * <li>添加收货地址按钮点击</li>
     * <li>没有收货地址提示点击</li>
     * </ul>
     *
     * @param view 被点击的View
     */
    @OnClick({R.id.back, R.id.ll_new_address, R.id.ll_no_address, R.id.tv_add_address})
    public void onViewClicked(View view) {
        // ll_new_address and tv_add_address both open NewAddAddressActivity with no extras, so no
        // editTag or guid is sent; ll_no_address is bound but does nothing.
        switch (view.getId()) {
            case R.id.back:
                // Same exit rule as onBackPressed: result code 4 is set only when the last load
                // found no addresses.
                if (tag) {
                    setResult(4);
                }
                finish();
                break;
            case R.id.ll_new_address:
                Intent intent = new Intent(getApplicationContext(), NewAddAddressActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_no_address:
                break;
            case R.id.tv_add_address:
                intent = new Intent(getApplicationContext(), NewAddAddressActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Does not call super.onBackPressed; it sets the result itself and then finishes, keeping the
     * result set before finish.
     */
    @Override
    public void onBackPressed() {
        if (tag) { //地址列表为空时通知调用页面
            setResult(4);
        }
        finish();
    }
}
