/*
 * Lists the signed-in member's messages with pull-to-refresh and load-more, marks a message as
 * read when it is tapped, and deletes one after a confirmed long press. The adapter is created
 * once in initLayout over the shared data list. getData fetches a page by GET, appends it and
 * notifies the adapter, so full reloads clear the list and reset the page to 1 first. Tapping a
 * row calls the read endpoint and opens the detail screen only when the answer is "202". A
 * successful delete reloads from page 1, and a failed list load replaces the list with an
 * empty-state icon and prompt.
 */
package com.dornevan.yyxq.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornevan.yyxq.MyMessageDetail;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.model.LoginModel;
import com.dornevan.yyxq.model.ReturnBean;
import com.dornevan.yyxq.model.SystemMessageBean;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.StringUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyMemberMessageFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Login id from the default shared preferences, or an empty string if none was stored. It is
     * sent as ReLoginID.
     */
    private String name;
    /**
     * 1-based page sent as pageIndex. onLoadMore raises it; onResume, onRefresh and successful
     * deletes reset it to 1.
     */
    private int pageIndex = 1;
    /**
     * The same instance the adapter displays, so it is only cleared and appended to, never
     * reassigned.
     */
    private List<SystemMessageBean.Data> data = new ArrayList<>();
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.ll_no_order)
    LinearLayout llNoOrder;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.ig_icon)
    ImageView igIcon;
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order_all, null);
        ButterKnife.bind(this, view);
        initLayout();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume starts over from page 1 and discards the rows already shown.
        pageIndex = 1;
        data.clear();
        getData();
    }

    private void initLayout() {
        name = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("name", "");
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // The adapter is attached before any data arrives, so getData can always call
        // notifyDataSetChanged on it.
        swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeTarget.setAdapter(new BaseQuickAdapter<SystemMessageBean.Data>(R.layout.item_my_message, data) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, final SystemMessageBean.Data res) {
                TextView tv_title = baseViewHolder.getView(R.id.tv_title);
                final TextView tv_content = baseViewHolder.getView(R.id.tv_content);
                final TextView tv_time = baseViewHolder.getView(R.id.tv_time);
                ImageView ig_circle = baseViewHolder.getView(R.id.ig_circle);

                tv_title.setText(res.getTitle());
                tv_content.setText(res.getContent());

                tv_time.setText(res.getSendTime());
                // isRead 0 shows the dot, with a red time and black content. isRead 1 hides the
                // dot, with a black time and gray content. Any other value sets neither, so a
                // recycled row keeps the styling of the row it last showed.
                if (res.getIsRead() == 0) {
                    ig_circle.setVisibility(View.VISIBLE);
                    tv_time.setTextColor(Color.RED);
                    tv_content.setTextColor(Color.BLACK);
                } else if (res.getIsRead() == 1) {
                    ig_circle.setVisibility(View.GONE);
                    tv_time.setTextColor(Color.BLACK);
                    tv_content.setTextColor(Color.GRAY);
                }


                // The listener captures this row's res, and convert replaces it on each bind, so a
                // recycled view acts on the message it now shows.
                baseViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Marks the message as read by its Guid. The result only decides whether
                        // to navigate.
                        String url = "http://api.shop.example//api/membermessage/IsReadedForMember?Guid=" + res.getGuid();
                        HttpClient.get(getActivity(), url, new CallBack<ReturnBean>() {
                            @Override
                            public void onSuccess(ReturnBean result) {
                                // Only the string "202" opens the detail screen, with title,
                                // content and send time passed as extras.
                                if (result.getReturns().equals("202")) {
                                    Intent intent = new Intent(getActivity(), MyMessageDetail.class);
                                    intent.putExtra("title", res.getTitle());
                                    intent.putExtra("content", res.getContent());
                                    intent.putExtra("time", res.getSendTime());
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                });
                baseViewHolder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        Dialog dialog = new AlertDialog.Builder(getActivity(), 5)

                                // 设置对话框标题

                                .setTitle("温馨提示")

                                // 设置对话框消息

                                .setMessage("确认要删除此消息?")

                                // 设置确定按钮

                                .setPositiveButton("是", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Deletes by the guid captured for this row, not by a list
                                        // position.
                                        deleteMessage(res.getGuid());

                                    }

                                }).setNegativeButton("否", new DialogInterface.OnClickListener() {

                                    // 取消按钮事件监听

                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();

                                    }

                                }).create();

                        // 显示对话框

                        dialog.show();

                        // Returning true consumes the long press, so it is not also handled as a
                        // click.
                        return true;
                    }
                });

            }
        });

    }

    private void deleteMessage(String guid) {
        String url = "http://api.c.shop.example//api/Message/DeleteMemberMessage";
        HashMap<String, String> map = new HashMap<>();
        // Only the message Guid is sent. It is serialized to JSON, encoded by StringUtils.encode
        // and posted as the single data field.
        map.put("Guid", guid);

        final HashMap<String, String> map_new = new HashMap<>();
        map_new.put("data", StringUtils.encode(new Gson().toJson(map)));

        HttpClient.post(getActivity(), url, map_new, new CallBack<LoginModel>() {
                    @Override
                    public void onSuccess(LoginModel result) {
                        // Code 1 means deleted, and the list is cleared and reloaded from page 1.
                        // Other codes only show the failure toast.
                        if (1 == result.getCode()) {
                            Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                            data.clear();
                            pageIndex = 1;
                            getData();
                        } else {
                            Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT).show();
                    }
                }

        );

    }

    private void getData() {
        // the login id is encoded so it cannot add extra query parameters
        String url = "http://api.shop.example//api/membermessage/tomember/list?pageIndex=" + pageIndex + "&pageSize=100&ReLoginID=" + Uri.encode(name);
        HttpClient.get(getActivity(), url, new CallBack<SystemMessageBean>() {
            @Override
            public void onSuccess(SystemMessageBean result) {
                List<SystemMessageBean.Data> data_child = result.getData();
                // Appends the page to the rows already shown, so loads that start over must clear
                // data first.
                data.addAll(data_child);
                swipeTarget.getAdapter().notifyDataSetChanged();
                // The list is shown even when the page comes back empty. The empty-state panel
                // appears only on failure.
                swipeToLoadLayout.setVisibility(View.VISIBLE);
                llNoOrder.setVisibility(View.GONE);
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);

            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);

                // On failure the whole list is hidden behind the empty-state icon and prompt.
                swipeToLoadLayout.setVisibility(View.GONE);
                llNoOrder.setVisibility(View.VISIBLE);
                igIcon.setBackgroundResource(R.drawable.no_message);
                tvPrompt.setText("您当前没有会员消息");
            }
        });

    }

    @Override
    public void onLoadMore() {
        // Moves to the next page. For example, after two successful load-more gestures pageIndex
        // is 3 and data holds pages 1 to 3.
        pageIndex++;
        getData();
    }

    @Override
    public void onRefresh() {
        // Clears before fetching because getData appends.
        data.clear();
        pageIndex=1;
        getData();
    }
}
