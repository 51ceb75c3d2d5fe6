// Replacement for the crop library's request: the output size and file, and the source picture;
// a(Context) gives the Intent of CropImage, the crop screen beside it.
package com.android.camera;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class m {
    private final Intent intent = new Intent();

    public m(int outputX, int outputY, Uri saveUri) {
        intent.putExtra(CropImage.OUTPUT_X, outputX);
        intent.putExtra(CropImage.OUTPUT_Y, outputY);
        intent.putExtra(CropImage.OUTPUT, saveUri);
    }

    /** The outline colour of an interactive crop frame; the centre crop here draws none. */
    public void a(int outlineColor) {}

    public void a(Uri source) {
        intent.setData(source);
    }

    public Intent a(Context context) {
        return intent.setClass(context, CropImage.class);
    }
}
