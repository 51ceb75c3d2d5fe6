/*
 * Runs a full-screen camera screen that shows a live preview and tracks detected faces, and on
 * capture writes a decorated JPEG whose path it passes to PicPreview. onResume opens the camera
 * and onPause releases it. setupControls runs once a camera is attached to the preview: it reads
 * the supported modes, enables the shutter and wires the buttons. takePhoto either autofocuses
 * first or calls takePicture directly, and saveCapturedPhoto turns the JPEG bytes into a picture
 * with face outlines, a ghost bitmap per face, a colored frame and a watermark. Face rectangles
 * and their bitmaps are shared fields that the save reads and then recycles. Two camera references
 * are kept, the camera field for opening and releasing and previewSurface.camera for parameters
 * and capture, and the activity finishes itself after every save attempt.
 */
package com.garlerix.howoldcam;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Vector;

public class CameraPreview extends Activity {
	// const rotation value
	private final int PORTRAIT_ROTATION   =  0;
	private final int LANDSCAPE_ROTATION  =  1;
	public final int  MODE_PHOTO          =  2;
	
	private final int ROTATION_NONE = 0;
	private final int ROTATION_ALT  = 1;

	// member
	Camera camera;
	CameraPreviewLayout previewSurface;
	Handler handler;
	
	/**
	 * Set to true by setupControls once the preview surface holds a camera; nothing in this class
	 * sets it back to false.
	 */
	boolean previewReady = false;
	/**
	 * saveCapturedPhoto reads its width and height without a null check, so it has to be assigned
	 * before any save.
	 */
	Camera.Size previewSize = null;
	/**
	 * Index passed to Camera.open; switchCamera advances it modulo cameraCount, and onResume sets
	 * it to frontCameraId while the back camera is in use.
	 */
	int currentCameraId;
	/**
	 * Filled in onCreate with the index of the last camera that reports CAMERA_FACING_BACK; it
	 * keeps its default 0 if no camera does.
	 */
	int frontCameraId;
	
	/**
	 * Supported-mode lists copied from Camera.Parameters in setupControls; a null list means the
	 * camera reports no values for that setting.
	 */
	private List antibandingModes  = null;
	List flashModes         = null;
	private List focusModes        = null;
	/**
	 * meteringModes, isoModes and effectModes are parsed from the flattened parameter string only
	 * while still null, so after a camera switch they keep the first camera's values.
	 */
	private List meteringModes     = null;
	private List sceneModes        = null;
	List whiteBalanceModes  = null;
	private List pictureSizes      = null;
	private List previewSizes      = null;
	private List effectModes = null;
	private List isoModes = null;
	
	private int focusModeIndex = 0;
	int flashModeIndex = 0;
	int whiteBalanceModeIndex = 0;
	private int meteringIndex = 0;
	
	int saveCount = 0;
	int cameraCount;   // total number of camera on device
	
	int pendingSaves = 0;
	private int lastRotation = 0;
	
	String captureMode = "raw";
	boolean autoFocusPending = false;
	boolean focusDone = false;

	int faceCount = 0;
	
	private int maxFocusAreas = 0;
	
	boolean focusAreasSupported = false;
	boolean shutterEnabled = false;	
	boolean faceDetecting = false;	
	
	private boolean meteringAreasSupported = false;
	private boolean autoExposureLockSupported = false;
	private boolean awbLockSupported = false;	

	public String captureDirectory = "";
	
	/**
	 * Overlay bitmap and canvas for the face indicator; saveCapturedPhoto and onDestroy recycle
	 * the bitmap and null the field, and turning the mask off erases it to transparent.
	 */
	Bitmap maskBitmap = null;
	Canvas maskCanvas = null;
	ImageView faceIndicatorView = null;	
	// frames left before the overlay clears; each face result sets it again
	int overlayCountdown = 0;
	String lastMessage = null;
	/**
	 * Set up in onCreate as a 3-pixel white stroke and used to outline each face on the saved
	 * picture.
	 */
	Paint  outlinePaint = new Paint();
	
	/**
	 * True while the current camera faces the user; it picks which camera onResume opens, where
	 * ghosts are placed and whether the saved picture is rotated.
	 */
	private boolean frontFacing = false;
	boolean faceDetected = false;
	int maxFacesSeen = 0;
	/**
	 * Face bounds in the camera's -1000..1000 coordinate space, which the mapping matrix in
	 * saveCapturedPhoto assumes; entry i is drawn with faceBitmaps entry i.
	 */
	Rect[] faceRects = null;
	Matrix rotationMatrix = new Matrix();
	/**
	 * Bitmaps drawn beside each face, index-aligned with faceRects; the save recycles and clears
	 * them, and onDestroy recycles them and drops the vector.
	 */
	Vector faceBitmaps = new Vector();
	/**
	 * Fraction that scaleRect applies to each ghost rectangle around its center, so a 400-wide box
	 * becomes 320 wide.
	 */
	double faceScale = 0.8;
	int maxFaces = 10;
	
	private final int DEFAULT_ORIENTATION = 0;
	private OrientationEventListener orientationListener;	
	boolean orientationEnabled = true;
	private boolean landscape = false;
	int lastOrientation = DEFAULT_ORIENTATION;	
	boolean rotated = false;
	
	private LayoutInflater layoutInflater = null;
	private ImageButton whiteBalanceButton = null;
	private ImageButton flashButton = null;
	private ImageButton switchCameraButton = null;
	private ImageButton shutterButton = null;
	
	final int[] logoIds = { 
			R.drawable.man_logo,
			R.drawable.women_logo,
			R.drawable.gay_logo,
			R.drawable.ladyboy_logo
	};

	/**
	 * renderRandomLogo picks from this array, whose four entries are the same as logoIds.
	 */
	final int[] mascotIds = { 
			R.drawable.man_logo,
			R.drawable.women_logo,
			R.drawable.gay_logo,
			R.drawable.ladyboy_logo
	};	
	
	// member for facedetection + mask
	private boolean adsEnabled = false;
	/**
	 * Read from preferences in onCreate and flipped by the menu item; switching it off erases the
	 * mask overlay.
	 */
	boolean maskEnabled = false;

	// ad controller
	AdManager adController = null;



