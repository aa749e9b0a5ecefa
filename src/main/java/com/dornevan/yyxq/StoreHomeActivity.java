/*
 * Builds a shop's home page, fetching banner images, shop details with tags, category counts,
 * coupons, a six-item new-products grid and the user's favorite state from remote endpoints.
 * onCreate binds the views and calls initLayout, which shows a loading dialog, reads the shop ID
 * from the intent and starts four independent requests. The shop-details callback stores the
 * owner's login ID and only then requests coupons, so coupons always follow shop details. onResume
 * rereads the user name and rechecks the favorite state into collectTag, which clickFavorites
 * reads to choose between adding and removing the favorite.
 */
package com.dornevan.yyxq;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornevan.yyxq.fragment.CartCouponDialogFragment;
import com.dornevan.yyxq.model.BannerBean;
import com.dornevan.yyxq.model.GoodsListBean;
import com.dornevan.yyxq.model.RecommendedQuantityBean;
import com.dornevan.yyxq.model.ResultBean;
import com.dornevan.yyxq.model.ReturnBean;
import com.dornevan.yyxq.model.ShopDetailsBean;
import com.dornevan.yyxq.model.StoreHomeCouponBean;
import com.dornevan.yyxq.ui.BaseActivity;
import com.dornevan.yyxq.ui.ShopInformationActivity;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.Null;
import com.dornevan.yyxq.util.StringUtils;
import com.dornevan.yyxq.view.DividerItemDecoration;
import com.dornevan.yyxq.view.LocalImageHolderView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc  店铺首页
 */
