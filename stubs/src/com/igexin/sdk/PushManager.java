// A small stand-in, written for this project, for the GeTui push SDK's PushManager (the real SDK
// is not available from any registry here).
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * No push server is reached. initialize starts the app's push service; once the SDK is
 * initialized and an intent service registered, that service is started with this device's client
 * id (generated once and kept in the app's preferences) and receives it in
 * {@link GTIntentService#onReceiveClientId}.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private boolean initialized;
    private Class<?> intentServiceClass;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class pushServiceClass) {
        if (pushServiceClass != null) {
            context.startService(new Intent(context, pushServiceClass));
        }
        initialized = true;
        deliverClientId(context);
    }

    public void registerPushIntentService(Context context, Class intentServiceClass) {
        this.intentServiceClass = intentServiceClass;
        deliverClientId(context);
    }

    private void deliverClientId(Context context) {
        if (!initialized || intentServiceClass == null) {
            return;
        }
        Intent intent = new Intent(context, intentServiceClass);
        intent.putExtra(GTIntentService.EXTRA_CLIENT_ID, getClientId(context));
        context.startService(intent);
    }

    private static String getClientId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("igexin_stub", Context.MODE_PRIVATE);
        String clientId = prefs.getString("clientid", null);
        if (clientId == null) {
            // The client id is a random UUID made on the device, not one issued by GeTui's servers
            // as the SDK does, so no push can reach the device through it.
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("clientid", clientId).apply();
        }
        return clientId;
    }
}
