/*
 * Settings screen built from the options XML, plus static readers that other screens call for the
 * saved values. The menu and preference callbacks only toast the selected item and then fall back
 * to the default handling.
 */
package com.garlerix.howoldcam;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.widget.Toast;

public class Prefs extends PreferenceActivity implements Preference.OnPreferenceClickListener
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        addPreferencesFromResource(R.xml.options);
        
    }
    
    @Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

    	Toast.makeText(this, "menu " + item.getTitle() + " selected",
    			Toast.LENGTH_SHORT).show();
    	
    	return super.onMenuItemSelected(featureId, item);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

    	Toast.makeText(this, "onContextItemSelected menu " + item.getTitle() + " selected",
    			Toast.LENGTH_SHORT).show();
    	
		return super.onContextItemSelected(item);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
    	Toast.makeText(this, "onOptionsItemSelectedmenu " + item.getTitle() + " selected",
    			Toast.LENGTH_SHORT).show();
		return super.onOptionsItemSelected(item);
	}

	@Override
    public boolean onPreferenceClick(Preference preference)
    {
        Toast.makeText(this, "pref " + preference.getKey() + " selected",
                Toast.LENGTH_SHORT).show();
        // Returning false leaves the click unconsumed, so the default preference behaviour still
        // runs.
        return false;
    }

	/**
	 * Falls back to GhostMaskCamera/Images when no path was ever saved.
	 */
	public static String getSavePath(Context context)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getString("menuSaveFilePath", "GhostMaskCamera/Images");
	}

	/**
	 * Off until enabled in settings; PicPreview checks it before playing its sound.
	 */
	public static boolean isSoundEnabled(Context context)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getBoolean("menuUseSoundEffect", false);
	}

	public static boolean isMaskShownByDefault(Context context)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getBoolean("showMaskByDefault", false);
	}

	public static boolean isSaveTargetEnabled(Context context)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getBoolean("menuSaveTarget", false);
	}

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {
		
	}
}
