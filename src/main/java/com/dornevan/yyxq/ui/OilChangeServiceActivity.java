/*
 * Runs the screen for buying an oil-change service package, using the text of its price and
 * product views as the working state that totalPrice later parses back. At start it loads the flat
 * labor fee and any saved plate number. Choosing a car in BrandChoiceActivity triggers getData,
 * which splits the returned products into filters and oils, shows the first of each and totals
 * them. ChooseEngineOilActivity can then swap the oil. The buy button checks member state, then
 * prior participation, then the form, before BugCard places the order and hands off to
 * PaymentActivity.
 */
package com.dornevan.yyxq.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.model.ActivityRuleBean;
import com.dornevan.yyxq.model.AddBankCardBean;
import com.dornevan.yyxq.model.CarWashCardBean;
import com.dornevan.yyxq.model.EngineOilBean;
import com.dornevan.yyxq.model.ReturnBean;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.Null;
import com.dornevan.yyxq.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class OilChangeServiceActivity extends BaseActivity {
	@BindView(R.id.back)
	LinearLayout back;
	@BindView(R.id.title)
	TextView title;
	@BindView(R.id.tv_choose_car)
	TextView tvChooseCar;
	@BindView(R.id.tv_car)
	TextView tvCar;
	@BindView(R.id.tv_engine_oil)
	TextView tvEngineOil;
	@BindView(R.id.tv_engine_oil_clean)
	TextView tvEngineOilClean;
	@BindView(R.id.tv_engine_oil_clean_price)
	TextView tvEngineOilCleanPrice;
	@BindView(R.id.tv_engine_oil_name)
	TextView tvEngineOilName;
	@BindView(R.id.tv_engine_oil_price)
	TextView tvEngineOilPrice;
	@BindView(R.id.tv_time_price)
	TextView tvTimePrice;
	@BindView(R.id.tv_bug_time)
	TextView tvBugTime;
	@BindView(R.id.tv_total)
	TextView tvTotal;
	@BindView(R.id.tv_clean)
	TextView tvClean;
	@BindView(R.id.et_carNum)
	EditText etCarNum;
	@BindView(R.id.tv_detailed)
	TextView tvDetailed;
	@BindView(R.id.ig_next)
	ImageView igNext;
	@BindView(R.id.rl_choose_car)
	RelativeLayout rlChooseCar;
	@BindView(R.id.rl_engine_oil)
	RelativeLayout rlEngineOil;
	@BindView(R.id.tv_use_time)
	TextView tvUseTime;
	/**
	 * Member id read from default preferences; sent as the mid parameter of every member request
	 * here.
	 */
	private String name;
	/**
	 * Filled from the car-choice result in onActivityResult; the ids are sent by getData and the
	 * names pick the car label.
	 */
	String brand;
	String brandid;
	String model;
	String modelid;
	String character;
	String characterid;
	/**
	 * Saved by BugCard after an order is created, so on later visits the plate field is prefilled
	 * and locked.
	 */
	private String LicensePlateNumber;
	/**
	 * Progress dialog; only getRule shows and dismisses it.
	 */
	private Dialog dialog;
	/**
	 * Non-filter products from the latest getData. It stays empty until a car is chosen, and it
	 * always holds an ArrayList so it can be put in a Bundle as Serializable.
	 */
	private List<EngineOilBean> list_engine_oil=new ArrayList<EngineOilBean>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oil_change_service);
		ButterKnife.bind(this);
		initLayout();
	}

	private void initLayout() {
		dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(R.layout.progress);
		name=PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name","");
		title.setText("换油服务");
		tvDetailed.setVisibility(View.VISIBLE);
		tvDetailed.setText("活动规则");
        LicensePlateNumber = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("LicensePlateNumber",
                "");
        // The fee arrives asynchronously into tvTimePrice, and totalPrice later reads it back from
        // that view.
        getManHourFee();
        if(!Null.isBlank(LicensePlateNumber)){
        	etCarNum.setText(LicensePlateNumber);
        	etCarNum.setEnabled(false);
        }
	}
	//获取工时费
		private void getManHourFee(){
			// The returned fee is shown with a ￥ prefix; totalPrice strips that prefix before
			// parsing.
			String url = "http://www.api-server.example//Api/Mobile/CarModels.ashx?Handle=getflatcost";
			HttpClient.get(this, url, new CallBack<ReturnBean>() {
				@Override
				public void onSuccess(ReturnBean result) {
					if(!Null.isBlank(result.getReturns())){
						tvTimePrice.setText("￥"+result.getReturns());
					}
				}
			});
		}
	//获取服务详情
	private void getServiceData() {
		// 拼接URL
		String url = "http://www.api-server.example//Api/Mobile/"
				+ "MemberServiceCard.ashx?Handle=query&mid="+name+"&type=3";
		// An empty card list for type 3 means the member has not joined yet. The form is then
		// checked in order (car, filter, oil, non-blank plate, plate format), and only the first
		// failing check shows a toast. BugCard runs only when every check passes.
		HttpClient.getStr(this, url, new CallBack<String>() {
			@Override
			public void onSuccess(String result) {
				Type listtype = new TypeToken<List<CarWashCardBean>>() {}.getType();
				List<CarWashCardBean> bean = new Gson().fromJson(result.toString(),listtype);
				if (bean.size()!=0) {
					Toast.makeText(getApplicationContext(), "您已参加本次优惠活动,请勿重复参与", Toast.LENGTH_SHORT).show();
				}else {
		    		String carNumber=etCarNum.getText().toString();
		    		if (Null.isBlank(tvCar.getText().toString())) {
						Toast.makeText(getApplicationContext(), "请选择车型", Toast.LENGTH_SHORT).show();
					}else if (Null.isBlank(tvEngineOilClean.getText().toString())) {
						Toast.makeText(getApplicationContext(), "暂无机油滤清器", Toast.LENGTH_SHORT).show();
					}else if (Null.isBlank(tvEngineOilName.getText().toString())) {
						Toast.makeText(getApplicationContext(), "暂无机油", Toast.LENGTH_SHORT).show();
					} else if (Null.isBlank(carNumber)) {
						Toast.makeText(getApplicationContext(), "车牌号不能为空", Toast.LENGTH_SHORT).show();
					} else if (!StringUtils.isCarNumberNO(carNumber)) {
						Toast.makeText(getApplicationContext(), "请输入正确的车牌号，如:鄂A12345", Toast.LENGTH_SHORT).show();
					} else {
						BugCard();
					}
				}
			}

			@Override
			public void onFailure(String message) {
				super.onFailure(message);
			}
		});
	}
	//活动明细
	private void getRule() {
		//拼接URL
		String url = "http://www.api-server.example//Api/Mobile/"
				+"AppAdvertisment.ashx?Handle=getsingleimage&sub=all&adid=1060";
		// Dismissed on both success and failure so the spinner never stays up.
		dialog.show();
		HttpClient.getStr(this, url, new CallBack<String>() {
			@Override
			public void onSuccess(String result) {
				dialog.dismiss();
				if(!Null.isBlank(result)){
					Type listtype = new TypeToken<List<ActivityRuleBean>>() {}.getType();
					final List<ActivityRuleBean> bean = new Gson().fromJson(result.toString(),listtype);
					 // This local popup shadows the progress-dialog field, so ig_close closes only
					 // the rule popup.
					 final Dialog dialog=new Dialog(OilChangeServiceActivity.this, R.style.dialog_delete);
					 dialog.setContentView(R.layout.dialog_courtesy_recommended);
					 dialog.show();
					    ImageView ig_close=(ImageView) dialog.findViewById(R.id.ig_close);
						ImageView ig_rule=(ImageView) dialog.findViewById(R.id.ig_rule);
						ig_close.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						// Only the first rule entry's image path is used, appended to the host;
						// pic1 is shown if loading fails.
						if (bean != null && !bean.isEmpty())
						Glide.with(getApplicationContext()).load("http://www.api-server.example/"+bean.get(0).getImgsrc())
				 		.error(R.drawable.pic1)
						.into(ig_rule);
				}
			}

			@Override
			public void onFailure(String message) {
				super.onFailure(message);
				dialog.dismiss();
			}
		});
	}
	@OnClick({R.id.back, R.id.tv_bug,R.id.tv_detailed,R.id.rl_choose_car,R.id.rl_engine_oil})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.rl_choose_car://选择车型
			Intent in=new Intent(getApplicationContext(),BrandChoiceActivity.class);
			// Request code 2. The reply is recognized by resultCode 1, not by this request code.
			startActivityForResult(in, 2) ;
			break;
		case R.id.tv_detailed://活动明细
			getRule();
			break;
		case R.id.rl_engine_oil://更换机油
			// Empty until a car has been chosen and getData has returned at least one non-filter
			// product.
			if (list_engine_oil.size()==0) {
				Toast.makeText(getApplicationContext(),"暂无数据",Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent=new Intent(getApplicationContext(),ChooseEngineOilActivity.class);
			Bundle bundle=new Bundle();
			bundle.putSerializable("list", (Serializable) list_engine_oil);
			intent.putExtras(bundle);   
			// Request code 1. The chosen oil comes back with resultCode 2.
			startActivityForResult(intent,1);
			break;
		case R.id.tv_bug:
			String url = "http://www.api-server.example//Api/Mobile/"
					+"Account.ashx?Handle=memberstate&mid="+name;
			HttpClient.get(this, url, new CallBack<ReturnBean>() {
				@Override
				public void onSuccess(ReturnBean result) {
					// The returned value is pipe-separated and only its first field is read. For
					// example, "1|..." opens the recharge prompt, and any other first field
					// continues to getServiceData.
					if (result.getReturns().split("\\|")[0].equals("1")) {
						Dialog dialog = new AlertDialog.Builder(OilChangeServiceActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
								.setTitle("温馨提示").setMessage("当前账号未激活,请先充值激活账号!")
								.setPositiveButton("是", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Intent intent = new Intent(getApplicationContext(),RechargeDepositActivity.class);
										startActivity(intent);
									}
								}).setNegativeButton("否", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int whichButton) {
									}
								}).create();
						dialog.show();
					}else{
						getServiceData();
					}
					
				}
			});
			break;
		default:
			break;
		}
	}
	
	private void getData(){
	   		  // Only one id is replaced by -1. A blank model sets modelid to -1 and leaves
	   		  // characterid as received; otherwise a blank character sets characterid to -1.
	   		  if (Null.isBlank(model)) {
	   			  modelid="-1";
				}else if (Null.isBlank(character)) {
					characterid="-1";
				}
	   		 String url = "http://www.api-server.example//Api/Mobile/"+ "CarModels.ashx?Handle=getproductdata&cbid="
						+ brandid +"&mlid="+ modelid +"&ccaid="+ characterid;
				HttpClient.getStr(this, url, new CallBack<String>() {
						@Override
						public void onSuccess(String result) {
							Type listtype = new TypeToken<List<EngineOilBean>>() {}.getType();
							List<EngineOilBean> list = new Gson().fromJson(result.toString(),listtype);
							List<EngineOilBean> list_filter=new  ArrayList<EngineOilBean>();
							list_engine_oil=new  ArrayList<EngineOilBean>();
							// Type "1" marks a filter and every other type goes to the oil list;
							// products of types 1, 2 and 2 give one filter and two oils. The oil
							// list is rebuilt, so any oil picked earlier is discarded.
							for (EngineOilBean res : list) {
								if (res.getType().equals("1")) {
									list_filter.add(res);
								}else {
									list_engine_oil.add(res);
								}
							}
							// Only the first filter is shown. With none, the fields are cleared,
							// which later stops getServiceData at its filter check.
							if (list_filter.size()!=0) {
								tvEngineOilClean.setText(list_filter.get(0).getName());
								tvEngineOilCleanPrice.setText("￥"+list_filter.get(0).getAmount());
							}else {
								tvEngineOilClean.setText("");
								tvEngineOilCleanPrice.setText("");
								Toast.makeText(getApplicationContext(),"此车型活动详情进店咨询",Toast.LENGTH_SHORT).show();
							}
							if (list_engine_oil.size()!=0) {
								tvEngineOilName.setText(list_engine_oil.get(0).getName());
								tvEngineOilPrice.setText("￥"+list_engine_oil.get(0).getAmount());
							}else {
								tvEngineOilName.setText("");
								tvEngineOilPrice.setText("");
							}
							// The total is computed only when both prices are shown; otherwise it
							// is cleared, and BugCard would send an empty fee.
							if (!Null.isBlank(tvEngineOilPrice.getText().toString())&&!Null.isBlank(tvEngineOilCleanPrice.getText().toString())) {
								totalPrice();
							}else{
								tvTotal.setText("");
							}
						}
				});
			
	}
	   	
	/**
	 * Parses each price view with ￥ removed, and a blank filter or oil price counts as 0. The sum
	 * is doubled. For example, labor 50, filter 30 and oil 120 give (50+30+120)*2 = 400, shown as
	 * ￥ plus the formatted amount.
	 */
	private void totalPrice(){
        Double engineOilCleanPrice=0.00;
        Double engineOilPrice=0.00;
        Double timePrice=Double.parseDouble(tvTimePrice.getText().toString().replace("￥", ""));
        if(!Null.isBlank(tvEngineOilCleanPrice.getText().toString())){
         	engineOilCleanPrice=Double.parseDouble(tvEngineOilCleanPrice.getText().toString().replace("￥", "")); 
        }
        if(!Null.isBlank(tvEngineOilPrice.getText().toString())){
         	engineOilPrice=Double.parseDouble(tvEngineOilPrice.getText().toString().replace("￥", "")); 
        }
       Double all=(timePrice+engineOilCleanPrice+engineOilPrice)*2;
   	tvTotal.setText("￥"+StringUtils.fomartPrice(all));	
	}
	
	private void BugCard(){
		// Joins the car, filter and oil names with pipes, e.g. "car|filter|oil". These values and
		// the plate go into the URL exactly as shown on screen.
		String instructions=tvCar.getText().toString()+"|"+tvEngineOilClean.getText().toString()+"|"
				+tvEngineOilName.getText().toString();
		String url = "http://www.api-server.example//Api/Mobile/"
				+ "MemberServiceCard.ashx?Handle=add&type=3&mid="+name+"&lpn="
				+ etCarNum.getText().toString()+"&CarWashCardFee="+tvTotal.getText().toString()
				.replace("￥", "")+"&instructions="+instructions;
		HttpClient.get(getApplicationContext(), url, new CallBack<AddBankCardBean>() {
			@Override
			public void onSuccess(AddBankCardBean result) {
				// State "-202" is the success path. The plate is saved, and info is read as
				// "order|amount": "A1|400" gives order A1 and payNumber formatted from 400.
				// Payment is started with request code 0.
				if ("-202".equals(result.getState())) {
		    		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
					editor.putString("LicensePlateNumber",etCarNum.getText().toString());
					editor.commit();
					String OrderNumber=result.getInfo().split("\\|")[0];
					double allPrice=Double.parseDouble(result.getInfo().split("\\|")[1]);
			   		Intent intent = new Intent(getApplicationContext(),PaymentActivity.class);
			   		intent.putExtra("payNumber",StringUtils.fomartPrice(allPrice));
			   		intent.putExtra("OrderNumber",OrderNumber);
			   		startActivityForResult(intent, 0);
			   	} else {
			   		// Any other state shows the server's info text as the message.
			   		Toast.makeText(getApplicationContext(), result.getInfo(), Toast.LENGTH_SHORT).show();
			   	}
			}
		});
		
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A payment result of 1 closes the screen. Otherwise resultCode alone decides: 1 is a car
		// choice and 2 is an oil choice, whatever request code produced it.
		if (requestCode == 0 && resultCode == 1) {
			finish();
		}else if (resultCode == 1) {
			brandid = data.getStringExtra("brandid");
			brand = data.getStringExtra("brand");
			modelid = data.getStringExtra("modelid");
			model = data.getStringExtra("model");
			characterid = data.getStringExtra("characterid");
			character = data.getStringExtra("character");
	   		  // The label uses the most specific name present: character, else model, else brand.
	   		  if (Null.isBlank(model)) {
					tvCar.setText(brand);
				}else if (Null.isBlank(character)) {
					tvCar.setText(model);
				} else {
					tvCar.setText(character);
				}
	   		// Refetches products for the new car, replacing the filter, oil and total shown.
	   		getData();
		}else if (resultCode == 2) {
			tvEngineOilName.setText(data.getStringExtra("engineOil"));
			// The money extra is shown as sent. totalPrice removes ￥ if present, so it parses with
			// or without the prefix.
			tvEngineOilPrice.setText(data.getStringExtra("engineOilMoney"));
			// Recomputed unconditionally here, unlike in getData; a blank filter price counts as
			// 0.
			totalPrice();
		}
	}
}
