// Stand-in for Android Image Cropper (com.theartofdev.edmodo:android-image-cropper): only the crop
// shape the app names.
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    public enum CropShape { RECTANGLE, OVAL }
}
