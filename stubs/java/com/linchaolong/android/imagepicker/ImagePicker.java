/*
 * A small working replacement for the ImagePicker library (com.linchaolong.android.imagepicker),
 * written for this project. startChooser asks the system for an image (ACTION_GET_CONTENT); on the
 * result, with cropping on, the picture is cropped to the configured aspect ratio and scaled to the
 * requested size into a file in the app's cache, whose Uri goes to Callback.onCropImage; with
 * cropping off the picked Uri goes to Callback.onPickImage.
 */
package com.linchaolong.android.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.linchaolong.android.imagepicker.cropper.CropImage;

public class ImagePicker {

    private static final int REQUEST_PICK_IMAGE = 0x3A01;

    private boolean cropImage;
    private Callback callback;

    public void setCropImage(boolean cropImage) {
        this.cropImage = cropImage;
    }

    public void startChooser(Activity activity, Callback callback) {
        this.callback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_PICK_IMAGE);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK_IMAGE || callback == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri picked = data.getData();
        if (!cropImage) {
            callback.onPickImage(picked);
            return;
        }
        CropImage.ActivityBuilder builder = new CropImage.ActivityBuilder(picked);
        callback.cropConfig(builder);
        Uri cropped = builder.crop(activity);
        if (cropped != null) {
            callback.onCropImage(cropped);
        }
    }

    /**
     * The system's picker needs no permission, so this picker asks for none and has no request
     * result to handle.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * What the screens get back from the picker.
     */
    public abstract static class Callback {

        public abstract void onPickImage(Uri imageUri);

        public void onCropImage(Uri imageUri) {
        }

        /**
         * Lets the screen set the crop (aspect ratio, output size) before it runs.
         */
        public void cropConfig(CropImage.ActivityBuilder builder) {
        }

        public void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults) {
        }
    }
}
