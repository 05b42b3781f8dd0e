/*
 * Base fragment class that gives subclasses the shared UserPrefs object and an empty click handler
 * to override.
 */
package com.jalrofen.base;

import android.support.v4.app.Fragment;
import android.view.View;

import com.jalrofen.util.UserPrefs;

/**
 * Base of the app's fragments: the preferences and the stored user.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {
    protected UserPrefs sharedPrefs = UserPrefs.getInstance();
    /**
     * A second name for the same UserPrefs instance that sharedPrefs refers to.
     */
    protected UserPrefs userStore = sharedPrefs;

    @Override
    public void onClick(View v) {
    }
}
