/*
 * Shows the member's saved addresses in two lists split by distance from a shop, and lets the user
 * pick, edit, delete or set a default address. The shop coordinates and delivery range come in as
 * intent extras. Each onResume clears both lists and calls getData, which sorts the fetched
 * addresses into list or list_beyond and builds a new adapter for each RecyclerView. Delete and
 * set-default refetch the same way on success. Picking an in-range row returns it with result code
 * 3; leaving after an empty fetch reports code 4.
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
import com.dornevan.yyxq.model.AddressManagementBean;
import com.dornevan.yyxq.model.ReturnBean;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.Null;

import java.util.ArrayList;
import java.util.List;

public class ServiceAddressActivity extends BaseActivity {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.ll_no_address)
    LinearLayout llNoAddress;

    @BindView(R.id.ll_new_address)
    LinearLayout llNewAddress;

    @BindView(R.id.title)
    TextView title;

    /**
     * Addresses whose distance is below DistributionRange; the in-range adapter is built over this
     * list, so it must be emptied before each getData call or rows repeat.
     */
    private List<AddressManagementBean.AddressListBean> list = new ArrayList<>();
    /**
     * Addresses at or beyond the range, shown grayed in recyclerViewBeyond; cleared together with
     * list before every refetch.
     */
    private List<AddressManagementBean.AddressListBean> list_beyond = new ArrayList<>();

    /**
     * Member login name read from default preferences in onResume and sent as MemLoginID by
     * getDelete and setDefault.
     */
    private String name;
    private String Latitude,Longitude,DistributionRange; //纬度 经度 配送范围
    @BindView(R.id.recyclerView_beyond)
    RecyclerView recyclerViewBeyond;
    @BindView(R.id.ll_beyond)
    LinearLayout llBeyond;

    /**
     * Set true when the last fetch returned no addresses; the back button and onBackPressed then
     * report result code 4 to the caller.
     */
    private boolean tag = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_management);
        ButterKnife.bind(this);

        // Read once from the starting intent, so every getData call during this activity's life
        // uses the same shop coordinates and range.
        Longitude = getIntent().getStringExtra("Longitude");
        Latitude = getIntent().getStringExtra("Latitude");
        DistributionRange = getIntent().getStringExtra("DistributionRange");

        initLayout();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading the name and refilling here rather than in onCreate makes the lists show
        // addresses added or edited in NewAddAddressActivity when the user comes back.
        name = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name","");
        // getData appends to both lists, so they are emptied first to avoid duplicate rows.
        list.clear();
        list_beyond.clear();
        getData();
    }

    private void initLayout(){
        title.setText("地址管理");
    }

    private void getData(){
        // The member name is read from preferences again here rather than taken from the name
        // field; the shop coordinates and range go in as query parameters.
        String url = "http://api.shop-service.example//api/address/"+PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name","")+"?shopLon=" + Longitude + "&shopLat=" + Latitude + "&shopRange=" + DistributionRange;

        // The loading dialog is hidden in both onSuccess and onFailure.
        showLoadDialog();
        HttpClient.get(getApplicationContext(), url, new CallBack<AddressManagementBean>() {
            @Override
            public void onSuccess(AddressManagementBean result) {
                // An empty result shows the no-address panel, hides the add and beyond panels and
                // sets tag so leaving reports code 4; any non-empty result clears tag.
                if (result.getAddressList().size() == 0){
                    llNoAddress.setVisibility(View.VISIBLE);
                    llNewAddress.setVisibility(View.GONE);
                    llBeyond.setVisibility(View.GONE);
                    tag = true;
                }else {
                    llNoAddress.setVisibility(View.GONE);
                    llNewAddress.setVisibility(View.VISIBLE);
                    tag = false;
                }
                hideLoadDialog();
                // The split uses a strict comparison: with DistributionRange "3", a distance of
                // 2.5 goes to list and a distance of exactly 3.0 goes to list_beyond.
                // DistributionRange must parse as a double; Double.parseDouble throws on null or
                // non-numeric text.
                for (AddressManagementBean.AddressListBean res : result.getAddressList()) {
                    if (res.getDistance() < Double.parseDouble(DistributionRange)){
                        list.add(res);
                    } else {
                        list_beyond.add(res);
                    }

                }

                // The beyond panel is visible only when at least one address is out of range, so
                // after an empty result it stays hidden.
                if (list_beyond.size() != 0){
                    llBeyond.setVisibility(View.VISIBLE);
                }else {
                    llBeyond.setVisibility(View.GONE);
                }


                // A new layout manager and adapter are created on every fetch, so a refresh after
                // delete or set-default rebinds the whole list.
                recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                BaseQuickAdapter adapter = new BaseQuickAdapter<AddressManagementBean.AddressListBean>(R.layout.item_my_address, list){
                    @Override
                    protected void convert(BaseViewHolder baseViewHolder, final AddressManagementBean.AddressListBean res) {

                        ImageView ig_check = baseViewHolder.getView(R.id.ig_check);
                        baseViewHolder.setText(R.id.tv_name, res.getNAME());
                        baseViewHolder.setText(R.id.tv_phone, res.getMobile());
                        // Commas are stripped from the area only for display; the selection click
                        // returns getArea unchanged.
                        baseViewHolder.setText(R.id.tv_address, res.getArea().replace(",",""));
                        // An isDefault value of 1 shows the checked icon; any other value shows
                        // the unchecked one.
                        if (res.getIsDefault() == 1){
                            ig_check.setBackgroundResource(R.drawable.checked);
                        } else {
                            ig_check.setBackgroundResource(R.drawable.checkno);
                        }

                        // 删除
                        baseViewHolder.setOnClickListener(R.id.ig_delete, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Dialog dialog;
                                // Delete asks for confirmation first; only the positive button
                                // calls getDelete with this row's guid, which refetches both lists
                                // on success.
                                dialog = new AlertDialog.Builder(ServiceAddressActivity.this, 5)
                                        .setTitle("温馨提示")
                                        .setMessage("是否删除此收货地址!")
                                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                getDelete(res.getGuid());
                                            }
                                        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                dialog.dismiss();
                                            }
                                        }).create();
                                dialog.show();
                            }
                        });

                        // 编辑
                        baseViewHolder.setOnClickListener(R.id.ig_edit, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Edit reuses NewAddAddressActivity with editTag "1" and the row's
                                // fields including guid; changes appear through the refetch in
                                // onResume when this screen is shown again.
                                Intent intent = new Intent(getApplicationContext(), NewAddAddressActivity.class);
                                intent.putExtra("NAME",res.getNAME());
                                intent.putExtra("Address",res.getAddress());
                                intent.putExtra("Postalcode",res.getPostalcode());
                                intent.putExtra("Mobile",res.getMobile());
                                intent.putExtra("Longitude",res.getLongitude());
                                intent.putExtra("Latitude",res.getLatitude());
                                intent.putExtra("AddressValue",res.getAddressValue());
                                intent.putExtra("Addresscode",res.getAddressCode());
                                intent.putExtra("guid",res.getGuid());
                                intent.putExtra("editTag","1");
                                startActivity(intent);
                            }
                        });

                        // 设置默认
                        baseViewHolder.setOnClickListener(R.id.ll_check, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setDefault(res.getGuid());
                            }
                        });

                        // 选中地址并返回
                        baseViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reuses the intent that started this activity, so the caller's
                                // own extras come back with the chosen address; Longitude and
                                // Latitude are overwritten with the address's coordinates, which
                                // are also copied under Lng and Lat.
                                Intent intent = getIntent();
                                intent.putExtra("name", res.getNAME());
                                intent.putExtra("Longitude", res.getLongitude());
                                intent.putExtra("Latitude", res.getLatitude());
                                intent.putExtra("mobile", res.getMobile());
                                intent.putExtra("address", res.getArea());
                                intent.putExtra("addresscode", res.getAddressCode());
                                intent.putExtra("Lng", res.getLongitude());
                                intent.putExtra("Lat", res.getLatitude());
                                // Result code 3 tells the caller an address was chosen; finishing
                                // here skips the tag check, so code 4 is not sent on this path.
                                setResult(3,intent);
                                finish();
                            }
                        });
                    }
                };

                recyclerView.setAdapter(adapter);


                recyclerViewBeyond.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                BaseQuickAdapter adapterBeyond = new BaseQuickAdapter<AddressManagementBean.AddressListBean>(R.layout.item_my_address, list_beyond){
                    @Override
                    protected void convert(BaseViewHolder baseViewHolder, final AddressManagementBean.AddressListBean res) {

                        // Same row layout as the in-range list, but every text view is set to gray
                        // to mark the address as outside the delivery range.
                        ImageView ig_check = baseViewHolder.getView(R.id.ig_check);
                        TextView tv_default_address = baseViewHolder.getView(R.id.tv_default_address);
                        TextView tv_name = baseViewHolder.getView(R.id.tv_name);
                        TextView tv_phone = baseViewHolder.getView(R.id.tv_phone);
                        TextView tv_address = baseViewHolder.getView(R.id.tv_address);

                        tv_default_address.setTextColor(getResources().getColor(R.color.gray));
                        tv_name.setTextColor(getResources().getColor(R.color.gray));
                        tv_phone.setTextColor(getResources().getColor(R.color.gray));
                        tv_address.setTextColor(getResources().getColor(R.color.gray));

                        tv_name.setText(res.getNAME());
                        tv_phone.setText(res.getMobile());
                        tv_address.setText(res.getArea().replace(",",""));
                        if (res.getIsDefault() == 1){
                            ig_check.setBackgroundResource(R.drawable.checked);
                        } else {
                            ig_check.setBackgroundResource(R.drawable.checkno);
                        }

                        // 删除
                        baseViewHolder.setOnClickListener(R.id.ig_delete, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Dialog dialog;
                                dialog = new AlertDialog.Builder(ServiceAddressActivity.this, 5)
                                        .setTitle("温馨提示")
                                        .setMessage("是否删除此收货地址!")
                                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                getDelete(res.getGuid());
                                            }
                                        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                dialog.dismiss();
                                            }
                                        }).create();
                                dialog.show();
                            }
                        });

                        // 编辑
                        baseViewHolder.setOnClickListener(R.id.ig_edit, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Unlike the in-range edit, this intent carries no Longitude or
                                // Latitude extras.
                                Intent intent = new Intent(getApplicationContext(), NewAddAddressActivity.class);
                                intent.putExtra("NAME",res.getNAME());
                                intent.putExtra("Address",res.getAddress());
                                intent.putExtra("Postalcode",res.getPostalcode());
                                intent.putExtra("Mobile",res.getMobile());
                                intent.putExtra("AddressValue",res.getAddressValue());
                                intent.putExtra("Addresscode",res.getAddressCode());
                                intent.putExtra("guid",res.getGuid());
                                intent.putExtra("editTag","1");
                                startActivity(intent);
                            }
                        });

                        // 设置默认
                        baseViewHolder.setOnClickListener(R.id.ll_check, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setDefault(res.getGuid());
                            }
                        });

                        // 选中地址
                        baseViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Out-of-range rows are never returned as a selection; tapping one
                                // instead offers to go back to a product list.
                                Dialog dialog;
                                dialog = new AlertDialog.Builder(ServiceAddressActivity.this, 5)
                                        .setTitle("超出配送范围")
                                        .setMessage("该地址超出配送范围,需要回到该商品的列表重新选择")
                                        .setPositiveButton("重选", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // With a blank ProductSign the user goes to
                                                // ShopListActivity with no extras; otherwise to
                                                // CloudLibraryListActivity, started for a result.
                                                String ProductSign = getIntent().getStringExtra("ProductSign");
                                                if (Null.isBlank(ProductSign)){
                                                    Intent intent = new Intent(getApplicationContext(),ShopListActivity.class);
                                                    startActivity(intent);
                                                } else {
                                                    Intent intent = new Intent(getApplicationContext(),CloudLibraryListActivity.class);
                                                    // All incoming extras are copied first, then
                                                    // ProductSign, DistributionRange and the tapped
                                                    // address's coordinates are put on top, replacing
                                                    // the caller's values under the same keys.
                                                    Bundle bundle =getIntent().getExtras();
                                                    intent.putExtras(bundle);
                                                    intent.putExtra("ProductSign",getIntent().getStringExtra("ProductSign"));
                                                    intent.putExtra("DistributionRange",DistributionRange);
                                                    intent.putExtra("Latitude", res.getLatitude());
                                                    intent.putExtra("Longitude", res.getLongitude());
                                                    // Request code 0; onActivityResult only looks at the
                                                    // result code, not at this request code.
                                                    startActivityForResult(intent,0);
                                                }
                                            }
                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                dialog.dismiss();
                                            }
                                        }).create();
                                dialog.show();
                            }
                        });
                    }
                };

                recyclerViewBeyond.setAdapter(adapterBeyond);

            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                hideLoadDialog();
            }
        });
    }

    // 删除
    private void getDelete(String guid){
        // t=1 on this path deletes; setDefault uses the same path with t=2. MemLoginID comes from
        // the name field set in onResume.
        String url = "http://api.shop-service.example//api/address/del/"+guid+"?t=1&MemLoginID="+name;

        showLoadDialog();
        HttpClient.get(this, url, new CallBack<ReturnBean>() {
            @Override
            public void onSuccess(ReturnBean result) {
                hideLoadDialog();
                // Only a returns value equal to the string "201" counts as success; any other
                // value, or a network failure, shows the failure toast and leaves the lists
                // untouched.
                if ("201".equals(result.getReturns())){
                    Toast.makeText(getApplicationContext(),"删除成功",Toast.LENGTH_SHORT).show();
                    list.clear();
                    list_beyond.clear();
                    // Refetch so the deleted row disappears and both lists are split again from
                    // fresh server data.
                    getData();

                } else {
                    Toast.makeText(getApplicationContext(),"删除失败",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                hideLoadDialog();
                Toast.makeText(getApplicationContext(),"删除失败",Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 设置默认
    private void setDefault(String guid){
        // Same address endpoint as getDelete but with t=2, which this screen's toasts report as
        // setting the default.
        String url = "http://api.shop-service.example//api/address/del/"+guid+"?t=2&MemLoginID="+name;

        showLoadDialog();
        HttpClient.get(this, url, new CallBack<ReturnBean>() {
            @Override
            public void onSuccess(ReturnBean result) {
                hideLoadDialog();
                if ("201".equals(result.getReturns())){
                    Toast.makeText(getApplicationContext(),"设置成功",Toast.LENGTH_SHORT).show();
                    list.clear();
                    list_beyond.clear();
                    // Refetch so the check icons follow the default flags the server now returns.
                    getData();
                } else {
                    Toast.makeText(getApplicationContext(),"设置失败",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                hideLoadDialog();
                Toast.makeText(getApplicationContext(),"设置失败",Toast.LENGTH_SHORT).show();
            }
        });
    }


    @OnClick({R.id.back, R.id.tv_add_address, R.id.ll_new_address,R.id.ll_no_address})
    public void onViewClicked(View view) {
        // Back finishes with result code 4 only when the last fetch found no addresses; otherwise
        // no result is set here.
        switch (view.getId()) {
            case R.id.back:
                if (tag){
                    setResult(4);
                }
                finish();
                break;
            case R.id.tv_add_address:
                // The title-bar add action opens NewAddAddressActivity without shop coordinates,
                // while the ll_new_address panel below passes them as shopLongitude and
                // shopLatitude.
                Intent intent = new Intent(getApplicationContext(), NewAddAddressActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_new_address:
                Intent intent1 = new Intent(getApplicationContext(), NewAddAddressActivity.class);
                intent1.putExtra("shopLongitude",Longitude);
                intent1.putExtra("shopLatitude",Latitude);
                startActivity(intent1);
                break;
            case R.id.ll_no_address:

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child returning result code 1 makes this screen finish with code 2 as well; the
        // returned data is not passed on. The only activity started for a result here is
        // CloudLibraryListActivity from the out-of-range dialog.
        if (resultCode == 1){
            setResult(2);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Same exit as the back button: code 4 when the last fetch found no addresses, then
        // finish.
        if (tag){
            setResult(4);
        }
        finish();
    }
}
