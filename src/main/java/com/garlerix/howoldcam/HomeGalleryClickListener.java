/*
 * Gallery button handler. It adds one to the NUMS_CLICK_TAKE_SHOT counter, which the camera button
 * also uses, then opens a chooser for any image.
 */
package com.garlerix.howoldcam;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class HomeGalleryClickListener implements View.OnClickListener {
   
   final Home home;   
  
   HomeGalleryClickListener(Home paramHome)
   {
      super();
      this.home = paramHome;
   }

   public void onClick(View paramView)
   {
      SharedPreferences preferences = this.home.getPreferences(this.home.MODE_PRIVATE);
      // A missing key reads as 0, so the first click stores 1; a stored 4 becomes 5.
      int count = preferences.getInt("NUMS_CLICK_TAKE_SHOT", 0);
      
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("NUMS_CLICK_TAKE_SHOT", count + 1);
		// commit writes synchronously before the picker opens.
		editor.commit(); // apply changes		

      Intent photoPickerIntent = new Intent();     
      photoPickerIntent.setType("image/*");
      photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
      // The chosen image comes back to Home's activity result with REQUEST_PICK_IMAGE.
      this.home.startActivityForResult(Intent.createChooser(photoPickerIntent, "Select picture"), 
   			                                            Home.REQUEST_PICK_IMAGE);     
   }
}
