/*
 * Two ways to get images. The first hands a URL to Picasso's shared instance with a transformation
 * that rounds the corners of each loaded bitmap. The second downloads and decodes a bitmap on the
 * calling thread with HttpURLConnection.
 */
package com.lanmerix.baselib.diaplayimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DisplayImageManager {

    /**
     * Loads url into the view with its corners rounded by radius pixels.
     */
    public static void displayRoundImageView(Context context, String url, ImageView imageView, final int radius) {
        // Picasso.get() returns the shared instance that APP installs at start-up.
        Picasso.get().load(url).transform(new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                // The output is a new ARGB_8888 bitmap of the source's size. The clamped shader
                // paints the source's own pixels wherever the rounded rectangle is drawn, so the
                // corners outside it stay transparent.
                Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                new Canvas(output).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
                // A Picasso transformation that returns a new bitmap must recycle the source. Here
                // the output is always a new bitmap, so the source is always recycled.
                if (output != source) {
                    source.recycle();
                }
                return output;
            }

            @Override
            public String key() {
                // Picasso uses this key to cache each result separately. Radius 12 gives
                // "round12", so the same URL shown at two radii gets two cache entries.
                return "round" + radius;
            }
        }).into(imageView);
    }

    /**
     * Blocking download; call it off the main thread. Null when the download fails.
     */
    public static Bitmap getBitmapFromUrl(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Both the connect and the read wait at most 5000 ms; a timeout throws and ends in the
            // catch, which returns null.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            // Any status but 200 gives null without reading the body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                // decodeStream returns null when the bytes are not an image it can decode.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                // The connection is released on every path, including the early returns.
                conn.disconnect();
            }
        }
    }
}
