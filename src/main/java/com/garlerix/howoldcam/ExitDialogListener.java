/*
 * Dialog button handler that dismisses the dialog and then finishes the Activity it was built
 * with, whichever button was pressed.
 */
package com.garlerix.howoldcam;

import android.app.Activity;
import android.content.DialogInterface;

class ExitDialogListener
	implements DialogInterface.OnClickListener {
   final AdManager owner;   
   final Activity activity;
      
   ExitDialogListener(AdManager paramAdManager, Activity paramActivity)
   {
      super();
      this.owner = paramAdManager;   
      this.activity = paramActivity; 
   }

   public void onClick(DialogInterface di, int which)
   {      
      // The dialog is dismissed before finish, so it is closed before the activity ends.
      di.dismiss();
      this.activity.finish(); // exit activity
   }
}
