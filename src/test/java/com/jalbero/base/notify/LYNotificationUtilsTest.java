/*
 * Checks under Robolectric that the singleton notification helper creates its push channel and
 * that a notification built from its builder is posted on that channel with its title.
 */
package com.jalbero.base.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LYNotificationUtilsTest {

    @Test
    public void builderPostsOnThePushChannel() {
        Context context = RuntimeEnvironment.getApplication();
        LYNotificationUtils utils = LYNotificationUtils.getInstance(context);
        NotificationManager manager = utils.getNotificationManager();
        // The channel is present before anything is posted, so getInstance must create it;
        // getNotificationChannel itself needs API 26 or later in the Robolectric SDK.
        assertNotNull(manager.getNotificationChannel("JALBERO_PUSH_ID"));

        Notification notification = utils.getNotificationBuilder()
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle("title")
                .build();
        manager.notify(1, notification);

        // The shadow returns what notify stored under id 1, so its channel id and title extra can
        // be compared with what was built.
        Notification posted = shadowOf(manager).getNotification(1);
        assertEquals("JALBERO_PUSH_ID", posted.getChannelId());
        assertEquals("title", posted.extras.getString(Notification.EXTRA_TITLE));
    }
}
