package com.garlerix.howoldcam;

import android.content.DialogInterface;

import java.io.File;

/**
 * Confirms deletion: it removes the file at imagePath if it exists, then dismisses the dialog and
 * closes PicPreview.
 */
class PicPreviewDeleteListener implements DialogInterface.OnClickListener {
   
   final PicPreview preview;
  
   PicPreviewDeleteListener(PicPreview paramPicPreview)
   {
      super();
      this.preview = paramPicPreview;
   }

   public void onClick(DialogInterface di, int which)
   {
      File localFile = new File( this.preview.imagePath );
      if( localFile.exists() == true ) {
         // The boolean result of delete is not checked; the activity finishes either way.
         localFile.delete();
      }
      di.dismiss(); 
      this.preview.finish();
   } 
}
