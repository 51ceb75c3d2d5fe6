// Replacement for the crop library's request builder: the output size and file, and the source
// picture; getIntent gives the Intent of CropImage, the crop screen beside it.
package com.android.camera;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class CropImageIntentBuilder {
    private final Intent intent = new Intent();

    public CropImageIntentBuilder(int outputX, int outputY, Uri saveUri) {
        intent.putExtra(CropImage.OUTPUT_X, outputX);
        intent.putExtra(CropImage.OUTPUT_Y, outputY);
        intent.putExtra(CropImage.OUTPUT, saveUri);
    }

    /** The outline colour of an interactive crop frame; the centre crop here draws none. */
    public void setOutlineColor(int outlineColor) {}

    public void setSourceImage(Uri source) {
        intent.setData(source);
    }

    public Intent getIntent(Context context) {
        return intent.setClass(context, CropImage.class);
    }
}
