/*
 * Shows a product's HTML description in a WebView inside a swipe layout. initLayout reads the
 * guid, ProductSign and shop login ID from CommodityDetailsGuidBean and the saved Longitude,
 * Latitude and cityName preferences, then calls getData. getData uses the guid endpoint when
 * ProductSign is blank, and otherwise the ProductSign endpoint with city and shop parameters. The
 * response's wap_desc is cleaned up and loaded into the WebView, and a blank result hides it.
 * Refresh and load-more only stop their indicators, so the content is fetched once each time the
 * view is created.
 */
package com.dornevan.yyxq.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.model.CommodityDetailsBean;
import com.dornevan.yyxq.model.CommodityDetailsGuidBean;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.Null;

public class VerticalDetailsFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener {

    private View view;

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.swipe_target)
    ScrollView swipeTarget;

    private String guid;





    private String Longitude;
    private String Latitude;
    private String cityName;
    private String ProductSign;
    private String shopMemLoginID;

    /**
     * Callback a host can register through setPageChangeListener.
     */
    public interface PageChangeListener{
        void pageChanege();
     }

     private PageChangeListener pageChangeListener;


    public void setPageChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       view = inflater.inflate(R.layout.fragment_vertical_details,null);
       ButterKnife.bind(this,view);
       initLayout();
       return view;
    }




    float y = 0;
    float y1 =0;

    @SuppressLint("ClickableViewAccessibility")
    private void initLayout() {
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        guid = CommodityDetailsGuidBean.getGuid();
        ProductSign = CommodityDetailsGuidBean.getProductSign();
        shopMemLoginID = CommodityDetailsGuidBean.getShopMemLoginID();

        // A missing preference reads as an empty string, so that query parameter is sent empty.
        Longitude = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("Longitude", "");
        Latitude = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("Latitude", "");
        cityName = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("cityName", "");
        getData();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // Refresh does not reload. It only ends the indicator so the layout does not stay in the
        // refreshing state.
        swipeToLoadLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        // Same for load-more: the indicator is stopped and nothing is fetched.
        swipeToLoadLayout.setLoadingMore(false);
    }


    private void getData() {
        String url;
        // Sets a blank shop ID to an empty string before it is put into the shopmid parameter.
        if (Null.isBlank(shopMemLoginID)) {
            shopMemLoginID = "";
        }
        if (Null.isBlank(ProductSign))
            url = "http://api.shop.example//api/product/" + guid + "?Longitude="+ Longitude + "&Latitude=" + Latitude;
        else
            url = "http://api.shop.example//api/productDetail/" + ProductSign + "?Longitude=" + Longitude + "&Latitude=" + Latitude + "&sub=" + cityName + "&shopmid=" + shopMemLoginID;
        HttpClient.get(getActivity(), url, new CallBack<CommodityDetailsBean>() {
            @Override
            public void onSuccess(CommodityDetailsBean result) {
              CommodityDetailsBean.ProductInfo product = result.getProductInfo();
              // Removes CRLF pairs, every &nbsp; and every occurrence of the text href. For
              // example, "a&nbsp;b\r\n" becomes "ab", and <a href="x"> becomes <a ="x">.
              String data = product.getWap_desc().replace("\r\n","").replace("&nbsp;","").replace("href","");
              if(Null.isBlank(data)){
                  webView.setVisibility(View.GONE);
                  return;
              }
              webView.getSettings().setJavaScriptEnabled(true);
              // JavaScript is enabled and links are loaded in this same WebView. Returning true
              // after loadUrl means the WebView does not also handle the original navigation
              // itself.
              webView.setWebViewClient(new WebViewClient(){
                  @Override
                  public boolean shouldOverrideUrlLoading(WebView view, String url) {
                      view.loadUrl(url);
                      return true;
                  }

                  @Override
                  public void onPageStarted(WebView view, String url, Bitmap favicon) {
                      super.onPageStarted(view, url, favicon);
                  }

                  @Override
                  public void onPageFinished(WebView view, String url) {
                      super.onPageFinished(view, url);
                  }
              });
              // The cleaned HTML is loaded as UTF-8 with an empty base URL and an empty history
              // URL.
              webView.loadDataWithBaseURL("",data,"text/html","utf-8","");
            }
        });
    }


}
