/*
 * Collects a review for each product of one order and posts each review as a separate request,
 * closing with result 1 once every item is accepted. The intent extra "tag" chooses which of two
 * product model lists is read and bound: blank means the order-details list, otherwise the
 * all-orders list. That same choice is made again in the adapter setup, in submission and in the
 * success check. Row views write the chosen score and typed comment straight into the bound list
 * items, so submission reads the list and not the views. All three shop ratings must be non-zero
 * before submit, and accepted items are remembered so a repeated submit sends only the rest.
 */
package com.dornevan.yyxq.ui;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.model.OrderAllBean;
import com.dornevan.yyxq.model.OrderDetailsBean;
import com.dornevan.yyxq.model.ReturnBean;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.DipPxUtil;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.Null;
import com.dornevan.yyxq.util.StringUtils;
import com.dornevan.yyxq.view.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import me.xiaopan.android.widget.ToastUtils;

public class CommentActivity extends BaseActivity{

	@BindView(R.id.title)TextView title;
	@BindView(R.id.tv_detailed)TextView tvDetailed;
	@BindView(R.id.recyclerView)RecyclerView recyclerView;
	/**
	 * Filled from the intent's "productList" extra when tag is blank; the adapter edits these same
	 * objects, and evaluation reads them back.
	 */
	private ArrayList<OrderDetailsBean.ProductList> productList = new ArrayList<>();
	/**
	 * Used instead of productList when tag is not blank; the list that is not chosen stays empty.
	 */
	private ArrayList<OrderAllBean.ProductList> productList_two = new ArrayList<>();
	@BindView(R.id.RatingBar1)RatingBar RatingBar1;
	@BindView(R.id.RatingBar2)RatingBar RatingBar2;
	@BindView(R.id.RatingBar3)RatingBar RatingBar3;
	@BindView(R.id.checkBox)CheckBox checkBox;
	/**
	 * Read once from the intent; whether it is blank decides the list, the adapter and the request
	 * branch for the whole activity.
	 */
	private String tag;

	/**
	 * Number of distinct items the server has accepted; when it equals the list size the activity
	 * finishes. It grows only when acceptedKeys gains a new key.
	 */
	private int evaluationPosition =0;
	/**
	 * Keys of the form product guid + "|" + specification name for accepted items, so a later
	 * submit skips them; two rows with the same guid and specification share one key.
	 */
	private HashSet<String> acceptedKeys = new HashSet<>();

