/*
 * Click handler that opens CameraPreview. It then finishes PicPreview so Back does not return to
 * it.
 */
package com.garlerix.howoldcam;

import android.content.Intent;
import android.view.View;

class PicPreviewCameraListener implements View.OnClickListener {
   final PicPreview preview;
   
   PicPreviewCameraListener(PicPreview paramPicPreview) {
      super();
      this.preview = paramPicPreview;
   }

   public void onClick(View paramView)
   {
      Intent localIntent = new Intent(this.preview, CameraPreview.class);
      preview.startActivity(localIntent);
      preview.finish(); 
   }
}
