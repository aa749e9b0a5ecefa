/*
 * Builds a four-tab bill screen: one BalanceDetailsFragment is created per tab title and handed,
 * with the titles and type codes 0 to 3, to UserOrderPagerAdapter. The TabLayout then takes its
 * tabs from the pager.
 */
package com.dornevan.yyxq.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornevan.yyxq.R;
import com.dornevan.yyxq.adapter.UserOrderPagerAdapter;
import com.dornevan.yyxq.fragment.BalanceDetailsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 余额详情: the balance bills in tabs, one BalanceDetailsFragment per bill type (0 is every type).
 */
public class BalanceDetailsActivity extends BaseFragmentActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.my_viewpager)
    ViewPager myViewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_details);
        ButterKnife.bind(this);
        title.setText("账单");
        String[] tabs = {"全部", "充值", "消费", "提现"};
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < tabs.length; i++) {
            fragments.add(new BalanceDetailsFragment());
        }
        // Fragments, titles and type codes are passed in matching order, so adding a tab means
        // extending all three together.
        myViewpager.setAdapter(new UserOrderPagerAdapter(getSupportFragmentManager(), fragments, tabs, new int[]{0, 1, 2, 3}));
        // Keeping every page alive avoids rebuilding a bill list when the user swipes back. The
        // limit follows the tab count, so it grows with new tabs.
        myViewpager.setOffscreenPageLimit(tabs.length);
        tabLayout.setupWithViewPager(myViewpager);
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
