/*
 * Shows a modal popup carousel of promotional images for the saved city and routes a tap on the
 * visible image to a category, a product list or a web page. onCreateView removes the title and
 * background, binds the views and starts getData. getData fetches the ad list and passes the image
 * paths and the beans to showActivity. showActivity blocks outside taps and the back key, builds
 * one indicator dot and one ImageView per ad, and attaches MyAdapter, which pages over those
 * prebuilt views. Tap handlers are installed on the first image at build time and on each other
 * image when its page is selected; a click on ll_gift dismisses the dialog.
 */
package com.dornevan.yyxq.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dornevan.yyxq.ClassificationActivity;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.WebInteractiveActivity;
import com.dornevan.yyxq.model.GiftBean;
import com.dornevan.yyxq.ui.ProductListActivity;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.DipPxUtil;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.view.GlideRoundTransform;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GiftDialogFragment extends DialogFragment {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.ll_circle)
    LinearLayout llCircle;
    @BindView(R.id.ll_gift)
    LinearLayout llGift;

    /**
     * Prebuilt page views, one per ad, indexed by page position. MyAdapter reads this array, so it
     * must be filled before the adapter is attached.
     */
    private ImageView[] imgView_all;
    /**
     * Indicator dots inside llCircle, with the same length and order as imgView_all.
     */
    private ImageView[] tips;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        // Color 0 is fully transparent, which removes the default dialog background.
        window.setBackgroundDrawable(new ColorDrawable(0));

        View view = inflater.inflate(R.layout.fragment_gift_dialog, container);
        ButterKnife.bind(this, view);
        initLayout();
        return view;
    }

    @Override
    public void onStart() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The width is fixed at 265dp converted to pixels, and the height wraps the content.
            dialog.getWindow().setLayout(DipPxUtil.dip2px(getActivity(), 265), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        super.onStart();
    }

    private void getData() {
        String cityName = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("cityName", "");
        // With no saved city, the server is asked for ads with sub=all.
        if (cityName.equals(""))
            cityName = "all";
        String route = "http://www.carshop.example//Api/Mobile/AppAdvertisment.ashx?Handle=gettanappad&sub=" + cityName;
        HttpClient.getStr(getActivity(), route, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                Type type = new TypeToken<List<GiftBean>>() {
                }.getType();
                // Each ad contributes its image path. The list order sets the page order and the
                // index used to pick each page's link.
                List<GiftBean> list = (List<GiftBean>) new Gson().fromJson(result.toString(), type);

                ArrayList<String> img = new ArrayList<>();
                for (GiftBean res : list) {
                    img.add(res.getImageurl());
                }
                showActivity(img, list);
            }
        });
    }

    private void initLayout() {
        getData();
    }

    public void showActivity(List<String> list, final List<GiftBean> url) {
        // Outside taps and the back key no longer close the dialog, because onKey returns true for
        // back and so consumes it. The ll_gift click and the link taps remain as ways to close it.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        //有几张图片，就有几个小圆点。
        tips = new ImageView[list.size()];
        // With exactly one image the dots are hidden. With none, no dots or pages are created at
        // all.
        if (tips.length == 1) {
            llCircle.setVisibility(View.GONE);
        }
        for (int i = 0; i < tips.length; i++) {
            ImageView imageView = new ImageView(getActivity());
            // The dot size of 20x20 and the margins of 5 are raw pixel values.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
            tips[i] = imageView;
            if (i == 0) {
                // The first page starts out selected. Later page changes switch the dots to the
                // carousel drawables rather than point and point1.
                tips[i].setBackgroundResource(R.drawable.point);
            } else {
                tips[i].setBackgroundResource(R.drawable.point1);
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 5;
            llCircle.addView(imageView, layoutParams);
        }
        imgView_all = new ImageView[list.size()];
        //将图片装载到数组中
        for (int i = 0; i < imgView_all.length; i++) {
            ImageView imageView = new ImageView(getActivity());
            imgView_all[i] = imageView;

            // Image paths are relative to the site root. Glide loads each one into its view, with
            // corners rounded by GlideRoundTransform using 10.
            Glide.with(getActivity())
                    .load("http://www.carshop.example/" + list.get(i))
                    .transform(new GlideRoundTransform(getActivity(), 10))
                    .into(imageView);

            // Only page 0 gets a tap handler here, because onPageSelected is not called for the
            // initial page. Other pages get their handlers when they are first selected.
            if (i == 0) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String href = url.get(0).getLinkurl();
                        // A link starting with "*" opens a category by code with every "*"
                        // removed, so "*12" gives code "12". A link starting with "#" opens a
                        // product list the same way. A link containing "http" opens in the web
                        // activity, titled with the ad name. Any other link does nothing and
                        // leaves the dialog open.
                        if (href.startsWith("*")) {
                            Intent intent = new Intent(getActivity(), ClassificationActivity.class);
                            intent.putExtra("code", href.replace("*", ""));
                            intent.putExtra("homeTag", true);
                            startActivity(intent);
                            getDialog().dismiss();
                        } else {
                            if (href.startsWith("#")) {
                                Intent intent = new Intent(getActivity(), ProductListActivity.class);
                                intent.putExtra("code", href.replace("#", ""));
                                startActivity(intent);
                                getDialog().dismiss();
                            } else if (href.contains("http")) {
                                Intent intent = new Intent(getActivity(), WebInteractiveActivity.class);
                                intent.putExtra("Url", href);
                                intent.putExtra("title", url.get(0).getName());
                                startActivity(intent);
                                getDialog().dismiss();
                            }
                        }
                    }
                });
            }
        }

        // The adapter reads imgView_all, so it is attached only after both arrays are built.
        // ll_gift is then shown with its content in place.
        viewPager.setAdapter(new MyAdapter());
        llGift.setVisibility(View.VISIBLE);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // Walks all the dots: the selected one turns blue and its image gets a handler
                // bound to this position, while all the others revert to the plain dot.
                for (int i = 0; i < tips.length; i++) {
                    if (i == position) {
                        tips[i].setBackgroundResource(R.drawable.carousel_blue);
                        imgView_all[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The position captured in this handler indexes url, matching the
                                // image at the same index.
                                String href = url.get(position).getLinkurl();
                                if (href.startsWith("*")) {
                                    Intent intent = new Intent(getActivity(), ClassificationActivity.class);
                                    intent.putExtra("code", href.replace("*", ""));
                                    intent.putExtra("homeTag", true);
                                    startActivity(intent);
                                    getDialog().dismiss();
                                } else if (href.startsWith("#")) {
                                    Intent intent = new Intent(getActivity(), ProductListActivity.class);
                                    intent.putExtra("code", href.replace("#", ""));
                                    startActivity(intent);
                                    getDialog().dismiss();
                                } else if (href.contains("http")) {
                                    Intent intent = new Intent(getActivity(), WebInteractiveActivity.class);
                                    intent.putExtra("Url", href);
                                    intent.putExtra("title", url.get(position).getName());
                                    startActivity(intent);
                                    getDialog().dismiss();
                                }
                            }
                        });
                    } else {
                        tips[i].setBackgroundResource(R.drawable.carousel);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Pages over the prebuilt imgView_all views, using each view itself as the page key.
     */
    class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Both branches return the array length, so zero ads yield no pages.
            if (imgView_all.length == 0) {
                return 0;
            }
            return imgView_all.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // Removes the view so that instantiateItem can later add the same ImageView again
            // without it still having a parent.
            container.removeView(imgView_all[position]);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page view is added at index 0 of the container and returned as its own key,
            // which isViewFromObject checks by identity.
            container.addView(imgView_all[position], 0);
            return imgView_all[position];
        }
    }

    /**
     * A click on ll_gift dismisses the dialog, which stays possible while back and outside taps
     * are blocked.
     */
    @OnClick(R.id.ll_gift)
    public void onClick() {
        getDialog().dismiss();
    }
}
