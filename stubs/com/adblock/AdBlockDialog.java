// Replacement for the ad-blocker check library's dialog: names the ad blocker found and reports
// the answer, true for uninstall.
package com.adblock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.appinfo.ConfirmListener;

public class AdBlockDialog implements DialogInterface.OnClickListener {
    private final Activity activity;
    private final DetectionResult result;
    private final ConfirmListener listener;

    public AdBlockDialog(Activity activity, DetectionResult result, ConfirmListener listener) {
        this.activity = activity;
        this.result = result;
        this.listener = listener;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle("Ad blocker found")
                .setMessage(result.info + " (" + result.packageName
                        + ") blocks the ads that keep this app free. Uninstall it?")
                .setPositiveButton("Uninstall", this)
                .setNegativeButton("Close", this)
                .setCancelable(false)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.onConfirm(which == DialogInterface.BUTTON_POSITIVE);
    }
}
