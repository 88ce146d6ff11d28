// Stand-in for Android Image Cropper (com.theartofdev.edmodo:android-image-cropper): returns the
// image it was given at once, uncropped, as the crop result.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getParcelableExtra(CropImage.EXTRA_URI);
        // Like the real cropper, the result is a file in the cache dir, also for a gallery's content URI.
        if (uri != null && !"file".equals(uri.getScheme())) {
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                File file = File.createTempFile("cropped", ".jpg", getCacheDir());
                try (OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                }
                uri = Uri.fromFile(file);
            } catch (Exception e) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
        }
        setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_URI, uri));
        finish();
    }
}
