/*
 * Shows one shop's details and lets the member collect the shop, call it or route to it. onCreate
 * reads shopId from the launching intent and starts two requests: one for product counts by type
 * and one for the shop profile, which is stored in Shop. Each onResume re-reads the member name
 * from default shared preferences and asks the server whether that member has collected the shop,
 * which sets collectTag and the button's look. clickFavorites relies on name, shopId, collectTag
 * and Shop from those earlier calls. The dial and map handlers read the phone and coordinates from
 * Shop.
 */
package com.dornevan.yyxq.ui;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.UserLogin;
import com.dornevan.yyxq.model.RecommendedQuantityBean;
import com.dornevan.yyxq.model.ResultBean;
import com.dornevan.yyxq.model.ReturnBean;
import com.dornevan.yyxq.model.ShopDetailsBean;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.DipPxUtil;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.StringUtils;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopInformationActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.RatingBar)
    RatingBar RatingBar;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;
    @BindView(R.id.ll_new)
    LinearLayout llNew;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_collection)
    TextView tvCollection;
    @BindView(R.id.tv_credit)
    TextView tvCredit;
    @BindView(R.id.ig_icon)
    ImageView igIcon;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    @BindView(R.id.tv_service_quality)
    TextView tvServiceQuality;
    @BindView(R.id.tv_service_attitude)
    TextView tvServiceAttitude;
    @BindView(R.id.tv_praise)
    TextView tvPraise;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.tv_new)
    TextView tvNew;

    /**
     * Holds the profile from getDataShop and stays null until that request succeeds, which is why
     * clickFavorites checks it before use.
     */
    private ShopDetailsBean.Shop Shop;
    /**
     * Taken from the "shopId" intent extra and used in every request URL and body.
     */
    private String shopId;
    /**
     * Mirrors the server's collected state: getCollect sets it, and only the add and delete
     * callbacks change it afterwards. clickFavorites uses it to choose between the delete request
     * and the add request.
     */
    private boolean collectTag;
    /**
     * Member login ID, defaulting to an empty string when no "name" preference exists; it goes
     * into request URLs as is.
     */
    private String name ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_information);
        // Binding must follow setContentView so the views exist, and must precede initLayout
        // because the request callbacks write to these fields.
        ButterKnife.bind(this);

        initLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is read on every resume rather than once, so that returning from the login screen
        // opened by clickFavorites picks up the new name and refreshes the collected state.
        name = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", "");
        getCollect();
    }

    private void initLayout() {
        title.setText("店铺信息");
        // getStringExtra gives null when the extra is absent; that null then flows into the URLs
        // and the request map.
        shopId = getIntent().getStringExtra("shopId");
        // Both requests are asynchronous, so their callbacks may arrive in either order.
        getDataRecommend();
        getDataShop();
    }

    private void getCollect() {

        // Values are concatenated into the query string without URL encoding.
        String params = "http://api.mall.example//api/Shopcollect/Check?memLoginID=" + name + "&shopid=" + shopId;
        HttpClient.get(getApplicationContext(), params, new CallBack<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                collectTag = result.getReturnr();
                // The gray box with "已收藏" marks the shop as collected; the blue box with "收藏"
                // offers to collect it.
                if (collectTag) {
                    tvCollection.setBackgroundResource(R.drawable.gray_box_big);
                    tvCollection.setText("已收藏");
                } else {
                    tvCollection.setBackgroundResource(R.drawable.login_blue_box);
                    tvCollection.setText("收藏");
                }
            }
        });
    }

    private void getDataRecommend() {
        String url = "http://api.c.mall.example/api/ShopProduct/GetProductTypeCount";
        HashMap<String, String> map = new HashMap<>();
        map.put("ShopID", shopId);
        HashMap<String, String> new_map = new HashMap<>();
        // The shop-id map is serialized to JSON, for example {"ShopID":"12"}, passed through
        // StringUtils.encode and sent as the single form field "data".
        new_map.put("data", StringUtils.encode(new Gson().toJson(map)));
        HttpClient.post(getApplicationContext(), url, new_map, new CallBack<RecommendedQuantityBean>() {
            @Override
            public void onSuccess(RecommendedQuantityBean result) {
                // Appending "" turns each count into text, so setText shows it as a string.
                tvAll.setText(result.getData().getAllcount() + "");
                tvNew.setText(result.getData().getNew() + "");
                tvRecommend.setText(result.getData().getRecommend() + "");
            }
        });
    }

    private void getDataShop() {
        String params = "http://api.mall.example//api/shopsinfo/" + shopId;
        HttpClient.get(getApplicationContext(), params, new CallBack<ShopDetailsBean>() {
            @Override
            public void onSuccess(ShopDetailsBean result) {
                // Shop is assigned before the views are filled, so the later click handlers can
                // read the phone, coordinates and owner from it.
                Shop = result.getShop();
                tvShopName.setText(Shop.getShopName());
                tvIntroduce.setText(Shop.getShopName());
                tvPhone.setText(Shop.getPhone());
                tvAddress.setText(Shop.getAddress()); //详细地址

                // Each line reads score, "分", then "高于同行" with the peer ratio formatted by
                // fomartPrice and a percent sign.
                tvDescribe.setText(Shop.getShopCharacter() + "分" + " 高于同行" + StringUtils.fomartPrice(Shop.getCharacterBL()) + "%");
                tvServiceQuality.setText(Shop.getShopAttitude() + "分" + " 高于同行" + StringUtils.fomartPrice(Shop.getAttitudeBL()) + "%");
                tvServiceAttitude.setText(Shop.getShopSpeed() + "分" + " 高于同行" + StringUtils.fomartPrice(Shop.getSpeedBL()) + "%");
                // Double.parseDouble is unguarded here, so a null or non-numeric rate throws
                // inside the callback.
                String haoPingLV = StringUtils.fomartPrice(Double.parseDouble(result.getShop().getHaoPingLV()));
                // A rate that formats to exactly "0.00" is displayed as 100.00%; any other value
                // is shown as formatted.
                if ("0.00".equals(haoPingLV)) {
                    tvPraise.setText("好评率: " + "100.00" + "%");
                } else {
                    tvPraise.setText("好评率: " + haoPingLV + "%");
                }
                // The bar is always set to 5, whatever the three scores are.
                RatingBar.setRating(5);
                // Glide shows pic1 while the banner loads and also if loading fails.
                Glide.with(getApplicationContext()).load(Shop.getBanner()).placeholder(R.drawable.pic1).error(R.drawable.pic1).into(igIcon);
            }
        });
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed; the catch
     * turns that into null and so into false.
     */
    public boolean isAppInstalled(String packagename) {
        PackageInfo packageInfo;
        try {
            packageInfo = getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Sets the popup to full width and content height. The background drawable, focus and
     * outside-touch settings let taps outside the popup dismiss it. The view layout decides each
     * entry's initial visibility; this method only makes an entry visible when its package is
     * installed.
     */
    public void mpopupwindow(final PopupWindow mpopup, View view) {
        mpopup.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);//设置弹框宽度
        mpopup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);//设置弹框高度
        mpopup.setBackgroundDrawable(new BitmapDrawable());
        mpopup.setFocusable(true);
        mpopup.setOutsideTouchable(true);
        mpopup.setContentView(view);
        TextView tv_baidu = (TextView) view.findViewById(R.id.tv_baidu);
        TextView tv_gaode = (TextView) view.findViewById(R.id.tv_gaode);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        if (isAppInstalled("com.baidu.BaiduMap")) {
            tv_baidu.setVisibility(View.VISIBLE);
        }
        if (isAppInstalled("com.autonavi.minimap")) {
            tv_gaode.setVisibility(View.VISIBLE);
        }
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("NowAddress", "");
        tv_gaode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Route-plan URI with the destination latitude and longitude from Shop, an empty
                // destination name and fixed dev and t flags; setPackage limits resolution to that
                // one app.
                String path = "amapuri://route/plan/?dlat=" + Shop.getLatitude() + "&dlon=" + Shop.getLongitude() + "&dname=" + "" + "&dev=1&t=0";
                Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(path));
                intent.setPackage("com.autonavi.minimap");
                startActivity(intent);
            }
        });
        tv_baidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Direction URI with an empty origin, the destination given as "lat,lon" and
                // driving mode. No package is set, so the system picks the app that handles the
                // scheme.
                intent.setData(Uri.parse("baidumap://map/direction?origin=" + "" + "&destination=" + Shop.getLatitude() + "," + Shop.getLongitude() + "&mode=driving&src=andr.baidu.openAPIdemo"));
                startActivity(intent);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mpopup.dismiss();
            }
        });
    }


    /**
     * ButterKnife routes taps on all four ids to this single handler.
     */
    @OnClick({R.id.tv_collection, R.id.back, R.id.ig_phone, R.id.rl_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_collection:  //收藏
                clickFavorites();
                break;
            case R.id.ig_phone:   //拨打电话
                // A confirmation dialog comes first. ACTION_DIAL only opens the dialer with the
                // number filled in; it does not place the call.
                Dialog dialog = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                        .setTitle("温馨提示")
                        .setMessage("是否要拨打商家电话")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Shop.getPhone())));

                            }
                        })
                        .setNegativeButton("否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                //取消按钮事件
                                dialog.dismiss();
                            }
                        }).create();

                dialog.show();
                break;

            case R.id.rl_address:  //地址
                // The popup appears if any of three map packages is installed, although it wires
                // entries for only two; otherwise a toast asks the user to download a map.
                if(isAppInstalled("com.baidu.BaiduMap")||isAppInstalled("com.autonavi.minimap")||isAppInstalled("com.tencent.map")){
                    PopupWindow pop = new PopupWindow();
                    View view_map = LayoutInflater.from(getApplicationContext()).inflate(R.layout.popuwindow_maptype, null);
                    mpopupwindow(pop, view_map);
                    // The popup is anchored to the page root and shown at the bottom.
                    pop.showAtLocation((View) findViewById(R.id.ll_shop_information), Gravity.BOTTOM, 0, 0);
                }else{
                    Toast.makeText(getApplicationContext(), "请去下载地图", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Dims the window to 50% alpha while a 100dp-high call popup is shown; the dismiss listener
     * restores alpha to 1.
     */
    private void toCall() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        // DipPxUtil.dip2px converts the 100dp height into pixels for this screen.
        final PopupWindow window = new PopupWindow(ActionBar.LayoutParams.WRAP_CONTENT, DipPxUtil.dip2px(this, 100));
        View view = View.inflate(this, R.layout.layout_pop_call, null);
        window.setContentView(view);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.showAtLocation((View) findViewById(R.id.ll_shop_information), Gravity.CENTER, 0, 0);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_no);
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_yes);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first runs the dismiss listener, which restores the window alpha
                // before the dialer opens.
                window.dismiss();
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Shop.getPhone())));
            }
        });
    }

    /**
     * The guards run in a fixed order: login flag, then a loaded Shop, then the owner check, and
     * only then the add or delete request.
     */
    private void clickFavorites() {
        boolean login = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("login", false);
        if (!login) {
            // When not logged in, the login screen opens; on return, onResume refreshes name and
            // the collected state.
            startActivity(new Intent(getApplicationContext(), UserLogin.class));                //需要登录后才能用
        } else if (Shop != null) {
            // Members cannot collect their own shop, which is detected when the shop's member ID
            // equals the current name.
            if (Shop.getMemLoginID().equals(name)) {
                Toast.makeText(getApplicationContext(), "不能收藏自家服务", Toast.LENGTH_SHORT).show();
            } else {
                if (collectTag) {    //收藏了之后可以点击取消收藏.
                    // The delete request uses the parameter names ShopID and MemLoginID, while the
                    // add request uses memLoginID and shopid.
                    String url = "http://api.mall.example//api/Shopcollect/deletesingle?ShopID=" + shopId + "&MemLoginID=" + name;
                    HttpClient.get(getApplicationContext(), url, new CallBack<ReturnBean>() {
                        @Override
                        public void onSuccess(ReturnBean result) {
                            // Success is the string "200" from getReturns; collectTag is cleared
                            // only in this branch.
                            if ("200".equals(result.getReturns())) {
                                tvCollection.setBackgroundResource(R.drawable.login_blue_box);
                                tvCollection.setText("收藏");
                                Toast.makeText(getApplicationContext(), "取消收藏成功", Toast.LENGTH_SHORT).show();
                                collectTag = false;
                            } else {
                                Toast.makeText(getApplicationContext(), "取消收藏失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    String params = "http://api.mall.example//api/Shopcollect/Add?memLoginID=" + name + "&shopid=" + shopId;
                    // getStr hands back the raw body, which is parsed here by hand.
                    HttpClient.getStr(getApplicationContext(), params, new CallBack<String>() {
                        @Override
                        public void onSuccess(String result) {
                            // The default of 0 means that a body which is not JSON, or which lacks
                            // "return", lands in the failure branch. For example, {"return":200}
                            // succeeds, while {"msg":"x"} fails.
                            int returnResult = 0;
                            try {
                                returnResult = new JSONObject(result.toString()).getInt("return");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (200 == returnResult) {
                                collectTag = true;
                                Toast.makeText(getApplicationContext(), "收藏成功", Toast.LENGTH_SHORT).show();
                                tvCollection.setBackgroundResource(R.drawable.gray_box_big);
                                tvCollection.setText("已收藏");
                            } else {
                                // On failure, collectTag is forced to false and the button is left
                                // as it was.
                                collectTag = false;
                                Toast.makeText(getApplicationContext(), "收藏失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        }
    }
}
