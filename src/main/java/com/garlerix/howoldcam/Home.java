/*
 * Entry screen. It wires five buttons to listener classes and shows two labels in Thai on Thai
 * locales. It runs an ad-block check, a launch-based rate prompt and ad loading, and asks for
 * external-storage write permission until granted. A picked gallery image comes back through
 * onActivityResult and is cropped to 720 by 720 into a fixed file in app-private storage. After a
 * successful crop, FaceDetect starts with that file's path under CROPIMG_PATH. onResume separately
 * offers the rate dialog after every fifth counted camera shot, and the start, resume, pause,
 * stop, destroy and configuration callbacks forward to the ad manager.
 */
package com.garlerix.howoldcam;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;

import com.adblock.AdBlockDetector;
import com.adblock.AdBlockDialog;
import com.adblock.DetectionResult;
import com.android.camera.CropImageIntentBuilder;

import java.io.File;

/**
 * This is the home activity
 *
 */
public class Home extends Activity {

    /**
     * Request codes for startActivityForResult. The pick code shares the value 1 with the
     * storage-permission code below, which causes no clash because activity results and permission
     * results arrive in different callbacks.
     */
    static int REQUEST_PICK_IMAGE = 1;
    private static int REQUEST_CROP = 2;
    private static boolean initialized = false;

