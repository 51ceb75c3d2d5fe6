package com.garlerix.howoldcam;

import android.content.DialogInterface;

/**
 * Dialog button handler that only dismisses the dialog and leaves PicPreview open.
 */
class PicPreviewDismissListener implements DialogInterface.OnClickListener {
   final PicPreview preview;
  
   PicPreviewDismissListener(PicPreview paramPicPreview)
   {
      super();
      this.preview = paramPicPreview;
   }

   public void onClick(DialogInterface di, int which)
   {
      di.dismiss();
   }   
}
