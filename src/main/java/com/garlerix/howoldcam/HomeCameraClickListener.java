package com.garlerix.howoldcam;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

class HomeCameraClickListener implements View.OnClickListener {
   
   final Home home;   
  
   HomeCameraClickListener(Home paramHome) {
      super();
      this.home = paramHome;
   }

   @Override
   public void onClick( View paramView )
   {     
      // Without the grant it returns early, without counting the click or opening the camera.
      if( ContextCompat.checkSelfPermission(home, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
         // Permission is not granted
         // Asked again after a denial too: Home explains the need when the answer is no.
         //ask user about giving permission
         ActivityCompat.requestPermissions(home, new String[] {Manifest.permission.CAMERA}, home.MY_PERMISSIONS_REQUEST_CAMERA);   // asks user
         return;
      }
		
      SharedPreferences preferences = home.getPreferences(home.MODE_PRIVATE);
      // This counter is shared with the gallery button and starts at 0 on first use.
      int count = preferences.getInt("NUMS_CLICK_TAKE_SHOT", 0);
      
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("NUMS_CLICK_TAKE_SHOT", count + 1);
		// commit writes synchronously on the calling thread before the camera activity starts.
		editor.commit(); // apply changes

		Intent camera = new Intent( home, CameraPreview.class );
		home.startActivity(camera);		   
   }
}
