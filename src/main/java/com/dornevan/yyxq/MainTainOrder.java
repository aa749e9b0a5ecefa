/*
 * Confirms and submits an order for a package of items passed in through the intent, then hands
 * off to payment. onCreate sums BuyNumber × ShopPrice into a subtotal and loads the default
 * shipping address on a worker thread. The user can pick another address through
 * AddressManagementActivity or add the optional service fee with a checkbox. Submitting runs as a
 * chain through the handler: toConform fetches an order number (message 2), postData posts the
 * order (message 3), and a "201" return opens PaymentActivity. Worker threads fill shared fields
 * such as OrderNumber and the shipment values, and every view update goes through the handler.
 */
package com.dornevan.yyxq;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dornevan.yyxq.ui.AddressManagementActivity;
import com.dornevan.yyxq.ui.BaseActivity;
import com.dornevan.yyxq.ui.PaymentActivity;
import com.dornevan.yyxq.util.HttpConn;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MainTainOrder extends BaseActivity {

	/**
	 * Goods subtotal; it starts at the field default of 0 and is accumulated once in init.
	 */
	private double price;
	private TextView shopName;
	private TextView tv_name;
	private TextView tv_phone;
	private TextView tv_address;
	private TextView productPrice;
	private TextView totalPrice;
	private TextView servicePrice;
	private TextView commit;
	private ListView listView;
	private CheckBox checkBox;
	private DisplayImageOptions options;
	private HttpConn conn = new HttpConn();
	
	private Dialog pBar;
	private ArrayList<HashMap<String, String>> dataList;
	/**
	 * Service fee parsed from the "servicePrice" extra, which must be a numeric string. It is
	 * added to the total only while the checkbox is checked.
	 */
	private double service;
	/**
	 * Set on a worker thread in toConform, then read by postData and by the payment intent in
	 * handler case 3.
	 */
	private String OrderNumber;
	private String shipmentAddress;
	private String shipmentName;
	private String shipmentPhone;
	/**
	 * Postal code from the default address, or its first three characters when an address is
	 * chosen in onActivityResult.
	 */
	private String shipmentCode;
	private String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintain_order);
		TextView title=(TextView) findViewById(R.id.title);
		title.setText("提交订单");
		
		// Parsed before init, so the checkbox listener always has a value to add.
		service = Double.parseDouble(getIntent().getStringExtra("servicePrice"));
		
		name = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", "");
		
		init();
		// Runs after init because handler case 1 writes to the address views and calls setView,
		// which needs dataList and listView.
		getAddress();
	}

	private void getAddress() {
		new Thread(){
			public void run() {
				// The response is posted as message 1 even when it is null, so setView still runs
				// without an address.
				StringBuffer address = conn.getArray("/api/getmemberaddressisdefault/?MemLoginID="+name);
				Message msg = Message.obtain();
				msg.what=1;
				msg.obj=address;
				handler.sendMessage(msg);
			};
		}.start();
	}
	
	private void setView() {
		// The shop name is taken from the first item, so dataList must hold at least one entry.
		shopName.setText(dataList.get(0).get("ShopName"));
		listView.setAdapter(new MyAdapter());
	}

	private void init() {
		dataList = (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("data");
		for (int i = 0; i < dataList.size(); i++) {
			// Example: items with 2 × 10.5 and 1 × 3 give price 24.0, shown below as "￥ 24.00".
			price += Double.parseDouble(dataList.get(i).get("BuyNumber"))*Double.parseDouble(dataList.get(i).get("ShopPrice"));
		}
		
		listView = (ListView) findViewById(R.id.listView);
		shopName = (TextView) findViewById(R.id.shopName);
		tv_name = (TextView) findViewById(R.id.name);
		tv_phone = (TextView) findViewById(R.id.phone);
		tv_address = (TextView) findViewById(R.id.address);
		productPrice = (TextView) findViewById(R.id.productPrice);
		totalPrice = (TextView) findViewById(R.id.totalPrice);
		servicePrice = (TextView) findViewById(R.id.servicePrice);
		commit = (TextView) findViewById(R.id.commit);
		commit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Disabled until handler case 3 re-enables it, so a second tap cannot start a
				// second order-number request.
				commit.setEnabled(false);
				pBar.show();
				toConform();
				
			}
		});
		checkBox = (CheckBox) findViewById(R.id.checkBox);
		productPrice.setText("￥ "+new DecimalFormat("0.00").format(price));
		totalPrice.setText("￥ "+new DecimalFormat("0.00").format(price));
		// With price 24 and service 5, checking shows "￥ 5.00" and a total of "￥ 29.00";
		// unchecking brings the total back to "￥ 24.00". postData and the payment intent read this
		// displayed total.
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					servicePrice.setText("￥ "+new DecimalFormat("0.00").format(service));
					totalPrice.setText("￥ "+new DecimalFormat("0.00").format(price+service));
				}else {
					servicePrice.setText("￥ 0.00");
					totalPrice.setText("￥ "+new DecimalFormat("0.00").format(price));
				}
			}
		});

		this.pBar = new Dialog(this, R.style.dialog);
		this.pBar.setContentView(R.layout.progress);
		
		findViewById(R.id.rl_address).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivityForResult(new Intent(getApplicationContext(), AddressManagementActivity.class), 0);
			}
		});

		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		// Initialises the global ImageLoader with three loader threads, one cached size per image
		// in memory, and the pic1 placeholder for loading, empty or failed images.
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this).threadPoolSize(3)// 线程池内加载的数量
				.threadPriority(3).denyCacheImageMultipleSizesInMemory() 
				.build();
		ImageLoader.getInstance().init(configuration); // 全局初始化此配置
		// 使用DisplayImageOptions.Builder()创建DisplayImageOptions
		options = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY)// 缩放图片
				.showImageOnLoading(R.drawable.pic1) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.pic1) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.pic1) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.bitmapConfig(Bitmap.Config.RGB_565).build(); // 创建配置过得DisplayImageOption对象
	}

	
	protected void toConform() {
		new Thread() {
			public void run() {
				StringBuffer conform = conn.getArray("/api/getorderno");
				try {
					JSONObject object = new JSONObject(conform.toString());
					// The server's number gets "0002" appended, and that combined string is used
					// as the order number from here on.
					OrderNumber = object.getString("OrderNumber")+"0002";
					Message msg = Message.obtain();
					msg.what=2;
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
					// A parse failure sends message 3 with no obj. Case 3 then treats it as a
					// failure, shows the toast and re-enables the button.
					handler.sendEmptyMessage(3);
				}
			};
		}.start();
	}
	
	private void postData(){
		new Thread(){
			public void run() {
				JSONObject Param = new JSONObject();
				
				try {
					Param.put("Address", shipmentAddress);
					Param.put("ClientToSellerMsg", "");
					Param.put("DispatchPrice", "0");
					Param.put("Email", "");
					Param.put("MemLoginID", name);
					Param.put("Mobile", shipmentPhone);
					Param.put("Name", shipmentName);
					Param.put("OrderNumber", OrderNumber);
					Param.put("OutOfStockOperate", "");
					Param.put("PostType", "2");
					Param.put("Postalcode", shipmentCode);
					// substring(1) removes only the leading currency sign, so the amount sent is
					// the rest of the displayed total. The same value is sent as product, payable
					// and order price.
					Param.put("ProductPrice", totalPrice.getText().toString().substring(1));
					Param.put("RegionCode", "");
					Param.put("ShouldPayPrice", totalPrice.getText().toString().substring(1));
					Param.put("Tel", "");
					Param.put("OrderPrice", totalPrice.getText().toString().substring(1));
					Param.put("OrderType", "8");
					Param.put("FeeType", "1");
					Param.put("IsCombineOrder", "Y");
					Param.put("PackageId", getIntent().getStringExtra("id"));
					// The whole item list is serialised by Gson into one JSON array string.
					Param.put("ProductList", new Gson().toJson(dataList));
					Param.put("SubstationID", dataList.get(0).get("SubstationID"));
					Param.put("IsBuyNow", 1);
						
					// Posted as the form field Data holding a one-element JSON array. The
					// response's "return" value becomes msg.obj for case 3.
					StringBuffer response = conn.postArray("/api/ordernew/", "Data=["+Param.toString()+"]");
					Message msg =Message.obtain();
					JSONObject object = new JSONObject(response.toString());
					msg.obj=object.getString("return");
					msg.what=3;
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(3);
				}
			};
		}.start();
	}

	/**
	 * Created during construction on the main thread, so handleMessage runs on the UI thread and
	 * may touch views.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:  
				if (msg.obj!=null) {
					try {
						// If parsing fails, the shipment fields keep their previous values and
						// setView still runs after the catch.
						JSONObject object = new JSONObject(msg.obj.toString());
						object = object.getJSONObject("Data");
						shipmentAddress = object.getString("Area");
						shipmentName = object.getString("NAME");
						shipmentPhone = object.getString("Mobile");
						shipmentCode = object.getString("Postalcode");
						tv_name.setText(shipmentName);
						tv_phone.setText(shipmentPhone);
						tv_address.setText(shipmentAddress);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				setView();
				break;
			case 2:
				postData();
				break;
			case 3:
				pBar.dismiss();
				commit.setEnabled(true);
				// Only a return of "201" counts as success; any other value, including a null obj,
				// shows "下单失败".
				if ("201".equals(msg.obj)) {
					Intent intent = new Intent(MainTainOrder.this,PaymentActivity.class);
					intent.putExtra("OrderType", "8");
					intent.putExtra("OrderNumber", OrderNumber);
					intent.putExtra("payNumber", totalPrice.getText().toString().substring(1));
					startActivity(intent);
				}else {
					Toast.makeText(getApplicationContext(), "下单失败", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		};
	};

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 3 marks an address chosen in the picker. Its postal code is cut to three
		// characters, e.g. "100010" becomes "100".
		if (resultCode == 3) {
			shipmentName = data.getExtras().getString("name");
			shipmentPhone = data.getExtras().getString("mobile");
			shipmentAddress = data.getExtras().getString("address");
			shipmentCode = data.getExtras().getString("addresscode").substring(0, 3);
			
			tv_name.setText(shipmentName);
			tv_phone.setText(shipmentPhone);
			tv_address.setText(shipmentAddress);
		}
	}
	
	/**
	 * Adapter over dataList that reuses row views through the ViewHodler tag.
	 */
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return dataList==null?0:dataList.size();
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
			ViewHodler hodler;
			if (convertView==null) {
				hodler = new ViewHodler();
				convertView = View.inflate(getApplicationContext(), R.layout.item_maintain_order, null);
				hodler.productName = (TextView) convertView.findViewById(R.id.productName);
				hodler.productSpec = (TextView) convertView.findViewById(R.id.productSpec);
				hodler.productPrice = (TextView) convertView.findViewById(R.id.productPrice);
				hodler.productNum = (TextView) convertView.findViewById(R.id.productNum);
				hodler.productImg = (ImageView) convertView.findViewById(R.id.productImg);
				convertView.setTag(hodler);
			}else {
				hodler = (ViewHodler) convertView.getTag();
			}
			hodler.productName.setText(dataList.get(position).get("Name"));
			hodler.productNum.setText("数量"+dataList.get(position).get("BuyNumber"));
			hodler.productPrice.setText("￥ "+dataList.get(position).get("ShopPrice"));
			ImageLoader.getInstance().displayImage(dataList.get(position).get("OriginalImage"), hodler.productImg);
			// Pairs the i-th ";"-separated specification name with the i-th "|"-separated value.
			// For example, "Color;Size" with "Red|L" gives "Color:Red Size:L ". An empty name
			// leaves the line blank.
			String display_attrName = "";
			if (!"".equals(dataList.get(position).get("SpecificationName"))) {
				for (int i = 0; i < dataList.get(position).get("SpecificationName").split(";").length; i++) {
					display_attrName += dataList.get(position).get("SpecificationName").split(";")[i] + ":"
							+ dataList.get(position).get("SpecificationValue").split("\\|")[i] + " ";
				}
			}
			hodler.productSpec.setText(display_attrName);
			return convertView;
		}
		
		class ViewHodler{
			TextView productName;
			TextView productSpec;
			TextView productPrice;
			TextView productNum;
			ImageView productImg;
		}
		
	}

}
