/*
 * Shows a paged list of service comments for the product whose guid comes from
 * CommodityDetailsGuidBean, filtered by a comment type picked with four radio buttons.
 * onCreateView binds the views, and initLayout sets up the swipe listeners, starts the first
 * request and attaches an adapter over the shared data list. getData builds each request from
 * guid, pageIndex and tag. Its callback appends results to data, updates the counts on the radio
 * buttons and switches between the list and the empty view. Refresh and each type button reset
 * pageIndex to 1 and clear data before fetching again, while load-more only raises pageIndex, so
 * later pages append.
 */
package com.dornevan.yyxq.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.model.CommodityDetailsGuidBean;
import com.dornevan.yyxq.model.ServiceCommentBean;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.Null;
import com.dornevan.yyxq.view.RecyclerViewDivider;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务评论
 */
public class ServiceCommentFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.rbt_all)
    RadioButton rbtAll;//全部
    @BindView(R.id.rtn_praise)
    RadioButton rbnPraise;//好评
    @BindView(R.id.rtn_comments)
    RadioButton rbnComments;//中评
    @BindView(R.id.rtn_bad)
    RadioButton rbnBad;//差评
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;// 获取评论类型
    private View view;
    private String guid;
    private int pageIndex = 1;
    private int tag = 0; //服务评论类型 0 全部 1好评  2中评 3 差评
    /**
     * Tags each first-page request. A response whose captured number no longer matches is dropped,
     * so a slow reply for an earlier filter or refresh cannot append into the list of a newer one.
     */
    private int requestSeq = 0;
    /**
     * Backing list shared by the adapter and the callbacks. It is changed in place and never
     * reassigned, so the adapter keeps seeing the same instance.
     */
    private List<ServiceCommentBean.Data> data = new ArrayList<>();
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.ll_no_service_comment)
    LinearLayout llNoServiceComment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_service_comment, null);
        ButterKnife.bind(this, view);
        initLayout();
        return view;
    }

    private void initLayout() {
        guid = CommodityDetailsGuidBean.getGuid();
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // The adapter is attached further down, but onSuccess calls swipeTarget.getAdapter(), so
        // this relies on the response arriving after setAdapter has run.
        getData();
        swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeTarget.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayout.HORIZONTAL, 1, getResources().getColor(R.color.background_gray)));
        BaseQuickAdapter adapter = new BaseQuickAdapter<ServiceCommentBean.Data>(R.layout.item_product_comment, data) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, ServiceCommentBean.Data result) {
                CircleImageView ig_icon = baseViewHolder.getView(R.id.ig_icon);
                RatingBar RatingBar = baseViewHolder.getView(R.id.RatingBar);
                RelativeLayout rl_reply = baseViewHolder.getView(R.id.rl_reply);
                // The comment type number is used directly as the star count.
                RatingBar.setRating(result.getCommentType());
                Glide.with(getActivity()).load("http://www.shop.example/" + result.getPhoto()).centerCrop().error(R.drawable.load).into(ig_icon);
                String MemLoginID = result.getMemLoginID();
                result.getIsNick();
                // Keeps only the first and last character with two asterisks between them, e.g.
                // "alice" becomes "a**e". An ID of one character, or an empty one, takes the else
                // branch and is shown as is.
                if (MemLoginID.length() > 1) {
                    baseViewHolder.setText(R.id.tv_name, MemLoginID.substring(0, 1) + "**" + MemLoginID.substring(MemLoginID.length() - 1, MemLoginID.length()));
                } else {
                    baseViewHolder.setText(R.id.tv_name, MemLoginID);
                }

                baseViewHolder.setText(R.id.tv_content, result.getComment());
                baseViewHolder.setText(R.id.tv_time, result.getCommentTime());
                baseViewHolder.setText(R.id.tv_specificationName, result.getSpecificationName());
                Glide.with(getActivity()).load("http://www.shop.example/" + result.getPhoto()).placeholder(R.drawable.pic1).into(ig_icon);

                // Both branches set visibility because a recycled row could otherwise keep the
                // reply block from an earlier item.
                if (!Null.isBlank(result.getReply())) {
                    rl_reply.setVisibility(View.VISIBLE);
                    baseViewHolder.setText(R.id.tv_reply, result.getReply());
                    baseViewHolder.setText(R.id.tv_shop_name, result.getShopName());
                } else {
                    rl_reply.setVisibility(View.GONE);
                }

            }
        };
        swipeTarget.setAdapter(adapter);
    }

    /**
     * 服务评论
     */
    private void getData() {
        String url = "http://api.shop.example//api/product/ProductComment2/" + guid + "?pageIndex=" + pageIndex + "&pageCount=10&T=" + tag;
        Log.i("tsy", url + "===========");
        // Only a first-page request takes a new sequence number. Later pages reuse the current
        // one, so they still match unless a newer first-page request has started since.
        final int seq = pageIndex == 1 ? ++requestSeq : requestSeq;
        HttpClient.get(this, url, new CallBack<ServiceCommentBean>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(ServiceCommentBean result) {
                if (seq != requestSeq) {
                    return;
                }
                if (result != null) {
                    // Counts above 10000 are shown in units of 万 using integer division, e.g.
                    // 25300 shows as (2万). Exactly 10000 is not above the threshold and shows as
                    // (10000).
                    rbtAll.setText("全部" + ((result.getCommentCount1() > 10000) ? ("(" + result.getCommentCount1() / 10000 + "万)") : ("(" + result.getCommentCount1() + ")")));
                    rbnPraise.setText("好评" + ((result.getCommentCount2() > 10000) ? ("(" + result.getCommentCount2() / 10000 + "万)") : ("(" + result.getCommentCount2() + ")")));
                    rbnComments.setText("中评" + ((result.getCommentCount3() > 10000) ? ("(" + result.getCommentCount3() / 10000 + "万)") : ("(" + result.getCommentCount3() + ")")));
                    rbnBad.setText("差评" + ((result.getCommentCount4() > 10000) ? ("(" + result.getCommentCount4() / 10000 + "万)") : ("(" + result.getCommentCount4() + ")")));
                }
                // An empty page adds nothing, so on load-more the list stays as it was.
                if(result != null && result.getData().size()!=0){
                    data.addAll(result.getData());
                }
                // With nothing loaded, the swipe layout is hidden and the empty view shown. The
                // radio group is made visible only in the non-empty branch.
                if (data.size() == 0) {
                    llNoServiceComment.setVisibility(View.VISIBLE);
                    swipeToLoadLayout.setVisibility(View.GONE);
                } else {
                    swipeToLoadLayout.setVisibility(View.VISIBLE);
                    llNoServiceComment.setVisibility(View.GONE);
                    radioGroup.setVisibility(View.VISIBLE);
                    swipeTarget.getAdapter().notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                // Rolls back the increment from onLoadMore so the next load-more asks for the same
                // page again. Page 1 is never decremented.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
            }
        });
    }


    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // data is not cleared here, so the next page's items are appended after those already
        // shown.
        pageIndex++;
        getData();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Clearing and notifying before the request removes the old rows at once rather than when
        // the reply arrives.
        pageIndex = 1;
        data.clear();
        swipeTarget.getAdapter().notifyDataSetChanged();
        getData();
    }

    @OnClick({R.id.rbt_all, R.id.rtn_praise, R.id.rtn_comments, R.id.rtn_bad})
    public void onClick(View view) {
        // Each button sets tag from 0 to 3 and restarts at page 1 with an empty list. Because
        // pageIndex is 1, getData takes a new sequence number and any reply for the previous type
        // is ignored.
        switch (view.getId()) {
            case R.id.rbt_all:
                tag = 0;
                pageIndex = 1;
                data.clear();
                swipeTarget.getAdapter().notifyDataSetChanged();
                getData();
                break;
            case R.id.rtn_praise:
                tag = 1;
                pageIndex = 1;
                data.clear();
                swipeTarget.getAdapter().notifyDataSetChanged();
                getData();
                break;
            case R.id.rtn_comments:
                tag = 2;
                pageIndex = 1;
                data.clear();
                swipeTarget.getAdapter().notifyDataSetChanged();
                getData();
                break;
            case R.id.rtn_bad:
                tag = 3;
                pageIndex = 1;
                data.clear();
                swipeTarget.getAdapter().notifyDataSetChanged();
                getData();
                break;

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
