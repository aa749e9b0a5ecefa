/*
 * Shows the upper, vertically scrolled part of a product detail screen. It reads a product
 * identifier and the saved location from shared state and preferences, starts requests for
 * comments, product details and coupons, and fills the bound views as each answer arrives. The
 * product-detail answer supplies the shop ID and the shop coordinates, so the shop, related-goods
 * and shop-count requests start only from its success callback. A scroll listener turns the scroll
 * offset into an alpha from 0 to 255 for the host, and a touch listener asks the host to change
 * page after a pull at the bottom. Clicks open other activities, a coupon popup, a map-app chooser
 * or the dialer, and the host activity must implement CallBackValue.
 */
package com.dornevan.yyxq.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornevan.yyxq.CommodityDetailsActivity;
import com.dornevan.yyxq.NewGoodsActivity2;
import com.dornevan.yyxq.NewGoodsMoreActivity;
import com.dornevan.yyxq.ProductInfoActivity;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.SearchResultActivity;
import com.dornevan.yyxq.StoreHomeActivity;
import com.dornevan.yyxq.UserLogin;
import com.dornevan.yyxq.model.CommodityDetailsBean;
import com.dornevan.yyxq.model.CommodityDetailsGuidBean;
import com.dornevan.yyxq.model.CouponsListModel;
import com.dornevan.yyxq.model.ProductCommentBean;
import com.dornevan.yyxq.model.RecommendedQuantityBean;
import com.dornevan.yyxq.model.RelevantGoodsBean;
import com.dornevan.yyxq.model.ShopDetailsBean;
import com.dornevan.yyxq.scrollViewPage.PageBehavior;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.DipPxUtil;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.Null;
import com.dornevan.yyxq.util.StringUtils;
import com.dornevan.yyxq.view.CommodityDetailsImageHolderView;
import com.dornevan.yyxq.view.CountdownView;
import com.dornevan.yyxq.view.RecyclerViewDivider;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.xiaopan.android.widget.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 详情垂直页面的Fragment
 */



