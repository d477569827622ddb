/*
 * Hashes a byte array with the platform's MD5 MessageDigest and returns the result as hex.
 */
package com.weldera.andfk.core.crypto.digest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class MD5 {
    /**
     * 返回32位小写十六进制摘要
     */
    public static String digest(byte[] bytes) {
        try {
            byte[] md = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : md) {
                // Masking with 0xff turns negative bytes into 0..255 before formatting, and %02x
                // pads each to two digits, so the 16 digest bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
