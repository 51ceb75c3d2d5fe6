package com.garlerix.howoldcam;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * The gallery buttons of Home and PicPreview: opens the device's picture gallery.
 */
class GalleryListener implements View.OnClickListener {
   final Activity activity;

   GalleryListener(Activity paramActivity) {
      super();
      this.activity = paramActivity;
   }

   public void onClick(View paramView)
   {
      activity.startActivity(new Intent(Intent.ACTION_VIEW, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
   }
}
