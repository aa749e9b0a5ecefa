/*
 * Shows one maintenance package's products as a list, totals their prices, and lets the user swap
 * products or open a spec popup to buy. onCreate reads the package id and the stored login name,
 * wires the views in init, and then calls getData. getData fetches the package on a background
 * thread and posts the raw response to handler. handler turns each product into a string map in
 * dataList, binds MyAdapter and builds the MySpecWindow over that same list. Later changes go
 * through dataList: a product picked in ChangeProduct replaces its row in onActivityResult, and
 * then the adapter and the total are refreshed.
 */
package com.dornevan.yyxq;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dornevan.yyxq.ui.BaseActivity;
import com.dornevan.yyxq.util.HttpConn;
import com.dornevan.yyxq.view.MySpecWindow;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MaintainDetail extends BaseActivity{
	/**
	 * Package id from the launching intent, also handed to MySpecWindow and ChangeProduct.
	 */
	private String id;
	/**
	 * Login name from default shared preferences, empty when no one is logged in; toAddCart reads
	 * it again.
	 */
	private String name;
	private HttpConn conn = new HttpConn();
	private TextView tv_maintainName;
	private TextView tv_total;
	private TextView tv_tobuy;
	private TextView tv_change;
	private DisplayImageOptions options;
	private ListView listView;
	/**
	 * 0 hides each row's change button and 1 shows it; tv_change toggles it.
	 */
	private int isChange = 0;
	/**
	 * One map per product, shared by reference with MyAdapter and MySpecWindow, so edits here show
	 * in both.
	 */
	private List<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();
	private MyAdapter adapter;
	private MySpecWindow specWindow;
	private Dialog pBar;
	/**
	 * Created on the UI thread, so handleMessage runs there and may touch views and dataList.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Dismissed before parsing, so the dialog closes even when the response is null or
			// malformed.
			if (pBar != null) {
				pBar.dismiss();
			}
			if (msg.what == 1) {
				// 显示商品列表
				if (msg.obj == null) {
					return;
				}
				try {
					// Expects an object whose "data" array holds the products; a JSONException on
					// any field stops the loop, leaving the rows parsed so far in dataList without
					// binding or totalling them.
					JSONObject allData = new JSONObject(msg.obj.toString());
					JSONArray subListArray = allData.getJSONArray("data");
					for (int i = 0; i < subListArray.length(); i++) {
						JSONObject itemObject = subListArray.getJSONObject(i);
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("ProductGuid", itemObject.getString("Guid"));
						map.put("Id", itemObject.getString("Id"));
						map.put("ProductName", itemObject.getString("Name"));
						map.put("Name", itemObject.getString("Name"));// MySpecWindow and MainTainOrder read Name
						map.put("OriginalImage",itemObject.getString("OriginalImage"));
						map.put("SaleNumber", itemObject.getString("SaleNumber"));
						map.put("RepertoryCount", itemObject.getString("RepertoryCount"));
						map.put("ShopPrice", itemObject.getString("ShopPrice"));
						map.put("MarketPrice", itemObject.getString("MarketPrice"));
						map.put("ShopName", itemObject.getString("ShopName"));
						// The seller id comes from the nested ShopInfoModel object, not from the
						// product itself.
						map.put("ShopID", itemObject.getJSONObject("ShopInfoModel").getString("MemLoginID"));// 商家id
						// BuyPrice and BuyNumber start at the shop price and a quantity of 1;
						// subTotalPrice multiplies ShopPrice by BuyNumber.
						map.put("BuyPrice", itemObject.getString("ShopPrice"));// 默认是现价
						map.put("IsReal", itemObject.getString("IsReal"));
						map.put("SubstationID",itemObject.getString("SubstationID"));
						map.put("MemLoginID", name);
						map.put("BuyNumber", "1");// 默认是1
						// Rows are appended without clearing dataList first.
						dataList.add(map);
					}
					if (adapter == null) {
						adapter = new MyAdapter(dataList);
						listView.setAdapter(adapter);
					}else {
						adapter.notifyDataSetChanged();
					}
					// The spec window exists only after data arrives, so toAddCart does nothing
					// before then.
					specWindow=new MySpecWindow(MaintainDetail.this, dataList, name,getIntent().getStringExtra("servicePrice"),id);
					subTotalPrice();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maintian_detail);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("商品详情");
		id = getIntent().getStringExtra("id");
		SharedPreferences spf = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		name = spf.getString("name", "");
		init();
		getData();
	}
	/**
	 * Shows a modal progress dialog and runs the blocking request off the UI thread; the response,
	 * possibly null, reaches handler as message 1.
	 */
	private void getData() {
		pBar = new Dialog(this, R.style.dialog);
		pBar.setContentView(R.layout.progress);
		pBar.show();
		new Thread() {
			public void run() {
				StringBuffer jsonSubList =conn.getArray("/api/maintaindetail/"+ getIntent().getStringExtra("id"));
				
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = jsonSubList;
				handler.sendMessage(msg);
			};
		}.start();
	}
	private void init(){
		findViewById(R.id.back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_maintainName = (TextView) findViewById(R.id.maintain_name);
		tv_total = (TextView) findViewById(R.id.total);
		tv_tobuy = (TextView) findViewById(R.id.toBuy);
		tv_change = (TextView) findViewById(R.id.change);
		listView = (ListView) findViewById(R.id.listView);
		tv_tobuy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both branches end in toAddCart, which checks login again and opens UserLogin
				// when no name is stored.
				if (name!=null&&!"".equals(name)) {
					toAddCart();
				}else {
					Intent intent = new Intent(getApplicationContext(), UserLogin.class);
					toAddCart();
				}
				
			}
		});
		tv_change.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips edit mode and the button label; notifying the adapter makes getView
				// reapply each row's button visibility.
				if (isChange == 0) {
					isChange = 1;
					tv_change.setText("保存");
				}else {
					isChange = 0;
					tv_change.setText("换商品");
				}
				if (adapter!=null) {
					adapter.notifyDataSetChanged();
				}
				
			}
		});
		// 初始化数据
		tv_maintainName.setText(getIntent().getStringExtra("name"));
		// imageLoader
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
				this).threadPoolSize(3).threadPriority(3)
				.denyCacheImageMultipleSizesInMemory().build();
		ImageLoader.getInstance().init(configuration);
		// Every load state falls back to the same placeholder; RGB_565 uses half the bitmap memory
		// of ARGB_8888.
		options = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY)
				.showImageOnLoading(R.drawable.pic1)
				.showImageForEmptyUri(R.drawable.pic1)
				.showImageOnFail(R.drawable.pic1).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	//去加入购物车 
	protected void toAddCart() {
		 // Reads the name again so that a login finished in UserLogin takes effect on the next
		 // tap.
		 SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		 name = spf.getString("name", "");
		  if (name!=null&&!"".equals(name)) {
			  // Null until handler has parsed the data, so a tap before loading finishes is
			  // ignored.
			  if (specWindow == null) {
				  return;
			  }
			  specWindow.showAtLocation((View) findViewById(R.id.LinearLayout), Gravity.BOTTOM, 0, 0);
			  // Dims the window to half opacity while the popup shows; the dismiss listener
			  // restores full opacity.
			  backgroundAlpha(0.5f);
			  specWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					backgroundAlpha(1f);
				}
			});
		  }else{
			  startActivity(new Intent(getApplicationContext(), UserLogin.class));
		  }
		  
	}
	/**
	 * Sets the window's alpha (0.0 to 1.0) and the dim-behind flag, then reapplies the attributes
	 * so the change shows.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getWindow().setAttributes(lp);	
	}
	class MyAdapter extends BaseAdapter {
		
		public MyAdapter(List<HashMap<String, String>> list) {
			this.list = list;
		}

		private List<HashMap<String, String>> list;
		@Override
		public int getCount() {
			return list==null?0:list.size();
		}
		@Override
		public Object getItem(int position) {
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		class ViewHolder{
			TextView productName;
			TextView productPrice;
			ImageView productImg;
			TextView change;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Recycled row views are reused through the ViewHolder tag, so only fresh rows are
			// inflated.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getApplicationContext(), R.layout.item_maintain_detail, null);
				holder.productName = (TextView) convertView.findViewById(R.id.productName);
				holder.change = (TextView) convertView.findViewById(R.id.change);
				holder.productPrice = (TextView) convertView.findViewById(R.id.productPrice);
				holder.productImg = (ImageView) convertView.findViewById(R.id.productImg);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.productName.setText(list.get(position).get("ProductName"));
			holder.productPrice.setText("￥ "+list.get(position).get("ShopPrice"));
			ImageLoader.getInstance().displayImage(list.get(position).get("OriginalImage"), holder.productImg, options);
			if (isChange==0) {
				holder.change.setVisibility(View.INVISIBLE);
			}else {
				holder.change.setVisibility(View.VISIBLE);
			}
			// Set on every bind because recycled views keep their old listener; the final position
			// captures the row now shown.
			holder.change.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent it = new Intent(getApplicationContext(), ChangeProduct.class);
					// index tells onActivityResult which row to replace.
					it.putExtra("index", position);
					it.putExtra("id", id);
					it.putExtra("guid", list.get(position).get("ProductGuid"));
					startActivityForResult(it, 0);
				}
			});
			return convertView;
		}
	}
	/**
	 * Sums ShopPrice × BuyNumber over all rows, e.g. 12.5 × 2 plus 3 × 1 shows "￥ 28.00", and an
	 * empty list shows 0.00; a non-numeric value throws NumberFormatException.
	 */
	protected void subTotalPrice() {
		double total = 0;
		for (int i = 0; i < dataList.size(); i++) {
			total += Double.parseDouble(dataList.get(i).get("ShopPrice"))
					* Double.parseDouble(dataList.get(i).get("BuyNumber"));
		}
		DecimalFormat df = new DecimalFormat("0.00");
		tv_total.setText("￥ " + df.format(total));
	}
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 means a product was chosen; data must then carry index, position and a
		// serializable dataList, or this throws.
		if (resultCode == 1) {
			int index = data.getIntExtra("index", 0);
			int position = data.getIntExtra("position", 0);
			// position picks the chosen product from the list ChangeProduct sent back; index is
			// the row that was opened from MyAdapter.
			HashMap<String, String> currentData = (HashMap<String, String>) ((ArrayList<HashMap<String, String>>)data.getSerializableExtra("dataList")).get(position);
			// Removing and then inserting at the same index keeps the row order, so the new
			// product takes the old one's place.
			dataList.remove(index);
			dataList.add(index, currentData);
			adapter.notifyDataSetChanged();
			subTotalPrice();
		}
		
	}
	
}
