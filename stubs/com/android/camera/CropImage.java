// Replacement for the crop library's crop screen: crops the centre of the source picture to the
// output's aspect, scales it to the output size and writes it as JPEG to the output file.
package com.android.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Unlike the crop library's screen, which shows the picture with a frame the user moves and
 * resizes before saving, this stub picks the centre frame itself and answers within onCreate, with
 * no user step.
 */
public class CropImage extends Activity {
    static final String OUTPUT_X = "outputX";
    static final String OUTPUT_Y = "outputY";
    static final String OUTPUT = "output";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        int outputX = request.getIntExtra(OUTPUT_X, 0);
        int outputY = request.getIntExtra(OUTPUT_Y, 0);
        Uri output = request.getParcelableExtra(OUTPUT);
        Bitmap source = null;
        try (InputStream in = getContentResolver().openInputStream(request.getData())) {
            source = BitmapFactory.decodeStream(in);
        } catch (Exception unreadable) {
            // answered below
        }
        if (source == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int width = Math.min(source.getWidth(), source.getHeight() * outputX / outputY);
        int height = width * outputY / outputX;
        Bitmap centre = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                (source.getHeight() - height) / 2, width, height);
        Bitmap scaled = Bitmap.createScaledBitmap(centre, outputX, outputY, true);
        try (OutputStream out = new FileOutputStream(output.getPath())) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
            setResult(RESULT_OK, new Intent().setData(output));
        } catch (Exception unwritable) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
