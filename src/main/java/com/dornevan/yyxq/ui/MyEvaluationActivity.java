/*
 * Collects one review for an order and posts it once for each product in the order. The review has
 * a good, medium or bad choice, text, a choice of whether to post under the account name, and
 * three star ratings. The "tag" extra decides which bean type the "productList" extra is read as.
 * The two branches build the same request, except that order-details prices are formatted first.
 * Each successful post is recorded by product GUID so a repeated submit skips it, and a success
 * counter is checked against the list size. When the counter reaches it, the screen sets result 1
 * and closes.
 */
package com.dornevan.yyxq.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.model.OrderAllBean;
import com.dornevan.yyxq.model.OrderDetailsBean;
import com.dornevan.yyxq.model.ReturnBean;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.Null;
import com.dornevan.yyxq.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 *评价界面
 */
public class MyEvaluationActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;//标题
    @BindView(R.id.ig_icon)
    ImageView igIcon;//商品图标
    @BindView(R.id.et_content)
    EditText etContent;//评价内容
    @BindView(R.id.checkBox)
    CheckBox checkBox;//评价匿名
    @BindView(R.id.ig_good_reputation)
    ImageView igGoodReputation;//好评
    @BindView(R.id.ig_medium_reputation)
    ImageView igMediumReputation;//中评
    @BindView(R.id.ig_difference_reputation)
    ImageView igDifferenceReputation;//差评
    @BindView(R.id.RatingBar3)
    RatingBar RatingBar3;//速度评分
    @BindView(R.id.RatingBar2)
    RatingBar RatingBar2;//态度评分
    @BindView(R.id.RatingBar1)
    RatingBar RatingBar1;//描述评分
    @BindView(R.id.back)
    LinearLayout back;

    /**
     * Holds "5", "3" or "1", set only by tapping a reputation option; it stays null until then,
     * which blocks submit.
     */
    private String score;//评分
    /**
     * Two lists are needed because the intent's product list may hold either bean type; only the
     * one matching the "tag" test is filled.
     */
    private ArrayList<OrderAllBean.ProductList> productList = new ArrayList<>();
    private ArrayList<OrderDetailsBean.ProductList> productList_two = new ArrayList<>();

    /**
     * Counts successful posts across all submit taps and is never reset. It is compared with the
     * size of whichever list is in use.
     */
    private int evaluationPosition = 0;
    /**
     * Keyed by product GUID. For example, with three products where only the second fails, the
     * next submit sends only the second.
     */
    private HashSet<String> postedGuids = new HashSet<>();//已评价成功的商品
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_evaluation);
        ButterKnife.bind(this);
        initLayout();
    }

    private void initLayout() {
        title.setText("商品评价");//标题
        String ProductImg = getIntent().getStringExtra("ProductImg");//商品图片
        Glide.with(getApplicationContext())//glide加载图片
                .load(ProductImg.replace("_100X100.jpg", ""))
                .placeholder(R.drawable.pic1)
                .error(R.drawable.pic1)
                .into(igIcon);
    }

    /**
     * 逐条提交评论
     */
    private void evaluation() {

        String MemLoginID;
        if (checkBox.isChecked()) {//实名
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // An empty string is sent when no name is stored.
            MemLoginID = sp.getString("name", "");
        } else {//匿名
            MemLoginID = "匿名";
        }

        // A non-blank "tag" selects OrderAllBean products, otherwise OrderDetailsBean products;
        // the callback repeats this test to pick which list size to compare against.
        if(!Null.isBlank(getIntent().getStringExtra("tag"))){

            // The list is read again from the intent on each submit, so the posted set decides
            // what is skipped.
            productList = getIntent().getParcelableArrayListExtra("productList");

            for (int i = 0; i < productList.size(); i++) {
                if (postedGuids.contains(productList.get(i).getProductGuid())) continue;

                HashMap<String, String> map = new HashMap<>();
                map.put("CommentType", score);
                map.put("Comment", etContent.getText().toString());
                // Ratings are floats turned into text by concatenation, so a 4-star rating is sent
                // as "4.0".
                map.put("Speed", "" + RatingBar3.getRating());
                map.put("Attitude", "" + RatingBar2.getRating());
                map.put("Character", "" + RatingBar1.getRating());
                map.put("ShopID", getIntent().getStringExtra("ShopID"));
                map.put("MemLoginID", MemLoginID);
                map.put("ShopLoginid", getIntent().getStringExtra("ShopLoginid"));
                map.put("ShopName", getIntent().getStringExtra("ShopName"));
                map.put("OrderGuid", getIntent().getStringExtra("OrderGuid"));
                map.put("ProductGuid", productList.get(i).getProductGuid());
                map.put("ProductName", productList.get(i).getProductName());
                map.put("ProductPrice", productList.get(i).getShopPrice());

                // Requests go out without waiting for the one before, so replies can arrive in any
                // order; they are tracked by GUID and count, not by position.
                SureEvaluation(map);
            }
        }else{

            productList_two = getIntent().getParcelableArrayListExtra("productList");

            for (int i = 0; i < productList_two.size(); i++) {
                if (postedGuids.contains(productList_two.get(i).getProductGuid())) continue;

                HashMap<String, String> map = new HashMap<>();
                map.put("CommentType", score);
                map.put("Comment", etContent.getText().toString());
                map.put("Speed", "" + RatingBar3.getRating());
                map.put("Attitude", "" + RatingBar2.getRating());
                map.put("Character", "" + RatingBar1.getRating());
                map.put("ShopID", getIntent().getStringExtra("ShopID"));
                map.put("MemLoginID", MemLoginID);
                map.put("ShopLoginid", getIntent().getStringExtra("ShopLoginid"));
                map.put("ShopName", getIntent().getStringExtra("ShopName"));
                map.put("OrderGuid", getIntent().getStringExtra("OrderGuid"));
                map.put("ProductGuid", productList_two.get(i).getProductGuid());
                map.put("ProductName", productList_two.get(i).getProductName());
                // Unlike the other branch, the price here goes through fomartPrice before sending.
                map.put("ProductPrice", StringUtils.fomartPrice(productList_two.get(i).getShopPrice()));

                SureEvaluation(map);
            }
        }

    }
    /**
     * 商品评论
     */
    private void SureEvaluation(HashMap<String, String> map) {
        String url = "http://api.shop.example//api/ProductComment/Add";
        // The GUID is captured before the call so the callback records the product this request
        // was for.
        final String productGuid = map.get("ProductGuid");

        HttpClient.post(this, url, map, new CallBack<ReturnBean>() {
            @Override
            public void onSuccess(ReturnBean result) {
                // Only a returns value of "200" counts as success; any other value leaves the
                // product unposted, so it is sent again on the next submit.
                if (result.getReturns().equals("200")) {
                    postedGuids.add(productGuid);
                    // With three products, the screen closes only when the third success arrives,
                    // whatever the order.
                    evaluationPosition++;

                    if(!Null.isBlank(getIntent().getStringExtra("tag"))){
                        if(evaluationPosition==productList.size()){
                            Toast.makeText(getApplicationContext(), "评价成功", Toast.LENGTH_SHORT).show();
                            // Result code 1 tells the calling screen the reviews were posted.
                            setResult(1);
                            finish();
                        }
                    }else{
                        if(evaluationPosition==productList_two.size()){
                            Toast.makeText(getApplicationContext(), "评价成功", Toast.LENGTH_SHORT).show();
                            setResult(1);
                            finish();
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "评价失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String message) {
                // A network or parse failure gives the same message as a rejected post, and the
                // product stays unposted.
                super.onFailure(message);
                Toast.makeText(getApplicationContext(),"评价失败",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick({R.id.ll_difference_reputation, R.id.ll_good_reputation, R.id.back, R.id.ll_medium_reputation, R.id.tv_submit, R.id.checkBox})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back://返回按钮点击事件
                finish();
                break;
            case R.id.checkBox://评价匿名点击事件
                // The background is swapped on each toggle so the drawable follows the checked
                // state.
                if (checkBox.isChecked()) {
                    checkBox.setBackgroundResource(R.drawable.checkno_blue_big);
                } else {
                    checkBox.setBackgroundResource(R.drawable.checked_blue_big);
                }
                break;
            case R.id.ll_good_reputation://好评点击事件
                // Each reputation tap highlights its own icon and resets the other two, so only
                // one stays selected.
                igGoodReputation.setBackgroundResource(R.drawable.good_reputation_pre);
                igMediumReputation.setBackgroundResource(R.drawable.medium_reputation);
                igDifferenceReputation.setBackgroundResource(R.drawable.difference_reputation);
                score = "5";
                break;
            case R.id.ll_medium_reputation://中评点击事件
                igGoodReputation.setBackgroundResource(R.drawable.good_reputation);
                igMediumReputation.setBackgroundResource(R.drawable.medium_reputation_pre);
                igDifferenceReputation.setBackgroundResource(R.drawable.difference_reputation);
                score = "3";
                break;
            case R.id.ll_difference_reputation://差评点击事件
                igGoodReputation.setBackgroundResource(R.drawable.good_reputation);
                igMediumReputation.setBackgroundResource(R.drawable.medium_reputation);
                igDifferenceReputation.setBackgroundResource(R.drawable.difference_reputation_pre);
                score = "1";
                break;
            case R.id.tv_submit://提交点击事件

                // Checks run in order: a reputation choice, then non-empty text, then all three
                // star bars. Only the first failing check shows its message.
                if (Null.isBlank(score)) {
                    Toast.makeText(getApplicationContext(), "请对服务进行评分", Toast.LENGTH_SHORT).show();
                } else if (etContent.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "说几句吧", Toast.LENGTH_SHORT).show();
                } else if (RatingBar1.getRating() == 0 || RatingBar2.getRating() == 0 || RatingBar3.getRating() == 0) {
                    Toast.makeText(getApplicationContext(), "请选择店铺动态评分", Toast.LENGTH_SHORT).show();
                } else {
                    /**
                     * 开始提交评论
                     */
                    evaluation();
                }
                break;
        }
    }

}
