/*
 * Lets the logged-in user change their login password. On submit, editPassword checks the three
 * fields locally. It then posts the stored account name with the old and new passwords, as one
 * encoded JSON string. A result code of 1 clears the "login" flag in default preferences, returns
 * result 1 to the caller and closes the screen. Any other code shows the server's message.
 * initLayout must run before any submit, because it loads the account name and builds the progress
 * dialog that editPassword uses.
 */
package com.dornevan.yyxq;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornevan.yyxq.model.Result2Bean;
import com.dornevan.yyxq.ui.BaseActivity;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.Null;
import com.dornevan.yyxq.util.StringUtils;
import com.google.gson.Gson;

import java.util.HashMap;

public class EditLoginPwActivity extends BaseActivity{
	
	@BindView(R.id.title) TextView title;//标题
	@BindView(R.id.et_old_password) EditText etOldPassword;//旧登录密码
	@BindView(R.id.et_password) EditText etPassword;//新登录密码
	@BindView(R.id.et_repeat_password) EditText etRepeatPassword;//重复登录密码
	
	/**
	 * Account name read from default preferences in initLayout, or an empty string when none is
	 * stored; it is sent as MemLoginID.
	 */
	private String name;
    /**
     * Progress dialog shown while the request runs and dismissed first thing in onSuccess.
     */
    private Dialog pBar;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_login_pw);
		ButterKnife.bind(this);
		initLayout();
	}
	
	private void initLayout() {
		name = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", "");
		title.setText("登录密码设置");
		
		pBar = new Dialog(this,R.style.dialog);
		pBar.setContentView(R.layout.progress);
	}
	
	private void editPassword() {
		
		String oldPassword = etOldPassword.getText().toString();
		String password = etPassword.getText().toString();
		String repeatPassword = etRepeatPassword.getText().toString();
		
		// Checks run in a fixed order: blank, mismatch, format, same as old. The first that fails
		// shows its toast and stops, so no request is sent.
		if (Null.isBlank(oldPassword) || Null.isBlank(password) || Null.isBlank(repeatPassword)) {
			Toast.makeText(getApplicationContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if (!password.equals(repeatPassword)) {
			Toast.makeText(getApplicationContext(), "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if (!StringUtils.IsPassword(password)) {
			Toast.makeText(getApplicationContext(), "密码请输入不含空格的6-18位字母数字组合", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// String.equals is exact and case-sensitive, so a new password that differs only in letter
		// case passes this check.
		if (oldPassword.equals(password)) {
			Toast.makeText(getApplicationContext(), "新密码和旧密码不能一致", Toast.LENGTH_SHORT).show();
			return;
		}
		
		String url = "https://api.shop.example/api/Account/UpdateLoginPwd";
		HashMap<String, String> params = new HashMap<>();
		
		params.put("MemLoginID", name);
		params.put("oldPwd", oldPassword);
		params.put("newPwd", password);
		// The three fields travel as a single JSON string, passed through StringUtils.encode and
		// sent as the one "data" parameter.
		HashMap<String, String> params_new = new HashMap<>();
		params_new.put("data", StringUtils.encode(new Gson().toJson(params)));
		
		pBar.show();
		HttpClient.post(getApplicationContext(), url, params_new, new CallBack<Result2Bean>() {
			
			@Override
			public void onSuccess(Result2Bean result) {
				// Dismissed before the code is checked, so the dialog closes on both branches.
				pBar.dismiss();
				if (1 == result.getCode()) {
					SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("login", false);
					// commit writes synchronously, so the cleared flag is stored before the
					// activity finishes.
					editor.commit();
					
					Toast.makeText(getApplicationContext(), "修改登录密码成功", Toast.LENGTH_SHORT).show();
					// Result code 1 with the launching intent tells the caller that the password
					// was changed.
					setResult(1, getIntent());
					finish();
				} else {
					Toast.makeText(getApplicationContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	@OnClick({R.id.back,R.id.bt_submit})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.bt_submit:
			editPassword();
			break;
		}
	}

}
