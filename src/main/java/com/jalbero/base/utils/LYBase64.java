/*
 * Passes input and flags straight to android.util.Base64, so flag meanings, output and decode
 * errors are those of the platform class.
 */
package com.jalbero.base.utils;

import android.util.Base64;

/**
 * Base64编码/解码，flags与android.util.Base64相同
 */
public class LYBase64 {

    public static String encodeToString(byte[] input, int flags) {
        return Base64.encodeToString(input, flags);
    }

    public static byte[] decode(byte[] input, int flags) {
        return Base64.decode(input, flags);
    }
}
