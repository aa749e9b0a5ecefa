/*
 * Shows a web page passed in the "Url" extra under a title bar, and lets that page's scripts call
 * into the app through MyObject, registered as "JSInterface". onCreate binds the views and builds
 * the progress dialog in initLayout. Each onResume reads the user name and login flag from default
 * shared preferences, then configures the WebView and loads the page. Script calls either open
 * other screens, going to UserLogin when the login flag is false, or fetch data and act on it.
 * Those data calls are getRule, which shows a rule-image dialog, and showShare or getData, which
 * post the user name to a member endpoint to get a guid and then open a ShareSDK share built on
 * it.
 */
package com.dornevan.yyxq;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.dornevan.yyxq.model.ActivityRuleBean;
import com.dornevan.yyxq.model.PersonalCenterBean;
import com.dornevan.yyxq.ui.BaseActivity;
import com.dornevan.yyxq.ui.ConsumptionGiftActivity;
import com.dornevan.yyxq.ui.OilChangeServiceActivity;
import com.dornevan.yyxq.ui.RechargeDepositActivity;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.Null;
import com.dornevan.yyxq.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class WebInteractiveActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.webview)
    WebView webview;

    private String url;
    private String name;
    private Dialog pBar;
    /**
     * Copy of the "login" preference taken in onResume. Returning from UserLogin triggers
     * onResume, so a fresh login is seen by the next script call.
     */
    private boolean login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        ButterKnife.bind(this);
        initLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        name = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", "");
        login = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("login", false);

        // Read again on every resume, so coming back to this screen reloads the page and shows the
        // progress dialog again.
        url = getIntent().getStringExtra("Url");
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        // Page scripts reach the methods of MyObject under this name, for example
        // JSInterface.changeActivity2().
        webview.addJavascriptInterface(new MyObject(), "JSInterface");
        webview.loadUrl(url);
        webview.setWebChromeClient(new WebChromeClient());
        // pBar must already exist from initLayout; it is dismissed in onPageFinished below.
        pBar.show();
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                pBar.dismiss();
            }

        });
    }

    private void initLayout() {
        // Falls back to a fixed app title when the "title" extra is missing or blank.
        title.setText(Null.isBlank(getIntent().getStringExtra("title")) ? "肴远星球" : getIntent().getStringExtra("title"));
        pBar = new Dialog(this, R.style.dialog);
        pBar.setContentView(R.layout.progress);
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    public class MyObject {
        @JavascriptInterface
        public void changeActivity(String guid) {
            Intent intent = new Intent(getApplicationContext(), CommodityDetailsActivity.class);
            intent.putExtra("guid", guid);
            startActivity(intent);
        }

        @JavascriptInterface
        public void changeActivity() {
            // changeActivity, changeActivity1 and changeActivity4 all open the recharge screen
            // when logged in. changeActivity1 differs only in leaving out the fade transition on
            // that path.
            if (login) {
                Intent intent = new Intent(getApplicationContext(), RechargeDepositActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else {
                startActivity(new Intent(getApplicationContext(), UserLogin.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }

        @JavascriptInterface
        public void changeActivity1() {
            if (login) {
                Intent intent = new Intent(getApplicationContext(), RechargeDepositActivity.class);
                startActivity(intent);
            } else {
                startActivity(new Intent(getApplicationContext(), UserLogin.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }

        @JavascriptInterface
        public void changeActivity2() {
            // Reopens this same activity on the invite page. The user name is read fresh from
            // preferences into the mid parameter, and "title" is given so the title bar shows it.
            if (login) {
                Intent intent = new Intent(getApplicationContext(), WebInteractiveActivity.class);
                intent.putExtra("Url", "http://www.shop.example//main/Activepage/recommend.html?mid=" + PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", ""));
                intent.putExtra("title", "邀请有礼");
                startActivity(intent);
            } else {
                startActivity(new Intent(getApplicationContext(), UserLogin.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }

        @JavascriptInterface
        public void changeActivity3() {
            if (login) {
                Intent intent = new Intent(getApplicationContext(), OilChangeServiceActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else {
                startActivity(new Intent(getApplicationContext(), UserLogin.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }

        @JavascriptInterface
        public void changeActivity4() {
            if (login) {
                Intent intent = new Intent(getApplicationContext(), RechargeDepositActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else {
                startActivity(new Intent(getApplicationContext(), UserLogin.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }

        @JavascriptInterface
        public void changeActivitys1() {
            getData();
        }

        @JavascriptInterface
        public void changeActivitys2() {
            getRule();
        }

        @JavascriptInterface
        public void changeActivitys3() {
            startActivity(new Intent(getApplicationContext(), ConsumptionGiftActivity.class));
        }

        @JavascriptInterface
        public void changeActivitys4() {
            showShare(Wechat.NAME);
        }

        @JavascriptInterface
        public void changeActivitys5() {
            showShare(WechatMoments.NAME);
        }
    }

    /**
     * Fetches a JSON list of image records and shows a dialog with the first record's image. A
     * blank response or an empty list shows nothing.
     */
    private void getRule() {
        String url = "http://www.shop.example//Api/Mobile/AppAdvertisment.ashx?Handle=getsingleimage&sub=all&adid=1062";
        HttpClient.getStr(this, url, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                if (!Null.isBlank(result)) {
                    Type type = new TypeToken<List<ActivityRuleBean>>() {
                    }.getType();
                    List<ActivityRuleBean> bean = new Gson().fromJson(result.toString(), type);
                    if (bean.isEmpty()) {
                        return;
                    }

                    // The dialog is built only after the data arrives. Its close icon dismisses
                    // it, and the image falls back to pic1 when it fails to load.
                    final Dialog dialog = new Dialog(WebInteractiveActivity.this, R.style.dialog_delete);
                    dialog.setContentView(R.layout.dialog_courtesy_recommended);
                    dialog.show();
                    ImageView ig_close = (ImageView) dialog.findViewById(R.id.ig_close);
                    ImageView ig_rule = (ImageView) dialog.findViewById(R.id.ig_rule);
                    ig_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    Glide.with(getApplicationContext()).load("http://www.shop.example/" + bean.get(0).getImgsrc()).error(R.drawable.pic1).into(ig_rule);
                }
            }
        });
    }

    /*微信分享*/
    public void showShare(String address) {
        // Posts {"MemLoginID": name} as JSON, passed through StringUtils.encode under the single
        // form key "data". The reply's guid becomes the userID of the link that is shared.
        String url = "http://api.c.shop.example/api/Account/GetMemberModel";
        HashMap<String, String> map = new HashMap<>();
        map.put("MemLoginID", name);
        HashMap<String, String> map_new = new HashMap<>();
        map_new.put("data", StringUtils.encode(new Gson().toJson(map)));

        HttpClient.post(getApplicationContext(), url, map_new, new CallBack<PersonalCenterBean>() {
            @Override
            public void onSuccess(PersonalCenterBean Bean) {
                // The reply's data object is read without a null check, so the shared link depends
                // on the endpoint always returning it.
                String guid = Bean.getData().getGuid();
                OnekeyShare oks = new OnekeyShare();
                String productUrl = "http://www.shop.example//main/Activepage/Newperson.html?userID=" + guid;
                oks.setTitle(getString(R.string.app_name));
                oks.setTitleUrl(productUrl);
                oks.setText("肴远星球--打造中国汽车后市场全产业生态链第一品牌");
                oks.setImageUrl("http://www.shop.example//ImgUpload/shopImage/j-logo.jpg");
                oks.setUrl(productUrl);
                // Fixes the target platform, so the share goes straight to that app instead of
                // showing a chooser.
                oks.setPlatform(address);
                oks.show(getApplicationContext());
            }

            @Override
            public void onFailure(String message) {
                // Failure is left to the CallBack default; no share is opened.
                super.onFailure(message);
            }
        });
    }

    /*分享*/
    private void getData() {
        // Sends the same request and link as showShare, but sets no platform so the share menu
        // appears. It also turns off SSO for authorization and adds site name and site URL.
        String url = "http://api.c.shop.example/api/Account/GetMemberModel";
        HashMap<String, String> map = new HashMap<>();
        map.put("MemLoginID", name);
        HashMap<String, String> map_new = new HashMap<>();
        map_new.put("data", StringUtils.encode(new Gson().toJson(map)));

        HttpClient.post(getApplicationContext(), url, map_new, new CallBack<PersonalCenterBean>() {
            @Override
            public void onSuccess(PersonalCenterBean Bean) {
                String guid = Bean.getData().getGuid();
                OnekeyShare oks = new OnekeyShare();
                String productUrl = "http://www.shop.example//main/Activepage/Newperson.html?userID=" + guid;
                oks.disableSSOWhenAuthorize();
                oks.setTitle(getString(R.string.app_name));
                oks.setTitleUrl(productUrl);
                oks.setText("肴远星球--打造中国汽车后市场全产业生态链第一品牌");
                oks.setImageUrl("http://www.shop.example//ImgUpload/shopImage/j-logo.jpg");
                oks.setUrl(productUrl);
                oks.setSite(getString(R.string.app_name));
                oks.setSiteUrl(productUrl);
                oks.show(getApplicationContext());
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
            }
        });
    }
}
