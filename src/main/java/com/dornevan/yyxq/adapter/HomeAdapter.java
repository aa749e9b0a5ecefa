/*
 * Binds each product row of the home list: name, image, category header, shop and market prices,
 * and a quantity stepper. Plus, minus and typed edits report the new quantity through Onclick.
 * Minus at 1 or a cleared field goes to deleteGoods with the product guid, so both callbacks must
 * be set before any row is used. Plus and minus taps first check a login flag and open UserLogin
 * when it is off. Each bind replaces the quantity field's TextWatcher and holds the current one in
 * the field's tag.
 */
package com.dornevan.yyxq.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dornevan.yyxq.CommodityDetailsActivity;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.UserLogin;
import com.dornevan.yyxq.model.MainClassificationRightBean;
import com.dornevan.yyxq.util.StringUtils;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHold> {

    private Context context;
    /**
     * Products in display order. Rows of one category are expected to be adjacent, since a header
     * shows only where the category name changes from the previous row.
     */
    private List<MainClassificationRightBean.DataBeanX.DataBean> foodDatas;
    /**
     * Receives quantity changes; isPlus is true only from the plus button.
     */
    private Onclick onclick;
    /**
     * Receives removals as the row position plus the product guid.
     */
    private deleteGoods deleteGoods;

    public void setDeleteGoods(HomeAdapter.deleteGoods deleteGoods) {
        this.deleteGoods = deleteGoods;
    }

    public void setOnclick(HomeAdapter.Onclick onclick) {
        this.onclick = onclick;
    }

    public HomeAdapter(Context context, List<MainClassificationRightBean.DataBeanX.DataBean> foodDatas) {
        this.context = context;
        this.foodDatas = foodDatas;
    }

    @Override
    public ViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home, parent, false);
        ViewHold holder = new ViewHold(convertView);
        return holder;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(final ViewHold holder, final int position) {
        holder.tv_name.setText(foodDatas.get(position).getName());
        // The image path from the bean is appended to a fixed host prefix.
        Glide.with(context).load("http://www.mall.example/" + foodDatas.get(position).getOriginalImage()).placeholder(R.drawable.pic1).into(holder.ig_icon);//加载图片
        holder.item_home_title.setText(foodDatas.get(position).getProductCategoryName());
        holder.tv_shop_price.setText(StringUtils.fomartPrice(foodDatas.get(position).getShopPrice()));
        holder.tv_market_price.setText(StringUtils.fomartPrice(foodDatas.get(position).getMarketPrice()));
        // The header shows on the first row and wherever the category differs from the row above.
        // For categories A, A, B the headers show on rows 0 and 2.
        if (position == 0) {
            holder.item_home_title.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.equals(foodDatas.get(position).getProductCategoryName(), foodDatas.get(position - 1).getProductCategoryName())) {
                holder.item_home_title.setVisibility(View.VISIBLE);
            } else {
                holder.item_home_title.setVisibility(View.GONE);
            }
        }
        holder.ig_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state is read fresh on each tap from the boolean "login" in default shared
                // preferences, defaulting to false.
                boolean isLogin = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("login", false);
                if (!isLogin) {
                    context.startActivity(new Intent(context, UserLogin.class));
                } else {
                    // The new count is the field's current number plus one, so 4 becomes 5. The
                    // field text must be a valid integer here.
                    int count = Integer.parseInt(holder.et_number.getText().toString());
                    count = count + 1;
                    onclick.click(position, count, true);
                }
            }
        });

        holder.ig_dec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isLogin = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("login", false);
                if (!isLogin) {
                    context.startActivity(new Intent(context, UserLogin.class));
                } else {
                    int count = Integer.parseInt(holder.et_number.getText().toString());
                    // At 1 the item is removed instead of going to 0, and at 0 the tap is ignored.
                    // Otherwise the count drops by one, so 5 reports 4 with isPlus false.
                    if (count == 1) {
                        deleteGoods.delete(position, foodDatas.get(position).getGuid());
                    } else if (count == 0) {
                        return;
                    } else {
                        count = count - 1;
                        onclick.click(position, count, false);
                    }
                }
            }
        });

        // Tapping the image or the name opens CommodityDetailsActivity with the product guid as
        // the "guid" extra.
        holder.ig_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommodityDetailsActivity.class);
                intent.putExtra("guid", foodDatas.get(position).getGuid());
                context.startActivity(intent);
            }
        });
        holder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommodityDetailsActivity.class);
                intent.putExtra("guid", foodDatas.get(position).getGuid());
                context.startActivity(intent);
            }
        });

        //移除复用视图上的旧监听
        if (holder.et_number.getTag() != null && holder.et_number.getTag() instanceof TextWatcher) {
            // Without this removal, each rebind of a recycled holder would stack another watcher
            // that reports for an older position.
            holder.et_number.removeTextChangedListener((TextWatcher) holder.et_number.getTag());
        }
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the field counts as removing the item.
                if (!TextUtils.isEmpty(editable.toString())) {
                    // Typed amounts are capped, so entering 1200 stores and reports 999.
                    if (Integer.parseInt(editable.toString()) >= 999) {
                        foodDatas.get(position).setBugNumber(999);
                        onclick.click(position, 999, false);
                    } else {
                        // Every typed change is reported with isPlus false, whether the count went
                        // up or down.
                        foodDatas.get(position).setBugNumber(Integer.parseInt(editable.toString()));
                        onclick.click(position, Integer.parseInt(editable.toString()), false);
                    }

                } else {
                    deleteGoods.delete(position, foodDatas.get(position).getGuid());
                }
            }
        };

        // A nonzero bought count shows the minus button, the number field and the filled stepper
        // background. Zero hides both and uses the plain add icon on a white background.
        if (foodDatas.get(position).getBugNumber() != 0) {
            holder.et_number.setText(foodDatas.get(position).getBugNumber() + "");
            holder.ig_dec.setVisibility(View.VISIBLE);
            holder.ig_add.setBackground(context.getResources().getDrawable(R.drawable.man_num_add1));
            holder.et_number.setVisibility(View.VISIBLE);
            holder.linearLayout.setBackground(context.getResources().getDrawable(R.drawable.jiajian_bg));
        } else {
            holder.et_number.setText("0");
            holder.ig_dec.setVisibility(View.GONE);
            holder.ig_add.setBackground(context.getResources().getDrawable(R.drawable.man_num_add));
            holder.et_number.setVisibility(View.GONE);
            holder.linearLayout.setBackgroundResource(R.color.white);
        }
        // Attached after the setText calls, so a bind reports nothing; kept in the tag so the
        // next bind can remove it.
        holder.et_number.addTextChangedListener(textWatcher);
        holder.et_number.setTag(textWatcher);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows.
        if (foodDatas != null) {
            return foodDatas.size();
        }
        return 0;
    }

    public interface Onclick {
        /**
         * number is the new quantity after the change, not the size of the change.
         */
        void click(int position, int number, boolean isPlus);

    }

    public interface deleteGoods {
        void delete(int ps, String guid);
    }

    /**
     * Looks up each row view once when the holder is made, so binds only set content.
     */
    final class ViewHold extends RecyclerView.ViewHolder {

        private TextView item_home_title;
        private TextView tv_name;
        private EditText et_number;
        private TextView tv_shop_price;
        private TextView tv_market_price;
        private ImageView ig_icon;
        private ImageView ig_add;
        private ImageView ig_dec;
        private RelativeLayout linearLayout;
        private LinearLayout ll_title;

        public ViewHold(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            item_home_title = itemView.findViewById(R.id.item_home_title);
            et_number = itemView.findViewById(R.id.et_number);
            tv_shop_price = itemView.findViewById(R.id.tv_shop_price);
            tv_market_price = itemView.findViewById(R.id.tv_market_price);
            ig_icon = itemView.findViewById(R.id.ig_icon);
            ig_add = itemView.findViewById(R.id.ig_add);
            ig_dec = itemView.findViewById(R.id.ig_dec);
            linearLayout = itemView.findViewById(R.id.linearLayout);
            ll_title = itemView.findViewById(R.id.ll_title);
        }
    }
}
