/*
 * Base screen class that gives subclasses the shared UserPrefs object, an empty click handler to
 * override, and a back handler that finishes the screen.
 */
package com.jalrofen.base;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.jalrofen.util.UserPrefs;

/**
 * Base of the app's screens: the preferences, the stored user, and the title bar's back view.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    protected UserPrefs sharedPrefs = UserPrefs.getInstance();
    /**
     * The same UserPrefs object as sharedPrefs under a second name, so changes through either
     * field are seen by both.
     */
    protected UserPrefs userStore = sharedPrefs;

    @Override
    public void onClick(View v) {
    }

    /**
     * Called by the title bar's back view (android:onClick="back").
     */
    public void back(View view) {
        finish();
    }
}
