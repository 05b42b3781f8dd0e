/*
 * Turns a version-check result into a plain dialog naming the latest version; its button only
 * closes the dialog and starts nothing.
 */
package com.jalrofen.util;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import com.jalrofen.bean.result.CheckVersionResult;

public class AppUpdater {

    /**
     * Tells of the newer version that the server names.
     */
    public static void promptUpdate(Activity activity, CheckVersionResult result) {
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage("最新版本：" + result.getLatestVersion())
                .setPositiveButton("确定", null)
                .show();
    }
}