    /**
     * Permission request codes matched in onRequestPermissionsResult; they must stay compile-time
     * constants to be usable as switch cases.
     */
    final int MY_PERMISSIONS_REQUEST_CAMERA = 0;
    private final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);

        camButton = (Button) findViewById(R.id.camButt);
        ownPhotoButton = (Button) findViewById(R.id.ownphotobutt);
        settingsButton = (Button) findViewById(R.id.settingButt);
        aboutButton = (Button) findViewById(R.id.aboutButt);
        galleryButton = (Button) findViewById(R.id.galButt);

        // The same font asset FaceDetect uses for its badge text, applied to all five buttons.
        Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/HelveticaNeue-Thin.otf");
        camButton.setTypeface(tf);
        ownPhotoButton.setTypeface(tf);
        settingsButton.setTypeface(tf);
        aboutButton.setTypeface(tf);
        galleryButton.setTypeface(tf);

        // Resources.getText with a default returns that default when the resource is missing, so
        // these labels still get English text.
        if(getResources().getConfiguration().locale.getCountry().equals("TH")) {
            camButton.setText(getResources().getText(R.string.buttcam_TH, "Take Cam Shot"));
            ownPhotoButton.setText(getResources().getText(R.string.ownpicbutt_TH, "Use Your Own Photo"));
        }

        camButton.setOnClickListener(new HomeCameraClickListener(this));

        ownPhotoButton.setOnClickListener(new HomeGalleryClickListener(this));

        settingsButton.setOnClickListener(new HomePrefsClickListener(this));

        aboutButton.setOnClickListener(new AboutListener(this));

        galleryButton.setOnClickListener(new GalleryListener(this));


        // Check whether ads are blocked
        DetectionResult detection = new DetectionResult();
        AdBlockDetector detector = new AdBlockDetector(this);
        boolean blocked = detector.detect(detection);
        if(blocked) {
            Log.w("ADBLOCK", "Ads blocked, method=" + detection.method  + " details=" + detection.details + " : " + detection.info );
            AdBlockDialog dialog = new AdBlockDialog(this, detection, new HomeUninstallListener(this, detection));
            dialog.show();
        }

        // Requires 0 days and 5 launches. The preference file and key names match the ones
        // showRateDialog reads, so both prompts share one don't-show flag and first-launch time.
        RateDialog rateDialog = new RateDialog(this);
        rateDialog.setMinDays(0);
        rateDialog.setMinLaunches(5);
        rateDialog.setTexts("Rate please!",
                "Do you like this app? Please rate this app to keep us making new free app!",
                "RATE NOW",
                "Later",
                "No");
        String appLink = "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
        rateDialog.setRateUrl(appLink);
        rateDialog.setPreferenceKeys(getApplicationContext().getPackageName(), "flag_dont_show", "launch_count", "first_launch_time");

        // Show the rating dialog.
        rateDialog.onAppLaunched();

        // Created before the permission request; onActivityResult calls it without a null check,
        // so it must be set here.
        adHelper = new AdManager(this, findViewById(R.id.adcontent));
        adHelper.showUnityOrFallback();
        adHelper.loadAds();

        if((ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) != PackageManager.PERMISSION_GRANTED) {

            // Requested again after a denial too; onRequestPermissionsResult explains a no.
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {

                // An empty grantResults means the request was cancelled, and it is treated the
                // same as a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted.

                } else {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                    dialog.setMessage("WRITE-SDCARD PERMISSION NEEDED. App will not working or crash ultil you've granted sdcard write permisson. Please Grant it.")
                            .setTitle("ERROR");
                    // The storage and camera error dialogs use different OK listeners.
                    dialog.setPositiveButton("OK", new HomeSecondDialogListener(this) );
                    AlertDialog alertDialog = dialog.create(); // create the AlertDialog object and return it
                    alertDialog.show();
                }
                return;
            }
            // A grant for request code 0 opens CameraPreview at once; a denial only shows an error
            // dialog.
            case MY_PERMISSIONS_REQUEST_CAMERA: {
                if(grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    startActivity(new Intent(this, CameraPreview.class));
                } else {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                    dialog.setMessage("CAMERA PERMISSION NEEDED. App will not working or crash ultil you've granted Camera permisson. Please Grant it.")
                            .setTitle("ERROR");
                    dialog.setPositiveButton("OK", new HomeDialogNoOpListener(this) );
                    AlertDialog alertDialog = dialog.create(); // create the AlertDialog object and return it
                    alertDialog.show();
                }
            }
        }
    }

    Button camButton = null;
    Button ownPhotoButton = null;
    Button settingsButton = null;
    Button aboutButton = null;
    Button galleryButton = null;

    private String imagePath = null;

    AdManager adHelper = null;

    /**
     * Reads the package-named preference file the rate dialog was set up with. If the don't-show
     * flag is clear, it records the first launch time when none is stored. It then hands the
     * editor, with that write not yet committed, and the time to RateDialog.showRateDialog.
     */
    private void showRateDialog() {
        SharedPreferences preferences = getSharedPreferences(getApplicationContext().getPackageName(), MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        boolean dontShow = preferences.getBoolean("flag_dont_show", false);
        if (!dontShow) {

            long firstLaunch = preferences.getLong("first_launch_time", 0);
            // Zero means no first launch time has been stored yet.
            if (firstLaunch == 0) {
                firstLaunch = System.currentTimeMillis();
                editor.putLong("first_launch_time", firstLaunch);
            }

            RateDialog rateDialog = new RateDialog(this);
            rateDialog.setTexts("Rate Us!",
                    "Do you like this app? Please rate this app to keep us making new free app!",
                    "RATE NOW",
                    "Later",
                    "No");
            String appLink =  "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
            rateDialog.setRateUrl(appLink);
            rateDialog.setPreferenceKeys(getApplicationContext().getPackageName(), "flag_dont_show", "launch_count", "first_launch_time");
            rateDialog.showRateDialog(this, editor, getPackageName(), firstLaunch);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(adHelper != null) {
            adHelper.resumeAds();
        }

        // Show our special Rating Dialog
        // Get the number of cam shots taken from the SharedPreference.
        SharedPreferences pref = getPreferences(MODE_PRIVATE);
        // This counter is read from this Activity's own preference file (getPreferences), not from
        // the package-named file the rate dialog uses.
        int cam_shot_taken = pref.getInt("NUMS_CLICK_TAKE_SHOT", 0);

        // Fires at 5, 10, 15 and so on, but never at 0. The counter is bumped at once (5 becomes
        // 6), so returning to this screen does not show the dialog again for the same count.
        if (cam_shot_taken != 0 && (cam_shot_taken % 5) == 0) {
            // Increase the flag here
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("NUMS_CLICK_TAKE_SHOT", cam_shot_taken + 1);
            // commit writes synchronously, before the dialog is shown.
            editor.commit();

            // Show Rate Dialog but allowed User to choice later / no-thank
            boolean dontShow = pref.getBoolean("flag_dont_show", false);
            if (!dontShow) {
                showRateDialog();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch(item.getItemId()) {
            case R.id.action_policy:
                try {
                    // If no app handles the https view intent, the same page is tried over http.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacy.html")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://policy.example/privacy.html")));
                }
                break;
            default:
                // Other menu items go to the default handling, which also supplies the return
                // value.
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The crop always writes to this one file in app-private storage; each crop overwrites it,
        // and the same path is later handed to FaceDetect.
        File path = getFilesDir();
        File file = new File(path, "howoldcam_crop.jpg");

        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            // From Gallery return...
            final Uri outputUri = Uri.fromFile(file);

            // A 720 by 720 output matches the 720-pixel width FaceDetect composes into, so the
            // photo normally lands there without rescaling.
            CropImageIntentBuilder cropBuilder = new CropImageIntentBuilder(720, 720, outputUri);
            cropBuilder.setOutlineColor(0xFF03A9F4);

            // The source is the URI the picker returned. Any result other than RESULT_OK, for
            // either request, is ignored.
            cropBuilder.setSourceImage(data.getData());
            startActivityForResult(cropBuilder.getIntent(this), REQUEST_CROP);
        } else if(requestCode == REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            Intent faceIntent = new Intent(this, FaceDetect.class);
            // The key must match the extra FaceDetect.onCreate reads.
            faceIntent.putExtra("CROPIMG_PATH", file.getAbsolutePath());

            startActivity(faceIntent);

            // show ad
            adHelper.showInterstitial(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(adHelper != null) {
            adHelper.pauseAds();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(adHelper != null) {
            adHelper.destroyAds();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(adHelper != null) {
            adHelper.restartBanner();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(adHelper != null) {
            adHelper.startAds();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(adHelper != null) {
            adHelper.stopAds();
        }
    }

    @Override
    public void onBackPressed() {
        // When an ad manager exists, back navigation is left entirely to it; super is called only
        // when there is none.
        if(adHelper != null) {
            adHelper.handleBackPress(this);
        } else {
            super.onBackPressed();
        }
    }
}
