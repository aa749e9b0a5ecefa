/*
 * Shows the user's orders in five tabs, each an OrderAllFragment in a ViewPager linked to a
 * TabLayout, opening on the tab chosen by the caller's "type" extra. UserOrderPagerAdapter gets
 * the fragments, the tab titles and a parallel array of status codes, and initLayout maps type
 * through those same codes to a page index.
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
import com.dornevan.yyxq.fragment.OrderAllFragment;
import com.dornevan.yyxq.util.HttpConn;

import java.util.ArrayList;
import java.util.List;

public class ServiceOrderActivity extends BaseFragmentActivity {


    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.my_viewpager)
    ViewPager myViewpager;
    @BindView(R.id.title)
    TextView title;

    private List<Fragment> fragments = new ArrayList<>();

    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_order_list);
        ButterKnife.bind(this);
        // Resets the shared static HttpConn.pos to 0 before the pages are built.
        HttpConn.pos = 0;
        initLayout();

    }

    private void initLayout(){
        type = getIntent().getIntExtra("type",0);

        String[] tabList = {"全部", "待付款", "待发货", "待完成", "待评价"};

        title.setText("我的订单");

        fragments.add(new OrderAllFragment());
        fragments.add(new OrderAllFragment());
        fragments.add(new OrderAllFragment());
        fragments.add(new OrderAllFragment());
        fragments.add(new OrderAllFragment());

        // The code array lines up with tabList by position, so the fifth tab uses code 8, not 4.
        myViewpager.setAdapter(new UserOrderPagerAdapter(getSupportFragmentManager(), fragments, tabList,
                new int[]{0, 1, 2, 3, 8}));
        // With five pages a limit of 5 covers every other page, so no tab's fragment is destroyed
        // while swiping.
        myViewpager.setOffscreenPageLimit(5);
        tabLayout.setupWithViewPager(myViewpager);

        // type holds status codes, not page indexes: type 8 opens page 4. Any other value, such as
        // 4, sets no page and the pager stays on its default first page.
        if (type == 0){ // 全部
            myViewpager.setCurrentItem(0);
        } else if (type == 1){ // 待付款
            myViewpager.setCurrentItem(1);
        } else if (type == 2){ // 待发货
            myViewpager.setCurrentItem(2);
        } else if (type == 3){ // 待完成
            myViewpager.setCurrentItem(3);
        } else if (type == 8){ // 待评价
            myViewpager.setCurrentItem(4);
        }

    }


    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
