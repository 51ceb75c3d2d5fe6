/*
 * Shows Home's about dialog. The click reads the installed version name from the package manager,
 * then builds an alert with the app name and that version, plus an OK button handled by
 * HomeDialogNoOpListener.
 */
package com.garlerix.howoldcam;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.view.View;

/**
 * Home's about button: a dialog with the app's name and version.
 */
class AboutListener implements View.OnClickListener {
   final Home home;

   AboutListener(Home paramHome) {
      super();
      this.home = paramHome;
   }

   public void onClick(View paramView)
   {
      // Stays empty if the package lookup throws, so the message then ends with the word version.
      String version = "";
      try {
         version = home.getPackageManager().getPackageInfo(home.getPackageName(), 0).versionName;
      } catch (PackageManager.NameNotFoundException e) {
         // this package is always installed
      }
      AlertDialog.Builder dialog = new AlertDialog.Builder(home);
      dialog.setMessage(home.getString(R.string.app_name) + " version " + version).setTitle("About");
      dialog.setPositiveButton("OK", new HomeDialogNoOpListener(home));
      dialog.create().show();
   }
}
