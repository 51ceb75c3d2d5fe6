/*
 * Handles the answer to a confirmation about the given AdBlockInfo's package. On yes it opens the
 * system uninstall screen for that package. Either way, Home is finished.
 */
package com.garlerix.howoldcam;

import android.content.Intent;
import android.net.Uri;

import com.appinfo.AdBlockInfo;
import com.appinfo.ConfirmListener;

class HomeUninstallListener implements ConfirmListener
{
   final Home home;
   final AdBlockInfo app;

   HomeUninstallListener(Home paramHome, AdBlockInfo paramAdBlockInfo)
   {
      this.home = paramHome;
      this.app = paramAdBlockInfo;
   }

   @Override
   public void onConfirm(boolean paramBoolean)
   {
      if (paramBoolean)
         try
         {
            // Builds a package: URI from app.packageName. Any failure to start the screen is
            // ignored so that finish still runs.
            Intent localIntent = new Intent("android.intent.action.DELETE", Uri.fromParts("package", this.app.packageName, null));
            this.home.startActivity(localIntent);
         }
         catch (Exception ignore)
         {
         }

      this.home.finish();
   }
}
