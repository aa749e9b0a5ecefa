/*
 * Shows the details of one submitted invoice application. onCreate inflates the layout, binds the
 * annotated fields through ButterKnife and calls init, which sets the title, reads the order guid
 * from the launching intent and starts a GET request for it. A successful response with a data
 * body is stored in dataBean, and ininView then uses the invoice type and header type to choose
 * which sections to show and copies each value into its view. A failure shows a toast and leaves
 * the layout untouched.
 */
package com.dornevan.yyxq.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornevan.yyxq.R;
import com.dornevan.yyxq.model.InvoiceDetailModel;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;

import me.xiaopan.android.widget.ToastUtils;

public class InvoiceDetailActivity extends BaseActivity {


    /**
     * Fields are package-private rather than private because the binding class in this package
     * assigns them directly; each stays null until ButterKnife.bind runs.
     */
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_orderNumber)
    TextView tvOrderNumber;
    @BindView(R.id.tv_createTime)
    TextView tvCreateTime;
    @BindView(R.id.tv_invoice_type)
    TextView tvInvoiceType;
    @BindView(R.id.tv_invoice_title)
    TextView tvInvoiceTitle;
    @BindView(R.id.tv_invoice_duty)
    TextView tvInvoiceDuty;
    @BindView(R.id.ll_invoice_duty)
    LinearLayout llInvoiceDuty;
    @BindView(R.id.tv_regist_phone)
    TextView tvRegistPhone;
    @BindView(R.id.tv_regist_area)
    TextView tvRegistArea;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_bank_number)
    TextView tvBankNumber;
    @BindView(R.id.ll_invoice_p)
    LinearLayout llInvoiceP;
    @BindView(R.id.tv_invoice_detail)
    TextView tvInvoiceDetail;
    @BindView(R.id.tv_invoice_amount)
    TextView tvInvoiceAmount;
    @BindView(R.id.tv_invoice_email)
    TextView tvInvoiceEmail;
    @BindView(R.id.ll_email)
    LinearLayout llEmail;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.tv_userPhone)
    TextView tvUserPhone;
    @BindView(R.id.tv_userAddress)
    TextView tvUserAddress;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    /**
     * Read from the OrderInfoGuid intent extra; if the extra is missing it is null, and the
     * request URL then ends in the text null.
     */
    private String orderGuid;
    /**
     * Null until a successful response arrives; ininView reads it without a check, so ininView
     * must run only after this is set.
     */
    private InvoiceDetailModel.DataBean dataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_detail);
        // bind searches the content view, so it must follow setContentView, and init writes to
        // title, so init must follow bind.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        title.setText("发票详情");
        orderGuid = getIntent().getStringExtra("OrderInfoGuid");
        getData();
    }

    private void getData() {
        String url = "http://api.invoice-service.example/api/InvoiceApply?orderinfoguid=" + orderGuid;
        HttpClient.get(getApplicationContext(), url, new CallBack<InvoiceDetailModel>() {
            @Override
            public void onSuccess(InvoiceDetailModel data) {
                // An empty response, or one with no data body, returns silently and leaves the
                // screen at its layout defaults with no message.
                if (data == null || data.getData() == null)
                    return;
                dataBean = data.getData();
                ininView();
            }

            @Override
            public void onFailure(String error) {
                super.onFailure(error);
                ToastUtils.toastL(getApplicationContext(), "网络错误");
            }
        });

    }

    private void ininView() {

        // Type 0 hides the paper-only section and the delivery address and shows the email row;
        // every other value takes the paper branch.
        if (dataBean.getInvoiceType() == 0) {//电子发票
            tvInvoiceType.setText("电子普通发票");
            llInvoiceP.setVisibility(View.GONE);
            llEmail.setVisibility(View.VISIBLE);
            llAddress.setVisibility(View.GONE);
            tvState.setText("已提交发票申请，请注意查看邮箱");
            // Header type 0 hides the duty number row. The paper branch never sets this row, so
            // with invoiceType 1 and headType 0, for example, the row keeps the visibility the
            // layout gives it.
            if (dataBean.getHeadType() == 0) {
                llInvoiceDuty.setVisibility(View.GONE);
            } else {
                llInvoiceDuty.setVisibility(View.VISIBLE);
            }
        } else {//纸质发票
            tvState.setText("已提交发票申请，请注意查收邮件");
            tvInvoiceType.setText("纸质专用发票");
            llInvoiceP.setVisibility(View.VISIBLE);
            llEmail.setVisibility(View.GONE);
            llAddress.setVisibility(View.VISIBLE);
        }

        // Each text below is set whichever branch ran, so hidden sections still receive values.
        tvOrderNumber.setText(dataBean.getOrderNumber());
        tvCreateTime.setText(dataBean.getCreateTime());

        tvInvoiceTitle.setText(dataBean.getInvoiceTitle());
        tvInvoiceDuty.setText(dataBean.getDutyNo());
        tvInvoiceDetail.setText(dataBean.getInvoiceContent());
        // The amount is joined to the currency suffix by string concatenation, so a value that
        // prints as 12.5 displays as 12.5元.
        tvInvoiceAmount.setText(dataBean.getInvoiceAmount() + "元");
        tvInvoiceEmail.setText(dataBean.getEmail());

        tvRegistArea.setText(dataBean.getRegisterAddress());
        tvRegistPhone.setText(dataBean.getRegisterPhone());
        tvBankName.setText(dataBean.getBankName());
        tvBankNumber.setText(dataBean.getBankAccount());

        tvUserName.setText(dataBean.getDeliveryName());
        tvUserPhone.setText(dataBean.getDeliveryPhone());
        tvUserAddress.setText(dataBean.getDeliveryAddress());


    }


    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
