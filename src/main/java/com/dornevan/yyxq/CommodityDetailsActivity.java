/*
 * Shows one product: it loads the product's detail, fills a three-tab pager and a WebView with the
 * HTML description, and handles favourites, the cart quantity control, buying and sharing. Network
 * callbacks fill shared fields (productInfo, guid, cartGuid, specPopWindow), and the click
 * handlers read them, so most actions only work after getData has succeeded. When the launching
 * intent has a "tag" extra, initLayout takes a different path. It fetches the product and its
 * chosen specification, checks stock, posts the purchase and opens ServiceOrder directly instead
 * of building the detail screen. onResume re-reads the login name and refreshes the favourite icon
 * and cart badge each time the screen returns.
 */
package com.dornevan.yyxq;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.dornevan.yyxq.adapter.UserOrderPagerAdapter;
import com.dornevan.yyxq.fragment.ServiceCommentFragment;
import com.dornevan.yyxq.fragment.VerticalDetailsFragment;
import com.dornevan.yyxq.fragment.VerticalInformationFragment;
import com.dornevan.yyxq.model.CommodityDetailsGuidBean;
import com.dornevan.yyxq.model.CommoditySpecBean;
import com.dornevan.yyxq.model.ProductDetailModel;
import com.dornevan.yyxq.model.ResultBean;
import com.dornevan.yyxq.model.ReturnBean;
import com.dornevan.yyxq.model.ShoppingCartBean;
import com.dornevan.yyxq.model.SpecResultBean;
import com.dornevan.yyxq.ui.BaseFragmentActivity;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.Null;
import com.dornevan.yyxq.util.StringUtils;
import com.dornevan.yyxq.view.NoScrollViewPager;
import com.dornevan.yyxq.view.SpecPopWindow;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements VerticalInformationFragment.CallBackValue so that fragment can move the pager to the
 * comments tab through SendMessageValue.
 */
