/*
 * Lists the products of one type for one shop, both taken from intent extras, and opens product
 * details on tap. onCreate binds views with ButterKnife and calls addList, which shows a progress
 * dialog and creates ImageAdapter. The adapter's constructor starts a background request, and its
 * result comes back to handler. Message 1 hands the product array to the adapter, message 2 shows
 * the empty-state view and message 3 runs addList again. The progress dialog is dismissed by
 * message 2 or by the first row getView draws.
 */
package com.dornevan.yyxq;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dornevan.yyxq.ui.BaseActivity;
import com.dornevan.yyxq.util.HttpConn;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewGoodsActivity2 extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.ll_no_content)
    LinearLayout llNoContent;

    /**
     * Set in addList before the adapter is created, so the request thread can put it in its URL.
     */
    private String shopId;
    private Dialog pBar;
    private HttpConn httpget = new HttpConn();

    /**
     * Runs on the UI thread; the adapter's array is only replaced here, never from the request
     * thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Replaces the whole array rather than appending, so an empty array leaves an
                // empty list.
                adapter.companyList = (JSONArray) msg.obj;
                adapter.notifyDataSetChanged();
            }
            if (msg.what == 2) {
                pBar.dismiss();
                llNoContent.setVisibility(View.VISIBLE);
            }
            if (msg.what == 3) {
                addList();
            }
            super.handleMessage(msg);
        }
    };

    private void addList() {
        // Must run before new ImageAdapter, because the adapter's constructor starts the request
        // that reads shopId and the type extra.
        title.setText(getIntent().getStringExtra("title"));
        shopId = getIntent().getStringExtra("shopId");
        pBar = new Dialog(this, R.style.dialog);
        pBar.setContentView(R.layout.progress);
        pBar.show();

        adapter = new ImageAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int info, long l) {
                try {
                    Intent intent = new Intent(
                            getApplicationContext(),
                            CommodityDetailsActivity.class);
                    // Rows are looked up by position in the current array; this endpoint returns
                    // the capitalised Guid key.
                    intent.putExtra("guid", adapter.getInfo(info).getString("Guid"));
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private ImageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newgoods_main2);
        ButterKnife.bind(this);
        addList();
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    public class ImageAdapter extends BaseAdapter {

        private JSONArray companyList = new JSONArray();

        public ImageAdapter(Context c) {

            new Thread() {
                public void run() {
                    try {
                        StringBuffer jsonSubList = httpget
                                .getArray("/api/product1/type/?type=" + getIntent().getStringExtra("type") + "&select=1&sorts=ModifyTime&isASC=true&pageIndex=1&pageCount=600" + "&shopid=" + shopId);
                        JSONObject json = new JSONObject(jsonSubList.toString());

                        // Products sit under "Data"; a missing key or malformed body is caught
                        // below and reported as message 2.
                        JSONArray data = json.getJSONArray("Data");
                        // An empty array sends message 2 and then message 1 with that same empty
                        // array.
                        if (data.length() == 0) {
                            Message msg = Message.obtain();
                            msg.what = 2;
                            handler.sendMessage(msg);
                        }
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = data;
                        handler.sendMessage(msg);

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        handler.sendEmptyMessage(2);
                    }
                }

                ;
            }.start();

        }

        /**
         * Returns null when pos is outside the array, after logging the JSONException.
         */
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

        public View getView(final int position, View convertView, ViewGroup parent) {
            // The first row drawn closes the progress dialog; with no rows, only message 2 closes
            // it.
            if (pBar.isShowing()) {
                pBar.dismiss();

            }
            // Only fresh rows are inflated; recycled rows are refilled below.
            if (convertView == null)
                convertView = (View) LayoutInflater.from(
                        getApplicationContext()).inflate(R.layout.search_itemgoods,
                        parent, false);

            try {
                TextView t1 = (TextView) convertView.findViewById(R.id.textView1);
                TextView tv2 = (TextView) convertView.findViewById(R.id.textView2);
                TextView sellCount = (TextView) convertView.findViewById(R.id.sellCount);
                TextView marketPrice = (TextView) convertView.findViewById(R.id.textView22);

                t1.setText(companyList.getJSONObject(position).getString(
                        "Name"));
                // Prices are formatted to two decimals, e.g. 9.5 shows as "￥9.50"; a missing field
                // skips the rest of that row's setup.
                marketPrice.setText("￥" + new DecimalFormat("0.00").format(companyList.getJSONObject(position).getDouble("MarketPrice")));
                tv2.setText("￥" + new DecimalFormat("0.00").format(companyList.getJSONObject(position).getDouble("ShopPrice")));

                ImageView imageview = (ImageView) convertView.findViewById(R.id.imageView1);
                sellCount.setText("销量" + companyList.getJSONObject(position).getString("SaleNumber"));
                //加载图片
                Glide.with(getApplicationContext()).load(companyList.getJSONObject(position).getString("OriginalImage")).
                        placeholder(R.drawable.pic1).error(R.drawable.pic1).into(imageview);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return convertView;
        }
    }
}
