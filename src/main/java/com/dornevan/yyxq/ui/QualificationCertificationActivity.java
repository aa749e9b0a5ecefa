/*
 * Shows one of three qualification forms (personal, car owner or company), chosen by the "tag"
 * intent extra, and fills it either from server JSON in the "data" extra, which locks it, or from
 * a locally saved draft row. All three forms share four image slots backed by pic1 to pic4.
 * Tapping a slot records photoTag and opens a camera/album popup; the returned image is then
 * compressed and uploaded, and the server path it gets back is stored in the slot photoTag names.
 * Submission validates the visible form, posts the fields and the four paths to an endpoint chosen
 * by tag, and finishes on success. onPause writes the current form into the Good table so
 * initLayout can restore it on the next visit.
 */
package com.dornevan.yyxq.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.model.Good;
import com.dornevan.yyxq.model.Good_Table;
import com.dornevan.yyxq.model.UploadingDocumentsBean;
import com.dornevan.yyxq.util.BitmapUtils;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.CommonUtility;
import com.dornevan.yyxq.util.DipPxUtil;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.InitPopWindow;
import com.dornevan.yyxq.util.Null;
import com.dornevan.yyxq.util.StringUtils;
import com.nanchen.compresshelper.CompressHelper;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

//资质认证界面
@SuppressLint("SdCardPath")
public class QualificationCertificationActivity extends BaseActivity {
    // 1个人认证 2车主认证 3公司认证
    private int tag;
    // 判断界面状态 0为资料审核状态 1为认证成功状态 2为认证失败
    @BindView(R.id.tv_preservation)
    TextView tvPreservation;
    @BindView(R.id.ll_authentication_failure)
    LinearLayout llAuthenticationFailure;
    /**
     * Chooser popup currently on screen; uploadPicture replaces it on each slot tap, and postPhoto
     * dismisses whichever one it holds when an upload succeeds.
     */
    private PopupWindow pop;
    @BindView(R.id.ig_id_positive)
    ImageView igIdPositive;
    @BindView(R.id.tv_driving_positive_prompt)
    TextView tvDrivingPositivePrompt;
    @BindView(R.id.tv_id_positive_prompt)
    TextView tvIdPositivePrompt;
    @BindView(R.id.tv_driving_side_prompt)
    TextView tvDrivingSidePrompt;
    @BindView(R.id.tv_plate_number)
    TextView tvPlateNumber;

