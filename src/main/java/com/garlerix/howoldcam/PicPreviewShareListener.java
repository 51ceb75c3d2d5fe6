package com.garlerix.howoldcam;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

/**
 * PicPreview's share button: offers the shown picture in a share chooser.
 */
class PicPreviewShareListener implements View.OnClickListener {
   final PicPreview preview;

   PicPreviewShareListener(PicPreview paramPicPreview) {
      super();
      this.preview = paramPicPreview;
   }

   public void onClick(View paramView)
   {
      share(preview, preview.imagePath);
   }

   /**
    * Opens a chooser that sends the JPEG at path.
    */
   static void share(Activity activity, String path)
   {
      Intent send = new Intent(Intent.ACTION_SEND);
      send.setType("image/jpeg");
      send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
      activity.startActivity(Intent.createChooser(send, "Share picture"));
   }
}
