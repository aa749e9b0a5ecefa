/*
 * A bottom popup for choosing a product's specification and quantity before adding it to a cart or
 * buying it. The constructor fills the header from the product detail and binds the spec list
 * adapter. When the adapter reports a choice for every spec group, the chosen names and ids are
 * joined and sent through SpecAction, and the host can push back stock, price and sales through
 * refreshData. The plus and minus buttons move the quantity within stock. The confirm button
 * checks selection, stock and a per-order limit, writes quantity, price and spec strings into the
 * shared product model, then calls CommitAction with the show type.
 */
package com.dornevan.yyxq.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.adapter.SpecListAdapter;
import com.dornevan.yyxq.model.CommoditySpecBean;
import com.dornevan.yyxq.model.ProductDetailModel;
import com.dornevan.yyxq.util.StringUtils;

import java.util.HashMap;
import java.util.List;

public class SpecPopWindow extends PopupWindow implements View.OnClickListener {

    private TextView tv_productName,
            tv_productPrice,
            tv_sellNumber,
            tv_storeCount,
            tv_count,
            tv_sure;
    private ImageView iv_productImg,
            iv_cancle,
            iv_countDec,
            iv_countAdd;

    private ListView lv_spec;
    private Context context;
    private Activity activity;
    private List<CommoditySpecBean.SpecificationProudct> specificationProudct;
    private SpecListAdapter specListAdapter;
    private ProductDetailModel.DataBean productDetailModel;
    private StringBuilder specName, specValue;
    /**
     * Not read by this class except to pass it unchanged to CommitAction.toCommit when the confirm
     * button succeeds.
     */
    private int type = 0;
    private SpecAction specAction;
    private CommitAction commitAction;

    /**
     * Stock that caps the plus button and blocks confirm when zero; starts from the product model
     * and is replaced by refreshData.
     */
    private int RepertoryCount = 0;
    /**
     * Quantity shown in tv_count; toDecOrAdd keeps it at 1 or more.
     */
    private int CurrentCount = 1;
    /**
     * Becomes true only when the adapter reports a chosen option for every spec group, and false
     * again on any partial selection.
     */
    private Boolean checkSpec = false;

    public SpecPopWindow(Context context,
                         Activity activity,
                         List<CommoditySpecBean.SpecificationProudct> specificationProudct,
                         ProductDetailModel.DataBean productDetailModel) {
        super();
        this.context = context;
        this.activity = activity;
        this.specificationProudct = specificationProudct;
        this.productDetailModel = productDetailModel;
        init();
    }

    /**
     * count must be an integer string, or parseInt throws before any label changes; the stock
     * label written here is parsed again by toAddCartOrBuy, so both stock values stay in step.
     */
    public void refreshData(String count, double price, String SalesCount) {
        this.RepertoryCount = Integer.parseInt(count);
        tv_productPrice.setText(StringUtils.ObtainCase(price));
        tv_storeCount.setText("库存：" + count + "件");
        tv_sellNumber.setText("销量：" + SalesCount);
    }

    public void setSpecAction(SpecAction specAction) {
        this.specAction = specAction;
    }

    public interface SpecAction {
        void getSpecCount(String SpecCount);
    }

    public void setCommitAction(CommitAction commitAction) {
        this.commitAction = commitAction;
    }

    public interface CommitAction {
        void toCommit(int type);
    }

    public void setShowType(int type) {
        this.type = type;
    }

