/*
 * Fetches banner images for the stored city and shows them in an auto-turning ConvenientBanner,
 * routing each tap by the prefix of that image's link. initView reads the city from default shared
 * preferences, falling back to all, and issues one GET. The success callback refills bannerList,
 * sets the pages and indicator, and installs a click handler that reads from that same list.
 */
package com.dornevan.yyxq.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dornevan.yyxq.ClassificationActivity;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.WebInteractiveActivity;
import com.dornevan.yyxq.model.BannerBean;
import com.dornevan.yyxq.ui.ProductListActivity;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.Null;
import com.dornevan.yyxq.view.LocalImageHolderView;

import java.util.ArrayList;
import java.util.List;

public class BannerFragment extends Fragment {

    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    Unbinder unbinder;
    private View view;
    private String cityName;
    /**
     * Holds the latest response's images; the click handler indexes into it by banner position, so
     * it must match the pages that were set.
     */
    private List<BannerBean.ImageListBean> bannerList = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_banner, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        cityName=PreferenceManager.getDefaultSharedPreferences(getActivity()).
                getString("cityName", "");
        // An unset city is sent as all.
        if (cityName.equals("")){
            cityName="all";
        }
        String params="http://api.shop.example/api/ShopGGlistNew/0/1/?CityDomainName="+cityName;
        HttpClient.get(this, params, new CallBack<BannerBean>() {
            @Override
            public void onSuccess(BannerBean result) {
                // A null result leaves the banner unchanged.
                if (result == null) return;
                convenientBanner.setVisibility(View.VISIBLE);
                bannerList.clear();
                bannerList.addAll(result.getImageList());
                convenientBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
                    @Override
                    public LocalImageHolderView createHolder() {
                        return new LocalImageHolderView();
                    }
                }, bannerList).setPageIndicator(new int[]{R.drawable.point1, R.drawable.point}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).startTurning(3000).setScrollDuration(500);
                convenientBanner.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        String url = bannerList.get(position).getUrl();
                        // A blank link ignores the tap.
                        if (Null.isBlank(url)) {
                            return;
                        }
                        // A link starting with * opens ClassificationActivity with the rest of the
                        // link as code and homeTag set. One starting with # opens
                        // ProductListActivity with the rest as code. Otherwise, a link containing
                        // http opens WebInteractiveActivity with it as Url, and anything else does
                        // nothing. replace strips every occurrence of the marker, not just the
                        // first, so *12*3 gives 123.
                        if (url.startsWith("*")) {
                            Intent intent = new Intent(getActivity(), ClassificationActivity.class);
                            intent.putExtra("code", url.replace("*", ""));
                            intent.putExtra("homeTag",true);
                            startActivity(intent);
                        } else if (url.startsWith("#")) {
                            Intent intent = new Intent(getActivity(), ProductListActivity.class);
                            intent.putExtra("code", url.replace("#", ""));
                            startActivity(intent);
                        } else if (url.contains("http")) {
                            Intent intent = new Intent(getActivity(), WebInteractiveActivity.class);
                            intent.putExtra("Url", url);
                            startActivity(intent);
                        }
                    }
                });
            }
            @Override
            public void onFailure(String message) {
                // A failure only runs the base callback; nothing on screen changes here.
                super.onFailure(message);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
