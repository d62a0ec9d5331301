/*
 * A small working replacement for the ImagePicker library's cropper options
 * (com.linchaolong.android.imagepicker.cropper), written for this project: the values the screens
 * pass to CropImage.ActivityBuilder.
 */
package com.linchaolong.android.imagepicker.cropper;

public class CropImageView {

    public enum Guidelines {
        ON
    }

    public enum CropShape {
        RECTANGLE
    }

    public enum RequestSizeOptions {
        /** The output is scaled to exactly the requested width and height. */
        RESIZE_EXACT
    }
}
