/*
 * Loads the products that can replace one package item on a background thread, then lists them
 * with picture, name and price. onCreate attaches the adapter and then calls getData. The worker
 * thread posts the raw response to handler, which parses it into string maps on the main thread
 * and refreshes the list. dataList is shared by the handler, the adapter and the tap listener, so
 * a tapped position indexes the same list that is sent back to the caller.
 */
package com.dornevan.yyxq;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dornevan.yyxq.ui.BaseActivity;
import com.dornevan.yyxq.util.HttpConn;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The products that may replace one product (extra "guid") of a maintenance package (extra
 * "id"). A tap returns result 1 with the row "index" it replaces, the chosen "position" and the
 * "dataList" of rows, built with the same keys as MaintainDetail's rows.
 */
public class ChangeProduct extends BaseActivity {
	private HttpConn conn = new HttpConn();
	/**
	 * Rows are only ever appended, by handler on the main thread, and are read by MyAdapter and by
	 * the tap listener.
	 */
	private ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();
	private ListView listView;
	/**
	 * The saved "name" preference, or "" when it is absent; it is copied into each row as
	 * MemLoginID.
	 */
	private String name;

	/**
	 * Created while the activity is constructed, so it runs on the main thread's looper and may
	 * touch listView.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			hideLoadDialog();
			// A null response only hides the dialog and leaves the list empty.
			if (msg.obj == null) {
				return;
			}
			try {
				// Any missing key or wrong type throws JSONException, which is caught below. Rows
				// added before the bad item stay in dataList, but the adapter is not notified.
				JSONArray array = new JSONObject(msg.obj.toString()).getJSONArray("data");
				for (int i = 0; i < array.length(); i++) {
					JSONObject item = array.getJSONObject(i);
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("ProductGuid", item.getString("Guid"));
					map.put("Id", item.getString("Id"));
					map.put("ProductName", item.getString("Name"));
					// ProductName and Name both hold the server's Name.
					map.put("Name", item.getString("Name"));
					map.put("OriginalImage", item.getString("OriginalImage"));
					map.put("SaleNumber", item.getString("SaleNumber"));
					map.put("RepertoryCount", item.getString("RepertoryCount"));
					map.put("ShopPrice", item.getString("ShopPrice"));
					map.put("MarketPrice", item.getString("MarketPrice"));
					map.put("ShopName", item.getString("ShopName"));
					// The shop id comes from the nested ShopInfoModel, so an item without that
					// object fails the parse.
					map.put("ShopID", item.getJSONObject("ShopInfoModel").getString("MemLoginID"));
					// BuyPrice starts as the shop price, and BuyNumber starts at "1" further down.
					map.put("BuyPrice", item.getString("ShopPrice"));
					map.put("IsReal", item.getString("IsReal"));
					map.put("SubstationID", item.getString("SubstationID"));
					// The logged-in user's name, not the shop's.
					map.put("MemLoginID", name);
					map.put("BuyNumber", "1");
					dataList.add(map);
				}
				((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_product);
		((TextView) findViewById(R.id.title)).setText("更换商品");
		name = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", "");
		findViewById(R.id.back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(new MyAdapter());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				// Passed back unchanged so the caller knows which of its rows to replace; it
				// defaults to 0 when it was not supplied.
				data.putExtra("index", getIntent().getIntExtra("index", 0));
				data.putExtra("position", position);
				// The whole list goes back, not just the tapped row; the caller picks the row with
				// "position". It travels as a Serializable ArrayList of HashMaps.
				data.putExtra("dataList", dataList);
				setResult(1, data);
				finish();
			}
		});
		// Runs after the adapter is set, so the handler's getAdapter() cast finds it.
		getData();
	}

	private void getData() {
		showLoadDialog();
		// A missing "id" or "guid" extra becomes the text "null" inside the path through string
		// concatenation.
		final String path = "/api/maintainchange/" + getIntent().getStringExtra("id") + "?guid=" + getIntent().getStringExtra("guid");
		// The request runs off the main thread and hands its result back only through the Message.
		new Thread() {
			public void run() {
				Message msg = Message.obtain();
				msg.obj = conn.getArray(path);
				handler.sendMessage(msg);
			}
		}.start();
	}

	class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Inflates only when no recycled view is offered; otherwise every field is
				// overwritten below.
				convertView = View.inflate(getApplicationContext(), R.layout.item_maintain_detail, null);
			}
			HashMap<String, String> row = dataList.get(position);
			((TextView) convertView.findViewById(R.id.productName)).setText(row.get("ProductName"));
			((TextView) convertView.findViewById(R.id.productPrice)).setText("￥ " + row.get("ShopPrice"));
			// The image loads asynchronously into whichever view is bound at this moment.
			ImageLoader.getInstance().displayImage(row.get("OriginalImage"), (ImageView) convertView.findViewById(R.id.productImg));
			return convertView;
		}
	}
}