public class VerticalInformationFragment extends Fragment implements PageBehavior.OnPageChanged, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.iv_shopImg)
    ImageView iv_shopImg;
    @BindView(R.id.tv_shopName)
    TextView tv_shopName;
    @BindView(R.id.tv_shopAddress)
    TextView tv_shopAddress;
    @BindView(R.id.tv_Distance)
    TextView tv_Distance;
    @BindView(R.id.ll_rob)
    LinearLayout llRob;
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.tv_rob_shop_price)
    TextView tvRobShopPrice;
    @BindView(R.id.tv_rob_marker_price)
    TextView tvRobMarkerPrice;
    @BindView(R.id.tv_already_bug)
    TextView tvAlreadyBug;
    @BindView(R.id.cv_countdownViewTest)
    CountdownView cvCountdownViewTest;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_market_price)
    TextView tvMarketPrice;
    @BindView(R.id.tv_shop_price)
    TextView tvShopPrice;
    @BindView(R.id.tv_sales)
    TextView tvSales;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_postage)
    TextView tvPostage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tv_praise_rate)
    TextView tvPraiseRate;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.recyclerView_relevant)
    RecyclerView recyclerViewRelevant;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.swipe_target)
    ScrollView swipeTarget;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.ll_all_comment)
    LinearLayout llAllComment;
    /**
     * Root view inflated in onCreateView; showWindow anchors the coupon popup to it at the bottom
     * of the screen.
     */
    private View view;
    @BindView(R.id.tv_self_support)
    TextView tvSelfSupport;
    @BindView(R.id.ig_address_next)
    ImageView igAddressNext;

    @BindView(R.id.ig_credit)
    ImageView igCredit;
    @BindView(R.id.ig_icon)
    ImageView igIcon;
    @BindView(R.id.ig_shop_icon)
    ImageView igShopIcon;
    @BindView(R.id.linearLayout_shiwu)
    LinearLayout linearLayout_shiwu;
    @BindView(R.id.linearLayout_fuwu)
    LinearLayout linearLayout_fuwu;
    /**
     * The user's stored position, read from default preferences in initLayout and empty when never
     * saved; getData sends both as query parameters.
     */
    private String Longitude;
    private String Latitude;
    /**
     * Product identifier read in initLayout before any request starts, because the comment,
     * coupon, detail and related-goods requests and several click intents all put it into their
     * URLs or extras.
     */
    private String guid;
    /**
     * Stays null until the detail request succeeds; the click branches that read it test for null
     * first and fall back to empty strings.
     */
    private CommodityDetailsBean.ProductInfo productInfo;
    /**
     * One list instance shared by the two-item grid adapter and the popup list adapter; getCoupons
     * clears and refills it in place so both adapters see the new entries after a notify.
     */
    private List<CouponsListModel.DataBean> couponsList = new ArrayList<>();
    /**
     * Null until the coupon popup is opened the first time, then holds the latest popup's list so
     * getCoupons can notify its adapter after a refetch.
     */
    private ListView lv_coupons;

    /**
     * The touch listener calls this listener directly, so the host sets it before the user can
     * pull at the bottom of the page.
     */
    public void setPageChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    private PageChangeListener pageChangeListener;
    /**
     * Vertical coordinates of the latest press and release on the swipe layout; both go back to 0
     * after a page change fires so the next gesture starts fresh.
     */
    float y = 0;
    float y1 = 0;

    /**
     * The scroll listener calls this on every scroll change, so the host sets it before the view
     * can scroll.
     */
    public void setScrollChangeListener(ScrollChangeListener scrollChangeListener) {
        this.scrollChangeListener = scrollChangeListener;
    }

    private ScrollChangeListener scrollChangeListener;

    /**
     * Only stops the refresh indicator; no data is reloaded, so a pull-to-refresh just shows the
     * indicator briefly.
     */
    @Override
    public void onRefresh() {
        swipeToLoadLayout.setRefreshing(false);
    }



    /**
     * Same as onRefresh: the load-more indicator is cleared at once and nothing new is fetched.
     */
    @Override
    public void onLoadMore() {
        swipeToLoadLayout.setLoadingMore(false);
    }

    /**
     * Receives an alpha from 0 to 255 derived from how far the detail page has scrolled.
     */
    public interface ScrollChangeListener {
        void scrollChange(int alpha);
    }

    /**
     * Fired when the user releases a downward pull while the page is scrolled to its very bottom.
     */
    public interface PageChangeListener {
        void pageChanege();
    }

    /**
     * toTop and toBottom come from PageBehavior.OnPageChanged and are empty here, so those page
     * events change nothing in this fragment.
     */
    @Override
    public void toTop() {

    }

    @Override
    public void toBottom() {

    }

    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with no parent, then binds ButterKnife before initLayout, because initLayout
        // reads the bound views. The API level M requirement follows from
        // View.setOnScrollChangeListener, which exists from API 23.
        view = inflater.inflate(R.layout.fragment_vertical_information, null);
        ButterKnife.bind(this, view);
        initLayout();
        return view;
    }

    private CallBackValue callBackValue;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement CallBackValue; any other host makes this cast throw
        // ClassCastException during attach.
        callBackValue = (CallBackValue) getActivity();
    }

    /**
     * The fragment sends false before a promotion starts and when a comment row is tapped, and
     * true once a promotion has ended.
     */
    public interface CallBackValue {
        public void SendMessageValue(boolean value);
    }

    @SuppressLint("ClickableViewAccessibility")
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initLayout() {

        // The fragment itself answers refresh and load-more, which only clear the indicators.
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        // Missing preference keys yield empty strings, which then appear as empty query values.
        Longitude = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("Longitude", "");
        Latitude = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("Latitude", "");
        cityName = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("cityName", "");
        // guid, ProductSign and shopMemLoginID come from CommodityDetailsGuidBean; getData uses
        // ProductSign to choose between two detail endpoints.
        guid = CommodityDetailsGuidBean.getGuid();
        ProductSign = CommodityDetailsGuidBean.getProductSign();
        shopMemLoginID = CommodityDetailsGuidBean.getShopMemLoginID();

        // The three requests run independently and may finish in any order; each callback fills
        // only its own views, and the dependent shop requests wait for getData.
        getProductComment();
        getData();
        getCoupons();
        // Scroll offsets in pixels: at or below 50 the alpha is 0, above 500 it is 255, and in
        // between it rises linearly.
        swipeTarget.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            int minHeight = 50;
            int maxHeight = 500;

            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (v.getScrollY() <= minHeight) {
                    mAlpha = 0;
                } else if (v.getScrollY() > maxHeight) {
                    mAlpha = 255;
                } else {
                    // Integer math truncates: a scrollY of 275 gives (275 - 50) * 255 / 450 = 127.
                    mAlpha = (v.getScrollY() - minHeight) * 255 / (maxHeight - minHeight);//算出滑动距离比例
                }
                scrollChangeListener.scrollChange(mAlpha);
            }
        });
        // Records the press and release heights and checks on every touch event whether a bottom
        // pull has completed.
        swipeToLoadLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    y = event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    y1 = event.getY();
                }
                // scrollY equals the child height minus the viewport height only when the page
                // sits at its bottom; y1 - y > 200 needs the release more than 200 px below the
                // press, e.g. press at 300 and release at 550 gives 250 and fires.
                if ((swipeTarget.getChildAt(0).getHeight() - swipeTarget.getHeight() == swipeTarget.getScrollY()) && y1 - y > 200) {
                    pageChangeListener.pageChanege();
                    // Clearing both values keeps later events of the same or the next gesture from
                    // firing again on old coordinates.
                    y = 0;
                    y1 = 0;
                }
                // Returning false leaves the event to the swipe layout's own handling.
                return false;
            }
        });
    }

    /**
     * Last alpha computed by the scroll listener, recomputed on each scroll change.
     */
    private int mAlpha;

    private void getCoupons() {
        // Asks for the first page of up to 10 vouchers for this product, with the member name from
        // preferences, empty when none is saved; toGet calls this again after a claim.
        String params = "http://api.mall.example/api/voucher/forproductlist" +
                "?sub=all" +
                "&mid=" + PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("name", "") +
                "&pageIndex=1" +
                "&pageSize=10" +
                "&productguid=" + guid;
        HttpClient.get(getActivity(), params, new CallBack<CouponsListModel>() {
            @Override
            public void onSuccess(CouponsListModel result) {
                // The answer can arrive after the fragment has left its activity, when views and
                // getActivity are no longer usable.
                if (!isAdded()) { // left before the answer came
                    return;
                }
                // Cleared in place rather than replaced, because both adapters hold this same list
                // object.
                if (couponsList.size() > 0) {
                    couponsList.clear();
                }
                couponsList.addAll(result.getData());
                // Notifies the popup list only if the popup was built before; the grid gets a
                // fresh adapter below.
                if (null != lv_coupons)
                    ((BaseAdapter) lv_coupons.getAdapter()).notifyDataSetChanged();
                // With no coupons the whole coupon row is hidden; onClick also ignores taps on it
                // while the list is empty.
                if (couponsList.size() == 0){
                    ll_coupons.setVisibility(View.GONE);
                }
                gv_coupons.setAdapter(new BaseAdapter() {
                    @Override
                    public int getCount() {
                        // Caps the grid at two entries: five coupons show two, one coupon shows
                        // one.
                        return couponsList.size() <= 2 ? couponsList.size() : 2;
                    }

                    @Override
                    public Object getItem(int position) {
                        return position;
                    }

                    @Override
                    public long getItemId(int position) {
                        return position;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // Inflates a new item each time without reuse; the cast needs the
                        // item_coupons layout root to be a TextView.
                        View view1 = View.inflate(getActivity(), R.layout.item_coupons, null);
                        TextView textView = (TextView) view1;
                        // Puts the condition amount and the par value between two fixed labels.
                        textView.setText("满" +
                                StringUtils.getDoubleString(couponsList.get(position).getConditionsMoney()) +
                                "减" + couponsList.get(position).getParValue());
                        return view1;

                    }
                });
            }
        });
    }

    @BindView(R.id.ll_coupons)
    RelativeLayout ll_coupons;
    @BindView(R.id.gv_coupons)
    GridView gv_coupons;


    private void getProductComment() {
        // Requests the first page with pageCount 3, so at most three comments appear while the
        // header shows the total count.
        String params = "http://api.mall.example//api/product/ProductComment2/" + guid +
                "?pageIndex=1&pageCount=3&T=0";
        HttpClient.get(getActivity(), params, new CallBack<ProductCommentBean>() {
            @Override
            public void onSuccess(ProductCommentBean result) {
                if (!isAdded()) { // left before the answer came
                    return;
                }
                // With zero comments the method returns early and the section keeps its layout
                // defaults.
                if (result.getCount() == 0) {
                    return;
                }
                tvComment.setText("商品评论(" + result.getCount() + ")");
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.addItemDecoration(
                        new RecyclerViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 1, getActivity().getResources().getColor(R.color.background_gray)));
                recyclerView.setAdapter(new BaseQuickAdapter<ProductCommentBean.Data>(R.layout.item_product_comment, result.getData()) {
                    @Override
                    protected void convert(BaseViewHolder baseViewHolder, ProductCommentBean.Data result) {
                        CircleImageView ig_icon = baseViewHolder.getView(R.id.ig_icon);
                        RatingBar RatingBar1 = baseViewHolder.getView(R.id.RatingBar);
                        RatingBar1.setRating(result.getCommentType());
                        // The photo field is a relative path joined to the site host; a failed
                        // load shows pic1.
                        Glide.with(getActivity()).load("http://www.mall.example/" + result.getPhoto()).centerCrop().error(R.drawable.pic1).into(ig_icon);
                        baseViewHolder.setText(R.id.tv_name, result.getMemLoginID());
                        baseViewHolder.setText(R.id.tv_content, result.getComment());
                        // Keeps only the text before the first space of the comment time, e.g. "A
                        // B" becomes "A".
                        baseViewHolder.setText(R.id.tv_time, result.getCommentTime().split(" ")[0]);
                    }
                });
            }
        });
    }

    /**
     * Shop coordinates from the detail answer, used only by the map-app intents; null until
     * getData succeeds.
     */
    private String nowLatitude;
    private String nowLongitude;
    /**
     * ProductSign and shopMemLoginID come from CommodityDetailsGuidBean, cityName from
     * preferences; all feed the detail URL.
     */
    private String ProductSign;
    private String cityName;
    private String shopMemLoginID;

    /**
     * Loads product details, fills price, promotion, description, address and banner views, then
     * starts the three shop requests that need the shop ID.
     */
    private void getData() {
        String url;
        // Replaces a blank value with an empty string, because concatenating null into the URL
        // would write the text null.
        if (Null.isBlank(shopMemLoginID)){
            shopMemLoginID="";
        }
        // Without a ProductSign the product endpoint keyed by guid is used; with one, the detail
        // endpoint also gets the city and shop member.
        if (Null.isBlank(ProductSign)) {
            url = "http://api.mall.example//api/product/" + guid + "?Longitude=" + Longitude + "&Latitude=" + Latitude;
        } else {
            url = "http://api.mall.example//api/productDetail/" + ProductSign +
                    "?Longitude=" + Longitude +
                    "&Latitude=" + Latitude +
                    "&sub=" + cityName +
                    "&shopmid=" + shopMemLoginID;
        }
        HttpClient.get(getActivity(), url, new CallBack<CommodityDetailsBean>() {
            @Override
            public void onSuccess(CommodityDetailsBean result) {
                if (!isAdded()) { // left before the answer came
                    return;
                }
                // Saved for the navigation intents built in mpopupwindow.
                nowLatitude = result.getProductInfo().getLatitude();
                nowLongitude = result.getProductInfo().getLongitude();
                productInfo = result.getProductInfo();
                tvName.setText(productInfo.getName());
                // Only IsReal 1 sets the fixed postage label; any other value keeps the layout's
                // text.
                if (productInfo.getIsReal() == 1) {
                    tvPostage.setText("卖家包邮");
                }
                // Shows the self-support tag only when the shop sign name equals that fixed label.
                if (productInfo.getShopInfoModel().getShopSignName().equals("自营店铺")) {
                    tvSelfSupport.setVisibility(View.VISIBLE);
                } else {
                    tvSelfSupport.setVisibility(View.GONE);
                }
                result.getProductInfo().getIsReal();
                // A blank description loads an empty document into the WebView.
                if (Null.isBlank(productInfo.getWap_desc())) {
                    webView.loadDataWithBaseURL("", "",
                            "text/html", "utf-8", "");
                } else {
                    // Removes line breaks, &nbsp; entities and every occurrence of the text href,
                    // so anchors lose their attribute name.
                    String pr = productInfo.getWap_desc().replace("\r\n", "");
                    pr = pr.replace("&nbsp;", "");
                    pr = pr.replace("href", "");
                    final String data1 = pr;
                    // JavaScript stays off, and the client loads any clicked URL inside this
                    // WebView and returns true so no other app opens it.
                    webView.getSettings().setJavaScriptEnabled(false);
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
                    webView.loadDataWithBaseURL("", data1,
                            "text/html", "utf-8", "");
                }
                // ProductState 1 switches to the promotion layout with a countdown; any other
                // state shows the normal market and shop prices.
                if (1 == productInfo.getProductState()) {
                    String s = "￥" + StringUtils.fomartPrice(productInfo.getShopPrice());
                    SpannableString spanString = new SpannableString(s);
                    AbsoluteSizeSpan span = new AbsoluteSizeSpan(60);
                    // The span enlarges the integer digits: for "￥123.45" the part before the dot
                    // is "￥123" of length 4, so characters 1 to 4, the digits 123, get size 60.
                    spanString.setSpan(span, 1, s.split("\\.")[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvRobShopPrice.setText(spanString);
                    tvRobMarkerPrice.setText("￥" + StringUtils.fomartPrice(productInfo.getMarketPrice()));
                    tvAlreadyBug.setText("已抢购" + productInfo.getSaleNumber() + "件");
                    llRob.setVisibility(View.VISIBLE);
                    // All three times are parsed after slashes become dashes; a ParseException
                    // leaves the affected values at 0.
                    String NowTime = StringUtils.getTime(true);

                    String StartTime = productInfo.getStartTime();
                    String EndTime = productInfo.getEndTime();

                    long currentTime = 0;
                    long startTime = 0;
                    long endTime = 0;
                    try {
                        currentTime = StringUtils.Time(NowTime.replace("/", "-"));
                        startTime = StringUtils.Time(StartTime.replace("/", "-"));
                        endTime = StringUtils.Time(EndTime.replace("/", "-"));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Before the start the countdown runs to the start time, between start and end
                    // it runs to the end, after the end it stops at 0; a current time exactly
                    // equal to start or end matches no branch and leaves the views unchanged.
                    if (currentTime < startTime) {
                        tvState.setText("距离活动开始");
                        cvCountdownViewTest.start(startTime - currentTime);
                        callBackValue.SendMessageValue(false);
                    } else if (currentTime > startTime && currentTime < endTime) {
                        tvState.setText("距离活动结束");
                        cvCountdownViewTest.start(endTime - currentTime);
                    } else if (currentTime > endTime) {
                        //1商品活动已结束
                        tvState.setText("活动已结束");
                        cvCountdownViewTest.start(0);
                        callBackValue.SendMessageValue(true);
                    }
                } else {
                    // For a market price of 99.5, p is "99.5", ps[0] is "99" and i is 2, so the
                    // size-36 span covers characters 1 to 3, the two digits after the currency
                    // sign.
                    double marketPrice = productInfo.getMarketPrice();
                    SpannableStringBuilder builder = new SpannableStringBuilder("￥" + StringUtils.fomartPrice(marketPrice));
                    String p = marketPrice + "";
                    String[] ps = p.split("\\.");
                    int i = ps[0].length();
                    builder.setSpan(new AbsoluteSizeSpan(36), 1, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvMarketPrice.setText(builder);
                    tvShopPrice.setText(StringUtils.ObtainCase(productInfo.getShopPrice()));
                }
                // The sales count is set in both layouts.
                tvSales.setText("已售：" + productInfo.getSaleNumber());

                // A value without a comma is shown whole; with commas only the second part shows,
                // e.g. "A,B,C" shows "B".
                if (!productInfo.getShopInfoModel().getAddressValue().contains(",")) {
                    tvAddress.setText(productInfo.getShopInfoModel().getAddressValue());
                } else {
                    String s = productInfo.getShopInfoModel().getAddressValue().split(",")[1];
                    tvAddress.setText(s);
                }
                tv_Distance.setText(productInfo.getShopInfoModel().getDistance() + "km");
                final List<String> array;
                //商品详情页轮播图
                array = productInfo.getImagesList();
                // One image gets no indicator drawables; any other count, an empty list included,
                // uses the two point drawables.
                if (array.size() == 1) {
                    convenientBanner.setPages(new CBViewHolderCreator<CommodityDetailsImageHolderView>() {
                        @Override
                        public CommodityDetailsImageHolderView createHolder() {
                            return new CommodityDetailsImageHolderView();
                        }
                    }, array).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                } else {
                    convenientBanner.setPages(new CBViewHolderCreator<CommodityDetailsImageHolderView>() {
                        @Override
                        public CommodityDetailsImageHolderView createHolder() {
                            return new CommodityDetailsImageHolderView();
                        }
                    }, array).setPageIndicator(new int[]{R.drawable.point1, R.drawable.point})
                            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                }

                // shopId must be stored before the three calls below, since each reads it to build
                // its request.
                shopId = productInfo.getShopID();
                getDataShop();
                getRelevantGoods();
                getDataRecommend();
            }
        });
    }

    /**
     * Shop ID from the detail answer, null until getData succeeds; the shop requests and several
     * click intents read it.
     */
    private String shopId;

    /**
     * 请求店铺信息
     */
    private void getDataShop() {
        // Fills both shop name views, the address and three images; two images share the banner
        // URL.
        String params = "http://api.mall.example//api/shopsinfo/" + shopId;
        HttpClient.get(getActivity(), params, new CallBack<ShopDetailsBean>() {
            @Override
            public void onSuccess(ShopDetailsBean result) {
                if (!isAdded()) { // left before the answer came
                    return;
                }
                ShopDetailsBean.Shop Shop = result.getShop();
                tvShopName.setText(Shop.getShopName());
                tv_shopName.setText(Shop.getShopName());
                tv_shopAddress.setText(Shop.getAddress());
                Glide.with(getActivity()).load(Shop.getPic()).error(R.drawable.pic1).into(igCredit);
                Glide.with(getActivity()).load(Shop.getBanner()).placeholder(R.drawable.pic1).error(R.drawable.pic1).into(igShopIcon);
                Glide.with(getActivity()).load(Shop.getBanner()).placeholder(R.drawable.pic1).error(R.drawable.pic1).into(iv_shopImg);
                // The praise rate is parsed with Double.parseDouble, so a non-numeric value
                // throws; a formatted "0.00" is shown as 100.00%, e.g. any other result like
                // "98.50" shows as "98.50%".
                String fomartPrice = StringUtils.fomartPrice(Double.parseDouble(result.getShop().getHaoPingLV()));
                if ("0.00".equals(fomartPrice)) {
                    tvPraiseRate.setText("100.00" + "%");
                } else {
                    tvPraiseRate.setText(fomartPrice + "%");
                }
            }
        });
    }

    /**
     * 请求推荐商品数量
     */
    private void getDataRecommend() {
        // Sends {"ShopID": shopId} as JSON, encoded by StringUtils.encode into the form field
        // data, and shows the all, new and recommended counts.
        String url = "http://api.c.mall.example/api/ShopProduct/GetProductTypeCount";
        HashMap<String, String> map = new HashMap<>();
        map.put("ShopID", shopId);
        HashMap<String, String> new_map = new HashMap<>();
        new_map.put("data", StringUtils.encode(new Gson().toJson(map)));
        HttpClient.post(getActivity(), url, new_map, new CallBack<RecommendedQuantityBean>() {
            @Override
            public void onSuccess(RecommendedQuantityBean result) {
                tvAll.setText(result.getData().getAllcount() + "");
                tvNew.setText(result.getData().getNew() + "");
                tvRecommend.setText(result.getData().getRecommend() + "");
            }
        });
    }

    /**
     * 请求相关商品
     */
    private void getRelevantGoods() {
        // Sends the shop ID and product guid as JSON in the form field data and shows at most
        // three related goods.
        String url = "http://api.c.mall.example/api/ShopProduct/RelateProduct";
        HashMap<String, String> map = new HashMap<>();
        map.put("ShopID", shopId);
        map.put("Guid", guid);
        HashMap<String, String> new_map = new HashMap<>();
        new_map.put("data", StringUtils.encode(new Gson().toJson(map)));
        HttpClient.post(getActivity(), url, new_map, new CallBack<RelevantGoodsBean>() {
            @Override
            public void onSuccess(RelevantGoodsBean result) {
                if (!isAdded()) { // left before the answer came
                    return;
                }
                List<RelevantGoodsBean.DataBean> GoodsBean = result.getData();
                List<RelevantGoodsBean.DataBean> data = new ArrayList<>();
                // Copies up to three items: with five results indexes 0 to 2 are taken, with two
                // results both are.
                for (int i = 0; i < GoodsBean.size(); i++) {
                    if (i == 3) {
                        break;
                    }
                    data.add(result.getData().get(i));
                }
                // Three columns, so the capped list fills a single row.
                recyclerViewRelevant.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                recyclerViewRelevant.setAdapter(new BaseQuickAdapter<RelevantGoodsBean.DataBean>(R.layout.item_hot_recommendation, data) {
                    @Override
                    protected void convert(BaseViewHolder baseViewHolder, final RelevantGoodsBean.DataBean result) {
                        baseViewHolder.setText(R.id.tv_name, result.getName());
                        // The price string is parsed as a double before formatting; a non-numeric
                        // value throws here.
                        baseViewHolder.setText(R.id.tv_price, "￥" + StringUtils.fomartPrice(Double.parseDouble(result.getShopPrice())));
                        ImageView ig_goods_icon = baseViewHolder.getView(R.id.ig_project_icon);
                        Glide.with(getActivity()).load("http://www.mall.example/" + result.getOriginalImage())
                                .placeholder(R.drawable.pic1).error(R.drawable.pic1)
                                .into(ig_goods_icon);
                        // Tapping a tile opens a new detail screen for that item's guid.
                        baseViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), CommodityDetailsActivity.class);
                                intent.putExtra("guid", result.getGuid());
                                getActivity().startActivity(intent);
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Single handler for all listed IDs; ll_navigation and rl_address run the same map-chooser
     * flow.
     */
    @OnClick({R.id.rl_comment, R.id.ll_all_comment, R.id.rl_graphic_details, R.id.ll_new, R.id.ll_recommend, R.id.ll_all, R.id.rl_address, R.id.shop_phone, R.id.ll_into, R.id.ll_navigation, R.id.ll_more, R.id.ll_coupons, R.id.rl_coupon, R.id.tv_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_more://更多
                // shopId is null in the extras if the detail answer has not arrived yet.
                Intent intentem = new Intent(getActivity(), NewGoodsMoreActivity.class);
                intentem.putExtra("shopid", shopId);
                intentem.putExtra("guid", guid);
                getActivity().startActivity(intentem);
                break;
            case R.id.ll_coupons:
                // The popup opens only once coupons have loaded.
                if (couponsList.size() > 0) {
                    showWindow();
                }
                break;
            case R.id.rl_graphic_details://图文详情
                Intent intent = new Intent(getActivity(), ProductInfoActivity.class);
                intent.putExtra("guid", guid);
                // Passes the description with line breaks and &nbsp; removed but, unlike the
                // WebView copy, href kept; empty when details are not loaded.
                if (!Null.isBlank(productInfo) && !Null.isBlank(productInfo.getWap_desc())) {
                    intent.putExtra("desc", productInfo.getWap_desc().replace("\r\n", "").replace("&nbsp;", ""));
                } else {
                    intent.putExtra("desc", "");
                }
                startActivity(intent);
                break;
            case R.id.rl_coupon://选择优惠券
                // Shows the coupon dialog and gives it the product's member ID, or an empty one
                // before details load.
                CartCouponDialogFragment Coupon = new CartCouponDialogFragment();
                Coupon.show(getFragmentManager(), "");
                Bundle bundle = new Bundle();
                if (!Null.isBlank(productInfo) && !Null.isBlank(productInfo.getMemLoginID())) {
                    bundle.putString("MemLoginID", productInfo.getMemLoginID());
                } else {
                    bundle.putString("MemLoginID", "");
                }
                Coupon.setArguments(bundle);
                break;
            case R.id.ll_navigation://地图导航
                // The chooser appears only when at least one of the three map package names is
                // installed; otherwise a toast asks to download one.
                if (!isAppInstalled("com.baidu.BaiduMap") && !isAppInstalled("com.autonavi.minimap") && !isAppInstalled("com.tencent.map")) {
                    Toast.makeText(getActivity(), "请去下载地图", Toast.LENGTH_SHORT).show();
                } else {
                    PopupWindow pop = new PopupWindow();
                    View view_map = LayoutInflater.from(getActivity()).inflate(R.layout.popuwindow_maptype, null);
                    mpopupwindow(pop, view_map);
                    pop.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.ll_recommend:
                Intent intent2 = new Intent(getActivity(), NewGoodsActivity2.class);
                // Type 4 opens the recommended list and type 1 the new-arrivals list, each for
                // this shop with its title.
                intent2.putExtra("type", "4");
                intent2.putExtra("shopId", shopId);
                intent2.putExtra("title", "推荐商品");
                getActivity().startActivity(intent2);
                break;
            case R.id.ll_new:
                Intent intent1 = new Intent(getActivity(), NewGoodsActivity2.class);
                intent1.putExtra("type", "1");
                intent1.putExtra("shopId", shopId);
                intent1.putExtra("title", "新品上架");
                getActivity().startActivity(intent1);
                break;
            case R.id.ll_all:
                Intent intent4 = new Intent(getActivity(), SearchResultActivity.class);
                intent4.putExtra("shopId", shopId);
                // Opens search results for this shop with empty keyword and product code.
                intent4.putExtra("search", "");
                intent4.putExtra("shopproductcode", "");
                getActivity().startActivity(intent4);
                break;
            case R.id.rl_address://地图导航
                if (!isAppInstalled("com.baidu.BaiduMap") && !isAppInstalled("com.autonavi.minimap") && !isAppInstalled("com.tencent.map")) {
                    Toast.makeText(getActivity(), "请去下载地图", Toast.LENGTH_SHORT).show();
                } else {
                    PopupWindow pop = new PopupWindow();
                    View view_map = LayoutInflater.from(getActivity()).inflate(R.layout.popuwindow_maptype, null);
                    mpopupwindow(pop, view_map);
                    pop.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.shop_phone://拨打电话
                // ACTION_DIAL only opens the dialer with the number filled in; nothing happens
                // before details load.
                if (productInfo != null) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + productInfo.getPhone())));
                }
                break;
            case R.id.ll_into://进入店铺
                if (productInfo == null) {
                    break;
                }
                Intent intent3 = new Intent(getActivity(), StoreHomeActivity.class);
                intent3.putExtra("shopId", productInfo.getShopID());
                startActivity(intent3);
                break;
            case R.id.rl_comment:
            case R.id.ll_all_comment:
                // Both comment targets send false to the host through CallBackValue.
                callBackValue.SendMessageValue(false);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the alpha of the host window's attributes with the dim flag; showWindow passes 0.5 when
     * opening and 1.0 on dismiss.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Builds a popup listing every coupon with its state and a claim button, sized to half the
     * screen metric's y value.
     */
    private void showWindow() {
        final PopupWindow pop = new PopupWindow();
        View mview = LayoutInflater.from(getActivity()).inflate(R.layout.layout_coupons_select, null);
        FrameLayout fl_cancel = (FrameLayout) mview.findViewById(R.id.fl_cancel);
        fl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        // Kept in the field so a later getCoupons can refresh this list.
        lv_coupons = (ListView) mview.findViewById(R.id.lv_coupons);
        lv_coupons.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // Lists every coupon, unlike the grid, which caps at two.
                return couponsList.size();
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                // Reuses row views through a tag-held holder, so every field below must be set on
                // each call.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = View.inflate(getActivity(), R.layout.item_coupons_list, null);
                    holder.ll_bg_coupon_left = (LinearLayout) convertView.findViewById(R.id.ll_bg_coupon_left);
                    holder.tv_coupon_amount = (TextView) convertView.findViewById(R.id.tv_coupon_amount);
                    holder.tv_man = (TextView) convertView.findViewById(R.id.tv_man);
                    holder.tv_coupon_info = (TextView) convertView.findViewById(R.id.tv_coupon_info);
                    holder.tv_coupon_limmit = (TextView) convertView.findViewById(R.id.tv_coupon_limmit);
                    holder.tv_coupon_time = (TextView) convertView.findViewById(R.id.tv_coupon_time);
                    holder.tv_use = (TextView) convertView.findViewById(R.id.tv_use);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                holder.tv_coupon_amount.setText(couponsList.get(position).getParValue());
                holder.tv_man.setText("满" + StringUtils.getDoubleString(couponsList.get(position).getConditionsMoney()) + "使用");
                holder.tv_coupon_info.setText(couponsList.get(position).getName());

                // Types 1, 2 and 3 map to fixed category labels; any other value leaves str null.
                int voucherType = couponsList.get(position).getVoucherType();
                String str = null;
                switch (voucherType) {
                    case 1:
                        str = "轮胎";
                        break;
                    case 2:
                        str = "服务商品";
                        break;
                    case 3:
                        str = "实物商品";
                        break;
                    default:
                        break;
                }
                holder.tv_coupon_limmit.setText("限购买" + str + "使用");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                try {
                    // Reparses validity from "yyyy/MM/dd HH:mm:ss" into "yyyy.MM.dd"; on a parse
                    // failure a recycled row keeps its previous date text.
                    Date date = sdf.parse(couponsList.get(position).getValidity());
                    Long timeLong = date.getTime();
                    SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
                    holder.tv_coupon_time.setText(format.format(timeLong) + "到期");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                final int HaveGetCount = couponsList.get(position).getHaveGetCount();
                int EveryOnlyNumber = couponsList.get(position).getEveryOnlyNumber();
                //[Circulation 剩余数量][EveryOnlyNumber每人数量][HaveGetCount 已领数量]
                if (couponsList.get(position).getCirculation() < 1) {
                    holder.tv_use.setTextColor(Color.LTGRAY);
                    holder.tv_use.setBackground(getResources().getDrawable(R.drawable.bg_coupon_get));
                    holder.tv_use.setText("领完了");
                } else if (EveryOnlyNumber == HaveGetCount) {
                    holder.tv_use.setTextColor(Color.LTGRAY);
                    holder.tv_use.setBackground(getResources().getDrawable(R.drawable.bg_coupon_get));
                    holder.tv_use.setText("已领取");
                } else {
                    holder.tv_use.setTextColor(0xffffb340);
                    holder.tv_use.setBackground(getResources().getDrawable(R.drawable.bg_coupon_use));
                    holder.tv_use.setText("立即领取");
                }
                // The tap acts only when the button text is the claim label, so sold-out and
                // claimed rows ignore taps.
                holder.tv_use.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the login flag, false when never stored; logged-out users go to
                        // the login screen instead.
                        Boolean aBoolean = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("login", false);
                        String s = ((TextView) v).getText().toString();
                        if ("立即领取".equals(s)) {
                            if (aBoolean) {
                                toGet(position, v, couponsList.get(position).getGuid());
                            } else {//没有登录直接跳转登录
                                startActivity(new Intent(getActivity(), UserLogin.class));
                            }
                        }
                    }
                });
                return convertView;
            }

            class ViewHolder {
                LinearLayout ll_bg_coupon_left;
                TextView tv_coupon_amount;
                TextView tv_man;
                TextView tv_coupon_info;
                TextView tv_coupon_limmit;
                TextView tv_coupon_time;
                TextView tv_use;
            }
        });
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(DipPxUtil.getScreenMetrics(getActivity()).y / 2);
        // Setting a background with focusable and outside-touchable lets a tap outside or the back
        // key close the popup.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(mview);
        pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // Dims the window while the popup is open; the dismiss listener restores full alpha.
        backgroundAlpha(0.5f);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
    }

    /**
     * Claims one voucher by guid for the member name from preferences and reads the statu field of
     * the JSON reply; a reply without that field throws JSONException, which is caught and
     * printed.
     */
    private void toGet(final int pos, final View view, String guid) {
        String params = "http://api.mall.example//api/voucher/GetVoucher/?shopmid=" +
                "&mid=" + PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("name", "") +
                "&vguid=" + guid;
        HttpClient.getStr(getActivity(), params, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String statu = jsonObject.getString("statu");
                    if ("ok".equals(statu)) {
                        ToastUtils.toastL(getActivity(), "领取成功");
                        // Refetching updates couponsList and notifies the open popup, so the
                        // button labels reflect the new counts.
                        getCoupons();
                    } else {
                        ToastUtils.toastL(getActivity(), "领取失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 地图导航
     */
    public void mpopupwindow(final PopupWindow mpopup, View view) {
        // Configures the popup for full width and content height, dismissable by outside taps, and
        // wires the option buttons.
        mpopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mpopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mpopup.setBackgroundDrawable(new BitmapDrawable());
        mpopup.setFocusable(true);
        mpopup.setOutsideTouchable(true);
        mpopup.setContentView(view);
        TextView tv_baidu = (TextView) view.findViewById(R.id.tv_baidu);
        TextView tv_gaode = (TextView) view.findViewById(R.id.tv_gaode);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        // Each option is made visible only when its package is installed.
        if (isAppInstalled("com.baidu.BaiduMap")) {
            tv_baidu.setVisibility(View.VISIBLE);
        }
        if (isAppInstalled("com.autonavi.minimap")) {
            tv_gaode.setVisibility(View.VISIBLE);
        }
        tv_gaode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a route URI to the shop coordinates saved by getData; setPackage keeps
                // the intent for that one app.
                String url = "amapuri://route/plan/?dlat=" + nowLatitude + "&dlon=" + nowLongitude + "&dname=&dev=1&t=0";
                Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(url));
                intent.setPackage("com.autonavi.minimap");
                startActivity(intent);
            }
        });
        tv_baidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Uses an implicit intent on the URI scheme, with origin empty and the shop as
                // destination for driving.
                intent.setData(Uri.parse("baidumap://map/direction?origin=&destination=" + nowLatitude + "," + nowLongitude + "&mode=driving&src=andr.baidu.openAPIdemo"));
                startActivity(intent);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mpopup.dismiss();
            }
        });
    }

    /**
     * 判断是否安装了百度地图或高德地图或者腾讯地图
     */
    public boolean isAppInstalled(String PackageName) {
        //获取packagemanager
        final PackageManager packageManager = getActivity().getPackageManager();

        // getPackageInfo throws NameNotFoundException for a missing package, which leaves
        // packageInfo null and returns false.
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(PackageName, 0);

        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            e.printStackTrace();
        }
        if (packageInfo == null) {
            //没有安装
            return false;
        } else {
            //已经安装
            return true;
        }
    }
}
