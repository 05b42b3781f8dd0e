/*
 * Converts each Retrofit reply into one onSuccess or onFailure(String) call, choosing the most
 * specific failure text available. For a 200 reply, server code 0 succeeds and otherwise the
 * body's Desc is used. For 400, 401, 403 and 500 it tries the decoded body's Desc, then the error
 * body parsed as BaseObjectBean, then the HTTP status message. A generic string resource covers
 * every remaining case, and transport errors pass on the throwable's message.
 */
package com.jalrofen.api;

import android.content.Context;
import android.text.TextUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jalrofen.R;
import com.jalrofen.application.MyApplication;
import com.jalrofen.bean.result.BaseObjectBean;

import java.io.IOException;

public abstract class ResponseCallback<T> implements Callback<BaseObjectBean<T>> {
    private Context mContext;
    private String responseBody;

    public ResponseCallback(Context context) {
        this.mContext = context;
    }

    public abstract void onSuccess(BaseObjectBean<T> response);

    public abstract void onFailure(String errorMessage);

    @Override
    public void onResponse(Call<BaseObjectBean<T>> call, Response<BaseObjectBean<T>> response) {
        // Matching is on the exact status, so replies such as 201 or 204 fall through to default.
        switch (response.raw().code()) {
            case 200:
                if (response.body().getCode() == 0) {
                    onSuccess(response.body());
                } else {
                    if (response.body().getDesc() != null) {
                        onFailure(response.body().getDesc());
                    } else {
                        if (response.errorBody() != null) {
                            try {
                                // When reading throws, responseBody keeps its earlier value (null
                                // on a fresh callback), so the empty check sends the status
                                // message.
                                responseBody = response.errorBody().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                if (TextUtils.isEmpty(responseBody)) {
                                    onFailure(response.raw().message());
                                } else {
                                    // Only code and Desc are needed, so the text is parsed as
                                    // BaseObjectBean<Object> regardless of T.
                                    BaseObjectBean<Object> baseBean = new GsonBuilder().create().fromJson(responseBody, new TypeToken<BaseObjectBean<Object>>() {
                                    }.getType());
                                    onFailure(baseBean.getDesc());
                                }
                            }

                        } else {
                            onFailure(MyApplication.getContext().getResources().getString(R.string.error_message));
                        }
                    }

                }
                break;
            case 500:
            case 403:
            case 401:
            case 400:
                if (response.body() != null && response.body().getDesc() != null) {
                    onFailure(response.body().getDesc());
                } else {
                    // If a status message exists, the error body is read and parsed. For example,
                    // a 401 whose error body carries a Desc of "Denied" reports "Denied", while an
                    // empty error body reports the status message itself.
                    if (response.raw().message() != null) {
                        try {
                            responseBody = response.errorBody().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (TextUtils.isEmpty(responseBody)) {
                                onFailure(response.raw().message());
                            } else {
                                // Malformed JSON, or blank or literal null text that makes Gson
                                // return null so the getter throws, both fall back to the status
                                // message.
                                try {
                                    BaseObjectBean<Object> baseBean = new GsonBuilder().create().fromJson(responseBody, new TypeToken<BaseObjectBean<Object>>() {
                                    }.getType());
                                    onFailure(baseBean.getDesc());
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                    onFailure(response.raw().message());
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                    onFailure(response.raw().message());
                                }
                            }
                        }

                    } else {
                        onFailure(MyApplication.getContext().getResources().getString(R.string.error_message));
                    }
                }
                break;
            default:
                // Every unlisted status, such as 404 or 502, yields the generic error string.
                onFailure(MyApplication.getContext().getResources().getString(R.string.error_message));
        }
    }

    @Override
    public void onFailure(Call<BaseObjectBean<T>> call, Throwable t) {
        // Network and conversion errors forward only the throwable's message, which can be null.
        onFailure(t.getMessage());
    }
}
