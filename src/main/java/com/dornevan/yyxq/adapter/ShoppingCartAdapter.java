/*
 * Shows the cart as a two-level list: each group is a shop entry in list_data, and each child is
 * one of that shop's cart items. Check marks and quantities live in the model beans. Clicks change
 * those beans in place, keep each group's flag in line with its items, and then call
 * OnRefreshListener so the host can redraw and recompute. Quantity changes are also posted to the
 * server through toAddCartOrBuy. Coupon taps pass the group position to ReceiveCoupons. Both
 * listeners must be set before any click is handled, since the handlers call them directly.
 */
package com.dornevan.yyxq.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dornevan.yyxq.CommodityDetailsActivity;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.model.ReturnBean;
import com.dornevan.yyxq.model.ShopCartBean;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.Null;
import com.dornevan.yyxq.util.StringUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 购物车列表项适配器
 */

public class ShoppingCartAdapter extends BaseExpandableListAdapter {
    /**
     * The caller's list is stored by reference. The click handlers change its beans in place,
     * which is how selection and quantity changes reach the host.
     */
    private List<ShopCartBean.DATABean> list_data;
    private Context context;
    /**
     * Called after every group or item check change and after every quantity change, so the host
     * can redraw and recompute totals.
     */
    private OnRefreshListener refreshListener;
    /**
     * Receives the group position when a group's coupon label is tapped.
     */
    private ReceiveCoupons receiveCoupons;

    public ShoppingCartAdapter(Context context, List<ShopCartBean.DATABean> list_data) {
        this.context = context;
        this.list_data = list_data;
    }

    public void setReceiveCoupons(ReceiveCoupons receiveCoupons) {
        this.receiveCoupons = receiveCoupons;
    }


    @Override
    public int getGroupCount() {
        // Returns the size only when Null.isBlank says the list is not blank and the list is not
        // null; otherwise the list shows no groups.
        if ((!Null.isBlank((Object) list_data)) && (list_data != null)) {
            return list_data.size();

        }
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 when there is no list at all or when this group's item list is null, so such a
        // group shows no children.
        if (list_data == null) {
            return 0;
        }
        if (list_data.get(groupPosition).getData() == null) {
            return 0;
        }
        return list_data.get(groupPosition).getData().size();
    }

