package com.garlerix.howoldcam;

import android.view.View;

/**
 * Click handler that does nothing. It keeps its PicPreview reference without using it.
 */
class PicPreviewNoOpClickListener implements View.OnClickListener {
   final PicPreview preview;
  
   PicPreviewNoOpClickListener(PicPreview paramPicPreview)
   {
      super();
      this.preview = paramPicPreview;
   }

   public void onClick(View paramView)
   {
      
   }   
}
