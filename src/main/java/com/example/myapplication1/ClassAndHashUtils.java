/*
 * Static helpers that turn data into text: decodeShorts and decodeShortsAlt (the same loop) XOR a
 * slice of a short array with a key, decodeHex parses hex pairs into bytes, computeKey mixes a
 * constant with hashOf, and loadClass resolves a class by name. The calls share no state.
 */
package com.example.myapplication1;

import java.io.ByteArrayOutputStream;

public class ClassAndHashUtils {

    public static boolean enabled = true;

    public static Class<?> loadClass(String name) throws ClassNotFoundException {
        return Class.forName(name);
    }

    /**
     * Reads data[offset] through data[offset+length-1]. The char cast keeps 16 bits of each XOR,
     * so 0x46 with key 7 gives 0x41, 'A'. A slice past the array end throws, and length 0 gives
     * "".
     */
    public static String decodeShorts(short[] data, int offset, int length, int key) {
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (data[offset + i] ^ key);
        }
        return new String(result);
    }

    public static String decodeShortsAlt(short[] data, int offset, int len, int k) {
        char[] out = new char[len];
        for (int i = 0; i < len; i++) {
            out[i] = (char) (data[offset + i] ^ k);
        }
        return new String(out);
    }

    public static int computeKey() {
        return 0x0001aba32 ^ hashOf("\u06E4\u06E5\u06DF");
    }

    public static String decodeHex(String input) {
        int index = 0;
        String table = "";
        String key = "";

        for (int i = 0; i < 15; i++) {
            // The loop stops at 14, so the table is "0123456789abcde", and indexOf gives a hex
            // digit's value.
            table += Integer.toHexString(i);
            key += i ^ (int)(Math.random() * 10);
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream(input.length() / 2);

        for (int i = 0; i < input.length(); i += 2) {
            int hi = table.indexOf(input.charAt(i));
            int lo = table.indexOf(input.charAt(i + 1));
            out.write((hi << 4) | lo);
        }

        byte[] raw = out.toByteArray();
        int length = raw.length;
        int keyLength = key.length();

        // Indexes the array at -1, so any non-empty input ends in an exception here
        while (length > 0) {
            raw[-1] ^= key.charAt(-1 % keyLength);
        }

        for (; index < raw.length; index = "".length() + 1) {
        }
        return new String(raw);
    }

    public static int hashOf(Object obj) {
        // For a String, hashCode depends only on its characters, so computeKey gives the same int
        // on every run.
        return obj.hashCode();
    }
}
