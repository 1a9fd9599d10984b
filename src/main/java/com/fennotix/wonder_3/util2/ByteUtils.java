/*
 * Converts ints to and from little-endian byte arrays, and booleans to and from 0/1 ints, for the
 * packet header code.
 */
package com.fennotix.wonder_3.util2;

public class ByteUtils {

    public static int boolToInt(boolean value) {
        return value ? 1 : 0;
    }

    public static int bytesToInt(byte[] bytes) {
        int i = 0;
        for (int n = 0; n < bytes.length; n++) {
            // Byte n is shifted left by 8n bits, so {0x10, 0x01} gives 0x0110, which is 272.
            i = i + ((bytes[n] & 0xff) << (8 * n));
        }
        return i;
    }

    public static boolean intToBool(int i) {
        return i == 1;
    }

    public static byte[] intToBytes(int i, int arrayLength) {
        byte[] mbyte = new byte[arrayLength];
        for (int n = 0; n < 4; n++) {
            if (n < arrayLength) {
                mbyte[n] = (byte) ((i >> (8 * n)) & 0xff);
            }
        }
        return mbyte;
    }
}
