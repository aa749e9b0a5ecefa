/*
 * Opens one web page chosen from the launching intent's extras, with a progress dialog while it
 * loads. onCreate reads the extras, shows the dialog and sets up the WebView, then calls getData.
 * getData checks the extras on a background thread and posts one message code to handler. handler
 * runs on the main thread, where it dismisses the dialog and loads the matching URL. If none of
 * the four checked extras is present, no message is sent, nothing loads and the dialog stays on
 * screen.
 */
package com.dornevan.yyxq;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornevan.yyxq.ui.BaseActivity;

public class WebActivity extends BaseActivity {
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;

    /**
     * Filled from intent extras in onCreate before getData starts, then read by the handler when
     * it builds the URL; any of them may be null.
     */
    private String total;
    private String id;
    private String code;
    private String result;
    private String order;
    private String trade_no;

    private Dialog pBar;
    private WebView webview = null;
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    pBar.dismiss();
                    // Code 1: a package-tracking page, with the carrier code and tracking id from
                    // the extras as query parameters.
                    webview.loadUrl("http://m.kuaidi100.com/index_all.html?type=" + code + "&postid=" + id);
                    break;
                case 2:
                    pBar.dismiss();
                    webview.loadUrl("http://api.shop.example//alipay/default.aspx?out_trade_no=" + order + "&subject=订单" + order + "&total_fee=" + total);
                    break;
                case 3:
                    pBar.dismiss();
                    webview.loadUrl(result);
                    break;
                case 4:
                    pBar.dismiss();
                    // Code 4 puts a literal "C" in front of trade_no in both out_trade_no and
                    // subject, so trade_no "123" is sent as "C123".
                    webview.loadUrl("http://api.shop.example//alipay3/default.aspx?out_trade_no=" + "C" + trade_no + "&subject=订单" + "C" + trade_no + "&total_fee=" + total);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        ButterKnife.bind(this);
        // The top bar from the shared webview layout is hidden on this screen.
        rlTop.setVisibility(View.GONE);
        code = getIntent().getStringExtra("code");
        id = getIntent().getStringExtra("id");
        order = getIntent().getStringExtra("order");
        total = getIntent().getStringExtra("total");
        result = getIntent().getStringExtra("result");
        trade_no = getIntent().getStringExtra("trade_no");

        // Shown before the WebView is ready, and dismissed either by the handler or when a page
        // finishes loading.
        pBar = new Dialog(this, R.style.dialog);
        pBar.setContentView(R.layout.progress);
        pBar.show();

        webview = findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);//开启JS支持
        // Every link loads inside this WebView. Each navigation, including the handler's own load,
        // shows the dialog again in onPageStarted and hides it in onPageFinished.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pBar.show();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                pBar.dismiss();
                super.onPageFinished(view, url);
            }
        });
        // Runs last because the handler uses both pBar and webview, which must already be set.
        getData();
    }

    private void getData() {
        new Thread() {
            public void run() {
                // First non-null wins, in the order code, order, result, trade_no. If both code
                // and order are set, only the tracking page loads.
                if (code != null) {
                    Message msg = Message.obtain();
                    msg.what = 1;
                    handler.sendMessage(msg);
                } else if (order != null) {
                    Message msg = Message.obtain();
                    msg.what = 2;
                    handler.sendMessage(msg);
                } else if (result != null) {
                    Message msg = Message.obtain();
                    msg.what = 3;
                    handler.sendMessage(msg);
                } else if (trade_no != null) {
                    Message msg = Message.obtain();
                    msg.what = 4;
                    handler.sendMessage(msg);
                }
            }
        }.start();
    }

}
