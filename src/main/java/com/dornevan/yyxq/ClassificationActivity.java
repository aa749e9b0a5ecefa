/*
 * Shows the category tree, fetched once: top categories in the left list, and the chosen one's
 * name, banner and sub-categories on the right. getData fills categories, picks the first row to
 * show from the "code" extra and calls select. select sets selected, rebuilds subs and redraws
 * both adapters. A tap on the left list goes through select; a tap on the banner or on a
 * sub-category goes through openList. The bottom tabs lead to home, cart or personal centre, and
 * the cart and personal centre require the saved login flag, sending the user to UserLogin
 * otherwise.
 */
package com.dornevan.yyxq;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dornevan.yyxq.model.ClassificationBean;
import com.dornevan.yyxq.ui.BaseActivity;
import com.dornevan.yyxq.ui.PersonalCenterActivity;
import com.dornevan.yyxq.ui.ProductListActivity;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 分类: the category tree. The left list holds the top categories, the right side the chosen one's
 * banner and sub-categories; the banner opens the whole category and a sub-category its own goods,
 * both in ProductListActivity. Extras: "code", the category to show first (a sub-category's code
 * shows its parent), and "homeTag", true when a link opened it: a back arrow then replaces the
 * bottom tabs.
 */
public class ClassificationActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.ll_tabs)
    LinearLayout llTabs;
    @BindView(R.id.lv_classify)
    ListView lvClassify;
    @BindView(R.id.ig_banner)
    ImageView igBanner;
    @BindView(R.id.tv_category_name)
    TextView tvCategoryName;
    @BindView(R.id.gv_sub)
    GridView gvSub;
    @BindView(R.id.ll_no_content)
    LinearLayout llNoContent;

    /**
     * Filled once in onSuccess, in server order; selected and the left list's positions index into
     * it.
     */
    private List<ClassificationBean.Productcatagory> categories = new ArrayList<>();
    /**
     * The chosen category's sub-categories as the server sends them (Code, Name, Phonelogoimg).
     */
    private List<Map<?, ?>> subs = new ArrayList<>();
    /**
     * The index of the highlighted category. It is read by CategoryAdapter for colours and by the
     * banner tap; it stays 0 until data arrives.
     */
    private int selected;
    /**
     * Both adapters read the activity's lists directly, so every change to those lists must be
     * followed by notifyDataSetChanged, as select does.
     */
    private BaseAdapter leftAdapter = new CategoryAdapter();
    private BaseAdapter subAdapter = new SubCategoryAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classification);
        ButterKnife.bind(this);
        title.setText("分类");
        // With no extra, the bottom tabs are shown and the back arrow is INVISIBLE, so it keeps
        // its space.
        boolean homeTag = getIntent().getBooleanExtra("homeTag", false);
        back.setVisibility(homeTag ? View.VISIBLE : View.INVISIBLE);
        llTabs.setVisibility(homeTag ? View.GONE : View.VISIBLE);
        lvClassify.setAdapter(leftAdapter);
        gvSub.setAdapter(subAdapter);
        lvClassify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(position);
            }
        });
        gvSub.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // String.valueOf turns a missing "Code" into the text "null", which is then passed
                // on as the category code.
                openList(String.valueOf(subs.get(position).get("Code")));
            }
        });
        getData();
    }

    private void getData() {
        showLoadDialog();
        HttpClient.get(this, "http://api.mall.example/api/productcatagory/0/0", new CallBack<ClassificationBean>() {
            @Override
            public void onSuccess(ClassificationBean result) {
                hideLoadDialog();
                // A null result, a null list or an empty list each show the empty view and leave
                // categories empty, so later banner taps do nothing.
                if (result == null || result.getProductcatagory() == null || result.getProductcatagory().isEmpty()) {
                    llNoContent.setVisibility(View.VISIBLE);
                    return;
                }
                categories.addAll(result.getProductcatagory());
                // Picks the top category whose code prefixes the extra. The loop keeps the last
                // match: with codes "01" and "010", an extra of "0102" matches both and ends on
                // "010". A null extra, or one that matches nothing, leaves row 0.
                String code = getIntent().getStringExtra("code");
                int first = 0;
                for (int i = 0; i < categories.size(); i++) {
                    if (code != null && code.startsWith(categories.get(i).getCode())) {
                        first = i;
                    }
                }
                select(first);
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                hideLoadDialog();
                // A failure shows the empty view in the same way as an empty result.
                llNoContent.setVisibility(View.VISIBLE);
            }
        });
    }

    private void select(int position) {
        selected = position;
        // Callers pass only indexes of categories, which is non-empty by this point.
        ClassificationBean.Productcatagory category = categories.get(position);
        tvCategoryName.setText(category.getName());
        Glide.with(getApplicationContext()).load(category.getBanner()).placeholder(R.drawable.pic1).error(R.drawable.pic1).into(igBanner);
        subs.clear();
        // The sub-categories arrive untyped, so only a List is read and only its Map entries are
        // kept. Any other shape leaves the grid empty.
        if (category.getSubCategory() instanceof List) {
            for (Object sub : (List<?>) category.getSubCategory()) {
                if (sub instanceof Map) {
                    subs.add((Map<?, ?>) sub);
                }
            }
        }
        // The left list is redrawn too, so the highlight moves to the new row.
        leftAdapter.notifyDataSetChanged();
        subAdapter.notifyDataSetChanged();
    }

    private void openList(String code) {
        Intent intent = new Intent(getApplicationContext(), ProductListActivity.class);
        intent.putExtra("code", code);
        startActivity(intent);
    }

    @OnClick({R.id.back, R.id.ig_banner, R.id.ll_home, R.id.ll_store, R.id.ll_user})
    public void onClick(View view) {
        // Read on every click, so a login made in another screen counts without reopening this
        // one.
        boolean login = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("login", false);
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ig_banner:
                // The banner can be tapped before data loads or after an empty result; this guard
                // keeps categories.get from failing.
                if (!categories.isEmpty()) {
                    openList(categories.get(selected).getCode());
                }
                break;
            case R.id.ll_home:
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.ll_store:
                // Without the login flag, both the cart tab and the user tab open UserLogin
                // instead.
                startActivity(new Intent(getApplicationContext(), login ? ShoppingCartActivity.class : UserLogin.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.ll_user:
                startActivity(new Intent(getApplicationContext(), login ? PersonalCenterActivity.class : UserLogin.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
        }
    }

    private class CategoryAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Object getItem(int position) {
            return categories.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_classify_left, parent, false);
            }
            // Casts the row root itself, so item_classify_left must have a TextView as its root.
            TextView tv = (TextView) convertView;
            boolean chosen = position == selected;
            tv.setText(categories.get(position).getName());
            // Both branches set colours, so a recycled row never keeps a previous highlight. These
            // are the same colour resources MenuAdapter uses.
            tv.setBackgroundColor(getResources().getColor(chosen ? R.color.menu_selected_bg : R.color.menu_normal_bg));
            tv.setTextColor(getResources().getColor(chosen ? R.color.menu_selected_text : R.color.menu_normal_text));
            return convertView;
        }
    }

    private class SubCategoryAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return subs.size();
        }

        @Override
        public Object getItem(int position) {
            return subs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_classify_sub, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(String.valueOf(subs.get(position).get("Name")));
            // When the logo fails to load, pic1 is shown instead.
            Glide.with(getApplicationContext()).load(String.valueOf(subs.get(position).get("Phonelogoimg")))
                    .placeholder(R.drawable.pic1).error(R.drawable.pic1).into((ImageView) convertView.findViewById(R.id.ig_icon));
            return convertView;
        }
    }
}
