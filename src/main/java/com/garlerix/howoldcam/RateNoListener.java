package com.garlerix.howoldcam;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Negative-button handler of the rate prompt: sets the don't-show flag and commits the editor,
 * with whatever it already carries.
 */
class RateNoListener implements DialogInterface.OnClickListener {
    final RateDialog owner; final SharedPreferences.Editor editor;

    RateNoListener(RateDialog owner, final SharedPreferences.Editor editor) {
        this.owner  = owner;
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        editor.putBoolean(owner.dontShowKey, true);
        editor.commit();
        dialog.dismiss();
    }
}
