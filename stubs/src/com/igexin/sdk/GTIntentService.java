// A small stand-in, written for this project, for the GeTui push SDK's GTIntentService (the real
// SDK is not available from any registry here).
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base class of the app's push intent service. {@link PushManager} starts it with the client id,
 * which is handed to {@link #onReceiveClientId} on the main thread.
 */
public abstract class GTIntentService extends Service {
    static final String EXTRA_CLIENT_ID = "clientid";

    public abstract void onReceiveClientId(Context context, String clientid);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the client id extra is read here; the GeTui SDK also hands its intent service
        // pass-through messages, online state and command results, which never arrive in this
        // stub.
        String clientId = intent == null ? null : intent.getStringExtra(EXTRA_CLIENT_ID);
        if (clientId != null) {
            onReceiveClientId(this, clientId);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
