/*
 * Keeps the lamp link running as a foreground service. onCreate registers on EventBus and posts
 * the notification. Each start command either installs callbacks on the shared SocketHelper and
 * connects, or stops the link. The subscriber passes frames of type 1 to SocketHelper, and the
 * callbacks turn what the link reports into messages of types 2 to 6. SocketHelper is a
 * process-wide singleton, so the last init call decides where reports go.
 */
package com.lanmerix.smartlamp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lanmerix.smartlamp.R;
import com.lanmerix.smartlamp.helper.NotificationHelper;
import com.lanmerix.smartlamp.helper.SocketHelper;
import com.lanmerix.smartlamp.model.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Keeps the link to the lamp. Started with "ACTION" 1 to connect to the stored "remoteIp", 3 when
 * the user switched the link off. Frames posted as EventMessage type 1 go to the lamp; what the
 * link reports is posted back as types 2 to 6.
 */
public class SocketService extends Service {

    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        NotificationHelper notificationHelper = new NotificationHelper(this);
        notificationHelper.setContentText(getString(R.string.lamp_link));
        // The service goes to the foreground in onCreate, so every start, whatever its action,
        // shows the notification.
        startForeground(NOTIFICATION_ID, notificationHelper.getNotification(R.mipmap.ic_launcher));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing extra gives action 0, which does nothing.
        int action = intent == null ? 0 : intent.getIntExtra("ACTION", 0);
        if (action == 1) {
            // The callbacks are installed before connect, so they are in place when the link
            // reports.
            SocketHelper.getInstance().init(new SocketHelper.SocketResult() {
                @Override
                public void onConnectSuccess() {
                    EventBus.getDefault().post(new EventMessage(3, null));
                }

                @Override
                public void onConnectFail() {
                    EventBus.getDefault().post(new EventMessage(4, null));
                }

                @Override
                public void onReadResult(byte[] result) {
                    // The reply bytes are posted as they came, without being copied.
                    EventBus.getDefault().post(new EventMessage(2, result));
                }

                @Override
                public void onWriteResult(boolean result) {
                    EventBus.getDefault().post(new EventMessage(6, result));
                }

                @Override
                public void onDisConnect() {
                    EventBus.getDefault().post(new EventMessage(5, null));
                }
            });
            SocketHelper.getInstance().connect();
        } else if (action == 3) {
            // This stops only the link; the service keeps running in the foreground.
            SocketHelper.getInstance().stopIt();
        }
        // If the process is killed, the system does not restart the service on its own.
        return START_NOT_STICKY;
    }

    /**
     * With EventBus's default posting mode, sendMsg runs on whatever thread posted the frame.
     */
    @Subscribe
    public void onEventBus(EventMessage eventMessage) {
        // The service is registered, so it also gets the messages it posts itself; this check
        // ignores them.
        if (eventMessage.getType() == 1) {
            SocketHelper.getInstance().sendMsg((byte[]) eventMessage.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering stops EventBus from delivering to a destroyed service, and
        // stopForeground(true) removes the notification.
        EventBus.getDefault().unregister(this);
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; the service is only started.
        return null;
    }
}
