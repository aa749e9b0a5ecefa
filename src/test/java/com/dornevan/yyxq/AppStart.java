/*
 * Builds MainActivity from the launcher intent and grants fine location through the shadow
 * application. It then hands the grant to onRequestPermissionsResult and settles so that answers
 * from background threads arrive. If an alert dialog is showing after that, it is confirmed and
 * the screen is settled again. The decor view is then measured and laid out again before its texts
 * are printed and it is drawn into a PNG.
 */
package com.dornevan.yyxq;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start, not a test (the default run leaves it out): `mvn -q test -Dtest=AppStart` launches the app from
 * its launcher intent against the backend stand-in, allows location as a user would, takes the location fix,
 * prints the home screen's visible texts and writes target/screens/MainActivity.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // The shadow grant makes permission checks come back as granted, which matches the result
        // passed to the callback below.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        home.onRequestPermissionsResult(8, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        settle();
        // Only the newest alert dialog is checked. Its message is printed and its positive button
        // pressed, and the settle that follows lets whatever that click started finish.
        AlertDialog station = ShadowAlertDialog.getLatestAlertDialog();
        if (station != null && station.isShowing()) {
            System.out.println("[dialog] " + shadowOf(station).getMessage() + " -> 确认");
            station.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
        }
        View decor = home.getWindow().getDecorView();
        // Measuring with EXACTLY specs at the current size, then laying out again, applies the
        // content changes made by the answers before the texts are read and the view is drawn.
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
        for (String text : texts(home)) {
            System.out.println("[screen] " + text);
        }
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        // When basedir is set, the file goes under that directory; otherwise it goes under the
        // working directory.
        File out = new File(System.getProperty("basedir", "."), "target/screens/MainActivity.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream png = new FileOutputStream(out)) {
            // The assertion fails the run if the PNG encoding does not succeed.
            assertTrue(shot.compress(Bitmap.CompressFormat.PNG, 100, png));
        }
        System.out.println("[start] screenshot " + out.getAbsolutePath());
    }
}