    private void init() {
        // Stock is read before the views exist so the plus button has a limit even if refreshData
        // is never called.
        RepertoryCount = productDetailModel.getRepertoryCount();
        View view = LayoutInflater.from(context).inflate(R.layout.poppwindow_commmodity_spec, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        //设置popwindow获取焦点，在popwindow显示的时候，按其他地方，popwindow-dimss
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        tv_productName = view.findViewById(R.id.tv_productName);
        tv_productPrice = view.findViewById(R.id.tv_productPrice);
        tv_sellNumber = view.findViewById(R.id.tv_sellNumber);
        tv_storeCount = view.findViewById(R.id.tv_storeCount);
        tv_count = view.findViewById(R.id.tv_count);
        tv_sure = view.findViewById(R.id.tv_sure);

        iv_productImg = view.findViewById(R.id.iv_productImg);
        iv_cancle = view.findViewById(R.id.iv_cancle);
        iv_countDec = view.findViewById(R.id.iv_countDec);
        iv_countAdd = view.findViewById(R.id.iv_countAdd);
        lv_spec = view.findViewById(R.id.lv_spec);

        iv_cancle.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        iv_countDec.setOnClickListener(this);
        iv_countAdd.setOnClickListener(this);

        /**
         * 初始化设置基本数据
         */
        tv_productName.setText(productDetailModel.getName());
        tv_productPrice.setText(StringUtils.ObtainCase(productDetailModel.getShopPrice()));
        Glide.with(context).load(productDetailModel.getOriginalImage()).into(iv_productImg);
        tv_sellNumber.setText("销量：" + productDetailModel.getSaleNumber());
        tv_storeCount.setText("库存：" + productDetailModel.getRepertoryCount() + "件");

        // Always null here, because init runs only from the constructor, so the adapter is created
        // and bound once.
        if (specListAdapter == null) {
            specListAdapter = new SpecListAdapter(context, specificationProudct);
            specListAdapter.setIndexData(new SpecListAdapter.doAction() {
                @Override
                public void getIndexData(HashMap<Integer, Integer> getIndexValue) {
                    // The map goes from spec group position to chosen option index, so equal sizes
                    // mean each group has a pick.
                    if (getIndexValue.size() == specificationProudct.size()) {
                        checkSpec = true;
                        specValue = new StringBuilder();
                        specName = new StringBuilder();
                        // Example: colour group picks option "Red" with id 7 and size group picks
                        // "L" with id 3, giving specValue "Red,7|L,3" and specName
                        // "Colour:Red|Size:L"; the group label comes from the group's own
                        // getSpecValueName.
                        for (int i = 0; i < specificationProudct.size(); i++) {
                            specValue.append(specificationProudct.get(i)
                                    .getSpecification()
                                    .get(getIndexValue.get(i))
                                    .getSpecValueName()+",");

                            specValue.append(specificationProudct.get(i)
                                    .getSpecification()
                                    .get(getIndexValue.get(i))
                                    .getSpecValueid());

                            specName.append(specificationProudct.get(i).getSpecValueName() + ":");
                            specName.append(specificationProudct.get(i)
                                    .getSpecification()
                                    .get(getIndexValue.get(i))
                                    .getSpecValueName());

                            // The separator goes between groups only, never after the last one.
                            if (i != specificationProudct.size()-1) {
                                specValue.append("|");
                                specName.append("|");
                            }
                        }
                        // specAction must already be set when the user completes a selection, or
                        // this call throws.
                        specAction.getSpecCount(specValue.toString());
                    } else {
                        checkSpec = false;
                    }
                }
            });
            lv_spec.setAdapter(specListAdapter);
        } else {
            specListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cancle:
                this.dismiss();
                // Closing the popup puts the shop price back, replacing any price that refreshData
                // showed.
                tv_productPrice.setText("￥" + StringUtils.fomartPrice(productDetailModel.getShopPrice()));
                break;
            case R.id.iv_countAdd:
                toDecOrAdd(1);
                break;
            case R.id.iv_countDec:
                toDecOrAdd(0);
                break;
            case R.id.tv_sure:
                // Zero stock stops confirm before the selection and quantity checks run.
                if (RepertoryCount == 0) {
                    Toast.makeText(context, "库存不足，管理员正在补货中请稍后再试！", Toast.LENGTH_SHORT).show();
                    return;
                }
                toAddCartOrBuy(type);
                break;
        }
    }

    private void toAddCartOrBuy(int type) {

        // Products without spec groups need no selection, so the check is passed directly.
        if (specificationProudct == null || specificationProudct.size() == 0)
            checkSpec = true;

        if (!checkSpec) {
            Toast.makeText(context, "请选择服务规格", Toast.LENGTH_SHORT).show();
            return;
        }

        // Stock is taken back from the label text, e.g. "库存：5件" becomes "5", so the label format
        // set in init and refreshData must stay the same.
        String count = tv_storeCount.getText().toString().replace("库存：", "").replace("件", "").trim();
        String bugCount = tv_count.getText().toString();

        if (Integer.parseInt(count) < Integer.parseInt(bugCount)) {
            Toast.makeText(context, "库存不足", Toast.LENGTH_SHORT).show();
            return;
        }

        // Products whose getIsReal() is 0 are limited to 24 per order, the same limit the plus
        // button enforces.
        if(productDetailModel.getIsReal()==0&&Integer.parseInt(bugCount) > 24){
            Toast.makeText(context, "一次性购买数量不能超过24", Toast.LENGTH_SHORT).show();
            return;
        }

        // These values go into the shared product model, which the commit listener reads after
        // toCommit.
        productDetailModel.setBuyNum(Integer.parseInt(tv_count.getText().toString()));
        // The price label must hold a plain number once "￥" is removed, or parseDouble throws and
        // nothing is committed.
        productDetailModel.setBuyPrice(Double.parseDouble(tv_productPrice.getText().toString().replace("￥", "")));
        // specName and specValue stay null until a full selection is made, so products without
        // specs send empty strings.
        productDetailModel.setSpecName(specName == null ? "" : specName.toString());
        productDetailModel.setSpecValue(specValue == null ? "" : specValue.toString());
        // commitAction must be set before confirm is pressed.
        commitAction.toCommit(type);
    }

    /**
     * Action 1 adds and 0 subtracts; add stops at RepertoryCount, e.g. with stock 3 and count 3
     * the count stays 3.
     */
    private void toDecOrAdd(int Action) {
        if (Action == 1 && CurrentCount < RepertoryCount) {
            CurrentCount += 1;
        } else if (Action == 0) {
            CurrentCount -= 1;
        }

        // Going below 1 is undone: from 1 a minus press gives 0, which is reset to 1, and the
        // minus icon changes to its disabled drawable.
        if (CurrentCount == 0 || CurrentCount == 1) {
            tv_count.setText("1");
            CurrentCount = 1;
            iv_countDec.setBackgroundResource(R.drawable.num_no_dec);
        } else {

            // At 24 a plus press gives 25, which is stepped back to 24 with a toast, and the label
            // is left unchanged.
            if(productDetailModel.getIsReal()==0&&CurrentCount > 24){
                Toast.makeText(context, "一次性购买数量不能超过24", Toast.LENGTH_SHORT).show();
                CurrentCount -=1;
                return;
            }

            tv_count.setText(CurrentCount + "");
            iv_countDec.setBackgroundResource(R.drawable.num_dec);
        }
    }


}
