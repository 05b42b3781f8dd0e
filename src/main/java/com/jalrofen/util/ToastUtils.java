/*
 * Shows a short toast through the application context, so it can be called without an activity.
 */
package com.jalrofen.util;

import android.widget.Toast;

import com.jalrofen.application.MyApplication;

public class ToastUtils {

    public static void show(String message) {
        Toast.makeText(MyApplication.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
