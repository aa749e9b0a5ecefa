/*
 * Shows a loan quota application screen that, on every resume, loads the signed-in member's
 * qualification profile and the latest application record for the selected type, then decides what
 * the submit button shows and whether it can be pressed. The profile response fills three
 * certification statuses, the recharge flag and the raw data object. The record response sets
 * ApprovalStatus and the button state. Clicks open the certification screen with that data, switch
 * the application type through a picker that reloads the record, or run preservation. preservation
 * checks those stored fields in a fixed order before it posts an application.
 */
package com.dornevan.yyxq.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

import com.dornevan.yyxq.R;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.DipPxUtil;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.StringUtils;

import java.util.HashMap;

import me.xiaopan.android.widget.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @name  借贷申请
 */

public class LendingPropositionActivity extends BaseActivity {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.tv_apply_type)
    TextView tv_apply_type;
    @BindView(R.id.tv_reason)
    TextView tv_reason;
    @BindView(R.id.tv_preservation)
    TextView tv_preservation;

    /**
     * Picker options; the picked index plus one becomes type, so the first entry is type 1 and the
     * second is type 2.
     */
    private String[] apply = new String[]{"消费额度申请", "购车额度申请"};
    private Intent intent;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.title)
    TextView title;
    /**
     * The three tags hold each certification section's ApprovalStatus, with 3 meaning the section
     * or field could not be read. recharge 0 blocks submission. type is sent to the server as "1"
     * or "2". ApprovalStatus belongs to the latest application record. All of these start at 0, so
     * a submit before any response arrives hits the recharge check.
     */
    private int personalTag, carOwnerTag, companyTag, recharge, type = 1, ApprovalStatus = 0;
    /**
     * Progress dialog shown when submit is clicked; each branch of preservation dismisses it
     * again.
     */
    private Dialog pbar;
    @BindView(R.id.rl_personal)
    RelativeLayout rlPersonal;
    @BindView(R.id.tv_personal)
    TextView tvPersonal;
    @BindView(R.id.rl_car)
    RelativeLayout rlCar;
    @BindView(R.id.tv_car_owner)
    TextView tvCarOwner;
    @BindView(R.id.rl_company)
    RelativeLayout rlCompany;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.ll_user_info)
    LinearLayout llUserInfo;
    /**
     * Member login ID read from the default shared preferences, or "" when it was never stored;
     * sent with every request.
     */
    private String name;
    /**
     * Profile "data" object from the last successful response; it stays null until one parses,
     * which the certification clicks check.
     */
    private JSONObject data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lendingproposition);
        ButterKnife.bind(this);//绑定
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both run on every resume, so statuses refresh after returning from the certification or
        // recharge screens. initLayout goes first because the requests send name.
        initLayout();
        getObtainAuthentication();
    }

    private void initLayout() {
        // A new progress dialog is built on each resume and replaces the previous reference.
        pbar = new Dialog(this, R.style.dialog);
        pbar.setContentView(R.layout.progress);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        name = preferences.getString("name", "");
        title.setText("额度申请");
    }

    // 获取资质信息
    private void getObtainAuthentication() {
        String url = "http://api.loanapp.example//api/PersonalFile/GetPersonalFile";
        HashMap<String, String> map = new HashMap<>();
        map.put("memLoginID", name);
        HttpClient.postStr(this, url, map, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result.toString());
                    // If the body is not JSON or has no "data" object, the callback returns here
                    // and the tags, recharge and views keep their previous values.
                    data = jsonObject.getJSONObject("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }

                // 个人认证
                try {
                    // Each section is parsed in its own try, so a missing personal section does
                    // not stop the car owner or company sections from being read.
                    JSONObject personalDetail = data.getJSONObject("personalDetail");
                    personalTag = personalDetail.getInt("ApprovalStatus");
                    tvPersonal.setText("");
                    // Status 0, status 1 and every other value each get their own background. The
                    // text is cleared so only the drawable shows.
                    if (personalTag == 0) {
                        tvPersonal.setBackgroundResource(R.drawable.shenhezhong_geren);
                    } else if (personalTag == 1) {
                        tvPersonal.setBackgroundResource(R.drawable.yirenzheng_geren);
                    } else {
                        tvPersonal.setBackgroundResource(R.drawable.weitongguo_geren);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    // 3 marks this section as unreadable; preservation then routes to showDialog.
                    // The view keeps whatever it showed before.
                    personalTag = 3;
                }
                // 车主认证
                try {
                    JSONObject carOwner = data.getJSONObject("carOwner");
                    carOwnerTag = carOwner.getInt("ApprovalStatus");
                    tvCarOwner.setText("");
                    if (carOwnerTag == 0) {
                        tvCarOwner.setBackgroundResource(R.drawable.shenhezhong_chezhu);
                    } else if (carOwnerTag == 1) {
                        tvCarOwner.setBackgroundResource(R.drawable.yirenzheng_chezhu);
                    } else {
                        tvCarOwner.setBackgroundResource(R.drawable.weitongguo_chezhu);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    carOwnerTag = 3;
                }
                // 企业认证
                try {
                    JSONObject company = data.getJSONObject("company");
                    companyTag = company.getInt("ApprovalStatus");
                    tvCompany.setText("");
                    if (companyTag == 0) {
                        tvCompany.setBackgroundResource(R.drawable.shenhezhong_gongsi);
                    } else if (companyTag == 1) {
                        tvCompany.setBackgroundResource(R.drawable.yirenzheng_gongsi);
                    } else {
                        tvCompany.setBackgroundResource(R.drawable.weitongguo_gongsi);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    companyTag = 3;
                }
                try {
                    // On failure recharge keeps its earlier value, which is 0 on first load.
                    recharge = data.getInt("recharge");
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        });
        //获取额度申请记录
        getLoan();
    }

    private void getLoan(){
        HashMap<String, String> map = new HashMap<>();
        String url1 = "http://api.loanapp.example/api/PersonalFile/GetLoan";
        map.put("memLoginID", name);
        // type is sent as text, for example 2 becomes "2".
        map.put("type", type + "");
        HttpClient.postStr(this, url1, map, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject1 = null;
                try {
                    jsonObject1 = new JSONObject(result.toString());
                    JSONObject object = jsonObject1.getJSONObject("data");
                    ApprovalStatus = object.getInt("ApprovalStatus");
                    String CreateTime = object.getString("CreateTime");
                    long time = System.currentTimeMillis();
                    try {
                        // CreateTime has its slashes turned into dashes before StringUtils.Time
                        // turns it into milliseconds. Any exception here skips only this window
                        // check; the status checks below still run.
                        long startDay = StringUtils.Time(CreateTime.replace("/","-"));
                        // Whole elapsed days decide the window. A record created 2.5 days ago
                        // gives 216,000,000 ms / 1000 / 60 / 60 / 24 = 2, which is below 3, so a
                        // status 0 record locks the button as pending. After 3 days it reopens for
                        // submission.
                        if ((time- startDay)/1000/60/60/24<3&& ApprovalStatus == 0){
                            tv_reason.setVisibility(View.GONE);
                            tv_preservation.setText("尽调审核中");
                            tv_preservation.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_blue_box1));
                            tv_preservation.setEnabled(false);
                        } else {
                            tv_reason.setVisibility(View.GONE);
                            tv_preservation.setText("提交");
                            tv_preservation.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_blue_box));
                            tv_preservation.setEnabled(true);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // Runs after the window check, so status 1 or 2 overrides whatever that check
                    // set.
                    if (ApprovalStatus == 1) {
                        tv_reason.setVisibility(View.GONE);
                        tv_preservation.setText("审核通过");
                        tv_preservation.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_blue_box));
                        tv_preservation.setEnabled(true);
                    } else if (ApprovalStatus == 2) {
                        tv_reason.setVisibility(View.VISIBLE);
                        tv_preservation.setText("审核失败");
                        tv_preservation.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_blue_box1));
                        tv_preservation.setEnabled(false);
                        tv_reason.setVisibility(View.VISIBLE);
                        // A missing "Reason" throws a JSONException, which the catch below handles
                        // by resetting the button to the submit state.
                        tv_reason.setText("审核失败:" + object.getString("Reason"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Any parse failure, such as a response with no "data" object, is treated as
                    // no application: status 0 and an enabled submit button.
                    ApprovalStatus = 0;
                    tv_reason.setVisibility(View.GONE);
                    tv_preservation.setText("提交");
                    tv_preservation.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_blue_box));
                    tv_preservation.setEnabled(true);
                }
            }
        });
    }

    @OnClick({R.id.back, R.id.rl_personal, R.id.rl_car, R.id.rl_company, R.id.rl_apply_type, R.id.tv_preservation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:// 返回
                finish();
                break;
            case R.id.rl_personal://个人认证
                // Ignored until a profile has loaded, because the certification screen is handed
                // data.toString().
                if (data == null) break;
                intent = new Intent(getApplicationContext(), QualificationCertificationActivity.class);
                // The tag picks the section (1 personal, 2 car owner, 3 company), and each status
                // is passed under its own key name.
                intent.putExtra("tag", 1);
                intent.putExtra("personalTag", personalTag);
                intent.putExtra("data", data.toString());
                startActivity(intent);
                break;
            case R.id.rl_car://车主认证
                if (data == null) break;
                intent = new Intent(getApplicationContext(), QualificationCertificationActivity.class);
                intent.putExtra("tag", 2);
                intent.putExtra("carOwnerTag", carOwnerTag);
                intent.putExtra("data", data.toString());
                startActivity(intent);
                break;
            case R.id.rl_company://企业认证
                if (data == null) break;
                intent = new Intent(getApplicationContext(), QualificationCertificationActivity.class);
                intent.putExtra("tag", 3);
                intent.putExtra("companyTag", companyTag);
                intent.putExtra("data", data.toString());
                startActivity(intent);
                break;
            case R.id.rl_apply_type:// 申请类型
                toChoose();
                break;
            case R.id.tv_preservation:// 提交
                // The progress dialog is shown here and dismissed by whichever branch preservation
                // takes.
                pbar.show();
                preservation();
                break;
        }
    }

    @SuppressLint("CutPasteId")
    private void toChoose() {
        OptionPicker picker = new OptionPicker(LendingPropositionActivity.this, apply);
        // The picker height of 206 dp is converted to pixels for the current screen density.
        picker.setHeight(DipPxUtil.dip2px(getApplicationContext(), 206));
        picker.setCanceledOnTouchOutside(false);
        picker.setTopBackgroundColor(0xFFEEF7FF);
        picker.setTopLineVisible(false);
        picker.setDividerRatio(0);
        picker.setTitleTextColor(0xff999999);
        picker.setLineSpaceMultiplier(2);
        picker.setCancelTextColor(getResources().getColor(R.color.usual));
        picker.setPressedTextColor(getResources().getColor(R.color.usual));
        picker.setCancelTextSize(15);
        picker.setSubmitTextColor(getResources().getColor(R.color.usual));
        picker.setSubmitTextSize(15);
        // The picker always opens on the first option, whatever type is currently selected.
        picker.setSelectedIndex(0);
        picker.setCycleDisable(true);
        picker.setTextSize(15);
        picker.setDividerColor(0xFFDDDDDD);
        picker.setTextColor(getResources().getColor(R.color.usual));
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                tv_apply_type.setText(item);
                // Index 0 gives type 1 and index 1 gives type 2. The record for the new type is
                // then reloaded, which updates the button.
                type = index + 1;
                getLoan();
            }
        });
        picker.show();
    }

    /**
     * Reached when any section's tag is 3; it dismisses the progress dialog and only informs,
     * since both buttons just close it.
     */
    private void showDialog() {
        pbar.dismiss();
        Dialog dialog1 = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setTitle("额度申请").setMessage("请先完成资质认证后再提交额度申请!")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).create();
        dialog1.show();
    }

    /**
     * Reached when every section was read but at least one is 0 or 2; it only informs, like
     * showDialog.
     */
    private void showDialog1() {
        pbar.dismiss();
        Dialog dialog1 = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setTitle("额度申请").setMessage("资质认证审核中请认证成功后提交申请!")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).create();
        dialog1.show();
    }

    private void preservation() {
        // Checks run in this order: already approved, then recharge, then whether any section is
        // unreadable, then whether any section is in review or failed. Only when all pass is the
        // confirm dialog shown.
        if (ApprovalStatus == 1) {// 审核通过
            pbar.dismiss();
            Dialog dialog1 = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                    .setTitle("额度申请").setMessage("您的额度申请已通过，请勿重复提交")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    }).create();
            dialog1.show();
        } else {
            // Also true when no profile has loaded yet, since recharge starts at 0.
            if (recharge == 0) {
                pbar.dismiss();
                Dialog dialog1 = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                        .setTitle("申请条件").setMessage("本次金融服务需要完成平台充值10000后享受，请完成充值活动后提交申请！")
                        .setPositiveButton("充值活动", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // This screen closes after opening the recharge screen. When it is
                                // opened again, onResume reloads the profile and the recharge
                                // value.
                                startActivity(new Intent(getApplicationContext(), RechargeDepositActivity.class));
                                finish();
                            }
                        }).setNegativeButton("暂不申请", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        }).create();
                dialog1.show();
            } else {
                // Any 3 wins over any 0 or 2. For example, tags (1, 3, 0) go to showDialog and
                // tags (1, 1, 2) go to showDialog1. Values such as (1, 1, 1) reach the confirm
                // dialog.
                if (personalTag != 3 && carOwnerTag != 3 && companyTag != 3) {
                    if (personalTag != 0
                            && personalTag != 2) {// 个人认证：审核中,认证失败
                        if (carOwnerTag != 0
                                && carOwnerTag != 2) {// 车主认证：审核中,认证失败
                            if (companyTag != 0
                                    && companyTag != 2) {// 企业认证：审核中,认证失败
                                // Dismissed before the confirm dialog and again when the post
                                // succeeds, so it is not visible while the user decides.
                                pbar.dismiss();
                                Dialog dialog1 = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                                        .setTitle("额度申请").setMessage("是否提交申请?")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {// 确定
                                                String url = "http://api.loanapp.example/api/PersonalFile/LoanApplication";
                                                HashMap<String, String> map = new HashMap<>();
                                                map.put("memLoginID", name);
                                                map.put("type", type + "");
                                                // Posts the member ID and the currently selected
                                                // type.
                                                HttpClient.postStr(this, url, map, new CallBack<String>() {
                                                    @Override
                                                    public void onSuccess(String result) {
                                                        pbar.dismiss();
                                                        JSONObject jsonObject2 = null;
                                                        try {
                                                            jsonObject2 = new JSONObject(result.toString());
                                                            // Only code 1 counts as accepted; any other code
                                                            // shows the server's "msg" text as a long toast.
                                                            if (jsonObject2.getInt("code") == 1) {
                                                                Dialog dialog1 = new AlertDialog.Builder(LendingPropositionActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                                                                        .setTitle("额度申请").setMessage("恭喜您初审已通过，尽调后我们将及时联系您!")
                                                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                                            public void onClick(DialogInterface dialog, int which) {
                                                                                dialog.dismiss();
                                                                                // Locks the button in the same pending state getLoan
                                                                                // shows for a recent status 0 record, without
                                                                                // fetching the record again.
                                                                                tv_preservation.setText("尽调审核中");
                                                                                tv_preservation.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_blue_box1));
                                                                                tv_preservation.setEnabled(false);
                                                                            }
                                                                        }).create();
                                                                dialog1.show();
                                                            } else {
                                                                ToastUtils.toastL(getApplicationContext(), jsonObject2.getString("msg"));
                                                            }
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                            }
                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                // Cancel closes the progress dialog and the confirm
                                                // dialog without posting.
                                                pbar.dismiss();
                                                dialog.dismiss();
                                            }
                                        }).create();
                                dialog1.show();
                            } else {
                                showDialog1();
                            }
                        } else {
                            showDialog1();
                        }
                    } else {
                        showDialog1();
                    }
                } else {
                    showDialog();
                }
            }
        }
    }
}
