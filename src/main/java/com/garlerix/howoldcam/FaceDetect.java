/*
 * Shows the result for one cropped photo. onCreate decodes the image whose path arrives in the
 * CROPIMG_PATH extra, turns it into a mutable RGB_565 bitmap and hands this Activity to a worker
 * thread. detectFaces fills eyesX and eyesY with a left and right eye pair for each face found.
 * composeResult reads those arrays to draw a box and a random badge over each face, places the
 * photo in a framed 720 by 900 image, shows it and frees the source. saveImage then writes that
 * composed image as a JPEG, so composeResult must run first.
 */
package com.garlerix.howoldcam;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.FaceDetector;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.Random;

/*
 * Detects the faces in the cropped photo (Bitmap)
 * and composes the result image with an age badge over each face.
 */
public class FaceDetect extends Activity {

    /**
     * The composed 720 by 900 output, built by composeResult and written by saveImage. It stays
     * null until composition finishes and is recycled in onDestroy.
     */
    private Bitmap resultBitmap;
    static String logTag = "HowOldCam";
    private FaceDetector.Face[] faces;
    /**
     * These start at 200 but onCreate replaces them with the decoded photo's size before detection
     * starts. FaceDetector rejects a bitmap whose size differs from the one it was built with.
     */
    private int imageWidth = 200, imageHeight = 200;
    /**
     * Eye coordinates are stored in pairs: index 2i is the left eye of face i and 2i+1 its right
     * eye, both at the midpoint's y. They stay null when no face is found, and composeResult then
     * draws no overlays.
     */
    int[] eyesX = null;
    int[] eyesY = null;
    /**
     * When true, detectFaces logs each face's confidence, eye distance, pose angles and midpoint.
     */
    private static boolean debug = false;
    private Bitmap sourceBitmap;

    /**
     * A white, 2-pixel, round-capped stroke, configured in onCreate and used for the face boxes.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Picks the overlay style in composeResult: 1 draws circles at the eyes, while 2 falls through
     * to the box-and-badge branch.
     */
    int shapeMode = 2;

    /**
     * Badge backgrounds chosen at random by makeBadge. With four entries, nextInt(1000) % 4 picks
     * each one equally often, because 1000 divides evenly by 4.
     */
    final int[] overlayIcons = {
            R.drawable.man_logo,
            R.drawable.women_logo,
            R.drawable.gay_logo,
            R.drawable.ladyboy_logo
    };

    private ImageButton saveButton = null;

    private ImageButton homeButton = null;
    private ImageButton shareButton = null;

    private ImageView photoView = null;

    /**
     * Absolute path of the last successful save; a failed save leaves it unchanged.
     */
    String savedPath = null;

    AdManager adHelper = null;

