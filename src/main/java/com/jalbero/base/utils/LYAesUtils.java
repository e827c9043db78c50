/*
 * Encrypts a string with AES in CFB mode, using an IV of one block of zero bytes, and returns
 * Base64 text. It reverses that with either the shared key or a key the caller supplies. Both
 * directions print any exception and return an empty string, so a failure looks the same to
 * callers as empty input.
 */
package com.jalbero.base.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密/解密算法
 */
public class LYAesUtils {

    // placeholder 16-byte key
    public static byte[] key = new byte[]{'K', 'E', 'Y', '_', 'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R', '!'};
    /**
     * CFB with NoPadding makes AES act as a stream mode, so the ciphertext is exactly as long as
     * the plaintext bytes and no padding is added or removed.
     */
    private static final String CipherMode = "AES/CFB/NoPadding";

    public static String encrypt(String src) {

        try {
            Cipher cipher = Cipher.getInstance(CipherMode);
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(new byte[cipher.getBlockSize()]));
            byte[] encrypted = cipher.doFinal(src.getBytes());
            return LYBase64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String decrypt(String src) {
        return decrypt(key, src);
    }

    public static String decrypt(String key, String src) {
        // The string key becomes bytes in the default charset; AES accepts only 16, 24 or 32 key
        // bytes, otherwise init throws and the caller gets an empty string.
        return decrypt(key.getBytes(), src);
    }

    public static String decrypt(byte[] key, String src) {
        try {
            // 将编码后的原始密码字符串解码为二进制字节数组
            byte[] raw = LYBase64.decode(src.getBytes(), Base64.DEFAULT);
            // 创建密钥秘钥规范
            Cipher cipher = Cipher.getInstance(CipherMode);
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(new byte[cipher.getBlockSize()]));
            byte[] original = cipher.doFinal(raw);
            return new String(original, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
