/*
 * Dialog button handler that ignores the click. Both the dialog and Home are left unchanged.
 */
package com.garlerix.howoldcam;

import android.content.DialogInterface;

class HomeSecondDialogListener implements DialogInterface.OnClickListener {
   
   final Home home;   
  
   HomeSecondDialogListener(Home paramHome) {
      super();
      this.home = paramHome;
   }

   public void onClick(DialogInterface paramDialogInterface, int paramInt)
   {
   }
   
}
