/*
 * Gets the system notification service once and, on Android O and later, registers a single
 * default-importance channel with vibration off, lights on and no sound. It then hands out
 * NotificationCompat builders that point at that channel. One shared instance keeps the context
 * and the cached manager. getNotificationBuilder calls getNotificationManager first, so the
 * channel is registered before any builder uses its id.
 */
package com.jalbero.base.notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * 通知工具类
 */
public class LYNotificationUtils {

    private static final String PUSH_CHANNEL_ID = "JALBERO_PUSH_ID";
    private static final String PUSH_CHANNEL_NAME = "JALBERO_PUSH_NAME";

    private Context mContext;
    private NotificationManager mNotificationManager;

    private static LYNotificationUtils instance = null;

    /**
     * Returns the first instance ever created; the context passed on every later call is ignored.
     */
    public static LYNotificationUtils getInstance(Context mContext) {
        if (instance == null) {
            instance = new LYNotificationUtils(mContext);
        }
        return instance;
    }

    public LYNotificationUtils(Context mContext) {
        this.mContext = mContext;
        getNotificationManager();
    }

    public NotificationManager getNotificationManager() {
        // Channel setup sits inside this null check, so it runs only when this object first
        // fetches the manager.
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(PUSH_CHANNEL_ID, PUSH_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                channel.enableVibration(false);
                channel.enableLights(true);
                channel.setSound(null, null);
                mNotificationManager.createNotificationChannel(channel);
            }
        }
        return mNotificationManager;
    }

    public NotificationCompat.Builder getNotificationBuilder() {
        getNotificationManager();
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(mContext, PUSH_CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(mContext);
        }
        return builder;
    }
}
