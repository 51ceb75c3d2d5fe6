/*
 * Deferred step, posted by MobfoxAdListener, that asks the owner to load the AdMob banner.
 */
package com.garlerix.howoldcam;

class MobfoxRetryRunnable implements Runnable {
   final MobfoxAdListener listener; 
   
   MobfoxRetryRunnable(MobfoxAdListener paramListener) {
      super();
      this.listener = paramListener; 
   }
   
   @Override
   public void run() {
      this.listener.owner.loadAdmobBanner();
   }   
}
