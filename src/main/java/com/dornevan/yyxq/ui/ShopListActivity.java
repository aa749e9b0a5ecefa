/*
 * Shows shops near the location stored in default shared preferences, in a pull-to-refresh list
 * with a drop-down filter popup for service tag or district and two sort buttons. Two startup
 * requests fill the tag and district name lists. Every filter, sort, refresh or load-more change
 * updates the shared fields sorts, OderStatus, cityCode and pageCount, then calls getDataResult.
 * getDataResult always asks for page 1 with pageCount rows and replaces the contents of data,
 * which backs the main adapter. Only one popup exists at a time, held in popupWindow and set back
 * to null whenever it is dismissed.
 */
package com.dornevan.yyxq.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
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
import com.dornevan.yyxq.ClassificationActivity;
import com.dornevan.yyxq.MainActivity;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.StoreHomeActivity;
import com.dornevan.yyxq.UserLogin;
import com.dornevan.yyxq.model.DistrictListBean;
import com.dornevan.yyxq.model.FaultLocationBean;
import com.dornevan.yyxq.model.StoreListBean;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.Null;
import com.dornevan.yyxq.view.RecyclerViewDivider;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 店铺列表
 */
public class ShopListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Backing list of the main adapter built in showResult; cleared in place and refilled so the
     * adapter keeps the same list object.
     */
    private List<StoreListBean.Data> data = new ArrayList<>();
    private PopupWindow popupWindow;
    /**
     * Tag names for the classification popup, with "全部" first once getClassificationData succeeds;
     * replaced by a new list on each success.
     */
    private ArrayList<String> list = new ArrayList<>();
    /**
     * District names for the region popup, with "全部" at index 0, so index i matches list_all at i
     * - 1.
     */
    private ArrayList<String> list_region = new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * Number of rows requested from page 1. It is reset to 10 on each filter, sort or refresh and
     * grows by 10 on each load-more.
     */
    private int pageCount;
    private String Longitude;
    private String Latitude;
    private String city;
    /**
     * District code sent as the district parameter; empty when "全部" is picked.
     */
    private String cityCode = "";
    private String cityName;
    private List<DistrictListBean.DistrictList> list_all = new ArrayList<>();
    /**
     * Sort code sent to the server: 4 for the default button and 2 for the evaluate button.
     */
    private int sorts = 4;
    private boolean login;
    /**
     * Selected tag sent as the tag parameter, starting as "全部".
     */
    private String OderStatus = "全部";
    @BindView(R.id.ig_line_one)
    ImageView igLineOne;
    @BindView(R.id.ig_line_two)
    ImageView igLineTwo;
    @BindView(R.id.ig_region)
    ImageView igRegion;
    @BindView(R.id.ig_line_three)
    ImageView igLineThree;
    @BindView(R.id.tv_classification)
    TextView tvClassification;
    @BindView(R.id.ig_classification)
    ImageView igClassification;
    @BindView(R.id.ig_line_four)
    ImageView igLineFour;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_line)
    LinearLayout llLine;
    @BindView(R.id.tv_region)
    TextView tvRegion;
    @BindView(R.id.tv_default)
    TextView tvDefault;
    @BindView(R.id.tv_evaluate)
    TextView tvEvaluate;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.ll_load_failure)
    LinearLayout ll_load_failure;
    @BindView(R.id.rl_shopList)
    RelativeLayout rl_shopList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_list);
        ButterKnife.bind(this);
        initLayout();
    }

    @Override
    protected void showFailDialog() {
        super.showFailDialog();
        ll_load_failure.setVisibility(View.VISIBLE);
        rl_shopList.setVisibility(View.GONE);
    }

    /**
     * Reads the stored location and city values, then wires the swipe listeners and starts the
     * first load.
     */
    private void initLayout() {
        Longitude = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("Longitude", "");
        Latitude = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("Latitude", "");
        cityName = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("cityName", "");
        city = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("city", "");
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        pageCount = 10;
        getClassificationData();
        getRegionData();
        // The adapter must be set before the first getDataResult, because its callback calls
        // swipeTarget.getAdapter().notifyDataSetChanged(), and RecyclerView.getAdapter() returns
        // null when no adapter has been set.
        showResult();
        getDataResult(pageCount, OderStatus);
    }


    /**
     * Routes clicks on the sort buttons, the two popup toggles, bottom navigation, the map button
     * and the reload button.
     */
    @OnClick({R.id.tv_default, R.id.ll_region, R.id.ll_classification, R.id.tv_evaluate, R.id.ll_home, R.id.fl_ditu, R.id.ll_classify, R.id.ll_user, R.id.tv_reLoad})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_default:
                // Highlights the default sort: every label is reset first, then only this one
                // turns yellow and only the first underline is shown.
                changTextColor();
                tvDefault.setTextColor(getResources().getColor(R.color.yellow));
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
                // Clears the list before reloading so stale rows are not shown while the request
                // runs.
                data.clear();
                swipeTarget.getAdapter().notifyDataSetChanged();
                sorts = 4;
                pageCount = 10;
                getDataResult(pageCount, OderStatus);
                break;
            // Toggles the region popup. When popupWindow is set, this click only closes it and
            // resets the arrow; otherwise it opens the district list.
            case R.id.ll_region:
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
            // Same steps as the default button, but sorts becomes 2 and the fourth underline is
            // shown.
            case R.id.tv_evaluate:
                changTextColor();
                igRegion.setBackgroundResource(R.drawable.arrow_up);
                igClassification.setBackgroundResource(R.drawable.arrow_up);
                tvDefault.setTextColor(getResources().getColor(R.color.nored));
                tvEvaluate.setTextColor(getResources().getColor(R.color.yellow));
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
                pageCount = 10;
                getDataResult(pageCount, OderStatus);
                break;
            case R.id.ll_home:
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            // Passes the current shop rows to the map screen by casting the list to Serializable,
            // so the map gets only the rows loaded so far.
            case R.id.fl_ditu:
                Intent it = new Intent(getApplicationContext(), ShopMapActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", (Serializable) data);
                it.putExtras(bundle);
                startActivity(it);
                break;
            case R.id.ll_classify:
                startActivity(new Intent(getApplicationContext(), ClassificationActivity.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            // The login flag is re-read on each click so a login made elsewhere takes effect at
            // once.
            case R.id.ll_user:
                login = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("login", false);
                if (login) {
                    startActivity(new Intent(getApplicationContext(), PersonalCenterActivity.class));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else {
                    startActivity(new Intent(getApplicationContext(), UserLogin.class));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                break;
            // Retries with the current pageCount and tag; sorts and cityCode keep their present
            // values.
            case R.id.tv_reLoad:
                getDataResult(pageCount, OderStatus);
                break;
        }
    }

    /**
     * Builds a new popup under the ll_line bar. It dims and disables the list while shown, and the
     * dismiss listener restores both however the popup is closed.
     */
    private void showList(boolean tag) {
        popupWindow = new PopupWindow();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                swipeToLoadLayout.setAlpha(1);
                swipeTarget.setEnabled(true);
            }
        });
        View pop_view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.poppwindow_recyclerview, null);
        // Content must be set before showAsDropDown, which the next line calls.
        initPopWindow(popupWindow, pop_view);
        popupWindow.showAsDropDown(findViewById(R.id.ll_line), 0, 0);
        swipeToLoadLayout.setAlpha(0.5f);
        swipeTarget.setEnabled(false);
        // The popup's own list view is looked up in the inflated layout; showPop then fills it
        // from list or list_region.
        recyclerView = (RecyclerView) pop_view.findViewById(R.id.recyclerView);
        showPop(tag);
    }

    /**
     * 重置文字颜色
     */
    private void changTextColor() {
        tvDefault.setTextColor(getResources().getColor(R.color.nored));
        tvEvaluate.setTextColor(getResources().getColor(R.color.nored));
        tvRegion.setTextColor(getResources().getColor(R.color.nored));
        tvClassification.setTextColor(getResources().getColor(R.color.nored));
    }

    /**
     * 初始化pop
     */
    public View initPopWindow(PopupWindow pop, View view) {
        pop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        pop.setHeight(getWindowManager().getDefaultDisplay().getHeight() / 3 * 1);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(false);
        pop.setOutsideTouchable(false);
        pop.setContentView(view);
        return view;
    }

    /**
     * 显示弹出框内容
     *
     * @param tag true 显示分类列表。 false ：显示区域列表
     */
    private void showPop(boolean tag) {
        if (tag) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            recyclerView.addItemDecoration(new RecyclerViewDivider(getApplicationContext(), LinearLayoutManager.HORIZONTAL, 1, getApplicationContext().getResources().getColor(R.color.background_gray)));
            recyclerView.setAdapter(new BaseQuickAdapter<String>(R.layout.item_content, list) {
                @Override
                protected void convert(BaseViewHolder baseViewHolder, String res) {
                    TextView tv_name = (TextView) baseViewHolder.getView(R.id.tv_name);
                    tv_name.setText(res);
                    tv_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Picking a tag stores it in OderStatus, restarts from 10 rows and
                            // marks the classification button as the active one before closing the
                            // popup.
                            tvClassification.setText(res);
                            OderStatus = res;
                            data.clear();
                            swipeTarget.getAdapter().notifyDataSetChanged();
                            pageCount = 10;
                            getDataResult(pageCount, OderStatus);
                            igLineOne.setVisibility(View.INVISIBLE);
                            igLineTwo.setVisibility(View.INVISIBLE);
                            igLineThree.setVisibility(View.VISIBLE);
                            igLineFour.setVisibility(View.INVISIBLE);
                            igClassification.setBackgroundResource(R.drawable.arrow_up);
                            changTextColor();
                            tvClassification.setTextColor(getResources().getColor(R.color.yellow));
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
                protected void convert(BaseViewHolder baseViewHolder, String res) {
                    // Maps the row text back to its index in list_region. Index 0 is "全部", so a
                    // row at index 2 takes its code from list_all.get(1).
                    final int position = list_region.indexOf(res);
                    TextView tv_name = (TextView) baseViewHolder.getView(R.id.tv_name);
                    tv_name.setText(res);
                    tv_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            tvRegion.setText(res);
                            data.clear();
                            swipeTarget.getAdapter().notifyDataSetChanged();
                            // "全部" clears the district filter; any other name uses the code of the
                            // matching district entry.
                            if (!"全部".equals(res))
                                cityCode = list_all.get(position - 1).getCode();
                            else
                                cityCode = "";
                            pageCount = 10;
                            getDataResult(pageCount, OderStatus);
                            igLineTwo.setVisibility(View.VISIBLE);
                            igLineOne.setVisibility(View.INVISIBLE);
                            igLineThree.setVisibility(View.INVISIBLE);
                            igLineFour.setVisibility(View.INVISIBLE);
                            igRegion.setBackgroundResource(R.drawable.arrow_up);
                            changTextColor();
                            tvRegion.setTextColor(getResources().getColor(R.color.yellow));
                            popupWindow.dismiss();
                            popupWindow = null;
                        }
                    });
                }
            });
        }
    }

    /**
     * 获取数据
     *
     * @param pageCount 加载条数
     * @param OderStatus 分类标签
     */
    public void getDataResult(int pageCount, String OderStatus) {
        showLoadDialog();
        // Load-more does not ask for the next page; it asks again for page 1 with a larger
        // pageCount, for example 20 rows after one load-more.
        String param = "http://api.shop-service.example//api/getwxordershops/list?pageIndex=1&pageCount=" + pageCount + "&tag=" + OderStatus + "&sorts=" + sorts + "&isasc=1&district=" + cityCode + "&ctiyDomainName=" + cityName + "&Location=" + Longitude + "," + Latitude;
        HttpClient.get(this, param, new CallBack<StoreListBean>() {
            @Override
            public void onSuccess(StoreListBean result) {
                hideLoadDialog();
                ll_load_failure.setVisibility(View.GONE);
                rl_shopList.setVisibility(View.VISIBLE);
                // Clears again here because earlier rows are returned in the same response, so
                // appending would duplicate them.
                data.clear();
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
                hideLoadDialog();
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
                // A failure whose message is "数据异常" leaves the list visible. Any other message
                // swaps in the load-failure panel with its reload button.
                if (!"数据异常".equals(message)) {
                    ll_load_failure.setVisibility(View.VISIBLE);
                    rl_shopList.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 请求区域列表
     */
    private void getRegionData() {
        String url = "http://api.shop-service.example//api/region/getdistrict/" + city;
        HttpClient.get(getApplicationContext(), url, new CallBack<DistrictListBean>() {
            @Override
            public void onSuccess(DistrictListBean result) {
                list_all = result.getDistrictList();
                // A new list is built rather than adding to the old one, so repeated success never
                // duplicates names.
                list_region = new ArrayList<>();
                list_region.add("全部");
                for (DistrictListBean.DistrictList data : result.getDistrictList()) {
                    list_region.add(data.getName());
                }
            }
        });
    }

    /**
     * 请求服务类型
     */
    private void getClassificationData() {
        String url = "http://api.shop-service.example//api/shop/tags";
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
     * 显示结果
     */
    private void showResult() {
        swipeTarget.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        swipeTarget.addItemDecoration(new RecyclerViewDivider(getApplicationContext(), LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.background_gray)));
        swipeTarget.setAdapter(new BaseQuickAdapter<StoreListBean.Data>(R.layout.item_store_list, data) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, final StoreListBean.Data data) {
                ImageView ig_icon = (ImageView) baseViewHolder.getView(R.id.ig_icon);
                RatingBar mRatingBar = baseViewHolder.getView(R.id.RatingBar);
                // The rating is always shown as 5, whatever the shop data holds.
                mRatingBar.setRating(5);
                // Each "~" is removed from the banner path before it is appended to the image base
                // URL, so "~uploads/a.jpg" becomes "uploads/a.jpg". If loading fails, pic1 is
                // shown.
                Glide.with(getApplicationContext()).load("http://www.shop-service.example/" + data.getBanner().replace("~", "")).error(R.drawable.pic1).into(ig_icon);
                baseViewHolder.setText(R.id.tv_name, data.getShopName());
                baseViewHolder.setText(R.id.tv_address, data.getAddress());
                // Distance is parsed as a double and shown with two decimals, for example "1.2345"
                // becomes "1.23km".
                baseViewHolder.setText(R.id.tv_distance, new DecimalFormat("0.00").format(Double.parseDouble(data.getDistance())) + "km");
                LinearLayout ll_ShopTags = baseViewHolder.getView(R.id.ll_ShopTags);
                // Rows are recycled, so chips from a previous shop must be removed before new ones
                // are added.
                ll_ShopTags.removeAllViews();
                String[] str = data.getShopTags().split(",");
                // Splitting an empty tag string gives one empty element, so an empty first element
                // hides the chip row while keeping its space.
                if ("".equals(str[0])) {
                    ll_ShopTags.setVisibility(View.INVISIBLE);
                } else {
                    ll_ShopTags.setVisibility(View.VISIBLE);
                }
                // Shows at most four chips, so "a,b,c,d,e" displays a to d.
                for (int i = 0; i < (str.length > 4 ? 4 : str.length); i++) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    params.setMargins(0, 0, 10, 0);
                    TextView textView = new TextView(getApplicationContext());
                    textView.setText(str[i]);
                    textView.setTextColor(0xffbbbbbb);
                    textView.setTextSize(12);
                    textView.setPadding(5,2,5,2);
                    textView.setBackgroundResource(R.drawable.shape);
                    ll_ShopTags.addView(textView, params);
                }
                baseViewHolder.setOnClickListener(R.id.ll_store_list, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A row opens the store page only while no popup is showing, so a tap
                        // meant to close the filter does not navigate.
                        if (popupWindow == null || (popupWindow != null && !popupWindow.isShowing())) {
                            Intent intent = new Intent(getApplicationContext(), StoreHomeActivity.class);
                            intent.putExtra("shopId", data.getShopID());
                            startActivity(intent);
                        }
                    }
                });
            }
        });
    }

    /**
     * 调节透明度
     *
     * @param bgAlpha 透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        super.onBackPressed();
    }

    /**
     * Asks for 10 more rows than before, counted from the first row, for example 10 to 20.
     */
    @Override
    public void onLoadMore() {
        pageCount = pageCount + 10;
        getDataResult(pageCount, OderStatus);
    }

    @Override
    public void onRefresh() {
        pageCount = 10;
        data.clear();
        swipeTarget.getAdapter().notifyDataSetChanged();
        getDataResult(pageCount, OderStatus);
    }
}