public class StoreHomeActivity extends BaseActivity {


    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.ll_new)
    LinearLayout llNew;
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;
    @BindView(R.id.tv_classify)
    TextView tvClassify;
    @BindView(R.id.ig_search)
    ImageView igSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.RatingBar)
    RatingBar RatingBar;
    @BindView(R.id.tv_shop_info)
    TextView tvShopInfo;
    @BindView(R.id.RecyclerView_tags)
    RecyclerView RecyclerViewTags;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_self_support)
    TextView tvSelfSupport;
    @BindView(R.id.tv_praise_rate)
    TextView tvPraiseRate;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ig_collect)
    ImageView igCollect;
    @BindView(R.id.ig_shop_icon)
    ImageView igShopIcon;
    @BindView(R.id.recyclerView_coupon)
    RecyclerView recyclerViewCoupon;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;

    /**
     * Read from the launching intent's "shopId" extra; every request URL embeds it and every
     * screen opened from onClick receives it.
     */
    private String shopId;
    /**
     * Same list instance is cleared and refilled on each banner response and handed to the banner
     * as its page data.
     */
    private List<BannerBean.ImageListBean> bannerList = new ArrayList<>();
    /**
     * Loading dialog shown in initLayout; dismissed only by the new-products callbacks or
     * onDestroy.
     */
    private Dialog pBar;
    /**
     * Shop owner's login ID, null until shop details arrive; used in the coupon URL, in coupon
     * receiving and to stop a user favoriting their own shop.
     */
    private String MemLoginID;
    /**
     * Current user's login name from default SharedPreferences, refreshed in every onResume; empty
     * string when nothing is stored.
     */
    private String name;
    /**
     * Whether this shop is in the user's favorites; written by getCollect and by both
     * clickFavorites callbacks, and read to decide which favorite request to send.
     */
    private boolean collectTag;
    /**
     * Backing list of the coupon adapter; getCoupon clears and refills this same instance so the
     * adapter keeps seeing the data.
     */
    private List<StoreHomeCouponBean> result = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode moves the window when the search field opens the soft keyboard instead of
        // resizing the layout.
        getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_store_home);
        // Binding has to happen before initLayout, which touches the bound views.
        ButterKnife.bind(this);


        initLayout();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereading the name here means that after returning from the login screen this activity
        // opens, the favorite check uses the newly logged-in user.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        name = settings.getString("name", "");
        getCollect();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog window from outliving the activity when it closes while
        // requests are still pending.
        if (pBar != null) {
            pBar.dismiss();
        }
        super.onDestroy();
    }

    private void initLayout() {
        title.setText("店铺首页");

        pBar = new Dialog(this, R.style.dialog);
        pBar.setContentView(R.layout.progress);
        pBar.show();

        // Must be read before the requests below, since each URL is built from it.
        shopId = getIntent().getStringExtra("shopId");
        requestBanner();
        getDataShop();
        getDataRecommend();
        getNew();
        // Coupons scroll horizontally; the adapter starts over the empty shared list and is filled
        // later by getCoupon.
        recyclerViewCoupon.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerViewCoupon.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerViewCoupon.setAdapter(new BaseQuickAdapter<StoreHomeCouponBean>(R.layout.item_store_home_coupon, result) {


            @Override
            protected void convert(BaseViewHolder baseViewHolder, StoreHomeCouponBean StoreHomeCouponBean) {
                // Only the first DataBean of each entry is shown, so every entry is expected to
                // carry at least one.
                final StoreHomeCouponBean.DataBean coupon = StoreHomeCouponBean.getData().get(0);
                baseViewHolder.setText(R.id.tv_money, coupon.getParValue());
                baseViewHolder.setText(R.id.tv_condition, "满" + StringUtils.getDoubleString(coupon.getConditionsMoney()) + "可用");
                baseViewHolder.getView(R.id.tv_receive).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A user without the "login" flag is sent to the login screen; otherwise
                        // the coupon is claimed with the owner ID, user name and coupon guid.
                        if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("login", false)) {
                            startActivity(new Intent(getApplicationContext(), UserLogin.class));
                        } else {
                            CartCouponDialogFragment.receive(StoreHomeActivity.this, MemLoginID, name, coupon.getGuid(), null);
                        }
                    }
                });
            }
        });

    }

    /**
     * 判断该店铺是否已经被收藏
     */
    private void getCollect() {
        // The response's boolean sets collectTag and picks the red (favorited) or black icon; only
        // success is handled, so a failed check leaves the icon and flag as they were.
        String params = "http://api.shop.example//api/Shopcollect/Check?memLoginID=" + name + "&shopid=" + shopId;


        HttpClient.get(getApplicationContext(), params, new CallBack<ResultBean>() {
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

    /**
     * 新品上架 商品列表
     */
    private void getNew() {
        // Coordinates come from preferences and are empty strings when none are stored; the query
        // asks for page 1 with six products of this shop.
        String Longitude = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("Longitude","");
        String Latitude = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("Latitude","");
        String params = "http://api.c.shop.example/api/ShopProduct/ProductList?sort=3&code=&sub=all&isasc=false&pageIndex=1&pageCount=6&name=&Longitude=" + Longitude+"&Latitude="+Latitude+"&shopid="+shopId+"&shopproductcode=";


        HttpClient.get(this, params, new CallBack<GoodsListBean>() {
            @Override
            public void onSuccess(final GoodsListBean Bean) {
                // The dialog waits only for this request; banner, details and counts may still be
                // loading when it closes.
                pBar.dismiss();
                //设置不能滚动界面，流畅度
                recyclerView.setNestedScrollingEnabled(false);
                // Two-column product grid; items use the same layout as the zone details product
                // list.
                recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
                recyclerView.addItemDecoration(new DividerItemDecoration(getApplicationContext(), R.drawable.divider_gray_bg));
                recyclerView.setAdapter(new BaseQuickAdapter<GoodsListBean.DataBean>(R.layout.item_zone_details_goods, Bean.getData()) {


                    @Override
                    protected void convert(BaseViewHolder baseViewHolder, final GoodsListBean.DataBean result) {
                        baseViewHolder.setText(R.id.tv_shop_price, StringUtils.ObtainCase(result.getShopPrice()));
                        baseViewHolder.setText(R.id.tv_name, result.getName());
                        ImageView ig_icon = ((ImageView) baseViewHolder.getView(R.id.ig_icon));
                        // Image URL is the site root joined with the product's relative
                        // OriginalImage path; Glide shows the placeholder while loading and on
                        // error.
                        String i = ("http://www.shop.example/" + result.getOriginalImage());
                        Glide.with(getApplicationContext())
                                .load(i)
                                .placeholder(R.drawable.pic1)
                                .error(R.drawable.pic1)
                                .into(ig_icon);
                        // Tapping a product opens its details screen, identified by the product
                        // guid.
                        baseViewHolder.setOnClickListener(R.id.ll_item_details_goods, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //商品详情
                                Intent intent = new Intent(getApplicationContext(), CommodityDetailsActivity.class);
                                intent.putExtra("guid", result.getGuid());
                                startActivity(intent);
                            }
                        });

                    }
                });
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                pBar.dismiss();
            }
        });
    }

    /**
     * banner
     */
    private void requestBanner() {
        String params = "http://api.shop.example//api/ShopGGlistNew/" + shopId + "/" + 5 + "?CityDomainName=";
        HttpClient.get(this, params, new CallBack<BannerBean>() {
            @Override
            public void onSuccess(BannerBean result) {
                // A null response leaves the banner unchanged.
                if (result == null) return;
                bannerList.clear();
                bannerList.addAll(result.getImageList());
                // Three cases: no images shows a static background; one image shows pages without
                // indicator dots; two or more add a two-drawable dot indicator. Both paged cases
                // turn every 3000 ms with a 3000 ms scroll.
                if (bannerList.size() == 0) {
                    convenientBanner.setBackgroundResource(R.drawable.pic1_big);
                } else if (bannerList.size() == 1) {
                    convenientBanner
                            .setPages(
                                    new CBViewHolderCreator<LocalImageHolderView>() {
                                        @Override
                                        public LocalImageHolderView createHolder() {
                                            return new LocalImageHolderView();
                                        }
                                    }, bannerList)
                            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                            .startTurning(3000)
                            .setScrollDuration(3000);
                } else {
                    convenientBanner
                            .setPages(
                                    new CBViewHolderCreator<LocalImageHolderView>() {
                                        @Override
                                        public LocalImageHolderView createHolder() {
                                            return new LocalImageHolderView();
                                        }
                                    }, bannerList)
                            .setPageIndicator(new int[]{R.drawable.point1, R.drawable.point})
                            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                            .startTurning(3000)
                            .setScrollDuration(3000);
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
            }
        });
    }

    /**
     * 店铺信息
     */
    private void getDataShop() {
        //获取店铺信息
        String params = "http://api.shop.example//api/shopsinfo/" + shopId;

        HttpClient.get(getApplicationContext(), params, new CallBack<ShopDetailsBean>() {
            @Override
            public void onSuccess(ShopDetailsBean result) {
                // Fills the header from the shop object; the rest of the page's owner-dependent
                // requests hang off this callback.
                final ShopDetailsBean.Shop Shop = result.getShop();
                tvShopName.setText(Shop.getShopName());
                // The rating bar is always set to 5 regardless of the response.
                RatingBar.setRating(5);
                Glide.with(getApplicationContext()).load(Shop.getBanner()).placeholder(R.drawable.pic1).error(R.drawable.pic1).into(igShopIcon);
                // The self-operated label shows only when the sign name exactly equals 自营店铺.
                if (Shop.getShopSignName().equals("自营店铺")) {
                    tvSelfSupport.setVisibility(View.VISIBLE);
                } else {
                    tvSelfSupport.setVisibility(View.GONE);
                }
                // The rate string is parsed as a double and formatted; a formatted "0.00" is shown
                // as "100.00%", while e.g. "97.50" is shown as "97.50%".
                String haoPingLV = StringUtils.fomartPrice(Double.parseDouble(result.getShop().getHaoPingLV()));
                if ("0.00".equals(haoPingLV)) {
                    tvPraiseRate.setText("100.00%");
                } else {
                    tvPraiseRate.setText(haoPingLV + "%");
                }


                // Must be stored before getCoupon runs, because the coupon URL embeds it.
                MemLoginID = Shop.getMemLoginID();


                getCoupon();

                //店铺标签
                if (!Null.isBlank(Shop.getShopTags())) {
                    String shopTags = Shop.getShopTags();
                    // Tags are comma-separated, so "a,b,c" yields three tag chips; String.split
                    // drops trailing empty pieces, so "a,b," yields two.
                    String[] copyCount = shopTags.split(",");
                    ArrayList<String> list = new ArrayList<>();
                    list.clear();
                    for (int k = 0; k < copyCount.length; k++) {
                        list.add(copyCount[k]);
                    }

                    RecyclerViewTags.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    RecyclerViewTags.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
                    RecyclerViewTags.setAdapter(new BaseQuickAdapter<String>(R.layout.item_store_home_tag, list) {

                        @Override
                        protected void convert(BaseViewHolder baseViewHolder, String o) {
                            baseViewHolder.setText(R.id.tv_content, o);

                        }


                    });

                }


            }
        });
    }

    /**
     * 调取店铺，全部，新品上架和推荐商品分类后面的数量
     */
    private void getDataRecommend() {
        // The body sends one field, "data", holding the JSON {"ShopID": shopId} passed through
        // StringUtils.encode.
        String url = "http://api.c.shop.example/api/ShopProduct/GetProductTypeCount";

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("ShopID", shopId);

        HashMap<String, String> new_map = new HashMap<String, String>();
        String json = new Gson().toJson(map);
        String encode = StringUtils.encode(json);
        new_map.put("data", encode);

        HttpClient.post(getApplicationContext(), url, new_map, new CallBack<RecommendedQuantityBean>() {
            @Override
            public void onSuccess(final RecommendedQuantityBean result) {

                // The counts are stored only as TextView text; onClick later forwards that text to
                // the shop information screen.
                tvAll.setText(result.getData().getAllcount() + "");
                tvNew.setText(result.getData().getNew() + "");
                tvRecommend.setText(result.getData().getRecommend() + "");

            }
        });

    }

    /**
     * 店铺优惠券
     */
    private void getCoupon() {


        //shopmid 商铺用户 mid登陆用户
        String params = "http://www.shop.example//Api/Main/Voucher.ashx?Handle=ShopVoucherList&shopmid=" + MemLoginID + "&mid=" + name;
        // The raw JSON array is parsed with a TypeToken because a generic List type cannot be
        // passed as a plain class; the shared list is cleared, refilled and the adapter notified.
        HttpClient.getStr(getApplicationContext(), params, new CallBack<String>() {
            @Override
            public void onSuccess(String str) {
                result.clear();
                Type type = new TypeToken<List<StoreHomeCouponBean>>() {
                }.getType();
                List<StoreHomeCouponBean> res = new Gson().fromJson(str.toString(), type);
                result.addAll(res);
                recyclerViewCoupon.getAdapter().notifyDataSetChanged();
            }
        });

    }


    /**
     * 点击收藏
     */
    private void clickFavorites() {

        // Three gates in order: not logged in opens the login screen, the user's own shop shows a
        // toast, otherwise collectTag picks removal or addition.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        boolean login = settings.getBoolean("login", false);

        if (!login) {
            startActivity(new Intent(getApplicationContext(), UserLogin.class));
            return;
        } else {

            // name defaults to "" and is never null; if shop details have not arrived MemLoginID
            // is null and equals returns false, so the own-shop check passes.
            if (name.equals(MemLoginID)) {
                Toast.makeText(getApplicationContext(), "不能收藏自己的店铺", Toast.LENGTH_SHORT).show();
                return;

            } else {


                if (collectTag) {


                    //取消收藏
                    String url = "http://api.shop.example//api/Shopcollect/deletesingle?ShopID=" + shopId + "&MemLoginID=" + name;
                    HttpClient.get(getApplicationContext(), url, new CallBack<ReturnBean>() {
                        @Override
                        public void onSuccess(ReturnBean result) {

                            // Removal succeeds only when the returned string equals "200"; then
                            // the icon turns black and collectTag is cleared.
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

                    String params = "http://api.shop.example//api/Shopcollect/Add?memLoginID=" + name + "&shopid=" + shopId;

                    HttpClient.getStr(getApplicationContext(), params, new CallBack<String>() {
                        @Override
                        public void onSuccess(String result) {
                            int returnResult = 0;
                            try {
                                // If the body is not JSON or lacks "return", the exception is
                                // printed and returnResult stays 0, which falls to the failure
                                // branch below.
                                returnResult = new JSONObject(result.toString()).getInt("return");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Only an integer 200 counts as success; any other value sets
                            // collectTag to false and shows the failure toast.
                            if (200 == returnResult) {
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

    }

    /**
     * The search button is bound by id only and has no field; every navigation case passes shopId
     * on to the next screen.
     */
    @OnClick({R.id.ig_collect, R.id.tv_shop_info, R.id.ll_all, R.id.ll_new, R.id.ll_recommend, R.id.back, R.id.tv_classify, R.id.tv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_all:
                //进入店铺的全部商品
                Intent intent = new Intent(getApplicationContext(), SearchResultActivity.class);
                intent.putExtra("shopId", shopId);
                // Empty search text and product code ask the results screen for all of this shop's
                // products.
                intent.putExtra("search", "");
                intent.putExtra("shopproductcode", "");
                startActivity(intent);
                break;
            case R.id.tv_classify:
                //分类
                Intent intent2 = new Intent(getApplicationContext(), ShopClassify.class);
                intent2.putExtra("shopId", shopId);
                startActivity(intent2);
                break;
            case R.id.ig_collect:
                //点击收藏
                clickFavorites();

                break;
            case R.id.tv_search:
                //搜索
                Intent intent3 = new Intent(getApplicationContext(), SearchResultActivity.class);
                // Sends whatever text is in the search field, which may be empty.
                intent3.putExtra("search", etSearch.getText().toString());
                intent3.putExtra("shopId", shopId);
                intent3.putExtra("shopproductcode", "");
                startActivity(intent3);
                break;
            case R.id.ll_new:
                //新品上架
                Intent intent4 = new Intent(getApplicationContext(), NewGoodsActivity2.class);
                // New and recommended products share one screen, told apart by the "type" extra
                // ("1" here, "4" below) and the title.
                intent4.putExtra("type", "1");
                intent4.putExtra("shopId", shopId);
                intent4.putExtra("title", "新品上架");
                startActivity(intent4);
                break;
            case R.id.ll_recommend:
                //推荐商品
                Intent intent5 = new Intent(getApplicationContext(), NewGoodsActivity2.class);
                intent5.putExtra("type", "4");
                intent5.putExtra("shopId", shopId);
                intent5.putExtra("title", "推荐商品");
                startActivity(intent5);

                break;
            case R.id.back:
                //返回
                this.finish();
                break;
            case R.id.tv_shop_info:
                //店铺信息
                Intent intent6 = new Intent(getApplicationContext(), ShopInformationActivity.class);
                intent6.putExtra("shopId", shopId);
                // Forwards the count texts as currently displayed, so if counts have not loaded
                // yet the layout's initial text is sent.
                intent6.putExtra("allnum", tvAll.getText().toString());
                intent6.putExtra("newgoods", tvNew.getText().toString());
                intent6.putExtra("recommend", tvRecommend.getText().toString());
                startActivity(intent6);

                break;
        }
    }


}
