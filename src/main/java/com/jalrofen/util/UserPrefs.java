/*
 * Wraps one private SharedPreferences file in a lazily created singleton, and every write is
 * applied asynchronously. The user is stored flat, one preference per JSON field, and read back by
 * turning the whole preference map into JSON. User keys therefore share one namespace with the
 * token and flags, and clear wipes them all together.
 */
package com.jalrofen.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalrofen.application.MyApplication;
import com.jalrofen.bean.result.User;

import java.util.Map;

/**
 * The app's preferences: the token under "token", flags, counts, and the logged-in user, whose
 * fields are kept each under its own JSON name ("Phone", "HeadPortrait", ...).
 */
public class UserPrefs {
    private static UserPrefs instance;
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    private UserPrefs(Context context) {
        prefs = context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads cannot build two instances; the application context must already
     * be available.
     */
    public static synchronized UserPrefs getInstance() {
        if (instance == null) {
            instance = new UserPrefs(MyApplication.getContext());
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void put(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    public void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void clear() {
        prefs.edit().clear().apply();
    }

    public void saveUser(User user) {
        SharedPreferences.Editor editor = prefs.edit();
        // Gson leaves out null fields, so only set fields are written. Each field must be a
        // primitive: numbers are stored as ints, e.g. 3 under its key, and everything else,
        // booleans included, is stored as a string.
        for (Map.Entry<String, JsonElement> entry : gson.toJsonTree(user).getAsJsonObject().entrySet()) {
            if (entry.getValue().getAsJsonPrimitive().isNumber()) {
                editor.putInt(entry.getKey(), entry.getValue().getAsInt());
            } else {
                editor.putString(entry.getKey(), entry.getValue().getAsString());
            }
        }
        editor.apply();
    }

    public User getUser() {
        // Every stored entry, token and flags included, becomes a JSON member; Gson fills the User
        // fields whose names match and ignores the rest.
        JsonObject json = gson.toJsonTree(prefs.getAll()).getAsJsonObject();
        return gson.fromJson(json, User.class);
    }
}
