package com.garlerix.howoldcam;

import android.view.View;

/**
 * Click handler that asks PicPreview to show its managed dialog with id 0.
 */
class PicPreviewShowDialogListener implements View.OnClickListener {
  
   final PicPreview preview;
   
   PicPreviewShowDialogListener(PicPreview paramPicPreview) {
      super();
      this.preview = paramPicPreview;
   }

   public void onClick(View paramView)
   {      
      this.preview.showDialog(0);
   }   
}
