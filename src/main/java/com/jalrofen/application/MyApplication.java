/*
 * Holds the process-wide application instance and tracks the activities that are alive. onCreate
 * stores the instance for the static getters. It also registers lifecycle callbacks that add each
 * activity when it is created and remove it when it is destroyed. exit finishes every activity
 * still in that list.
 */
package com.jalrofen.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps the screen size that MainActivity measures and the open activities, so
 * that exit() can close them all.
 */
public class MyApplication extends Application {
    public static int mWidth;
    public static int mHeight;
    /**
     * Null until onCreate runs, so getInstance, getContext and getVersionName only give usable
     * results after that point.
     */
    private static MyApplication instance;
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static String getVersionName() {
        try {
            return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException is a checked exception, so it must be caught; the version name
            // is then reported as an empty string.
            return "";
        }
    }

    /**
     * Closes every open activity.
     */
    public void exit() {
        // Loops over a copy, so removals made by onActivityDestroyed cannot change the list while
        // it is being iterated.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