	@Override
	protected void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		ButterKnife.bind(this);
		initLayout();
	}

	private void initLayout() {
		tag = this.getIntent().getStringExtra("tag");
		if (Null.isBlank(tag)) {
			// getParcelableArrayListExtra returns null when the extra is absent; whatever it
			// returns becomes the list that the adapter and submission share.
			productList = getIntent().getParcelableArrayListExtra("productList");
		}else {
			productList_two =  getIntent().getParcelableArrayListExtra("productList");
		}
		title.setText("订单评价");
		recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
		// The divider thickness is 10dp, converted to pixels for this device.
		recyclerView.addItemDecoration(new RecyclerViewDivider(getApplicationContext(),
				LinearLayoutManager.HORIZONTAL, DipPxUtil.dip2px(getApplicationContext(), 10),
				getResources().getColor(com.dornevan.yyxq.R.color.background_gray)));
		if (Null.isBlank(tag)) {
			// Rows are rebound as they scroll, so each bind re-reads the score and comment from
			// the item and builds new listeners for that item.
			recyclerView.setAdapter(new BaseQuickAdapter<OrderDetailsBean.ProductList>(R.layout.item_goods_comment,productList) {
				@Override
				protected void convert(BaseViewHolder baseViewHolder,final OrderDetailsBean.ProductList res) {
					ImageView ig_icon = baseViewHolder.getView(R.id.ig_icon);
					TextView tv_name = baseViewHolder.getView(R.id.tv_name);	//商品名字
					TextView tv_specification_name = baseViewHolder.getView(R.id.tv_specification_name);//商品规格
					final ImageView igGoodReputation = baseViewHolder.getView(R.id.ig_good_reputation);	//好评
					final ImageView igMediumReputation = baseViewHolder.getView(R.id.ig_medium_reputation);//中评
					final ImageView igDifferenceReputation = baseViewHolder.getView(R.id.ig_difference_reputation);//差评
					final EditText et_content = baseViewHolder.getView(R.id.et_content);	//评价内容
					// A recycled EditText still holds the previous row's watcher in its tag.
					// Removing it first keeps the setText below from writing this row's text into
					// that earlier item, and stops watchers from piling up.
					if (et_content.getTag() instanceof TextWatcher) et_content.removeTextChangedListener((TextWatcher) et_content.getTag());
					et_content.setText(res.getComment());
					TextWatcher commentWatcher = new TextWatcher(){
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) { }
						@Override
						public void afterTextChanged(Editable s) {
							res.setComment(s.toString());
						}
					};
					et_content.addTextChangedListener(commentWatcher);
					// Kept in the view's tag so the next bind of this view can find and remove it.
					et_content.setTag(commentWatcher);
					tv_name.setText(res.getProductName());   //设置商品名
					tv_specification_name.setText(res.getSpecificationName());
					// Removes the "_100X100.jpg" suffix from the image address, e.g.
					// "a/b.png_100X100.jpg" becomes "a/b.png"; pic1 shows while loading and on
					// error.
					Glide.with(getApplicationContext())
							.load(res.getProductImg().replace("_100X100.jpg",""))
							.placeholder(R.drawable.pic1).error(R.drawable.pic1).into(ig_icon);
					// Any score other than 1 or 3, including an unset 0, becomes 5, so every row
					// starts as good and exactly one of the three icons below is shown selected.
					if (res.getScore() != 1 && res.getScore() != 3) res.setScore(5); //设置产品评 : 5 好评	 3 中评 1 差评
					igGoodReputation.setBackgroundResource(res.getScore() == 5 ? R.drawable.good_reputation_pre : R.drawable.good_reputation);
					igMediumReputation.setBackgroundResource(res.getScore() == 3 ? R.drawable.medium_reputation_pre : R.drawable.medium_reputation);
					igDifferenceReputation.setBackgroundResource(res.getScore() == 1 ? R.drawable.difference_reputation_pre : R.drawable.difference_reputation);
					View.OnClickListener goodReputationListener;
					// Each click sets the three icons and the item's score together; evaluation
					// reads only the score.
					baseViewHolder.setOnClickListener(R.id.ig_good_reputation,goodReputationListener= new View.OnClickListener() {     //好评
						@Override
						public void onClick(View v) {
							igGoodReputation.setBackgroundResource(R.drawable.good_reputation_pre);
							igMediumReputation.setBackgroundResource(R.drawable.medium_reputation);
							igDifferenceReputation.setBackgroundResource(R.drawable.difference_reputation);
							res.setScore(5);
						}
					});
					baseViewHolder.setOnClickListener(R.id.ig_medium_reputation,new View.OnClickListener() {   //中评
						@Override
						public void onClick(View v) {
							igGoodReputation.setBackgroundResource(R.drawable.good_reputation);
							igMediumReputation.setBackgroundResource(R.drawable.medium_reputation_pre);
							igDifferenceReputation.setBackgroundResource(R.drawable.difference_reputation);
							res.setScore(3);
						}
					});
					baseViewHolder.setOnClickListener(R.id.ig_difference_reputation,new View.OnClickListener() {  //差评
						@Override
						public void onClick(View v) {
							igGoodReputation.setBackgroundResource(R.drawable.good_reputation);
							igMediumReputation.setBackgroundResource(R.drawable.medium_reputation);
							igDifferenceReputation.setBackgroundResource(R.drawable.difference_reputation_pre);
							res.setScore(1);
						}
					});
				}
			});
		}else{
			// Same row logic as the branch above but for the all-orders model; here the default
			// score is applied before the comment is bound.
			recyclerView.setAdapter(new BaseQuickAdapter<OrderAllBean.ProductList>(R.layout.item_goods_comment,productList_two){
				@Override
				protected void convert(BaseViewHolder baseViewHolder, final OrderAllBean.ProductList res) {
					ImageView ig_icon = baseViewHolder.getView(R.id.ig_icon);
					TextView tv_name = baseViewHolder.getView(R.id.tv_name);	//商品名
					TextView tv_specification_name = baseViewHolder.getView(R.id.tv_specification_name);//商品规格
					final EditText et_content = baseViewHolder.getView(R.id.et_content);	//评价内容
					if (res.getScore() != 1 && res.getScore() != 3) res.setScore(5); //设置默认评价 : 5 好评	 3 中评 1 差评
					if (et_content.getTag() instanceof TextWatcher) et_content.removeTextChangedListener((TextWatcher) et_content.getTag());
					et_content.setText(res.getComment());
					TextWatcher commentWatcher = new TextWatcher(){
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) { }
						@Override
						public void afterTextChanged(Editable s) {
							res.setComment(s.toString());	//监听,设置评价内容
						}
					};
					et_content.addTextChangedListener(commentWatcher);
					et_content.setTag(commentWatcher);
					final ImageView igGoodReputation = baseViewHolder.getView(R.id.ig_good_reputation);	//好评
					final ImageView igMediumReputation = baseViewHolder.getView(R.id.ig_medium_reputation);//中评
					final ImageView igDifferenceReputation = baseViewHolder.getView(R.id.ig_difference_reputation);//差评
					igGoodReputation.setBackgroundResource(res.getScore() == 5 ? R.drawable.good_reputation_pre : R.drawable.good_reputation);
					igMediumReputation.setBackgroundResource(res.getScore() == 3 ? R.drawable.medium_reputation_pre : R.drawable.medium_reputation);
					igDifferenceReputation.setBackgroundResource(res.getScore() == 1 ? R.drawable.difference_reputation_pre : R.drawable.difference_reputation);
					tv_name.setText(res.getProductName());          //设置商品名以及商品图片
					tv_specification_name.setText(res.getSpecificationName());
					Glide.with(getApplicationContext())
							.load(res.getProductImg().replace("_100X100.jpg", ""))
							.placeholder(R.drawable.pic1).error(R.drawable.pic1).into(ig_icon);
					View.OnClickListener goodReputationListener;
					baseViewHolder.setOnClickListener(R.id.ig_good_reputation,goodReputationListener = new View.OnClickListener() {     //设置好评
						@Override
						public void onClick(View v) {
							igGoodReputation.setBackgroundResource(R.drawable.good_reputation_pre);
							igMediumReputation.setBackgroundResource(R.drawable.medium_reputation);
							igDifferenceReputation.setBackgroundResource(R.drawable.difference_reputation);
							res.setScore(5);
						}
					});
					baseViewHolder.setOnClickListener(R.id.ig_medium_reputation,new View.OnClickListener() {   //设置中评
						@Override
						public void onClick(View v) {
							igGoodReputation.setBackgroundResource(R.drawable.good_reputation);
							igMediumReputation.setBackgroundResource(R.drawable.medium_reputation_pre);
							igDifferenceReputation.setBackgroundResource(R.drawable.difference_reputation);
							res.setScore(3);
						}
					});
					baseViewHolder.setOnClickListener(R.id.ig_difference_reputation,new View.OnClickListener() {  //设置差评
						@Override
						public void onClick(View v) {
							igGoodReputation.setBackgroundResource(R.drawable.good_reputation);
							igMediumReputation.setBackgroundResource(R.drawable.medium_reputation);
							igDifferenceReputation.setBackgroundResource(R.drawable.difference_reputation_pre);
							res.setScore(1);
						}
					});
				}
			});
		}
	}

	@OnClick({R.id.back, R.id.tv_commit, R.id.checkBox})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.back:
				finish();
				break;
			// Only swaps the checkbox background to match its checked state.
			case R.id.checkBox:
				if (checkBox.isChecked())
					checkBox.setBackgroundResource(R.drawable.checked_blue_big);
				else
					checkBox.setBackgroundResource(R.drawable.checkno_blue_big);
				break;
			case R.id.tv_commit://提交
				// getRating returns a float; if any of the three shop ratings is still 0 the
				// submit stops here.
				if (RatingBar1.getRating() == 0||RatingBar2.getRating() ==0||RatingBar3.getRating() ==0) {	//判断有无星级评分
					Toast.makeText(getApplicationContext(),"请选择店铺动态评分", Toast.LENGTH_SHORT).show();
					return;
				}
				evaluation();
				break;
		}
	}

	/**
	 * Checks every item before sending anything, then posts one request per item that is not yet
	 * accepted. Example: with three items where the second has score 3 and a blank comment, no
	 * request is sent. Requests go out in a loop without waiting for replies; completion is
	 * counted in SureEvaluation.
	 */
	private void evaluation() {
		// Login name stored under "name" in the default preferences, or an empty string if it is
		// not set.
		String MemLoginID = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", "");
		if (Null.isBlank(tag)) {
			for (int i = 0; i < productList.size(); i++) {
				// First pass: any medium or bad score with a blank comment stops the whole submit
				// before a single request goes out.
				if ((productList.get(i).getScore() == 1||productList.get(i).getScore() == 3) && Null.isBlank(productList.get(i).getComment())) {
					ToastUtils.toastL(getApplicationContext(), "说几句吧");
					return;
				}
			}
			for (int i = 0; i < productList.size(); i++) {									//逐件商品提交评价
				// Items accepted on an earlier submit are skipped, so pressing submit again after
				// one failed reply resends only the others.
				if (acceptedKeys.contains(productList.get(i).getProductGuid() + "|" + productList.get(i).getSpecificationName())) continue;
				HashMap<String,String> map = new HashMap<>();
				// The score is sent as text, e.g. 5 becomes "5".
				map.put("CommentType", "" + productList.get(i).getScore());
				if (productList.get(i).getScore() == 1||productList.get(i).getScore() == 3) {
					if (Null.isBlank(productList.get(i).getComment())) {				//差评或中评,填写评价是必填项,否则不给提交
						ToastUtils.toastL(getApplicationContext(), "说几句吧");
						return;
					}
					map.put("Comment", productList.get(i).getComment());
				}else {
					if (Null.isBlank(productList.get(i).getComment())) {
						// A good score with a blank comment sends a fixed default comment instead
						// of an empty one.
						map.put("Comment", "无理由好评");
					} else {
						map.put("Comment", productList.get(i).getComment());
					}
				}
				// The ratings are floats, so these values read like "4.0"; RatingBar3 is sent as
				// Speed, RatingBar2 as Attitude and RatingBar1 as Character.
				map.put("Speed", "" + RatingBar3.getRating());
				map.put("Attitude", "" + RatingBar2.getRating());
				map.put("Character", "" + RatingBar1.getRating());
				// Shop and order fields come from the same intent extras for every item; a missing
				// extra puts null in the map.
				map.put("ShopID", getIntent().getStringExtra("ShopID"));
				map.put("MemLoginID", MemLoginID);
				map.put("ShopLoginid", getIntent().getStringExtra("ShopLoginid"));
				map.put("ShopName", getIntent().getStringExtra("ShopName"));
				map.put("OrderGuid", getIntent().getStringExtra("OrderGuid"));
				map.put("ProductGuid", productList.get(i).getProductGuid());
				map.put("ProductName", productList.get(i).getProductName());
				// In this branch the price goes through StringUtils.fomartPrice; the other branch
				// sends getShopPrice unchanged.
				map.put("ProductPrice", StringUtils.fomartPrice(productList.get(i).getShopPrice()));
				map.put("SpecificationName", productList.get(i).getSpecificationName());
				map.put("IsNick", "1");
				SureEvaluation(map);
			}
		}else {
			// Same two passes as above, over the all-orders list.
			for (int i = 0; i < productList_two.size(); i++) {
				if ((productList_two.get(i).getScore() == 1||productList_two.get(i).getScore() == 3) && Null.isBlank(productList_two.get(i).getComment())) {
					ToastUtils.toastL(getApplicationContext(), "说几句吧");
					return;
				}
			}
			for (int i = 0; i < productList_two.size(); i++) {
				if (acceptedKeys.contains(productList_two.get(i).getProductGuid() + "|" + productList_two.get(i).getSpecificationName())) continue;
				HashMap<String,String> map = new HashMap<>();
				map.put("CommentType", "" + productList_two.get(i).getScore());
				if (productList_two.get(i).getScore() == 1||productList_two.get(i).getScore() == 3) {
					if (Null.isBlank(productList_two.get(i).getComment())) {				//差评或中评,填写评价是必填项,否则不给提交
						ToastUtils.toastL(getApplicationContext(), "说几句吧");
						return;
					}
					map.put("Comment", productList_two.get(i).getComment());
				}else {
					if (Null.isBlank(productList_two.get(i).getComment())) {
						map.put("Comment", "无理由好评");
					} else {
						map.put("Comment", productList_two.get(i).getComment());
					}
				}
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
				map.put("ProductPrice", productList_two.get(i).getShopPrice());
				map.put("SpecificationName", productList_two.get(i).getSpecificationName());
				map.put("IsNick", "1");
				SureEvaluation(map);
			}
		}
	}

	/**
	 * Posts the review for one item. The key is rebuilt from the request map so that it matches
	 * the key evaluation checks.
	 */
	private void SureEvaluation(HashMap<String,String> map) {
		String url = "http://api.shop.example//api/ProductComment/Add";
		final String key = map.get("ProductGuid") + "|" + map.get("SpecificationName");
		HttpClient.post(this,url, map, new CallBack<ReturnBean>() {
			@Override
			public void onSuccess(ReturnBean result) {
				// Only the return value "200" counts as accepted; any other reply, or a failed
				// call, shows a failure toast and leaves the item free to be sent again.
				if (result.getReturns().equals("200")) {
					// add returns false for a key already present, so a repeated acceptance does
					// not raise the count. Example: with 2 items, the second accepted reply brings
					// the count to 2 and the activity closes with result 1.
					if (acceptedKeys.add(key)) evaluationPosition++;
					if(Null.isBlank(tag)){
						// Compared with the list size, so whichever accepted reply arrives last,
						// in any order, triggers the finish.
						if (evaluationPosition == productList.size()) {
							Toast.makeText(getApplicationContext(),"评价成功",Toast.LENGTH_SHORT).show();
							setResult(1);
							finish();
						}
					}else{
						if (evaluationPosition == productList_two.size()) {
							Toast.makeText(getApplicationContext(),"评价成功",Toast.LENGTH_SHORT).show();
							setResult(1);
							finish();
						}
					}
				}else{
					Toast.makeText(getApplicationContext(),"评价失败",Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(String message) {
				super.onFailure(message);
				Toast.makeText(getApplicationContext(),"评价失败",Toast.LENGTH_SHORT).show();
			}
		});
	}
}
