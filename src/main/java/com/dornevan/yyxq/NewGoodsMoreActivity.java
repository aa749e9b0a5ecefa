/*
 * Lists the products related to one product and shop, given by the guid and shopid intent extras,
 * and opens details on tap. onCreate calls addList, which sets up Universal Image Loader, shows a
 * progress dialog and creates ImageAdapter. The adapter's constructor fetches a JSON array on a
 * background thread and posts it to handler. Message 1 installs the array in the adapter, message
 * 2 shows the no-content text and message 3 runs addList again. Rows use lower-case keys such as
 * guid, name and shopprice.
 */
package com.dornevan.yyxq;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dornevan.yyxq.ui.BaseActivity;
import com.dornevan.yyxq.util.HttpConn;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewGoodsMoreActivity extends BaseActivity {

	private Dialog pBar;
	private HttpConn httpget = new HttpConn();

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				adapter.companyList = (JSONArray) msg.obj;
				adapter.notifyDataSetChanged();
			}
			if (msg.what == 2) {
				// Closes the dialog here because no row will be drawn to close it.
				pBar.dismiss();
				((TextView) findViewById(R.id.nocontent)).setVisibility(View.VISIBLE);
			}
			if (msg.what == 3) {
				addList();
			}
			super.handleMessage(msg);
		}
	};

	private void addList() {
		options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY)
				.showStubImage(R.drawable.pic1)
				.showImageForEmptyUri(R.drawable.pic1)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.showImageOnFail(R.drawable.pic1).cacheInMemory().cacheOnDisc()
				.build();
		// Initialises the shared image loader with defaults before any row asks it for an image.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		((TextView) findViewById(R.id.title)).setText("相关商品");
		pBar = new Dialog(this, R.style.dialog);
		pBar.setContentView(R.layout.progress);
		pBar.show();
		ListView listView = (ListView) findViewById(R.id.listView);
		adapter = new ImageAdapter(this);
		listView.setAdapter(adapter);
		registerForContextMenu(listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapterView, View view,
					int info, long l) {
				try {
					Intent intent = new Intent(getApplicationContext(),
							CommodityDetailsActivity.class);
					// Reads the lower-case guid key, unlike the capitalised Guid used by the
					// product-type list.
					intent.putExtra("guid", adapter.getInfo(info).getString("guid"));
					startActivity(intent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private ImageAdapter adapter;

	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newgoods_main2);
		addList();
		addLayout();
	}

	private void addLayout() {
		((LinearLayout) findViewById(R.id.back))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						finish();
					}
				});
	}

	public class ImageAdapter extends BaseAdapter {

		private JSONArray companyList = new JSONArray();

		public ImageAdapter(Context c) {

			new Thread() {
				public void run() {
					try {
						// Uses getArray1, and the response must be a bare JSON array, not an
						// object.
						StringBuffer jsonSubList = httpget.getArray1("/Api/Shop/showloveproduct.ashx?guid="
								+ getIntent().getStringExtra("guid") + "&shopid="
								+ getIntent().getStringExtra("shopid"));
						JSONArray json = new JSONArray(jsonSubList.toString());

						// An empty array sends message 2 and then message 1 with that empty array.
						if (json.length() == 0) {
							Message msg = Message.obtain();
							msg.what = 2;
							handler.sendMessage(msg);
						}
						Message msg = Message.obtain();
						msg.what = 1;
						msg.obj = json;
						handler.sendMessage(msg);

					} catch (JSONException e1) {
						// Parse failures also end in message 2, so the no-content text replaces
						// the progress dialog.
						e1.printStackTrace();
						Message msg = Message.obtain();
						msg.what = 2;
						handler.sendMessage(msg);
					}
				}

				;
			}.start();

		}

		public JSONObject getInfo(int pos) {
			JSONObject json = null;
			try {
				json = companyList.getJSONObject(pos);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return json;
		}

		public int getCount() {
			return companyList.length();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// The first row drawn closes the progress dialog.
			if (pBar.isShowing()) {
				pBar.dismiss();

			}
			if (convertView == null) {
				convertView = (View) LayoutInflater.from(
						getApplicationContext()).inflate(R.layout.collect_item,
						parent, false);
				// Only fresh rows get the list background; recycled ones already have it.
				convertView.setBackgroundResource(R.drawable.listbg);
			}

			try {
				TextView t1 = (TextView) convertView
						.findViewById(R.id.textView1);
				TextView tv2 = (TextView) convertView
						.findViewById(R.id.textView2);
				t1.setText(companyList.getJSONObject(position).getString(
						"name"));
				tv2.setText("￥"
						+ new DecimalFormat("0.00").format(companyList
						.getJSONObject(position).getDouble(
								"shopprice")));
				ImageView imageview = (ImageView) convertView
						.findViewById(R.id.imageView1);
				// The preference is read on every bind, so a change takes effect as rows scroll.
				SharedPreferences spf = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());
				boolean isdown_img = spf.getBoolean("isdown_img", false);
				// When isdown_img is true no image is requested, and a recycled row keeps whatever
				// image its view last showed.
				if (!isdown_img) {
					// The originalimage value is appended to a fixed host to form the image
					// address.
					ImageLoader.getInstance().displayImage(
							"http://www.shop.example/"
									+ companyList.getJSONObject(position)
									.getString("originalimage"), imageview,
							options);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return convertView;
		}
	}
}
