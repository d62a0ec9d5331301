/*
 * Builds and posts notifications from settings gathered in fields. The setters store values, most
 * returning the helper for chaining, and getNotification, sendNotification and
 * sendNotificationCompat read those fields at build time, so the setters must be called first. On
 * Android 8.0 and later the constructors create a silent channel whose ID every builder uses.
 * Builds go through Notification.Builder on 8.0+ and NotificationCompat.Builder below it, except
 * sendNotificationCompat, which uses the compat builder on every version.
 */
package com.lanmerix.smartlamp.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

public class NotificationHelper extends ContextWrapper {

    private NotificationManager mManager;
    public static final String CHANNEL_ID = "default";
    private static final String CHANNEL_NAME = "Default_Channel";
    /**
     * Channel importance, used only when the constructor creates the channel.
     */
    private int level = NotificationManager.IMPORTANCE_LOW;
    private String channelID = CHANNEL_ID;
    private String channelName = CHANNEL_NAME;

    /**
     * Set only by the four-argument constructor. In the compat builder it picks
     * setCustomContentView over setContent.
     */
    private boolean isBigContent = false;


    private String contentText;
    private boolean ongoing = false;
    private RemoteViews remoteViews = null;
    private PendingIntent intent = null;
    private PendingIntent deleteIntent = null;
    private String ticker = "";
    private boolean onlyAlertOnce = true;
    /**
     * 0 means unset, so the builder keeps its own timestamp.
     */
    private long when = 0;
    private Uri sound = null;
    private int defaults = 0;
    private long[] pattern = null;
    /**
     * Extra Notification flags that the two send methods OR onto the built notification;
     * getNotification ignores them.
     */
    private int[] flags;

    /**
     * Uses the default channel with low importance.
     */
    public NotificationHelper(Context context) {
        super(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }

    }

    /**
     * Unlike the other constructor, this one also sets isBigContent.
     */
    public NotificationHelper(Context context, String channelID, String channelName, int level) {
        super(context);
        this.level = level;
        this.isBigContent = true;
        this.channelID = channelID;
        this.channelName = channelName;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel() {

        NotificationChannel channel = new NotificationChannel
                (
                        this.channelID,
                        this.channelName,
                        level
                );
        // The channel plays no sound. On 8.0+ the channel's settings govern sound, not setSound.
        channel.setSound(null, null);
        getManager().createNotificationChannel(channel);
    }

    /**
     * Fetched on first use and cached.
     */
    public NotificationManager getManager() {
        if (mManager == null) {
            mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }

    /**
     * 消除所有的通知；
     */
    public void clearNotification() {
        getManager().cancelAll();
    }

    /**
     * 根据id消除相应的通知
     */
    public void cancel(int id) {
        getManager().cancel(id);
    }

    /**
     * resID is passed to the builder as the icon resource, so it must be a drawable resource ID.
     * The final flags are assigned, not ORed, so flags from the builder and from setFlags are
     * dropped. FLAG_INSISTENT repeats the alert until the notification is cancelled or the shade
     * is opened.
     */
    public Notification getNotification(int resID) {
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Unlike the send methods, this 8.0+ path does not apply setDefaults here.
            Notification.Builder builder = getChannelNotification(resID);
            notification = builder.build();
        } else {
            NotificationCompat.Builder compat = getNotificationCompat(resID);
            //如果没有构建方式 默认消除声音
            compat.setDefaults(defaults != 0 ? defaults : Notification.FLAG_ONLY_ALERT_ONCE);
            notification = compat.build();
        }
        //取消后，移除通知栏消息
        notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT;
        return notification;
    }

    public void sendNotification(int id, int resID) {
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder builder = getChannelNotification(resID);
            //如果没有构建方式 默认消除声音
            builder.setDefaults(defaults != 0 ? defaults : Notification.FLAG_ONLY_ALERT_ONCE);
            notification = builder.build();
        } else {
            NotificationCompat.Builder compat = getNotificationCompat(resID);
            //如果没有构建方式 默认消除声音
            compat.setDefaults(defaults != 0 ? defaults : Notification.FLAG_ONLY_ALERT_ONCE);
            notification = compat.build();
        }
        // Each value from setFlags is ORed in after build, so flags the builder set are kept.
        if (this.flags != null && flags.length > 0) {
            for (int i = 0; i < flags.length; i++) {
                notification.flags |= flags[i];
            }
        }
        // Posting with an id that is already shown replaces that notification.
        getManager().notify(id, notification);
    }

