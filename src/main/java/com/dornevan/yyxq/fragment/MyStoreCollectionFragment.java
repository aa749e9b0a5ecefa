/*
 * Lists the shops the signed-in user has collected, fetched in pages of up to 100 from a remote
 * shop API and shown through MyCollectionAdapter, with pull-to-refresh, load-more and removal by
 * long press. Each response appends to one shared data list. A full reload after a resume,
 * becoming visible, a refresh or a successful removal clears that list and restarts at page one.
 * The adapter is built on the first non-empty result and dropped when nothing is loaded. A long
 * press reported by the adapter stores the row index in position, which DeleteCollection reads
 * after the user confirms.
 */
package com.dornevan.yyxq.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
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
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.adapter.MyCollectionAdapter;
import com.dornevan.yyxq.model.MyCollectionBean;
import com.dornevan.yyxq.model.Result2Bean;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.StringUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyStoreCollectionFragment extends Fragment implements
        OnRefreshListener, OnLoadMoreListener ,MyCollectionAdapter.StoreOnLongClick{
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
    private String name;
    /**
     * 1-based page number sent as page. Load-more advances it and a failed request steps it back,
     * never below 1.
     */
    private int pageIndex = 1;
    private List<MyCollectionBean.Data> data = new ArrayList<>();
    private MyCollectionAdapter adapter;
    /**
     * Row index of the last long press. StoreOnLongClick sets it before showing the dialog and
     * DeleteCollection reads it, so it indexes the same data list the adapter displayed.
     */
    private int position;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order_all, null);
        ButterKnife.bind(this, view);
        initLayout();
        return view;
    }

    //设置成刷新
    @Override
    public void onResume() {
        super.onResume();
        pageIndex = 1;
        data.clear();
        getData();
    }

    //设置成刷新
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reloads only when the fragment is both marked visible to the user and already shown, so
        // a hint that arrives before the view exists leaves the first load to onResume.
        if (isVisibleToUser && isVisible()) {
            pageIndex=1;
            data.clear();
            getData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
    private void initLayout() {
        // Unlike the message list, the layout manager and adapter are set on the first non-empty
        // response, not here.
        name = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("name", "");
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }
    //获取数据
    private void getData() {
        String url = "http://api.service.example/api/Shop/GetMemberShopCollect";
        HashMap<String, String> map = new HashMap<>();
        map.put("MemLoginID", name);
        map.put("page", pageIndex + "");
        map.put("limit", 100 + "");
        HashMap<String, String> map_new = new HashMap<>();
        map_new.put("data", StringUtils.encode(new Gson().toJson(map)));
        HttpClient.post(getActivity(), url, map_new, new CallBack<MyCollectionBean>() {
            @Override
            public void onSuccess(MyCollectionBean result) {
                // Each page is appended. The empty branch below runs only when nothing at all has
                // been loaded.
                data.addAll(result.getData());
                if (data.size() != 0) {
                    swipeToLoadLayout.setVisibility(View.VISIBLE);
                    llNoOrder.setVisibility(View.GONE);
                    // On the first non-empty result the adapter is built over the shared data list
                    // with the "type" argument, which must therefore be present in getArguments.
                    // This fragment is registered to receive long presses.
                    if (adapter == null) {
                        swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity()));
                        adapter = new MyCollectionAdapter(getActivity(), data,getArguments().getInt("type"));
                        adapter.setStoreOnLongClick(MyStoreCollectionFragment.this);
                        swipeTarget.setAdapter(adapter);
                    } else {
                        swipeTarget.getAdapter().notifyDataSetChanged();
                    }
                } else {
                    // Dropping the adapter means the next non-empty result builds a new one
                    // through the branch above.
                    adapter=null;
                    swipeTarget.setAdapter(adapter);
                    llNoOrder.setVisibility(View.VISIBLE);
                    swipeToLoadLayout.setVisibility(View.GONE);
                    igIcon.setBackgroundResource(R.drawable.no_collection);
                    tvPrompt.setText("您当前无收藏店铺");
                }
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                // For example, a failed load of page 2 returns pageIndex to 1, so the next
                // load-more requests page 2 again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
            }
        });
    }
    //取消店铺收藏
    private void DeleteCollection() {
        String url = "http://api.service.example/api/Shop/CancelMemberShopCollect";
        HashMap<String, String> map = new HashMap<>();
        map.put("MemLoginID", name);
        // The shop is taken from data at the index recorded by StoreOnLongClick.
        map.put("ShopID", data.get(position).getShopID());
        HashMap<String, String> map_new = new HashMap<>();
        map_new.put("data", StringUtils.encode(new Gson().toJson(map)));
        HttpClient.post(getActivity(), url, map_new, new CallBack<Result2Bean>() {
            @Override
            public void onSuccess(Result2Bean result) {
                if (1 == result.getCode()) {
                    Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                    // On code 1 the list is reloaded from page one so the removed shop disappears.
                    data.clear();
                    pageIndex=1;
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

    @Override
    public void onLoadMore() {
        pageIndex++;
        getData();
    }

    @Override
    public void onRefresh() {
        data.clear();
        pageIndex = 1;
        getData();
    }

    //Adapter接口
    @Override
    public void StoreOnLongClick(int i) {
        // Saved before the dialog opens, because the confirm callback calls DeleteCollection
        // without passing an index.
        position=i;
        Dialog dialog = new AlertDialog.Builder(getActivity(),5)
                .setTitle("温馨提示")
                .setMessage("确认要删除此收藏记录?")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        DeleteCollection();
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }
}
