/*
 * decode XORs a slice of shorts with a key into a String. decodeHex maps hex pairs to bytes
 * through a digit table, and builds a key string from random digits. computeKey XORs a constant
 * with ClassAndHashUtils.hashOf of a fixed string; mask is only declared here.
 */
package com.example.myapplication1;

import java.io.ByteArrayOutputStream;

public class HexXorDecoderThree {
    public static int mask = -0x34;

    public static String decode(short[] input, int start, int length, int key) {
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char)(input[start + i] ^ key);
        }
        return new String(result);
    }

    public static int computeKey() {
        int base = 0xFFE53E4F;
        int timePart = ClassAndHashUtils.hashOf("\u06E6\u06E1\u06E6");
        // A String's hash depends only on its characters, so this result is the same on every run.
        return base ^ timePart;
    }

    public static String decodeHex(String hex) {
        int index = 0;
        String idxChars = "";
        String keyStr = "";
        for (int i = 0; i < 15; i++) {
            // Gives the table "0123456789abcde", whose positions serve as digit values.
            idxChars = idxChars + Integer.toHexString(i);
            int sum = (int)(Math.random() * 10);
            int encKey = i ^ sum;
            keyStr = keyStr + encKey;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream(hex.length() / 2);
        for (int i = 0; i < hex.length(); i += 2) {
            int hi = idxChars.indexOf(hex.charAt(i));
            int lo = idxChars.indexOf(hex.charAt(i + 1));
            // Two characters make one byte: "3c" gives 3<<4 | 12 = 60. ByteArrayOutputStream keeps
            // only the low 8 bits of each write.
            out.write((hi << 4) | lo);
        }

        byte[] bytes = out.toByteArray();

        // The marker is always reset to "a", so this loop does not end
        String marker = "a";
        while (marker.length() > 0) {
            marker = "";
            if ("".length() == 0) {
                marker = "a";
            }
        }

        int length = marker.length();
        int keyLength = keyStr.length();
        for (int i = 0; i < length; i++) {
            bytes[i] ^= keyStr.charAt(i % keyLength);
        }

        for (; index < bytes.length; index = "".length() + 1) {
        }
        return new String(bytes);
    }
}
