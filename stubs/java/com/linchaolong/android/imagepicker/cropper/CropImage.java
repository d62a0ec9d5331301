/*
 * A small working replacement for the ImagePicker library's cropper
 * (com.linchaolong.android.imagepicker.cropper), written for this project. The crop runs without a
 * crop screen: the largest centred rectangle of the configured aspect ratio, scaled to the
 * requested size, written as a PNG into the app's cache.
 */
package com.linchaolong.android.imagepicker.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImage {

    public static class ActivityBuilder {

        private final Uri source;
        private int aspectRatioX;
        private int aspectRatioY;
        private int requestedWidth;
        private int requestedHeight;

        public ActivityBuilder(Uri source) {
            this.source = source;
        }

        /** No crop screen here, so touch, guideline, shape and zoom options change nothing. */
        public ActivityBuilder setMultiTouchEnabled(boolean multiTouchEnabled) {
            return this;
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            return this;
        }

        public ActivityBuilder setAutoZoomEnabled(boolean autoZoomEnabled) {
            return this;
        }

        public ActivityBuilder setRequestedSize(int width, int height, CropImageView.RequestSizeOptions options) {
            requestedWidth = width;
            requestedHeight = height;
            return this;
        }

        public ActivityBuilder setAspectRatio(int x, int y) {
            aspectRatioX = x;
            aspectRatioY = y;
            return this;
        }

        /**
         * Crops and scales the source picture into a new file in the cache; its file Uri, or null
         * when the picture cannot be read or written.
         */
        public Uri crop(Context context) {
            Bitmap bitmap;
            try (InputStream in = context.getContentResolver().openInputStream(source)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                return null;
            }
            if (bitmap == null) {
                return null;
            }
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            if (aspectRatioX > 0 && aspectRatioY > 0) {
                if ((long) w * aspectRatioY > (long) h * aspectRatioX) {
                    w = Math.max(1, h * aspectRatioX / aspectRatioY);
                } else {
                    h = Math.max(1, w * aspectRatioY / aspectRatioX);
                }
                bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
            }
            if (requestedWidth > 0 && requestedHeight > 0) {
                bitmap = Bitmap.createScaledBitmap(bitmap, requestedWidth, requestedHeight, true);
            }
            try {
                File out = File.createTempFile("crop", ".png", context.getCacheDir());
                try (OutputStream os = new FileOutputStream(out)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                }
                return Uri.fromFile(out);
            } catch (Exception e) {
                return null;
            }
        }
    }
}