public class CommodityDetailsActivity extends BaseFragmentActivity implements VerticalInformationFragment.CallBackValue {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.ig_collect)
    ImageView igCollect;
    @BindView(R.id.ll_commodity_details)
    LinearLayout llCommodityDetails;
    @BindView(R.id.bt_add)
    Button btAdd;
    @BindView(R.id.ll_load_failure)
    LinearLayout ll_load_failure;
    @BindView(R.id.tv_reLoad)
    TextView tv_reLoad;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.rl_top)
    RelativeLayout rl_top2;
    @BindView(R.id.rl_top1)
    RelativeLayout rl_top1;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.ll_change_num)
    LinearLayout llChangeNum;
    @BindView(R.id.tv_cart_number)
    TextView tvCartNumber;
    @BindView(R.id.et_number)
    TextView etNumber;
    @BindView(R.id.bt_buy)
    Button btBuy;
    private String cityName;
    /**
     * Looked up with findViewById in initLayout rather than bound by ButterKnife, and kept public
     * so code outside this class can reach the pager.
     */
    public NoScrollViewPager viewPager;
    /**
     * Null until a detail request succeeds. clickFavorites checks for null; the buy, cart and spec
     * paths assume it is already set.
     */
    private ProductDetailModel.DataBean productInfo;
    /**
     * ProductSign and shopMemLoginID come from the intent. guid comes from the intent when
     * ProductSign is blank; otherwise getData takes it from the detail response.
     */
    private String guid, ProductSign, shopMemLoginID;
    /**
     * login is refreshed from preferences in onResume and again before add or buy; collectTag
     * mirrors the server's favourite state and picks which favourite request clickFavorites sends.
     */
    private boolean login, collectTag;
    /**
     * Login name read from default preferences; it is sent as MemLoginID in every cart and
     * favourite request and is part of the cart fetch path.
     */
    private String name;
    private List<CommoditySpecBean.SpecificationProudct> specificationProudct = new ArrayList<>();
    /**
     * Created only when getSpecification succeeds, so it stays null if that request fails or has
     * not returned yet; showSpecWindow and onActivityResult check for null.
     */
    private SpecPopWindow specPopWindow;
    /**
     * Starts at 1 and is overwritten from the product detail; a value of 0 sends a purchase to
     * ServiceOrder instead of ConfirmOrderActivity and is also posted as the cart's IsReal field.
     */
    private int IsReal = 1;
    private String Longitude, Latitude;
    private List<Fragment> fragments = new ArrayList<>();
    private Boolean isFirst = true;
    /**
     * Guid of this product's line in the user's cart, found by getShopCartNumber; the delete
     * request in ig_dec and toUpdateCartOrBuy both address the cart line by it.
     */
    private String cartGuid;
    /**
     * Quantity currently shown in etNumber; the click handlers re-parse it from the text before
     * changing it.
     */
    private int bugNum;
    /**
     * While true, the next cart fetch may switch the add button to the quantity control and copy
     * this product's cart count into etNumber; the first match clears it.
     */
    private boolean firstEnter;
    /**
     * y and y1 hold the finger's down and up Y positions inside the WebView, used to detect a
     * pull-down from the top.
     */
    private float y;
    private float y1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_details);
        // Binding must come before initLayout, which immediately uses the bound top bars.
        ButterKnife.bind(this);
        initLayout();

    }

    @Override
    protected void onResume() {
        super.onResume();
        //判断是否登录
        name = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).getString("name", "");
        // Re-read on every resume so a login done in UserLogin takes effect when the user comes
        // back.
        login = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).getBoolean("login", false);
        //判断是否收藏
        if (guid != null) {
            getCollect();
        }
        // Resetting the flag lets the cart fetch re-sync the quantity control with the cart, for
        // example after the cart was edited on another screen.
        firstEnter = true;
        getShopCartNumber();
    }

    private void initLayout() {
        // Both top bars are brought to the front so they stay drawn above the pager and WebView
        // that share the layout.
        rl_top1.bringToFront();
        rl_top2.bringToFront();
        ProductSign = getIntent().getStringExtra("ProductSign");
        // ProductSign and shopMemLoginID are published through CommodityDetailsGuidBean's static
        // setters as soon as they are read from the intent.
        CommodityDetailsGuidBean.setProductSign(ProductSign);
        shopMemLoginID = getIntent().getStringExtra("shopMemLoginID");
        CommodityDetailsGuidBean.setShopMemLoginID(shopMemLoginID);
        Longitude = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("Longitude", "");
        Latitude = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("Latitude", "");
        cityName=PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("cityName","");
        viewPager = findViewById(R.id.viewPager);
        // A non-blank "tag" extra selects the direct-purchase path; without it the normal detail
        // screen is built by getData.
        if (!Null.isBlank(getIntent().getStringExtra("tag"))) {
            // Replaced with an empty string so string concatenation does not put the text "null"
            // into the query.
            if (Null.isBlank(shopMemLoginID)) {
                shopMemLoginID = "";
            }
            String url = "http://api.store.example//api/productDetail/" + ProductSign + "?Longitude=" + Longitude + "&Latitude=" + Latitude+"&sub="+cityName+"&shopmid="+shopMemLoginID;
            showLoadDialog();
            HttpClient.get(getApplicationContext(), url, new CallBack<ProductDetailModel>() {
                @Override
                public void onFailure(String message) {
                    super.onFailure(message);
                    hideLoadDialog();
                }

                @Override
                public void onSuccess(ProductDetailModel result) {
                    hideLoadDialog();
                    productInfo = result.getData();
                    // Second request, made only after the detail arrives because it needs the
                    // product guid; it asks for the specification named by the intent's
                    // SpecificationValue extra.
                    String params = "http://api.store.example//api/Specification/" + productInfo.getGuid() + "?Detail=" + getIntent().getStringExtra("SpecificationValue");
                    HttpClient.get(getApplicationContext(), params, new CallBack<SpecResultBean>() {
                        @Override
                        public void onSuccess(SpecResultBean result) {
                            // Only the first returned specification is used. An empty list or null
                            // result does nothing, so no order is placed and no message is shown.
                            if (result != null && result.getSpecification().size() > 0) {
                                // GoodsStock must be an integer string; parseInt throws otherwise.
                                // Example: stock "3" with a bugNumber extra of 5 gives 3 < 5, so
                                // the stock-shortage toast shows and nothing is posted.
                                int RepertoryCount = Integer.parseInt(result.getSpecification().get(0).getGoodsStock());
                                int buyNumber = getIntent().getIntExtra("bugNumber", 0);
                                if (RepertoryCount < buyNumber) {
                                    Toast.makeText(getApplicationContext(), "库存不足", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Price, quantity, spec and stock are passed through from the
                                    // caller's string extras. The stock check above reads the int
                                    // extra bugNumber, while BuyNumber here is a separate string
                                    // extra, so the caller supplies both.
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("MemLoginID", name);
                                    map.put("ProductGuid", productInfo.getGuid());
                                    map.put("BuyPrice", getIntent().getStringExtra("BuyPrice"));
                                    map.put("BuyNumber", getIntent().getStringExtra("BuyNumber"));
                                    map.put("Attributes", "");
                                    map.put("ExtensionAttriutes", "");
                                    map.put("SpecificationName", getIntent().getStringExtra("SpecificationName"));
                                    map.put("SpecificationValue", getIntent().getStringExtra("SpecificationValue"));
                                    map.put("RepertoryCount", getIntent().getStringExtra("RepertoryCount"));
                                    map.put("IsReal", "" + productInfo.getIsReal());
                                    showLoadDialog();
                                    String url = "http://api.store.example//api/shoppingcart2";
                                    HttpClient.post(getApplicationContext(), url, map, new CallBack<ShoppingCartBean>() {
                                        @Override
                                        public void onSuccess(ShoppingCartBean result) {
                                            hideLoadDialog();
                                            // The endpoint answers with the cart lines created for
                                            // the purchase; an empty list is treated as a failed
                                            // purchase.
                                            if (result.getShoppingCart().size() == 0) {
                                                Toast.makeText(getApplicationContext(), "购买失败", Toast.LENGTH_SHORT).show();
                                            } else {
                                                Bundle bundle = new Bundle();
                                                Intent intent = new Intent(getApplicationContext(), ServiceOrder.class);
                                                bundle.putString("OrderType", "Service");
                                                bundle.putString("shopAddress", productInfo.getShopInfoModel().getAddress());
                                                bundle.putSerializable("productModel", (Serializable) result.getShoppingCart());
                                                // A ProductState of 1 is sent on as Type "4" and any
                                                // other state as Type "8"; toAddCartOrBuy uses the
                                                // same mapping.
                                                if (1 == productInfo.getProductState()) {
                                                    bundle.putString("Type", "4");
                                                } else {
                                                    bundle.putString("Type", "8");
                                                }
                                                bundle.putString("Phone", productInfo.getShopInfoModel().getPhone());
                                                bundle.putString("DistributionUnit", productInfo.getShopInfoModel().getDistributionUnit());
                                                bundle.putString("DistributionRange", productInfo.getShopInfoModel().getDistributionRange());
                                                bundle.putString("RangeFree", productInfo.getShopInfoModel().getRangeFree());
                                                bundle.putString("Longitude", productInfo.getShopInfoModel().getLongitude());
                                                bundle.putString("Latitude", productInfo.getShopInfoModel().getLatitude());
                                                bundle.putDouble("PretendServiceCharge", productInfo.getPretendServiceCharge());
                                                bundle.putString("Distance", productInfo.getShopInfoModel().getDistance() + "");
                                                bundle.putString("IsContainTag", productInfo.getShopInfoModel().getIsContainTag());
                                                bundle.putString("ProductTag", productInfo.getProductTag());
                                                bundle.putString("ProductSign",ProductSign);
                                                bundle.putDouble("NightPretendServiceCharge",productInfo.getNightPretendServiceCharge());
                                                bundle.putString("ProductCategoryCode",productInfo.getProductCategoryCode());
                                                bundle.putString("NightDistributionUnit",productInfo.getShopInfoModel().getNightDistributionUnit());
                                                bundle.putString("DayTimeInterval",productInfo.getShopInfoModel().getDayTimeInterval());
                                                intent.putExtras(bundle);
                                                // Request code 0 is not checked; onActivityResult
                                                // only looks for resultCode 1 to reload the product.
                                                startActivityForResult(intent, 0);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    });
                }
            });
        } else
            getData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because getIntent() would otherwise keep returning the first intent,
        // and initLayout reads every extra from it.
        this.setIntent(intent);
        Bundle bundle = getIntent().getExtras();
        // An intent without extras leaves the current screen as it is.
        if (bundle != null) {
            initLayout();
        }


    }

    private void getSpecification() {
        String url = "http://api-c.store.example/api/ShopProduct/GetSpecificationProudct";
        HashMap<String, String> map = new HashMap<>();
        map.put("ProductGuid", guid);
        HashMap<String, String> map_new = new HashMap<>();
        // The request body is one "data" field holding the JSON of the parameters passed through
        // StringUtils.encode; getData uses the same envelope.
        map_new.put("data", StringUtils.encode(new Gson().toJson(map)));
        HttpClient.post(getApplicationContext(), url, map_new, new CallBack<CommoditySpecBean>() {
            @Override
            public void onSuccess(CommoditySpecBean result) {
                specificationProudct = result.getSpecificationProudct();
                // The window is built with productInfo, so this must run after the detail has
                // loaded; getData calls it from its success handler.
                specPopWindow = new SpecPopWindow(getApplicationContext(), CommodityDetailsActivity.this, specificationProudct, productInfo);
                // When the user picks a specification in the window, getSpec fetches that choice's
                // stock, price and sales and pushes them back into the window.
                specPopWindow.setSpecAction(new SpecPopWindow.SpecAction() {
                    @Override
                    public void getSpecCount(String value) {
                        getSpec(value);
                    }
                });
                // The window's commit button routes into toAddCartOrBuy with the window's own
                // type, 0 for add to cart and anything else for buy.
                specPopWindow.setCommitAction(new SpecPopWindow.CommitAction() {
                    @Override
                    public void toCommit(int type) {
                        toAddCartOrBuy(type);
                    }
                });
            }
        });
    }


    private void getData() {
        if (Null.isBlank(shopMemLoginID)) {
            shopMemLoginID = "";
        }
        String url;
        HashMap<String, String> map = new HashMap<>();
        // Two lookups: by product guid, taken from the "guid" extra, with the user's coordinates;
        // or by ProductSign, which also sends the shop id, the stored cityName as SubstationID and
        // the coordinates.
        if (Null.isBlank(ProductSign)) {
            guid = getIntent().getStringExtra("guid");
            url = "http://api-c.store.example/api/ShopProduct/GetProductDetail";
            map.put("ProductGuid", guid);
            map.put("Longitude", Longitude);
            map.put("Latitude", Latitude);
        } else {
            url = "http://api-c.store.example/api/ShopProduct/GetProductDetailByProductSign";
            map.put("ProductSign", ProductSign);
            map.put("Shopmid", shopMemLoginID);
            map.put("SubstationID",cityName);
            map.put("Longitude",Longitude);
            map.put("Latitude",Latitude);
        }
        HashMap<String, String> map_new = new HashMap<>();
        map_new.put("data", StringUtils.encode(new Gson().toJson(map)));
        HttpClient.post(getApplicationContext(), url, map_new, new CallBack<ProductDetailModel>() {
            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                hideLoadDialog();
            }

            @Override
            public void onSuccess(ProductDetailModel result) {
                productInfo = result.getData();
                IsReal = productInfo.getIsReal();
                hideLoadDialog();
                // When the product was found by sign, the response is the only source of guid,
                // which later favourite, cart and spec requests need.
                if (!Null.isBlank(ProductSign)) {
                    guid = productInfo.getGuid();
                }
                // A blank description loads an empty page so a previous product's HTML does not
                // stay visible after a reload.
                if (Null.isBlank(productInfo.getWap_desc())) {
                    webView.loadDataWithBaseURL("", "", "text/html", "utf-8", "");
                } else {
                    // Removes CRLF pairs, every "&nbsp;" and every occurrence of the text "href"
                    // before display.
                    String data = productInfo.getWap_desc().replace("\r\n", "").replace("&nbsp;", "").replace("href", "");
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            view.loadUrl(url);
                            return true;
                        }

                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            super.onPageStarted(view, url, favicon);

                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);

                        }

                    });
                    webView.loadDataWithBaseURL("", data, "text/html", "utf-8", "");
                }
                // A pull-down at the top of the description returns to the pager. Example: down at
                // y=300, up at y=560 while getScrollY() is 0 gives 260 > 200, so the pager and
                // tabs show and the WebView hides.
                webView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            y = event.getY();//获取touch按下的y坐标
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            y1 = event.getY(); //获取touch离开的y坐标
                        }
                        if (webView.getScrollY() == 0 && y1 - y > 200) {
                            // Zeroing both positions stops the same down/up pair from firing the
                            // switch again on later touch events.
                            y = 0;
                            y1 = 0;
                            //在顶部下拉时切回商品页
                            viewPager.setVisibility(View.VISIBLE);
                            webView.setVisibility(View.GONE);
                            tabLayout.setVisibility(View.VISIBLE);
                            tv_title.setVisibility(View.GONE);
                        }
                        // Returning false leaves the event unconsumed so the WebView still scrolls
                        // normally.
                        return false;
                    }
                });
                // Runs once guid is known: publish it, load the favourite state, then refresh the
                // cart with firstEnter set so the quantity control can appear.
                CommodityDetailsGuidBean.setGuid(guid);
                getCollect();
                firstEnter = true;
                getShopCartNumber();
                String[] tabList = new String[]{"商品", "详情", "评价"};
                VerticalInformationFragment verticalInformationFragment = new VerticalInformationFragment();
                verticalInformationFragment.setPageChangeListener(new VerticalInformationFragment.PageChangeListener() {
                    @Override
                    public void pageChanege() {
                        rl_top1.setVisibility(View.GONE);
                        rl_top2.setVisibility(View.VISIBLE);
                    }
                });

                // Maps the fragment's scroll value onto the top bars: 0 or less shows the
                // transparent rl_top1, 255 or more shows rl_top2 fully opaque, and values between
                // show rl_top2 with that alpha, for example 128 for about half.
                verticalInformationFragment.setScrollChangeListener(new VerticalInformationFragment.ScrollChangeListener() {
                    @Override
                    public void scrollChange(int alpha) {
                        if (alpha <= 0) {
                            rl_top1.setVisibility(View.VISIBLE);
                            rl_top2.setVisibility(View.GONE);
                            setViewBackgroundAlpha(rl_top2, 0);
                        } else if (alpha >= 255) {
                            rl_top1.setVisibility(View.GONE);
                            rl_top2.setVisibility(View.VISIBLE);
                            setViewBackgroundAlpha(rl_top2, 255);
                        } else {
                            rl_top1.setVisibility(View.GONE);
                            rl_top2.setVisibility(View.VISIBLE);
                            setViewBackgroundAlpha(rl_top2, alpha);
                        }

                    }
                });
                // Cleared first because getData also runs on reload and after a returning
                // purchase; otherwise fragments would be appended again and the list would grow
                // past three.
                fragments.clear();
                fragments.add(verticalInformationFragment);
                VerticalDetailsFragment verticalDetailsFragment = new VerticalDetailsFragment();
                verticalDetailsFragment.setPageChangeListener(new VerticalDetailsFragment.PageChangeListener() {
                    @Override
                    public void pageChanege() {
                        viewPager.setCurrentItem(0);
                    }
                });
                fragments.add(verticalDetailsFragment);
                fragments.add(new ServiceCommentFragment());
                // Removing old listeners keeps repeated getData calls from stacking extra
                // page-change listeners on the same pager.
                viewPager.clearOnPageChangeListeners();
                viewPager.setAdapter(new UserOrderPagerAdapter(getSupportFragmentManager(), fragments, tabList, new int[]{0, 1, 2}));
                // An offscreen limit of 3 keeps all three tab pages alive while switching.
                viewPager.setOffscreenPageLimit(3);
                tabLayout.setupWithViewPager(viewPager);
                // Requested only now because SpecPopWindow needs the loaded productInfo.
                getSpecification();
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        // Any change of pager scroll state switches to the solid top bar rl_top2.
                        rl_top1.setVisibility(View.GONE);
                        rl_top2.setVisibility(View.VISIBLE);
                    }
                });

            }

        });

    }

    /**
     * 设置 view 背景的透明度
     *
     * @param view 要设置的 View
     */
    public void setViewBackgroundAlpha(View view, int alpha) {
        // A null view, or a view without a background drawable, is left unchanged; alpha uses the
        // Drawable range 0 to 255.
        if (view == null) {
            return;
        }
        Drawable drawable = view.getBackground();
        if (drawable != null) {
            drawable.setAlpha(alpha);
        }
    }

    /**
     * Every callback is empty; getShopCartNumber attaches it to etNumber after each cart fetch.
     */
    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    private void getShopCartNumber() {
        // The cart is fetched by login name; the response lists every line in the user's cart, not
        // only this product.
        String url = "http://api.store.example//api/shoppingcart/" + name;
        HttpClient.get(this, url, new CallBack<ShoppingCartBean>() {
            @Override
            public void onSuccess(ShoppingCartBean result) {
                // The badge shows the sum of BuyNumber over all lines; for example, lines of 2 and
                // 3 show 5. An empty cart hides the badge and leaves cartGuid as it was.
                if (result.getShoppingCart().size() != 0) {
                    int number = 0;
                    for (ShoppingCartBean.ShoppingCart res : result.getShoppingCart()) {
                        number += res.getBuyNumber();
                        // Only the first match after firstEnter is set copies the cart count into
                        // etNumber, so later refreshes after +/- clicks do not overwrite what the
                        // user is changing.
                        if (firstEnter) {
                            if (res.getProductGuid().equals(guid)) {
                                //存在
                                llChangeNum.setVisibility(View.VISIBLE);
                                btAdd.setVisibility(View.GONE);
                                etNumber.setText("" + res.getBuyNumber());
                                firstEnter = false;
                            }
                        }
                        // cartGuid is refreshed on every fetch, so after a delete and a new add it
                        // points at the new cart line.
                        if (res.getProductGuid().equals(guid)) {
                            cartGuid = res.getGuid();
                        }
                    }
                    tvCartNumber.setText("" + number);
                    tvCartNumber.setVisibility(View.VISIBLE);
                } else {
                    tvCartNumber.setVisibility(View.GONE);

                }
                etNumber.addTextChangedListener(textWatcher);
            }
        });
    }

    public void getSpec(String value) {
        // Fetches the specification for the current guid and the chosen value, then pushes the
        // first entry's stock, price and sales count into the spec window; an empty result leaves
        // the window unchanged.
        String params = "http://api.store.example//api/Specification/" + guid + "?Detail=" + value;
        HttpClient.get(getApplicationContext(), params, new CallBack<SpecResultBean>() {
            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                hideLoadDialog();
            }

            @Override
            public void onSuccess(SpecResultBean result) {
                if (result != null && result.getSpecification().size() > 0) {
                    specPopWindow.refreshData(result.getSpecification().get(0).getGoodsStock(), result.getSpecification().get(0).getGoodsPrice(), result.getSpecification().get(0).getSalesCount());

                }

            }
        });
    }

    @OnClick({R.id.back, R.id.ig_share, R.id.iv_share, R.id.ll_collect, R.id.back1,
            R.id.tv_reLoad, R.id.bt_add, R.id.ll_shopping_cart, R.id.ig_dec, R.id.ig_add,
            R.id.bt_buy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.back1:
                finish();
                break;
            case R.id.ig_share:
                share();
                break;
            case R.id.iv_share:
                share();
                break;
            case R.id.ll_collect:
                clickFavorites();
                break;
            case R.id.tv_reLoad:
                getData();
                break;
            case R.id.bt_add:
                // Login is re-read here because the stored flag may have changed since onResume.
                login = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).getBoolean("login", false);
                if (!login) {
                    Intent loginIntent = new Intent(getApplicationContext(), UserLogin.class);
                    startActivityForResult(loginIntent, 0);
                } else {
                    // The quantity control replaces the add button right away with a count of 1,
                    // and then the item is added. The spec window is not showing, so
                    // toAddCartOrBuy takes the shop price and the "1" from etNumber.
                    llChangeNum.setVisibility(View.VISIBLE);
                    btAdd.setVisibility(View.GONE);
                    bugNum = 1;
                    etNumber.setText("" + bugNum);
                    toAddCartOrBuy(0);
                }
                break;
            case R.id.bt_buy:
                login = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).getBoolean("login", false);
                if (!login) {
                    Intent loginIntent = new Intent(getApplicationContext(), UserLogin.class);
                    startActivityForResult(loginIntent, 0);
                } else
                    showSpecWindow(1);
                break;
            case R.id.ll_shopping_cart:
                if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("login", false)) {
                    startActivity(new Intent(getApplicationContext(), ShoppingCartActivity.class));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                } else {
                    startActivity(new Intent(getApplicationContext(), UserLogin.class));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                break;
            case R.id.ig_dec:
                // etNumber must hold an integer; a count below 2 means the last unit is removed,
                // so the cart line addressed by cartGuid is deleted and the add button returns.
                bugNum = Integer.parseInt(etNumber.getText().toString());
                if (bugNum < 2) {//删除
                    String params = "http://api.store.example//api/shoppingcart/" + name + "/" + cartGuid;
                    HttpClient.getStr(getApplicationContext(), params, new CallBack<String>() {
                        @Override
                        public void onSuccess(String tag) {
                            llChangeNum.setVisibility(View.GONE);
                            btAdd.setVisibility(View.VISIBLE);
                            //刷新购物车数量
                            getShopCartNumber();
                        }


                    });
                } else {
                    // Example: a count of 3 becomes 2, shows 2 right away and posts 2 through
                    // toUpdateCartOrBuy.
                    bugNum -= 1;
                    etNumber.setText("" + bugNum);
                    toUpdateCartOrBuy(bugNum);
                }
                break;
            case R.id.ig_add:
                // Increments without any stock check here; the new count is posted through
                // toUpdateCartOrBuy.
                bugNum = Integer.parseInt(etNumber.getText().toString());
                bugNum += 1;
                etNumber.setText("" + bugNum);
                toUpdateCartOrBuy(bugNum);
                break;
        }
    }

    private void showSpecWindow(int click) { //0 添加购物车，否则购买
        // A null window means getSpecification has not succeeded yet, so a network-error toast is
        // shown and nothing opens.
        if (specPopWindow == null) {
            Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_SHORT).show();
            return;
        }
        specPopWindow.setShowType(click);
        specPopWindow.showAtLocation(llCommodityDetails, Gravity.BOTTOM, 0, 0);
        // Dims the activity window to 0.5 while the window is open; the dismiss listener restores
        // full opacity.
        backgroundAlpha(0.5f);
        specPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    private void toAddCartOrBuy(int type) { // 0 add,1 buy
        HashMap<String, String> map = new HashMap<>();
        // When the spec window is open, price, quantity and spec name and value come from
        // productInfo's BuyPrice, BuyNum, SpecName and SpecValue. Otherwise the shop price and
        // etNumber's text are used, with an empty specification.
        boolean fromSpec = specPopWindow != null && specPopWindow.isShowing(); // the spec window's choice
        map.put("MemLoginID", name);
        map.put("ProductGuid", guid);
        // Multiplying by 1.0 turns the shop price into a double before StringUtils.fomartPrice
        // formats it.
        map.put("BuyPrice", StringUtils.fomartPrice(fromSpec ? productInfo.getBuyPrice() : productInfo.getShopPrice() * 1.0));
        map.put("BuyNumber", fromSpec ? "" + productInfo.getBuyNum() : etNumber.getText().toString());
        map.put("Attributes", "");
        map.put("ExtensionAttriutes", "");
        map.put("SpecificationName", fromSpec ? productInfo.getSpecName() : "");
        map.put("SpecificationValue", fromSpec ? productInfo.getSpecValue() : "");
        map.put("RepertoryCount", "");
        map.put("IsReal", "" + IsReal);
        if (type == 0) {
            String params = "http://api.store.example//api/shoppingcart";
            HttpClient.post(getApplicationContext(), params, map, new CallBack<ReturnBean>() {
                @Override
                public void onSuccess(ReturnBean result) {
                    if (Null.isBlank(result)) {
                        return;
                    }
                    // Only the string "202" counts as success; the badge is refreshed and an open
                    // spec window is closed, and any other answer shows an add-failed toast.
                    if ("202".equals(result.getReturns())) {
                        getShopCartNumber();
                        if (specPopWindow != null) {
                            specPopWindow.dismiss();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "添加失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            String params = "http://api.store.example//api/shoppingcart2";
            HttpClient.post(getApplicationContext(), params, map, new CallBack<ShoppingCartBean>() {
                @Override
                public void onSuccess(ShoppingCartBean result) {
                    // As on the tag path, an empty returned cart means the purchase failed.
                    if (result.getShoppingCart().size() == 0) {
                        Toast.makeText(getApplicationContext(), "购买失败", Toast.LENGTH_SHORT).show();
                    } else {
                        Bundle bundle = new Bundle();
                        Intent intent;
                        // IsReal 0 opens ServiceOrder as a "Service" order; any other value opens
                        // ConfirmOrderActivity as "Normal" and also passes the product guid.
                        if (IsReal == 0) {
                            intent = new Intent(getApplicationContext(), ServiceOrder.class);
                            bundle.putString("OrderType", "Service");
                        } else {
                            intent = new Intent(getApplicationContext(), ConfirmOrderActivity.class);
                            bundle.putString("OrderType", "Normal");
                            bundle.putString("guid", guid);
                        }
                        // These extras match the ones sent on the tag path in initLayout, so both
                        // order screens get the same shop, distance and service-charge data.
                        bundle.putString("shopAddress", productInfo.getShopInfoModel().getAddress());
                        bundle.putSerializable("productModel", (Serializable) result.getShoppingCart());
                        if (1 == productInfo.getProductState()) {
                            bundle.putString("Type", "4");
                        } else {
                            bundle.putString("Type", "8");
                        }
                        bundle.putString("Phone", productInfo.getShopInfoModel().getPhone());
                        bundle.putString("DistributionUnit", productInfo.getShopInfoModel().getDistributionUnit());
                        bundle.putString("DistributionRange", productInfo.getShopInfoModel().getDistributionRange());
                        bundle.putString("RangeFree", productInfo.getShopInfoModel().getRangeFree());
                        bundle.putString("Longitude", productInfo.getShopInfoModel().getLongitude());
                        bundle.putString("Latitude", productInfo.getShopInfoModel().getLatitude());
                        bundle.putDouble("PretendServiceCharge", productInfo.getPretendServiceCharge());
                        bundle.putDouble("NightPretendServiceCharge",productInfo.getNightPretendServiceCharge());
                        bundle.putString("Distance", productInfo.getShopInfoModel().getDistance() + "");
                        bundle.putString("IsContainTag", productInfo.getShopInfoModel().getIsContainTag());
                        bundle.putString("ProductTag", productInfo.getProductTag());
                        bundle.putString("ProductSign",ProductSign);
                        bundle.putString("ProductCategoryCode",productInfo.getProductCategoryCode());
                        bundle.putString("NightDistributionUnit",productInfo.getShopInfoModel().getNightDistributionUnit());
                        bundle.putString("DayTimeInterval",productInfo.getShopInfoModel().getDayTimeInterval());
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 0);
                    }
                }
            });
        }
    }

    private void getCollect() {
        // The server's answer sets collectTag, and collectTag picks the red or black favourite
        // icon.
        String params = "http://api.store.example//api/collectcheck/?MemLoginID=" + name + "&ProductGuid=" + guid;
        HttpClient.get(getApplicationContext(), params, new CallBack<ResultBean>() {
            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                hideLoadDialog();
            }

            @Override
            public void onSuccess(ResultBean result) {
                collectTag = result.getReturnr();
                if (collectTag) {
                    igCollect.setBackgroundResource(R.drawable.collect_red);
                } else {
                    igCollect.setBackgroundResource(R.drawable.collect_black);
                }

            }

        });
    }

    private void clickFavorites() {
        // Checks run in this order: logged in, detail loaded, and the product not owned by the
        // current user (seller id equal to name); only then is the favourite toggled.
        if (!login) {
            startActivity(new Intent(getApplicationContext(), UserLogin.class));
            } else if (productInfo == null) {
                Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_SHORT).show();
            } else if (name.equals(productInfo.getMemLoginID())) {
                Toast.makeText(getApplicationContext(), "不能收藏自家商品", Toast.LENGTH_SHORT).show();
            } else {
                if (collectTag) {
                    showLoadDialog();
                    // Removing a favourite succeeds only when getReturns() is "200"; then the icon
                    // and collectTag are updated locally without re-querying.
                    String url = "http://api.store.example//api/mycollect/deletebypguid?pGuid=" + guid + "&MemLoginID=" + name;
                    HttpClient.get(getApplicationContext(), url, new CallBack<ReturnBean>() {
                        @Override
                        public void onSuccess(ReturnBean result) {
                            hideLoadDialog();
                            if ("200".equals(result.getReturns())) {
                                Toast.makeText(getApplicationContext(), "取消收藏成功", Toast.LENGTH_SHORT).show();
                                igCollect.setBackgroundResource(R.drawable.collect_black);
                                collectTag = false;
                            } else {
                                Toast.makeText(getApplicationContext(), "取消收藏失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    showLoadDialog();
                    // Adding sends the product guid, the seller id, the shop name and the member
                    // id, the last three passed through Uri.encode for the query string.
                    String params = "http://api.store.example//api/Collect/?productGuid=" + guid + "&sellLoginid=" + Uri.encode(productInfo.getMemLoginID()) + "&shopname=" + Uri.encode(productInfo.getShopName()) + "&MemLoginID=" + Uri.encode(name);
                    HttpClient.getStr(getApplicationContext(), params, new CallBack<String>() {
                        @Override
                        public void onSuccess(String tag) {
                            hideLoadDialog();
                            // A body that does not parse as JSON with an integer "return" leaves
                            // 0, which is handled as a failed add; only 202 counts as success.
                            int returnResult = 0;
                            try {
                                returnResult = new JSONObject(tag.toString()).getInt("return");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (202 == returnResult) {
                                collectTag = true;
                                Toast.makeText(getApplicationContext(), "收藏成功", Toast.LENGTH_SHORT).show();
                                igCollect.setBackgroundResource(R.drawable.collect_red);
                            } else {
                                collectTag = false;
                                Toast.makeText(getApplicationContext(), "收藏失败", Toast.LENGTH_SHORT).show();
                            }

                        }

                    });
                }
            }
    }

    private void share() {
        // The share sheet always uses the app name, a fixed text, a fixed image and a fixed link;
        // nothing about the current product is included.
        final OnekeyShare oks = new OnekeyShare();
        String productUrl = "http://www.store.example/Main/Activepage/download.html";
        oks.disableSSOWhenAuthorize();
        oks.setTitle(getString(R.string.app_name));
        oks.setTitleUrl(productUrl);
        oks.setText("新鲜食材尽在肴远星球");
        oks.setImageUrl("http://www.store.example/images/j-logo-ico.png");
        oks.setUrl(productUrl);
        oks.setSiteUrl(productUrl);
        oks.show(this.getApplicationContext());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 1 triggers a reload; the request code is ignored, so any screen launched
        // for a result here can ask for the product to be refreshed this way.
        if (resultCode == 1) {
            if (specPopWindow != null) {   //从 ServiceOrder 经 tag 路径返回时没有规格窗
                specPopWindow.dismiss();
            }
            getData();

        }
    }


    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Window alpha runs from 0.0 to 1.0, and FLAG_DIM_BEHIND is added on each call, whichever
        // value is passed.
        lp.alpha = bgAlpha; // 0.0-1.0
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.getWindow().setAttributes(lp);
    }

    /**
     * Posts a new quantity for the existing cart line cartGuid at the shop price, with IsReal
     * fixed to "1" and no specification. Only a raw response of "202" refreshes the badge; any
     * other response shows a toast, and etNumber keeps the new number.
     */
    private void toUpdateCartOrBuy(int buyNum) {
        HashMap<String, String> map = new HashMap<>();
        map.put("MemLoginID", name);
        map.put("ProductGuid", guid);
        map.put("Guid", cartGuid);
        map.put("BuyPrice", StringUtils.fomartPrice(productInfo.getShopPrice() * 1.0));
        map.put("BuyNumber", "" + buyNum);
        map.put("Attributes", "");
        map.put("ExtensionAttriutes", "");
        map.put("SpecificationName", "");
        map.put("RepertoryCount", "");
        map.put("IsReal", "1");
        String params = "http://api.store.example//api/shoppingcart/Update";
        HttpClient.post(getApplicationContext(), params, map, new CallBack<String>() {
            @Override
            public void onSuccess(String response) {
                String result = response;
                if ("202".equals(result)) {
                    getShopCartNumber();
                } else {
                    Toast.makeText(getApplicationContext(), "添加失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    public void SendMessageValue(boolean result) {
        // Moves the pager to index 2, the comments tab, whatever result is passed.
        viewPager.setCurrentItem(2);
    }
}
