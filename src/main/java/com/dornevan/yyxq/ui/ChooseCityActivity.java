/*
 * Loads every station from the server in one request and shows them in a ListView. A letter side
 * bar jumps through the list, a text box filters it by prefix, and tapping a station saves it to
 * shared preferences. getData sets `data` and `adapter`, and the side bar and filter do nothing
 * until that load has finished. A tap stores the station name, id and coordinates, then returns
 * result 1. A result 1 from CityMapActivity is passed straight on. The back button and back key
 * return 2 only when the caller supplied a non-blank "special" extra.
 */
package com.dornevan.yyxq.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornevan.yyxq.R;
import com.dornevan.yyxq.adapter.ChooseCityAdapter;
import com.dornevan.yyxq.locationselect.ClearEditText;
import com.dornevan.yyxq.locationselect.SideBar;
import com.dornevan.yyxq.model.ChooseCityBean;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.Null;
import com.dornevan.yyxq.util.StringUtils;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChooseCityActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.SideBar)
    SideBar SideBar;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.edit_filter)
    ClearEditText editFilter;
    @BindView(R.id.fl_ditu)
    FrameLayout fl_ditu;
    /**
     * The full unfiltered list; filterData always filters from it, never from what is currently
     * shown.
     */
    private List<ChooseCityBean.DataBean> data;
    private ChooseCityAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_city);
        ButterKnife.bind(this);
        initLayout();
    }

    private void initLayout() {
        title.setText("选择城市");
        // The map entry starts hidden; its listener below only opens the map once `data` is
        // loaded.
        fl_ditu.setVisibility(View.GONE);
        getData();
        //设置右方触摸监听
        SideBar.setTextView(tvContent);
        SideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                if (adapter != null) {
                    // The adapter maps the letter to the first row starting with it; -1 means no
                    // match and the list is left where it is.
                    int position = adapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        if (data.size() != 0) {
                            listView.setSelection(position);
                        }
                    }
                }
            }
        });
        //地图找车城
        fl_ditu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data != null && data.size() > 0) {
                    Intent it = new Intent(getApplicationContext(), CityMapActivity.class);
                    Bundle bundle = new Bundle();
                    // The cast relies on the list object itself being Serializable so it can
                    // travel in the bundle.
                    bundle.putSerializable("data", (Serializable) data);
                    it.putExtras(bundle);
                    // Request code 2 is not checked later; onActivityResult looks only at the
                    // result code.
                    startActivityForResult(it, 2);
                }
            }
        });
        // 根据输入框输入值的改变来过滤搜索
        editFilter.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Filters again on every keystroke, so the list follows the text as it is typed.
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 过滤搜索
     */
    private void filterData(String filterStr) {
        // 列表尚未加载时无可过滤
        if (adapter == null) {
            return;
        }
        List<ChooseCityBean.DataBean> search_data = new ArrayList<>();

        // A blank filter restores the full list. Otherwise matching is a case-sensitive prefix
        // test: for "Bj", ids starting "Bj" or "bj" and names starting "Bj" are kept.
        if (Null.isBlank(filterStr)) {
            search_data = data;
        } else {
            for (ChooseCityBean.DataBean res : data) {
                if (res.getSubstationID().startsWith(filterStr)
                        || res.getName().startsWith(filterStr)
                        || res.getSubstationID().startsWith(filterStr.toLowerCase())) {
                    search_data.add(res);
                }
            }
        }
        // Only the adapter's view changes; `data` stays complete for the next filter.
        adapter.updateListView(search_data);
    }

    /**
     * 获取网点列表
     */
    private void getData() {
        String url = "http://api.c.carservice.example/api/Substation/GetSubstationList";
        HashMap<String, String> map = new HashMap<>();
        // Page 1 with limit 10000 asks for the whole list in one request, which the side bar and
        // filter both depend on.
        map.put("page", "1");
        map.put("limit", "10000");
        HashMap<String, String> map_new = new HashMap<>();
        // The parameters are serialized to JSON, encoded by StringUtils.encode, and sent as the
        // single "data" form field.
        map_new.put("data", StringUtils.encode(new Gson().toJson(map)));
        // With no onFailure override here, a failed request leaves the list empty and `adapter`
        // null.
        HttpClient.post(this, url, map_new, new CallBack<ChooseCityBean>() {
            @Override
            public void onSuccess(ChooseCityBean result) {
                data = result.getData();
                adapter = new ChooseCityAdapter(getApplicationContext(), data);
                listView.setAdapter(adapter);
                //点击listView的item
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The item comes from the adapter, so the position matches the filtered
                        // list the user sees, not an index into `data`.
                        ChooseCityBean.DataBean list = (ChooseCityBean.DataBean) adapter.getItem(position);
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                        editor.putString("city", list.getName());
                        editor.putString("cityName", list.getSubstationID());
                        editor.putString("ShopLongitude", list.getLongitude());
                        editor.putString("ShopLatitude", list.getLatitude());
                        // commit writes synchronously, so the caller can read the new city as soon
                        // as this activity closes.
                        editor.commit();
                        setResult(1);
                        finish();
                    }
                });
            }


        });


    }

    @OnClick(R.id.back)
    public void onClick() {
        // Without a "special" extra no result is set, and the caller receives the default canceled
        // result.
        if (!Null.isBlank(getIntent().getStringExtra("special"))) {
            setResult(2);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        if (!Null.isBlank(getIntent().getStringExtra("special"))) {
            setResult(2);
        }
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1 means a station was already chosen on the map, so it is passed on to the
        // caller.
        if (resultCode == 1) {
            setResult(1);
            finish();
        }
    }
}
