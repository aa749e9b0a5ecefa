/*
 * Runs the app's home screen. It gets a location, or a server default when location permission is
 * denied, and stores the chosen city and coordinates in default SharedPreferences. It then loads
 * banner ads, a category menu and a product list for that city through HttpClient. The two
 * RecyclerViews stay in step: tapping a category scrolls the product list to that category's first
 * row, and scrolling the list reselects the category. Product rows call back through click and
 * delete to change cart entries, after which the cart badge is refreshed. At start it also reads a
 * remote version file and can download, signature-check and install a newer package.
 */
package com.dornevan.yyxq;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dornevan.yyxq.adapter.HomeAdapter;
import com.dornevan.yyxq.adapter.MenuAdapter;
import com.dornevan.yyxq.fragment.BannerFragment;
import com.dornevan.yyxq.model.DefaultCityBean;
import com.dornevan.yyxq.model.HomeActivityBean;
import com.dornevan.yyxq.model.MainClassificationRightBean;
import com.dornevan.yyxq.model.Result2Bean;
import com.dornevan.yyxq.model.ReturnBean;
import com.dornevan.yyxq.model.ShoppingCartBean;
import com.dornevan.yyxq.model.StatusAddressBean;
import com.dornevan.yyxq.service.LoginStateService;
import com.dornevan.yyxq.ui.BaseFragmentActivity;
import com.dornevan.yyxq.ui.ChooseCityActivity;
import com.dornevan.yyxq.ui.LoginStateDialogActivity;
import com.dornevan.yyxq.ui.PersonalCenterActivity;
import com.dornevan.yyxq.ui.ProductListActivity;
import com.dornevan.yyxq.ui.SearchActivity;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.MIUIUtils;
import com.dornevan.yyxq.util.Null;
import com.dornevan.yyxq.util.SoftKeyBoardListener;
import com.dornevan.yyxq.util.StringUtils;
import com.dornevan.yyxq.view.CommonProgressDialog;
import com.dornevan.yyxq.view.LoadingDialog;
import com.dornevan.yyxq.view.LocalImageHolderView;
import com.google.gson.Gson;
import com.yanzhenjie.alertdialog.AlertDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class MainActivity extends BaseFragmentActivity implements HomeAdapter.Onclick, HomeAdapter.deleteGoods {
    /**
     * Adapter positions in list_right where each category begins, one per entry of list_left.
     * getRightData rebuilds it, and both scroll-sync listeners read it.
     */
    private ArrayList<Integer> showTitle;
    private TextView tv_title;
    /**
     * Index of the category the scroll listener last highlighted. It is compared with the newly
     * computed section so that the menu is only updated when the section changes.
     */
    private int currentItem;
    /**
     * Login flag and member ID, copied from default SharedPreferences in each onResume. name is
     * part of every cart URL, so cart requests use the value from the latest resume.
     */
    private boolean login;
    private String name;
    private RecyclerView lv_menu, lv_home;
    /**
     * Time of the last back press that showed the exit toast; see onKeyDown.
     */
    private long exitTime;
    float down;
    float down1;
    float y;
    float y1;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_cart_number)
    TextView tvCartNumber;
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    private List<HomeActivityBean.DataBean> bannerList = new ArrayList<>();
    /**
     * A new client is created in each initGps call. The location listener stops it after the first
     * non-null fix.
     */
    private LocationClient locationClient = null;
    /**
     * False until the first onResume. Each later resume copies the saved city into tvCity, for
     * example after returning from the city picker.
     */
    private boolean firstLocation = false;
    /**
     * Set to 1 when the user is sent to the app's system settings page. The next onResume then
     * checks the location permission again and either requests it or continues with initLayout.
     */
    private int tag = 0;
    private SmsBroadCastReceiver mReceiver;
    private String cityName;
    /**
     * Latest non-empty cart from getShopCartNumber. The add, update and delete methods search it
     * for the cart entry GUID that belongs to a product.
     */
    private List<ShoppingCartBean.ShoppingCart> cartData = new ArrayList<>();
    private LoadingDialog dialog;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    /**
     * list_left holds the menu categories. list_right holds all their products flattened in
     * category order, so a product's index is also its adapter position in lv_home.
     */
    private List<MainClassificationRightBean.DataBeanX> list_left = new ArrayList<>();
    ArrayList<MainClassificationRightBean.DataBeanX.DataBean> list_right = new ArrayList<>();
    private MenuAdapter menuAdapter;
    private HomeAdapter homeAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    private BannerFragment bannerFragment;
    /**
     * Download progress dialog. It must be assigned before DownloadTask starts, because
     * onPreExecute shows it.
     */
    private CommonProgressDialog pBar;
    /**
     * newCode is the version parsed from the remote file and verCode is the installed versionCode.
     * An update is offered only when newCode is larger.
     */
    private int newCode, verCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Location permission gates the normal start. With it, initLayout runs now. Without it,
        // the answer arrives in onRequestPermissionsResult under code 8, which also handles a
        // denial.
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 8);
        } else {
            initLayout();
        }
    }

    /**
     * AndPermission's code-101 requests reach getMultiYes and getMultiNo through their callback.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            // Code 8 is the location request made in onCreate and onResume.
            case 8: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initLayout();
                } else {
                    // On denial the app still loads content: the server's default substation is
                    // stored as the city and the data is fetched. Meanwhile the non-cancelable
                    // dialog lets the user open the settings page or quit.
                    getDefaultSubstationID();
                    Dialog permissionDialog = new android.app.AlertDialog.Builder(this,
                            android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                            .setTitle("温馨提示")
                            .setCancelable(false)
                            .setMessage("请在权限中开启定位权限，以正常使用定位功能")
                            .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Marks that the settings page was opened, so onResume checks
                                    // the permission again when the user returns.
                                    tag = 1;
                                    Intent intent = new Intent(
                                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.parse("package:" + getPackageName());
                                    intent.setData(uri);
                                    intent.putExtra("tag", 1);
                                    startActivity(intent);
                                }
                            })
                            .setNegativeButton("退出应用", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Declining closes the activity.
                                    finish();
                                }
                            })
                            .create();
                    permissionDialog.show();
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Login data is read again on every resume because the login screen, the broadcast
        // receiver or verifyUsername may have changed it while another screen was in front.
        login = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getBoolean("login", false);
        name = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("name", "");

        if (firstLocation) {
            String city = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("city", "");
            tvCity.setText(city);
        } else {
            firstLocation = true;
        }
        // tag is reset before the check, so the check runs once per settings visit and not on
        // later resumes.
        if (tag == 1) {
            tag = 0;
            if (ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 8);
            } else {
                initLayout();
            }
        }
        // Both cart requests run on every resume, so quantities and the badge reflect cart changes
        // made on other screens.
        updateGoodsNumber();
        getShopCartNumber();
    }

    /**
     * Copies cart quantities onto the loaded products. For each product, the inner loop scans cart
     * entries in order. A mismatch writes 0; a match writes that entry's BuyNumber and stops the
     * scan. The final value is therefore the matching quantity, or 0 if nothing matches. Example:
     * with cart [X, Y] and product Y, X first sets 0, then Y sets its count.
     */
    private void updateGoodsNumber() {
        String url = "http://api.store.example//api/shoppingcart/" + name;
        HttpClient.get(this, url, new CallBack<ShoppingCartBean>() {
            @Override
            public void onSuccess(ShoppingCartBean result) {

                if (result.getShoppingCart().size() != 0) {
                    for (MainClassificationRightBean.DataBeanX.DataBean classificationGoodsBean : list_right) {
                        for (ShoppingCartBean.ShoppingCart shoppingCart : result.getShoppingCart()) {
                            if (classificationGoodsBean.getGuid().equals(shoppingCart.getProductGuid())) {
                                classificationGoodsBean.setBugNumber(shoppingCart.getBuyNumber());
                                break;
                            } else {
                                classificationGoodsBean.setBugNumber(0);
                            }
                        }
                    }
                } else {
                    // An empty cart sets every product's quantity to zero.
                    for (MainClassificationRightBean.DataBeanX.DataBean classificationGoodsBean : list_right) {
                        classificationGoodsBean.setBugNumber(0);
                    }
                }
                // The adapter is null until getRightData has received a non-empty category list.
                if (homeAdapter != null) {
                    homeAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Sums BuyNumber over all cart entries for the badge: entries with quantities 2 and 3 show
     * "5". An empty cart hides the badge.
     */
    private void getShopCartNumber() {
        String url = "http://api.store.example//api/shoppingcart/" + name;
        HttpClient.get(this, url, new CallBack<ShoppingCartBean>() {
            @Override
            public void onSuccess(ShoppingCartBean result) {
                if (result.getShoppingCart().size() != 0) {
                    // Kept so that the add, update and delete methods can look up cart GUIDs here.
                    cartData = result.getShoppingCart();
                    int number = 0;
                    for (ShoppingCartBean.ShoppingCart shoppingCart : cartData) {
                        number += shoppingCart.getBuyNumber();
                    }
                    tvCartNumber.setText(number + "");
                    tvCartNumber.setVisibility(View.VISIBLE);
                } else {
                    tvCartNumber.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Loads every category with its products for the selected city, then builds the two adapters
     * and the section index. Location and substation come from preferences written by the location
     * listener or by getDefaultSubstationID.
     */
    private void getRightData() {
        String Longitude = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("Longitude", "");
        String Latitude = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("Latitude", "");
        String cityName = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("cityName", "");

        String params = "http://api.c.store.example/api/ShopProduct/GetProductCategoryOneLvAndProductList";
        HashMap<String, String> map = new HashMap<>();
        map.put("showcount", 100 + "");
        map.put("sort", 1 + "");
        map.put("sub", cityName);
        map.put("isasc", "true");
        map.put("pageIndex", 1 + "");
        map.put("pageCount", 10000 + "");
        map.put("Longitude", Longitude);
        map.put("Latitude", Latitude);
        // The server gets the whole parameter map as one JSON string, passed through
        // StringUtils.encode, in a single "data" form field.
        HashMap<String, String> map_new = new HashMap<>();
        map_new.put("data", StringUtils.encode(new Gson().toJson(map)));
        HttpClient.post(getApplicationContext(), params, map_new, new CallBack<MainClassificationRightBean>() {
            @Override
            public void onSuccess(MainClassificationRightBean result) {
                if (result.getData().size() == 0) {
                    ll_title.setVisibility(View.GONE);
                    list_left.clear();
                    list_right.clear();
                    // The adapters exist only after a non-empty answer.
                    if (menuAdapter != null) {
                        menuAdapter.notifyDataSetChanged();
                        homeAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (list_left.size() > 0) {
                        list_left.clear();
                        list_right.clear();
                    }
                    ll_title.setVisibility(View.VISIBLE);
                    // list_left is replaced by the response list, while list_right is refilled in
                    // place. The onItemClick and onScrolled listeners read these fields when they
                    // run.
                    list_left = result.getData();
                    showTitle = new ArrayList<>();

                    for (int i = 0; i < result.getData().size(); i++) {
                        list_right.addAll(result.getData().get(i).getData());
                    }
                    // A new section starts at index 0 and at every row whose category name differs
                    // from the row before it. Products in categories [A, A, B, C, C] give
                    // showTitle [0, 2, 3].
                    for (int i = 0; i < list_right.size(); i++) {
                        if (i == 0) {
                            showTitle.add(i);
                        } else if (TextUtils.equals(list_right.get(i).getProductCategoryName(), list_right.get(i - 1).getProductCategoryName())) {
                        } else {
                            Log.i("tsy", list_right.get(i).getProductCategoryName() + "=======");
                            showTitle.add(i);
                        }

                    }
                    Log.i("tsy", new Gson().toJson(showTitle) + "=======");

                    // The header starts on the first category, which matches the top of the newly
                    // set list.
                    tv_title.setText(list_left.get(0).getName());
                    menuAdapter = new MenuAdapter(MainActivity.this, list_left);
                    menuAdapter.setOnItemClickLitener(new MenuAdapter.OnItemClickLitener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // Tapping a category highlights it and scrolls lv_home so that the
                            // category's first row sits at the top, using
                            // scrollToPositionWithOffset with offset 0.
                            menuAdapter.setSelectItem(position);
                            menuAdapter.notifyDataSetChanged();
                            lv_home.scrollToPosition(showTitle.get(position));
                            ((LinearLayoutManager) lv_home.getLayoutManager())
                                    .scrollToPositionWithOffset(showTitle.get(position), 0);

                            // The header text comes from the adapter position of the first
                            // attached child, not from the tapped index. If no child is attached,
                            // section 0 is used.
                            int current = 0;
                            int pos = 0;
                            if (lv_home.getChildAt(0) != null) {
                                pos = ((RecyclerView.LayoutParams) lv_home.getChildAt(0).getLayoutParams()).getViewAdapterPosition();
                                // Finds the section of the first visible row. A row counts for
                                // section i when showTitle[i] <= pos <= showTitle[i+1]; the last
                                // section has no upper bound. A boundary row matches two sections,
                                // and the later one wins. With [0, 2, 3], pos = 2 gives 1 and
                                // pos = 3 gives 2.
                                for (int i = 0; i < showTitle.size(); i++) {
                                    if (pos > showTitle.get(i) - 1 && (i == showTitle.size() - 1 || pos < showTitle.get(i + 1) + 1)) {
                                        current = i;
                                    }
                                }
                            }
                            tv_title.setText(list_left.get(current).getName());
                        }
                    });
                    homeAdapter = new HomeAdapter(MainActivity.this, list_right);
                    homeAdapter.setOnclick(MainActivity.this);
                    homeAdapter.setDeleteGoods(MainActivity.this);
                    lv_menu.setAdapter(menuAdapter);
                    lv_home.setAdapter(homeAdapter);
                    // Runs again now that homeAdapter exists, so the new product rows show cart
                    // quantities.
                    updateGoodsNumber();
                    // Keeps the menu and header in step with scrolling, using the same section
                    // lookup as onItemClick.
                    lv_home.setOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            int current = 0;
                            int pos = 0;
                            if (lv_home.getChildAt(0) != null) {
                                pos = ((RecyclerView.LayoutParams) lv_home.getChildAt(0).getLayoutParams()).getViewAdapterPosition();
                                for (int i = 0; i < showTitle.size(); i++) {
                                    if (pos > showTitle.get(i) - 1 && (i == showTitle.size() - 1 || pos < showTitle.get(i + 1) + 1)) {
                                        current = i;
                                    }
                                }
                            }
                            // Acts only when the section changes, so scroll events inside one
                            // category do not rebind the menu.
                            if (currentItem != current && current >= 0) {
                                currentItem = current;
                                // This bounds check skips the update when list_left has fewer
                                // entries than the computed section index.
                                if (list_left.size() > currentItem) {
                                    tv_title.setText(list_left.get(currentItem).getName());
                                    menuAdapter.setSelectItem(currentItem);
                                    lv_menu.smoothScrollToPosition(currentItem);
                                    menuAdapter.notifyDataSetChanged();
                                }

                            }
                        }
                    });

                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                // A failed request only closes the loading dialog; the lists keep their previous
                // contents.
                hideLoadDialog();
            }

        });
    }

    /**
     * Finds the two RecyclerViews and the category header and gives each list its own vertical
     * LinearLayoutManager. On the permission-denied path initLayout never runs, so
     * getDefaultSubstationID calls this itself before getRightData sets adapters on these views.
     */
    private void setView() {
        LinearLayoutManager ll = new LinearLayoutManager(getApplicationContext());
        LinearLayoutManager ll1 = new LinearLayoutManager(getApplicationContext());
        lv_menu = (RecyclerView) findViewById(R.id.lv_menu);
        lv_home = (RecyclerView) findViewById(R.id.lv_home);

        lv_menu.setLayoutManager(ll);
        lv_home.setLayoutManager(ll1);

        tv_title = (TextView) findViewById(R.id.tv_title);
        // Reset here; getRightData replaces it with the real section starts.
        showTitle = new ArrayList<>();
    }

    /**
     * Adds one unit of a product to the member's cart. Guid is the GUID of the last cart entry
     * whose product matches, or an empty string when the product is not in cartData. Only a
     * returns value of "202" counts as success, which refreshes the badge. A null response is
     * ignored, and any other value shows a failure toast.
     */
    private void toAddCartOrBuy(String guid, double BuyPrice) {
        String cartGuid = "";
        for (ShoppingCartBean.ShoppingCart datum : cartData) {
            if (datum.getProductGuid().equals(guid)) {
                cartGuid = datum.getGuid();
            }
        }

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("MemLoginID", name);
        map.put("ProductGuid", guid);
        map.put("Guid", cartGuid);
        // The price is formatted by StringUtils.fomartPrice before it is sent.
        map.put("BuyPrice", StringUtils.fomartPrice(BuyPrice));
        map.put("BuyNumber", "1");

        map.put("Attributes", "");
        map.put("ExtensionAttriutes", "");
        map.put("SpecificationName", "");
        map.put("SpecificationValue", "");
        map.put("RepertoryCount", "");
        map.put("IsReal", "1");
        String params = "http://api.store.example//api/shoppingcart";
        HttpClient.post(getApplicationContext(), params, map, new CallBack<ReturnBean>() {
            @Override
            public void onSuccess(ReturnBean result) {
                if (Null.isBlank(result)) {
                    return;
                }
                if ("202".equals(result.getReturns())) {
                    getShopCartNumber();
                } else {
                    Toast.makeText(getApplicationContext(), "添加失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sets the cart quantity of a product to bugNumber, with the same GUID lookup and form fields
     * as toAddCartOrBuy. The response is read as a raw string, and only "202" counts as success.
     */
    private void toUpdateCartOrBuy(String guid, double BuyPrice, int bugNumber) {
        String cartGuid = "";
        for (ShoppingCartBean.ShoppingCart datum : cartData) {
            if (datum.getProductGuid().equals(guid)) {
                cartGuid = datum.getGuid();
            }
        }

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("MemLoginID", name);
        map.put("ProductGuid", guid);
        map.put("Guid", cartGuid);
        map.put("BuyPrice", StringUtils.fomartPrice(BuyPrice));
        map.put("BuyNumber", bugNumber + "");

        map.put("Attributes", "");
        map.put("ExtensionAttriutes", "");
        map.put("SpecificationName", "");
        map.put("SpecificationValue", "");
        map.put("RepertoryCount", "");
        map.put("IsReal", "1");
        String params = "http://api.store.example//api/shoppingcart/Update";
        HttpClient.post(getApplicationContext(), params, map, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                if ("202".equals(result.toString())) {
                    getShopCartNumber();
                } else {
                    Toast.makeText(getApplicationContext(), "添加失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void showLoadDialog() {
        // dialog is created in initLayout, so this must not be called before initLayout has run.
        if (!dialog.isShowing())
            dialog.show();
    }

    @Override
    public void hideLoadDialog() {
        // Unlike showLoadDialog, this tolerates a dialog that was never created.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Does the normal start-up once location permission is available: keyboard listener, version
     * check, loading dialog, login-state receiver and service, then location and views. Data
     * loading itself waits for the location listener, which calls getAllData.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initLayout() {
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {  //软键盘弹出的时候
                int[] location = new int[2];
                convenientBanner.getLocationInWindow(location);
                Log.e("asdasd", "" + location);
            }

            @Override
            public void keyBoardHide(int height) {   //软键盘关闭的时候
                // The banner is shown again whenever the soft keyboard closes.
                convenientBanner.setVisibility(View.VISIBLE);
            }
        });
        getUpdate();
        dialog = new LoadingDialog(this, R.style.Dialog_Fullscreen);
        // The receiver clears stored login data when a "login_state" broadcast arrives. It is
        // registered only here, on the permission-granted path.
        mReceiver = new SmsBroadCastReceiver();
        //实例化过滤器；
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("login_state");
        //注册BroadcastReceiver
        registerReceiver(mReceiver, intentFilter);
        Intent intent = new Intent(MainActivity.this, LoginStateService.class);
        startService(intent);
        initGps();
        setView();
    }

    /**
     * Fallback when location permission is denied. It fetches the server's default substation and
     * stores its name as "city", its ID as "cityName", and its coordinates, using the same keys
     * the location listener writes. It then sets up views and loads data. A null response or null
     * data leaves preferences unchanged and loads nothing.
     */
    private void getDefaultSubstationID() {
        String url = "http://api.c.store.example/api/Substation/GetDefaultSubstationID";
        HttpClient.get(getApplicationContext(), url, new CallBack<DefaultCityBean>() {
            @Override
            public void onSuccess(DefaultCityBean result) {
                if (result == null || result.getData() == null) {
                    return;
                }
                DefaultCityBean.DataBean list = result.getData();
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                editor.putString("city", list.getName());
                editor.putString("cityName", list.getSubstationID());
                editor.putString("Longitude", list.getLongitude());
                editor.putString("Latitude", list.getLatitude());
                editor.commit();
                setView();
                getAllData();
            }
        });
    }

    /**
     * Reloads everything for the stored city. The banner and categories always reload; the login
     * check runs only when a member ID is stored. Called after each location or city decision, and
     * after a returning activity reports result code 1.
     */
    private void getAllData() {
        requestBanner();
        getRightData();
        if (!Null.isBlank(name)) {
            verifyUsername();
        }
    }

    /**
     * Asks the server whether the stored member still exists, with the ID JSON-encoded into the
     * "data" field as in getRightData. Any code other than 1 clears the stored login, using the
     * same keys the broadcast receiver clears. It then opens LoginStateDialogActivity with the
     * "abnormal" extra and shows an expired-login toast.
     */
    private void verifyUsername() {
        String url = "http://api.c.store.example/api/Account/UserExist";
        HashMap<String, String> map = new HashMap<>();
        map.put("MemLoginID", name);
        HashMap<String, String> map_new = new HashMap<>();
        map_new.put("data", StringUtils.encode(new Gson().toJson(map)));
        HttpClient.post(getApplicationContext(), url, map_new, new CallBack<Result2Bean>() {
            @Override
            public void onSuccess(Result2Bean result) {
                if (result.getCode() != 1) {
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                    editor.putString("name", "");
                    editor.putString("LicensePlateNumber", "");
                    editor.putString("LoginIdentifier", "");
                    editor.putBoolean("login", false);
                    editor.commit();
                    Intent intent = new Intent(getApplicationContext(), LoginStateDialogActivity.class);
                    intent.putExtra("abnormal", "abnormal");
                    startActivity(intent);
                    Toast.makeText(getApplicationContext(), "登录状态已过期", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Loads picture ads for the stored substation ID, using "all" when none is stored, and puts
     * them in the auto-turning banner.
     */
    private void requestBanner() {
        cityName = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("cityName", "");
        if (cityName.equals("")) {
            cityName = "all";
        }
        String params = "http://api.c.store.example//api/Advertisement/GetPictureAds?SubstationID=" + cityName
                + "&PlatformTyle=1&AdsLocationID=2&ID=-1";
        HttpClient.get(this, params, new CallBack<HomeActivityBean>() {
            @Override
            public void onSuccess(HomeActivityBean result) {
                if (result == null) {
                    return;
                }
                convenientBanner.setVisibility(View.VISIBLE);
                // bannerList is reused and refilled in place, so the click listener always reads
                // the pages currently shown.
                bannerList.clear();
                bannerList.addAll(result.getData());
                convenientBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
                    @Override
                    public LocalImageHolderView createHolder() {
                        return new LocalImageHolderView();
                    }
                }, bannerList)
                        .setPageIndicator(new int[]{R.drawable.point1, R.drawable.point})
                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                        .startTurning(3000)
                        .setScrollDuration(500);
                // replace removes every occurrence of the marker, not just the leading one, so
                // "*12" and "*1*2" both give the code "12". An href that matches none of the rules
                // below does nothing.
                convenientBanner.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        String url = bannerList.get(position).getHref();
                        if (Null.isBlank(url)) {
                            return;
                        }
                        // "*" 开头为分类，"#" 开头为商品列表，其余含 http 的为网页
                        if (url.startsWith("*")) {
                            Intent intent = new Intent(getApplicationContext(), ClassificationActivity.class);
                            intent.putExtra("code", url.replace("*", ""));
                            intent.putExtra("homeTag", true);
                            startActivity(intent);
                        } else if (url.startsWith("#")) {
                            Intent intent = new Intent(getApplicationContext(), ProductListActivity.class);
                            intent.putExtra("code", url.replace("#", ""));
                            startActivity(intent);
                        } else if (url.contains("http")) {
                            Intent intent = new Intent(getApplicationContext(), WebInteractiveActivity.class);
                            intent.putExtra("Url", url);
                            startActivity(intent);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
            }
        });
    }


    /**
     * Fetches a remote XML file as text, reads its versionCode with parser1 and offers an update
     * when that number exceeds the installed versionCode. A blank response ends the check. If the
     * package lookup fails, verCode keeps its earlier value, which is 0 on the first check.
     */
    public void getUpdate() {
        String url = "http://wx.store.example//Settings/versionCode1.xml";
        HttpClient.getStr(this, url, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                if (Null.isBlank(result)) {
                    return;
                }
                // parser1 returns 0 when no versionCode element is found or parsing fails.
                newCode = parser1(result.toString());
                try {
                    verCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                if (newCode > verCode) {
                    doNewVersionUpdate();
                }
            }
        });
    }

    /**
     * Shows a non-cancelable dialog whose only button starts the download, so the user can leave
     * the dialog only by updating.
     */
    private void doNewVersionUpdate() {
        Dialog dialog = new android.app.AlertDialog.Builder(this,
                android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setTitle("软件更新")
                .setMessage("发现有新版本")
                .setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // On MIUI it first tries to set the global install_non_market_apps value
                        // to 1 on API 17 and later. The platform throws SecurityException when the
                        // app may not write global settings; that exception is ignored, and the
                        // download still starts.
                        if (MIUIUtils.isMIUI()) {
                            try {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                    Settings.Global.putInt(getApplicationContext().getContentResolver(), "install_non_market_apps", 1);
                                }
                            } catch (SecurityException e) {
                            }
                        }
                        dialog.dismiss();
                        showDialog();
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Creates the progress dialog and starts DownloadTask on the fixed package URL. execute calls
     * onPreExecute on this thread before it returns, and onPreExecute shows pBar, which is why
     * pBar is assigned first. The style, title and cancel settings below are applied to the dialog
     * after it is already shown.
     */
    private void showDialog() {

        pBar = new CommonProgressDialog(this);
        final DownloadTask downloadTask = new DownloadTask(this);
        downloadTask.execute("http://wx.store.example//download/yyxqAPP.apk");
        // Cancelling the dialog cancels the task with interruption. doInBackground checks
        // isCancelled between reads and then returns null.
        pBar.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                downloadTask.cancel(true);
            }
        });
        pBar.setCanceledOnTouchOutside(false);
        pBar.setTitle("正在下载");
        View view = LayoutInflater.from(this).inflate(R.layout.title_dialog, null);
        pBar.setCustomTitle(view);
        pBar.setMessage("正在下载");
        pBar.setIndeterminate(true);
        pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pBar.setCancelable(false);

    }

    /**
     * Downloads the update package to the file "yyxqAPP" in the root of external storage, holding
     * a partial wake lock and reporting percent progress to pBar. doInBackground returns null on
     * success or cancellation, and an error text otherwise. onPostExecute installs on null and
     * checks storage permissions on an error text.
     */
    class DownloadTask extends AsyncTask<String, Integer, String> {

        private Context context;
        private PowerManager.WakeLock mWakeLock;

        public DownloadTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }
                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();

                File file = null;
                // file is set only when external storage is mounted.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) { // 判断sd卡是否存在
                    file = new File(Environment.getExternalStorageDirectory(),
                            "yyxqAPP");
                    if (!file.exists() && !file.getParentFile().exists())
                    // 判断文件目录是否存在
                    {
                        file.getParentFile().mkdirs();
                    }
                } else {
                    Toast.makeText(MainActivity.this, "sd卡未挂载", Toast.LENGTH_LONG)
                            .show();
                }
                // download the file
                input = connection.getInputStream();
                output = new FileOutputStream(file);
                // Copies in 4096-byte chunks until read returns -1.
                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // 如果取消了下载，直接返回
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    // total is a long, so total * 100 cannot overflow for large files. With
                    // fileLength 8,000,000 and total 2,000,000 the progress is 25. An unknown
                    // length (-1) or zero sends no progress, and the bar stays indeterminate.
                    total += count;
                    // 将进度更新到UI线程
                    if (fileLength > 0) // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                // Any exception, including connection and file errors, becomes the result string,
                // which onPostExecute treats as a failed download.
                System.out.println(e.toString());
                return e.toString();
            } finally {
                // Streams are closed and the connection released on every exit path, including the
                // early error and cancel returns.
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {

                }
                if (connection != null)
                    connection.disconnect();
            }
            // 任务完成后，返回null
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // take CPU lock to prevent CPU from going off if the user
            // presses the power button during downloading
            PowerManager pm = (PowerManager) context
                    .getSystemService(Context.POWER_SERVICE);
            // The lock is tagged with the task's class name and is released in onPostExecute.
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getName());
            mWakeLock.acquire();
            pBar.show();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // The first progress report switches the bar from indeterminate to a fixed 0 to 100
            // range.
            pBar.setIndeterminate(false);
            pBar.setMax(100);
            pBar.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            mWakeLock.release();
            pBar.dismiss();
            // A non-null result means the download failed. If write or read external storage is
            // missing, AndPermission asks for both under code 101 with the rationale dialog, and a
            // grant restarts the download through getMultiYes. When both permissions are already
            // granted, nothing further happens.
            if (result != null) {
                if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    AndPermission.with(MainActivity.this)
                            .requestCode(REQUEST_CODE_PERMISSION_SD)
                            .permission(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                            )
                            .rationale(rationaleListener)
                            .callback(MainActivity.this)
                            .send();
                }
            } else {
                // A null result means the file is complete, so it goes on to the signature check
                // and installation.
                update();
            }
        }

    }

    private static final int REQUEST_CODE_SETTING = 300;
    private static final int REQUEST_CODE_PERMISSION_SD = 101;
    /**
     * Shown when the system wants an explanation before asking again. The positive button resumes
     * the pending permission request, and the negative button cancels it.
     */
    private RationaleListener rationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            // 自定义对话框。
            AlertDialog.build(MainActivity.this)
                    .setTitle(R.string.title_dialog)
                    .setMessage(R.string.message_permission_rationale)
                    .setPositiveButton(R.string.btn_dialog_yes_permission, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            rationale.resume();
                        }
                    })
                    .setNegativeButton(R.string.btn_dialog_no_permission, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            rationale.cancel();
                        }
                    }).show();
        }
    };

    /**
     * XmlPullParser解析从服务器获得的XMl
     */
    public static int parser1(String content) {
        // Walks the pull-parser events and returns the integer text of the first element named
        // versionCode; for example "<update><versionCode>12</versionCode></update>" gives 12. It
        // returns 0 when the document ends without such an element or when parsing or reading
        // fails.
        try {
            //获取XmlPullParserFactory的实例
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            //获取XmlPullParser的实例
            XmlPullParser xmlPullParser = factory.newPullParser();
            StringReader in = new StringReader(content);
            //设置输入流
            xmlPullParser.setInput(in);
            //获取当前事件类型
            int eventType = xmlPullParser.getEventType();
            String nodeTmp = null;
            //该方法判断当前事件是否为文档的结束
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    //判断当前事件是否为文档的结束
                    case XmlPullParser.END_DOCUMENT:
                        break;
                    //判断当前事件是否为开始标记事件
                    case XmlPullParser.START_TAG:
                        nodeTmp = xmlPullParser.getName();
                        // nextText reads the element's text and moves to its end tag. The method
                        // returns at once, so any later versionCode elements are ignored.
                        if ("versionCode".equals(nodeTmp)) {
                            return Integer.parseInt(xmlPullParser.nextText().toString());
                        }
                        break;
                    //判断当前事件是否为结束标记事件
                    case XmlPullParser.END_TAG:
                        break;
                    default:
                        break;
                }
                //进入下一个元素
                eventType = xmlPullParser.next();
            }
            return 0;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Called by AndPermission when both storage permissions are granted. The download is then
     * started again from the beginning.
     */
    @PermissionYes(101)
    private void getMultiYes(List<String> grantedPermissions) {
        Toast.makeText(this, R.string.message_post_succeed, Toast.LENGTH_SHORT).show();
        showDialog();
    }

    /**
     * Request permission failed.
     */
    @PermissionNo(101)
    private void getMultiNo(List<String> deniedPermissions) {
        // If the user chose never to be asked again, only the system settings screen can grant the
        // permissions, so a settings dialog is offered under REQUEST_CODE_SETTING. Otherwise only
        // the toast appears.
        Toast.makeText(this, R.string.message_post_failed, Toast.LENGTH_SHORT).show();

        // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            // 用默认的提示语。
            AndPermission.defaultSettingDialog(this, REQUEST_CODE_SETTING).setTitle(R.string.title_dialog)
                    .setMessage(R.string.message_permission_failed)
                    .setPositiveButton(R.string.btn_dialog_yes_permission)
                    .setNegativeButton(R.string.btn_dialog_no_permission, null)
                    .show();
        }
    }

    /**
     * Accepts the downloaded file only if it parses as a package with this app's package name and
     * a signature set equal to the installed app's. Sets are compared, so order and duplicates do
     * not matter. A parse failure, missing signatures or a failed lookup of this app all give
     * false.
     */
    private boolean isSignedLikeThisApp(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null
                    && new HashSet<>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Installs the downloaded file after the signature check. If the check fails, it deletes the
     * file, shows a toast and leaves the activity open. If it passes, the activity finishes before
     * the installer starts.
     */
    private void update() {
        File apkFile = new File(Environment.getExternalStorageDirectory(), "yyxqAPP");
        if (!isSignedLikeThisApp(apkFile)) {
            apkFile.delete();
            Toast.makeText(getApplicationContext(), "更新失败", Toast.LENGTH_SHORT).show();
            return;
        }
        finish();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                    "yyxqAPP")), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            File file = (new File(Environment.getExternalStorageDirectory(),
                    "yyxqAPP"));
            Uri apkUri = FileProvider.getUriForFile(this,
                    "com.dornevan.yyxq.fileprovider", file);
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(apkUri,
                    "application/vnd.android.package-archive");

            startActivity(install);
        }
    }

    @Override
    public void click(int i, int number, boolean tag) {
        list_right.get(i).setBugNumber(number);
        // RecyclerView throws IllegalStateException when notified while it is computing a layout,
        // so the refresh is skipped in that case.
        if (!lv_home.isComputingLayout())
            homeAdapter.notifyDataSetChanged();
        if (tag) {
            toAddCartOrBuy(list_right.get(i).getGuid(), list_right.get(i).getShopPrice());
        } else {
            toUpdateCartOrBuy(list_right.get(i).getGuid(), list_right.get(i).getShopPrice(), number);
        }

    }

    @Override
    public void delete(int j, String guid) {
        String cartGuid = "";
        for (ShoppingCartBean.ShoppingCart datum : cartData) {
            if (datum.getProductGuid().equals(guid)) {
                cartGuid = datum.getGuid();
            }
        }

        String params = "http://api.store.example//api/shoppingcart/" + name + "/" + cartGuid;
        HttpClient.getStr(getApplicationContext(), params, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // The response body is not examined; any successful response takes this path.
                getShopCartNumber();
                list_right.get(j).setBugNumber(0);
                homeAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Handles the "login_state" broadcast registered in initLayout. It clears the stored name,
     * LicensePlateNumber, LoginIdentifier and login flag, then opens LoginStateDialogActivity.
     */
    public class SmsBroadCastReceiver extends BroadcastReceiver {
        //接收由Intent发送的消息
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("login_state")) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                editor.putString("name", "");
                editor.putString("LicensePlateNumber", "");
                editor.putString("LoginIdentifier", "");
                editor.putBoolean("login", false);
                editor.commit();
                startActivity(new Intent(getApplicationContext(), LoginStateDialogActivity.class));
            }
        }
    }

    /**
     * 监听函数，定位采集结束后，会调用本函数
     */
    private class MyLocationListenner implements BDLocationListener {

        /**
         * The client is stopped after the first non-null fix, so later fixes at the 5000 ms scan
         * span are not delivered here.
         */
        @Override
        public void onReceiveLocation(final BDLocation location) {
            //Receive Location
            if (location == null) {
                return;
            }
            locationClient.stop();
            final double Longitude = location.getLongitude();
            final double Latitude = location.getLatitude();
            final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
            // The coordinates go to the nearest-city endpoint, and the first entry of the response
            // is taken as the nearest station.
            String url = "http://api.store.example//api/city/near?Longitude=" + location.getLongitude() + "&Latitude=" + location.getLatitude();
            HttpClient.get(MainActivity.this, url, new CallBack<StatusAddressBean>() {
                @Override
                public void onSuccess(final StatusAddressBean result) {
                    String lastCity = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("city", "");
                    // Three outcomes. If a stored city differs from the nearest one, the user is
                    // asked whether to switch. Otherwise, if locationPrompt is set, the nearest
                    // city is stored without a dialog. Otherwise the user is asked to confirm the
                    // nearest city or pick another one.
                    if (!Null.isBlank(lastCity) && !lastCity.equals(result.getData().get(0).getCity())) {
                        Dialog dialog = new android.app.AlertDialog.Builder(MainActivity.this,
                                android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                                .setTitle("温馨提示")
                                .setMessage("系统定位到离您最近为" + result.getData().get(0).getCity() + "站，是否为您切换为" + result.getData().get(0).getCity() + "站")
                                .setCancelable(false)
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // Switching stores the fix and its address, stores the
                                        // nearest city's name as "city" and its getUrl value as
                                        // "cityName", and then reloads.
                                        editor.putString("Longitude", location.getLongitude() + "");
                                        editor.putString("Latitude", location.getLatitude() + "");
                                        editor.putString("NowAddress", location.getAddrStr());
                                        editor.putString("city", result.getData().get(0).getCity());
                                        editor.putString("cityName", result.getData().get(0).getUrl());
                                        tvCity.setText(result.getData().get(0).getCity());
                                        editor.commit();
                                        dialog.dismiss();
                                        getAllData();
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // Keeping the old station stores the new coordinates and
                                        // address but writes the existing city keys back
                                        // unchanged.
                                        editor.putString("Longitude", location.getLongitude() + "");
                                        editor.putString("Latitude", location.getLatitude() + "");
                                        editor.putString("NowAddress", location.getAddrStr());
                                        editor.putString("city", PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("city", ""));
                                        editor.putString("cityName", PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("cityName", ""));
                                        tvCity.setText(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("city", ""));
                                        editor.commit();
                                        dialog.dismiss();
                                        getAllData();
                                    }
                                })
                                .create();
                        dialog.show();
                    } else {
                        if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("locationPrompt", false)) {
                            // Stores the nearest city without a dialog and without calling
                            // getAllData in this branch.
                            editor.putString("Longitude", location.getLongitude() + "");
                            editor.putString("Latitude", location.getLatitude() + "");
                            editor.putString("NowAddress", location.getAddrStr());
                            editor.putString("city", result.getData().get(0).getCity());
                            editor.putString("cityName", result.getData().get(0).getUrl());
                            tvCity.setText(result.getData().get(0).getCity());
                            editor.commit();
                        } else {
                            Dialog dialog = new android.app.AlertDialog.Builder(MainActivity.this,
                                    android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                                    .setTitle("温馨提示")
                                    .setMessage("系统定位到离您最近为" + result.getData().get(0).getCity() + "站，是否确定")
                                    .setCancelable(false)
                                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            editor.putString("Longitude", location.getLongitude() + "");
                                            editor.putString("Latitude", location.getLatitude() + "");
                                            editor.putString("NowAddress", location.getAddrStr());
                                            editor.putString("city", result.getData().get(0).getCity());
                                            editor.putString("cityName", result.getData().get(0).getUrl());
                                            // Confirming sets locationPrompt. Later fixes whose
                                            // nearest city matches the stored city, or that find
                                            // no stored city, then skip the dialog.
                                            editor.putBoolean("locationPrompt", true);
                                            tvCity.setText(result.getData().get(0).getCity());
                                            editor.commit();
                                            getAllData();
                                        }
                                    })
                                    .setNegativeButton("修改", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            // Choosing another city opens ChooseCityActivity with
                                            // "special" set to "1" under request code 99. Its
                                            // result code is handled in onActivityResult.
                                            Intent intent = new Intent(MainActivity.this, ChooseCityActivity.class);
                                            intent.putExtra("special", "1");
                                            startActivityForResult(intent, 99);
                                        }
                                    })
                                    .create();
                            dialog.show();
                        }
                    }
                }
            });
            // This runs right after the nearest-city request is sent, before the answer arrives,
            // so it loads with the preferences stored so far. The dialog buttons call getAllData
            // again once the choice is stored.
            getAllData();
        }
    }

    @OnClick({2131231091, R.id.ll_store, R.id.ll_user, R.id.ll_city_name, R.id.ig_search})
    public void onClick(View view) {
        // The cart and the personal center open only when the login flag read in onResume is set;
        // otherwise the login screen opens. Each screen change uses a fade transition.
        switch (view.getId()) {
            case R.id.ll_classify:
                startActivity(new Intent(getApplicationContext(), ClassificationActivity.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.ig_search:
                startActivity(new Intent(getApplicationContext(), SearchActivity.class));
                MainActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.ll_city_name:
                Intent intent = new Intent(this, ChooseCityActivity.class);
                // Uses request code 99. Result code 1 reloads data and result code 2 restarts
                // location; see onActivityResult.
                startActivityForResult(intent, 99);
                MainActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.ll_store:
                if (login) {
                    startActivity(new Intent(getApplicationContext(), ShoppingCartActivity.class));
                    MainActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else {
                    startActivity(new Intent(getApplicationContext(), UserLogin.class));
                    MainActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                break;
            case R.id.ll_user:
                if (login) {
                    startActivity(new Intent(getApplicationContext(), PersonalCenterActivity.class));
                    MainActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else {
                    startActivity(new Intent(getApplicationContext(), UserLogin.class));
                    MainActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code. Any returning activity with code
        // 1 reloads data, and with code 2 restarts location, which creates a new LocationClient.
        if (resultCode == 1) {
            getAllData();
        } else if (resultCode == 2) {
            initGps();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back must be pressed twice within 2000 ms to leave. A press at 10000 ms shows the
            // toast and records the time, and a press at 11500 ms, 1500 ms later, finishes. A
            // press 2000 ms or more after the recorded one shows the toast again.
            if ((System.currentTimeMillis() - exitTime) >= 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes the back key, so the default back handling never runs for
            // it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts a LocationClient with GPS on, address results, bd09ll coordinates, a 5000 ms scan
     * span and caching disabled, and sends results to MyLocationListenner. Any exception during
     * setup is printed and otherwise ignored.
     */
    private void initGps() {
        try {
            MyLocationListenner myListener = new MyLocationListenner();
            locationClient = new LocationClient(this);
            locationClient.registerLocationListener(myListener);
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);// 打开gps
            option.setAddrType("all");// 返回的定位结果包含地址信息
            option.setCoorType("bd09ll");// 设置坐标类型
            option.setScanSpan(5000);
            option.disableCache(true);// 禁止启用缓存定位
            option.setPriority(1);
            locationClient.setLocOption(option);
            locationClient.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
