/*
 * Shows a bottom dialog listing the vouchers one shop offers and lets the user claim one.
 * onCreateView styles the dialog window, inflates the layout and calls initLayout, which reads the
 * user name and shop id and starts getData. The response is flattened into one list and bound to a
 * new adapter. Claiming goes through the static receive method, which other screens can call with
 * their own context and follow-up; here it refetches the list so the claimed state is redrawn.
 */
package com.dornevan.yyxq.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.model.StoreHomeCouponBean;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.DipPxUtil;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CartCouponDialogFragment extends DialogFragment {
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Signed-in user name from preferences, sent as mid.
     */
    private String name;
    /**
     * Shop id from the arguments, sent as shopmid.
     */
    private String MemLoginID;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must be requested before the content view is added, so it comes first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(0xff000000));
        View view = inflater.inflate(R.layout.fragment_cart_coupon, container);
        initLayout();
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Sets full width and two thirds of the app height from DipPxUtil.getAppHeith. Integer
            // division runs first, so a height of 1000 gives 333 * 2 = 666 pixels.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DipPxUtil.getAppHeith(getActivity()) / 3 * 2);
        }
    }

    private void initLayout() {
        name = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("name", "");
        MemLoginID = getArguments().getString("MemLoginID");
        getData();
    }

    private void getData() {
        String params = "http://www.shop.example//Api/Main/Voucher.ashx?Handle=ShopVoucherList&shopmid=" + MemLoginID + "&mid=" + name;

        HttpClient.getStr(getActivity(), params, new CallBack<String>() {
            @Override
            public void onSuccess(String res) {
                // The body is a JSON array of groups; the TypeToken keeps the List element type
                // for Gson.
                Type type = new TypeToken<List<StoreHomeCouponBean>>() {
                }.getType();
                List<StoreHomeCouponBean> result = new Gson().fromJson(res.toString(), type);
                List<StoreHomeCouponBean.DataBean> coupons = new ArrayList<>();
                // Appends each group's vouchers in order into one flat list.
                for (StoreHomeCouponBean bean : result) {
                    coupons.addAll(bean.getData());
                }
                // A new layout manager and adapter are set on every fetch, so a refetch after
                // claiming replaces the whole list.
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setAdapter(new BaseQuickAdapter<StoreHomeCouponBean.DataBean>(R.layout.item_cart_coupon, coupons) {
                    @Override
                    protected void convert(BaseViewHolder baseViewHolder, final StoreHomeCouponBean.DataBean coupon) {
                        // A voucher counts as taken once the user's claimed count reaches the
                        // per-person limit, for example 1 claimed against a limit of 1. Only the
                        // text gets a suffix; the claim handler is set either way.
                        boolean taken = coupon.getHaveGetCount() >= coupon.getEveryOnlyNumber();
                        baseViewHolder.setText(R.id.tv_coupon_name, "￥" + coupon.getParValue() + " " + coupon.getName());
                        baseViewHolder.setText(R.id.tv_type, "满" + StringUtils.getDoubleString(coupon.getConditionsMoney()) + "可用" + (taken ? "（已领取）" : ""));
                        baseViewHolder.setText(R.id.tv_coupon_time, coupon.getValidity() + "到期");
                        baseViewHolder.getView(R.id.tv_receive).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                receive(coupon.getGuid());
                            }
                        });
                    }
                });

            }
        });


    }

    //领取优惠券, 领到后刷新列表
    private void receive(String voucherGuid) {
        // Passes the refetch as the follow-up, so the list reloads after any answer that parses,
        // whether or not the claim succeeded.
        receive(getActivity(), MemLoginID, name, voucherGuid, new Runnable() {
            @Override
            public void run() {
                getData();
            }
        });
    }

    //领取优惠券（店铺首页也用）, 答复后运行 then（可为 null）
    public static void receive(final Context context, String shopmid, String mid, String voucherGuid, final Runnable then) {
        String params = "http://api.mall.example//api/voucher/GetVoucher/?shopmid=" + shopmid + "&mid=" + mid + "&vguid=" + voucherGuid;
        HttpClient.getStr(context, params, new CallBack<String>() {
            @Override
            public void onSuccess(String res) {
                try {
                    // Success means the JSON field statu equals ok. Any other value shows the
                    // failure toast but still runs then. A body that is not JSON, or that lacks
                    // the field, shows the failure toast and skips then.
                    boolean ok = "ok".equals(new JSONObject(res).getString("statu"));
                    Toast.makeText(context, ok ? "领取成功" : "领取失败", Toast.LENGTH_SHORT).show();
                    if (then != null) {
                        then.run();
                    }
                } catch (JSONException e) {
                    Toast.makeText(context, "领取失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @OnClick(R.id.tv_close)
    public void onClick() {
        getDialog().dismiss();
    }
}
