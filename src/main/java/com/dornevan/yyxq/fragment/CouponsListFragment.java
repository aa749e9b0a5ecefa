/*
 * Shows a paged, refreshable list of the member's vouchers for one status and lets non-active
 * vouchers be deleted. onCreateView binds the views, reads the saved member name and the "type"
 * argument, then init attaches the adapter to the shared dataBean list before getData loads page
 * pageIndex. Pull-to-refresh resets pageIndex to 1 and load-more advances it. Each reply either
 * replaces (page 1) or extends the list and refreshes the adapter, and its count string is split
 * and passed to the optional OnChangeListener. A long press on a row whose type is not 1 offers
 * deletion through toDelete, which reloads from page 1 on success.
 */
package com.dornevan.yyxq.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornevan.yyxq.ClassificationActivity;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.model.CouponsListModel;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.StringUtils;
import com.dornevan.yyxq.view.RecyclerViewDivider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.xiaopan.android.widget.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

//优惠券列表状态
public class CouponsListFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.ll_no_coupons)
    LinearLayout llNoCoupons;
    private View view;
    /**
     * 1-based page number sent to the server. It is changed by onRefresh, onLoadMore, a failed
     * load and a successful delete.
     */
    private int pageIndex = 1;
    /**
     * Voucher status from the arguments. Type 1 shows the use button and blocks deletion; the
     * other values change the row backgrounds.
     */
    private int type;
    private String name;
    /**
     * Backing list handed to the adapter in init. It is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing the same object.
     */
    private List<CouponsListModel.DataBean> dataBean = new ArrayList<>();
    /**
     * Pieces of the last server count string, which are also passed to the listener.
     */
    private String[] count = new String[3];
    private OnChangeListener onChangeListener;

    public CouponsListFragment() {
    }

    /**
     * Only this constructor sets the listener. A fragment built with the no-argument constructor,
     * as the system does when recreating fragments, has no listener and skips the count callback.
     */
    @SuppressLint("ValidFragment")
    public CouponsListFragment(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_coupons_list, null);
        ButterKnife.bind(this, view);
        name = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("name", "");
        Bundle bundle = getArguments();
        // Arguments must be present. A missing "type" reads as 0 and takes the branches for
        // neither 1 nor 2.
        type = bundle.getInt("type");
        // init must run before getData, because onSuccess calls notifyDataSetChanged on the
        // adapter that init attaches.
        init();
        getData();
        return view;
    }

    private void getData() {
        // Pages hold 10 items each. The current pageIndex, member id and type go into the query.
        String url = "http://api.carshop.example//api/voucher/MemberVoucherList?pageIndex=" + pageIndex + "&pageCount=10&mid=" + name + "&type=" + type;
        HttpClient.get(getActivity(), url, new CallBack<CouponsListModel>() {
            @Override
            public void onSuccess(CouponsListModel Bean) {
                // A null reply only stops both spinners; the list and pageIndex are left
                // untouched.
                if (Bean == null) {
                    swipeToLoadLayout.setRefreshing(false);
                    swipeToLoadLayout.setLoadingMore(false);
                    return;
                }
                if (Bean != null) {
                    // Both "|" and "," act as separators, so "5|2,1" becomes {"5","2","1"}. The
                    // array length follows the string, not the initial size of 3.
                    count = Bean.getCount().replace("|", ",").split(",");
                    if (onChangeListener != null) {
                        onChangeListener.delete(count);
                    }
                }
                // Page 1 means a refresh or a first load, so earlier rows are dropped before
                // appending. Later pages are appended after the rows already held.
                if (dataBean.size() > 0 && pageIndex == 1) {
                    dataBean.clear();
                }
                // addAll is called directly on Bean.getData(), so the reply's data list must be
                // non-null.
                dataBean.addAll(Bean.getData());
                // Visibility is decided on the whole accumulated list, so an empty later page
                // keeps the existing rows on screen.
                if (dataBean.size() > 0) {
                    swipeToLoadLayout.setVisibility(View.VISIBLE);
                    swipeTarget.getAdapter().notifyDataSetChanged();
                    llNoCoupons.setVisibility(View.GONE);
                } else {
                    swipeToLoadLayout.setVisibility(View.GONE);
                    llNoCoupons.setVisibility(View.VISIBLE);
                }
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                // Undoes the increment from onLoadMore, so the next load-more asks for the same
                // page again. Page 1 stays at 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
            }
        });
    }

    private void init() {
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The divider height here is the raw value 10, passed without a dip conversion.
        swipeTarget.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, 10, getResources().getColor(R.color.line)));
        swipeTarget.setAdapter(new BaseQuickAdapter<CouponsListModel.DataBean>(R.layout.item_coupons_list, dataBean) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, final CouponsListModel.DataBean res) {
                LinearLayout ll_bg_coupon_left = (LinearLayout) baseViewHolder.getView(R.id.ll_bg_coupon_left);
                RelativeLayout rl_bg_coupon_right = (RelativeLayout) baseViewHolder.getView(R.id.rl_bg_coupon_right);
                TextView tv_coupon_amount = (TextView) baseViewHolder.getView(R.id.tv_coupon_amount);
                TextView tv_man = (TextView) baseViewHolder.getView(R.id.tv_man);
                TextView tv_coupon_info = (TextView) baseViewHolder.getView(R.id.tv_coupon_info);
                TextView tv_coupon_limmit = (TextView) baseViewHolder.getView(R.id.tv_coupon_limmit);
                TextView tv_coupon_time = (TextView) baseViewHolder.getView(R.id.tv_coupon_time);
                TextView tv_use = (TextView) baseViewHolder.getView(R.id.tv_use);

                // Type 1 shows the use button with the normal left background. Other types grey
                // the left side; type 2 also gets the used right background, while the rest get
                // the plain right background.
                if (type == 1) {
                    tv_use.setVisibility(View.VISIBLE);
                    ll_bg_coupon_left.setBackground(getResources().getDrawable(R.drawable.bg_coupon_left));
                } else {
                    tv_use.setVisibility(View.GONE);
                    ll_bg_coupon_left.setBackground(getResources().getDrawable(R.drawable.bg_coupon_left_hui));
                    if (type == 2) {
                        rl_bg_coupon_right.setBackground(getResources().getDrawable(R.drawable.bg_coupon_used));
                    } else {
                        rl_bg_coupon_right.setBackground(getResources().getDrawable(R.drawable.bg_coupon_right));
                    }
                }

                tv_coupon_amount.setText(res.getParValue());
                // The condition amount is formatted by StringUtils.getDoubleString and wrapped in
                // a fixed prefix and suffix.
                tv_man.setText("满" + StringUtils.getDoubleString(res.getConditionsMoney()) + "使用");
                tv_coupon_info.setText(res.getName());
                String str = "";
                // Voucher types 1 to 3 name the allowed goods category. Any other value leaves str
                // empty, so only the fixed text around it is shown.
                switch (res.getVoucherType()) {
                    case 1:
                        str = "轮胎";
                        break;
                    case 2:
                        str = "服务商品";
                        break;
                    case 3:
                        str = "实物商品";
                        break;
                }
                tv_coupon_limmit.setText("限购买" + str + "使用");
                // Validity is expected in the form yyyy/MM/dd HH:mm:ss and is shown as yyyy.MM.dd
                // followed by a fixed suffix. A string that does not parse clears the text
                // instead.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                try {
                    Date date = sdf.parse(res.getValidity());
                    Long time = date.getTime();
                    SimpleDateFormat fmt = new SimpleDateFormat("yyyy.MM.dd");
                    tv_coupon_time.setText(fmt.format(time) + "到期");
                } catch (ParseException e) {
                    e.printStackTrace();
                    tv_coupon_time.setText("");
                }

                // Listeners are set again on every bind because row views are recycled, and each
                // listener must refer to the row's current item.
                tv_use.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), ClassificationActivity.class));
                    }
                });

                baseViewHolder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Only vouchers whose type is not 1 can be deleted. Returning false leaves
                        // the long press unconsumed.
                        if (type != 1) {
                            Dialog cameraDialog = new AlertDialog.Builder(getActivity(), 5)
                                    .setTitle("温馨提示")
                                    .setMessage("确认删除您的优惠劵记录吗？")
                                    .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setNegativeButton("确认", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The guid identifies the voucher on the server. The
                                            // item's list index is looked up at click time with
                                            // indexOf.
                                            toDelete(res.getGuid(), dataBean.indexOf(res));
                                        }
                                    }).create();
                            cameraDialog.show();
                        }
                        return false;
                    }
                });
            }
        });
    }

    /**
     * Sends the delete request for one of this member's vouchers. The reply is JSON whose boolean
     * "Data" field reports success.
     */
    private void toDelete(String guid, int position) {
        String url = "http://api.carshop.example//api/voucher/DeleteMemberVoucher?mid=" + name + "&vguid=" + guid;
        HttpClient.getStr(getActivity(), url, new CallBack<String>() {
            @Override
            public void onSuccess(String str) {
                try {
                    JSONObject DataObject = new JSONObject(str);
                    Boolean bool = DataObject.getBoolean("Data");
                    // On success, reloads from page 1, so the list and the counts come back from
                    // the server without the deleted voucher.
                    if (bool == true) {
                        pageIndex = 1;
                        getData();
                        ToastUtils.toastL(getActivity(), "删除成功");
                    } else {
                        ToastUtils.toastL(getActivity(), "删除失败");
                    }

                } catch (JSONException e) {
                    // A reply that is not JSON, or that lacks a boolean "Data" field, is only
                    // logged and no message is shown.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Receives the pieces of the server count string after every non-null list reply.
     */
    public interface OnChangeListener {
        void delete(String[] count);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            isVisible();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onLoadMore() {
        // If the request fails, getData's onFailure undoes this increment.
        pageIndex++;
        getData();
    }

    @Override
    public void onRefresh() {
        // Page 1 makes onSuccess clear the held rows before adding the new ones.
        pageIndex = 1;
        getData();
    }
}
