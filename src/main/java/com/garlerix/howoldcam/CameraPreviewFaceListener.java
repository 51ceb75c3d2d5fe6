/*
 * Draws each face-detection result onto the CameraPreview's shared mask canvas. It records
 * faceCount and faceRects and builds a matrix from driver coordinates to preview pixels. It then
 * clears maskBitmap, outlines every face and, when maskEnabled is set, draws a per-face bitmap
 * over a scaled copy of each rect. All state lives on the CameraPreview, and faceIndicatorView is
 * invalidated so it redraws.
 */
package com.garlerix.howoldcam;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;

class CameraPreviewFaceListener
	implements Camera.FaceDetectionListener {
   final CameraPreview preview;
  
   CameraPreviewFaceListener(CameraPreview paramCameraPreview)
   {  
      super();
      this.preview = paramCameraPreview; 
   }

   @Override
   public void onFaceDetection(Camera.Face[] faces, Camera camera) {
      
      // faceCount is updated even for an empty array; faceDetected and faceRects keep their earlier
      // values when no faces arrive.
      this.preview.faceCount = faces.length;
      if( faces.length != 0 ) {
         this.preview.faceDetected = true;
         this.preview.faceCount = faces.length;
         this.preview.faceRects = new Rect[this.preview.faceCount];
         // Grows the bitmap list to at least one entry per face, so get(ix) below stays in range.
         // The list never shrinks, so each face index keeps its bitmap across frames.
         while(this.preview.faceBitmaps.size() < faces.length) 
            this.preview.faceBitmaps.add(this.preview.renderRandomLogo());
         Camera.CameraInfo info = new Camera.CameraInfo();
         Camera.getCameraInfo(this.preview.currentCameraId, info);
         boolean isFront = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
         
         // Map the driver's face coordinates (-1000..1000) to preview pixels, mirrored for the front camera.
         this.preview.rotationMatrix.setScale(isFront ? -1 :  1, 1);
         // Example, 640x480 preview, rear camera: x scales by 0.32 and y by 0.24, then shifts by
         // 320 and 240. Point (-1000,-1000) lands on (0,0) and (1000,1000) on (640,480). On the
         // front camera the first scale flips x, so -1000 lands on 640.
         this.preview.rotationMatrix.postScale(this.preview.previewSize.width / 2000.0f, this.preview.previewSize.height / 2000.0f);
         this.preview.rotationMatrix.postTranslate(this.preview.previewSize.width / 2.0f, this.preview.previewSize.height / 2.0f);
         this.preview.maskCanvas.setMatrix(this.preview.rotationMatrix);  
           
         if (this.preview.maskBitmap != null) {
	        // Alpha 0 clears the whole bitmap to transparent, which wipes the previous frame's
	        // outlines and bitmaps.
	        this.preview.maskBitmap.eraseColor(0x00FF0000);
		    this.preview.faceIndicatorView.invalidate();
	     }
	     
	     for (int ix = 0; ix  < faces.length; ix++) {
            this.preview.maskCanvas.setMatrix(this.preview.rotationMatrix);
     	    // faceRects keeps driver coordinates, not pixels, because the matrix applies only to
     	    // drawing on maskCanvas.
     	    this.preview.faceRects[ix] = new Rect(faces[ix].rect);
     	    this.preview.maskCanvas.drawRect(faces[ix].rect, this.preview.outlinePaint);

     	    if( isFront == false ) {
     	       // Only the copy goes to scaleRect, so faceRects and the outline keep the face's own
     	       // bounds.
     	       Rect face_r = new Rect(faces[ix].rect);
     	       this.preview.scaleRect(face_r, this.preview.faceScale, false);
     	       if( this.preview.maskEnabled )
     	         this.preview.maskCanvas.drawBitmap((Bitmap) this.preview.faceBitmaps.get(ix), null, face_r, null);
     	    }
     	    else {
     	       Rect face_r = new Rect(faces[ix].rect);
     	       this.preview.scaleRect(face_r, this.preview.faceScale, false);
     	       if( this.preview.maskEnabled )
     	          this.preview.maskCanvas.drawBitmap((Bitmap) this.preview.faceBitmaps.get(ix), null, face_r, null);
     	    }
	     }
         this.preview.faceIndicatorView.invalidate();
         // Reset to 10 on every frame that has faces; frames with no faces leave it as it is.
         this.preview.overlayCountdown = 10;
      } 

   }
}
