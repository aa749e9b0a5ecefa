/*
 * Shows a back button and a three-tab pager of ConsumptionGiftFragment pages, handing the tab
 * titles and type codes 1, 2 and 3 to UserOrderPagerAdapter in matching order. The TabLayout takes
 * its tabs from that pager. Views are looked up with findViewById rather than bound.
 */
package com.dornevan.yyxq.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dornevan.yyxq.R;
import com.dornevan.yyxq.adapter.UserOrderPagerAdapter;
import com.dornevan.yyxq.fragment.ConsumptionGiftFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's consumption gift coupons in three tabs: unused (type 1), used (2) and expired (3).
 */
public class ConsumptionGiftActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consumption_gift);
        ((TextView) findViewById(R.id.title)).setText("消费礼券");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        List<Fragment> fragments = new ArrayList<>();
        // Three fragments, one per title; the count must match both the titles and the type codes.
        for (int i = 0; i < 3; i++) {
            fragments.add(new ConsumptionGiftFragment());
        }
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new UserOrderPagerAdapter(getSupportFragmentManager(), fragments,
                new String[]{"未使用", "已使用", "已过期"}, new int[]{1, 2, 3}));
        // A limit of 2 keeps all three pages alive from whichever tab is shown.
        viewPager.setOffscreenPageLimit(2);
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }
}
