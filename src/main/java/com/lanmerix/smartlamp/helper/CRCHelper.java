/*
 * Computes the reflected CRC-16 (polynomial 0xA001, start 0xFFFF, the Modbus variant) over a frame
 * and returns it high byte first.
 */
package com.lanmerix.smartlamp.helper;

public class CRCHelper {
    private static final int BITS_OF_BYTE = 8;
    private static final int POLYNOMIAL = 0xA001;
    private static final int INITIAL_VALUE = 0xFFFF;

    public static byte[] crc16(byte[] bytes) {
        int CRC = INITIAL_VALUE;
        int len = bytes.length;
        // The last four bytes are left out of the sum. With four or fewer bytes nothing is summed
        // and 0xFFFF is returned.
        for (int i = 0; i < len - 4; i++) {
            CRC ^= ((int) bytes[i] & 0x00ff);
            for (int j = 0; j < BITS_OF_BYTE; j++) {
                if ((CRC & 0x0001) != 0) {
                    CRC >>= 1;
                    CRC ^= POLYNOMIAL;
                } else {
                    CRC >>= 1;
                }
            }
        }
        return revert(CRC);
    }

    public static byte[] revert(int src) {
        byte[] bytes = new byte[2];
        bytes[0] = (byte) ((src >> 8) & 0x00FF);
        bytes[1] = (byte) (src & 0xFF);
        return bytes;
    }
}
