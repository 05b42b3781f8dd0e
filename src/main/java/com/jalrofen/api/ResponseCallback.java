package com.jalrofen.api;

import android.content.Context;
import android.text.TextUtils;

import c.b_2;
import c.d;
import c.l;

import com.google.a.g;
import com.google.a.t;
import com.jalrofen.R;
import com.jalrofen.application.MyApplication;
import com.jalrofen.bean.result.BaseObjectBean;

import java.io.IOException;

public abstract class ResponseCallback<T> implements d<BaseObjectBean<T>> {
    private Context mContext;
    private String responseBody;

    public ResponseCallback(Context context) {
        this.mContext = context;
    }

    public abstract void onSuccess(BaseObjectBean<T> response);

    public abstract void onFailure(String errorMessage);

    @Override
    public void a(b_2<BaseObjectBean<T>> call, l<BaseObjectBean<T>> response) {
        switch (response.Cu().code()) {
            case 200:
                if (response.Cv().getCode() == 0) {
                    onSuccess(response.Cv());
                } else {
                    if (response.Cv().getDesc() != null) {
                        onFailure(response.Cv().getDesc());
                    } else {
                        if (response.Cu().message() != null) {
                            try {
                                responseBody = response.Cw().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                if (TextUtils.isEmpty(responseBody)) {
                                    onFailure(response.Cu().message());
                                } else {
                                    BaseObjectBean<Object> baseBean = new g().sG().a(responseBody, new com.google.a.c.a_2<BaseObjectBean<Object>>() {
                                    }.tu());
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
                if (response.Cv() != null && response.Cv().getDesc() != null) {
                    onFailure(response.Cv().getDesc());
                } else {
                    if (response.Cu().message() != null) {
                        try {
                            responseBody = response.Cw().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (TextUtils.isEmpty(responseBody)) {
                                onFailure(response.Cu().message());
                            } else {
                                try {
                                    BaseObjectBean<Object> baseBean = new g().sG().a(responseBody, new com.google.a.c.a_2<BaseObjectBean<Object>>() {
                                    }.tu());
                                    onFailure(baseBean.getDesc());
                                } catch (t e) {
                                    e.printStackTrace();
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    } else {
                        onFailure(MyApplication.getContext().getResources().getString(R.string.error_message));
                    }
                }
                break;
            default:
                onFailure(MyApplication.getContext().getResources().getString(R.string.error_message));
        }
    }

    @Override
    public void a(b_2<BaseObjectBean<T>> call, Throwable t) {
        onFailure(t.getMessage());
    }
}
