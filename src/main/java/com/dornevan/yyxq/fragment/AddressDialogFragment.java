/*
 * Walks the user down three region levels inside a dialog, showing one page at a time: the
 * province list, a child fragment for cities, and the district list. Each level is fetched from a
 * region endpoint keyed by the parent's ID, with 0 for the top level. The results are poured into
 * lists the adapters hold. Province picks are posted on EventBus and city picks arrive back as
 * events, so the fragment stays registered from onCreate to onDestroy. Picking a final region
 * hands its code and joined name to the host Activity and closes the dialog.
 */
package com.dornevan.yyxq.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornevan.yyxq.R;
import com.dornevan.yyxq.adapter.ProvincialUrbanAreaAdapter;
import com.dornevan.yyxq.model.AddressTransferBean;
import com.dornevan.yyxq.model.AddressTransferIdBean;
import com.dornevan.yyxq.model.ProvincialUrbanAreaBean;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区选择: 省 -> 市 (UrbanFragment) -> 区, 选定后交给宿主 Activity 的 RequiredData.transmit(地区编码, 省市区)
 */
public class AddressDialogFragment extends DialogFragment {

    public interface RequiredData {
        void transmit(String address_code, String address_value);
    }

    @BindView(R.id.tv_province)
    TextView tvProvince;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_district)
    TextView tvDistrict;
    @BindView(R.id.lv_province)
    ListView lvProvince;
    @BindView(R.id.fl_city)
    View flCity;
    @BindView(R.id.lv_district)
    ListView lvDistrict;
    /**
     * These lists are shared with the adapters set in onCreateView. load refills them in place, so
     * they must not be replaced.
     */
    private List<ProvincialUrbanAreaBean.RegionListBean> provinces = new ArrayList<>();
    private List<ProvincialUrbanAreaBean.RegionListBean> districts = new ArrayList<>();
    /**
     * Set by a province tap and by a city event respectively. Both must be set before a district
     * can be chosen, since the district's value is built from their names.
     */
    private ProvincialUrbanAreaBean.RegionListBean province;
    private ProvincialUrbanAreaBean.RegionListBean city;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the view exists and kept until onDestroy, so city events arrive for as
        // long as the dialog lives.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_address_dialog, container, false);
        ButterKnife.bind(this, view);
        lvProvince.setAdapter(new ProvincialUrbanAreaAdapter(getActivity(), provinces));
        lvDistrict.setAdapter(new ProvincialUrbanAreaAdapter(getActivity(), districts));
        lvProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                province = provinces.get(position);
                tvProvince.setText(province.getName());
                tvCity.setText("请选择");
                // The city fragment is added only on the first province tap; later taps reuse it.
                if (getChildFragmentManager().findFragmentById(R.id.fl_city) == null) {
                    // commitNow runs the transaction at once, so the city fragment is attached
                    // before the province event below is posted.
                    getChildFragmentManager().beginTransaction().add(R.id.fl_city, new UrbanFragment()).commitNow();
                }
                show(flCity);
                // Posts the chosen province's ID, tagged with 1.
                EventBus.getDefault().post(new AddressTransferIdBean(1, province.getID()));
            }
        });
        lvDistrict.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                ProvincialUrbanAreaBean.RegionListBean district = districts.get(position);
                // The names are joined with no separator, e.g. province "A", city "B" and district
                // "C" give "ABC".
                choose(district.getCode(), province.getName() + city.getName() + district.getName());
            }
        });
        tvProvince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the province list without clearing the city or district labels.
                show(lvProvince);
            }
        });
        load(0, provinces, lvProvince);
        return view;
    }

    /** UrbanFragment 选定城市: 2 还有区县, 4 已是最后一级 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddressTransferBean bus) {
        // Every event replaces city, including events whose position is neither 2 nor 4; those
        // change nothing else.
        city = bus.getRes();
        if (bus.getPosition() == 4) {
            // Position 4 means the city has no lower level, so it is the final choice and its own
            // code is handed over.
            choose(city.getCode(), province.getName() + city.getName());
        } else if (bus.getPosition() == 2) {
            tvCity.setText(city.getName());
            tvDistrict.setText("请选择");
            // Position 2 fetches the city's districts; the district page appears once they arrive.
            load(city.getID(), districts, lvDistrict);
        }
    }

    private void load(int id, final List<ProvincialUrbanAreaBean.RegionListBean> list, final ListView listView) {
        // id 0 asks for the top level (provinces); any other id asks for the children of that
        // region.
        String url = "http://api.shop.example//api/region/" + id;
        HttpClient.get(getActivity(), url, new CallBack<ProvincialUrbanAreaBean>() {
            @Override
            public void onSuccess(ProvincialUrbanAreaBean result) {
                // The answer can arrive after the view is gone, in which case the lists and views
                // are left untouched.
                if (getView() == null) {
                    return;
                }
                list.clear();
                list.addAll(result.getRegionList());
                ((ProvincialUrbanAreaAdapter) listView.getAdapter()).notifyDataSetChanged();
                // A level is shown only once its data is in, so the previous page stays visible
                // while loading.
                show(listView);
            }
        });
    }

    /**
     * Exactly one of the three pages is visible; the other two are GONE.
     */
    private void show(View page) {
        lvProvince.setVisibility(page == lvProvince ? View.VISIBLE : View.GONE);
        flCity.setVisibility(page == flCity ? View.VISIBLE : View.GONE);
        lvDistrict.setVisibility(page == lvDistrict ? View.VISIBLE : View.GONE);
    }

    private void choose(String code, String value) {
        ((RequiredData) getActivity()).transmit(code, value);
        dismiss();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
