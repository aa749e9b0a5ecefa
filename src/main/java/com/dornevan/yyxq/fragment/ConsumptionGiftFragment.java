/*
 * Shows one member's cash coupons of a single status as a list fetched from the server.
 * onCreateView inflates and binds the layout, then initLayout reads the saved member name and the
 * "type" argument and calls getData, which requests the list using both values. The reply is
 * parsed with Gson into ConsumptionGiftBean items. An empty list reveals the empty-state view;
 * otherwise the RecyclerView is set up and each row is drawn according to the type read at start.
 */
package com.dornevan.yyxq.fragment;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.model.ConsumptionGiftBean;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.DipPxUtil;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.view.RecyclerViewDivider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

//消费卡优惠券
public class ConsumptionGiftFragment extends Fragment {

    /**
     * Empty-state container that getData makes visible when the reply holds no coupons.
     */
    @BindView(R.id.ll_no_order)
    LinearLayout llNoOrder;
    private View view;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private int MyType; //已使用--2  已过期--3
    private String name;
    /**
     * Replaced by the parsed reply in onSuccess, and the adapter is then built around that new
     * list.
     */
    private List<ConsumptionGiftBean> list=new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_consumption_gift,null);
        ButterKnife.bind(this,view);
        initLayout();
        return view;
    }

    private void initLayout(){
        // Saved member id. A missing key gives an empty string, which is still sent as mid in the
        // request.
        name = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("name", "");
        Bundle bundle=getArguments();
        // getArguments() is used without a null check, so the fragment must be given arguments
        // before its view is created. A missing "type" reads as 0, which draws rows with neither
        // status stamp.
        MyType = bundle.getInt("type");
        getData();
    }

    private void getData(){
        // The status type and member name are appended as the type and mid query parameters.
        String url="http://www.carshop.example//Api/Mobile/MemberCashCoupon.ashx?Handle=getmembercashcouponlist&type="+MyType+"&mid="+name;
        HttpClient.getStr(getActivity(), url, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                if (!isAdded()) { // left before the answer came
                    return;
                }
                Type type = new TypeToken<List<ConsumptionGiftBean>>() {}.getType();
                list= (List<ConsumptionGiftBean>) new Gson().fromJson(result.toString(), type);
                if(list.size()==0){
                    llNoOrder.setVisibility(View.VISIBLE);
                }else {
                    // The layout manager and divider are set up only when there is something to
                    // show. The divider is 10dp converted to pixels, drawn in the gray background
                    // color.
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), 0,
                            DipPxUtil .dip2px(getContext(), 10), getResources().getColor(R.color.background_gray)));
                    recyclerView.setAdapter(new BaseQuickAdapter<ConsumptionGiftBean>(R.layout.item_not_used_gift, list) {
                        @Override
                        protected void convert(BaseViewHolder baseViewHolder, ConsumptionGiftBean res) {
                            baseViewHolder.setText(R.id.tv_time,"有效期至"+res.getExpirationdate());
                            // Only the whole part of the face value is shown: "50.00" splits on
                            // the dot to "50", and a value with no dot is shown as it is.
                            baseViewHolder.setText(R.id.tv_money,res.getFacevalue().split("\\.")[0]);
                            ImageView ig_states= (ImageView) baseViewHolder.getView(R.id.ig_states);
                            ImageView ig_icon= (ImageView) baseViewHolder.getView(R.id.ig_icon);
                            // Type 2 greys the icon and adds the used stamp, and type 3 keeps the
                            // icon and adds the expired stamp. Any other type leaves both images
                            // as the row layout defines them.
                            if(MyType==2){
                                ig_icon.setBackgroundResource(R.drawable.consumption_gift_gray);
                                ig_states.setBackgroundResource(R.drawable.already_used);
                                ig_states.setVisibility(View.VISIBLE);
                            }else if(MyType==3){
                                ig_states.setBackgroundResource(R.drawable.expired);
                                ig_states.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        });
    }
}