    /**
     * The view methods read list_data by position directly, so no group or child object is handed
     * out here.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * With false, children take no list-level clicks; each row's check box, icon and plus/minus
     * views have their own listeners instead.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    public static class GroupViewHolder {
        ImageView ig_check;
        TextView tv_shop_name, tv_coupon;
        LinearLayout ll_check;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        //组项
        GroupViewHolder g_view;
        // Inflates and caches the views only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            g_view = new GroupViewHolder();
            convertView = View.inflate(context, R.layout.item_shoppingcart_group_title, null);
            g_view.ig_check = (ImageView) convertView.findViewById(R.id.ig_check);
            g_view.ll_check = (LinearLayout) convertView.findViewById(R.id.ll_check);
            g_view.tv_shop_name = (TextView) convertView.findViewById(R.id.tv_shop_name);
            g_view.tv_coupon=(TextView)convertView.findViewById(R.id.tv_coupon);
            convertView.setTag(g_view);
        } else {
            g_view = (GroupViewHolder) convertView.getTag();
        }
        g_view.tv_shop_name.setText(list_data.get(groupPosition).getShop());
        // A new listener is set on every bind, chosen by the group's current flag. This is needed
        // because a recycled row would otherwise keep the listener and position from an earlier
        // bind.
        if (list_data.get(groupPosition).isCheck()) {
            g_view.ig_check.setBackgroundResource(R.drawable.checked);
            g_view.ll_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unchecking a shop also clears every item under it, so the group flag and its
                    // items stay consistent.
                    list_data.get(groupPosition).setCheck(false);
                    for (ShopCartBean.DATABean.DataBean dataBean : list_data.get(groupPosition).getData()) {
                        dataBean.setCheck(false);
                    }
                    refreshListener.RefreshListener();
                }
            });
        } else {
            g_view.ig_check.setBackgroundResource(R.drawable.checkno);
            g_view.ll_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checking a shop marks all of its items first and then the group itself, so
                    // the group flag is true only when every item is true.
                    boolean flag = true;
                    for (ShopCartBean.DATABean.DataBean dataBean : list_data.get(groupPosition).getData()) {
                        dataBean.setCheck(true);
                    }
                    list_data.get(groupPosition).setCheck(flag);
                    refreshListener.RefreshListener();
                }
            });
        }
        // The coupon handler reads receiveCoupons when tapped, so it must be set by then.
        g_view.tv_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                receiveCoupons.receive(groupPosition);
            }
        });
        return convertView;
    }

    //子项 视图
    public static class ChildViewHolder {
        ImageView ig_check;
        ImageView ig_icon;
        EditText et_number;
        TextView tv_price;
        TextView tv_Name;
        ImageView ig_add, ig_cut;
        LinearLayout ll_check;
        TextView tv_specifications;
    }

    //刷新任务
    public interface OnRefreshListener {
        public void RefreshListener();
    }

    //领取优惠券
    public interface ReceiveCoupons{
        public void receive(int position);
    }
    @SuppressLint("NewApi")
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = View.inflate(context, R.layout.item_shoppingcart_product, null);
            holder.ig_check = (ImageView) convertView.findViewById(R.id.ig_check);
            holder.ig_icon = (ImageView) convertView.findViewById(R.id.ig_icon);
            holder.et_number = (EditText) convertView.findViewById(R.id.et_number);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_Name = (TextView) convertView.findViewById(R.id.tv_Name);
            holder.ig_add = (ImageView) convertView.findViewById(R.id.ig_add);
            holder.ig_cut = (ImageView) convertView.findViewById(R.id.ig_cut);
            holder.ll_check = (LinearLayout) convertView.findViewById(R.id.ll_check);
            holder.tv_specifications = (TextView) convertView.findViewById(R.id.tv_specifications);//规格
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Each bind looks up the bean again by group and child position; all handlers below
        // capture this bean and change it directly.
        final ShopCartBean.DATABean.DataBean dataBean = list_data.get(groupPosition).getData().get(childPosition);
        //显示数据
        Glide.with(context).load(dataBean.getOriginalImge().replace("_100X100.jpg", "")).error(R.drawable.pic1).into(holder.ig_icon);
        holder.tv_specifications.setText(dataBean.getSpecificationName());
        holder.tv_Name.setText(dataBean.getName());
        holder.tv_price.setText((StringUtils.ObtainCase(dataBean.getShopPrice())));
        holder.et_number.setText(dataBean.getBuyNumber() + "");
        if (dataBean.getBuyNumber() == 1) {
            holder.ig_cut.setBackgroundResource(R.drawable.man_num_dec);
        } else {
            holder.ig_cut.setBackgroundResource(R.drawable.man_num_dec);
        }

        // Opens the product detail screen for this item's product guid. FLAG_ACTIVITY_NEW_TASK is
        // set because the adapter's context may not be an Activity.
        holder.ig_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent  intent =new Intent(context, CommodityDetailsActivity.class);
                intent.putExtra("guid",dataBean.getProductGuid());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        if (dataBean.isCheck()) {
            holder.ig_check.setBackgroundResource(R.drawable.checked);
            holder.ll_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dataBean.setCheck(false);
                    // After an item is toggled, the group flag is worked out again: it is true
                    // only if every item in the shop is checked. For example, with 3 items and 2
                    // checked, unchecking one gives false.
                    boolean cbFlag = true;
                    for (ShopCartBean.DATABean.DataBean temp : list_data.get(groupPosition).getData()) {
                        if (!temp.isCheck()) {
                            cbFlag = false;
                        }
                    }
                    list_data.get(groupPosition).setCheck(cbFlag);
                    refreshListener.RefreshListener();
                }
            });
        } else {
            holder.ig_check.setBackgroundResource(R.drawable.checkno);
            holder.ll_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dataBean.setCheck(true);
                    // Same check after an item is checked. For example, with 3 items and 2
                    // checked, checking the third item sets the group flag to true.
                    boolean cbFlag = true;
                    for (ShopCartBean.DATABean.DataBean temp : list_data.get(groupPosition).getData()) {
                        if (!temp.isCheck())
                            cbFlag = false;
                    }
                    list_data.get(groupPosition).setCheck(cbFlag);
                    refreshListener.RefreshListener();
                }
            });
        }
        holder.ig_cut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The quantity never drops below 1. For example, 3 becomes 2 and the buy price
                // becomes 2 × shop price; at 1 the tap does nothing.
                if (dataBean.getBuyNumber() != 1) {
                    dataBean.setBuyNumber(dataBean.getBuyNumber() - 1);
                    holder.et_number.setText(dataBean.getBuyNumber() + "");
                    dataBean.setBuyPrice((double) dataBean.getBuyNumber() * dataBean.getShopPrice());
                    refreshListener.RefreshListener();
                    // The local bean and the host are updated before the server request, so the
                    // screen changes without waiting for the network.
                    toAddCartOrBuy(dataBean);
                }
            }
        });
        holder.ig_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The quantity has no upper bound here; each tap adds one and recomputes buy price
                // as quantity × shop price.
                dataBean.setBuyNumber(dataBean.getBuyNumber() + 1);
                holder.et_number.setText(dataBean.getBuyNumber() + "");
                dataBean.setBuyPrice((double) dataBean.getBuyNumber() * dataBean.getShopPrice());
                refreshListener.RefreshListener();
                toAddCartOrBuy(dataBean);
            }

        });
        return convertView;
    }

    /**
     * 修改购物车里的商品数量
     */
    private void toAddCartOrBuy(final ShopCartBean.DATABean.DataBean bean) {
        // Builds the form fields for the update request. The member login comes from the "name"
        // key in default preferences and is an empty string if that key is missing.
        HashMap<String, String> map = new HashMap<>();
        SharedPreferences pref= PreferenceManager.getDefaultSharedPreferences(context);
        map.put("MemLoginID",pref.getString("name",""));
        map.put("ProductGuid", bean.getProductGuid());
        map.put("Guid", bean.getGuid());
        // The unit shop price is sent, not the line total in BuyPrice, together with the new
        // BuyNumber.
        map.put("BuyPrice", StringUtils.fomartPrice(bean.getShopPrice()));
        map.put("BuyNumber", bean.getBuyNumber() + "");
        map.put("Attributes", "");
        map.put("ExtensionAttriutes", "");
        map.put("SpecificationName", bean.getSpecificationName());
        map.put("SpecificationValue", bean.getSpecificationValue());
        map.put("IsReal", "1");
        String substring = "http://api.shop.example//api/shoppingcart/Update";

        // The request is posted with the context, and the success callback makes no further change
        // to the adapter.
        HttpClient.post(context, substring, map, new CallBack<ReturnBean>() {
            @Override
            public void onSuccess(ReturnBean result) {
            }
        });
    }

    /**
     * Must be called before the list takes any clicks, since every check and quantity handler
     * calls this listener.
     */
    public void setRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }
}
