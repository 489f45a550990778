/*
 * Text helpers: xorChars XORs a slice of shorts with a key, and decodeHex turns hex pairs into
 * bytes and XORs them with a key string built from random digits. computeKey mixes a constant with
 * ClassAndHashUtils.hashOf of a fixed string.
 */
package com.example.myapplication1;

import java.io.ByteArrayOutputStream;

public class HexXorDecoderFour {

    public static boolean ready = false;

    public static String xorChars(short[] arr, int offset, int len, int key) {
        char[] chars = new char[len];
        for (int i = 0; i < len; i++) {
            chars[i] = (char) (arr[offset + i] ^ key);
        }
        return new String(chars);
    }

    public static String decodeHex(String a) {
        String b = "";
        String key = "";
        for (int i = 0; i < 15; i++) {
            b += Integer.toHexString(i);
            key += i ^ (int) (Math.random() * 10);
        }
        // The table is never empty, so this loop does not end
        while (b.length() > 0) {

        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream(a.length() / 2);
        for (int i = 0; i < a.length(); i += 2) {
            int h = b.indexOf(a.charAt(i)) << 4;
            int l = b.indexOf(a.charAt(i + 1));
            // Each pair gives one byte, so "4a" yields 4<<4 | 10 = 74. An odd-length input throws
            // at charAt(i+1).
            baos.write(h | l);
        }
        byte[] result = baos.toByteArray();

        for (int i = 0; i < result.length; i++) {
            int keyChar = key.charAt(i % key.length());
            result[i] ^= keyChar;
        }

        return new String(result);
    }

    public static int computeKey() {
        return 0xFFE53A50 ^ ClassAndHashUtils.hashOf("\u06E7\u06E4\u06E7");
    }
}
