/*
 * Pins two byte formats: the CRC that CRCHelper.crc16 computes over a frame, and the RGB565 bytes
 * BmpHelper makes from a bitmap.
 */
package com.lanmerix.smartlamp.helper;

import static org.junit.Assert.assertArrayEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/**
 * The rules every lamp frame rests on: the CRC the lamp checks and the RGB565 picture payload.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameRulesTest {

    @Test
    public void crcCoversAllButTheLastFourBytesHighByteFirst() {
        byte[] frame = new byte[13];
        System.arraycopy("123456789".getBytes(StandardCharsets.US_ASCII), 0, frame, 0, 9);
        // CRC-16/MODBUS of "123456789" is 0x4B37
        assertArrayEquals(new byte[]{0x4B, 0x37}, CRCHelper.crc16(frame));
        // Bytes 9 and 12 lie within the last four of the 13, so changing them leaves the CRC
        // unchanged; only the first length minus 4 bytes are covered.
        frame[9] = 0x11;
        frame[12] = 0x0A;
        assertArrayEquals(new byte[]{0x4B, 0x37}, CRCHelper.crc16(frame));
    }

    @Test
    public void rgb565IsLowByteFirstRowsTopToBottom() {
        Bitmap bitmap = Bitmap.createBitmap(1, 2, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(0, 0, Color.rgb(255, 128, 64));
        bitmap.setPixel(0, 1, Color.BLUE);
        // For (255,128,64): 31<<11 | 32<<5 | 8 = 0xFC08, written low byte first as 08 FC. Blue is
        // 0x001F, written as 1F 00. The top row comes first.
        assertArrayEquals(new byte[]{0x08, (byte) 0xFC, 0x1F, 0x00}, BmpHelper.getBmpRGGBytes(bitmap));
    }
}
