/*
 * Lists the current user's add-on service orders on two tabs (pay state "1" or "2") and, at the
 * same time, polls every 3 seconds for unpaid add-ons. When any are found, a non-cancelable dialog
 * shows the first one, and the user can cancel it or pay it in PaymentActivity. The user id comes
 * from the "name" preference and is sent as the mid parameter in every request. getData fills the
 * adapter's backing list in place. The handler, the self-rescheduling Runnable and the tag flag
 * together keep polling running until the screen is left.
 */
package com.dornevan.yyxq.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.model.AddBankCardBean;
import com.dornevan.yyxq.model.IncreaseOfListBean;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.DipPxUtil;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.view.RecyclerViewDivider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class IncreaseOfListActivity extends BaseActivity{
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_already_pay)
    TextView tvAlreadyPay;
    @BindView(R.id.ig_line_one)
    ImageView igLineOne;
    @BindView(R.id.tv_no_pay)
    TextView tvNoPay;
    @BindView(R.id.ig_line_two)
    ImageView igLineTwo;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_no_list)
    LinearLayout llNoList;
    /**
     * One dialog is reused for every poll; its fields and listeners are refreshed each time unpaid
     * items come back.
     */
    private Dialog dialog;
    /**
     * Tab state, "1" or "2", sent as PayState by getData; row clicks act only while it is "1".
     */
    private String payState;
    /**
     * User id read from the default SharedPreferences under "name", or "" if it is absent.
     */
    private  String name;
    private Handler handler = new Handler();
    /**
     * Backing list handed to the adapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<IncreaseOfListBean> data = new ArrayList<>();
    /**
     * Set to true once the screen is being left; checkState then returns without a request, so a
     * run already queued sends nothing.
     */
    private boolean tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_increase_of_list);
        ButterKnife.bind(this);
        initLayout();
    }

    private void initLayout() {
        payState = "1";
        name = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", "");
        title.setText("增项订单");
        // A zero-delay post runs only after onCreate returns, so the dialog created below exists
        // before the first checkState uses it.
        handler.postDelayed(run, 0);
        dialog = new Dialog(this, R.style.dialog_delete);
        dialog.setContentView(R.layout.dialog_increase_of_list);
        dialog.setCancelable(false);
        getData();
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.addItemDecoration(new RecyclerViewDivider(getApplicationContext(),0,DipPxUtil.dip2px(getApplicationContext(),10),getResources().getColor(R.color.white)));
        recyclerView.setAdapter(new BaseQuickAdapter<IncreaseOfListBean>(R.layout.item_increase_of_list,data) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, final IncreaseOfListBean res) {
                baseViewHolder.setText(R.id.tv_orderNumber,res.getBindingnumber());
                baseViewHolder.setText(R.id.tv_project,res.getServicename());
                baseViewHolder.setText(R.id.tv_shop_name,res.getShopname());
                baseViewHolder.setText(R.id.tv_money,res.getAmount());
                baseViewHolder.setText(R.id.tv_time,res.getCreatetime());
                baseViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Rows are routed by order-number prefix. "WX" opens RepairDetailsActivity
                        // with the number as guid, "CJ", "XC" and "BY" do nothing, and any other
                        // prefix opens OrderDetailsActivity with special set to "true".
                        if (payState.equals("1")){
                            if (res.getBindingnumber().startsWith("WX")){
                                Intent intent = new Intent(getApplicationContext(),RepairDetailsActivity.class);
                                intent.putExtra("guid",res.getBindingnumber());
                                startActivity(intent);
                            }else if (res.getBindingnumber().startsWith("CJ")||res.getBindingnumber().startsWith("XC")
                                    ||res.getBindingnumber().startsWith("BY")){

                            }else {
                                Intent intent = new Intent(getApplicationContext(),OrderDetailsActivity.class);
                                intent.putExtra("orderNumber",res.getBindingnumber());
                                intent.putExtra("special","true");
                                startActivity(intent);
                            }
                        }
                    }
                });
            }
        });


    }


    /**
     * Each run checks once and then reposts itself 3000 ms later, so polling continues until
     * removeCallbacks(run) is called.
     */
    Runnable run = new Runnable() {
        @Override
        public void run() {
            checkState();
            handler.postDelayed(this, 3000);
        }
    };

    private void checkState() {
        if (tag){
            return;
        }
        String url = "http://www.service.example//Api/Mobile/AdditionalService.ashx?Handle=getnewnopayservicedata&mid="
                + name
                + "&PayState=0 ";

        HttpClient.getStr(getApplicationContext(), url, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                Type type = new TypeToken<List<IncreaseOfListBean>>() {
                }.getType();
                // Only the first returned item is shown, and the cancel and pay listeners capture
                // this response's list. A later poll rebinds them to the newer list.
                final List<IncreaseOfListBean> list = new Gson().fromJson(result.toString(), type);
                if (list.size() != 0) {
                    // Skipping show() while the dialog is already open lets every poll refresh the
                    // text in place without stacking show calls.
                    if (!dialog.isShowing()){
                        dialog.show();
                    }
                    TextView tv_orderNumber = (TextView) dialog.findViewById(R.id.tv_orderNumber);
                    TextView tv_project = (TextView) dialog.findViewById(R.id.tv_project);
                    TextView tv_money = (TextView) dialog.findViewById(R.id.tv_money);
                    TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
                    TextView tv_pay = (TextView) dialog.findViewById(R.id.tv_pay);
                    tv_orderNumber.setText(list.get(0).getOrdernumber());
                    tv_project.setText(list.get(0).getServicename());
                    tv_money.setText(list.get(0).getAmount());
                    tv_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            cancelList(list.get(0).getOrdernumber());
                        }
                    });
                    tv_pay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getApplicationContext(),PaymentActivity.class);
                            intent.putExtra("OrderNumber",list.get(0).getOrdernumber());
                            intent.putExtra("payNumber",list.get(0).getAmount());
                            // Request code 0 starts the payment screen; onActivityResult acts only
                            // on result code 1.
                            startActivityForResult(intent,0);
                        }
                    });
                } else {
                    // An empty poll result closes any dialog left open from an earlier poll.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
            }
        });
    }



    private void cancelList(String OrderNumber) {
        // Sets paystate=2 for the given order id; a state of "-202" is treated as a successful
        // cancel, and any other state shows the server's info text.
        String url = "http://www.service.example//Api/Mobile/AdditionalService.ashx?Handle=updateservicestate&mid="
                + name
                + "&orderid="
                + OrderNumber
                + "&paystate=2";
        HttpClient.get(IncreaseOfListActivity.this, url, new CallBack<AddBankCardBean>() {
            @Override
            public void onSuccess(AddBankCardBean result) {
                if ("-202".equals(result.getState())) {
                    Toast.makeText(getApplicationContext(), "取消成功", Toast.LENGTH_SHORT).show();
                    // restart polling now without starting a second polling chain
                    handler.removeCallbacks(run);
                    handler.postDelayed(run, 0);
                    dialog.dismiss();
                } else {
                    Toast.makeText(getApplicationContext(), result.getInfo(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void getData() {
        String url = "http://www.service.example//Api/Mobile/AdditionalService.ashx?Handle=getservicedata&mid="
                + name
                + "&PayState="
                + payState
                + "&showcount="
                + 1000//搜索条数
                + "";

        // The tab is captured before the request. If the user switches tabs before the reply
        // arrives, the reply no longer matches payState and is dropped. For example, after tapping
        // tab "1" and then tab "2", a late reply for "1" is ignored instead of overwriting tab
        // "2".
        final String requestPayState = payState;
        HttpClient.getStr(IncreaseOfListActivity.this, url, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                Type type = new TypeToken<List<IncreaseOfListBean>>() {
                }.getType();
                List<IncreaseOfListBean> res = new Gson().fromJson(result.toString(), type);
                if (!requestPayState.equals(payState)) {
                    return;
                }
                data.clear();
                data.addAll(res);
                // A non-empty result shows the list and refreshes the adapter, while an empty one
                // hides the list and shows the placeholder layout.
                if (data.size()!=0){
                    recyclerView.setVisibility(View.VISIBLE);
                    llNoList.setVisibility(View.GONE);
                    recyclerView.getAdapter().notifyDataSetChanged();
                }else {
                    recyclerView.setVisibility(View.GONE);
                    llNoList.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
            }
        });
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 from the payment screen closes the dialog and reloads the current tab from
        // an empty list.
        if (resultCode == 1){
            dialog.dismiss();
            this.data.clear();
            getData();
        }
    }

    @Override
    protected void onDestroy() {
        // Both steps are needed: removing callbacks drops the queued run, and tag stops a run that
        // has already started from sending a request.
        tag = true;
        handler.removeCallbacks(run);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back key stops polling the same way as the back button and onDestroy.
        tag = true;
        handler.removeCallbacks(run);
        finish();
    }

    @OnClick({R.id.back, R.id.tv_already_pay, R.id.tv_no_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                tag = true;
                handler.removeCallbacks(run);
                finish();
                break;
            case R.id.tv_already_pay:
                // Switching tabs sets the state, empties the list, fetches that tab, and moves the
                // underline indicator and highlight color to the chosen tab.
                payState = "1";
                data.clear();
                getData();
                igLineOne.setVisibility(View.VISIBLE);
                igLineTwo.setVisibility(View.INVISIBLE);
                tvAlreadyPay.setTextColor(getResources().getColor(R.color.couponBlue));
                tvNoPay.setTextColor(getResources().getColor(R.color.nored));
                break;
            case R.id.tv_no_pay:
                // Same as the other tab but with state "2"; on this tab, row clicks do nothing
                // because of the check in the row click listener.
                payState = "2";
                data.clear();
                getData();
                igLineOne.setVisibility(View.INVISIBLE);
                igLineTwo.setVisibility(View.VISIBLE);
                tvAlreadyPay.setTextColor(getResources().getColor(R.color.nored));
                tvNoPay.setTextColor(getResources().getColor(R.color.couponBlue));
                break;
        }
    }
}
