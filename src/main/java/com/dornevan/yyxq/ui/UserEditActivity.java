/*
 * Edits either the user's nickname or email, as chosen by the "title" extra, and receives the
 * other field's current value as "other" so that both are sent together. initLayout sets the hint
 * and prompt for the chosen mode and prefills the field with "content". The save button validates
 * the input and only then calls ModifyInformation. That method posts the account update, and on
 * code 1 sets result 1 and finishes.
 */
package com.dornevan.yyxq.ui;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornevan.yyxq.R;
import com.dornevan.yyxq.model.Result2Bean;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.Null;
import com.dornevan.yyxq.util.StringUtils;
import com.google.gson.Gson;

import java.util.HashMap;

public class UserEditActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;

   /**
    * Extras read once in initLayout; a title equal to "修改昵称" selects nickname mode everywhere
    * below, and any other value selects email mode.
    */
   private String content,other,myTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_edit);
        ButterKnife.bind(this);
        initLayout();
    }

    private void initLayout() {
        content=getIntent().getStringExtra("content");
        other=getIntent().getStringExtra("other");
        myTitle=getIntent().getStringExtra("title");
        if (myTitle.equals("修改昵称")){
            tvPrompt.setVisibility(View.VISIBLE);
            etContent.setHint("请输入昵称");
        }else {
            etContent.setHint("请输入邮箱");
        }
        title.setText(myTitle);
        etContent.setText(content);
        // Places the cursor after the prefilled text and focuses the field so the user can edit
        // right away.
        etContent.setSelection(content.length());
        etContent.setFocusable(true);
        etContent.setFocusableInTouchMode(true);
        etContent.requestFocus();



    }

    //修改用户信息
    private void ModifyInformation() {
        String url="http://api.c.shop.example/api/Account/UpdateAccount";

        HashMap<String,String> map = new HashMap<String,String>();
        // RealName and QQ are always sent empty; the edited field comes from the EditText and the
        // other from the "other" extra, so the unchanged value is resent as it was.
        map.put("RealName","");
        map.put("QQ","");
        if (myTitle.equals("修改昵称")){
            map.put("Name",etContent.getText().toString());
            map.put("Email", other);
        }else {
            map.put("Name",other);
            map.put("Email", etContent.getText().toString());
        }
        // The account is identified by the "name" preference, or an empty string if it is unset.
        map.put("MemLoginID", PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name",""));

        HashMap<String,String> map_new = new HashMap<String,String>();
        // The field map is serialized to JSON, passed through StringUtils.encode, and sent as the
        // single "data" form value.
        map_new.put("data", StringUtils.encode(new Gson().toJson(map)));
        HttpClient.post(this, url, map_new , new CallBack<Result2Bean>() {
            @Override
            public void onSuccess(Result2Bean result) {
                // Only code 1 counts as success; result 1 tells the caller the change was saved,
                // while any other code shows the server's message and keeps the screen open.
                if(result.getCode()==1){
                    Toast.makeText(getApplicationContext(),"修改成功",Toast.LENGTH_SHORT).show();
                    setResult(1);
                    finish();
                }else {
                    Toast.makeText(getApplicationContext(),result.getMsg(),Toast.LENGTH_SHORT).show();
                }

            }
            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                // A request failure leaves the screen open so the user can retry.
                Toast.makeText(getApplicationContext(),"修改失败",Toast.LENGTH_SHORT).show();
            }
        });
    }
    @OnClick({R.id.back, R.id.bt_preservation})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.bt_preservation:
                // Checks run in order: blank, then length (nickname only), then StringUtils.isName
                // or isEmail; e.g. the nickname "a" stops at the length check and never reaches
                // the request.
                if(Null.isBlank(etContent.getText().toString())){
                    Toast.makeText(getApplicationContext(),myTitle.equals("修改昵称")?"请输入昵称":"请输入邮箱",Toast.LENGTH_SHORT).show();
                }else {
                    // 昵称限2-10位, 邮箱不受此限
                    if (myTitle.equals("修改昵称") && (etContent.length()<2 ||etContent.length()>10)){
                        Toast.makeText(getApplicationContext(),"请输入2-10位昵称",Toast.LENGTH_SHORT).show();
                    }else {
                        if (myTitle.equals("修改昵称")){
                            if(!StringUtils.isName(etContent.getText().toString())){
                                Toast.makeText(getApplicationContext(),"昵称不能包含非法字符!",Toast.LENGTH_SHORT).show();
                            }else {
                                ModifyInformation();
                            }
                        }else {
                            if(!StringUtils.isEmail(etContent.getText().toString())){
                                Toast.makeText(getApplicationContext(),"请输入正确的邮箱!",Toast.LENGTH_SHORT).show();
                            }else {
                                ModifyInformation();
                            }
                        }


                    }

                }
                break;
        }
    }
}
