// Stand-in for Android Image Cropper (com.theartofdev.edmodo:android-image-cropper): returns the
// image it was given at once, uncropped, as the crop result.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CropImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_URI, (android.net.Uri) getIntent().getParcelableExtra(CropImage.EXTRA_URI)));
        finish();
    }
}
