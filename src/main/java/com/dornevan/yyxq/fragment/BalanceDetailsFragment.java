/*
 * Shows a paged list of account bill records for one bill type and the signed-in user, with
 * pull-to-refresh and load-more. The view is inflated and bound, then initLayout reads the type
 * argument and the stored user name and installs an adapter over the list field. After that,
 * onResume, onRefresh and onLoadMore drive getData through the pageIndex field. Each response is
 * appended to that list and the adapter redrawn, or an empty prompt is shown in place of the list.
 * Tapping a row opens a detail screen with the row's fields passed as extras.
 */
package com.dornevan.yyxq.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.model.ActivityCenterBean;
import com.dornevan.yyxq.ui.BalanceOrderDetailsActivity;
import com.dornevan.yyxq.ui.BillDetailedActivity;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.DipPxUtil;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.StringUtils;
import com.dornevan.yyxq.view.RecyclerViewDivider;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BalanceDetailsFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.ll_no_order)
    LinearLayout llNoOrder;
    @BindView(R.id.ig_icon)
    ImageView igIcon;
    private View view;
    /**
     * Bill type from the fragment arguments, sent as BillType in every request.
     */
    private int myType;
    /**
     * User login id read from default shared preferences; it is an empty string when none is
     * stored.
     */
    private String name;
    /**
     * 1-based page number sent with each request; it is reset to 1 on resume and on refresh.
     */
    private int pageIndex = 1;
    /**
     * Rows from every page fetched so far, in request order; the adapter is built over this list.
     */
    private List<ActivityCenterBean.DataBean> list = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order_all, null);
        ButterKnife.bind(this, view);
        // initLayout must run after binding, because it uses the bound views, and before onResume,
        // which calls getAdapter on the adapter it installs.
        initLayout();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is cleared before refetching so the response replaces rows instead of appending
        // to them, from page 1 again.
        if (list!=null&&list.size()>0) {
            list.clear();
            swipeTarget.getAdapter().notifyDataSetChanged();
        }
        pageIndex = 1;
        getData();
    }

    private void initLayout() {
        // The arguments must be non-null; a missing type key gives 0.
        myType = getArguments().getInt("type");
        name = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("name", "");
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Draws a 1dp divider in the background grey between rows.
        swipeTarget.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, DipPxUtil.dip2px(getActivity(), 1), getResources().getColor(R.color.background_gray)));
        swipeTarget.setAdapter(new BaseQuickAdapter<ActivityCenterBean.DataBean>(R.layout.item_balance_details, list) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, final ActivityCenterBean.DataBean res) {
                ImageView ig_icon = baseViewHolder.getView(R.id.ig_icon);
                TextView tv_money = baseViewHolder.getView(R.id.tv_money);
                baseViewHolder.setText(R.id.tv_name, res.getDescribe());
                baseViewHolder.setText(R.id.tv_type, "[" + res.getBillTypeName() + "]");
                // Turns a timestamp shaped like yyyy-MM-ddTHH:mm:ss.fff into yyyy-MM-dd HH:mm:ss
                // by swapping the T for a space and dropping everything from the first dot; with
                // no dot, the string stays whole.
                baseViewHolder.setText(R.id.tv_time, res.getTradingTime().replace("T", " ").split("\\.")[0]);
                baseViewHolder.setText(R.id.tv_pay_type, res.getPaymentTypeName());
                Glide.with(getActivity()).load(res.getPayImage()).placeholder(R.drawable.pic1).error(R.drawable.pic1).into(ig_icon);
                // Bill type names that contain any of the four listed keywords count as money in
                // and get a plus sign in a fixed colour. Every other type gets a minus sign in the
                // usual colour. The amount is formatted the same way in both cases.
                if (res.getBillTypeName().contains("充值") || res.getBillTypeName().contains("赠送") || res.getBillTypeName().contains("退款") || res.getBillTypeName().contains("收益")) {
                    tv_money.setTextColor(0xff6ecb33);
                    tv_money.setText("+" + StringUtils.fomartPrice(res.getAmount()));
                } else {
                    tv_money.setTextColor(getResources().getColor(R.color.usual));
                    tv_money.setText("-" + StringUtils.fomartPrice(res.getAmount()));
                }
                baseViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail screen defaults to BalanceOrderDetailsActivity. Type names
                        // that contain the first keyword go to BillDetailedActivity instead, with
                        // the same extras.
                        Intent intent = new Intent(getActivity(), BalanceOrderDetailsActivity.class);
                        if (res.getBillTypeName().contains("充值")) {
                            intent.setClass(getActivity(), BillDetailedActivity.class);
                        }
                        intent.putExtra("Describe", res.getDescribe());
                        // Amount and TradingTime are passed already formatted, matching what the
                        // row shows.
                        intent.putExtra("Amount", StringUtils.fomartPrice(res.getAmount()));
                        intent.putExtra("PaymentTypeName", res.getPaymentTypeName());
                        intent.putExtra("TradingTime", res.getTradingTime().replace("T", " ").split("\\.")[0]);
                        intent.putExtra("AssociatedNumber", res.getAssociatedNumber());
                        startActivity(intent);
                    }
                });
                // After a successful response the refresh and load-more indicators stop only when
                // a row is bound, so a response with no rows leaves them running.
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
            }
        });
    }

    private void getData() {
        String url = "http://api.c.shop.example/api/Account/GetPlatformBillList";
        HashMap<String, String> map = new HashMap<>();
        map.put("MemLoginID", name);
        map.put("BillType", myType + "");
        map.put("PageIndex", pageIndex + "");
        // Pages hold 10 rows; every number is sent as a string.
        map.put("PageSize", "" + 10);
        // The request body is the parameter map turned into JSON by Gson and passed through
        // StringUtils.encode. It is sent as the single form field data.
        HashMap<String, String> map_new = new HashMap<>();
        map_new.put("data", StringUtils.encode(new Gson().toJson(map)));
        HttpClient.post(this, url, map_new, new CallBack<ActivityCenterBean>() {
            @Override
            public void onSuccess(ActivityCenterBean result) {
                // Appends rather than replaces, so a caller that wants a fresh list must clear it
                // first, as onResume and onRefresh do.
                list.addAll(result.getData());
                // Checks the whole list, not the page. An empty later page keeps the earlier rows
                // on screen, and only an empty first result shows the prompt and hides the swipe
                // layout.
                if (list.size() != 0) {
                    swipeTarget.getAdapter().notifyDataSetChanged();
                    llNoOrder.setVisibility(View.GONE);
                    swipeToLoadLayout.setVisibility(View.VISIBLE);
                } else {
                    tvPrompt.setText("您还没有相关记录");
                    llNoOrder.setVisibility(View.VISIBLE);
                    igIcon.setBackgroundResource(R.drawable.no_car_wash_details);
                    swipeToLoadLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                // A failed load-more page is requested again on the next load-more.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
                // Shows the empty prompt but leaves the list and the swipe layout's visibility as
                // they were.
                tvPrompt.setText("您还没有相关记录");
                llNoOrder.setVisibility(View.VISIBLE);
                igIcon.setBackgroundResource(R.drawable.no_car_wash_details);
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request and rolled back if it fails.
        pageIndex++;
        getData();
    }

    @Override
    public void onRefresh() {
        // Does the same reset as onResume, but unconditionally, so the first page replaces the old
        // rows.
        list.clear();
        swipeTarget.getAdapter().notifyDataSetChanged();
        pageIndex = 1;
        getData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
