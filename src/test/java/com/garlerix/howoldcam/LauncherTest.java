/*
 * Finds which activity the package manager resolves for this app's main launcher intent, builds it
 * with Robolectric through visible, and requires that it is Home. The printed title and button
 * texts are only for reading, but a listed id that is missing or not a Button still fails the test
 * with a null pointer or cast error.
 */
package com.garlerix.howoldcam;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.Button;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: resolves the manifest's launcher activity, takes it through create, start and
 * resume, and prints its title and the texts of its buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    static final int[] BUTTONS = {R.id.camButt, R.id.ownphotobutt, R.id.settingButt, R.id.aboutButt, R.id.galButt};

    @Test
    public void launcherStartsHomeWithItsFiveButtons() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // setPackage limits resolution to this app's own manifest.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ResolveInfo launcher = context.getPackageManager().resolveActivity(launch, 0);
        // asSubclass throws if the named class is not an Activity.
        Class<? extends Activity> main = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, launch).create().start().resume().visible().get();

        assertEquals(Home.class, main);
        System.out.println("Title: " + activity.getTitle());
        for (int id : BUTTONS) {
            System.out.println("Button: " + ((Button) activity.findViewById(id)).getText());
        }
    }
}
