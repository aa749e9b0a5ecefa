/*
 * Shows the signed-in user's cart grouped by shop and lets them select, delete and check out
 * items. getData loads the shops into list_data and builds a new ShoppingCartAdapter, which calls
 * back RefreshListener after selection changes and receive when a shop's coupon control is used.
 * computerTotal turns the check flags in list_data into select_list_data plus total_price and
 * product_count, and settlement and deletion both work from that derived list. onResume reloads
 * the cart, clears the selection display and refreshes the badge count, so every return to the
 * screen starts with nothing selected.
 */
package com.dornevan.yyxq;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornevan.yyxq.adapter.ShoppingCartAdapter;
import com.dornevan.yyxq.fragment.CartCouponDialogFragment;
import com.dornevan.yyxq.model.ShopCartBean;
import com.dornevan.yyxq.model.ShoppingCartBean;
import com.dornevan.yyxq.ui.PersonalCenterActivity;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.StringUtils;

import java.util.ArrayList;

public class ShoppingCartActivity extends FragmentActivity implements ShoppingCartAdapter.OnRefreshListener, ShoppingCartAdapter.ReceiveCoupons {

    @BindView(R.id.expandableListView)
    ExpandableListView expandableListView;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.rl_bottom_right)
    RelativeLayout rlBottomRight;
    @BindView(R.id.tv_all_price)
    TextView tvAllPrice;
    @BindView(R.id.bt_settlement)
    Button btSettlement;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_cart_number)
    TextView tvCartNumber;
    @BindView(R.id.rt_content)
    RelativeLayout rtContent;
    private ShoppingCartAdapter adapter;
    /**
     * Shops exactly as returned by the server; the same list object is kept and refilled, so the
     * adapter and the loops below always see the current contents.
     */
    private ArrayList<ShopCartBean.DATABean> list_data = new ArrayList<>();
    /**
     * Derived by computerTotal and passed to checkout and deletion: fully checked shops as they
     * are, partly checked shops as copies holding only their checked lines.
     */
    private ArrayList<ShopCartBean.DATABean> select_list_data = new ArrayList<>();
    /**
     * Mirrors whether every shop is checked; the select-all click reads it to decide which way to
     * toggle.
     */
    private boolean itemAllCheck = false;
    private double total_price = 0;
    private int product_count = 0;
    private String name;
    private Dialog pBar;
    /**
     * Delete requests still outstanding; onDeleteFinished counts it down and reloads once it
     * reaches zero.
     */
    private int pendingDeletes = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        ButterKnife.bind(this);
        initLayout();
        getData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes initLayout read the "back" flag from the new extras
        // rather than the first ones.
        setIntent(intent);
        Bundle extras = getIntent().getExtras();
        if (extras != null){
          initLayout();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // getData stores the user name synchronously before its request starts, so the
        // getShopCartNumber call below uses the current name.
        getData();
        checkBox.setChecked(false);
        itemAllCheck=false;
        tvAllPrice.setText("￥0.00");
        btSettlement.setText("结算(0)");
        getShopCartNumber();
    }
    //获取购物车总商品个数
    private void getShopCartNumber(){
        String cartUrl = "http://api.shop.example//api/shoppingcart/"+name;
        HttpClient.get(ShoppingCartActivity.this, cartUrl, new CallBack<ShoppingCartBean>() {
            @Override
            public void onSuccess(ShoppingCartBean result) {
                // Sums quantities, not lines: two lines bought 2 and 3 times show "5"; an empty
                // cart hides the badge.
                if (result.getShoppingCart().size()!=0) {
                    int i = 0;
                    for (ShoppingCartBean.ShoppingCart res:result.getShoppingCart()){
                        i+=res.getBuyNumber();
                    }
                    tvCartNumber.setText(""+i);
                    tvCartNumber.setVisibility(View.VISIBLE);
                }else{
                    tvCartNumber.setVisibility(View.GONE);
                }
            }
        });
    }


    private void initLayout() {
        if (getIntent().getBooleanExtra("back",false)){
            back.setVisibility(View.VISIBLE);
        }
        // Rebuilt each time initLayout runs, including from onNewIntent; deletion shows whichever
        // instance is current.
        pBar = new Dialog(this,R.style.dialog);
        pBar.setContentView(R.layout.progress);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes group taps, so a shop header cannot collapse its items.
                return true;
            }
        });
        expandableListView.setGroupIndicator(null);
    }

    private void getData() {
        name = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name","");
        String url = "http://api.shop.example//api/shoppingcart2/"+name;
        HttpClient.get(getApplicationContext(), url, new CallBack<ShopCartBean>() {
            @Override
            public void onSuccess(ShopCartBean result) {
                // An empty cart swaps the list and bottom bar for the empty view; list_data and
                // the adapter are left as they were.
                if (result.getDATA().size() == 0) {
                    rtContent.setVisibility(View.VISIBLE);
                    rlBottom.setVisibility(View.GONE);
                    expandableListView.setVisibility(View.GONE);
                }else{
                    rtContent.setVisibility(View.GONE);
                    rlBottom.setVisibility(View.VISIBLE);
                    expandableListView.setVisibility(View.VISIBLE);
                    list_data.clear();
                    list_data.addAll(result.getDATA());
                    adapter = new ShoppingCartAdapter(getApplicationContext(), list_data);
                    adapter.setRefreshListener(ShoppingCartActivity.this);
                    adapter.setReceiveCoupons(ShoppingCartActivity.this);
                    expandableListView.setAdapter(adapter);
                    // Expanding after setAdapter is required because groups start collapsed and
                    // taps on headers are blocked above.
                    for (int i = 0; list_data != null && i < list_data.size(); i++) {
                        expandableListView.expandGroup(i);//自动展开所有项
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                // Only the bottom bar is hidden on failure; the list keeps whatever it last
                // showed.
                rlBottom.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void RefreshListener() {
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }

        // Stops at the first unchecked shop with itemAllCheck false; with an empty list the loop
        // does not run and itemAllCheck keeps its previous value.
        for (int i = 0; i < list_data.size(); i++) {
            expandableListView.expandGroup(i);//自动展开所有项
            if (!list_data.get(i).isCheck()) {
                itemAllCheck = false;
                break;
            } else {
                itemAllCheck = true;
            }
        }
        if (itemAllCheck == true) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        computerTotal();
        getShopCartNumber();
    }

    public void computerTotal(){
        select_list_data.clear();
        total_price = 0;
        product_count = 0;
        double shopGoodPrice = 0.0;
        for (ShopCartBean.DATABean bean : list_data) {
            // A checked shop is added whole, so every one of its lines counts toward the totals
            // whatever each line's own flag says.
            if (bean.isCheck()) {
                select_list_data.add(bean);
            } else {
                shopGoodPrice = 0.0;
                ArrayList<ShopCartBean.DATABean.DataBean> list = new ArrayList<>();
                for (ShopCartBean.DATABean.DataBean item : bean.getData()) {
                    if (item.isCheck()) {
                        // buyPrice is written back onto the shared line object before the line is
                        // copied into the subset.
                        item.setBuyPrice(item.getBuyNumber() * item.getShopPrice());
                        list.add(item);
                        shopGoodPrice += item.getBuyPrice();
                    }
                }

                //适配创建选中订单数据
                if (list.size() > 0) {
                    ShopCartBean.DATABean data1 = new ShopCartBean.DATABean();
                    data1.setCount(list.size());
                    data1.setPrice(shopGoodPrice);
                    data1.setShop(bean.getShop());
                    data1.setShopID(bean.getShopID());
                    data1.setPhone(bean.getPhone());
                    data1.setExpress(bean.getExpress());
                    data1.setSurface(bean.getSurface());
                    data1.setEms(bean.getEms());
                    data1.setData(list);
                    select_list_data.add(data1);
                }

            }

        }
        //商品数量【总商品数量】
        for (ShopCartBean.DATABean item : select_list_data) {
            for (ShopCartBean.DATABean.DataBean bean : item.getData()) {
                total_price += bean.getBuyNumber() * bean.getShopPrice();
                product_count += bean.getBuyNumber();
            }
        }
        //【全部总金额】
        btSettlement.setText("去结算(" + product_count + ")");
        tvAllPrice.setText(StringUtils.ObtainCase(total_price));
    }

    /**
     * Sets the shop flag and every line flag alike, then refreshes the list and totals.
     */
    private void changeCheck(boolean isCheck) {
        itemAllCheck = isCheck;
        for (int i = 0; i < list_data.size(); i++) {
            list_data.get(i).setCheck(isCheck);
            for (int j = 0; j < list_data.get(i).getData().size(); j++) {
                list_data.get(i).getData().get(j).setCheck(isCheck);
            }
        }
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
        computerTotal();
    }


    @OnClick({R.id.back, R.id.bt_settlement, R.id.bt_shopping, R.id.checkBox, R.id.ll_home, R.id.ll_user, R.id.tv_delete, R.id.tv_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_home:
                //跳转首页
            case R.id.bt_shopping:
                //去购物
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.ll_user:
                //跳转用户中心
                startActivity(new Intent(getApplicationContext(), PersonalCenterActivity.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.checkBox:
                // The checkbox has already toggled itself by the time this runs; the state is
                // forced from itemAllCheck so it stays in step with the data.
                if (itemAllCheck == true) {
                    changeCheck(false);
                    checkBox.setChecked(false);
                } else {
                    changeCheck(true);
                    checkBox.setChecked(true);
                }
                break;
            case R.id.bt_settlement:
                // Compares the displayed total text, so a selection priced at zero is treated the
                // same as no selection.
                if (tvAllPrice.getText().toString().trim().equals("￥0.00")) {
                    Toast.makeText(getApplicationContext(),"请选择商品",Toast.LENGTH_SHORT).show();
                }else {
                    //结算
                    int count = 0;
                    for (ShopCartBean.DATABean res:select_list_data){
                        // Adds each selected bean's count field; for a partly checked shop that is
                        // its number of checked lines, and more than 50 in all blocks checkout.
                        count+=res.getCount();
                    }
                    if (count>50) {
                        Toast.makeText(getApplicationContext(),"购物车最多只支持50个商品一起购买哦!",Toast.LENGTH_SHORT).show();
                    }else{

                        Intent intent = new Intent(getApplicationContext(), ConfirmOrderActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("total",StringUtils.fomartPrice(total_price));
                        bundle.putSerializable("cartModel", select_list_data);
                        intent.putExtras(bundle);
                        // The selection goes to the order screen as a serializable extra together
                        // with the formatted total.
                        startActivityForResult(intent, 0);
                    }
                }
                break;
            case R.id.tv_delete:
                //删除
                if (tvAllPrice.getText().toString().trim().equals("￥0.00")) {
                    Toast.makeText(getApplicationContext(),"请选择商品",Toast.LENGTH_SHORT).show();
                }else {
                    deleteGoods();
                }
                break;
            case R.id.tv_edit:
                if (tvEdit.getText().toString().equals("编辑")) {
                    tvEdit.setText("完成");
                    rlBottomRight.setVisibility(View.GONE);
                    tvDelete.setVisibility(View.VISIBLE);
                } else {
                    // Leaving edit mode clears all selections so checked items are not carried
                    // back into the settlement view.
                    rlBottomRight.setVisibility(View.VISIBLE);
                    tvDelete.setVisibility(View.GONE);
                    tvEdit.setText("编辑");
                    changeCheck(false);
                    tvAllPrice.setText(StringUtils.ObtainCase(0.0));
                }
                break;
        }
    }

    private void deleteGoods() {
        // Deletes every line of every selected bean, so a fully checked shop loses all its lines.
        AlertDialog alertDialog = new AlertDialog.Builder(this, 5)
                .setTitle("温馨提示")
                .setMessage("是否删除已选商品!")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        pBar.show();
                        // The full count is set before any request is sent, so a quick early reply
                        // cannot bring it to zero while others are still pending.
                        pendingDeletes = 0;
                        for (ShopCartBean.DATABean res:select_list_data){
                            pendingDeletes += res.getData().size();
                        }
                        for (ShopCartBean.DATABean res:select_list_data){
                            for (ShopCartBean.DATABean.DataBean bean:res.getData()){
                                getDelete(bean.getGuid());
                            }
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .create();
        alertDialog.show();
    }

    private void getDelete(String guid) {
        String url = "http://api.shop.example//api/shoppingcart/"+name+"/"+guid;
        HttpClient.getStr(getApplicationContext(), url, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                getShopCartNumber();
                // Success and failure both count down, so the progress dialog is dismissed even if
                // some deletes fail.
                onDeleteFinished();
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                onDeleteFinished();
            }
        });
    }

    private void onDeleteFinished() {
        // The last reply to arrive hides the progress dialog and reloads the cart once.
        if (--pendingDeletes <= 0) {
            pBar.dismiss();
            getData();
        }
    }

    @Override
    public void receive(int i) {
        CartCouponDialogFragment Coupon = new CartCouponDialogFragment();
        Coupon.show(getSupportFragmentManager(),"");
        Bundle args = new Bundle();

        args.putString("MemLoginID", list_data.get(i).getShopID());

        Coupon.setArguments(args);
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
