/*
 * Checks under Robolectric that LYLog writes nothing while its static EnableLog switch is off and,
 * once on, sends each level to android.util.Log under the tag LYLog with the caller's tag put
 * before the message.
 */
package com.jalbero.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LYLogTest {

    @After
    public void tearDown() {
        // EnableLog is static, so it is switched off after each test to keep it from leaking into
        // later tests.
        LYLog.EnableLog = false;
    }

    @Test
    public void logsOnlyWhenEnabled() {
        LYLog.d("Main", "hidden");
        // ShadowLog collects platform log calls by tag, so an empty list means nothing was
        // written.
        assertTrue(ShadowLog.getLogsForTag("LYLog").isEmpty());

        LYLog.EnableLog = true;
        LYLog.d("Main", "d");
        LYLog.v("Main", "v");
        LYLog.i("Main", "i");
        LYLog.w("Main", "w");
        LYLog.e("Main", "e");

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("LYLog");
        int[] types = {Log.DEBUG, Log.VERBOSE, Log.INFO, Log.WARN, Log.ERROR};
        String[] messages = {"d", "v", "i", "w", "e"};
        assertEquals(5, logs.size());
        for (int i = 0; i < 5; i++) {
            assertEquals(types[i], logs.get(i).type);
            // Each message is the caller's tag, a colon, two spaces and the text, and entries
            // arrive in call order with the matching level.
            assertEquals("Main:  " + messages[i], logs.get(i).msg);
        }
    }
}
