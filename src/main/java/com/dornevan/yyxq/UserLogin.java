/*
 * Signs a user in either with a mobile number and password or through QQ, WeChat or Sina Weibo
 * authorization via ShareSDK. Both paths end in getUserInfo, which fetches the member profile,
 * saves it to default shared preferences and closes the screen with result code 3. Password login
 * first saves a token and passes the returned member ID on. Social login sends the platform user
 * ID and nickname to a check API and uses its reply as the member ID. The type field carries the
 * tapped social button through to the later onComplete callback.
 */
package com.dornevan.yyxq;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.dornevan.yyxq.model.Good;
import com.dornevan.yyxq.model.LoginModel;
import com.dornevan.yyxq.model.PersonalCenterBean;
import com.dornevan.yyxq.model.ReturnBean;
import com.dornevan.yyxq.ui.BaseActivity;
import com.dornevan.yyxq.ui.ForgotPasswordActivity;
import com.dornevan.yyxq.ui.PersonalCenterActivity;
import com.dornevan.yyxq.ui.UserRegisterActivity;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.Null;
import com.dornevan.yyxq.util.StringUtils;
import com.dornevan.yyxq.util.ToastUtils;
import com.google.gson.Gson;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLogin extends BaseActivity implements PlatformActionListener {

    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.check_password)
    CheckBox checkPassword;
    @BindView(R.id.title)
    TextView title;
    /**
     * Platform code sent to the check API: 0 QQ, 1 WeChat, 2 Sina Weibo. It is set just before
     * authorize and stays -1 until a social button is tapped.
     */
    private int type = -1;
    /**
     * Built with the activity, so handleMessage runs on the main thread; onError posts what 1 and
     * onCancel posts what 2 to show their toasts there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Toast.makeText(UserLogin.this, "授权出错", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(UserLogin.this, "授权取消", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        initLayout();
    }

    private void authorize(Platform plat) {
        // Null platforms are ignored; the listener is attached before showUser so that this
        // activity's onComplete, onError or onCancel receive the result.
        if (plat == null) {
            return;
        }
        plat.setPlatformActionListener(this);
        // true不使用SSO授权，false使用SSO授权
        plat.SSOSetting(false);
        plat.showUser(null);
        plat.removeAccount(true); // 移除授权信息

        ShareSDK.removeCookieOnAuthorize(true); // 清除COOKIE

    }

    public void initLayout() {
        // Must run before any authorize call; onDestroy stops the SDK again.
        ShareSDK.initSDK(this);
        title.setText("登录");
    }

    public void update(String openId, String userName, int type) {
        // Open ID and nickname are URI-encoded. A Returns value of "417" means failure; any other
        // value is used as the member login ID for getUserInfo.
        String url = "http://api.app.example//api/ThreeLoginCheck2?LogingId=" + Uri.encode(openId) + "&type=" + type + "&nickName=" + Uri.encode(userName);
        HttpClient.get(getApplicationContext(), url, new CallBack<ReturnBean>() {
            @Override
            public void onSuccess(ReturnBean result) {
                if ("417".equals(result.getReturns())) {
                    Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_SHORT).show();
                    getUserInfo(result.getReturns());
                }
            }
        });
    }

    public void getUserInfo(String name) {
        String url = "http://api.c.app.example/api/Account/GetMemberModel";
        // The member ID is wrapped in a JSON object, passed through StringUtils.encode and sent as
        // the single data form field, the same scheme login uses.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("MemLoginID", name);

        HashMap<String, String> map_new = new HashMap<String, String>();
        Gson gson = new Gson();
        map_new.put("data", StringUtils.encode(gson.toJson(map)));
        HttpClient.post(getApplicationContext(), url, map_new,new CallBack<PersonalCenterBean>() {
            @Override
            public void onSuccess(PersonalCenterBean bean) {
                // A null data block counts as failure. On success all stored Good rows are deleted
                // before the new profile is saved, and commit writes synchronously before any next
                // screen starts.
                if (bean.getData()!=null){
                    SQLite.delete(Good.class).execute();
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(UserLogin.this.getApplicationContext()).edit();
                    editor.putString("name", bean.getData().getMemLoginID());
                    editor.putString("nicheng", bean.getData().getName());
                    editor.putString("mobile", bean.getData().getMobile());
                    editor.putString("LicensePlateNumber", bean.getData().getLicensePlateNumber());
                    editor.putString("LoginIdentifier", bean.getData().getLoginIdentifier());
                    editor.putBoolean("login", true);
                    editor.putBoolean("showPassword", true);
                    editor.commit();
                    // The cart and mall extras each open a follow-up screen, so both open if both
                    // are set; result code 3 with the launching intent is then returned.
                    if (UserLogin.this.getIntent().getStringExtra("cart")!=null){
                        startActivity( new Intent(getApplicationContext(),ShoppingCartActivity.class));
                    }
                    if (UserLogin.this.getIntent().getStringExtra("mall")!=null){
                        startActivity( new Intent(getApplicationContext(),PersonalCenterActivity.class));
                    }
                    setResult(3,UserLogin.this.getIntent());
                    finish();
                }else {
                    Toast.makeText(UserLogin.this.getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                Toast.makeText(UserLogin.this.getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void login() {
        String username = etUsername.getText().toString();
        String password = etPassword.getText().toString();
        // A blank mobile number or password stops here with a prompt, and no request is sent.
        if (Null.isBlank(username) || Null.isBlank(password)) {
            Toast.makeText(getApplicationContext(), "请输入手机号和密码", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoadDialog();
        String url = "http://api.c.app.example//api/Account/Login";
        HashMap<String, String> map = new HashMap<String, String>();
        // The credentials are sent as JSON with Mobile and Pwd keys, encoded into the data field.
        map.put("Mobile", username);
        map.put("Pwd", password);

        HashMap<String, String> map_new = new HashMap<String, String>();
        Gson gson = new Gson();
        map_new.put("data", StringUtils.encode(gson.toJson(map)));
        HttpClient.post(getApplicationContext(), url, map_new, new CallBack<LoginModel>() {
            @Override
            public void onSuccess(LoginModel bean) {
                hideLoadDialog();
                // Code 1 is success: the token is saved and the profile fetched with the returned
                // member ID, with the loading dialog already hidden. Other codes show the server's
                // Msg, or a generic failure text if Msg is null.
                if (1==bean.getCode()) {
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(UserLogin.this.getApplicationContext()).edit();
                    editor.putString("Token", bean.getData().getToken());
                    editor.commit();
                    getUserInfo(bean.getData().getMemLoginID());
                } else {
                    ToastUtils.showToast(getApplicationContext(), bean.getMsg() == null ? "登录失败" : bean.getMsg().toString());
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                hideLoadDialog();
                // The failure message may be a JSON body with a Msg field; if it doesn't parse or
                // has no Msg, a generic failure toast is shown.
                try {
                    JSONObject jsonObject=new JSONObject(message);
                    String mess=jsonObject.getString("Msg");
                    Toast.makeText(UserLogin.this, mess, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(UserLogin.this, "登录失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> extras) {

        // The platform's stored user ID and name go to update together with the type chosen when
        // the button was tapped.
        update(platform.getDb().getUserId(), platform.getDb().getUserName(), type);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Message message = Message.obtain();
        message.what = 1;
        message.obj = throwable.toString();
        handler.sendMessage(message);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message message = Message.obtain();
        message.what = 2;
        handler.sendMessage(message);
    }

    @OnClick({R.id.back, R.id.bt_login, R.id.tv_forget, R.id.tv_register,R.id.ig_sina, R.id.ig_qq, R.id.ig_weixin, R.id.check_password})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.bt_login:
                login();
                break;
            case R.id.tv_forget:
                startActivity(new Intent(getApplicationContext(), ForgotPasswordActivity.class));
                break;
            case R.id.tv_register:
                startActivity(new Intent(getApplicationContext(), UserRegisterActivity.class));
                break;
            case R.id.ig_qq:
                type = 0;
                authorize(new QQ(this));
                break;
            case R.id.ig_sina:
                type = 2;
                authorize(new SinaWeibo(this));
                break;
            case R.id.ig_weixin:
                type = 1;
                authorize(new Wechat(this));
                break;
            case R.id.check_password:
                // Checked shows the password as plain text and unchecked masks it; focus is
                // cleared in both cases.
                if (checkPassword.isChecked()) {
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etPassword.clearFocus();
                } else {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etPassword.clearFocus();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops ShareSDK before the base teardown, pairing the initSDK call in initLayout.
        ShareSDK.stopSDK(this);
        super.onDestroy();
    }
}