    /**
     * 发送通知
     */
    public void sendNotificationCompat(int id, int resID) {

        // The compat builder is used on every version; on 8.0+ it still targets channelID.
        NotificationCompat.Builder compat = getNotificationCompat(resID);
        //如果没有构建方式 默认消除声音
        compat.setDefaults(defaults != 0 ? defaults : Notification.FLAG_ONLY_ALERT_ONCE);
        Notification notification = compat.build();
        if (flags != null && flags.length > 0) {
            for (int i = 0; i < this.flags.length; i++) {
                notification.flags |= this.flags[i];
            }
        }
        getManager().notify(id, notification);
    }

    /**
     * 兼容版本的通知构建
     *
     * @param resID
     * @return
     */
    private NotificationCompat.Builder getNotificationCompat(int resID) {
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On 8.0+ the channel ID is required. PRIORITY_HIGH matters only below 8.0, where
            // importance comes from priority.
            builder = new NotificationCompat.Builder(getApplicationContext(), channelID);
            builder.setDefaults(defaults != 0 ? defaults : Notification.FLAG_ONLY_ALERT_ONCE);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        } else {
            builder = new NotificationCompat.Builder(getApplicationContext());
            builder.setDefaults(defaults != 0 ? defaults : Notification.FLAG_ONLY_ALERT_ONCE);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        }
        builder.setSmallIcon(resID);
        // The large icon is decoded from the same resource. decodeResource returns null for a
        // resource it cannot decode as a bitmap, which leaves no large icon.
        builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), resID));
        builder.setContentText(contentText);
        if (remoteViews != null) {
            if (isBigContent) {
                builder.setCustomContentView(remoteViews);
            } else {
                builder.setContent(remoteViews);
            }
        }
        // The PendingIntent from setContentIntent becomes a full-screen intent with high priority.
        // No content intent is set on the builder.
        if (intent != null){
            builder.setFullScreenIntent(intent,true);
        }
        // These fields are passed even when null or empty; a null sound or vibration pattern means
        // none.
        builder.setOngoing(ongoing).setDeleteIntent(deleteIntent).setTicker(ticker)
                .setOnlyAlertOnce(onlyAlertOnce).setSound(sound).setVibrate(pattern);
        if (when != 0) {
            builder.setWhen(when);
        }
        return builder;
    }

    /**
     * 8.0以上
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private Notification.Builder getChannelNotification(int resID) {
        // On the 8.0+ path, remoteViews always goes to setCustomContentView, whatever isBigContent
        // holds.
        Notification.Builder builder = new Notification.Builder(getApplicationContext(), channelID);
        builder.setSmallIcon(resID)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), resID))
                .setContentText(contentText)
                .setPriority(Notification.PRIORITY_HIGH);
        if (remoteViews != null) {
            builder.setCustomContentView(remoteViews);
        }
        if (intent != null){
            builder.setFullScreenIntent(intent,true);
        }
        builder.setOngoing(ongoing).setDeleteIntent(deleteIntent).setTicker(ticker)
                .setOnlyAlertOnce(onlyAlertOnce).setSound(sound).setVibrate(pattern);
        if (when != 0) {
            builder.setWhen(when);
        }
        return builder;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }


    /**
     * Unlike the other setters, this one does not return the helper, so it cannot be chained.
     */
    public void setDeleteIntent(PendingIntent intent) {
        this.deleteIntent = intent;
    }

    /**
     * 必须不能左右滑动
     *
     * @param ongoing
     */
    public NotificationHelper setOngoing(boolean ongoing) {
        this.ongoing = ongoing;
        return this;
    }

    public NotificationHelper setContent(RemoteViews remoteViews) {
        this.remoteViews = remoteViews;
        return this;
    }

    public NotificationHelper setContentIntent(PendingIntent intent) {
        this.intent = intent;
        return this;
    }

    public NotificationHelper setTicker(String ticker) {
        this.ticker = ticker;
        return this;
    }


    public NotificationHelper setOnlyAlertOnce(boolean alertOnce) {
        this.onlyAlertOnce = alertOnce;
        return this;
    }

    public NotificationHelper setWhen(long when) {
        this.when = when;
        return this;
    }

    public NotificationHelper setSound(Uri sound) {
        this.sound = sound;
        return this;
    }

    /**
     * 0 makes the build methods pass their fallback constant to setDefaults instead.
     */
    public NotificationHelper setDefaults(int defaults) {
        this.defaults = defaults;
        return this;
    }

    public NotificationHelper setVibrate(long[] pattern) {
        this.pattern = pattern;
        return this;
    }

    /**
     * The varargs array is kept as given and read at send time.
     */
    public NotificationHelper setFlags(int... flags) {
        this.flags = flags;
        return this;
    }
}
