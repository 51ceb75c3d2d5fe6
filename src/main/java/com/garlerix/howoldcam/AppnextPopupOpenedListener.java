/*
 * Sets the owner's exitPending flag while the Appnext popup is open. The popup-closed listeners
 * clear it again.
 */
package com.garlerix.howoldcam;

import android.util.Log;

import com.appnext.core.callbacks.OnAdOpened;

class AppnextPopupOpenedListener implements OnAdOpened {
 
   final AdManager owner;   
  
   AppnextPopupOpenedListener(AdManager paramAdManager) {
      super();
      this.owner = paramAdManager; 
   } 

   @Override
   public void adOpened() 
   {
      Log.v("ADS", "appnext popup opened"); 
      owner.exitPending = true;
   } 
  
}
