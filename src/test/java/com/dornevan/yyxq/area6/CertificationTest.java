/*
 * Checks the qualification certification form: typed fields survive destroying and reopening it,
 * photos picked from the gallery for four slots are uploaded and submitted, and a failed
 * certification is resubmitted with its stored photo paths. The form is started with tag 1, a
 * personalTag and a data JSON extra; gallery answers are fed back as activity results, and
 * submissions are read from the certifications and uploads tables. Native graphics mode is set so
 * the generated JPEG can be decoded as a real bitmap.
 */
package com.dornevan.yyxq.area6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.dornevan.yyxq.AppTestBase;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.ui.QualificationCertificationActivity;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Certification forms, photos from the gallery, the local draft and resubmission. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CertificationTest extends AppTestBase {

    /**
     * Builds and sets up the form with the given personalTag and data JSON; tag is 1 in every call
     * here.
     */
    private ActivityController<QualificationCertificationActivity> open(int personalTag, String data) {
        Intent start = new Intent(app(), QualificationCertificationActivity.class)
                .putExtra("tag", 1).putExtra("personalTag", personalTag).putExtra("data", data);
        return Robolectric.buildActivity(QualificationCertificationActivity.class, start).setup();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Picks the photo for one slot from the gallery, as the picker would answer. */
    private void pick(QualificationCertificationActivity a, int slot, File photo) {
        // The slot tap opens a popup; its album entry must start an ACTION_GET_CONTENT request,
        // answered with RESULT_OK and a file Uri.
        a.findViewById(slot).performClick();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_album_selection).performClick();
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        settle();
        // Each pick must end in the upload-success toast before the next slot is tried.
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDraftComesBackAndGalleryPhotosAreUploadedAndSubmitted() throws Exception {
        login();
        // Storage write permission is granted before the form opens.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<QualificationCertificationActivity> c = open(3, "{\"recharge\":0}");
        ((EditText) c.get().findViewById(R.id.et_name)).setText("张三");
        ((EditText) c.get().findViewById(R.id.et_id_card)).setText("420106199003071230");
        // With this identity number the save is refused with a toast, yet the typed fields are
        // expected back after the activity is destroyed and opened again.
        click(c.get().findViewById(R.id.tv_preservation));
        assertEquals("请输入正确身份证号码", ShadowToast.getTextOfLatestToast());
        c.pause().stop().destroy();

        c = open(3, "{\"recharge\":0}");
        QualificationCertificationActivity a = c.get();
        assertEquals("张三", text(a, R.id.et_name));
        assertEquals("420106199003071230", text(a, R.id.et_id_card));
        File photo = new File(app().getCacheDir(), "card.jpeg");
        // A blank 64x48 RGB JPEG is written to the cache dir and used for all four slots.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        int[] slots = {R.id.ig_id_positive, R.id.ig_id_positive_side, R.id.ig_driving_positive, R.id.ig_driving_side};
        for (int slot : slots) {
            pick(a, slot, photo);
        }
        ((EditText) a.findViewById(R.id.et_id_card)).setText("420106199003071238");
        click(a.findViewById(R.id.tv_preservation));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject sent = standIn.backend.db.find("certifications", "Kind", "personalDetail");
        // Uploads are stored in pick order, so upload 0 is the front of the ID card and upload 2
        // the front of the driving licence, matching the slot order above.
        assertEquals(standIn.backend.db.table("uploads").get(0).get("path").getAsString(), sent.get("IdPhotoA").getAsString());
        assertEquals(standIn.backend.db.table("uploads").get(2).get("path").getAsString(), sent.get("DriverLicensePhotoA").getAsString());
    }

    @Test
    public void aFailedCertificationIsResubmittedWithItsPhotosInPlace() {
        login();
        // personalTag 2 with a personalDetail object holding a reason and four photo paths is
        // expected to show the failed state.
        QualificationCertificationActivity a = open(2, "{\"personalDetail\":{\"PersonalName\":\"张三\","
                + "\"IdentityCard\":\"420106199003071238\",\"Reason\":\"照片不清晰\",\"IdPhotoA\":\"upload/a.jpg\","
                + "\"IdPhotoB\":\"upload/b.jpg\",\"DriverLicensePhotoA\":\"upload/c.jpg\",\"DriverLicensePhotoB\":\"upload/d.jpg\"}}").get();
        settle();
        assertTrue(texts(a).containsAll(java.util.Arrays.asList("认证失败", "照片不清晰", "修改")));
        // Accepting the tv_detailed dialog lets the form be submitted again; no photo is picked,
        // so the stored paths must be sent unchanged and ApprovalStatus reset to 0.
        click(a.findViewById(R.id.tv_detailed));
        click(((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        click(a.findViewById(R.id.tv_preservation));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject sent = standIn.backend.db.find("certifications", "Kind", "personalDetail");
        assertEquals("upload/a.jpg", sent.get("IdPhotoA").getAsString());
        assertEquals("upload/c.jpg", sent.get("DriverLicensePhotoA").getAsString());
        assertEquals("0", sent.get("ApprovalStatus").getAsString());
    }
}
