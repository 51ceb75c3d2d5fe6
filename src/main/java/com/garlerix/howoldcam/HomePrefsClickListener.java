/*
 * Click handler that opens the Prefs activity from Home. Home stays on the back stack underneath
 * it.
 */
package com.garlerix.howoldcam;

import android.content.Intent;
import android.view.View;

class HomePrefsClickListener implements View.OnClickListener {
   
   final Home home;
   
   HomePrefsClickListener(Home paramHome) {
      super();
      this.home = paramHome;
   }

   public void onClick(View paramView)
   {
      Intent localIntent = new Intent(this.home, Prefs.class);
      this.home.startActivity(localIntent);  
   }
}
