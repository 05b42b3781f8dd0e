/*
 * Turns a Retrofit reply wrapped in BaseObjectBean into exactly one call to onSuccess or
 * onFailure(String). Only status 200 with code 0 succeeds, and other 200 replies fail with their
 * Desc. The listed error statuses read their error body into responseBody and fail with the HTTP
 * status message, while transport errors fail with the throwable's message.
 */
package com.jalrofen.api;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.jalrofen.R;
import com.jalrofen.application.MyApplication;
import com.jalrofen.bean.result.BaseObjectBean;

import java.io.IOException;

public abstract class BodyCacheCallback<T> implements Callback<BaseObjectBean<T>> {
    private Context mContext;
    private String responseBody;

    public BodyCacheCallback(Context context) {
        this.mContext = context;
    }

    public abstract void onSuccess(BaseObjectBean<T> response);

    public abstract void onFailure(String errorMessage);

    @Override
    public void onResponse(Call<BaseObjectBean<T>> call, Response<BaseObjectBean<T>> response) {
        // Switches on the exact HTTP status, so other 2xx codes such as 201 or 204 go to default
        // and fail with the generic error text.
        switch (response.raw().code()) {
            case 200:
                if (response.body().getCode() == 0) {
                    onSuccess(response.body());
                } else {
                    // a 200 reply has no error body: its own Desc is the failure
                    if (response.body().getDesc() != null) {
                        onFailure(response.body().getDesc());
                    } else {
                        onFailure(MyApplication.getContext().getResources().getString(R.string.error_message));
                    }

                }
                break;
            case 500:
            case 403:
            case 401:
            case 400:
                if (response.raw().message() != null) {
                    try {
                        // If reading throws IOException, the trace is printed and the failure is
                        // still reported below.
                        responseBody = response.errorBody().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // the error body is kept, the failure reported with the status message
                    onFailure(response.raw().message());
                } else {
                    onFailure(MyApplication.getContext().getResources().getString(R.string.error_message));
                }
                break;
            default:
                onFailure(MyApplication.getContext().getResources().getString(R.string.error_message));
        }
    }

    @Override
    public void onFailure(Call<BaseObjectBean<T>> call, Throwable t) {
        // Network or conversion errors reach subclasses as the throwable's message, which may be
        // null.
        onFailure(t.getMessage());
    }
}
