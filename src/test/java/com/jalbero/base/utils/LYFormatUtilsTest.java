/*
 * Pins LYFormatUtils' byte-size text in three styles, its comparison of sizes by whole units, and
 * its float rounding, including under a German default locale where the decimal separator is a
 * comma.
 */
package com.jalbero.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.junit.Test;

public class LYFormatUtilsTest {

    /**
     * Binary units, each 1024 times the one before.
     */
    private static final long KB = 1024, MB = KB * 1024, GB = MB * 1024, TB = GB * 1024;

    @Test
    public void formatsBytesInEachUnit() {
        // Values under 1 KB stay in bytes with one decimal; 1536 is 1.5 × 1024, so 1.5KB.
        assertEquals("512.0B", LYFormatUtils.formatBytesInByte(512));
        assertEquals("1.5KB", LYFormatUtils.formatBytesInByte(1536));
        assertEquals("1.5MB", LYFormatUtils.formatBytesInByte(MB + MB / 2));
        assertEquals("2.5GB", LYFormatUtils.formatBytesInByte(2 * GB + GB / 2));
        assertEquals("3.0TB", LYFormatUtils.formatBytesInByte(3 * TB));

        // The second style puts ## between number and unit, and exactly 1 KB is still shown in
        // bytes.
        assertEquals("1024.0##B", LYFormatUtils.formatBytesInByte2(KB));
        assertEquals("1.5##MB", LYFormatUtils.formatBytesInByte2(MB + MB / 2));
        assertEquals("1.5##GB", LYFormatUtils.formatBytesInByte2(GB + GB / 2));
        // The third style drops the fraction: 5 MB plus 100 bytes gives 5##MB.
        assertEquals("5##MB", LYFormatUtils.formatBytesInByte3(5 * MB + 100));
    }

    @Test
    public void comparesTheWholePartOfTheSizes() {
        // True when the whole parts in the chosen unit match: 1536 and 1800 bytes are 1.5 and
        // about 1.76 KB, both 1; 2 and 2.5 MB both give 2; 2 and 3 MB differ.
        assertTrue(LYFormatUtils.compareSize(1536, 1800));
        assertTrue(LYFormatUtils.compareSize(2 * MB, 2 * MB + MB / 2));
        assertFalse(LYFormatUtils.compareSize(2 * MB, 3 * MB));
        assertEquals(3.14f, LYFormatUtils.formatFloatRound(3.14159f), 0f);

        Locale locale = Locale.getDefault();
        // Under a locale with a comma separator the rounding must still give 3.14; finally
        // restores the locale so other tests are not affected.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals(3.14f, LYFormatUtils.formatFloatRound(3.14159f), 0f);
        } finally {
            Locale.setDefault(locale);
        }
    }
}
