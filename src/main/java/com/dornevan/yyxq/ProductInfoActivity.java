/*
 * Renders the HTML from the "desc" extra in a WebView under a title bar whose back button closes
 * the screen.
 */
package com.dornevan.yyxq;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dornevan.yyxq.ui.BaseActivity;

/**
 * 图文详情: the product's HTML detail (extra desc) for the product of extra guid.
 */
public class ProductInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_info);
        ((TextView) findViewById(R.id.title)).setText("图文详情");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        String desc = getIntent().getStringExtra("desc");
        WebView webView = findViewById(R.id.webView);
        // A null extra is replaced by an empty string, so the page loads blank. The data is read
        // as UTF-8 HTML.
        webView.loadDataWithBaseURL("", desc == null ? "" : desc, "text/html", "utf-8", "");
    }
}
