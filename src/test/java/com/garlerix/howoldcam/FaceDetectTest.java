/*
 * Drives FaceDetect under Robolectric on a 720x720 JPEG written where the crop screen leaves it,
 * then inspects the bitmap it shows and the files it saves. open passes that path in CROPIMG_PATH.
 * It then keeps idling the main looper until the image view has a drawable, because setup alone
 * does not finish the work. OneFaceDetector, configured per test, replaces the detector's result
 * with one fixed face. Pixels are checked against TestPictures colors.
 */
package com.garlerix.howoldcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.FaceDetector;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceDetectTest {
    /** The device's detector: one face, eyes 100 apart around (360, 300). */
    @Implements(FaceDetector.class)
    public static class OneFaceDetector {
        /**
         * The detector this shadow is attached to, needed as the outer instance when constructing
         * the inner Face class.
         */
        @RealObject FaceDetector detector;

        @Implementation
        protected int findFaces(Bitmap bitmap, FaceDetector.Face[] faces) {
            // Face has no public constructor, so it is built reflectively and its private midpoint
            // and eye-distance fields are set directly; only slot 0 is filled and 1 is returned.
            FaceDetector.Face face = ReflectionHelpers.callConstructor(FaceDetector.Face.class,
                    ClassParameter.from(FaceDetector.class, detector));
            ReflectionHelpers.setField(face, "mMidPointX", 360f);
            ReflectionHelpers.setField(face, "mMidPointY", 300f);
            ReflectionHelpers.setField(face, "mEyesDist", 100f);
            faces[0] = face;
            return 1;
        }
    }

    /**
     * The color the result's border is expected near, checked at a middle and a bottom left pixel.
     */
    static final int FRAME = 0xfffa9900;

    FaceDetect open() throws Exception {
        File crop = TestPictures.jpegFile(new File(RuntimeEnvironment.getApplication().getFilesDir(), "howoldcam_crop.jpg"), 720, 720);
        FaceDetect screen = Robolectric.buildActivity(FaceDetect.class,
                new Intent().putExtra("CROPIMG_PATH", crop.getPath())).setup().get();
        // Up to 500 rounds of 10 ms, about five seconds, idling the main looper each time so
        // posted results get applied; stops as soon as the image view has a drawable.
        for (int wait = 0; wait < 500 && ((ImageView) screen.findViewById(R.id.imagePhoto)).getDrawable() == null; wait++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }

    static Bitmap result(FaceDetect screen) {
        return ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.imagePhoto)).getDrawable()).getBitmap();
    }

    @Test
    @Config(shadows = OneFaceDetector.class)
    public void resultIsFramedWithTheLogoAndABadgeOverTheFace() throws Exception {
        Bitmap result = result(open());
        // The 720-wide picture grows to 900 high; the bottom rows hold frame color, while the
        // photo's own gray remains at (600, 600).
        assertEquals(720, result.getWidth());
        assertEquals(900, result.getHeight());
        assertTrue(TestPictures.near(FRAME, result.getPixel(10, 360)));
        assertTrue(TestPictures.near(FRAME, result.getPixel(10, 890)));
        assertTrue(TestPictures.near(TestPictures.GRAY, result.getPixel(600, 600)));
        // the box around the eyes: diff/2 beside them, from diff above to 1.7 diff below
        assertTrue(TestPictures.near(Color.WHITE, result.getPixel(260, 350)));
        // the badge stands over the box, between y 10 and 200
        assertFalse(TestPictures.near(TestPictures.GRAY, result.getPixel(300, 60)));
    }

    @Test
    public void withNoFaceOnlyTheFrameAndLogoAreDrawn() throws Exception {
        // With no detector shadow the frame and 900 height remain, but the box edge and badge area
        // stay gray.
        Bitmap result = result(open());
        assertEquals(900, result.getHeight());
        assertTrue(TestPictures.near(FRAME, result.getPixel(10, 360)));
        assertTrue(TestPictures.near(TestPictures.GRAY, result.getPixel(260, 350)));
        assertTrue(TestPictures.near(TestPictures.GRAY, result.getPixel(300, 60)));
    }

    @Test
    public void saveWritesToDcimOrTheChosenFolder() throws Exception {
        FaceDetect screen = open();
        // Saving defaults to DCIM/Camera, toasts the path and writes the full 900-high result;
        // once menuSaveTarget and a folder name are set, the next save lands in that folder under
        // external storage.
        screen.findViewById(R.id.savebutt).performClick();
        File saved = new File(screen.savedPath);
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera"), saved.getParentFile());
        assertEquals("Saved picture at " + saved, ShadowToast.getTextOfLatestToast());
        assertEquals(900, BitmapFactory.decodeFile(saved.getPath()).getHeight());

        PreferenceManager.getDefaultSharedPreferences(screen).edit().putBoolean("menuSaveTarget", true)
                .putString("menuSaveFilePath", "Faces").commit();
        screen.findViewById(R.id.savebutt).performClick();
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Faces"), new File(screen.savedPath).getParentFile());
    }

    @Test
    public void shareWritesTheSharedCopyAndOpensAChooser_homeCloses() throws Exception {
        FaceDetect screen = open();
        // Share first writes HowOldCam/shared.jpg under external storage, then starts a chooser
        // wrapping a JPEG send intent whose stream is that file's URI.
        screen.findViewById(R.id.sharebutt).performClick();
        File shared = new File(Environment.getExternalStorageDirectory(), "HowOldCam/shared.jpg");
        assertTrue(shared.exists());
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(shared), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // The home button finishes the screen.
        screen.findViewById(R.id.homebutt).performClick();
        assertTrue(screen.isFinishing());
    }
}