	// class for face detected listener
	private CameraPreviewFaceListener faceListener = new CameraPreviewFaceListener(this);	
	
	// class for all callback
	Camera.ShutterCallback shutterCallback = new EmptyShutterCallback(this);
	/**
	 * The callbacks passed to takePicture and autoFocus each receive this activity, so they can
	 * call back into its methods.
	 */
	Camera.PictureCallback rawCallback     = new EmptyPictureCallback(this);
			
	Camera.PictureCallback jpegCallback = new PictureSaveCallback(this);
	Camera.AutoFocusCallback autoFocusCallback = new AutoFocusCaptureCallback(this);
	Camera.AutoFocusCallback focusCallback     = new AutoFocusCompleteListener(this);
	View.OnTouchListener touchListener         = new FocusTouchListener(this);
	
	
//================ application stage event callback ===============//
    @Override
	protected void onCreate(Bundle savedInstanceState) {

		/** Called when the activity is first created. */
        super.onCreate(savedInstanceState);
        
        // set full screen
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title request and this flag both come before setContentView, because window
        // features cannot be requested after content has been added.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        
		// camera preview surface
        previewSurface = new CameraPreviewLayout(this,new PreviewCallbackListener(this));
        // The preview layout becomes the base content, and each later addContentView stacks on top
        // of it: the face indicator draws over the preview, and the controls draw over both.
        setContentView(previewSurface);
          
        // add mask image for show face area
        View faceView = LayoutInflater.from(this).inflate(R.layout.face_indicator, null); 
        this.addContentView(faceView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));         
        
