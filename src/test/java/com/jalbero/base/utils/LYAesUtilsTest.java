/*
 * Tests AES round trips with the default key, with that key passed as text, and with a different
 * key, plus the result for undecodable input.
 */
package com.jalbero.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LYAesUtilsTest {

    @Test
    public void encryptThenDecryptGivesTheTextBack() {
        String text = "hello 你好 2017";
        String encrypted = LYAesUtils.encrypt(text);
        assertNotEquals(text, encrypted);
        assertEquals(text, LYAesUtils.decrypt(encrypted));
        // Decrypting with the default key bytes given as a string must match the no-key overload,
        // so both must use the same key.
        assertEquals(text, LYAesUtils.decrypt(new String(LYAesUtils.key), encrypted));
        assertNotEquals(text, LYAesUtils.decrypt("ANOTHER_KEY_16B!", encrypted));
    }

    @Test
    public void unreadableInputGivesEmptyText() {
        // Input that cannot be decoded yields an empty string rather than an exception.
        assertEquals("", LYAesUtils.decrypt("not base64 !!"));
    }
}
