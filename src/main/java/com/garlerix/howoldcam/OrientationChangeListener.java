/*
 * Created with the given sensor rate. Events arrive only after enable() is called, as degrees 0 to
 * 359, or ORIENTATION_UNKNOWN (-1) when the device lies flat.
 */
package com.garlerix.howoldcam;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Records each raw orientation value and sets rotated from CameraPreview.updateOrientation.
 */
class OrientationChangeListener extends OrientationEventListener {
    final CameraPreview preview;

    OrientationChangeListener(CameraPreview preview, Context context, int rate)
    {
        super(context, rate);
        this.preview = preview;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        preview.lastOrientation = orientation;
        preview.rotated = preview.updateOrientation(orientation);
    }
}
