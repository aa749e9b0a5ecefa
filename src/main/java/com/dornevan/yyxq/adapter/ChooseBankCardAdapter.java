/*
 * Lists bank cards and marks with a check icon the card whose id equals bankId, showing each
 * card's bank name and the last four digits of its number. Taps and long taps on a row are passed
 * by position to the Onclick and OnLongClick listeners set through the setters. Both listeners are
 * called without a null check, so they must be set before rows can be touched.
 */
package com.dornevan.yyxq.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornevan.yyxq.R;
import com.dornevan.yyxq.model.BankCardBean;
import com.dornevan.yyxq.util.Null;

import java.util.List;

public class ChooseBankCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<BankCardBean> list;
    private LayoutInflater inflater;
    /**
     * The id of the currently chosen card. It must be non-null, because onBindViewHolder calls
     * equals on it for every row.
     */
    private String bankId;

    public interface Onclick {
        void click(int position);
    }

    private Onclick onclick;

    public void setOnclick(Onclick onclick) {
        this.onclick = onclick;
    }

    public interface OnLongClick {
        void OnLongClick(int position);
    }

    private OnLongClick onLongClick;

    public void setOnLongClick(OnLongClick onLongClick) {
        this.onLongClick = onLongClick;
    }

    public ChooseBankCardAdapter(Context context, List<BankCardBean> list, String bankId) {
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        this.bankId = bankId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's layout parameters from the XML are not applied
        // against the RecyclerView.
        View rootView = inflater.inflate(R.layout.item_bank_card, null, false);
        ViewHolder viewHolder = new ViewHolder(rootView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ChooseBankCardAdapter.ViewHolder viewHolder = (ChooseBankCardAdapter.ViewHolder) holder;
        // INVISIBLE rather than GONE keeps the icon's space, so rows stay aligned whether or not
        // they are checked.
        if (bankId.equals(list.get(position).getId())) {
            viewHolder.igCheck.setVisibility(View.VISIBLE);
        } else {
            viewHolder.igCheck.setVisibility(View.INVISIBLE);
        }
        viewHolder.tvBankCode.setText(list.get(position).getBankname());
        String bankCard = list.get(position).getBankcardid();
        //显示最后4位
        if (bankCard.length() > 4)
            viewHolder.tvBankEnd.setText("尾号" + bankCard.substring(bankCard.length() - 4, bankCard.length()));
        else viewHolder.tvBankEnd.setText("尾号" + bankCard);
        viewHolder.rlBankCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the row is bound and is not re-read when it is
                // clicked.
                onclick.click(position);
            }
        });
        viewHolder.rlBankCard.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onLongClick.OnLongClick(position);
                // Returning false leaves the long press unconsumed, so the row's click listener
                // can also fire when the finger lifts.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or blank list shows no rows.
        if (!Null.isBlank((Object) list)) return list.size();
        else return 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ig_bank_icon)
        ImageView igBankIcon;
        @BindView(R.id.tv_bank_code)
        TextView tvBankCode;
        @BindView(R.id.tv_bank_end)
        TextView tvBankEnd;
        @BindView(R.id.ig_check)
        ImageView igCheck;
        @BindView(R.id.rl_bank_card)
        RelativeLayout rlBankCard;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
