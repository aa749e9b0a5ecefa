/*
 * Shows a shop's product categories and opens a search for the tapped one. onCreate binds the
 * views and calls getData, which fetches the category array on a background thread using the
 * "shopId" intent extra and posts the raw response to handler. The handler parses it on the main
 * thread into classifyList and only then calls init, which attaches the list adapter and click
 * listener. The adapter and the click listener both index classifyList by list position, so row i
 * always maps to classifyList entry i.
 */
package com.dornevan.yyxq;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornevan.yyxq.ui.BaseActivity;
import com.dornevan.yyxq.util.HttpConn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopClassify extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    private HttpConn httpConn = new HttpConn();
    /**
     * Each entry holds a "name" to display and a "code" passed on as the search filter; entry 0 is
     * the synthetic "全部" row with an empty code.
     */
    private List<HashMap<String, String>> classifyList = new ArrayList<>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_classify);
        ButterKnife.bind(this);
        title.setText("商品分类");
        getData();
    }

    //获取商品分类
    private void getData() {
        // The network call runs off the main thread; its result is handed back through handler
        // instead of touching views here.
        Thread thread = new Thread() {
            public void run() {
                //获取shopProductCatagory
                StringBuffer sb = httpConn.getArray("api/productcatagory/0/" + getIntent().getStringExtra("shopId"));
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = sb;
                handler.sendMessage(msg);
            }
        };
        thread.start();
    }

    /**
     * Created as a field, so it is bound to the thread constructing the activity and handleMessage
     * runs there, where touching views is allowed.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1 && msg.obj != null) {
                try {
                    JSONArray jsonArray = (new JSONObject(msg.obj.toString())).getJSONArray("productcatagory");
                    // Starting at -1 prepends one extra row, so a response with 3 categories
                    // yields 4 rows: "全部" first, then the 3 categories in response order.
                    for (int i = -1; i < jsonArray.length(); i++) {
                        HashMap<String, String> item = new HashMap<>();
                        if (i == -1) {
                            item.put("name", "全部");
                            item.put("code", "");
                            classifyList.add(item);
                        } else {
                            item.put("name", jsonArray.getJSONObject(i).getString("Name"));
                            item.put("code", jsonArray.getJSONObject(i).getString("Code"));
                            classifyList.add(item);
                        }
                    }
                    // The adapter is attached only after parsing succeeds; on a JSONException or a
                    // null response the list never gets an adapter and stays empty.
                    init();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private void init() {
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(new MyAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent it = new Intent(getApplicationContext(), SearchResultActivity.class);
                it.putExtra("shopId", getIntent().getStringExtra("shopId"));
                // Position i matches classifyList index i because the adapter renders classifyList
                // in order; the "全部" row sends an empty code.
                it.putExtra("shopproductcode",classifyList.get(i).get("code"));
                it.putExtra("search", "");
                startActivity(it);
            }
        });
    }


    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }


    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return classifyList.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself rather than the map; getView reads classifyList
            // directly, so nothing relies on this value.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.item_text, null);
            }
            TextView tv = (TextView) convertView;
            tv.setText(classifyList.get(i).get("name"));
            return convertView;
        }
    }

}
