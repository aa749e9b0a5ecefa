/*
 * Receives the WeChat Pay result that the SDK delivers to this activity, both when it is created
 * and when a new intent arrives, and turns it into toasts, result text and EventBus events. A
 * successful payment posts a WeChatBugBean and closes. The cancel and failure branches show a
 * message and close. The last response code is kept so that the back button posts a WXPayBean when
 * it is zero.
 */
package com.dornevan.yyxq.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornevan.yyxq.R;
import com.dornevan.yyxq.model.WXPayBean;
import com.dornevan.yyxq.model.WeChatBugBean;
import com.dornevan.yyxq.ui.BaseActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;
    @BindView(R.id.pay_result)
    TextView payResult;
    @BindView(R.id.btn_ok)
    Button btnOk;
    private Handler mHandler = new Handler();
    @BindView(R.id.title)
    TextView title;
    /**
     * errCode of the last response; it stays 0 until a response arrives.
     */
    private int result;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        ButterKnife.bind(this);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // handleIntent reads the launch intent and calls onResp with the payment result.
        api.handleIntent(getIntent(), this);
        title.setText("支付");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent current for later reads, then hands the new intent to the same handler.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Stored before the branches so the back handler can check it, whichever branch runs.
        result = resp.errCode;
        if (resp.errCode == -2) {
            Toast.makeText(getApplicationContext(), "取消支付", Toast.LENGTH_SHORT).show();
            finish();
            payResult.setText("取消支付");
            // The text update is queued on the main looper and runs after onResp returns.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    payResult.setText("取消支付");
                }
            });
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WXPayEntryActivity.this.finish();
                }
            });
        } else if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new WeChatBugBean());
            finish();
        } else if (resp.getType() == 5) {
            Toast.makeText(getApplicationContext(), "支付失败", Toast.LENGTH_SHORT).show();
            finish();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    payResult.setText("支付失败");
                }
            });
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WXPayEntryActivity.this.finish();
                }
            });
        }
    }


    @OnClick(R.id.back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // ERR_OK is 0, so this matches a successful payment, and also a press made before
                // any response arrived.
                if (result == 0) {
                    EventBus.getDefault().post(new WXPayBean());
                }
                finish();
                break;
        }
    }
}
