/*
 * Sends the push client id that the GeTui SDK reports for this device to the server, wrapped in
 * the usual request bean. The outcome is only logged, so a failed registration is not retried
 * here.
 */
package com.jalrofen.service;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.jalrofen.api.ApiServiceProvider;
import com.jalrofen.api.ResponseCallback;
import com.jalrofen.bean.request.BaseRequestBean;
import com.jalrofen.bean.request.BindGeTui;
import com.jalrofen.bean.result.BaseObjectBean;

/**
 * Receives this device's push client id and registers it with the server.
 */
public class GeTuiIntentService extends GTIntentService {

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        BaseRequestBean<BindGeTui> requestBean = new BaseRequestBean<>();
        BindGeTui bindGeTui = new BindGeTui();
        bindGeTui.setClientId(clientId);
        requestBean.setData(bindGeTui);
        // The SDK's context goes to ResponseCallback; no activity is involved, so both outcomes
        // end in the log only.
        ApiServiceProvider.getApiService().registerGeTuiClient(requestBean)
                .enqueue(new ResponseCallback<Object>(context) {
                    @Override
                    public void onSuccess(BaseObjectBean<Object> response) {
                        Log.d("GeTuiIntentService", "client id registered");
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        Log.e("GeTuiIntentService", "client id not registered: " + errorMessage);
                    }
                });
    }
}
