/*
 * Shows a paged, filterable list of shops and returns the one the user taps to the activity that
 * started it. initLayout reads the saved location and city, fetches the tag and district names,
 * installs the list adapter and requests page 1. Each header tap, popup choice, pull-to-refresh or
 * load-more changes the shared filter fields (OderStatus, cityCode, sorts, pageIndex) and calls
 * getDataResult, which builds the query from those fields and appends the reply to data. A filter
 * or sort change clears data first, so the list shows only results for the new query. A single
 * popupWindow field marks whether a filter dropdown is open.
 */
package com.dornevan.yyxq.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.model.DistrictListBean;
import com.dornevan.yyxq.model.FaultLocationBean;
import com.dornevan.yyxq.model.StoreListBean;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.Null;
import com.dornevan.yyxq.view.RecyclerViewDivider;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class ServiceStationActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tvRefresh)
    TextView tvRefresh;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.ivSuccess)
    ImageView ivSuccess;
    @BindView(R.id.tvLoadMore)
    TextView tvLoadMore;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.tv_default)
    TextView tvDefault;
    @BindView(R.id.tv_classification)
    TextView tvClassification;
    @BindView(R.id.ig_classification)
    ImageView igClassification;
    @BindView(R.id.ll_classification)
    LinearLayout llClassification;
    @BindView(R.id.ll_region)
    LinearLayout llRegion;
    @BindView(R.id.ig_line_one)
    ImageView igLineOne;
    @BindView(R.id.ivArrow)
    ImageView ivArrow;
    @BindView(R.id.ig_line_two)
    ImageView igLineTwo;
    @BindView(R.id.tv_region)
    TextView tvRegion;
    @BindView(R.id.ig_region)
    ImageView igRegion;
    @BindView(R.id.ig_line_four)
    ImageView igLineFour;
    @BindView(R.id.tv_evaluate)
    TextView tvEvaluate;
    /**
     * The list inside the open filter popup; showList replaces it each time a popup is built.
     */
    private RecyclerView recyclerView;
    /**
     * Sent as pageIndex. It starts at 1, load-more raises it, and pull-to-refresh or a new filter
     * or sort resets it to 1.
     */
    private int pageIndex;
    /**
     * Rows backing the main list adapter; getDataResult appends to it, and every new query clears
     * it first.
     */
    private List<StoreListBean.Data> data = new ArrayList<>();
    /**
     * Non-null only while a filter dropdown is shown; the header taps test it to choose between
     * opening and closing.
     */
    private PopupWindow popupWindow;
    /**
     * Tag names for the classification popup, with "全部" at index 0; replaced by a new list when
     * the tag request succeeds.
     */
    private ArrayList<String> list = new ArrayList<>();
    /**
     * District names for the region popup, with "全部" at index 0, so each later entry sits one
     * place after its match in list_all.
     */
    private ArrayList<String> list_region = new ArrayList<>();
    /**
     * Progress dialog shown only for the first request; every reply dismisses it.
     */
    private Dialog pBar;
    private String Longitude;
    private String OderStatus;
    @BindView(R.id.ll_line)
    LinearLayout llLine;
    private String Latitude;
    private String city;
    private String cityName;
    /**
     * District code sent as the district parameter; set from list_all when a district is chosen
     * and reset to "" when "全部" is chosen.
     */
    private String cityCode = "";

    /**
     * District objects in server order, used to look up the code of the district picked in the
     * region popup.
     */
    private List<DistrictListBean.DistrictList> list_all = new ArrayList<>();
    /**
     * Sent as the sorts parameter: 4 from the start and after tv_default, 2 after tv_evaluate.
     */
    private int sorts = 4;
    @BindView(R.id.ig_line_three)
    ImageView igLineThree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_station);
        ButterKnife.bind(this);
        initLayout();
    }

    /**
     * 初始化布局
     */
    private void initLayout() {
        title.setText("店铺列表");
        pBar = new Dialog(this, R.style.dialog);
        pBar.setContentView(R.layout.progress);
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this).threadPoolSize(3).threadPriority(3).denyCacheImageMultipleSizesInMemory().build());
        // Location and city come from default shared preferences; a missing key yields "" and is
        // sent as such in the query.
        Longitude = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("Longitude", "");
        Latitude = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("Latitude", "");
        cityName = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("cityName", "");
        city = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("city", "");
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        llLine.setBackgroundResource(0);
        pageIndex = 1;
        // The tag chosen by the caller becomes the first filter and the label of the
        // classification header.
        OderStatus = getIntent().getStringExtra("OderStatus");
        tvClassification.setText(OderStatus);
        // Both filter lists load asynchronously; a popup opened before a reply arrives binds to
        // the list object held at that moment.
        getClassificationData();
        getRegionData();
        // showResult must run before getDataResult, because the reply callback and all
        // clear-and-reload paths call swipeTarget.getAdapter().
        showResult();
        pBar.show();
        getDataResult(pageIndex, OderStatus);
    }

    /**
     * Handles the back button and the four header items. Region and classification share one
     * popupWindow, so while any popup is open, a tap on either header only closes it; the next tap
     * opens the one tapped. Default and evaluate close any popup, clear the rows, set sorts, and
     * reload from page 1, keeping the current tag and district filters.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @OnClick({R.id.back, R.id.tv_default,  R.id.ll_region,  R.id.ll_classification, R.id.tv_evaluate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_region:
                // Resets all four header labels to the unselected color before this item sets its
                // own arrows.
                changTextColor();
                igRegion.setBackgroundResource(R.drawable.arrow_down);
                igClassification.setBackgroundResource(R.drawable.arrow_up);
                if (Null.isBlank(popupWindow)) {
                    showList(false);
                } else {
                    popupWindow.dismiss();
                    popupWindow = null;
                    igRegion.setBackgroundResource(R.drawable.arrow_up);
                }
                break;
            case R.id.ll_classification:
                changTextColor();
                igRegion.setBackgroundResource(R.drawable.arrow_up);
                igClassification.setBackgroundResource(R.drawable.arrow_down);
                if (Null.isBlank(popupWindow)) {
                    showList(true);
                } else {
                    popupWindow.dismiss();
                    popupWindow = null;
                    igClassification.setBackgroundResource(R.drawable.arrow_up);
                }
                break;
            case R.id.tv_default:
                changTextColor();
                tvDefault.setTextColor(getResources().getColor(R.color.blueLine));
                igRegion.setBackgroundResource(R.drawable.arrow_up);
                igClassification.setBackgroundResource(R.drawable.arrow_up);
                igLineOne.setVisibility(View.VISIBLE);
                igLineFour.setVisibility(View.INVISIBLE);
                igLineTwo.setVisibility(View.INVISIBLE);
                igLineThree.setVisibility(View.INVISIBLE);
                if (!Null.isBlank(popupWindow)) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                // The adapter is told right away, so the old rows disappear before the new page
                // arrives.
                data.clear();
                swipeTarget.getAdapter().notifyDataSetChanged();
                sorts = 4;
                pageIndex = 1;
                getDataResult(pageIndex, OderStatus);
                break;
            case R.id.tv_evaluate:
                changTextColor();
                igRegion.setBackgroundResource(R.drawable.arrow_up);
                igClassification.setBackgroundResource(R.drawable.arrow_up);
                tvDefault.setTextColor(getResources().getColor(R.color.nored));
                tvEvaluate.setTextColor(getResources().getColor(R.color.blueLine));
                igLineOne.setVisibility(View.INVISIBLE);
                igLineFour.setVisibility(View.VISIBLE);
                igLineTwo.setVisibility(View.INVISIBLE);
                igLineThree.setVisibility(View.INVISIBLE);
                if (!Null.isBlank(popupWindow)) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                sorts = 2;
                data.clear();
                swipeTarget.getAdapter().notifyDataSetChanged();
                pageIndex = 1;
                getDataResult(pageIndex, OderStatus);
                break;
            default:
                break;
        }
    }

    /**
     * 显示筛选条件
     *
     * @param tag true为分类，false为区域
     */
    private void showList(boolean tag) {
        // A new popup is built on every opening and anchored just below ll_line; initPopWindow
        // sizes it before it is shown.
        popupWindow = new PopupWindow();
        View pop_view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.poppwindow_recyclerview, null);
        initPopWindow(popupWindow, pop_view);
        popupWindow.showAsDropDown(findViewById(R.id.ll_line), 0, 0);
        recyclerView = (RecyclerView) pop_view.findViewById(R.id.recyclerView);
        showPop(tag);
    }

    /**
     * 判断显示那个筛选条件
     *
     * @param tag true为分类，false为区域
     */
    private void showPop(boolean tag) {
        // Both branches bind a one-line-per-item list with the same divider; they differ only in
        // the source list and in which filter field a tap updates.
        if (tag) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            recyclerView.addItemDecoration(new RecyclerViewDivider(getApplicationContext(), LinearLayoutManager.HORIZONTAL, 1, getApplicationContext().getResources().getColor(R.color.background_gray)));
            recyclerView.setAdapter(new BaseQuickAdapter<String>(R.layout.item_content, list) {
                @Override
                protected void convert(BaseViewHolder baseViewHolder, final String res) {
                    TextView tv_name = baseViewHolder.getView(R.id.tv_name);
                    tv_name.setText(res);
                    tv_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            tvClassification.setText(res);
                            // The tapped tag text, "全部" included, becomes the tag parameter of
                            // every later request.
                            OderStatus = res;
                            data.clear();
                            swipeTarget.getAdapter().notifyDataSetChanged();
                            pageIndex = 1;
                            getDataResult(pageIndex, OderStatus);
                            igLineOne.setVisibility(View.INVISIBLE);
                            igLineTwo.setVisibility(View.INVISIBLE);
                            igLineThree.setVisibility(View.VISIBLE);
                            igLineFour.setVisibility(View.INVISIBLE);
                            igClassification.setBackgroundResource(R.drawable.arrow_up);
                            changTextColor();
                            tvClassification.setTextColor(getResources().getColor(R.color.blueTextView));
                            popupWindow.dismiss();
                            popupWindow = null;
                        }
                    });
                }
            });
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            recyclerView.addItemDecoration(new RecyclerViewDivider(getApplicationContext(), LinearLayoutManager.HORIZONTAL, 1, getApplicationContext().getResources().getColor(R.color.background_gray)));
            recyclerView.setAdapter(new BaseQuickAdapter<String>(R.layout.item_content, list_region) {
                @Override
                protected void convert(BaseViewHolder baseViewHolder, final String res) {
                    // The index is looked up by text in list_region. For list_region
                    // ["全部","A","B"], tapping "B" gives position 2, so list_all.get(1) supplies
                    // the code.
                    final int position = list_region.indexOf(res);
                    TextView tv_name = baseViewHolder.getView(R.id.tv_name);
                    tv_name.setText(res);
                    tv_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            tvRegion.setText(res);
                            data.clear();
                            swipeTarget.getAdapter().notifyDataSetChanged();
                            if (!"全部".equals(res)) {
                                // 列表首项为“全部”，区域数据下标需减一
                                cityCode = list_all.get(position - 1).getCode();
                            } else {
                                cityCode = "";
                            }
                            pageIndex = 1;
                            getDataResult(pageIndex, OderStatus);
                            igLineTwo.setVisibility(View.VISIBLE);
                            igLineOne.setVisibility(View.INVISIBLE);
                            igLineThree.setVisibility(View.INVISIBLE);
                            igLineFour.setVisibility(View.INVISIBLE);
                            igRegion.setBackgroundResource(R.drawable.arrow_up);
                            changTextColor();
                            tvRegion.setTextColor(getResources().getColor(R.color.blueTextView));
                            popupWindow.dismiss();
                            popupWindow = null;
                        }
                    });
                }
            });
        }
    }

    /**
     * 获取筛选条件
     */
    private void getClassificationData() {
        // On success the tag list is rebuilt as "全部" followed by each tag name in server order.
        String url = "http://api.store-app.example//api/shop/tags";
        HttpClient.get(getApplicationContext(), url, new CallBack<FaultLocationBean>() {
            @Override
            public void onSuccess(FaultLocationBean result) {
                list = new ArrayList<>();
                list.add("全部");
                for (int i = 0; i < result.getTag().size(); i++) {
                    list.add(result.getTag().get(i).getTagName());
                }
            }
        });
    }

    /**
     * 获取区域列表
     */
    private void getRegionData() {
        // The city saved in preferences is sent with every "市" removed, so a stored "X市" requests
        // districts for "X".
        String url = "http://api.store-app.example//api/region/getdistrict/" + (city.replace("市", ""));
        HttpClient.get(getApplicationContext(), url, new CallBack<DistrictListBean>() {
            @Override
            public void onSuccess(DistrictListBean result) {
                // list_all and list_region are filled from the same reply in the same order, which
                // keeps the off-by-one mapping used in showPop.
                list_all = result.getDistrictList();
                list_region = new ArrayList<>();
                list_region.add("全部");
                for (DistrictListBean.DistrictList data : result.getDistrictList()) {
                    list_region.add(data.getName());
                }
            }
        });
    }

    /**
     * 显示数据
     */
    private void showResult() {
        // The adapter wraps the data field itself, so adding to or clearing data followed by
        // notifyDataSetChanged is all that updates the list.
        swipeTarget.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        swipeTarget.addItemDecoration(new RecyclerViewDivider(getApplicationContext(), LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.background_gray)));
        swipeTarget.setAdapter(new BaseQuickAdapter<StoreListBean.Data>(R.layout.item_store_list, data) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, final StoreListBean.Data data) {
                ImageView ig_icon = baseViewHolder.getView(R.id.ig_icon);
                ImageView ig_credit = baseViewHolder.getView(R.id.ig_credit);
                // The credit image goes through ImageLoader and the banner through Glide, both by
                // adding the path from the row to the same site root.
                ImageLoader.getInstance().displayImage("http://www.store-app.example/" + data.getPic(), ig_credit);
                Glide.with(getApplicationContext())
                        .load("http://www.store-app.example/" + data.getBanner())
                        .placeholder(R.drawable.pic1)
                        .error(R.drawable.pic1).into(ig_icon);
                baseViewHolder.setText(R.id.tv_name, data.getShopName());
                baseViewHolder.setText(R.id.tv_address, data.getAddress());
                baseViewHolder.setText(R.id.tv_distance, data.getDistance() + "km");
                LinearLayout ll_ShopTags = baseViewHolder.getView(R.id.ll_ShopTags);
                // Rows are recycled, so tag views left from an earlier row must be removed before
                // this row's tags are added.
                ll_ShopTags.removeAllViews();
                // An empty tag string splits to [""], which hides the tag row; otherwise up to
                // four tags are shown, so "a,b,c,d,e" yields four labels.
                String[] str = data.getShopTags().split(",");
                if ("".equals(str[0])) {
                    ll_ShopTags.setVisibility(View.INVISIBLE);
                } else {
                    ll_ShopTags.setVisibility(View.VISIBLE);
                }
                for (int i = 0; i < (str.length > 4 ? 4 : str.length); i++) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    params.setMargins(0, 0, 10, 0);
                    TextView textView = new TextView(getApplicationContext());
                    textView.setText(str[i]);
                    textView.setTextColor(0xffbbbbbb);
                    textView.setTextSize(12);
                    textView.setPadding(5, 2, 5, 2);
                    textView.setBackgroundResource(R.drawable.shape);
                    ll_ShopTags.addView(textView, params);
                }
                baseViewHolder.setOnClickListener(R.id.ll_store_list, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The choice goes back on this activity's own launch intent as ShopName,
                        // Guid and MemLoginID with result code 1, and the activity then closes.
                        Intent intent = getIntent();
                        intent.putExtra("ShopName", data.getShopName());
                        intent.putExtra("Guid", data.getGuid());
                        intent.putExtra("MemLoginID", data.getMemLoginID());
                        setResult(1,intent);
                        finish();
                    }
                });
            }
        });
    }


    /**
     * 获取数据
     */
    public void getDataResult(final int pageIndex, String OderStatus) {
        // Each request asks for ten rows of page pageIndex, filtered by tag, district and city
        // name, sorted by sorts, near "Longitude,Latitude". Callers pass the OderStatus field, and
        // any that start a new query clear data first.
        String param = "http://api.store-app.example//api/getwxordershops/list?pageIndex=" + pageIndex + "&pageCount=10&tag=" + OderStatus + "&sorts=" + sorts + "&isasc=1&district=" + cityCode + "&ctiyDomainName=" + cityName + "&Location=" + Longitude + "," + Latitude;
        HttpClient.get(this, param, new CallBack<StoreListBean>() {
            @Override
            public void onSuccess(StoreListBean result) {
                pBar.dismiss();
                // An empty page appends nothing, but the spinners still stop, so load-more past
                // the end just returns.
                if (result.getData().size() != 0) {
                    data.addAll(result.getData());
                }
                swipeTarget.getAdapter().notifyDataSetChanged();
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                pBar.dismiss();
                // A failed load-more rolls the page back so the next load-more asks again: if page
                // 3 fails while pageIndex is still 3, pageIndex returns to 2. It is left alone
                // when a refresh or a filter has already reset pageIndex, and for page 1.
                if (pageIndex > 1 && ServiceStationActivity.this.pageIndex == pageIndex) {
                    ServiceStationActivity.this.pageIndex--;
                }
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
            }
        });
    }

    /**
     * 改变tv文字颜色
     */
    private void changTextColor() {
        // Puts all four header labels in the unselected color; callers then color only the chosen
        // one.
        tvDefault.setTextColor(getResources().getColor(R.color.nored));
        tvEvaluate.setTextColor(getResources().getColor(R.color.nored));
        tvRegion.setTextColor(getResources().getColor(R.color.nored));
        tvClassification.setTextColor(getResources().getColor(R.color.nored));
    }

    /**
     * 加载popwindow
     */
    public View initPopWindow(PopupWindow pop, View v) {
        // Full width and one third of the display height, so a 1920-pixel-tall display gives 640.
        // With focus and outside touches off, the popup closes only through the header taps or a
        // choice in its list.
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight((getWindowManager().getDefaultDisplay().getHeight() / 3) * 1);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(false);
        pop.setOutsideTouchable(false);
        pop.setContentView(v);
        return v;
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // Requests the next page with the current filters; the reply is appended after the rows
        // already shown.
        pageIndex++;
        getDataResult(pageIndex, OderStatus);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Starts over at page 1 and empties the list before the request, so the reply replaces the
        // old rows.
        pageIndex = 1;
        data.clear();
        swipeTarget.getAdapter().notifyDataSetChanged();
        getDataResult(pageIndex, OderStatus);
    }
}
