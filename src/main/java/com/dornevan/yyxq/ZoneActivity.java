/*
 * Shows a list of theme activities fetched from the server. initLayout shows the progress dialog,
 * sets the title and calls getData. getData runs the request; on success it fills the RecyclerView
 * with one row per returned item, and on success or failure it dismisses the dialog. Tapping a row
 * opens ZoneDetailsActivity with that row's Guid, ThemeTitle and ThemeImage.
 */
package com.dornevan.yyxq;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornevan.yyxq.model.ZoneActivityBean;
import com.dornevan.yyxq.ui.BaseActivity;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;

public class ZoneActivity extends BaseActivity{
    private Dialog pBar;
    private String cityName;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zone);
        ButterKnife.bind(this);
        initLayout();
    }

    private void getData() {
        // The count (4) and sub=all are fixed in the query string, not taken from cityName.
        String params = "http://api.shop.example/api/getThemeActivity/?showcount=4&sub=all";
        HttpClient.get(this, params, new CallBack<ZoneActivityBean>() {
            @Override
            public void onSuccess(ZoneActivityBean Bean) {
                pBar.dismiss();
                // The layout manager and adapter are created fresh on each successful reply, and
                // the list comes straight from Bean.getData().
                recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                recyclerView.setAdapter(new BaseQuickAdapter<ZoneActivityBean.Data>(R.layout.item_zone_activity, Bean.getData()) {
                    @Override
                    protected void convert(BaseViewHolder baseViewHolder, final ZoneActivityBean.Data result) {
                        ImageView imageView = baseViewHolder.getView(R.id.imageView);
                        // ThemeImage is a path joined to the site root; pic1 is shown while
                        // loading and on error.
                        Glide.with(getApplicationContext())
                                .load("http://www.shop.example/" + result.getThemeImage())
                                .placeholder(R.drawable.pic1)
                                .error(R.drawable.pic1)
                                .into(imageView);

                        // result is the row's own final item, so each click sends the fields of
                        // the row that was tapped.
                        baseViewHolder.setOnClickListener(R.id.ll_zone_activity, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(getApplicationContext(), ZoneDetailsActivity.class);
                                intent.putExtra("Guid", result.getGuid());
                                intent.putExtra("ThemeTitle", result.getThemeTitle());
                                intent.putExtra("ThemeImage", result.getThemeImage());
                                startActivity(intent);
                            }
                        });
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                // Called after the CallBack default so the dialog does not stay up when the
                // request fails.
                pBar.dismiss();
            }
        });
    }

    private void initLayout() {
        pBar = new Dialog(this, R.style.dialog);
        pBar.setContentView(R.layout.progress);
        // Shown before getData starts and dismissed in either callback.
        pBar.show();

        cityName = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("cityName", "");
        // An unset "cityName" preference reads as "", which is replaced with "all".
        if (cityName.equals("")) {
            cityName = "all";
        }
        title.setText("活动专区");
        getData();
    }

    @OnClick(R.id.back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

}
