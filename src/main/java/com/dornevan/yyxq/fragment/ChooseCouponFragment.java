/*
 * Shows a bottom dialog listing the vouchers usable for one order line and reports the choice
 * through EventBus. The caller's arguments supply the request URL, the checked index, a position
 * and a mode string; initLayout reads them, and getData fetches the list into result and a
 * ChooseCouponsAdapter. Picking a row posts a CouponTransmitDataBean with code 3 and that voucher.
 * In mode 3, the checkbox instead posts code 6 with no voucher. Both close the dialog.
 */
package com.dornevan.yyxq.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornevan.yyxq.R;
import com.dornevan.yyxq.adapter.ChooseCouponsAdapter;
import com.dornevan.yyxq.model.CouponTransmitDataBean;
import com.dornevan.yyxq.model.StoreHomeCouponBean;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.DipPxUtil;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.view.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChooseCouponFragment extends DialogFragment implements ChooseCouponsAdapter.Onclick {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ig_no_coupon)
    ImageView igNoCoupon;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.tv_choose_coupon)
    TextView tvChooseCoupon;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    /**
     * Vouchers from the response; click indexes into this list with the tapped adapter position.
     */
    List<StoreHomeCouponBean.DataBean> result = new ArrayList<>();
    /**
     * Mode string from the arguments; only 3 makes the checkbox post an event.
     */
    private String bugPosition;
    private String params;
    private ArrayList<String> couponGuid = new ArrayList<>();
    private ChooseCouponsAdapter adapter;
    private String VoucherGuid;
    /**
     * Index of the voucher shown as checked, handed to the adapter as its tag.
     */
    private int voucherCheck;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        // A fully transparent window background, so only the inflated layout is drawn.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        View view = inflater.inflate(R.layout.fragment_choose_coupon, container);
        ButterKnife.bind(this, view);
        initLayout();
        return view;
    }

    @Override
    public void onStart() {
        // Sizes the window to full width and two thirds of the app height before super.onStart
        // shows the dialog; integer division runs first.
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DipPxUtil.getAppHeith(getActivity()) / 3 * 2);
        }
        super.onStart();
    }

    private void initLayout() {
        bugPosition = getArguments().getString("bugPosition");
        couponGuid = getArguments().getStringArrayList("couponGuid");
        VoucherGuid = getArguments().getString("VoucherGuid");
        // The full request URL comes from the caller; this dialog adds no parameters.
        params = getArguments().getString("params");
        // getInt gives 0 when the key is absent.
        voucherCheck = getArguments().getInt("voucherCheck");
        getData();
    }

    private void getData() {

        HttpClient.get(getActivity(), params, new CallBack<StoreHomeCouponBean>() {
            @Override
            public void onSuccess(StoreHomeCouponBean res) {
                if (!isAdded()) { // closed before the answer came
                    return;
                }
                // An empty list hides the header text and bottom bar and shows the no-voucher
                // image, the same as a failure does below.
                if (res.getData().size() == 0) {
                    tvChooseCoupon.setVisibility(View.GONE);
                    rlBottom.setVisibility(View.GONE);
                    igNoCoupon.setVisibility(View.VISIBLE);
                    return;
                }
                result.addAll(res.getData());
                adapter = new ChooseCouponsAdapter(getActivity(), result);
                adapter.setTag(voucherCheck);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, DipPxUtil.dip2px(getActivity(), 10), getResources().getColor(R.color.background_gray)));
                recyclerView.setAdapter(adapter);
                // The listener is set once the adapter exists; row taps come back through click.
                adapter.setOnclick(ChooseCouponFragment.this);
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                tvChooseCoupon.setVisibility(View.GONE);
                rlBottom.setVisibility(View.GONE);
                igNoCoupon.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void click(int i) {
        // Moves the checked mark to the tapped index and redraws before the event is sent.
        adapter.setTag(i);
        adapter.notifyDataSetChanged();
        // The event carries code 3, the voucher's guid and par value, an empty string, the
        // caller's position argument (0 when absent) and the tapped index.
        EventBus.getDefault().post(new CouponTransmitDataBean(3, result.get(i).getGuid(), result.get(i).getParValue(), "",
                ChooseCouponFragment.this.getArguments().getInt("position", 0), i));
        getDialog().dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.ig_close, R.id.checkBox})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ig_close:
                getDialog().dismiss();
                break;
            case R.id.checkBox:
                // Only mode 3 posts code 6, with an empty guid, value 0 and index -1; in every
                // mode the dialog then closes.
                if (bugPosition.equals("3")) {
                    EventBus.getDefault().post(new CouponTransmitDataBean(6, "", "0", "",
                            ChooseCouponFragment.this.getArguments().getInt("position", 0), -1));
                }
                getDialog().dismiss();
                break;
        }
    }
}
