/*
 * Full-screen activity that shows the photo named by the img_path extra, with camera, delete,
 * share, gallery and folder buttons wired to small listener classes. onCreate decodes the file at
 * reduced size, may play a sound, toasts the path and creates an AdManager on the adcontent view.
 * The lifecycle methods forward start, resume, stop, configuration changes and destroy to that
 * manager. onDestroy unwinds the view tree and recycles the bitmap before releasing the ads.
 */
package com.garlerix.howoldcam;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.Random;

public class PicPreview extends Activity {
	
	private ImageView previewImage;
	private ImageButton trashButton;
	private ImageButton shareButton;
	private ImageButton cameraButton;
	private ImageView galleryButton, folderButton;
	String imagePath = "";
	final int defaultIndex = 0;
	private String camMode = "";
	private MediaPlayer mediaPlayer = null;
	Bitmap bitmap = null;
	AdManager adManager = null;
	
	boolean ready = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
    	                     WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    
	    setContentView(R.layout.pic_preview);
	    
	    previewImage = (ImageView) findViewById(R.id.pic_preview);
	    cameraButton = (ImageButton) findViewById(R.id.camera_butt);
	    trashButton = (ImageButton) findViewById(R.id.trash_butt);
	    shareButton = (ImageButton) findViewById(R.id.share_butt);
	    galleryButton = (ImageButton) findViewById(R.id.gallery_butt);
	    folderButton = (ImageButton) findViewById(R.id.folder_butt);
	    
	    cameraButton.setOnClickListener(new PicPreviewCameraListener(this));
	    trashButton.setOnClickListener(new PicPreviewShowDialogListener(this));
	    shareButton.setOnClickListener(new PicPreviewShareListener(this));
	    galleryButton.setOnClickListener(new GalleryListener(this));
	    folderButton.setOnClickListener(new PicPreviewNoOpClickListener(this));
	    

	    Bundle extras = getIntent().getExtras ();
	    if (extras != null) {
	        if(extras.getString("img_path") != null) {
	        	imagePath = extras.getString("img_path");
	        
	        	// Downsample the image so that it stays small enough to display.

				BitmapFactory.Options opts = new BitmapFactory.Options();
				// This first pass reads only the dimensions and allocates no pixels.
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(imagePath, opts);
				int width = opts.outWidth;
				int height = opts.outHeight;
				// 786432 ~ 1024x768
				int scaleDenominator = 1;
				int imageSize = width * height;
				// Halves both sides until the pixel count fits. A 4000x3000 photo gives
				// 12,000,000, then 3,000,000, then 1000x750 = 750,000, so inSampleSize ends at 4.
				while (imageSize > 786432) {
					scaleDenominator *= 2;
					width /= 2;
					height /= 2;
					imageSize = width * height;
				}
				opts.inJustDecodeBounds = false;
				opts.inSampleSize = scaleDenominator;
				
				// On OutOfMemoryError the sample size doubles and the decode is retried.
				// decodeFile returns null for an unreadable file, which leaves the ImageView
				// empty.
				while(true) {
					try {
						bitmap = BitmapFactory.decodeFile(imagePath, opts);
					} catch (OutOfMemoryError ex) {
						scaleDenominator *= 2;
						opts.inSampleSize = scaleDenominator;
						continue;
					}
					previewImage.setImageBitmap(bitmap);
					break;
				}
	        }
	        if(extras.getString("cam_mode") != null) {
	        	camMode = extras.getString("cam_mode");
	        }
	    }
	  
	    // MediaPlayer.create returns null when the resource cannot be prepared, hence the check.
	    if(Prefs.isSoundEnabled(PicPreview.this)) {
			mediaPlayer = MediaPlayer.create(PicPreview.this, pickRandomSound());
			if(mediaPlayer != null) {
				mediaPlayer.start();
			}
		}
	    
	    Toast.makeText(PicPreview.this, "Saved at " + imagePath, Toast.LENGTH_SHORT).show();
	    
	    // Created after setContentView, so the adcontent view exists.
	    adManager = new AdManager(this, findViewById(R.id.adcontent));
        adManager.loadAds();
	}
	
	
	private int[] soundIds = { R.raw.beep };
	
	/**
	 * Random is seeded with 100 on every call, so nextInt returns the same value each time. With
	 * one entry in soundIds the index is always 0.
	 */
	int pickRandomSound() {
		
		final Random  random = new Random (100);
		int index = random.nextInt (100) % soundIds.length;
		return soundIds[index];
	}

	
	@Override
    protected void onResume()
    {
        super.onResume();
        if(adManager != null) {
        	adManager.resumeAds();
        }
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}
    }
	

	/**
	 * Only id 0 builds a dialog: the delete confirmation naming imagePath. Any other id returns
	 * null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
	    Dialog dialog;
	    switch(id) {
	    case 0:
	        String confMsg = "Are you sure want to delete " + imagePath + " ?";
	        dialog = new AlertDialog.Builder(this)
	            .setIcon(R.drawable.alert_dialog_icon)
	            .setTitle("Confirm delete")
	            .setMessage(confMsg)
	            .setPositiveButton("Confirm", new PicPreviewDeleteListener(this))
	            .setNegativeButton("Cancel", new PicPreviewDismissListener(this))
	            .create();
	        break;
	    default:
	        dialog = null;
	        break;
	    }
	    return dialog;
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		recycleViews(findViewById(R.id.RootView));
	    if(bitmap != null && !bitmap.isRecycled()) {
	    	bitmap.recycle();
	    }
	    bitmap = null;
	    
	    // After setImageBitmap the drawable wraps bitmap itself, so isRecycled stops a second
	    // recycle. The cast assumes a BitmapDrawable.
	    if(previewImage.getDrawable() != null 
	    		&& ((BitmapDrawable)previewImage.getDrawable()).getBitmap() != null
	    		&& !((BitmapDrawable)previewImage.getDrawable()).getBitmap().isRecycled()) {
			((BitmapDrawable)previewImage.getDrawable()).getBitmap().recycle();
		}
		cameraButton = null;
		trashButton = null;
		shareButton = null;
		previewImage = null;
		galleryButton = null;
		folderButton = null;
		imagePath = null;
		camMode = null;
		mediaPlayer = null;

		if(adManager != null) {
        	adManager.destroyAds();
        }

	    System.gc();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(adManager != null) {
        	adManager.restartBanner();
        }
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		if(adManager != null) {
        	adManager.startAds();
        }
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if(adManager != null) {
        	adManager.stopAds();
        }
	}
	
	/**
	 * Walks the tree depth-first, clearing background drawable callbacks and then removing each
	 * group's children. AdapterView subclasses throw UnsupportedOperationException from
	 * removeAllViews, which is caught.
	 */
	private void recycleViews(View view) {
		
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for(int i=0; i<((ViewGroup)view).getChildCount(); i++) {
				recycleViews(((ViewGroup)view).getChildAt(i));
			}
			try {
				((ViewGroup)view).removeAllViews();
			}
			catch(UnsupportedOperationException ex) {
				ex.getMessage();
			}
		}
	}
}
