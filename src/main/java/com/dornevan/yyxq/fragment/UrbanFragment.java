/*
 * Shows the child regions of a region chosen elsewhere and reports the user's pick over EventBus.
 * The fragment registers itself when its view is first built and unregisters in onDestroy. An
 * AddressTransferIdBean event with position 1 supplies the parent ID and triggers getData, which
 * fills the list. Tapping an item calls getAreaResult, which asks for that item's own children. It
 * posts an AddressTransferBean with 2 when children exist, or with 4 when there are none or the
 * request fails.
 */
package com.dornevan.yyxq.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornevan.yyxq.R;
import com.dornevan.yyxq.adapter.ProvincialUrbanAreaAdapter;
import com.dornevan.yyxq.model.AddressTransferBean;
import com.dornevan.yyxq.model.AddressTransferIdBean;
import com.dornevan.yyxq.model.ProvincialUrbanAreaBean;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UrbanFragment  extends Fragment {

    /**
     * Cached so that inflation, binding and EventBus registration happen only once even if
     * onCreateView runs again.
     */
    private View view;

    @BindView(R.id.listView)
    ListView listView;

    private List<ProvincialUrbanAreaBean.RegionListBean> list = new ArrayList<>();

    private ProvincialUrbanAreaAdapter adapter;

    /**
     * Parent region ID from the last accepted event, used by getData.
     */
    private int ID;



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddressTransferIdBean bus){
        // Only events carrying position 1 are handled here; others are ignored.
        if(bus.getPosition() == 1){
            this.ID = bus.getID();
            getData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(view==null){
            view = inflater.inflate(R.layout.fragment_province,null);
            ButterKnife.bind(this,view);
            initLayout();
        }
        // A reused view may still be attached to its previous parent. Adding a view that already
        // has a parent throws IllegalStateException, so it is detached first.
        ViewGroup parent = (ViewGroup)view.getParent();
        if(parent!=null){
            parent.removeView(view);
        }
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    private void initLayout() {
       if(!EventBus.getDefault().isRegistered(this)){
           EventBus.getDefault().register(this);
       }

    }

    private void getData(){
        String url = "http://api.shop.example//api/region/"+ID;
        HttpClient.get(getActivity(), url, new CallBack<ProvincialUrbanAreaBean>() {
            @Override
            public void onSuccess(ProvincialUrbanAreaBean result) {
                // The list and adapter are replaced on each load. getAreaResult reads list by
                // position, so a tap refers to the latest loaded list.
                list = result.getRegionList();
                adapter = new ProvincialUrbanAreaAdapter(getActivity(),list);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        getAreaResult(result.getRegionList().get(position).getID(),position);
                    }
                });
            }
        });
    }

    private void getAreaResult(int result,int position) {
        String url = "http://api.shop.example//api/region/"+result;
        HttpClient.get(getActivity(), url, new CallBack<ProvincialUrbanAreaBean>() {
            @Override
            public void onSuccess(ProvincialUrbanAreaBean result) {
                List<ProvincialUrbanAreaBean.RegionListBean> list_area = result.getRegionList();
                if(list_area.size() == 0){
                    // A region with no children is treated as the last level.
                    EventBus.getDefault().post(new AddressTransferBean(4,list.get(position)));
                }else {
                    // Passes the tapped position to the adapter and redraws before posting that
                    // this level continues.
                    adapter.setPosition(position);
                    adapter.notifyDataSetChanged();
                    EventBus.getDefault().post(new AddressTransferBean(2,list.get(position)));
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                // A failed lookup is reported the same way as a region without children.
                EventBus.getDefault().post(new AddressTransferBean(4,list.get(position)));
            }
        });
    }

}