    boolean ready = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.photodetectface);
        saveButton = (ImageButton) findViewById(R.id.savebutt);
        homeButton = (ImageButton) findViewById(R.id.homebutt);
        shareButton = (ImageButton) findViewById(R.id.sharebutt);
        photoView = (ImageView) findViewById(R.id.imagePhoto);

        saveButton.setOnClickListener(new FaceDetectRestartListener(this));
        homeButton.setOnClickListener(new FaceDetectExitListener(this));
        shareButton.setOnClickListener(new ShareClickListener(this));


        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2);

        // Get path of cropped Image from Home.java Intent
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            if(bundle.getString("CROPIMG_PATH") != null) {
                Bitmap bmp = BitmapFactory.decodeFile(bundle.getString("CROPIMG_PATH"));
                // FaceDetector only accepts RGB_565 bitmaps, and the copy is made mutable so
                // composeResult can draw on it through a Canvas. The decoded original is recycled
                // at once because only the copy is kept.
                sourceBitmap = bmp.copy(Bitmap.Config.RGB_565,true);
                bmp.recycle();
                imageWidth = sourceBitmap.getWidth();
                imageHeight = sourceBitmap.getHeight();

                // Start Face Detection.
                startDetection();
            }
        }

        // The start, resume, pause, stop, destroy and configuration callbacks below forward to
        // this manager, each guarding against null.
        adHelper = new AdManager(this, findViewById(R.id.adcontent));
        adHelper.loadAds();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(adHelper != null) {
            adHelper.resumeAds();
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
        // composeResult normally has already recycled and nulled the source. The isRecycled checks
        // keep either bitmap from being recycled twice.
        if(resultBitmap != null && (!resultBitmap.isRecycled())) {
            resultBitmap.recycle();
        }
        resultBitmap = null;

        if(sourceBitmap != null && (!sourceBitmap.isRecycled())) {
            sourceBitmap.recycle();
        }
        sourceBitmap = null;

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

    public void detectFaces() {
        // Room for up to 10 faces, the same maximum given to the detector.
        faces = new FaceDetector.Face[10];
        PointF midPoint = new PointF();
        int count = 0;
        try {
            FaceDetector detector = new FaceDetector(imageWidth, imageHeight, 10);
            count = detector.findFaces(sourceBitmap, faces);
            // With no face, or on an exception, the method returns before allocating eyesX and
            // eyesY, so they keep their previous value, which is null on a first run.
            if (count <= 0) {
                return;
            }
        } catch (Exception e) {
            Log.e(logTag, "NO FACE FOUND! " + e.toString());
            return;
        }

        // Two slots per face, one for each eye.
        eyesX = new int[count * 2];
        eyesY = new int[count * 2];

        for (int i = 0; i < count; i++) {
            try {
                faces[i].getMidPoint(midPoint);
                float eyesDistance = faces[i].eyesDistance();
                // The eyes sit half the eye distance either side of the midpoint, on the same row.
                // A midpoint of (300, 250) with distance 80 gives (260, 250) and (340, 250).
                eyesX[i * 2] = (int) (midPoint.x - eyesDistance / 2);
                eyesY[i * 2] = (int) midPoint.y;
                eyesX[i * 2 + 1] = (int) (midPoint.x + eyesDistance / 2);
                eyesY[i * 2 + 1] = (int) midPoint.y;
                if (debug)  Log.e(logTag, "setFace(): face " + i + ": confidence = "
                            + faces[i].confidence() + ", eyes distance = "
                            + faces[i].eyesDistance() + ", pose = ("
                            + faces[i].pose(FaceDetector.Face.EULER_X) + ","
                            + faces[i].pose(FaceDetector.Face.EULER_Y) + ","
                            + faces[i].pose(FaceDetector.Face.EULER_Z)  + "), eyes midpoint = ("
                            +  midPoint.x + "," + midPoint.y + ")");

            } catch (Exception e) {
                    // A failure on one face is logged and the loop moves on to the next face.
                    Log.e(logTag, "setFace(): face " + i + ": " + e.toString());
            }
        }
    }

    /**
     * Must run after detectFaces and on the UI thread, because it sets photoView's image. It
     * recycles and nulls sourceBitmap at the end, so a second call returns at the null check.
     */
    final void composeResult() {
        if(sourceBitmap == null) {
            return;
        }
        // Overlays are drawn straight onto the source photo, which is why onCreate copied it as
        // mutable.
        Canvas canvas = new Canvas(sourceBitmap);

        if (eyesX == null || eyesY == null) {
            // no face
        }
        else {
            for (int i = 0; i < eyesX.length; i++) {
                if (shapeMode == 1) { // circle
                    canvas.drawCircle(eyesX[i], eyesY[i], 10, paint);
                }
                else if (shapeMode == 1) { // rect
                    canvas.drawRect(eyesX[i] - 20, eyesY[i] - 20, eyesX[i] + 20,
                            eyesY[i] + 20, paint);
                }
                else if ((i % 2 == 1) && (i != 0)) {
                    int diff = eyesX[i] - eyesX[i-1];
                    // The box extends half an eye distance beyond each eye sideways, one eye
                    // distance above the eye line and 1.7 below it. Eyes at x 260 and 340, y 250
                    // (diff 80) give left 220, top 170, right 380, bottom 386.
                    canvas.drawRect((float)(diff*(-0.5) + eyesX[i-1]), (float)(-diff + eyesY[i-1]),
                            (float)(diff*(0.5) + eyesX[i]), (float)(1.7 * diff + eyesY[i]), paint);

                    // Draw Image
                    Bitmap badge = makeBadge();
                    if(badge != null) {
                        // The badge sits on top of the face box: its bottom equals the box top, it
                        // is 2*diff+10 pixels tall and 10 pixels wider than the box on each side.
                        // With diff 80, eyes at 260/340 and y 250, it spans x 210 to 390 and y 0
                        // to 170. drawBitmap with a null source rectangle stretches the badge into
                        // this area.
                        int badgeLeft = (int) (eyesX[i-1] + diff*(-0.5) - 10);
                        int badgeTop = (int) (eyesY[i-1] + (-diff) - ((diff + diff * 2 * 0.5f) / 160.0f) * 160 - 10);
                        int badgeRight = (int) (eyesX[i] + diff*(0.5f) + 10);
                        int badgeBottom = (int) (eyesY[i-1] + (-diff) );
                        canvas.drawBitmap(badge, null, new Rect(badgeLeft, badgeTop, badgeRight, badgeBottom), null);
                        // A new badge is made for each face and recycled here, because makeBadge
                        // leaves ownership with its caller.
                        badge.recycle();
                    }
                }
            }
        }

        // The output is always 720 by 900: the photo fills the top and the strip below holds the
        // logo.
        resultBitmap = Bitmap.createBitmap(720,900, Bitmap.Config.RGB_565);
        Canvas resultCanvas = new Canvas(resultBitmap);
        resultCanvas.drawColor(0xfffa9900);

        Matrix photoMatrix = new Matrix();

        // The photo is scaled so its width fills 720 pixels, and its height scales by the same
        // factor. A 720-pixel square crop therefore lands unscaled in the top 720 rows.
        float scale = 720.0f / sourceBitmap.getWidth();
        photoMatrix.postScale(scale, scale);

        resultCanvas.drawBitmap(sourceBitmap, photoMatrix, null);

        // draw the frame
        Paint pFrame = new Paint();
        pFrame.setColor(0xfffa9900);
        pFrame.setStrokeWidth(3);
        pFrame.setStyle(Paint.Style.FILL);

        // The border is 4% of the width, 28.8 pixels. The bottom border runs along the photo's
        // lower edge (691.2 to 720), not along the canvas bottom.
        float frameWidth = (float) (0.04 * 720);

        // top frame
        resultCanvas.drawRect(0f, 0f, 720, frameWidth, pFrame);
        // left frame
        resultCanvas.drawRect(0f, 0f, frameWidth, 900, pFrame);
        // right frame
        resultCanvas.drawRect(720 - frameWidth, 0f, 720f, 900f, pFrame);
        // bottom frame
        resultCanvas.drawRect(0f, 720 - frameWidth, 720f, 720f, pFrame);

        Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lower_credit_p);
        // Centers the logo horizontally; a 400-pixel-wide logo starts at x 160. It is placed at y
        // 740, inside the strip below the photo.
        int centerX = (int) ((720 - 1.0f * logoBitmap.getWidth())/2f);
        Matrix logoMatrix = new Matrix();
        logoMatrix.postTranslate(centerX, 740);
        resultCanvas.drawBitmap(logoBitmap, logoMatrix, null);

        if(logoBitmap != null && !logoBitmap.isRecycled()) {
            logoBitmap.recycle();
        }

        photoView.setImageBitmap(resultBitmap);
        photoView.invalidate();

        // recycle sourceBitmap
        sourceBitmap.recycle();
        // Nulling after the recycle makes onDestroy skip the source and makes any later
        // composeResult call return early.
        sourceBitmap = null;
    }

    /**
     * Created when the Activity object is constructed, before onCreate, so it already exists when
     * startDetection launches the worker.
     */
    protected Handler handler = new FaceDetectHandler(this);

    private void startDetection() {
        // The worker gets this Activity and runs off the UI thread, so onCreate returns without
        // waiting for it.
        FaceDetectWorkerThread workingThread = new FaceDetectWorkerThread(this);
        workingThread.start();
    }

    /**
     * Builds one badge per call: a random template from overlayIcons with a random number from 13
     * to 39 (nextInt(27) + 13). The number is drawn in 50-pixel text with its baseline at (70,
     * 80). The caller owns the returned bitmap and must recycle it.
     */
    public Bitmap makeBadge() {
        Random rand = new Random();
        int index = (rand.nextInt(1000) % overlayIcons.length);
        Bitmap badgeTemplate = BitmapFactory.decodeResource(getResources(), overlayIcons[index]);

        Paint pAgeText = new Paint(Paint.ANTI_ALIAS_FLAG);

        Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/HelveticaNeue-Thin.otf");

        pAgeText.setTextSize(50);
        pAgeText.setTypeface(tf);

        pAgeText.setColor(0xffd66911);

        // ARGB_4444 keeps an alpha channel, so transparent parts of the template stay transparent
        // when drawn over the photo.
        Bitmap badge = Bitmap.createBitmap(badgeTemplate.getWidth(),badgeTemplate.getHeight(), Bitmap.Config.ARGB_4444);

        Canvas badgeCanvas = new Canvas(badge);
        badgeCanvas.drawBitmap(badgeTemplate, new Matrix(), null);
        badgeCanvas.drawText(Integer.toString(rand.nextInt(27) + 13), 70, 80, pAgeText);

        if(badgeTemplate != null && !badgeTemplate.isRecycled()) {
            badgeTemplate.recycle();
        }
        return badge;
    }


    /**
     * With isTemp, the image goes to one fixed file under external storage that each call
     * overwrites. Otherwise a timestamped name goes under the user's configured folder (relative
     * to external storage) or the DCIM Camera folder. Any exception, including a missing
     * resultBitmap, is caught and shown in a toast.
     */
    final void saveImage(boolean isTemp) {
        try {
            Date dateNow = new Date();
            // Date's getYear counts from 1900 and getMonth from 0, hence the +1900 and +1; all
            // values are local time.
            int year = dateNow.getYear() + 1900;
            int day = dateNow.getDate();
            int month = dateNow.getMonth() + 1;
            int hour = dateNow.getHours();
            int minute = dateNow.getMinutes();
            int second = dateNow.getSeconds();

            File file = null;
            if (isTemp) {
                file = new File(Environment.getExternalStorageDirectory(), "HowOldCam/shared.jpg");
            } else {
                // The name has one-second resolution, so two saves in the same second target the
                // same file, which FileOutputStream then overwrites.
                String filename = String.format("IMG_%d%02d%02d_%02d%02d%02d.jpg", year, month, day, hour, minute, second);
                if (Prefs.isSaveTargetEnabled(this)) {
                    file = new File(Environment.getExternalStorageDirectory(), Prefs.getSavePath(this) + "/" + filename);
                } else {
                    final String HOWOLD_DCIM = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Camera";
                    file = new File(HOWOLD_DCIM, filename);
                }
            }

            // Check Parent Dirs
            File parentDir = new File(file.getParent());
            // Creates the whole missing folder chain. If a folder cannot be created, the error
            // shows up when the stream opens and is handled by the catch below.
            if (!parentDir.exists()) {
                parentDir.mkdirs();
            }

            // try-with-resources closes the stream even if compress throws; quality 100 is the
            // highest JPEG setting.
            try (FileOutputStream fo = new FileOutputStream(file)) {
                resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fo);
            }

            savedPath = file.getAbsolutePath();

            Toast.makeText(this, "Saved picture at " + savedPath, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(this, "Error saving file: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

}
