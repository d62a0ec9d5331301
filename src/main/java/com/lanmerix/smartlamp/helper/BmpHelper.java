/*
 * Converts Android Bitmaps and files into byte arrays for sending: raw RGB565 pixels,
 * JPEG-compressed data, or a file's whole contents. Private helpers build 24-bit BMP pieces: a
 * bottom-up BGR pixel array, plus the 14-byte file header and 40-byte info header that would
 * precede it. The public methods read only their arguments and keep no state between calls.
 */
package com.lanmerix.smartlamp.helper;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class BmpHelper {

    //bmp文件是4的倍数
    private static final int BMP_WIDTH_OF_TIMES = 4;
    /**
     * Bytes per pixel in the 24-bit layout that addBMP_RGB_888 builds.
     */
    private static final int BYTE_PER_PIXEL = 3;

    /**
     * Returns null for a null bitmap. Otherwise it returns two bytes per pixel, so a 100x50 bitmap
     * gives 10000 bytes.
     */
    public static byte[] getBmpRGGBytes(Bitmap bitmap) {
        if (bitmap == null) return null;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Log.d("BmpHelper", "getBmpRGGBytes: " + w + " height: " + h);
        return addBMP_RGB_565(bitmap, w, h);
    }

    //转到rgb565对应的字节数组
    private static byte[] addBMP_RGB_565(Bitmap bitmap, int w, int h) {
        //每个像素占两个字节
        byte[] rgb565 = new byte[w * h * 2];
        int k = 0;
        for (int i = 0; i < h; i++) {
            for (int j = 0; j < w; j++) {
                // Pixels are read row by row from the top, left to right, so the output follows
                // screen order, not BMP bottom-up order.
                int pixel = bitmap.getPixel(j, i);
                //取红色高5位 通过8+3位操作
                int r = (Color.red(pixel) & 0xf8) << 8;
                //取绿色高6位 通过8+2位操作
                int g = (Color.green(pixel) & 0xfc) << 3;
                //取蓝色高5位 通过3位操作
                int b = Color.blue(pixel) >> 3;
                //RGB组合成565
                int RGB = r + g + b;
                // The low byte goes first. Example: pure red (255,0,0) gives r=0xF800, g=0 and
                // b=0, so the bytes are 0x00 then 0xF8; white gives 0xFFFF.
                rgb565[k] = (byte) (RGB & 0x00ff);
                rgb565[k + 1] = (byte) ((RGB >> 8) & 0x00ff);
                //每读一个点两个字节k+2
                k = k + 2;
            }
        }

        return rgb565;
    }

    /**
     * Takes packed ARGB ints and writes rows from the last row up, each row left to right, as BMP
     * stores them. The low byte (blue) of each int comes first, giving B,G,R. Example with w=2,
     * h=2: i=3 copies b[2] and b[3], then i=1 copies b[0] and b[1], then i=-1 ends the loop.
     */
    private static byte[] addBMP_RGB_888(int[] b, int w, int h) {
        int len = b.length;
        System.out.println(b.length);

        // 一般rgb字节数组的长度应该是| width*height*3 |
        byte[] rgb = new byte[w * h * BYTE_PER_PIXEL];

        int k = 0;
        for (int i = len - 1; i >= w - 1; ) {
            for (int j = i - w + 1; j <= i; j++) {
                rgb[k] = (byte) (b[j] << 0);
                rgb[k + 1] = (byte) (b[j] >> 8);
                rgb[k + 2] = (byte) (b[j] >> 16);
                k += BYTE_PER_PIXEL;
            }
            i = i - w;
        }

        return rgb;
    }


    /**
     * 文件转成字节数组
     *
     * @param file
     * @return
     */
    public static byte[] file2Bytes(File file) {
        // Reads the file in 1 KB chunks into a growing buffer. Any IOException, including a
        // missing file, gives null.
        byte[] b = new byte[1024];
        try {
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream outStream = new ByteArrayOutputStream(1024);
            int len;
            while ((len = fis.read(b)) != -1) {
                outStream.write(b, 0, len);
            }
            fis.close();
            outStream.close();
            return outStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static byte[] getBitmapBytes(Bitmap bitmap) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Uses JPEG quality 85. If compress reports failure, a one-byte zero array is returned
            // instead of null.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos)) {
                baos.flush();
                baos.close();
                return baos.toByteArray();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("BmpHelper", "getBitmapBytes: " + e.getMessage());
        }
        return new byte[1];
    }

    /**
     * Same as the overload above, but with the caller's JPEG quality, which compress accepts from
     * 0 to 100.
     */
    public static byte[] getBitmapBytes(Bitmap bitmap, int quality) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos)) {
                baos.flush();
                baos.close();
                return baos.toByteArray();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("BmpHelper", "getBitmapBytes: " + e.getMessage());
        }
        return new byte[1];
    }

    /**
     * 增加BMP图像文件的头文件信息
     */
    private static byte[] addBMPImageHeader(int size) {
        byte[] buffer = new byte[14];
        // Starts with the BMP signature bytes. Bytes 2-5 hold the size argument little-endian.
        // Offset 10 holds 0x36 (54), the 14-byte plus 40-byte header length where pixel data
        // begins.
        buffer[0] = 0x42;
        buffer[1] = 0x4D;
        buffer[2] = (byte) (size >> 0);
        buffer[3] = (byte) (size >> 8);
        buffer[4] = (byte) (size >> 16);
        buffer[5] = (byte) (size >> 24);
        buffer[6] = 0x00;
        buffer[7] = 0x00;
        buffer[8] = 0x00;
        buffer[9] = 0x00;
        buffer[10] = 0x36;
        buffer[11] = 0x00;
        buffer[12] = 0x00;
        buffer[13] = 0x00;
        return buffer;

    }

    /**
     * 增加BMP图像文件的信息头信息
     */
    private static byte[] addBMPImageInfosHeader(int w, int h) {
        byte[] buffer = new byte[40];
        // 0x28 (40) is the info header's own length, followed by width and height little-endian,
        // one plane and 24 bits per pixel; the compression and image-size fields stay zero. A
        // positive height tells readers that rows are stored bottom-up, which matches
        // addBMP_RGB_888.
        buffer[0] = 0x28;
        buffer[1] = 0x00;
        buffer[2] = 0x00;
        buffer[3] = 0x00;
        buffer[4] = (byte) (w >> 0);
        buffer[5] = (byte) (w >> 8);
        buffer[6] = (byte) (w >> 16);
        buffer[7] = (byte) (w >> 24);
        buffer[8] = (byte) (h >> 0);
        buffer[9] = (byte) (h >> 8);
        buffer[10] = (byte) (h >> 16);
        buffer[11] = (byte) (h >> 24);
        buffer[12] = 0x01;
        buffer[13] = 0x00;
        buffer[14] = 24;
        buffer[15] = 0x00;
        buffer[16] = 0x00;
        buffer[17] = 0x00;
        buffer[18] = 0x00;
        buffer[19] = 0x00;
        buffer[20] = 0x00;
        buffer[21] = 0x00;
        buffer[22] = 0x00;
        buffer[23] = 0x00;
        buffer[24] = (byte) 0xe0;
        buffer[25] = 0x01;
        buffer[26] = 0x00;
        buffer[27] = 0x00;
        buffer[28] = 0x2;
        buffer[29] = 0x3;
        buffer[30] = 0x0;
        buffer[31] = 0;
        buffer[32] = 0;
        buffer[33] = 0;
        buffer[34] = 0;
        buffer[35] = 0;
        buffer[36] = 0;
        buffer[37] = 0;
        buffer[38] = 0;
        buffer[39] = 0;
        return buffer;
    }

}
