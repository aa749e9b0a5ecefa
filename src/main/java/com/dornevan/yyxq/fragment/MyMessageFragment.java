/*
 * Shows the signed-in user's messages in a list with pull-to-refresh and load-more, fetched page
 * by page from a remote message API. The user name read from the default shared preferences is
 * sent as MemLoginID. Each page's results go into one shared data list that the adapter reads
 * directly, so every reload clears that list, resets PageIndex to 1 and calls getData. Tapping a
 * row marks the message read on the server and then opens MyMessageDetail. A long press asks for
 * confirmation, deletes the message and reloads from page one.
 */
package com.dornevan.yyxq.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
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
import com.dornevan.yyxq.model.NewSystemMessageBean;
import com.dornevan.yyxq.model.Result2Bean;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.StringUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyMessageFragment extends Fragment implements
        OnRefreshListener, OnLoadMoreListener {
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
    private String name;
    private View view;
    /**
     * Backing list handed to the adapter in initLayout. It is cleared and appended to in place,
     * never replaced, because the adapter keeps this same reference.
     */
    private List<NewSystemMessageBean.DataBean> data = new ArrayList<>();
    /**
     * 1-based page number sent with each request. onLoadMore advances it and a failed request
     * steps it back.
     */
    private int PageIndex = 1;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order_all, null);
        // Binding must run before initLayout, which dereferences the bound RecyclerView and
        // SwipeToLoadLayout.
        ButterKnife.bind(this, view);
        initLayout();
        return view;
    }

    //每次返回该界面刷新数据
    @Override
    public void onResume() {
        super.onResume();
        // Restarting at page one on every resume means that coming back from the detail screen
        // refetches the list, so the rows show whatever read state the server now reports.
        data.clear();
        PageIndex = 1;
        getData();
    }

    private void initLayout() {
        // When no name is stored the empty default is used, and it is still sent as MemLoginID.
        name = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("name", "");
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is created only once here. Later loads only mutate data and call
        // notifyDataSetChanged.
        swipeTarget.setAdapter(new BaseQuickAdapter<NewSystemMessageBean.DataBean>(R.layout.item_my_message, data) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, NewSystemMessageBean.DataBean res) {
                TextView tv_title = baseViewHolder.getView(R.id.tv_title);
                TextView tv_content = baseViewHolder.getView(R.id.tv_content);
                TextView tv_time = baseViewHolder.getView(R.id.tv_time);
                ImageView ig_circle = baseViewHolder.getView(R.id.ig_circle);
                tv_title.setText(res.getTitle());
                tv_content.setText(res.getContent());
                // Every 'T' in the send time is replaced by a space, so a timestamp with a T
                // between its date and time part displays them space-separated.
                tv_time.setText(res.getSendTime().replace("T", " "));
                // An IsRead of 0 marks the message unread: the dot is shown and the time and
                // content get the stronger colours. Any other value hides the dot and greys the
                // content.
                if (res.getIsRead() == 0) {
                    ig_circle.setVisibility(View.VISIBLE);
                    tv_time.setTextColor(0xffff0000);
                    tv_content.setTextColor(0xff000000);
                } else {
                    ig_circle.setVisibility(View.GONE);
                    tv_time.setTextColor(0xff000000);
                    tv_content.setTextColor(0xff888888);
                }
                // The listener is reattached on every bind, so res refers to the message this
                // recycled row currently shows.
                baseViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String url = "http://api.service.example/api/Message/UpdataMessageIsRead";
                        HashMap<String, String> map = new HashMap<>();
                        map.put("Guid", res.getMessageInfoID());
                        HashMap<String, String> map_new = new HashMap<>();
                        // The parameters are serialised to JSON, passed through StringUtils.encode
                        // and sent as the single form field named data. getData and deleteMessage
                        // use the same envelope.
                        map_new.put("data", StringUtils.encode(new Gson().toJson(map)));
                        HttpClient.post(getActivity(), url, map_new, new CallBack<Result2Bean>() {
                            @Override
                            public void onSuccess(Result2Bean result) {
                                // Only a result code of 1 opens the detail screen. For any other
                                // code the user stays on the list.
                                if (1 == result.getCode()) {
                                    //跳转到消息详情界面
                                    Intent intent = new Intent(getActivity(), MyMessageDetail.class);
                                    intent.putExtra("title", res.getTitle());
                                    intent.putExtra("content", res.getContent());
                                    // The detail screen gets the same space-separated time that
                                    // the row displays.
                                    intent.putExtra("time", res.getSendTime().replace("T", " "));
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                });
                baseViewHolder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        Dialog dialog = new AlertDialog.Builder(getActivity(),5)
                                .setTitle("温馨提示")
                                .setMessage("确认要删除此消息?")
                                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        deleteMessage(res.getMessageInfoID());
                                    }
                                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                    }
                                }).create();
                        dialog.show();
                        // Returning true consumes the long press, so the row's click handler does
                        // not also fire and mark the message read.
                        return true;
                    }
                });
            }
        });
    }
    /**
     * Deletes by MessageInfoID. On code 1 it reloads from page one so the removed row disappears.
     * Any other code, or a failed request, shows the failure toast.
     */
    private void deleteMessage(String guid) {
        String url = "http://api.service.example//api/Message/DeleteUserMessage";
        HashMap<String, String> map = new HashMap<>();
        map.put("MessageInfoID", guid);
        HashMap<String, String> map_new = new HashMap<>();
        map_new.put("data", StringUtils.encode(new Gson().toJson(map)));
        HttpClient.post(getActivity(), url, map_new, new CallBack<LoginModel>() {
            @Override
            public void onSuccess(LoginModel result) {
                if (1 == result.getCode()) {
                    Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                    data.clear();
                    PageIndex = 1;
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
        });
    }

    private void getData() {
        String url = "http://api.service.example//api/Message/UserMessageList";
        HashMap<String, String> map = new HashMap<>();
        map.put("MemLoginID", name);
        // The page number goes as a string, with a fixed PageSize of 10.
        map.put("PageIndex", PageIndex + "");
        map.put("PageSize", "10");
        HashMap<String, String> map_new = new HashMap<>();
        map_new.put("data", StringUtils.encode(new Gson().toJson(map)));
        HttpClient.post(getActivity(), url, map_new, new CallBack<NewSystemMessageBean>() {
            @Override
            public void onSuccess(NewSystemMessageBean result) {
                List<NewSystemMessageBean.DataBean> data_child = result.getData();
                // Each page is appended, so after pages 1 and 2 the list holds both. A page with
                // zero items leaves the list unchanged.
                data.addAll(data_child);
                // The empty view appears only when the accumulated list is empty, not when a later
                // page comes back empty.
                if (data.size() != 0) {
                    swipeToLoadLayout.setVisibility(View.VISIBLE);
                    llNoOrder.setVisibility(View.GONE);
                    swipeTarget.getAdapter().notifyDataSetChanged();
                } else {
                    swipeToLoadLayout.setVisibility(View.GONE);
                    llNoOrder.setVisibility(View.VISIBLE);
                    igIcon.setBackgroundResource(R.drawable.no_message);
                    tvPrompt.setText("您当前没有系统消息");
                }
                // Both indicators are stopped whichever gesture started the request.
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                // Rolling back on failure makes the next load-more ask for the same page again.
                // For example, a load-more raises PageIndex to 3, the request fails and PageIndex
                // returns to 2, so the next load-more requests page 3 again. Page 1 is never
                // decremented.
                if (PageIndex > 1) {
                    PageIndex--;
                }
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; the failure path in getData undoes this.
        PageIndex++;
        getData();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh discards every loaded page and starts over, the same reset that onResume
        // does.
        data.clear();
        PageIndex = 1;
        getData();
    }
}
