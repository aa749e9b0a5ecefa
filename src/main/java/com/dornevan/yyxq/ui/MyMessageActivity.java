/*
 * Shows a two-tab pager of MyMessageFragment and MyMemberMessageFragment, passed to
 * UserOrderPagerAdapter with titles and type codes 0 and 1 in matching order. It reuses the
 * collection screen's layout, so it depends on that layout keeping the title, tabLayout and
 * my_viewpager ids.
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
import com.dornevan.yyxq.fragment.MyMemberMessageFragment;
import com.dornevan.yyxq.fragment.MyMessageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息: 系统消息和会员消息两页
 */
public class MyMessageActivity extends BaseFragmentActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.my_viewpager)
    ViewPager myViewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is shared with MyCollectionActivity; any change to it affects both screens.
        setContentView(R.layout.activity_my_collection);
        ButterKnife.bind(this);
        title.setText("我的消息");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MyMessageFragment());
        fragments.add(new MyMemberMessageFragment());
        myViewpager.setAdapter(new UserOrderPagerAdapter(getSupportFragmentManager(), fragments,
                new String[]{"系统消息", "会员消息"}, new int[]{0, 1}));
        tabLayout.setupWithViewPager(myViewpager);
    }

    @OnClick(R.id.back)
    public void onClick(View view) {
        finish();
    }
}
