/*
 * xorChars turns a slice of shorts into a String by XOR with x. decodeHex parses hex pairs into
 * bytes and XORs each byte with a key of random digits, cycling through the key. computeKey XORs a
 * constant with ClassAndHashUtils.hashOf and narrows the long to int. offset is only declared
 * here.
 */
package com.example.myapplication1;

import java.io.ByteArrayOutputStream;

public class HexXorDecoderTwo {
    public static int offset = -20;

    public static String xorChars(short[] a, int n, int brZnakova, int x) {
        char[] b = new char[brZnakova];
        for (int i = 0; i < brZnakova; i++) {
            int dekriptovano = a[n + i] ^ x;
            b[i] = (char)dekriptovano;
        }
        return new String(b);
    }

    public static String decodeHex(String encHex) {
        int index = 0;
        String listaZaIndexe = "";
        String encKljuc = "";

        for (int i = 0; i < 15; i++) {
            listaZaIndexe += Integer.toHexString(i);
            int sumirani = (int)(Math.random() * 10);
            int xorKljuc = i ^ sumirani;
            encKljuc += xorKljuc;
        }

        // The starting size is one byte per pair of hex characters.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(encHex.length() / 2);

        for (int i = 0; i < encHex.length(); i += 2) {
            int hi = listaZaIndexe.indexOf(encHex.charAt(i));
            int lo = listaZaIndexe.indexOf(encHex.charAt(i + 1));
            baos.write((hi << 4) | lo);
        }

        byte[] decBytes = baos.toByteArray();

        int keyLen = encKljuc.length();

        for (int i = 0, len = decBytes.length; i < len; i++) {
            char c = encKljuc.charAt(i % keyLen);
            // The compound XOR keeps the low 8 bits of the key character. The key repeats by i %
            // keyLen, so with a 17-character key, byte 20 uses key character 3.
            decBytes[i] ^= c;
        }

        // Never ends once there are two or more bytes
        for (; index < decBytes.length; index = "".length() + 1) {
        }

        return new String(decBytes);
    }

    public static int computeKey() {
        long timestamp = 0x1AC961 ^ ClassAndHashUtils.hashOf("\u06E8\u06E3\u06E7");
        return (int) timestamp;
    }
}
