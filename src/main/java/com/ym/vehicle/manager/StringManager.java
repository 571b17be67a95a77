/*
 * Builds NUL-ended byte strings for native calls and decodes native byte buffers back into Java
 * strings. The encoders add the terminator before encoding, so its width follows the charset. The
 * three decoders share one scan that stops at the first zero byte.
 */
package com.ym.vehicle.manager;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Converts between Java text and the NUL-ended byte strings of the native engine.
 */
public class StringManager {

    // 转为以NUL结尾的ASCII字节串
    public static byte[] convertUnicodeToAscii(String str) {
        return (str + "\0").getBytes(StandardCharsets.US_ASCII);
    }

    // 转为以NUL结尾的Unicode(UTF-16LE)字节串
    public static byte[] convertToUnicode(String str) {
        // In UTF-16LE the terminator takes two zero bytes, so "ab" becomes 6 bytes.
        return (str + "\0").getBytes(StandardCharsets.UTF_16LE);
    }

    public static String convertGbkToUnicode(byte[] data) {
        return decode(data, Charset.forName("GBK"));
    }

    public static String convertBig5ToUnicode(byte[] data) {
        return decode(data, Charset.forName("Big5"));
    }

    public static String convertAscIIToUnicode(byte[] data) {
        return decode(data, StandardCharsets.US_ASCII);
    }

    // 解码到第一个NUL为止
    private static String decode(byte[] data, Charset charset) {
        int length = 0;
        // With no zero byte present, the whole array is decoded.
        while (length < data.length && data[length] != 0) {
            length++;
        }
        return new String(data, 0, length, charset);
    }
}
