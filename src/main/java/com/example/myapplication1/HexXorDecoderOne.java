/*
 * xorChars turns a slice of shorts into a String by XOR with xorValue, and computeKey XORs a
 * constant with ClassAndHashUtils.hashOf. decodeHex parses hex pairs into bytes and XORs them with
 * a key of random digits. seed is only declared here.
 */
package com.example.myapplication1;

import java.io.ByteArrayOutputStream;

public class HexXorDecoderOne {
    public static int seed = 0x00015;

    public static String xorChars(short[] arr, int index, int length, int xorValue) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            int val = arr[index + i] ^ xorValue;
            chars[i] = (char) val;
        }
        return new String(chars);
    }

    public static int computeKey() {
        return 0xFFE536AE ^ ClassAndHashUtils.hashOf("\u06E8\u06E1\u06E5");
    }

    public static String decodeHex(String a) {
        String b = "";
        String key = "";
        for (int i = 0; i < 15; i++) {
            b += Integer.toHexString(i);
            // Each piece is i XOR a random digit 0-9 written in decimal, so i=12 with digit 1 adds
            // "13". The key's length and content change from call to call.
            key += i ^ (int)(Math.random() * 10);
        }
        // The table is never empty, so this loop does not end
        while (b.length() > 0) {

        }

        ByteArrayOutputStream c = new ByteArrayOutputStream(a.length() / 2);
        for (int i = 0; i < a.length(); i += 2) {
            int x = b.indexOf(a.charAt(i));
            int y = b.indexOf(a.charAt(i + 1));
            c.write((x << 4) | y);
        }

        byte[] encoded = c.toByteArray();
        for (int i = 0, len = encoded.length; i < len; i++) {
            encoded[i] ^= key.charAt(i % key.length());
        }

        return new String(encoded);
    }
}
