/*
 * Drives PicPreview with a real JPEG written by TestPictures to the app's external files folder,
 * passing its path as the img_path extra, and checks what the screen shows and what each button
 * starts. The open helper rewrites the file and builds a fresh activity on each call, so the
 * picture field names the file behind the latest preview. Started activities and dialogs are read
 * back from Robolectric shadows instead of being run.
 */
package com.garlerix.howoldcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicPreviewTest {
    /**
     * Set by open; the tests compare against it for the toast text, the shared stream and the
     * deletion.
     */
    File picture;

    PicPreview open(int width, int height) throws Exception {
        // The name is IMG_1.jpg on every call, so a second open overwrites the first picture.
        picture = TestPictures.jpegFile(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "IMG_1.jpg"), width, height);
        return Robolectric.buildActivity(PicPreview.class, new Intent().putExtra("img_path", picture.getPath())).setup().get();
    }

    @Test
    public void showsThePictureDownsampledWithItsToast_playsTheSoundWhenOn() throws Exception {
        PicPreview preview = open(2048, 1536);
        ImageView image = preview.findViewById(R.id.pic_preview);
        // A 2048 by 1536 picture is shown as 1024 by 768, half of each side, so the preview
        // downsamples it before display.
        assertEquals(1024, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        assertEquals(768, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());
        assertEquals("Saved at " + picture.getPath(), ShadowToast.getTextOfLatestToast());
        // Sound is off by default, so no media player has been created.
        assertNull(ReflectionHelpers.getField(preview, "mediaPlayer"));

        PreferenceManager.getDefaultSharedPreferences(preview).edit().putBoolean("menuUseSoundEffect", true).commit();
        // Gives every source 200 ms of media with no preparation delay, so the shadow player can
        // prepare and start instead of failing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // This second open reads the sound setting saved just above.
        MediaPlayer player = ReflectionHelpers.getField(open(100, 80), "mediaPlayer");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
    }

    @Test
    public void cameraButtonReopensTheCamera() throws Exception {
        PicPreview preview = open(100, 80);
        preview.findViewById(R.id.camera_butt).performClick();
        assertEquals(CameraPreview.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void trashAsks_cancelKeepsTheFile_confirmDeletesItAndCloses() throws Exception {
        PicPreview preview = open(100, 80);
        preview.findViewById(R.id.trash_butt).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Confirm delete", shadowOf(ask).getTitle());
        // Cancel must leave the file in place and keep the screen open.
        HomeTest.click(ask, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(picture.exists());
        assertFalse(preview.isFinishing());

        preview.findViewById(R.id.trash_butt).performClick();
        HomeTest.click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(picture.exists());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void shareOffersThePictureAndGalleryOpensTheGallery() throws Exception {
        PicPreview preview = open(100, 80);
        preview.findViewById(R.id.share_butt).performClick();
        // Share starts a chooser, and the wrapped send intent is read from its EXTRA_INTENT.
        Intent send = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(picture), send.getParcelableExtra(Intent.EXTRA_STREAM));

        preview.findViewById(R.id.gallery_butt).performClick();
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(preview).getNextStartedActivity().getData());
    }
}
