/*
 * Lets the user pick a car in three steps (brand, then model, then production-year variant) and
 * returns the choice to the caller with result code 1. getData fills the letter-indexed brand
 * list. Tapping a brand calls click, which fetches that brand's models into a popup. Tapping a
 * model calls showLeft, which fetches its variants into a second popup, and tapping a variant
 * writes the selection into the launching intent and finishes. The six selection string fields
 * carry state across these asynchronous callbacks. If the model or variant request fails, whatever
 * has been chosen so far is returned the same way.
 */
package com.dornevan.yyxq.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.adapter.BrandChoiceAdapter;
import com.dornevan.yyxq.locationselect.SideBar;
import com.dornevan.yyxq.model.BrandChoiceBean;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.DipPxUtil;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.view.RecyclerViewDivider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 品牌界面
 */

public class BrandChoiceActivity extends BaseActivity implements BrandChoiceAdapter.Onclick {


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.lv_brand)
    ListView lvBrand;
    @BindView(R.id.side_right)
    SideBar sideRight;


    private BrandChoiceAdapter adapter;
    /**
     * Brand list parsed from the server; stays null until getData succeeds, and click(int) indexes
     * into it with the adapter's row index.
     */
    private List<BrandChoiceBean> SourceDateList;
    /**
     * Models of the tapped brand, replaced on each brand tap; the model popup's convert uses it to
     * find row positions.
     */
    private List<BrandChoiceBean> list_models;
    /**
     * Variants of the tapped model, replaced on each model tap and read the same way by the
     * variant popup.
     */
    private List<BrandChoiceBean> list_style;
    /**
     * A fresh PopupWindow is created for each successful response; the field is kept so the row
     * click listener can dismiss it.
     */
    private PopupWindow popupWindow_left;
    private PopupWindow popupWindow_right;
    /**
     * Selection fields: each stays null until its step completes, and all six are sent back as
     * extras, so a failed step returns nulls for the later ones.
     */
    private String brand;
    private String brandid;
    private String model;
    private String modelid;
    private String character;
    private String characterid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_choice);
        ButterKnife.bind(this);
        initLayout();
    }

    private void initLayout() {
        title.setText("选择品牌");
        getData();
        sideRight.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                if (adapter != null) {
                    // The adapter maps the touched letter's first character to a list position,
                    // and -1 means no brand row matches that letter. The adapter null check also
                    // keeps this from reading SourceDateList before the data has arrived.
                    int position = adapter.getPositionForSection((letter.charAt(0)));
                    if (position != -1 && SourceDateList.size() != 0) {
                        lvBrand.setSelection(position);
                    }
                }
            }
        });

    }

    private void getData() {
        String url = "http://www.carservice.example//Api/Mobile/CarModels.ashx?Handle=getcarbrand";
        HttpClient.getStr(this, url, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // An anonymous TypeToken subclass keeps the generic List<BrandChoiceBean> type at
                // runtime so Gson can build typed elements despite erasure.
                Type type = new TypeToken<List<BrandChoiceBean>>() {
                }.getType();
                SourceDateList = new Gson().fromJson(result.toString(), type);
                // Registering the activity as the adapter's click target routes brand taps to
                // click(int) with the row index.
                adapter = new BrandChoiceAdapter(getApplicationContext(), SourceDateList);
                adapter.setClick(BrandChoiceActivity.this);
                lvBrand.setAdapter(adapter);
            }
        });
    }


    @Override
    public void click(int i) {
        // Name and id are stored before the request so that both the model popup header and the
        // failure result can use them.
        brand = SourceDateList.get(i).getBrandname();
        brandid = SourceDateList.get(i).getBrandid();
        String url = "http://www.carservice.example//Api/CarInfoMaintenance.ashx?brandid=" + SourceDateList.get(i).getBrandid() + "&rnd=0.1";
        HttpClient.getStr(this, url, new CallBack<String>() {
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(String result) {
                Type type = new TypeToken<List<BrandChoiceBean>>() {
                }.getType();
                list_models = new Gson().fromJson(result.toString(), type);
                popupWindow_right = new PopupWindow();
                View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.poppwindow_recyclerview, null);
                // Sizes the popup to two thirds of the app width and the full app height, then
                // sets this inflated list as its content.
                popupwindow(popupWindow_right, view);
                // ll_top only supplies the window token; the popup is placed against the
                // bottom-right of the window.
                popupWindow_right.showAtLocation((View) findViewById(R.id.ll_top), Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
                //背景变暗
                backgroundAlpha(0.5f);
                //添加pop窗口关闭事件
                popupWindow_right.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        //背景颜色恢复
                        backgroundAlpha(1.0f);
                    }
                });
                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                recyclerView.addItemDecoration(new RecyclerViewDivider(
                        getApplicationContext(), LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.background)));
                recyclerView.setAdapter(new BaseQuickAdapter<BrandChoiceBean>(R.layout.item_models, list_models) {
                    @Override
                    protected void convert(BaseViewHolder baseViewHolder, BrandChoiceBean res) {
                        // indexOf finds this bean's row in list_models. Only row 0 shows the
                        // header, which is the chosen brand name, and its divider, so the whole
                        // list reads as titled by the brand.
                        int position = list_models.indexOf(res);
                        TextView tv_title = baseViewHolder.getView(R.id.tv_title);
                        ImageView ig_line = baseViewHolder.getView(R.id.ig_line);
                        if (position == 0) {
                            tv_title.setText(brand);
                            tv_title.setVisibility(View.VISIBLE);
                            ig_line.setVisibility(View.VISIBLE);
                        } else {
                            tv_title.setVisibility(View.GONE);
                            ig_line.setVisibility(View.GONE);
                        }
                        baseViewHolder.setText(R.id.tv_content, res.getModelname());
                        baseViewHolder.setOnClickListener(R.id.tv_content, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Dismissing triggers the listener that restores full window
                                // alpha. The model id is passed straight to showLeft, so the
                                // variant request does not depend on the fields set below it.
                                popupWindow_right.dismiss();
                                showLeft(res.getModelid());
                                model=res.getModelname();
                                modelid= res.getModelid();
                            }
                        });
                    }

                });
            }

            // A failed model request still ends the screen: the brand is returned with model and
            // variant extras left at their current values, using the same result code 1 as a
            // completed choice.
            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                Intent intent = getIntent();
                intent.putExtra("brandid", brandid);
                intent.putExtra("brand", brand);
                intent.putExtra("modelid", modelid);
                intent.putExtra("model", model);
                intent.putExtra("characterid", characterid);
                intent.putExtra("character", character);
                setResult(1, intent);
                finish();

            }
        });
    }

    /**
     * Mirrors click(int) for the third step. It fetches the variants of the given model id and
     * lists their descriptions, with a fixed "select production year" header on the first row.
     */
    private void showLeft(String Modelid) {
        String url = "http://www.carservice.example//Api/CarInfoMaintenance.ashx?modelid=" + Modelid + "&rnd=0.1";
        HttpClient.getStr(this, url, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                Type type = new TypeToken<List<BrandChoiceBean>>() {
                }.getType();
                list_style = new Gson().fromJson(result.toString(), type);
                popupWindow_left = new PopupWindow();
                View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.poppwindow_recyclerview, null);
                popupwindow(popupWindow_left, view);
                popupWindow_left.showAtLocation((View) findViewById(R.id.ll_top), Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
                //背景变暗
                backgroundAlpha(0.5f);
                //添加pop窗口关闭事件
                popupWindow_left.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        //背景颜色恢复
                        backgroundAlpha(1.0f);
                    }
                });
                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                recyclerView.addItemDecoration(new RecyclerViewDivider(
                        getApplicationContext(), LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.background)));
                recyclerView.setAdapter(new BaseQuickAdapter<BrandChoiceBean>(R.layout.item_models, list_style) {
                    @Override
                    protected void convert(BaseViewHolder baseViewHolder, BrandChoiceBean res) {
                        int position = list_style.indexOf(res);
                        TextView tv_title = baseViewHolder.getView(R.id.tv_title);
                        ImageView ig_line = baseViewHolder.getView(R.id.ig_line);
                        if (position == 0) {
                            tv_title.setText("请选择生产年份");
                            tv_title.setVisibility(View.VISIBLE);
                            ig_line.setVisibility(View.VISIBLE);
                        } else {
                            tv_title.setVisibility(View.GONE);
                            ig_line.setVisibility(View.GONE);
                        }
                        baseViewHolder.setText(R.id.tv_content, res.getCharacterdesc());
                        baseViewHolder.setOnClickListener(R.id.tv_content, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // This tap completes the selection. The extras are added to the
                                // intent that started this activity, which is then passed back
                                // through setResult before finishing.
                                popupWindow_left.dismiss();
                                characterid=res.getCharacterid();
                                character=res.getCharacterdesc();
                                Intent intent = getIntent();
                                intent.putExtra("brandid", brandid);
                                intent.putExtra("brand", brand);
                                intent.putExtra("modelid", modelid);
                                intent.putExtra("model", model);
                                intent.putExtra("characterid", characterid);
                                intent.putExtra("character", character);
                                setResult(1, intent);
                                finish();
                            }
                        });
                    }

                });


            }

            @Override
            public void onFailure(String message) {
                // Same exit as a completed choice, except the variant extras carry whatever the
                // fields held before this request, null on a first attempt.
                super.onFailure(message);
                Intent intent = getIntent();
                intent.putExtra("brandid", brandid);
                intent.putExtra("brand", brand);
                intent.putExtra("modelid", modelid);
                intent.putExtra("model", model);
                intent.putExtra("characterid", characterid);
                intent.putExtra("character", character);
                setResult(1, intent);
                finish();
            }
        });
    }

    /*
    设置添加屏幕的背景透明度
    */
    public void backgroundAlpha(float bgAlpha) {
        // Lowering the activity window's alpha, 0.5 while a popup is open and 1.0 on dismiss,
        // makes the page behind the popup look faded.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }


    public void popupwindow(PopupWindow mpopup, View view) {
        // Integer division runs before multiplying, so the width truncates. For example, 1080
        // gives 360*2 = 720, and 1000 gives 333*2 = 666.
        mpopup.setWidth(DipPxUtil.getAppWidth(this) / 3 * 2);
        mpopup.setHeight(DipPxUtil.getAppHeith(this));
        // A background drawable is needed on older Android versions for outside touches and the
        // back key to dismiss the popup.
        mpopup.setBackgroundDrawable(new BitmapDrawable());
        //设置弹出窗体可点击
        mpopup.setFocusable(true);
        //设置Popuwindow外部可点击
        mpopup.setOutsideTouchable(true);
        //设置Popupwindow布局
        mpopup.setContentView(view);
    }

    /**
     * Both ids are bound to this handler, but only the back view triggers an action (finishing);
     * other ids fall through with no effect.
     */
    @OnClick({R.id.back, R.id.ig_search})
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }


}
