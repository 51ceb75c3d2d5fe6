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
        boolean fuzzyRotated = false;

        preview.lastOrientation = orientation;
        fuzzyRotated = preview.updateOrientation(orientation);
        if (preview.rotated != fuzzyRotated) {
        }
        if (fuzzyRotated) {
            preview.rotated = true;
        } else {
            preview.rotated = false;
        }
    }
};