        // add camera controls
        layoutInflater = LayoutInflater.from(getBaseContext());
    	View viewControl = layoutInflater.inflate(R.layout.cam_control, null);
    	this.addContentView(viewControl,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));        
    	// find all buttons
   	    whiteBalanceButton = (ImageButton)findViewById(R.id.wbButt);
   	 	flashButton = (ImageButton)findViewById(R.id.flashButt);
   	 	switchCameraButton = (ImageButton)findViewById(R.id.swtCamButt);
   	 	shutterButton = (ImageButton)findViewById(R.id.shutterButt);
        faceIndicatorView = (ImageView)this.findViewById(R.id.faceIndyImg);
   	 	
   	 	// this button must be disable first, later when camera open 
   	 	// and ready to use it will be safe to enable it. 
   	 	shutterButton.setEnabled(false);   	 	
   	 	  
        cameraCount = Camera.getNumberOfCameras();
        // remember the last back facing camera
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // The loop keeps overwriting the field, so with back cameras at indices 0 and 2 it ends at
        // 2.
        for(int camIndex=0;camIndex<cameraCount;camIndex++) {
        	Camera.getCameraInfo(camIndex, cameraInfo);
        	
        	if(cameraInfo.facing==Camera.CameraInfo.CAMERA_FACING_BACK) {
        		frontCameraId = camIndex;
        	}
        }        
        
        // add touch listener to the control layer
        viewControl.setOnTouchListener(new TouchFocusListener(this));
        
        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setStrokeWidth(3);
        outlinePaint.setStyle(Paint.Style.STROKE);
        
        // schedule overlay clearing task
        handler = new Handler();
        final ClearOverlayTask clearTask = new ClearOverlayTask(this);
        // Queues ClearOverlayTask on this thread's looper 10 ms after creation; the handler is
        // kept in a field so later code can post to the same queue.
        handler.postDelayed(clearTask, 10);
        	
        // add orientation listener
        orientationListener = new OrientationChangeListener(this, this, SensorManager.SENSOR_DELAY_UI);
        
        // read some user setting/preferences
        adsEnabled = Prefs.isSoundEnabled(this);
        maskEnabled = Prefs.isMaskShownByDefault(this);
        
        // set up ads
        adController	= new AdManager(this,findViewById(R.id.adcontent));
        // Ads load once here; onResume, onPause and onDestroy then resume, pause and destroy them
        // through the same controller.
        adController.loadAds();	

	}
	
	@Override
	protected void onResume() {
		
		super.onResume();

		// always need read connection camera for any orientation
		try {
			// A front camera the user switched to is opened again. Camera.open() with no argument
			// opens the first back-facing camera and returns null when there is none, hence the
			// null check below.
			camera = frontFacing ? Camera.open(currentCameraId) : Camera.open();
			// With the back camera open, currentCameraId takes frontCameraId so that
			// switchCamera's step (currentCameraId+1) % cameraCount starts from it: with two
			// cameras and frontCameraId 0, the next switch opens camera 1.
			if(!frontFacing) currentCameraId = frontCameraId;
	        // setCamera runs before the null check, so the surface is handed whatever open
	        // returned, even null.
	        previewSurface.setCamera(camera);            
	        if(camera!=null) {
	        	camera.setFaceDetectionListener(faceListener);
	        }

            // monitoring orientation change here
            orientationListener.enable();
            
		} catch(Exception ex) {
			// Any exception while opening or wiring the camera lands here and leaves camera
			// possibly null; orientationListener.enable() is then skipped, because it comes after
			// the failing call.
			ex.printStackTrace();
			Toast.makeText(this, "Failed to connect to camera service. Please restart camera!", Toast.LENGTH_LONG).show();
		} 

		if(adController!=null)  adController.resumeAds();
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		// release object contain resource free feature
        if(camera!=null) {
            // The camera is detached from the surface before release, so the surface no longer
            // refers to a released camera; the field is then nulled so onResume opens a fresh one.
            previewSurface.setCamera(null);
        	camera.release();
        	camera = null;
        }
        // Orientation updates stop until onResume enables the listener again.
        orientationListener.disable();
		
		if(adController!=null)  adController.pauseAds();
		
	}

	@Override 
	protected void onDestroy() {
		super.onDestroy();
		if(adController!=null) adController.destroyAds();
		
		// Recycles every live face bitmap; afterwards faceBitmaps is null, so nothing may touch it
		// once the activity is destroyed.
		for(int i=0;i<faceBitmaps.size();i++) {
			Bitmap b = (Bitmap)faceBitmaps.get(i);
			if(b != null && b.isRecycled()==false) b.recycle();
		}
		
		faceBitmaps.clear();
		faceBitmaps = null;
		
		if(maskBitmap!=null) {
			if(maskBitmap.isRecycled()==false) {
				maskBitmap.recycle();
			}
			
			maskBitmap = null;
		}
	}	
	
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.cam_menu, menu);        
        return true;
    }	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
    	// Only the mask toggle is handled, yet every item, handled or not, returns true.
    	switch(item.getItemId()) {
    		case R.id.toggleMaskMenu:
    			maskEnabled = !maskEnabled;				
    			
    			// clear maskView
    			if(maskEnabled==false) {
    				if(maskBitmap!=null) {
    					// 0x00FF0000 has zero alpha, so the erase makes the overlay fully
    					// transparent; invalidate makes the indicator view redraw.
    					maskBitmap.eraseColor(0x00FF0000);
    					faceIndicatorView.invalidate();
    				}
    			}    			
    			
    		break;    			
    	}
    	return true;
    }	
	
    // picture save
    final void takePhoto() {
		// Needs a surface with a camera attached; otherwise the press does nothing.
		if(previewSurface != null) {
			if(previewSurface.camera!=null) {
		    	// Disabling the shutter first blocks repeated presses while a capture is under
		    	// way; each failure path below turns it back on, and on success it stays off here.
		    	shutterButton.setEnabled(false);

		    	Camera.Parameters cameraParameters = previewSurface.camera.getParameters();		    	
		        
		    	String focusMode = cameraParameters.getFocusMode();
		    	if(cameraParameters != null && focusMode!=null && Camera.Parameters.FOCUS_MODE_AUTO!=null) {
		    		// In FOCUS_MODE_AUTO the shot goes through autoFocus with autoFocusCallback
		    		// instead of takePicture, and cancelAutoFocus first drops any focus run still
		    		// in progress.
		    		if(focusMode.equals(Camera.Parameters.FOCUS_MODE_AUTO)) {
			    		try {
			    			previewSurface.camera.cancelAutoFocus();	    	
			    			previewSurface.camera.autoFocus(autoFocusCallback);
			    		}
			    		catch(Exception ex) {
			    			shutterButton.setEnabled(true);
			    			ex.printStackTrace();
			    		}
			    		
			    	} else {
			    		// Other focus modes capture at once; the camera delivers the compressed
			    		// image bytes to jpegCallback.
			    		try {
			    			previewSurface.camera.takePicture(shutterCallback, rawCallback, jpegCallback);	    			
			    		}
			    		catch(Exception ex) {
			    			shutterButton.setEnabled(true);
			    			ex.printStackTrace();
			    		}
			    	}
		    	} else {
		    		// Reached when the focus mode is null: the picture is taken without focusing,
		    		// and any failure shows the exception message in a toast.
		    		try {
		    			previewSurface.camera.takePicture(shutterCallback, rawCallback, jpegCallback);
		    		}
		    		catch(RuntimeException ex) {
		    			shutterButton.setEnabled(true);
		    			Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
		    		}
		    		catch(Exception ex) {
		    			shutterButton.setEnabled(true);
		    			Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
		    		}
		    	}
			}	
		}
    }	
    
    // switch camera to use for all types of shoot
    final boolean switchCamera() {
    	boolean retVal = true;
    	
    	try {
        
			// With a single camera only a dialog appears, and the method still returns true.
			if(cameraCount==1) {
				// only one camera on device
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("You got only 1 camera!")
					   .setNeutralButton("Close", null);
				AlertDialog alert = builder.create();
				alert.show();
				
			} else {
		    	// The current camera is stopped, detached from the surface and released before the
		    	// next one is opened, so the surface never holds a released camera.
		    	if(camera!=null) {
		    		camera.stopPreview();
		    		previewSurface.setCamera(null);
		    		camera.release();
		    		camera = null;
		    	}
		    	
		    	// The index wraps around: with three cameras and currentCameraId 2, (2+1) % 3
		    	// opens camera 0.
		    	camera = Camera.open((currentCameraId+1) % cameraCount);
		    	currentCameraId = (currentCameraId+1) % cameraCount;

		    	previewSurface.attachCamera(camera);
		    	
		        if(camera!=null) {
		        	camera.setFaceDetectionListener(faceListener);
		        }		    	
		        
		        // Preview starts before showCaptureHint, which starts face detection on the new
		        // camera and needs a running preview. selectPictureSize then picks a size for this
		        // camera's preview from pictureSizes, the list read in setupControls.
		        camera.startPreview();
		        
		        // resume information hint if needed
		        showCaptureHint();		        
		        
		        // reinit this value, follow camera changed
		        selectPictureSize();

		        // update UI flag(more)
		        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		        Camera.getCameraInfo(currentCameraId, cameraInfo);
		        
		        // frontFacing changes only after the switch succeeds, and it decides the icons
		        // here as well as the branches taken later in saveCapturedPhoto and onResume.
		        frontFacing = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;

		        if(frontFacing) {
		        	flashButton.setVisibility(View.INVISIBLE);
		        	switchCameraButton.setImageResource(R.drawable.cam_switch_p);
		        	shutterButton.setImageResource(R.drawable.cam_shutter_p);
		        }
		        else {
		        	flashButton.setVisibility(View.VISIBLE);
		        	switchCameraButton.setImageResource(R.drawable.cam_switch);
		        	shutterButton.setImageResource(R.drawable.cam_shutter);
		        }        
	    	}
	    	
    	}
    	catch(Exception ex) {
    		// Any exception, such as a failed open, makes the result false; by then the old camera
    		// is already released, so camera may be null.
    		retVal = false;
    	}
    	
    	return retVal;
    }    
    

    
    // picture processing save here
    boolean saveCapturedPhoto(byte[] dataIn,Camera camera) {
    		
    	// Decodes the JPEG bytes, draws the decorations on a copy and writes the file. It returns
    	// false if any step throws, and in every case it requests an interstitial, closes the
    	// stream, recycles its bitmaps and finishes the activity.
    	boolean retVal = true;
    	
        Bitmap bitmapTmp = null;       	
        Bitmap b = null;
        FileOutputStream outStream = null;
        	
        try {
        	// remove listener from camera when picture callback complete
        	if(this.camera!=null) this.camera.setFaceDetectionListener(null);
        	
        	// The face indicator is hidden and the mask bitmap recycled just below; neither is
        	// needed again, because the activity finishes after this save.
        	faceIndicatorView.setVisibility(View.GONE);
        	
        	// if indy is enable on UI.run loop - remove it
        	if(maskBitmap!=null) {
        		if(maskBitmap.isRecycled()==false) maskBitmap.recycle();
        		maskBitmap = null;
        	}
        	
        	Date now = new Date();
        	
        	// Produces IMG_yyyyMMdd_HHmmss.jpg from the local time with zero-padded fields;
        	// Date.getYear counts from 1900 and getMonth from 0, hence the +1900 and +1.
        	String fileName = 
        			String.format("IMG_%d%02d%02d_%02d%02d%02d.jpg",
        					now.getYear()+1900,now.getMonth()+1,now.getDate(),	    					
        					now.getHours(),now.getMinutes(),now.getSeconds());	        	
        	
        	File file = null;
        	// user choice directory
        	if(Prefs.isSaveTargetEnabled(this)) {
	        	// With a save target enabled, the preference path is resolved under the external
	        	// storage root; otherwise the file goes to DCIM/Camera.
	        	file = new File(Environment.getExternalStorageDirectory(),Prefs.getSavePath(this) + "/"+ fileName);
	        	
        	} else { // default directory (dcim)
        		String dirDcim = Environment.getExternalStoragePublicDirectory(
	        				Environment.DIRECTORY_DCIM).getPath();
	        	dirDcim += "/Camera";
	        	
	        	file = new File(dirDcim, fileName);
        	}	        		        	
        	
    	 	// Missing parent folders are created so the stream below can open; if creation fails,
    	 	// opening the stream throws and the catch reports the error.
    	 	File parentDirectory = new File(file.getParent());
    	 	if(!parentDirectory.exists())
    	 			parentDirectory.mkdirs();

    		outStream = new FileOutputStream(file);

    		Bitmap.Config config = Bitmap.Config.ARGB_8888;
    		
    		BitmapFactory.Options opt = new BitmapFactory.Options();
    		
    		// This first pass only fills opt with the picture's dimensions and allocates no
    		// pixels.
    		opt.inJustDecodeBounds = true;
    		BitmapFactory.decodeByteArray(dataIn, 0, dataIn.length,opt);
    		
    		// sample size
    		float sampleRatio = opt.outHeight / 720;	    		
    		// outHeight / 720 is integer division, so a 2448-high picture gives 3 and a 1080-high
    		// one gives 1; results below 1 become 1, so small pictures decode at full size.
    		sampleRatio = sampleRatio<1 ? 1 : sampleRatio;
    		opt.inSampleSize = (int)sampleRatio;
    		opt.inJustDecodeBounds = false;

    		// The second pass decodes with that sample size, after which opt.outWidth and
    		// opt.outHeight hold the decoded dimensions that the canvas and mapping below use.
    		bitmapTmp = BitmapFactory.decodeByteArray(dataIn, 0, dataIn.length, opt);
    		
    		// A mismatch with the preview size is only logged; drawing continues, because face
    		// coordinates are mapped in proportion to the picture.
    		if(bitmapTmp.getHeight()!=previewSize.height || bitmapTmp.getWidth()!=previewSize.width) {
    			Log.w("GHOSTMASK", "picsize=" + opt.outWidth+":"+opt.outHeight + 
    					" previewSize=" + previewSize.width+":"+previewSize.height);
    		}
    		
    		// b is the mutable ARGB_8888 copy that every decoration is drawn on, since a decoded
    		// bitmap is immutable by default.
    		b = Bitmap.createBitmap(opt.outWidth,opt.outHeight,config);
    		Canvas c = new Canvas(b);
    					
			// draw face area
			int canvasHeight = bitmapTmp.getHeight();
			int canvasWidth  = bitmapTmp.getWidth(); 
							
			Matrix matrix = new Matrix();
			
			c.drawBitmap(bitmapTmp, matrix, null);
			
			Log.d("DBG", "Picture size = "+canvasWidth+":"+canvasHeight);

			// explicit remove before draw ghost image
			if(bitmapTmp!=null) {
				  // The decoded source is freed as soon as it has been copied, to lower peak
				  // memory before the face bitmaps are drawn.
				  if(bitmapTmp.isRecycled()==false) bitmapTmp.recycle();
			}				
			bitmapTmp = null;
			
			// map face coordinates (-1000..1000) to the picture
			matrix.reset();
			// Scale, then translate, maps camera coordinates onto the picture: with outWidth 1280,
			// x = -1000 becomes -640 + 640 = 0 and x = 1000 becomes 1280.
			matrix.postScale(opt.outWidth/2000f, opt.outHeight/2000f);
			matrix.postTranslate(opt.outWidth/2f, opt.outHeight/2f);

			// Every face rectangle below is given in camera coordinates and converted by this
			// canvas matrix.
			c.setMatrix(matrix);
			
			// ghost shot - draw decoration
			// apply mask to taken shoot
			if(faceRects!=null) {
				// Relies on faceBitmaps holding at least faceRects.length bitmaps in matching
				// order.
				for(int i=0;i<faceRects.length;i++) {
					if(frontFacing==false) {
			            c.drawRect(faceRects[i],outlinePaint);				            
			            
			            int faceHeight = faceRects[i].bottom - faceRects[i].top;

			            // For the back camera the ghost box sits directly above the face with the
			            // same width and height: a face from (-200,-100) to (200,300) gives
			            // (-200,-500) to (200,-100), which scaleRect at 0.8 shrinks to (-160,-460)
			            // to (160,-140).
			            Rect ghostRect = new Rect(
			            		faceRects[i].left,
			            		faceRects[i].top-faceHeight,
			            		faceRects[i].right,
			            		faceRects[i].top);
			            
			            scaleRect(ghostRect, faceScale, false);
			            c.drawBitmap((Bitmap)faceBitmaps.get(i), null, ghostRect,null);
					} else {
			            c.drawRect(faceRects[i],outlinePaint);				            
			            
			            int faceHeight = faceRects[i].bottom - faceRects[i].top;
			            int faceWidth  = faceRects[i].right  - faceRects[i].left;
			            
			            // For the front camera the box sits immediately to the right of the face
			            // with the same size, and the face bitmap is turned a quarter to fit it.
			            Rect ghostRect = new Rect(
			            		faceRects[i].right,
			            		faceRects[i].top,
			            		faceWidth+faceRects[i].right,
			            		faceRects[i].bottom);
			            
			            // Width and height are swapped for the quarter turn. Rotating by 90 sends
			            // x into -height..0, so translating by the height brings it back: a
			            // 100x150 bitmap fills a 150x100 canvas.
			            Bitmap rotatedFace = Bitmap.createBitmap(
			            		((Bitmap)faceBitmaps.get(i)).getHeight(),
			            		((Bitmap)faceBitmaps.get(i)).getWidth(), 
			            		Bitmap.Config.ARGB_4444);
			            Canvas rotatedCanvas = new Canvas(rotatedFace);
			            
			            Matrix m = new Matrix();
			            m.postRotate(90);				            
			            m.postTranslate(((Bitmap)faceBitmaps.get(i)).getHeight(), 0f);
			            
			            rotatedCanvas.drawBitmap((Bitmap)faceBitmaps.get(i), m, null);
			            
						scaleRect(ghostRect, faceScale, false);				            
			            c.drawBitmap(rotatedFace, null, ghostRect, null);
			            
			            // The rotated temporary is freed right after drawing, one face at a time.
			            if(rotatedFace!=null) rotatedFace.recycle();
					}
				}
				
				// clear 
				for(int i=0;i<faceBitmaps.size();i++) {
					// Face bitmaps are consumed by this save: each one is recycled here, and the
					// vector is emptied after the loop.
					Bitmap bm = (Bitmap)faceBitmaps.get(i);
					if(bm!=null) {
						if(bm.isRecycled()==false) {
							bm.recycle();
						}
					}
				}
				
				// recycled .. clear	  
				faceBitmaps.clear();						
			} 
			
			
			// Orange fill used for the frame bands in both branches.
			Paint iconSetPaint = new Paint();
			iconSetPaint.setColor(0xfffa9900);
			iconSetPaint.setStrokeWidth(3);
			iconSetPaint.setStyle(Paint.Style.FILL);
			
			
			// modify decoration face area
			if(frontFacing==false) {
				// The matrix is reset so the frame and watermark are drawn in picture pixels
				// rather than face coordinates.
				matrix.reset();
				c.setMatrix(matrix);					
				
				// The side and top bands are 4% of the height and the bottom band 14%: at 720
				// pixels high that is 28.8 and 100.8 pixels.
				float frameWidth = (float)(0.04*canvasHeight);
				
				// draw top frame
				c.drawRect(0  ,0  ,canvasWidth,frameWidth,iconSetPaint);
				
				//draw left frame
				c.drawRect(0  ,0  ,frameWidth,canvasHeight,iconSetPaint);
				
				//draw right frame
				c.drawRect(canvasWidth-frameWidth  ,0  ,canvasWidth,canvasHeight,iconSetPaint);
				
				// draw bottom frame
				double frameHeight = 0.14;
				c.drawRect(0f  ,canvasHeight-(float)(frameHeight*canvasHeight),canvasWidth,canvasHeight,iconSetPaint);
				
				// add watermark
				Bitmap watermark = BitmapFactory.decodeResource(getResources(),R.drawable.lower_credit);
				
				// The watermark is scaled by 2 × height/1080, about 1.33 at 720 high; x centers
				// the scaled width, and y puts the watermark's bottom edge on the picture's bottom
				// edge.
				int wm_center_x = (int)((canvasWidth - (watermark.getWidth()*2.0f*(canvasHeight/1080.0f))) / 2f);
				int wm_bottom_y = (int)(canvasHeight-watermark.getHeight()*2.0f*(canvasHeight/1080.0f));
				
				Matrix wm_matrix = new Matrix();					
				wm_matrix.postScale(2.0f*(canvasHeight/1080.0f), 2.0f*(canvasHeight/1080.0f));
				wm_matrix.postTranslate(wm_center_x, wm_bottom_y);
				
				c.drawBitmap(watermark, wm_matrix,null);
				
				if(watermark!=null) {
					if(watermark.isRecycled()==false) {
						watermark.recycle();
						watermark = null;
					}
				}
						
				// The back-camera picture is written from b at JPEG quality 90 without rotation.
				b.compress(Bitmap.CompressFormat.JPEG, 90, outStream);
			} else {
				float frameWidth = (float)(0.04*canvasHeight);
				
				// create new bitmap for draw with landscape (rotate)					
				Bitmap rotated = Bitmap.createBitmap(canvasHeight,canvasWidth, Bitmap.Config.RGB_565);
				Canvas rotatedCanvas = new Canvas(rotated);
				
				Matrix mat = new Matrix();
				// Rotating by -90 sends y to -x, so translating by canvasWidth moves the range
				// -canvasWidth..0 onto 0..canvasWidth; the result is canvasHeight wide and
				// canvasWidth tall.
				mat.postRotate(-90f);
				mat.postTranslate(0f,canvasWidth);
				
				// The bands drawn next cover the rotated picture's edges: the sides and top use
				// frameWidth (4% of the original height), and the bottom band is 18% of the new
				// height, so a 1280x720 source gives a 720x1280 result with a 230.4-pixel bottom
				// band.
				rotatedCanvas.drawBitmap(b, mat, null);
									
				// draw left edge
				rotatedCanvas.drawRect(0f,0f,frameWidth,canvasWidth,iconSetPaint);
									
				// draw right edge
				rotatedCanvas.drawRect(canvasHeight-frameWidth,0f,canvasHeight,canvasWidth,iconSetPaint);
									
				// draw top edge
				rotatedCanvas.drawRect(0f,0f,canvasHeight,frameWidth,iconSetPaint);
				
				// draw bottom edge
				rotatedCanvas.drawRect(0f,canvasWidth-(float)(0.18*canvasWidth),canvasHeight,canvasWidth,iconSetPaint);					
									
				// add watermark
				Bitmap watermark = BitmapFactory.decodeResource(getResources(),R.drawable.lower_credit_p);
				
				// The scale here is 2 × canvasWidth/1920, canvasWidth being the new height, so
				// 1280 gives about 1.33; centering and bottom alignment work as in the back-camera
				// branch.
				int wm_center_x = (int)((canvasHeight - (watermark.getWidth()*2.0f*(canvasWidth/1920.0f))) / 2f);
				int wm_bottom_y = (int)(canvasWidth-watermark.getHeight()*2.0f*(canvasWidth/1920.0f));
				
				Matrix wm_matrix = new Matrix();					
				wm_matrix.postScale(2.0f*(canvasWidth/1920.0f), 2.0f*(canvasWidth/1920.0f));
				wm_matrix.postTranslate(wm_center_x, wm_bottom_y);					
				
				rotatedCanvas.drawBitmap(watermark, wm_matrix, null);
				
				if(watermark!=null) {
					if(watermark.isRecycled()==false) {
						watermark.recycle();
					}
					watermark = null;
				}
				
				// compress to file
				rotated.compress(Bitmap.CompressFormat.JPEG, 90, outStream);
				
				// The rotated copy is freed after compression; b is freed in the finally block.
				if(rotated!=null) {
					if(rotated.isRecycled()==false) {
						rotated.recycle();
					}
					rotated = null;
				}
			}

			// Closing here flushes the file before PicPreview starts with its absolute path under
			// "img_path"; the finally block closes the stream again, and any IOException there is
			// only printed.
			outStream.close();	        	
			
            final Intent intent = new Intent(CameraPreview.this,
            		PicPreview.class);
            intent.putExtra("img_path", file.getAbsolutePath());
            startActivity(intent);
        	
        } catch(Exception ex) {
            Toast.makeText(CameraPreview.this, "Error saving file: " + ex.getMessage(),
                    Toast.LENGTH_SHORT).show();	        	
            
            ex.printStackTrace();
            
			retVal = false;	            

        } finally {
        	
        	// The interstitial request and finish() run on success and on failure alike, so the
        	// camera screen always ends after a save attempt.
        	if(adController!=null)  adController.showInterstitial(true);
        	
			if(outStream!=null) {
				try { outStream.close(); } catch(IOException e) { e.printStackTrace(); }
			}
			
			// This cleanup catches bitmaps that an exception left allocated; the null and
			// isRecycled checks skip those already freed in the body.
			if(bitmapTmp!=null) {
				if(bitmapTmp.isRecycled()==false) {
					bitmapTmp.recycle();
				}
				bitmapTmp = null;
			}
			
			if(b!=null) {
				if(b.isRecycled()==false) b.recycle();
				b=null;
			}
			
			finish();
        	
        }
        
        return retVal;
	
    }	    
    
    // scale rectangle around its center
    void scaleRect(Rect rect, double scale, boolean invertY) {
		// Resizes the rectangle in place around its center using integer halves; a null rect, or
		// invertY true, leaves it unchanged. A width of 401 halves to 200, scales to 160 at 0.8
		// and ends 320 wide.
		if(rect!=null && invertY==false) {
			int rectWidht = (rect.right - rect.left);
			int rectHeight= (rect.bottom - rect.top);
			
			int cx = rect.left + rectWidht/2;
			int cy = rect.top + rectHeight/2;
			
			int halfNewWidht = (int)((rectWidht/2)*scale);
			int halfNewHeight= (int)((rectHeight/2)*scale);				
			
			int nLeft = cx-halfNewWidht;
			int nTop  = cy-halfNewHeight;
			int nRight= cx+halfNewWidht;
			int nBottom= cy+halfNewHeight;
			
			rect.set(nLeft,nTop,nRight,nBottom);
		}        	
    }
    
    public Bitmap renderRandomLogo() {
    	
        // Copies a random mascot drawable into an ARGB_4444 bitmap and writes a number on it; the
        // caller owns the returned bitmap and is responsible for recycling it.
        Random r = new Random();
    
        // nextInt(1000) gives 0..999, and taking it modulo the four entries gives an index 0..3.
        int selLogoIndex = r.nextInt(1000) % mascotIds.length;
        
        Bitmap logo = BitmapFactory.decodeResource(getResources(), mascotIds[selLogoIndex]);
        Paint  p = new Paint(Paint.ANTI_ALIAS_FLAG);
        
        Typeface typeFace =  Typeface.createFromAsset(this.getAssets(), "fonts/HelveticaNeue-Thin.otf");
        p.setTextSize(50.0f);
        p.setTypeface(typeFace);
        
        p.setColor(0xffd66911);
        
        
        Bitmap b = Bitmap.createBitmap(logo.getWidth(), logo.getHeight(), Bitmap.Config.ARGB_4444);    			
        Canvas c = new Canvas(b);
        // The logo is drawn first so the text lands on top of it, at baseline (70, 80) in 50-pixel
        // orange type from the asset font.
        c.drawBitmap(logo, new Matrix(),null);
        
        // random age between 13 and 39
        c.drawText(Integer.toString(r.nextInt(27)+13), 70, 80, p);
        
        // The decoded logo is freed once copied; only the composed bitmap survives.
        if(logo!=null) {
        	if(logo.isRecycled()==false) logo.recycle();
        	logo = null;
        }
        
        return b;
    }    

    public void showCaptureHint() {
    	
    	// Reads parameters straight from the camera field, so the camera must be open when this
    	// runs.
    	Camera.Parameters params = camera.getParameters();
    	if(params!=null) {
    		int faceSupported = params.getMaxNumDetectedFaces();
    		
    		// Face detection starts only if the camera can detect at least one face;
    		// startFaceDetection needs a started preview, which is why switchCamera calls
    		// startPreview first.
    		if(faceSupported>0) {
				camera.startFaceDetection();    				
    		}
    		
    		// For the Thailand locale the text comes from howto_TH, and getText returns the
    		// English text given as its default if that resource is missing.
    		if(getResources().getConfiguration().locale.getCountry().equals("TH")) {
    			Toast.makeText(this,
               		getResources().getText(R.string.howto_TH,"Wait until face detected marks show up then take a shot!"),
               		Toast.LENGTH_LONG).show();    			
    		}    		
    		else Toast.makeText(this,"Wait until face detected marks show up then take a shot!",Toast.LENGTH_LONG).show();
    	}  
    }    


	boolean updateOrientation(int orientation) {
		// Maps degrees to the landscape flag and a return value: 270 (225..314) gives portrait and
		// true, 90 (45..134) landscape and true, 180 (135..224) landscape and false, and 0, 359 or
		// any value outside 0..359, including negatives, gives portrait and false.
		boolean retVal = true;
		
		// rotaton callback
		if(orientation>=225 && orientation<315) {
			landscape = false;
		} else if(orientation>= 45 && orientation<135) {
			landscape = true;
		} else if(orientation>=135 && orientation<225) {
			landscape = true;
			retVal = false;
		} else {
			landscape = false;
			retVal = false;
		}
		
		return retVal;
	}
	
	public void setupControls() {
		
		// Does nothing until the surface has a camera; it is the step that enables the shutter
		// disabled in onCreate and sets previewReady.
		if(previewSurface!=null) {
			if(previewSurface.camera!=null) {
		    	// control ready with preview
		        shutterButton.setEnabled(true);
		        previewReady = true;
		        
		        // Mode lists are refreshed from the attached camera on each call, apart from the
		        // three parsed lists below.
		        Camera.Parameters params = previewSurface.camera.getParameters();
		        
		        // internal variable for mapping
		        antibandingModes  = params.getSupportedAntibanding();
		        flashModes        = params.getSupportedFlashModes();
		        focusModes        = params.getSupportedFocusModes();
		        sceneModes        = params.getSupportedSceneModes();
		        whiteBalanceModes = params.getSupportedWhiteBalance();
		        pictureSizes      = params.getSupportedPictureSizes();
		        previewSizes      = params.getSupportedPreviewSizes();
		        
		        maxFocusAreas     = params.getMaxNumFocusAreas();
		        
		        // Both calls read the camera's parameters again, and selectPictureSize needs the
		        // pictureSizes list set just above.
		        readFocusCapabilities();
	        
		        selectPictureSize();
		        
		        // mapping second var
		        String sep = params.flatten();
		        // flatten returns "key=value;key=value" text, which is parsed for keys that
		        // Camera.Parameters has no typed getter for.
		        if(meteringModes == null) {
		        	meteringModes = new ArrayList();
		        	parseSupportedValues(sep,"meter-mode-values",meteringModes);
		        }
		        
		        if(isoModes == null) {
		        	isoModes = new ArrayList();
		        	parseSupportedValues(sep,"iso-values",isoModes);
		        }
		        
		        if(effectModes == null) {
		        	effectModes = new ArrayList();
		        	parseSupportedValues(sep,"effect-values",effectModes);
		        }		        
		        
		        // setup listener here
		        shutterButton.setOnClickListener(new CaptureClickListener(this));
		        // Listeners are installed here rather than in onCreate, so the buttons respond
		        // only once a camera is ready; each call installs new listener objects.
		        switchCameraButton.setOnClickListener(new CameraClickListener(this));
		        flashButton.setOnClickListener(new NextItemClickListener(this));				
		        whiteBalanceButton.setOnClickListener(new PreviousItemClickListener(this));

		        if(focusModes!=null && focusModes.size()>0) {
		        }
		        // The flash and white-balance buttons are hidden when the camera reports no modes;
		        // otherwise the current mode is applied so the icon matches it.
		        if(flashModes==null) {
		        	flashButton.setVisibility(View.GONE);
		        } else {
		        	if(flashModes.size()>0) {
		        		applyFlashMode(params.getFlashMode());
		        	} else {
		        		flashButton.setVisibility(View.GONE);
		        	}
		        }
		        
		        // enable white balance if it on
		        if(whiteBalanceModes==null) {
		        	whiteBalanceButton.setVisibility(View.GONE);
		        } else {
		        	if(whiteBalanceModes.size()>0) {
		        		applyWhiteBalance(params.getWhiteBalance());
		        	} else {
		        		whiteBalanceButton.setVisibility(View.GONE);
		        	}
		        }
			}
		}
		
	}
	
		
	private void readFocusCapabilities() {
		if(previewSurface!=null && previewSurface.camera!=null) {
			Camera.Parameters params = previewSurface.camera.getParameters();
			// Touch focus areas count as supported only when the camera allows at least one focus
			// area and also lists FOCUS_MODE_AUTO.
			focusAreasSupported = params.getMaxNumFocusAreas()>0 &&
				isSupportedValue(Camera.Parameters.FOCUS_MODE_AUTO, params.getSupportedFocusModes());
				
			meteringAreasSupported = params.getMaxNumMeteringAreas() > 0;
			autoExposureLockSupported = params.isAutoExposureLockSupported();
			awbLockSupported = params.isAutoWhiteBalanceLockSupported();
		}
	}	
	
	private boolean isSupportedValue(String value, List list) {
		// False for a null value and for a null or empty list.
		return ((value!=null && list!=null && list.size()!=0) && list.contains(value));
	}	
	

	void applyFlashMode(String flashMode) {
		// Reads fresh parameters, sets the requested mode and icon, and writes them back; an
		// unknown mode shows the auto icon and leaves the camera's flash setting unchanged.
		if(previewSurface!=null && previewSurface.camera!=null) {
			Camera.Parameters camParams = previewSurface.camera.getParameters();			
			if(flashMode.equals(Camera.Parameters.FLASH_MODE_AUTO)) {
				camParams.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
				flashButton.setImageResource(R.drawable.flash_auto);
			} else
			if(flashMode.equals(Camera.Parameters.FLASH_MODE_OFF)) {
				camParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				flashButton.setImageResource(R.drawable.flash_off);
			} else
			if(flashMode.equals(Camera.Parameters.FLASH_MODE_ON)) {
				camParams.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
				flashButton.setImageResource(R.drawable.flash_on);
			} else
			if(flashMode.equals(Camera.Parameters.FLASH_MODE_RED_EYE)) {
				camParams.setFlashMode(Camera.Parameters.FLASH_MODE_RED_EYE);
				flashButton.setImageResource(R.drawable.flash_redeye);
			} else
			if(flashMode.equals(Camera.Parameters.FLASH_MODE_TORCH)) {
				camParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				flashButton.setImageResource(R.drawable.flash_torch);
			} else
				flashButton.setImageResource(R.drawable.flash_auto);
			
			previewSurface.camera.setParameters(camParams);
		}
	}
	
	final void applyWhiteBalance(String wbMode) {
		// Works like applyFlashMode: twilight is shown with the wb_custom icon, and an unknown
		// mode shows wb_auto without changing the setting.
		if(previewSurface!=null && previewSurface.camera!=null) {
			Camera.Parameters camParams = previewSurface.camera.getParameters();

			if(wbMode.equals(Camera.Parameters.WHITE_BALANCE_AUTO)) {
				camParams.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
				whiteBalanceButton.setImageResource(R.drawable.wb_auto);
			} else 
			if(wbMode.equals(Camera.Parameters.WHITE_BALANCE_CLOUDY_DAYLIGHT)) {
				camParams.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_CLOUDY_DAYLIGHT);
				whiteBalanceButton.setImageResource(R.drawable.wb_cloud);
			} else
			if(wbMode.equals(Camera.Parameters.WHITE_BALANCE_DAYLIGHT)) {
				camParams.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_DAYLIGHT);
				whiteBalanceButton.setImageResource(R.drawable.wb_sun);
			} else
			if(wbMode.equals(Camera.Parameters.WHITE_BALANCE_FLUORESCENT)) {
				camParams.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_FLUORESCENT);
				whiteBalanceButton.setImageResource(R.drawable.wb_fluorescent);
			} else
			if(wbMode.equals(Camera.Parameters.WHITE_BALANCE_INCANDESCENT)) {
				camParams.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_INCANDESCENT);
				whiteBalanceButton.setImageResource(R.drawable.wb_tungsten);
			} else
			if(wbMode.equals(Camera.Parameters.WHITE_BALANCE_SHADE)) {
				camParams.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_SHADE);
				whiteBalanceButton.setImageResource(R.drawable.wb_shade);
			} else
			if(wbMode.equals(Camera.Parameters.WHITE_BALANCE_TWILIGHT)) {
				camParams.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_TWILIGHT);
				whiteBalanceButton.setImageResource(R.drawable.wb_custom);
			} else
			if(wbMode.equals(Camera.Parameters.WHITE_BALANCE_WARM_FLUORESCENT)) {
				camParams.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_WARM_FLUORESCENT);
				whiteBalanceButton.setImageResource(R.drawable.wb_warm_fluorescent);
			} else
				whiteBalanceButton.setImageResource(R.drawable.wb_auto);			
			
			previewSurface.camera.setParameters(camParams);
		}
	}    
	
	// choose a picture size with the preview's aspect ratio,
	// the picture size must be at least 720 high
	private void selectPictureSize() {
		// Needs the surface's camera and a non-empty pictureSizes list; otherwise the picture size
		// is left alone.
		if(previewSurface!=null && previewSurface.camera!=null) {
			if(pictureSizes!=null) {
				if(pictureSizes.size()!=0) {
					try {
						Camera.Parameters params = previewSurface.camera.getParameters();
						Camera.Size size = params.getPreviewSize();
						// Ratios are compared with exact float equality: a 1280x720 preview gives
						// 1.7777778, and 1920x1080 and 1280x720 both produce that same float.
						float ratio = (float)size.width/(float)size.height;
						float sizeRatio = 0.0f;
						int choicedWidth = 0;
						int choicedHeight = 0;
						
						// Among matching sizes at least 720 high, the smallest width wins: from
						// 1920x1080, 1280x720 and 640x360, the loop keeps 1280x720.
						for(int i=0;i<pictureSizes.size();i++) {
							
							size = (Camera.Size)pictureSizes.get(i);
							sizeRatio = (float)size.width/(float)size.height;
							
							if(sizeRatio==ratio) {
								if(size.height>=720) {
									if(choicedWidth == 0) {
										choicedWidth = size.width;
										choicedHeight= size.height;									
									} else {
										// always get smaller size
										if(size.width<choicedWidth) {
											choicedWidth = size.width;
											choicedHeight= size.height;
										}
									}
								}
							}							
						}
						
						// no matching size found, fall back to the last size at least 720 high
						if(choicedHeight==0) {
							// The first entry is taken without any check and then replaced by
							// every later entry at least 720 high, so the first entry remains when
							// no later one qualifies.
							for(int i=0;i<pictureSizes.size();i++) {
								size = (Camera.Size)pictureSizes.get(i);
								
								if(choicedHeight==0) {
									choicedWidth = size.width;
									choicedHeight= size.height;
								} else {
									if(size.height>=720) {
										choicedWidth = size.width;
										choicedHeight= size.height;
									}
								}
							}
						}
						
						// An exception from getParameters or setParameters is only printed and
						// leaves the earlier picture size in place.
						params.setPictureSize(choicedWidth,choicedHeight);
						previewSurface.camera.setParameters(params);
						
					} catch(Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		}
	}
	

    // parser to read supported values from flattened camera parameters
    private void parseSupportedValues(String parameters,String which,List container) {
    	// Finds the first occurrence of the key anywhere in the string, takes the text after the
    	// next '=' up to the next ';', and splits it on commas: "iso-values=auto,100,200;x=1" adds
    	// "auto", "100" and "200". A missing key adds nothing, and a key at the end of the string
    	// takes all the remaining text.
    	if(parameters != null && which!=null && container!=null) {
	    	int offset = parameters.indexOf(which);
	    	if(offset!=-1) {
	    		String subString = parameters.substring(offset);
	    		
	    		int subStringIndex = subString.indexOf("=");
	    		subString = subString.substring(subStringIndex+1);
	    		
	    		// loop over all value if comma found
	    		int semiOffset = subString.indexOf(";");
	    		if(semiOffset!=-1) {
	    			subString = subString.substring(0,semiOffset);
	    		}
	    		
	        	int commaOffset = -1;
	        	while((commaOffset = subString.indexOf(","))!=-1) {
	        		container.add(subString.substring(0,commaOffset));
	        		subString = subString.substring(commaOffset+1);
	        	}
	        	// The piece after the last comma, or the whole value when it has no comma, is
	        	// added here; an empty value adds one empty string.
	        	container.add(subString);        	
	    	}
    	}
    }
    
}
