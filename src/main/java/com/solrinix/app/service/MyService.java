/*
 * Runs as a foreground service. Creating it posts an ongoing low-importance notification, and each
 * start command starts the application's shared location client if it is stopped. Destroying the
 * service stops the client and removes the notification. The client is borrowed from the
 * application object and never created here, so with no application instance or client the service
 * only holds its notification.
 */
package com.solrinix.app.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.baidu.location.LocationClient;
import com.solrinix.app.utils.ZcApplication;
import com.solrinix.zhichengsoft.R;

/**
 * Keeps the application's location client running in the foreground while automatic location is
 * on; MyWorker sends the positions.
 */
public class MyService extends Service {

    private static final String CHANNEL_ID = "location";
    private static final int NOTIFICATION_ID = 11;

    @Override
    public void onCreate() {
        super.onCreate();
        Notification.Builder builder;
        // Android 8.0 and later need a channel before posting; creating a channel that already
        // exists changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "定位", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setContentTitle(getString(R.string.app_name)).setContentText("正在定位").setSmallIcon(R.drawable.logo);
        // Done in onCreate so every start, including one through startForegroundService, promptly
        // enters the foreground as the system requires.
        startForeground(NOTIFICATION_ID, builder.build());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LocationClient client = client();
        // The isStarted check keeps repeated start commands from restarting a client that is
        // already running.
        if (client != null && !client.isStarted()) {
            client.start();
        }
        // START_STICKY asks the system to recreate the service after killing it, calling this
        // again with a null intent, which this method never reads.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        LocationClient client = client();
        if (client != null && client.isStarted()) {
            client.stop();
        }
        stopForeground(true);
        super.onDestroy();
    }

    private static LocationClient client() {
        ZcApplication app = ZcApplication.getInstance();
        return app == null ? null : app.getmLocationClient();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service: binding is refused by returning null.
        return null;
    }
}
