/*
 * Drives the Home screen under Robolectric: permission requests and denials, the button typefaces
 * and Thai texts, the pick-and-crop route to FaceDetect, the about, gallery and policy links, both
 * rate prompts, the ad area, back-press exit and the ad-blocker dialog. launch builds Home and
 * idles the main looper so posted work such as dialogs has run; start returns just the activity.
 * next skips the permission screens Robolectric records as started activities. Preferences written
 * by one start carry into the next within a test, which the rate and permission tests depend on.
 */
package com.garlerix.howoldcam;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Button;

import com.android.camera.CropImage;
import com.appnext.banners.BannerView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {
    /**
     * The test application, whose package manager and preference files the tests adjust and read.
     */
    final Application app = RuntimeEnvironment.getApplication();

    ActivityController<Home> launch() {
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    Home start() {
        return launch().get();
    }

    static void click(AlertDialog dialog, int which) {
        // Idles the main looper after the click so anything the click posted has run before the
        // asserts.
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the activity opened, past the system's permission screen. */
    static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Loops because each permission request is recorded as a started activity with
        // ACTION_REQUEST_PERMISSIONS; stops at the first other intent or null.
        while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    static Intent started(Activity activity, Class<?> screen) {
        // Fails unless the next opened screen's component is the given class, and returns its
        // intent so callers can read extras.
        Intent intent = next(activity);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void homeShowsFiveThinButtonsAndAsksForStorage_denialShowsError_nextLaunchAsksAgain() {
        Home home = start();
        // Every id in LauncherTest.BUTTONS must share the camera button's typeface object, which
        // differs from the default.
        Typeface thin = home.camButton.getTypeface();
        assertNotEquals(Typeface.DEFAULT, thin);
        for (int id : LauncherTest.BUTTONS) {
            assertSame(thin, ((Button) home.findViewById(id)).getTypeface());
        }
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // An empty result array counts as a denial and shows the storage error dialog.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[0]);
        assertTrue(message(ShadowAlertDialog.getLatestAlertDialog()).startsWith("WRITE-SDCARD PERMISSION NEEDED"));

        // With the rationale flag set, a fresh launch requests storage again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        assertEquals(WRITE_EXTERNAL_STORAGE, shadowOf(start()).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    @Config(qualifiers = "th-rTH")
    public void thaiLocaleTakesTheThaiTexts() {
        Home home = start();
        // The th-rTH qualifier makes Home show the Thai button strings.
        assertEquals(app.getText(R.string.buttcam_TH), home.camButton.getText());
        assertEquals(app.getText(R.string.ownpicbutt_TH), home.ownPhotoButton.getText());
    }

    @Test
    public void cameraButtonAsksForCamera_denialShowsError_nextTapAsksAgain_grantOpensCamera() {
        Home home = start();
        // Without a granted camera permission the tap only requests it; denial shows an error and
        // opens nothing, and a later tap requests again.
        home.camButton.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(CAMERA, request.requestedPermissions[0]);

        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PERMISSION_DENIED});
        assertTrue(message(ShadowAlertDialog.getLatestAlertDialog()).startsWith("CAMERA PERMISSION NEEDED"));
        assertNull(next(home));

        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        home.camButton.performClick();
        assertNotSame(request, shadowOf(home).getLastRequestedPermission());

        // The grant is replayed with the first request's code; it opens CameraPreview, but the
        // shot counter stays 0 on this path, unlike a tap that already holds the permission.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PERMISSION_GRANTED});
        started(home, CameraPreview.class);
        assertEquals(0, home.getPreferences(0).getInt("NUMS_CLICK_TAKE_SHOT", 0));
    }

    @Test
    public void cameraButtonWithPermissionCountsTheShotAndOpensCamera() {
        // With the permission granted up front, the tap increments NUMS_CLICK_TAKE_SHOT in Home's
        // own preferences before opening the camera.
        shadowOf(app).grantPermissions(CAMERA);
        Home home = start();
        home.camButton.performClick();
        started(home, CameraPreview.class);
        assertEquals(1, home.getPreferences(0).getInt("NUMS_CLICK_TAKE_SHOT", 0));
    }

    @Test
    public void ownPhotoIsPickedCroppedTo720AndOpensFaceDetect() throws Exception {
        Home home = start();
        // The own-photo tap also counts a shot and starts a chooser for result under
        // REQUEST_PICK_IMAGE.
        home.ownPhotoButton.performClick();
        assertEquals(1, home.getPreferences(0).getInt("NUMS_CLICK_TAKE_SHOT", 0));
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        assertEquals(Home.REQUEST_PICK_IMAGE, pick.requestCode);

        File photo = TestPictures.jpegFile(new File(app.getCacheDir(), "picked.jpg"), 1000, 600);
        // A 1000x600 JPEG comes back as the pick; Home then starts CropImage for result, and
        // running that screen writes a 720x720 howoldcam_crop.jpg in Home's files directory.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        CropImage cropScreen = Robolectric.buildActivity(CropImage.class, crop.intent).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        File cropped = new File(home.getFilesDir(), "howoldcam_crop.jpg");
        Bitmap bitmap = BitmapFactory.decodeFile(cropped.getPath());
        assertEquals(720, bitmap.getWidth());
        assertEquals(720, bitmap.getHeight());

        // Feeding the crop screen's result back makes Home open FaceDetect with the cropped file's
        // absolute path.
        shadowOf(home).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropScreen).getResultIntent());
        assertEquals(cropped.getAbsolutePath(), started(home, FaceDetect.class).getStringExtra("CROPIMG_PATH"));
    }

    @Test
    public void settingsAboutGalleryAndPolicy() {
        Home home = start();
        // Settings opens Prefs; about shows the app name and the test package's version name;
        // gallery views the external images URI; the policy menu item opens a fixed address.
        home.settingsButton.performClick();
        started(home, Prefs.class);

        home.aboutButton.performClick();
        assertEquals("HowOldCam version 1.0", message(ShadowAlertDialog.getLatestAlertDialog()));

        home.galleryButton.performClick();
        Intent gallery = next(home);
        assertEquals(Intent.ACTION_VIEW, gallery.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getData());

        shadowOf(home).clickMenuItem(R.id.action_policy);
        assertEquals("https://policy.example/privacy.html", next(home).getDataString());
    }

    /**
     * The preferences file named after the package, where the launch rate prompt keeps its
     * don't-show flag and first-launch time.
     */
    SharedPreferences rateFile() {
        return app.getSharedPreferences(app.getPackageName(), 0);
    }

    @Test
    public void ratePromptOnTheFifthLaunch_laterAsksAgain_noEndsIt() {
        // Launches one to four stay below the minimum count, so no dialog appears; the fifth start
        // shows the prompt.
        for (int launch = 1; launch < 5; launch++) {
            start();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
        start();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate please!", shadowOf(prompt).getTitle());
        // Later only dismisses the prompt without setting the flag, so the sixth start asks again.
        click(prompt, DialogInterface.BUTTON_NEUTRAL);
        assertFalse(prompt.isShowing());
        assertFalse(rateFile().getBoolean("flag_dont_show", false));

        start();
        prompt = ShadowAlertDialog.getLatestAlertDialog();
        click(prompt, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(rateFile().getBoolean("flag_dont_show", false));
        // No set the flag, so on the seventh start the latest dialog is still the old prompt: none
        // was shown.
        start();
        assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void everyFifthShotAsksOnResume_rateOpensTheStorePage() {
        ActivityController<Home> controller = launch();
        Home home = controller.get();
        // With 5 stored shots, pause and resume shows the Rate Us prompt, and afterwards the count
        // reads 6.
        home.getPreferences(0).edit().putInt("NUMS_CLICK_TAKE_SHOT", 5).commit();
        controller.pause().resume();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate Us!", shadowOf(prompt).getTitle());
        assertEquals(6, home.getPreferences(0).getInt("NUMS_CLICK_TAKE_SHOT", 0));

        // Rate opens the package's store page and sets the same don't-show flag the launch prompt
        // uses; a nonzero first_launch_time shows the launch counting ran too.
        click(prompt, DialogInterface.BUTTON_POSITIVE);
        assertEquals("https://play.google.com/store/apps/details?id=com.garlerix.howoldcam",
                next(home).getDataString());
        assertTrue(rateFile().getBoolean("flag_dont_show", false));
        assertTrue(rateFile().getLong("first_launch_time", 0) > 0);
    }

    @Test
    public void adAreaEndsOnTheAppnextBanner_backAsksBeforeClosing() {
        ActivityController<Home> controller = launch();
        Home home = controller.get();
        // After launch the ad area has settled on a BannerView as the container's first child,
        // with retryCount at 1.
        assertTrue(home.adHelper.adContainer.getChildAt(0) instanceof BannerView);
        assertEquals(1, home.adHelper.retryCount);

        // Back asks for confirmation and the positive button finishes Home; the controller then
        // runs through destroy for teardown.
        home.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure want to exit?", message(exit));
        click(exit, DialogInterface.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
        controller.pause().stop().destroy();
    }

    void installBlocker() {
        // Installs the package Home looks for as an ad blocker.
        PackageInfo blocker = new PackageInfo();
        blocker.packageName = "org.adaway";
        shadowOf(app.getPackageManager()).installPackage(blocker);
    }

    @Test
    public void adBlockerDialogOpensItsUninstallScreenAndHomeCloses() {
        // Without that package, launch shows no dialog and Home keeps running. With it, the
        // dialog's positive button starts a delete intent for the package and finishes Home, and
        // the negative button finishes Home without opening anything.
        Home clean = start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(clean.isFinishing());

        installBlocker();
        Home home = start();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent uninstall = next(home);
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:org.adaway", uninstall.getDataString());
        assertTrue(home.isFinishing());

        Home declined = start();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertNull(next(declined));
        assertTrue(declined.isFinishing());
    }
}
