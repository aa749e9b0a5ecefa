/*
 * Loads the member record for the stored login name and fills the photo, nickname, phone and email
 * views. The three text values are kept in fields so the click handler can pass them to the edit
 * screen. Each edit screen gets the edited value as content and the other value as other. A result
 * of 1 from it runs getData again to refresh the page. Requests go through HttpClient, which posts
 * the answer to the main thread, so onSuccess can touch the views directly.
 */
package com.dornevan.yyxq.ui;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.model.PersonalCenterBean;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.Null;
import com.dornevan.yyxq.util.StringUtils;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

/**
 * 个人信息: 头像、昵称、手机号、邮箱; 昵称和邮箱进入 UserEditActivity 修改, 没有手机号时去绑定
 */
public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ig_head)
    CircleImageView igHead;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    /**
     * These start as empty strings, not null, so tapping a row before the request answers passes
     * empty strings as extras.
     */
    private String nickname = "";
    private String email = "";
    private String mobile = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        title.setText("个人信息");
        getData();
    }

    private void getData() {
        String url = "http://api.c.shop.example/api/Account/GetMemberModel";
        HashMap<String, String> map = new HashMap<>();
        // The login name saved in default preferences is sent as MemLoginID. After logout it is
        // "", and that empty value is still sent.
        map.put("MemLoginID", PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", ""));
        HashMap<String, String> map_new = new HashMap<>();
        // The map's JSON is passed through StringUtils.encode and sent as the single form field
        // data, which HttpClient.post then URL-encodes into the body.
        map_new.put("data", StringUtils.encode(new Gson().toJson(map)));
        HttpClient.post(getApplicationContext(), url, map_new, new CallBack<PersonalCenterBean>() {
            @Override
            public void onSuccess(PersonalCenterBean bean) {
                // A reply without data leaves the fields and views unchanged. A failed request
                // does the same, since onFailure is not overridden, so either case keeps what was
                // already shown.
                if (bean.getData() == null) {
                    return;
                }
                // Blank values are stored as "", so the phone check and the extras see one form
                // for missing data.
                nickname = Null.isBlank(bean.getData().getName()) ? "" : bean.getData().getName();
                email = Null.isBlank(bean.getData().getEmail()) ? "" : bean.getData().getEmail();
                mobile = Null.isBlank(bean.getData().getMobile()) ? "" : bean.getData().getMobile();
                tvNickname.setText(nickname);
                tvEmail.setText(email);
                // Only the phone shows placeholder text when missing; nickname and email stay
                // empty.
                tvPhone.setText(Null.isBlank(mobile) ? "未绑定" : mobile);
                // Glide loads the photo into the round view and shows pic1 if loading fails.
                Glide.with(getApplicationContext()).load(bean.getData().getPhoto()).error(R.drawable.pic1).into(igHead);
            }
        });
    }

    @OnClick({R.id.back, R.id.rl_nickname, R.id.rl_email, R.id.rl_phone})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_nickname:
                intent = new Intent(getApplicationContext(), UserEditActivity.class);
                intent.putExtra("title", "修改昵称");
                intent.putExtra("content", nickname);
                intent.putExtra("other", email);
                startActivityForResult(intent, 0);
                break;
            case R.id.rl_email:
                intent = new Intent(getApplicationContext(), UserEditActivity.class);
                intent.putExtra("title", "修改邮箱");
                intent.putExtra("content", email);
                intent.putExtra("other", nickname);
                startActivityForResult(intent, 0);
                break;
            case R.id.rl_phone:
                // With no phone yet, the user goes to BindingPhoneLastActivity; with one, to
                // BindingPhoneActivity, as from the settings screen. Neither is started for a
                // result, so this page is not refreshed after a phone change.
                startActivity(new Intent(getApplicationContext(), Null.isBlank(mobile) ? BindingPhoneLastActivity.class : BindingPhoneActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both edit screens use request 0 and are not told apart. Any result of 1 reloads the
        // whole record instead of updating one field.
        if (resultCode == 1) {
            getData();
        }
    }
}
