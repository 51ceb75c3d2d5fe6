// Replacement for the ad-blocker check library's detector: looks for a short list of known
// ad-blocking apps among the installed packages.
package com.adblock;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AdBlockDetector {
    static final String[] KNOWN_BLOCKERS = {
            "org.adaway",
            "org.jak_linux.dns66",
            "com.adguard.android",
            "org.blokada.origin.alarm",
            "de.ub0r.android.adBlock"
    };

    private final Context context;

    public AdBlockDetector(Context context) {
        this.context = context;
    }

    /** Fills the result with the first known blocker installed; false when there is none. */
    public boolean detect(DetectionResult result) {
        PackageManager pm = context.getPackageManager();
        for (String name : KNOWN_BLOCKERS) {
            try {
                ApplicationInfo app = pm.getApplicationInfo(name, 0);
                result.method = "installed package";
                result.details = name;
                result.info = String.valueOf(pm.getApplicationLabel(app));
                result.packageName = name;
                return true;
            } catch (PackageManager.NameNotFoundException notInstalled) {
                // not this one
            }
        }
        return false;
    }
}
