/*
 * Dialog button listener that passes its RateDialog owner, the preferences editor, the clicked
 * dialog and the context to RateDialog.saveExportChoice, which does all the work.
 */
package com.garlerix.howoldcam;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

class ExportConfirmListener implements DialogInterface.OnClickListener {
    final RateDialog owner; final SharedPreferences.Editor editor; final Context context;
    ExportConfirmListener(RateDialog owner, final SharedPreferences.Editor editor, final Context context) {
        this.owner   = owner;
        this.editor  = editor;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RateDialog.saveExportChoice(owner, editor, dialog, context);
    }
}
