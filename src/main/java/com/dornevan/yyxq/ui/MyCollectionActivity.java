/*
 * Shows a two-tab pager with MyCollectionFragment first and MyStoreCollectionFragment second. Both
 * are passed to UserOrderPagerAdapter with the titles and the type codes 0 and 1 in the same
 * order, and the TabLayout builds its tabs from the pager.
 */
package com.dornevan.yyxq.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornevan.yyxq.R;
import com.dornevan.yyxq.adapter.UserOrderPagerAdapter;
import com.dornevan.yyxq.fragment.MyCollectionFragment;
import com.dornevan.yyxq.fragment.MyStoreCollectionFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏: 商品 (type 0) 和店铺 (type 1) 两页
 */
public class MyCollectionActivity extends BaseFragmentActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.my_viewpager)
    ViewPager myViewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        ButterKnife.bind(this);
        title.setText("我的收藏");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MyCollectionFragment());
        fragments.add(new MyStoreCollectionFragment());
        // The fragment order must follow the title and code order, because the three lists are
        // passed side by side.
        myViewpager.setAdapter(new UserOrderPagerAdapter(getSupportFragmentManager(), fragments,
                new String[]{"商品", "店铺"}, new int[]{0, 1}));
        // With two pages, the ViewPager's default offscreen limit of one already keeps both alive.
        tabLayout.setupWithViewPager(myViewpager);
    }

    @OnClick(R.id.back)
    public void onClick(View view) {
        finish();
    }
}
