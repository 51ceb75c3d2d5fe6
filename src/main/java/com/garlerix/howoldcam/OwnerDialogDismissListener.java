/*
 * Dialog button handler that only dismisses the dialog it was clicked on. The stored owner is not
 * read.
 */
package com.garlerix.howoldcam;

import android.content.DialogInterface;

class OwnerDialogDismissListener implements DialogInterface.OnClickListener {
   final AdManager owner;
   
   OwnerDialogDismissListener(AdManager paramAdManager) {
      super();
      this.owner = paramAdManager;
   }

   @Override
   public void onClick(DialogInterface paramDialogInterface, int paramInt) {
      paramDialogInterface.dismiss();
   }
}
