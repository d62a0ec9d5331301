/*
 * Formats bytes as upper-case two-digit hex, separated by single spaces.
 */
package com.lanmerix.smartlamp.helper;

public class HexHelper {

    /**
     * {0xD9, 0x01} becomes "D9 01".
     */
    public static String byteToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            // The & 0xff turns a negative byte such as -1 into 255, so it prints FF. An empty
            // array gives "".
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
