/*
 * Shows a search box with a search history kept separately for two categories, products and
 * stores, and for each user name. onResume reads the user name from the default preferences, and
 * getData loads the history for the current category into the list. Pressing Enter saves the
 * keyword at the front of that history and opens the product or store list. Tapping a past keyword
 * opens the same list without changing the history. The category flag is shared state: every read
 * and write of the history goes through the preferences file it selects, so switching category in
 * the popup reloads the list.
 */
package com.dornevan.yyxq.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.StoreList;
import com.dornevan.yyxq.util.Null;

import java.util.ArrayList;

/**
 * 描述：搜索界面
 */

public class SearchActivity extends BaseActivity {
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.ll_clean_up)
    LinearLayout llCleanUp;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.ll_record)
    LinearLayout llRecord;
    @BindView(R.id.ll_no_search)
    LinearLayout llNoSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * True means products, which use the "search_service" file and ProductListActivity. False
     * means stores, which use the "search_store" file and StoreList. It starts as products.
     */
    private boolean category = true;
    /**
     * The user name is appended to the preferences file names, so each user keeps a separate
     * history. It is empty when no name has been stored.
     */
    private String name;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        initLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        name = sharedPreferences.getString("name", "");
        getData();
    }

    private void initLayout() {

        etContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one Enter press saves and navigates once rather
                // than again on key up.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //隐藏软件盘
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(SearchActivity.this.getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    //搜索字符
                    String keyStr = etContent.getText().toString();
                    // The keyboard is already hidden at this point. Blank input stops here, so
                    // nothing is saved and nothing opens.
                    if (Null.isBlank(keyStr)) {
                        return false;
                    }
                    SharedPreferences tempSharedPreferences;
                    if (category){
                        tempSharedPreferences = getSharedPreferences("search_service"+name, Context.MODE_PRIVATE);
                    }else {
                        tempSharedPreferences = getSharedPreferences("search_store"+name, Context.MODE_PRIVATE);
                    }
                    // 保存sharedPreferences中的value
                    SharedPreferences.Editor editor = tempSharedPreferences.edit();
                    // The history is one string in which each keyword is followed by a comma,
                    // newest first, for example "b,a,".
                    String serviceKey = tempSharedPreferences.getString("service", "");
                    //记录不存在时把最新的记录插入到最前面
                    if (!("," + serviceKey).contains("," + keyStr + ",")) {
                        StringBuilder stringBuilder = new StringBuilder(serviceKey);
                        stringBuilder.insert(0, keyStr +",");
                        // 向sharedPreferences中写值
                        editor.putString("service", stringBuilder.toString());
                        editor.commit();
                    }
                    Intent intent;
                    if (category){
                        intent = new Intent(getApplicationContext(), ProductListActivity.class);
                        intent.putExtra("search",etContent.getText().toString());
                        intent.putExtra("searchTag", true);
                    }else {
                        intent = new Intent(getApplicationContext(), StoreList.class);
                        intent.putExtra("keyKeyword", etContent.getText().toString());
                    }
                    startActivity(intent);
                    // The box is cleared after navigation starts, so it is empty when the user
                    // returns.
                    etContent.setText("");
                }
                // Returning false leaves the key event unconsumed, so the EditText still gets its
                // default handling.
                return false;
            }
        });
    }
    private void getData() {
        SharedPreferences bottomSharedPreferences;
        if (category) {
            bottomSharedPreferences = getSharedPreferences("search_service" + name, Context.MODE_PRIVATE);
        } else {
            bottomSharedPreferences = getSharedPreferences("search_store" + name, Context.MODE_PRIVATE);
        }

        String bottonString = bottomSharedPreferences.getString("service", "");
        // split drops trailing empty strings, so "c,b,a," becomes [c, b, a]. An empty history
        // splits to [""], which has length 1.
        String[] arr = bottonString.split(",");

        int length;
        // Only the eight newest keywords are shown. The stored string keeps every entry.
        if (arr.length > 8) {
            length = 8;
        } else {
            length = arr.length;
        }

        ArrayList<String> data = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            data.add(arr[i]);
        }
        //改变UI
        if (data.size() == 0 || Null.isBlank(bottonString)) {
            llRecord.setVisibility(View.GONE);
            llNoSearch.setVisibility(View.VISIBLE);
        } else {
            llNoSearch.setVisibility(View.GONE);
            llRecord.setVisibility(View.VISIBLE);

            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            // A new adapter is built on each load, so the list always matches the current
            // category's stored string.
            recyclerView.setAdapter(new BaseQuickAdapter<String>(R.layout.item_search_record,data) {
                @Override
                protected void convert(BaseViewHolder helper, final String keyword) {
                    helper.setText(R.id.tv_content,keyword);
                    helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent;
                            // The category is read when the row is tapped, not when the row is
                            // bound, so the current selection decides the destination.
                            if (category){
                                intent = new Intent(getApplicationContext(), ProductListActivity.class);
                                intent.putExtra("search", keyword);
                                intent.putExtra("searchTag", true);
                            }else {
                                intent = new Intent(getApplicationContext(), StoreList.class);
                                intent.putExtra("keyKeyword", keyword);
                            }
                            startActivity(intent);
                        }
                    });
                }
            });

        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @OnClick({R.id.ll_clean_up, R.id.tv_cancel, R.id.tv_name})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_clean_up:
                SharedPreferences tempSharedPreferences;
                if (category){
                    tempSharedPreferences = getSharedPreferences("search_service"+name, Context.MODE_PRIVATE);
                }else {
                    tempSharedPreferences = getSharedPreferences("search_store"+name, Context.MODE_PRIVATE);
                }

                SharedPreferences.Editor editor = tempSharedPreferences.edit();
                // Only the current category's history is removed. getData then finds an empty
                // string and shows the no-search view.
                editor.remove("service");
                editor.commit();
                getData();
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_name:
                PopupWindow pop = new PopupWindow(this);
                // A fresh popup is built on each tap of the category label and is anchored below
                // it.
                mPopWindow(pop, View.inflate(this, R.layout.pop_search_category, null));
                pop.showAsDropDown(view);
                break;
        }
    }

    //PopWindow
    public void mPopWindow(final PopupWindow pop, View view) {
        pop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that, together with outside touch, tapping outside the
        // popup dismisses it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        TextView tv_service = (TextView) view.findViewById(R.id.tv_service);
        TextView tv_shop = (TextView) view.findViewById(R.id.tv_shop);
        tv_service.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The label, the flag and the list are updated together, so later Enter presses,
                // taps and clears use the chosen category's file.
                category = true;
                tvName.setText("商品");
                pop.dismiss();
                getData();
            }
        });
        tv_shop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Switching to stores selects the "search_store" file and StoreList, then reloads
                // that history.
                category = false;
                tvName.setText("店铺");
                pop.dismiss();
                getData();
            }
        });
    }
}
