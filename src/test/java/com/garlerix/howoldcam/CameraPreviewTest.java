/*
 * Drives the CameraPreview screen under Robolectric with native graphics, faking the device
 * through ShadowCamera. Every test starts from oneBackCamera's single back camera. start builds
 * the activity, fills the camera parameters with flash, focus, white-balance and face-count
 * values, and replays the surface being created and changed. open then delivers one preview frame,
 * the point where the screen's controls come alive. Tests click buttons, feed face and autofocus
 * callbacks, and check parameters, icons, mask pixels and saved files; JpegCamera, where a test
 * configures it, makes takePicture return a real JPEG.
 */
package com.garlerix.howoldcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraPreviewTest {
    /** The device's camera delivers a real 640x480 JPEG. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * Filled by Robolectric with the Camera this shadow is attached to, so the JPEG callback
         * receives the same camera the screen opened.
         */
        @RealObject Camera camera;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // Calls only the JPEG callback, and synchronously, with a 640x480 picture from
            // TestPictures, so the picture is handled inside whatever call triggered takePicture.
            jpeg.onPictureTaken(TestPictures.jpeg(640, 480), camera);
        }
    }

    /**
     * Set by start or the size test: the controller drives lifecycle steps such as pause and
     * resume, preview is the activity, and camera is the instance it opened.
     */
    ActivityController<CameraPreview> controller;
    CameraPreview preview;
    Camera camera;

    @Before
    public void oneBackCamera() {
        // ShadowCamera's camera list is static, so it is cleared before each test; a test that
        // needs a second camera adds it before the screen opens.
        ShadowCamera.clearCameraInfo();
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    /**
     * Registers a camera id with the given facing in ShadowCamera, which is what
     * Camera.getNumberOfCameras and getCameraInfo then report to the screen.
     */
    static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    /** Opens the screen, and plays the device: its parameters and the surface. */
    void start() {
        controller = Robolectric.buildActivity(CameraPreview.class).setup();
        preview = controller.get();
        // Runs whatever the screen posted during setup before preview.camera is read.
        shadowOf(Looper.getMainLooper()).idle();
        camera = preview.camera;
        // The tests rely on getParameters handing back the same object each time, so values set
        // here are the ones the screen reads and the assertions read back.
        Camera.Parameters params = camera.getParameters();
        // Raw keys for values ShadowParameters has no setter for: up to five hardware faces, and
        // three white-balance modes with auto current, the order the white-balance test steps
        // through.
        params.set("max-num-detected-faces-hw", 5);
        params.set("whitebalance-values", "auto,daylight,shade");
        params.set("whitebalance", "auto");
        ShadowCamera.ShadowParameters device = shadowOf(params);
        device.setSupportedFlashModes("auto", "off", "on");
        device.setSupportedFocusModes("auto", "continuous-picture");
        device.setMaxNumFocusAreas(1);
        // Current modes are set after the supported lists; flash starts at auto, the icon the
        // flash test expects first.
        params.setFocusMode("continuous-picture");
        params.setFlashMode("auto");
        // Replays the holder callbacks by hand, since no real surface is created; the surface
        // reports a 320x470 change.
        preview.previewSurface.surfaceCreated(preview.previewSurface.holder);
        preview.previewSurface.surfaceChanged(preview.previewSurface.holder, 0, 320, 470);
    }

    /** The screen as the first preview frame finds it. */
    void open() {
        start();
        // An empty frame is enough, because only the callback firing matters; after it the shutter
        // is enabled and the 640 preview and 480-high mask are in place.
        shadowOf(camera).invokePreviewCallback(new byte[0]);
    }

    ImageButton button(int id) {
        return (ImageButton) preview.findViewById(id);
    }

    /**
     * The resource id the button's current drawable was created from, comparable with R.drawable
     * values.
     */
    static int icon(ImageButton button) {
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void previewPicksItsSizeEnablesControlsOnTheFirstFrameAndDetectsFaces() {
        start();
        assertFalse(button(R.id.shutterButt).isEnabled());
        shadowOf(camera).invokePreviewCallback(new byte[0]);
        assertEquals(640, preview.previewSize.width);
        assertEquals(480, preview.maskBitmap.getHeight());
        assertTrue(shadowOf(camera).isPreviewing());
        assertTrue(button(R.id.shutterButt).isEnabled());
        assertEquals("Wait until face detected marks show up then take a shot!", ShadowToast.getTextOfLatestToast());
        // Hardware face detection has no public getter, so the Camera's private running flag is
        // read by reflection.
        assertTrue(ReflectionHelpers.<Boolean>getField(camera, "mFaceDetectionRunning"));
    }

    @Test
    public void previewAndPictureSizesFollowTheScreensAspect() {
        // Built without start so the preview and picture size lists can be replaced before
        // measuring; an exact 1280x720 measure matches the listed 1280x720 preview.
        preview = Robolectric.buildActivity(CameraPreview.class).setup().get();
        camera = preview.camera;
        Camera.Parameters params = camera.getParameters();
        params.set("preview-size-values", "640x480,1280x720,1920x1080");
        params.set("picture-size-values", "1920x1080,1280x720,4000x3000");
        preview.previewSurface.setCamera(camera);
        preview.previewSurface.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        assertEquals(1280, preview.previewSize.width);
        preview.previewSurface.surfaceCreated(preview.previewSurface.holder);
        preview.previewSurface.surfaceChanged(preview.previewSurface.holder, 0, 1280, 720);
        shadowOf(camera).invokePreviewCallback(new byte[0]);
        // of the 16:9 picture sizes at least 720 high, the smallest
        assertEquals(1280, params.getPictureSize().width);

        // A square 1000x1000 measure finds no listed size within 0.1 of ratio 1 (640x480 is 1.33,
        // the others 1.78), so the choice falls back to the height nearest 1000: 1080 beats 720 by
        // 200, giving 1920.
        preview.previewSurface.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        // no size within 0.1 of square: the nearest height
        assertEquals(1920, preview.previewSize.width);
    }

    /**
     * Builds one face covering the middle fifth of the driver's coordinate range and hands it to
     * the listener the screen registered, read from the Camera's private field.
     */
    void showFace() {
        Camera.Face face = new Camera.Face();
        face.rect = new Rect(-200, -200, 200, 200);
        Camera.FaceDetectionListener listener = ReflectionHelpers.getField(camera, "mFaceListener");
        listener.onFaceDetection(new Camera.Face[] {face}, camera);
    }

    @Test
    public void facesDrawBoxes_badgesFollowTheMask_overlayClearsOnceFacesAreGone() {
        // Turning showMaskByDefault on before opening makes the badge overlay show at once; the
        // menu toggle below then hides it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("showMaskByDefault", true).commit();
        open();
        showFace();
        // -200..200 of the driver's -1000..1000 is 256..384 by 192..288 of the 640x480 preview
        assertTrue(Color.alpha(preview.maskBitmap.getPixel(256, 240)) > 0);
        assertEquals(0, Color.alpha(preview.maskBitmap.getPixel(200, 240)));
        // The face center is opaque only while the mask shows; after the toggle only the box edge
        // at x 256 keeps alpha.
        assertEquals(255, Color.alpha(preview.maskBitmap.getPixel(320, 240)));

        shadowOf(preview).clickMenuItem(R.id.toggleMaskMenu);
        showFace();
        assertTrue(Color.alpha(preview.maskBitmap.getPixel(256, 240)) > 0);
        assertEquals(0, Color.alpha(preview.maskBitmap.getPixel(320, 240)));

        // Advancing the main looper 200 ms with no further face callback clears the overlay, so
        // even the box edge is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(0, Color.alpha(preview.maskBitmap.getPixel(256, 240)));
    }

    @Test
    public void flashAndWhiteBalanceButtonsStepThroughTheModesAndWrap() {
        // Each click moves to the next supported mode and its icon, wrapping at the end: flash
        // from auto goes off, on, auto, and white balance goes daylight, shade, auto, following
        // the list order set in start.
        open();
        Camera.Parameters params = camera.getParameters();
        assertEquals(R.drawable.flash_auto, icon(button(R.id.flashButt)));
        button(R.id.flashButt).performClick();
        assertEquals("off", params.getFlashMode());
        assertEquals(R.drawable.flash_off, icon(button(R.id.flashButt)));
        button(R.id.flashButt).performClick();
        button(R.id.flashButt).performClick();
        assertEquals("auto", params.getFlashMode());

        assertEquals(R.drawable.wb_auto, icon(button(R.id.wbButt)));
        button(R.id.wbButt).performClick();
        assertEquals("daylight", params.getWhiteBalance());
        assertEquals(R.drawable.wb_sun, icon(button(R.id.wbButt)));
        button(R.id.wbButt).performClick();
        assertEquals(R.drawable.wb_shade, icon(button(R.id.wbButt)));
        button(R.id.wbButt).performClick();
        assertEquals("auto", params.getWhiteBalance());
    }

    @Test
    public void oneCameraSaysSo() {
        // With only the back camera from oneBackCamera, the switch button shows an alert and the
        // id stays 0.
        open();
        button(R.id.swtCamButt).performClick();
        assertEquals("You got only 1 camera!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(0, preview.currentCameraId);
    }

    @Test
    public void switchCyclesTheCameras_resumeKeepsTheFrontCamera() {
        // A front camera at id 1 is added before open so the screen sees two. Switching releases
        // the old camera, opens id 1, hides the flash button and changes the switch icon, and a
        // pause and resume reopens id 1 rather than 0.
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        open();
        button(R.id.swtCamButt).performClick();
        assertEquals(1, preview.currentCameraId);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(camera).isReleased());
        assertEquals(View.INVISIBLE, button(R.id.flashButt).getVisibility());
        assertEquals(R.drawable.cam_switch_p, icon(button(R.id.swtCamButt)));
        controller.pause().resume();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());

        // A second switch wraps back to id 0, showing the flash button again with the usual
        // shutter icon.
        button(R.id.swtCamButt).performClick();
        assertEquals(0, preview.currentCameraId);
        assertEquals(View.VISIBLE, button(R.id.flashButt).getVisibility());
        assertEquals(R.drawable.cam_shutter, icon(button(R.id.shutterButt)));
    }

    boolean tap() {
        // Sends a single ACTION_DOWN at (100, 100) to the grandparent of the white-balance button,
        // taken as the control layer, and returns whether that view consumed it.
        View controls = (View) button(R.id.wbButt).getParent().getParent();
        long now = SystemClock.uptimeMillis();
        return controls.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
    }

    @Test
    public void tapFocusesWhereTheCameraHasFocusAreas() {
        open();
        // With one focus area allowed, a tap is consumed, switches focus mode to auto and requests
        // autofocus.
        assertTrue(tap());
        assertEquals("auto", camera.getParameters().getFocusMode());
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());

        // After focus areas drop to zero a frame is delivered, and the pending autofocus is
        // completed so the shadow's recorded request clears; the later checks then see only what
        // the second tap asked for.
        shadowOf(camera.getParameters()).setMaxNumFocusAreas(0);
        shadowOf(camera).invokePreviewCallback(new byte[0]);
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        assertFalse(tap());
        assertFalse(shadowOf(camera).hasRequestedAutoFocus());
    }

    @Test
    public void anUnreadablePictureIsReportedAndTheScreenCloses() {
        // Without JpegCamera the screen gets no readable picture, so the shutter ends in an error
        // toast and the activity finishing.
        open();
        button(R.id.shutterButt).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error saving file"));
        assertTrue(preview.isFinishing());
    }

    File shoot() {
        // Forces auto focus mode so the shutter waits for autofocus: the button stays disabled
        // until the callback. Then the picture is saved, PicPreview opens with its path in
        // img_path, and this screen finishes.
        camera.getParameters().setFocusMode("auto");
        button(R.id.shutterButt).performClick();
        assertFalse(button(R.id.shutterButt).isEnabled());
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        Intent shown = shadowOf(preview).getNextStartedActivity();
        assertEquals(PicPreview.class.getName(), shown.getComponent().getClassName());
        assertTrue(preview.isFinishing());
        return new File(shown.getStringExtra("img_path"));
    }

    @Test
    @Config(shadows = JpegCamera.class)
    public void shutterFocusesThenSavesTheDecoratedPictureAndOpensPicPreview() {
        // A face shown before the shot is drawn into the saved picture: frame color at the left
        // edge, the badge above the face, the watermark below, and plain gray beside the face.
        open();
        showFace();
        File saved = shoot();
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera"), saved.getParentFile());
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(640, picture.getWidth());
        assertTrue(TestPictures.near(0xfffa9900, picture.getPixel(5, 240)));
        // the badge above the face, and the watermark on the bottom frame
        assertFalse(TestPictures.near(TestPictures.GRAY, picture.getPixel(320, 150)));
        assertTrue(TestPictures.near(0xff5d4037, picture.getPixel(225, 448)));
        assertTrue(TestPictures.near(TestPictures.GRAY, picture.getPixel(200, 240)));

        // menuSaveTarget with a folder name moves the next shot to that folder under external
        // storage instead of DCIM/Camera.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("menuSaveTarget", true).putString("menuSaveFilePath", "Shots").commit();
        open();
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Shots"), shoot().getParentFile());
    }
}