    @BindView(R.id.et_car_number)
    EditText etCarNumber;
    @BindView(R.id.ig_id_positive_side)
    ImageView igIdPositiveSide;
    @BindView(R.id.tv_id_positive_side_prompt)
    TextView tvIdPositiveSidePrompt;
    @BindView(R.id.ig_driving_positive)
    ImageView igDrivingPositive;
    @BindView(R.id.ig_driving_side)
    ImageView igDrivingSide;
    @BindView(R.id.tv_driving_positive)
    TextView tvDrivingPositive;
    @BindView(R.id.tv_driving_side)
    TextView tvDrivingSide;
    @BindView(R.id.tv_id_positive)
    TextView tvIdPositive;
    @BindView(R.id.tv_id_positive_side)
    TextView tvIdPositiveSide;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_id_card)
    EditText etIdCard;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ll_personal_authentication)
    LinearLayout llPersonalAuthentication;
    @BindView(R.id.tv_authentication_failure)
    TextView tvAuthenticationFailure;
    @BindView(R.id.ll_company_authentication)
    LinearLayout llCompanyAuthentication;
    @BindView(R.id.ll_car_owner_authentication)
    LinearLayout llCarOwnerAuthentication;
    @BindView(R.id.ig_authentication)
    ImageView igAuthentication;
    @BindView(R.id.tv_ascription)
    TextView tvAscription;
    @BindView(R.id.et_car_owner_name)
    EditText etCarOwnerName;
    @BindView(R.id.et_car_owner_phone)
    EditText etCarOwnerPhone;
    @BindView(R.id.et_company_name)
    EditText etCompanyName;
    @BindView(R.id.et_company_phone)
    EditText etCompanyPhone;
    @BindView(R.id.et_corporation_name)
    EditText etCorporationName;
    @BindView(R.id.tv_detailed)
    TextView tvDetailed;
    /**
     * Server-side paths of the four images in slot order: pic1 for igIdPositive, pic2 for
     * igIdPositiveSide, pic3 for igDrivingPositive, pic4 for igDrivingSide. They are filled from
     * the intent JSON, a saved draft or an upload response. An empty string means the slot has no
     * image, and submission checks each one with Null.isBlank.
     */
    private String pic1 = "";
    private String pic2 = "";
    private String pic3 = "";
    private String pic4 = "";
    /**
     * Slot number 1 to 4, in the same order as pic1 to pic4, for the photo being taken or picked.
     * onClick sets it before the popup opens and postPhoto's success callback reads it, so tapping
     * another slot before the response arrives sends the result to that slot instead.
     */
    private int photoTag;
    /**
     * A missing extra gives -1, which initLayout treats as "no server status" and answers by
     * restoring the local draft.
     */
    private int personalTag;//个人状态
    private int carOwnerTag;//车主状态
    private int companyTag;//公司状态

    /**
     * File URI handed to the camera as EXTRA_OUTPUT; the capture result is read back through the
     * file field, not through this URI.
     */
    private Uri fileUri;
    //拍照成功后的图片路径
    private File file;
    //压缩后的位图
    private Bitmap bitmap;
    /**
     * Album URI parked here while storage permission is requested under code 9; the permission
     * callback resumes decoding from it.
     */
    private Uri Imgdata;
    /**
     * Login ID read from default shared preferences, an empty string when none is stored; it goes
     * into the upload query string and into the submitted form.
     */
    private String name;
    /**
     * Ownership picker options; submission compares the chosen text with the leased label to pick
     * IdentityType, and initLayout writes these same labels back, so the text must stay in step
     * with both.
     */
    private String[] shipName = {"租赁车辆", "自有车辆"};
    /**
     * Draft row looked up in onPause to choose between insert and update; initLayout reads its own
     * local copy instead.
     */
    private Good good;

    /**
     * ButterKnife.bind must run after setContentView and before initLayout, since initLayout
     * writes straight into the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qualification_certification);
        ButterKnife.bind(this);
        initLayout();
    }

    /**
     * Saves the visible form as a draft every time the activity pauses, whatever the review
     * status, so a locked server copy is written as well. Only the column group of the current tag
     * is written; on update the other two groups keep their stored values.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // querySingle yields one row or null; null means no draft exists yet, so each branch below
        // inserts, and otherwise it updates.
        good = SQLite.select().from(Good.class).querySingle();
        // A tag other than 1, 2 or 3 matches no case and writes nothing.
        switch (tag) {
            case 1:
                // For the personal form the slots map crosswise: pic3/pic4 go to the idImg columns
                // and pic1/pic2 to the carImg columns. initLayout reads them back with the same
                // crossing, so a change on one side needs the matching change on the other.
                if (good == null) {
                    SQLite.insert(Good.class)
                            .columnValues(Good_Table.name.eq(etName.getText().toString()),
                                    Good_Table.idCard.eq(etIdCard.getText().toString()),
                                    Good_Table.idImgA_person.eq(pic3),
                                    Good_Table.idImgB_person.eq(pic4),
                                    Good_Table.carImgA_person.eq(pic1),
                                    Good_Table.carImgB_person.eq(pic2))
                            .execute();
                } else {
                    // The update carries no where clause, so the values are set on every stored
                    // row rather than only on the row read above.
                    SQLite.update(Good.class)
                            .set(Good_Table.name.eq(etName.getText().toString()),
                                    Good_Table.idCard.eq(etIdCard.getText().toString()),
                                    Good_Table.idImgA_person.eq(pic3),
                                    Good_Table.idImgB_person.eq(pic4),
                                    Good_Table.carImgA_person.eq(pic1),
                                    Good_Table.carImgB_person.eq(pic2))
                            .query();
                }
                break;
            case 2:
                if (good == null) {
                    // The plate is stored split, the province text in carArea and the rest in
                    // carNumber, just as the screen shows it; here pic1/pic2 go to the idImg
                    // columns and pic3/pic4 to the carImg columns in plain order.
                    SQLite.insert(Good.class)
                            .columnValues(Good_Table.carInfo.eq(tvAscription.getText().toString()),
                                    Good_Table.carName.eq(etCarOwnerName.getText().toString()),
                                    Good_Table.carPhone.eq(etCarOwnerPhone.getText().toString()),
                                    Good_Table.carArea.eq(tvPlateNumber.getText().toString()),
                                    Good_Table.carNumber.eq(etCarNumber.getText().toString()),
                                    Good_Table.idImgA_car.eq(pic1),
                                    Good_Table.idImgB_car.eq(pic2),
                                    Good_Table.carImgA_car.eq(pic3),
                                    Good_Table.carImgB_car.eq(pic4))
                            .execute();
                } else {
                    SQLite.update(Good.class)
                            .set(Good_Table.carInfo.eq(tvAscription.getText().toString()),
                                    Good_Table.carName.eq(etCarOwnerName.getText().toString()),
                                    Good_Table.carPhone.eq(etCarOwnerPhone.getText().toString()),
                                    Good_Table.carArea.eq(tvPlateNumber.getText().toString()),
                                    Good_Table.carNumber.eq(etCarNumber.getText().toString()),
                                    Good_Table.idImgA_car.eq(pic1),
                                    Good_Table.idImgB_car.eq(pic2),
                                    Good_Table.carImgA_car.eq(pic3),
                                    Good_Table.carImgB_car.eq(pic4))
                            .query();
                }
                break;
            case 3:
                if (good == null) {
                    // Company slots follow the same order: pic1/pic2 to idImg and pic3/pic4 (the
                    // licence slots) to the carImg company columns, which is how initLayout reads
                    // them back.
                    SQLite.insert(Good.class)
                            .columnValues(Good_Table.companyName.eq(etCompanyName.getText().toString()),
                                    Good_Table.companyPerson.eq(etCorporationName.getText().toString()),
                                    Good_Table.companyPhone.eq(etCompanyPhone.getText().toString()),
                                    Good_Table.idImgA_company.eq(pic1),
                                    Good_Table.idImgB_company.eq(pic2),
                                    Good_Table.carImgA_company.eq(pic3),
                                    Good_Table.carImgB_company.eq(pic4))
                            .execute();
                } else {
                    SQLite.update(Good.class)
                            .set(Good_Table.companyName.eq(etCompanyName.getText().toString()),
                                    Good_Table.companyPerson.eq(etCorporationName.getText().toString()),
                                    Good_Table.companyPhone.eq(etCompanyPhone.getText().toString()),
                                    Good_Table.idImgA_company.eq(pic1),
                                    Good_Table.idImgB_company.eq(pic2),
                                    Good_Table.carImgA_company.eq(pic3),
                                    Good_Table.carImgB_company.eq(pic4))
                            .query();
                }
                break;
        }
    }

    /**
     * Handles tag 1, 2 or 3 in three parallel blocks; any other tag only reads the preferences and
     * extras. The car owner and company blocks first relabel the shared image slots. Each block
     * then tries to load the server record from the "data" JSON and lock the form, styles the
     * submit button by review status, and restores the saved draft only when the status is outside
     * 0 to 2.
     */
    private void initLayout() {
        // Stored in the name field for use by both the image upload and the form submission.
        name = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", "");
        // Local draft copy that shadows the field; it is null when nothing was saved, which skips
        // the draft restore.
        Good good = SQLite.select().from(Good.class).querySingle();
        // Defaults to 0, which matches none of the branches below.
        tag = getIntent().getIntExtra("tag", 0);
        personalTag = getIntent().getIntExtra("personalTag", -1);
        carOwnerTag = getIntent().getIntExtra("carOwnerTag", -1);
        companyTag = getIntent().getIntExtra("companyTag", -1);
        if (tag == 1) {
            llPersonalAuthentication.setVisibility(View.VISIBLE);
            title.setText("个人认证");
            String data = getIntent().getStringExtra("data");
            try {
                // getString and getJSONObject throw JSONException when the section or a key is
                // missing. The catch then skips the remaining assignments and hideFrame, so the
                // slots stay tappable, while fields already set before the failing key stay filled
                // and disabled.
                JSONObject jsonObject = new JSONObject(data.toString()).getJSONObject("personalDetail");
                etName.setText(jsonObject.getString("PersonalName"));
                etName.setEnabled(false);
                etIdCard.setText(jsonObject.getString("IdentityCard"));
                etIdCard.setEnabled(false);
                // The reason text is set only when it is non-blank; the failure panel holding it
                // is shown only for status 2 below.
                if (!Null.isBlank(jsonObject.getString("Reason")))
                    tvAuthenticationFailure.setText(jsonObject.getString("Reason"));
                Glide.with(getApplicationContext())
                        .load("http://www.sample-host.example/" + jsonObject.getString("IdPhotoA"))
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.pic1)
                        .into(igIdPositive);
                Glide.with(getApplicationContext())
                        .load("http://www.sample-host.example/" + jsonObject.getString("IdPhotoB"))
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.pic1)
                        .into(igIdPositiveSide);
                Glide.with(getApplicationContext())
                        .load("http://www.sample-host.example/" + jsonObject.getString("DriverLicensePhotoA"))
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.pic1)
                        .into(igDrivingPositive);
                Glide.with(getApplicationContext())
                        .load("http://www.sample-host.example/" + jsonObject.getString("DriverLicensePhotoB"))
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.pic1)
                        .into(igDrivingSide);
                // The slots take the server paths so that a submit made after choosing 修改 can
                // resend the existing images without uploading them again.
                pic1 = jsonObject.getString("IdPhotoA");
                pic2 = jsonObject.getString("IdPhotoB");
                pic3 = jsonObject.getString("DriverLicensePhotoA");
                pic4 = jsonObject.getString("DriverLicensePhotoB");

                // Reached only when every key above parsed; it leaves the slots showing images
                // that cannot be tapped to replace them.
                hideFrame();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Status styling runs whether or not the JSON parsed. Statuses 1 and 2 also reveal the
            // 修改 link, whose dialog is the shown path that relabels the button 提交 and unlocks the
            // form.
            if (personalTag == 0) {
                tvPreservation.setBackgroundResource(R.drawable.gray_box_big);
                tvPreservation.setTextColor(getResources().getColor(R.color.nored));
                tvPreservation.setText("资料审核中");
            } else if (personalTag == 1) {
                tvPreservation.setBackgroundResource(R.drawable.gray_box_big);
                tvPreservation.setTextColor(getResources().getColor(R.color.nored));
                tvPreservation.setText("已认证成功");
                tvDetailed.setVisibility(View.VISIBLE);
                tvDetailed.setText("修改");
            } else if (personalTag == 2) {
                tvPreservation.setBackgroundResource(R.drawable.gray_box_big);
                tvPreservation.setTextColor(getResources().getColor(R.color.nored));
                tvPreservation.setText("认证失败");
                tvDetailed.setVisibility(View.VISIBLE);
                tvDetailed.setText("修改");
                llAuthenticationFailure.setVisibility(View.VISIBLE);
            } else {
                // Draft restore for a status outside 0 to 2, for example -1 when no extra was
                // passed. These values overwrite whatever the JSON had already put into the slots
                // and fields.
                if (good != null) {
                    pic3 = good.getIdImgA_person();
                    pic4 = good.getIdImgB_person();
                    pic1 = good.getCarImgA_person();
                    pic2 = good.getCarImgB_person();

                    etName.setText(good.getName());
                    // Puts the cursor at the end of the restored name; a null name gives position
                    // 0.
                    etName.setSelection(good.getName() != null ? good.getName().length() : 0);
                    etIdCard.setText(good.getIdCard());
                    // A slot is drawn, and its prompt hidden, only when its saved path is
                    // non-blank, so empty slots keep their upload prompt.
                    if (!Null.isBlank(pic1)) {
                        Glide.with(getApplicationContext())
                                .load("http://www.sample-host.example/" + pic1)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .placeholder(R.drawable.pic1)
                                .into(igIdPositive);
                        tvIdPositive.setVisibility(View.GONE);
                    }
                    if (!Null.isBlank(pic2)) {
                        Glide.with(getApplicationContext())
                                .load("http://www.sample-host.example/" + pic2)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .placeholder(R.drawable.pic1)
                                .into(igIdPositiveSide);
                        tvIdPositiveSide.setVisibility(View.GONE);
                    }
                    if (!Null.isBlank(pic3)) {
                        Glide.with(getApplicationContext())
                                .load("http://www.sample-host.example/" + pic3)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .placeholder(R.drawable.pic1)
                                .into(igDrivingPositive);
                        tvDrivingPositive.setVisibility(View.GONE);
                    }
                    if (!Null.isBlank(pic4)) {
                        Glide.with(getApplicationContext())
                                .load("http://www.sample-host.example/" + pic4)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .placeholder(R.drawable.pic1)
                                .into(igDrivingSide);
                        tvDrivingSide.setVisibility(View.GONE);
                    }
                }
            }
        } else if (tag == 2) {
            // The car owner form reuses the personal slot views and relabels them for ID card and
            // vehicle licence pages; it also swaps the header image.
            tvIdPositive.setText("上传身份证正面");
            tvIdPositiveSide.setText("上传身份证国徽面");
            tvIdPositivePrompt.setText("身份证");
            tvIdPositiveSidePrompt.setText("身份证");
            tvDrivingPositive.setText("上传行驶证正页");
            tvDrivingSide.setText("上传行驶证副页");
            tvDrivingPositivePrompt.setText("行驶证");
            tvDrivingSidePrompt.setText("行驶证");
            igAuthentication.setBackgroundResource(R.drawable.car_owner_authentication);
            title.setText("车主认证");
            llCarOwnerAuthentication.setVisibility(View.VISIBLE);
            String data = getIntent().getStringExtra("data");
            try {
                JSONObject jsonObject = new JSONObject(data.toString()).getJSONObject("carOwner");
                // IdentityType "1" shows the owned label and any other value shows the leased
                // label; submission sends 2 for the leased label and 1 otherwise, so the values 1
                // and 2 come back unchanged.
                if (jsonObject.getString("IdentityType").equals("1"))
                    tvAscription.setText("自有车辆");
                else tvAscription.setText("租赁车辆");
                // The ownership view is disabled so a locked record cannot open the picker until
                // 修改 is confirmed.
                tvAscription.setEnabled(false);
                etCarOwnerName.setText(jsonObject.getString("OwnerName"));
                etCarOwnerName.setEnabled(false);
                etCarOwnerPhone.setText(jsonObject.getString("OwnerPhone"));
                etCarOwnerPhone.setEnabled(false);
                // The plate is split into its first character, shown in the province view, and the
                // rest in the edit box. For example a seven-character plate becomes 1 + 6
                // characters, and the two parts are joined again on submit.
                tvPlateNumber.setText(jsonObject.getString("CarNumber").substring(0, 1));
                tvPlateNumber.setEnabled(false);
                etCarNumber.setText(jsonObject.getString("CarNumber").substring(1));
                etCarNumber.setEnabled(false);
                if (!Null.isBlank(jsonObject.getString("Reason")))
                    tvAuthenticationFailure.setText(jsonObject.getString("Reason"));
                pic1 = jsonObject.getString("IdPhotoA");
                pic2 = jsonObject.getString("IdPhotoB");
                pic3 = jsonObject.getString("CertificatePhotoA");
                pic4 = jsonObject.getString("CertificatePhotoB");
                Glide.with(getApplicationContext())
                        .load("http://www.sample-host.example/" + jsonObject.getString("IdPhotoA"))
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.pic1)
                        .into(igIdPositive);
                Glide.with(getApplicationContext())
                        .load("http://www.sample-host.example/" + jsonObject.getString("IdPhotoB"))
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.pic1)
                        .into(igIdPositiveSide);
                Glide.with(getApplicationContext())
                        .load("http://www.sample-host.example/" + jsonObject.getString("CertificatePhotoA"))
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.pic1)
                        .into(igDrivingPositive);
                Glide.with(getApplicationContext())
                        .load("http://www.sample-host.example/" + jsonObject.getString("CertificatePhotoB"))
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.pic1)
                        .into(igDrivingSide);
                // Same read-only switch as the personal block, reached only when every car owner
                // key parsed.
                hideFrame();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Same status styling as the personal block, keyed on carOwnerTag.
            if (carOwnerTag == 0) {
                tvPreservation.setBackgroundResource(R.drawable.gray_box_big);
                tvPreservation.setTextColor(getResources().getColor(R.color.nored));
                tvPreservation.setText("资料审核中");
            } else if (carOwnerTag == 1) {
                tvPreservation.setBackgroundResource(R.drawable.gray_box_big);
                tvPreservation.setTextColor(getResources().getColor(R.color.nored));
                tvPreservation.setText("已认证成功");
                tvDetailed.setVisibility(View.VISIBLE);
                tvDetailed.setText("修改");
            } else if (carOwnerTag == 2) {
                tvPreservation.setBackgroundResource(R.drawable.gray_box_big);
                tvPreservation.setTextColor(getResources().getColor(R.color.nored));
                tvPreservation.setText("认证失败");
                tvDetailed.setVisibility(View.VISIBLE);
                tvDetailed.setText("修改");
                llAuthenticationFailure.setVisibility(View.VISIBLE);
            } else {
                // Car owner draft restore; the slots map straight from the idImg and carImg car
                // columns into pic1 to pic4.
                if (good != null) {
                    pic1 = good.getIdImgA_car();
                    pic2 = good.getIdImgB_car();
                    pic3 = good.getCarImgA_car();
                    pic4 = good.getCarImgB_car();
                    etCarOwnerName.setText(good.getCarName());
                    // Cursor goes to the end of the restored owner name, or to 0 when it is null.
                    etCarOwnerName.setSelection(good.getCarName() != null ? good.getCarName().length() : 0);
                    tvAscription.setText(good.getCarInfo());
                    etCarOwnerPhone.setText(good.getCarPhone());
                    // A blank saved province falls back to 京, so in this branch the province view
                    // always shows some text.
                    if (Null.isBlank(good.getCarArea())) {
                        tvPlateNumber.setText("京");
                    } else {
                        tvPlateNumber.setText(good.getCarArea());
                    }
                    // The saved remainder of the plate goes back into the edit box next to the
                    // province.
                    etCarNumber.setText(good.getCarNumber());
                    if (!Null.isBlank(pic1)) {
                        Glide.with(getApplicationContext())
                                .load("http://www.sample-host.example/" + pic1)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .placeholder(R.drawable.pic1)
                                .into(igIdPositive);
                        tvIdPositive.setVisibility(View.GONE);
                    }
                    if (!Null.isBlank(pic2)) {
                        Glide.with(getApplicationContext())
                                .load("http://www.sample-host.example/" + pic2)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .placeholder(R.drawable.pic1)
                                .into(igIdPositiveSide);
                        tvIdPositiveSide.setVisibility(View.GONE);
                    }
                    if (!Null.isBlank(pic3)) {
                        Glide.with(getApplicationContext())
                                .load("http://www.sample-host.example/" + pic3)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .placeholder(R.drawable.pic1)
                                .into(igDrivingPositive);
                        tvDrivingPositive.setVisibility(View.GONE);
                    }
                    if (!Null.isBlank(pic4)) {
                        Glide.with(getApplicationContext())
                                .load("http://www.sample-host.example/" + pic4)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .placeholder(R.drawable.pic1)
                                .into(igDrivingSide);
                        tvDrivingSide.setVisibility(View.GONE);
                    }
                }
            }
        } else if (tag == 3) {
            // The company form relabels the same four slots as legal person ID front and back,
            // business licence and road operation permit, with its own header image.
            title.setText("公司认证");
            llCompanyAuthentication.setVisibility(View.VISIBLE);
            igAuthentication.setBackgroundResource(R.drawable.company_authentication);
            tvIdPositive.setText("上传身份证正面");
            tvIdPositiveSide.setText("上传身份证国徽面");
            tvIdPositivePrompt.setText("法人身份证");
            tvIdPositiveSidePrompt.setText("法人身份证");
            tvDrivingPositive.setText("上传营业执照");
            tvDrivingPositivePrompt.setText("公司营业执照");
            tvDrivingSide.setText("上传道路许可证");
            tvDrivingSidePrompt.setText("道路运营许可证");
            String data = getIntent().getStringExtra("data");
            try {
                // As in the other blocks, a missing key jumps to the catch and leaves the slots
                // unlocked.
                JSONObject jsonObject = new JSONObject(data.toString()).getJSONObject("company");
                etCompanyName.setText(jsonObject.getString("CompanyName"));
                etCompanyName.setEnabled(false);
                etCompanyPhone.setText(jsonObject.getString("CompanyPhone"));
                etCompanyPhone.setEnabled(false);
                etCorporationName.setText(jsonObject.getString("LegalPerson"));
                etCorporationName.setEnabled(false);
                // The slot paths are assigned before Reason is read, so they are set even when
                // Reason is absent, although the images are then not loaded.
                pic1 = jsonObject.getString("IdPhotoA");
                pic2 = jsonObject.getString("IdPhotoB");
                pic3 = jsonObject.getString("BusinessLicensePhotoA");
                pic4 = jsonObject.getString("BusinessLicensePhotoB");
                if (!Null.isBlank(jsonObject.getString("Reason")))
                    tvAuthenticationFailure.setText(jsonObject.getString("Reason"));
                Glide.with(getApplicationContext())
                        .load("http://www.sample-host.example/" + jsonObject.getString("IdPhotoA"))
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.pic1)
                        .into(igIdPositive);
                Glide.with(getApplicationContext())
                        .load("http://www.sample-host.example/" + jsonObject.getString("IdPhotoB"))
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.pic1)
                        .into(igIdPositiveSide);
                Glide.with(getApplicationContext())
                        .load("http://www.sample-host.example/" + jsonObject.getString("BusinessLicensePhotoA"))
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.pic1)
                        .into(igDrivingPositive);
                Glide.with(getApplicationContext())
                        .load("http://www.sample-host.example/" + jsonObject.getString("BusinessLicensePhotoB"))
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.pic1)
                        .into(igDrivingSide);
                // Reached only when every company key parsed.
                hideFrame();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Same status styling again, keyed on companyTag.
            if (companyTag == 0) {
                tvPreservation.setBackgroundResource(R.drawable.gray_box_big);
                tvPreservation.setTextColor(getResources().getColor(R.color.nored));
                tvPreservation.setText("资料审核中");
            } else if (companyTag == 1) {
                tvPreservation.setBackgroundResource(R.drawable.gray_box_big);
                tvPreservation.setTextColor(getResources().getColor(R.color.nored));
                tvPreservation.setText("已认证成功");
                tvDetailed.setVisibility(View.VISIBLE);
                tvDetailed.setText("修改");
            } else if (companyTag == 2) {
                tvPreservation.setBackgroundResource(R.drawable.gray_box_big);
                tvPreservation.setTextColor(getResources().getColor(R.color.nored));
                tvPreservation.setText("认证失败");
                tvDetailed.setVisibility(View.VISIBLE);
                tvDetailed.setText("修改");
                llAuthenticationFailure.setVisibility(View.VISIBLE);
            } else {
                // Company draft restore, mapping the idImg and carImg company columns into pic1 to
                // pic4.
                if (good != null) {
                    pic1 = good.getIdImgA_company();
                    pic2 = good.getIdImgB_company();
                    pic3 = good.getCarImgA_company();
                    pic4 = good.getCarImgB_company();
                    etCompanyName.setText(good.getCompanyName());
                    // The cursor is moved only when the saved company name is non-blank.
                    if (!Null.isBlank(good.getCompanyName()))
                        etCompanyName.setSelection(good.getCompanyName() != null ? good.getCompanyName().length() : 0);
                    // Phone and legal person name are restored without moving the cursor.
                    etCompanyPhone.setText(good.getCompanyPhone());
                    etCorporationName.setText(good.getCompanyPerson());
                    if (!Null.isBlank(pic1)) {
                        Glide.with(getApplicationContext())
                                .load("http://www.sample-host.example/" + pic1)
                                .placeholder(R.drawable.pic1)
                                .into(igIdPositive);
                        tvIdPositive.setVisibility(View.GONE);
                    }
                    if (!Null.isBlank(pic2)) {
                        Glide.with(getApplicationContext())
                                .load("http://www.sample-host.example/" + pic2)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .placeholder(R.drawable.pic1)
                                .into(igIdPositiveSide);
                        tvIdPositiveSide.setVisibility(View.GONE);
                    }
                    if (!Null.isBlank(pic3)) {
                        Glide.with(getApplicationContext())
                                .load("http://www.sample-host.example/" + pic3)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .placeholder(R.drawable.pic1)
                                .into(igDrivingPositive);
                        tvDrivingPositive.setVisibility(View.GONE);
                    }
                    if (!Null.isBlank(pic4)) {
                        Glide.with(getApplicationContext())
                                .load("http://www.sample-host.example/" + pic4)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .placeholder(R.drawable.pic1)
                                .into(igDrivingSide);
                        tvDrivingSide.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Switches the four slots to read-only display: prompts gone, and the image views disabled so
     * a tap does not reach onClick and open the chooser. The 修改 dialog re-enables the views but
     * leaves the prompts hidden.
     */
    private void hideFrame() {
        tvIdPositive.setVisibility(View.GONE);
        tvIdPositiveSide.setVisibility(View.GONE);
        tvDrivingPositive.setVisibility(View.GONE);
        tvDrivingSide.setVisibility(View.GONE);
        igIdPositive.setEnabled(false);
        igIdPositiveSide.setEnabled(false);
        igDrivingPositive.setEnabled(false);
        igDrivingSide.setEnabled(false);
    }


    /**
     * Opens the camera/album chooser as a bottom popup over the root layout and dims the window to
     * half alpha. The dismiss listener restores full alpha however the popup closes: cancel, an
     * outside touch or a successful upload.
     */
    private void uploadPicture() {
        pop = new PopupWindow();
        View view_pictures = LayoutInflater.from(getApplicationContext()).inflate(R.layout.popwindow_pictures, null);
        mPopWindow(pop, view_pictures);
        // The anchor is the activity's root layout, so the popup sits at the bottom of the whole
        // screen whichever slot was tapped.
        pop.showAtLocation((View) findViewById(R.id.ll_qualification_certification), Gravity.BOTTOM, 0, 0);
        InitPopWindow.backgroundAlpha(this, 0.5f);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                InitPopWindow.backgroundAlpha(QualificationCertificationActivity.this, 1f);
            }
        });
    }

    /**
     * Sets up the popup as a full-width, content-height, focusable window that closes on outside
     * touches, then wires its three rows: camera capture, album pick and cancel.
     */
    @SuppressLint("InflateParams")
    public void mPopWindow(PopupWindow pop, View view) {
        pop.setWidth(WindowManager.LayoutParams.FILL_PARENT);
        pop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);//获得焦点
        pop.setOutsideTouchable(true);//外面可点击
        // 设置弹出窗体的布局
        pop.setContentView(view);
        TextView tv_photo = (TextView) view.findViewById(R.id.tv_photo);
        TextView tv_album_selection = (TextView) view.findViewById(R.id.tv_album_selection);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Capture needs mounted external storage because the photo is written there;
                // without it only a toast is shown.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    try {

                        // Permissions are requested one at a time: storage first under code 8,
                        // then the code 8 callback asks for the camera under code 7, and the code
                        // 7 callback starts the capture. The camera-missing branch also issues the
                        // storage request under code 8.
                        if (ContextCompat.checkSelfPermission(QualificationCertificationActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(QualificationCertificationActivity.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 8);
                        } else if (ContextCompat.checkSelfPermission(QualificationCertificationActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(QualificationCertificationActivity.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 8);
                        } else {
                            // Both permissions are held. The target file is created before
                            // launching so that onActivityResult can read the photo back through
                            // the file field.
                            File dir = new File(Environment.getExternalStorageDirectory() + "/img");
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }
                            // The name carries a timestamp to the second, so two captures within
                            // the same second reuse one path.
                            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                            file = new File(dir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
                            fileUri = Uri.fromFile(file);
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra("orientation", 0);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                            // Request code 1 sends the result to the capture branch of
                            // onActivityResult.
                            startActivityForResult(intent, 1);
                        }
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), "没有找到储存目录", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "没有储存卡", Toast.LENGTH_LONG).show();
                }
            }
        });
        tv_album_selection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Opens a document picker limited to images; request code 2 sends the result
                    // to the album branch.
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/*");
                    startActivityForResult(intent, 2);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "未找到照片", Toast.LENGTH_LONG).show();
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing also triggers the listener in uploadPicture, which undims the window.
                pop.dismiss();
            }
        });
    }

    /**
     * 从URI读取图片，并按比例缩小
     *
     * @param contex
     * @param imgUri
     * @return 缩放后的图片，无法读取尺寸时为null
     * @throws IOException
     */
    public Bitmap getBitmapFormUri(Activity contex, Uri imgUri) throws IOException {
        // Makes two passes over the stream. The first decodes bounds only, so no pixels are
        // allocated; the stream is then closed and reopened, because decodeStream has consumed it.
        InputStream input = contex.getContentResolver().openInputStream(imgUri);
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;// Obtain bitmap size only
        onlyBoundsOptions.inDither = true;// optional
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;// optional
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();
        int originalWidth = onlyBoundsOptions.outWidth;
        int originalHeight = onlyBoundsOptions.outHeight;
        // Dimensions of -1 mean the bounds could not be decoded, so null is returned and the
        // caller skips the upload.
        if ((originalWidth == -1) || (originalHeight == -1))
            return null;
        // If sample size > 1, scale the image
        float hh = 800.0f;// The height you want to set after scaling,
        // usually set to the height of the screen
        float ww = 480.0f;
        // The width you want to set scaling, usually set to the screen width
        int be = 1;//be = 1 means will not zoom
        // The factor is the integer quotient of the longer side over its target. Landscape
        // 2000x1500 gives 2000/480 = 4.16, so 4; portrait 1500x3000 gives 3000/800 = 3.75, so 3. A
        // square image matches neither branch and keeps 1.
        if (originalWidth > originalHeight && originalWidth > ww) {//If the width is large, pro-based scale
            be = (int) (originalWidth / ww);
        } else if (originalWidth < originalHeight && originalHeight > hh) {
            // Set the high scale, the width is proportional to the scale
            be = (int) (originalHeight / hh);
        }
        // Either branch already yields at least 1, since it runs only when the side exceeds its
        // target; this guard keeps inSampleSize positive regardless.
        if (be <= 0)
            be = 1;
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // The sample size shrinks each side by about that factor while decoding, so the full-size
        // image is never held in memory.
        bitmapOptions.inSampleSize = be;// 设置缩放比例
        bitmapOptions.inDither = true;// optional
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;// optional
        input = contex.getContentResolver().openInputStream(imgUri);
        // The second decode result is returned directly and may be null if the data cannot be
        // decoded.
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();
        return bitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == 1) {//拍照后返回
                    // Capture branch: the bounds are read first so calculateInSampleSize can
                    // choose a factor for a roughly 400x400 preview. The file is then decoded with
                    // that factor and rotated by the angle CommonUtility.readPictureDegree read
                    // from the same file.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    //获取旋转角
                    int degree = CommonUtility.readPictureDegree(file.getAbsolutePath());
                    BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                    options.inSampleSize = CommonUtility.calculateInSampleSize(options, 400, 400);
                    // Must be reset before the second decode, otherwise decodeFile would again
                    // return only bounds and a null bitmap.
                    options.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(),
                            options);
                    //设置旋转角
                    bitmap = CommonUtility.rotateBitmap(bitmap, degree);
                } else if (requestCode == 2) {//从相册选择后返回
                    // Album branch: without storage permission, the URI is kept in Imgdata and
                    // bitmap is cleared, so the check below does not upload a bitmap left over
                    // from an earlier pick; decoding resumes in the code 9 permission callback.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        Imgdata = data.getData();
                        bitmap = null;
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 9);
                    } else {
                        // With permission, the picked URI is resolved to a file path because
                        // postPhoto compresses from the file field; unlike the code 9 path, this
                        // decode is unscaled.
                        file = new File(BitmapUtils.getImageAbsolutePath(this, data.getData()));
                        bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    }
                }
                // A null bitmap, from a failed decode or a pending permission request, skips the
                // upload.
                if (bitmap != null) {
                    postPhoto();
                }
                break;
            case 1://选择车牌省份后返回
                // Fills only the province part of the plate; the edit box keeps the rest.
                tvPlateNumber.setText(data.getStringExtra("content"));
                break;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 7://弹出对话框权限后
                // 如果请求被取消，那么结果数组将为空。
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 权限被授予
                    File dir = new File(Environment.getExternalStorageDirectory() + "/img");
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                    file = new File(dir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
                    fileUri = Uri.fromFile(file);
                    // Same capture setup as the camera row: the file is prepared first, then the
                    // camera is launched with request code 1.
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra("orientation", 0);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                    startActivityForResult(intent, 1);
                } else {
                    //不允许授权
                    if (Build.VERSION.SDK_INT >= 23) {    // android 6.0判断
                        // If either rationale check returns false, that alone is enough to show
                        // the settings dialog.
                        boolean isAlertCamera = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
                        boolean isAlertStorage = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (!isAlertCamera || !isAlertStorage) {    // 不再弹出系统提示，引导去设置中开启
                            AskForPermission("相机");
                        }
                    }
                }
                break;

            case 8://拍照前提示
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 权限被授予
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        // Storage granted, so the camera is requested under code 7. If the camera
                        // is already granted, nothing is launched here and the user has to tap the
                        // camera row again.
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.CAMERA}, 7);
                    }
                } else {
                    //不允许授权
                    if (Build.VERSION.SDK_INT >= 23) {    // android 6.0判断
                        boolean isAlertCamera = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
                        boolean isAlertStorage = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (!isAlertCamera || !isAlertStorage) {    // 不再弹出系统提示，引导去设置中开启
                            AskForPermission("相机");
                        }
                    }
                }
                break;
            // Album pick after the storage request. A denial leaves quietly and keeps Imgdata. A
            // grant resolves the saved URI to the file postPhoto needs and decodes a scaled copy
            // through getBitmapFormUri for the preview.
            case 9:
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    break;
                }
                file = new File(BitmapUtils.getImageAbsolutePath(this, Imgdata));
                try {
                    // On an IOException bitmap keeps its previous value, which is the null set by
                    // the album branch when this request began.
                    bitmap = getBitmapFormUri(this, Imgdata);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (bitmap != null) {
                    postPhoto();
                }
                break;

        }
    }

    /**
     * Shows a dialog whose positive button opens this app's system details page, where storage and
     * camera can be switched on; the message text is fixed.
     */
    private void AskForPermission(String tag) {
        Dialog permissionDialog = new AlertDialog.Builder(this, 5).setTitle("温馨提示").setMessage("请在权限中开启存储及相机权限，以正常使用拍照功能").setPositiveButton("去设置", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 去设置
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package: scheme with getPackageName points the settings screen at this app's
                // own entry.
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        }).create();
        // The dialog is not cancelled on return from settings; permissions are checked afresh on
        // the next tap.
        permissionDialog.show();
    }

    /**
     * Uploads the image held in the file field, not the decoded bitmap. The file is recompressed
     * to JPEG within 720x960 at quality 80 and posted as the "img" part; the bitmap only serves as
     * the slot preview once the server answers.
     */
    private void postPhoto() {
        showLoadDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("MemLoginID", name);
        // The output directory is the public Pictures path with "Pictures" replaced by "img";
        // replace swaps every occurrence of that word in the path.
        File newFile = new CompressHelper.Builder(this)
                .setMaxWidth(720)
                .setMaxHeight(960)
                .setQuality(80)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES).getAbsolutePath().replace("Pictures", "img"))
                .build()
                .compressToFile(file);
        // The login ID travels in the query string. The callback writes into the slot that
        // photoTag names at the moment the response arrives.
        HttpClient.postImage(this, "http://api.sample-host.example/api/PersonalFile/UpdateImg?memLoginID=" + name, "img", newFile, new CallBack<UploadingDocumentsBean>() {
            @Override
            public void onSuccess(UploadingDocumentsBean result) {
                // The loading dialog is hidden on both outcomes, so each showLoadDialog here is
                // matched by one hide.
                hideLoadDialog();
                // Code 1 means the server stored the image and getData holds its path, which
                // becomes the slot's value for submission; any other code keeps the old path and
                // preview.
                if (1 == result.getCode()) {
                    if (photoTag == 1) {
                        pic1 = result.getData();
                        tvIdPositive.setVisibility(View.GONE);
                        igIdPositive.setImageBitmap(bitmap);
                    } else if (photoTag == 2) {
                        tvIdPositiveSide.setVisibility(View.GONE);
                        pic2 = result.getData();
                        igIdPositiveSide.setImageBitmap(bitmap);
                    } else if (photoTag == 3) {
                        tvDrivingPositive.setVisibility(View.GONE);
                        pic3 = result.getData();
                        igDrivingPositive.setImageBitmap(bitmap);
                    } else {
                        tvDrivingSide.setVisibility(View.GONE);
                        pic4 = result.getData();
                        igDrivingSide.setImageBitmap(bitmap);
                    }
                    Toast.makeText(getApplicationContext(), "上传成功", Toast.LENGTH_SHORT).show();
                    // The chooser closes only after a successful upload; after a failure it stays
                    // open for another try.
                    pop.dismiss();
                } else {
                    Toast.makeText(getApplicationContext(), "上传失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                hideLoadDialog();
                Toast.makeText(getApplicationContext(), "上传失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows a wheel picker with the two ownership options, starting on the first and without
     * wrap-around. A pick writes the text into tvAscription, which submission maps to
     * IdentityType.
     */
    private void toChoose() {
        if (shipName != null) {
            OptionPicker picker = new OptionPicker(this, shipName);
            // Height is 210 dp converted to pixels for the screen density.
            picker.setHeight(DipPxUtil.dip2px(getApplicationContext(), 210));
            picker.setCanceledOnTouchOutside(false);
            picker.setTopBackgroundColor(0xFFEEF7FF);
            picker.setTopLineVisible(false);
            picker.setDividerRatio(0);
            picker.setTitleTextColor(0xFF999999);
            picker.setLineSpaceMultiplier(2.0f);
            picker.setCancelTextColor(getResources().getColor(R.color.usual));
            picker.setPressedTextColor(getResources().getColor(R.color.usual));
            picker.setCancelTextSize(15);
            picker.setSubmitTextColor(getResources().getColor(R.color.usual));
            picker.setSubmitTextSize(15);
            picker.setSelectedIndex(0);
            picker.setCycleDisable(true);
            picker.setTextSize(15);
            picker.setDividerColor(0xFFDDDDDD);
            picker.setTextColor(getResources().getColor(R.color.usual));
            picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                @Override
                public void onOptionPicked(int index, String item) {
                    // Only the visible label changes; no separate index is stored, so the text
                    // itself carries the choice.
                    tvAscription.setText(item);
                    tvAscription.setTextColor(getResources().getColor(R.color.usual));
                }
            });
            picker.show();
        }
    }

    /**
     * One ButterKnife handler serves every tappable view. Image slots set photoTag before showing
     * the chooser because the upload callback reads it later. The submit view acts only while its
     * label is 提交.
     */
    @OnClick({R.id.ig_id_positive, R.id.ig_id_positive_side, R.id.ig_driving_positive,
            R.id.ig_driving_side, R.id.tv_preservation, R.id.tv_plate_number,
            R.id.back, R.id.tv_detailed, R.id.tv_ascription})
    public void onClick(View view) {
        HashMap<String, String> map;
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_detailed:
                // Confirming returns the screen to editing: failure panel hidden, button
                // relabelled 提交 in the active style, all four slots enabled again. Only the
                // current tag's fields are unlocked, with the cursor placed at the end of the
                // first field.
                Dialog dialog = new AlertDialog.Builder(this, 5).setTitle("资料修改").setMessage("资料修改后需要重新认证").setPositiveButton("是", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        llAuthenticationFailure.setVisibility(View.GONE);
                        tvPreservation.setText("提交");
                        tvDetailed.setVisibility(View.GONE);
                        tvPreservation.setBackgroundResource(R.drawable.login_blue_box);
                        tvPreservation.setTextColor(getResources().getColor(R.color.white));
                        igIdPositive.setEnabled(true);
                        igIdPositiveSide.setEnabled(true);
                        igDrivingPositive.setEnabled(true);
                        igDrivingSide.setEnabled(true);

                        if (tag == 1) {
                            etName.setEnabled(true);
                            etName.setSelection(etName.getText().toString().length());
                            etIdCard.setEnabled(true);
                        } else if (tag == 2) {
                            tvAscription.setEnabled(true);
                            etCarOwnerName.setEnabled(true);
                            etCarOwnerName.setSelection(etCarOwnerName.getText().toString().length());
                            etCarOwnerPhone.setEnabled(true);
                            tvPlateNumber.setEnabled(true);
                            etCarNumber.setEnabled(true);
                        } else if (tag == 3) {
                            etCompanyName.setEnabled(true);
                            etCompanyName.setSelection(etCompanyName.getText().toString().length());
                            etCompanyPhone.setEnabled(true);
                            etCorporationName.setEnabled(true);
                        }
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).create();
                dialog.show();
                break;
            case R.id.ig_id_positive:
                photoTag = 1;
                uploadPicture();
                break;
            case R.id.ig_id_positive_side:
                photoTag = 2;
                uploadPicture();
                break;
            case R.id.ig_driving_positive:
                photoTag = 3;
                uploadPicture();
                break;
            case R.id.ig_driving_side:
                photoTag = 4;
                uploadPicture();
                break;
            case R.id.tv_plate_number:
                // Province chooser launched with request code 0; its answer is handled by the
                // resultCode 1 branch of onActivityResult.
                Intent intent = new Intent(getApplicationContext(), ChoosePlateNumberActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.tv_ascription:
                toChoose();
                break;
            case R.id.tv_preservation:
                // 只有处于可提交状态时才提交资料
                if (tvPreservation.getText().toString().equals("提交")) {
                    // Endpoint for the selected tag, filled in once validation passes.
                    String params = "";
                    // Text checks run per tag and stop at the first failure with a toast; the
                    // personal ID number goes through StringUtils.checkIdCard.
                    if (tag == 1) {
                        if (Null.isBlank(etName.getText().toString())) {
                            Toast.makeText(getApplicationContext(), "请输入真实姓名", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (!StringUtils.checkIdCard(etIdCard.getText().toString())) {
                            Toast.makeText(getApplicationContext(), "请输入正确身份证号码", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else if (tag == 2) {
                        if (Null.isBlank(tvAscription.getText().toString())) {
                            Toast.makeText(getApplicationContext(), "请选择车辆归属信息", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (Null.isBlank(etCarOwnerName.getText().toString())) {
                            Toast.makeText(getApplicationContext(), "请输入车主姓名", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (Null.isBlank(etCarOwnerPhone.getText().toString())) {
                            Toast.makeText(getApplicationContext(), "请输入车主联系方式", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            // The plate is validated as province plus remainder joined, which is
                            // the exact string later sent. For example a one-character province
                            // and six further characters are checked as one seven-character plate
                            // by StringUtils.isCarNumberNO.
                            String carNumber = tvPlateNumber.getText().toString() + etCarNumber.getText().toString();
                            if (Null.isBlank(carNumber)) {
                                Toast.makeText(getApplicationContext(), "请核对绑定车牌号", Toast.LENGTH_SHORT).show();
                                return;
                            } else if (!StringUtils.isCarNumberNO(carNumber)) {
                                Toast.makeText(getApplicationContext(), "请输入正确的车牌号，如:鄂A12345", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    } else {
                        // Any tag other than 1 or 2 is validated as the company form.
                        if (Null.isBlank(etCompanyName.getText().toString())) {
                            Toast.makeText(getApplicationContext(), "请输入公司名称", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (Null.isBlank(etCompanyPhone.getText().toString())) {
                            Toast.makeText(getApplicationContext(), "请输入公司联系方式", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (Null.isBlank(etCorporationName.getText().toString())) {
                            Toast.makeText(getApplicationContext(), "请输入法人名称", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    // Image checks come after the text checks. Tag 1 requires only pic1 and pic2,
                    // while tag 2 and every other tag require all four slots, checked in slot
                    // order.
                    if (tag == 1) {
                        if (Null.isBlank(pic1)) {
                            Toast.makeText(getApplicationContext(), "请上传驾驶证正页", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (Null.isBlank(pic2)) {
                            Toast.makeText(getApplicationContext(), "请上传驾驶证副页", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else if (tag == 2) {
                        if (Null.isBlank(pic1)) {
                            Toast.makeText(getApplicationContext(), "请上传身份证正面", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (Null.isBlank(pic2)) {
                            Toast.makeText(getApplicationContext(), "请上传身份证国徽面", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (Null.isBlank(pic3)) {
                            Toast.makeText(getApplicationContext(), "请上传行驶证正页", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (Null.isBlank(pic4)) {
                            Toast.makeText(getApplicationContext(), "请上传行驶证副页", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else {
                        if (Null.isBlank(pic1)) {
                            Toast.makeText(getApplicationContext(), "请上传身份证正面", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (Null.isBlank(pic2)) {
                            Toast.makeText(getApplicationContext(), "请上传身份证国徽面", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (Null.isBlank(pic3)) {
                            Toast.makeText(getApplicationContext(), "请上传营业执照", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (Null.isBlank(pic4)) {
                            Toast.makeText(getApplicationContext(), "请上传道路许可证", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    // The field names match the keys initLayout reads from the "data" JSON, so a
                    // submitted record comes back into the same views.
                    map = new HashMap<>();
                    map.put("memLoginID", name);
                    if (tag == 1) {
                        params = "http://api.sample-host.example//api/PersonalFile/CommitPersonalDetail";
                        map.put("PersonalName", etName.getText().toString());
                        map.put("IdentityCard", etIdCard.getText().toString());
                        map.put("IdPhotoA", pic1);
                        map.put("IdPhotoB", pic2);
                        map.put("DriverLicensePhotoA", pic3);
                        map.put("DriverLicensePhotoB", pic4);
                    } else if (tag == 2) {
                        params = "http://api.sample-host.example//api/PersonalFile/CommitCarOwner";
                        // Only the exact leased label sends 2; any other non-blank text sends 1.
                        if (tvAscription.getText().toString().equals("租赁车辆")) {
                            map.put("IdentityType", "2");
                        } else {
                            map.put("IdentityType", "1");
                        }
                        // The plate is sent joined, and initLayout splits it back at the first
                        // character.
                        map.put("CarNumber", tvPlateNumber.getText().toString() + etCarNumber.getText().toString());
                        map.put("OwnerName", etCarOwnerName.getText().toString());
                        map.put("OwnerPhone", etCarOwnerPhone.getText().toString());
                        map.put("IdPhotoA", pic1);
                        map.put("IdPhotoB", pic2);
                        map.put("CertificatePhotoA", pic3);
                        map.put("CertificatePhotoB", pic4);
                    } else {
                        params = "http://api.sample-host.example//api/PersonalFile/CommitCompany";
                        map.put("CompanyName", etCompanyName.getText().toString());
                        map.put("CompanyPhone", etCompanyPhone.getText().toString());
                        map.put("LegalPerson", etCorporationName.getText().toString());
                        map.put("IdPhotoA", pic1);
                        map.put("IdPhotoB", pic2);
                        map.put("BusinessLicensePhotoA", pic3);
                        map.put("BusinessLicensePhotoB", pic4);
                    }
                    // Shown before the request and hidden in both callbacks.
                    showLoadDialog();
                    // Posted with the application context. On code 1 the activity finishes, which
                    // runs onPause and saves the submitted form as the draft; on any other code or
                    // a failure the form stays open for another try.
                    HttpClient.post(getApplicationContext(), params, map, new CallBack<UploadingDocumentsBean>() {
                        @Override
                        public void onSuccess(UploadingDocumentsBean result) {
                            hideLoadDialog();
                            if (1 == result.getCode()) {
                                Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(getApplicationContext(), "提交失败", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            super.onFailure(message);
                            hideLoadDialog();
                            Toast.makeText(getApplicationContext(), "提交失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                break;
        }
    }
}
