package com.garlerix.howoldcam;

class MobfoxRetryRunnable implements java.lang.Runnable {
   final MobfoxAdListener listener; 
   
   MobfoxRetryRunnable(MobfoxAdListener paramAdManager) {
      super();
      this.listener = paramAdManager; 
   }
   
   @Override
   public void run() {
      // Loads the AdMob banner through the owning AdManager.
      this.listener.owner.loadAdmobBanner();
   }   
}
