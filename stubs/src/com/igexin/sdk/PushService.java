// A small stand-in, written for this project, for the GeTui push SDK's PushService (the real SDK
// is not available from any registry here).
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base class of the app's push service, started by {@link PushManager#initialize}. It keeps no
 * connection: no push server is reached.
 */
public class PushService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
