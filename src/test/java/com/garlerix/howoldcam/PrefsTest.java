/*
 * Builds the settings screen and checks that it holds the four preference keys. Then checks each
 * static Prefs getter twice: first against its default while shared preferences are empty, and
 * again after the same keys are written to the default shared preferences. This ties each getter
 * to its key, because a getter that reads another key or file would keep its default and fail the
 * second round.
 */
package com.garlerix.howoldcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsTest {
    @Test
    public void settingsScreenHoldsTheFourSettingsThatTheGettersRead() {
        Prefs prefs = Robolectric.buildActivity(Prefs.class).setup().get();
        for (String key : new String[] {"menuSaveFilePath", "menuSaveTarget", "menuUseSoundEffect", "showMaskByDefault"}) {
            assertNotNull(key, prefs.findPreference(key));
        }
        Context context = RuntimeEnvironment.getApplication();
        // With nothing stored, the defaults are this path and false for the three switches.
        assertEquals("GhostMaskCamera/Images", Prefs.getSavePath(context));
        assertFalse(Prefs.isSaveTargetEnabled(context));
        assertFalse(Prefs.isSoundEnabled(context));
        assertFalse(Prefs.isMaskShownByDefault(context));

        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("menuSaveFilePath", "Mine")
                .putBoolean("menuSaveTarget", true).putBoolean("menuUseSoundEffect", true)
                .putBoolean("showMaskByDefault", true).commit();
        assertEquals("Mine", Prefs.getSavePath(context));
        assertTrue(Prefs.isSaveTargetEnabled(context));
        assertTrue(Prefs.isSoundEnabled(context));
        assertTrue(Prefs.isMaskShownByDefault(context));
    }
}
