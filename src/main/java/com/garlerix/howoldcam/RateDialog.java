package com.garlerix.howoldcam;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * The app's rate prompt. onAppLaunched counts launches in the preferences file and shows the
 * prompt once the launches and the days since the first launch reach their minimums, until rate
 * or no sets the don't-show flag; later only closes it.
 */
class RateDialog {

    final Context context;

    int minDays = 0;
    int minLaunches = 0;

    String title, message, rateText, laterText, noText;
    String rateUrl = null;

    String preferencesName, dontShowKey, launchCountKey, firstLaunchKey;

    RateDialog(Context context) {
        this.context = context;
    }

    void setMinDays(int days) {
        minDays = days;
    }

    void setMinLaunches(int launches) {
        minLaunches = launches;
    }

    void setTexts(String title, String message, String rate, String later, String no) {
        this.title = title;
        this.message = message;
        this.rateText = rate;
        this.laterText = later;
        this.noText = no;
    }

    void setRateUrl(String url) {
        rateUrl = url;
    }

    void setPreferenceKeys(String preferencesName, String dontShowKey, String launchCountKey, String firstLaunchKey) {
        this.preferencesName = preferencesName;
        this.dontShowKey = dontShowKey;
        this.launchCountKey = launchCountKey;
        this.firstLaunchKey = firstLaunchKey;
    }

    void onAppLaunched() {
        SharedPreferences preferences = context.getSharedPreferences(preferencesName, 0);
        if (preferences.getBoolean(dontShowKey, false)) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();

        int launchCount = preferences.getInt(launchCountKey, 0) + 1;
        editor.putInt(launchCountKey, launchCount);

        long firstLaunch = preferences.getLong(firstLaunchKey, 0);
        if (firstLaunch == 0) {
            firstLaunch = System.currentTimeMillis();
            editor.putLong(firstLaunchKey, firstLaunch);
        }

        if (launchCount >= minLaunches
                && System.currentTimeMillis() >= firstLaunch + minDays * 24L * 60 * 60 * 1000) {
            showRateDialog(context, editor, context.getPackageName(), firstLaunch);
        }
        editor.commit();
    }

    /**
     * Rate opens the rate address and no sets the don't-show flag, each committing the editor;
     * later closes the prompt, which asks again another time.
     */
    void showRateDialog(Context context, SharedPreferences.Editor editor, String packageName, long firstLaunch) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage(message).setTitle(title);
        dialog.setPositiveButton(rateText, new ExportConfirmListener(this, editor, context));
        dialog.setNeutralButton(laterText, null);
        dialog.setNegativeButton(noText, new RateNoListener(this, editor));
        dialog.create().show();
    }

    static void saveExportChoice(RateDialog owner, SharedPreferences.Editor editor, DialogInterface dialog, Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(owner.rateUrl)));
        editor.putBoolean(owner.dontShowKey, true);
        editor.commit();
        dialog.dismiss();
    }
}
