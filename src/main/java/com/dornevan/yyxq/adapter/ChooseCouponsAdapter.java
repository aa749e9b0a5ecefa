/*
 * Lists coupons from a list the caller supplies in a RecyclerView, one row each, with one row
 * drawn as the chosen coupon. onBindViewHolder fills each row from the coupon at its position and
 * shows the checked icon when the position equals tag. A tap on a row passes its position to the
 * Onclick callback. setTag and setType only store values, so rows already on screen change only
 * when they are bound again.
 */
package com.dornevan.yyxq.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornevan.yyxq.R;
import com.dornevan.yyxq.model.StoreHomeCouponBean;
import com.dornevan.yyxq.util.Null;
import com.dornevan.yyxq.util.StringUtils;

import java.util.List;

public class ChooseCouponsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, so changes the caller makes to this list show up the next time rows are
     * counted or bound.
     */
    private List<StoreHomeCouponBean.DataBean> list;
    private LayoutInflater inflater;

    /**
     * Returned for every position by getItemViewType; onCreateViewHolder ignores viewType, so
     * every row uses the same layout.
     */
    private int type = 0;
    /**
     * Position of the row drawn as checked; it starts at 0, so the first coupon shows as chosen
     * until setTag is called.
     */
    private int tag = 0;

    /**
     * Must be set before any row is tapped, because the row click handler calls it directly.
     */
    private Onclick onclick;

    public interface Onclick {
        void click(int position);
    }

    public void setOnclick(Onclick onclick) {
        this.onclick = onclick;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ChooseCouponsAdapter(Context context, List<StoreHomeCouponBean.DataBean> list) {
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = inflater.inflate(R.layout.item_choose_coupons, null, false);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Exactly one position matches tag, so at most one row gets the checked icon and every
        // other row the unchecked one.
        if (position == tag) {
            viewHolder.igIcon.setBackgroundResource(R.drawable.coupon_checked_red);
        } else {
            viewHolder.igIcon.setBackgroundResource(R.drawable.coupon_checkno_red);
        }
        viewHolder.tvPrice.setText(list.get(position).getParValue());
        viewHolder.tvCondition.setText("满" + StringUtils.getDoubleString(list.get(position).getConditionsMoney()) + "使用");
        viewHolder.tvCouponName.setText(list.get(position).getName());
        // Keeps the part of validity before the first space and turns slashes into dots, so
        // "yyyy/MM/dd HH:mm" is shown as "yyyy.MM.dd" followed by the expiry suffix.
        viewHolder.tvCouponTime.setText(list.get(position).getValidity().split(" ")[0].replace("/", ".") + "到期");
        // Voucher type 1 and type 2 each get their own restriction text, and any other value,
        // including 0, falls to the last branch.
        if (list.get(position).getVoucherType() == 1) {
            viewHolder.tvCouponType.setText("限购买轮胎使用");
        } else if (list.get(position).getVoucherType() == 2) {
            viewHolder.tvCouponType.setText("限购买服务劵使用");
        } else {
            viewHolder.tvCouponType.setText("限购买实物劵使用");
        }
        viewHolder.llChooseCoupons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured when the row was bound, so a row bound again gets
                // a new listener with its new position.
                onclick.click(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reports zero rows whenever Null.isBlank treats the list as blank.
        return !Null.isBlank(list) ? list.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return type;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_yuan)
        TextView tvYuan;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.rl_right)
        RelativeLayout rlRight;
        @BindView(R.id.tv_coupon_name)
        TextView tvCouponName;
        @BindView(R.id.tv_coupon_time)
        TextView tvCouponTime;
        @BindView(R.id.tv_condition)
        TextView tvCondition;
        @BindView(R.id.ig_icon)
        ImageView igIcon;
        @BindView(R.id.ll_choose_coupons)
        LinearLayout llChooseCoupons;
        @BindView(R.id.tv_coupon_type)
        TextView tvCouponType;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
