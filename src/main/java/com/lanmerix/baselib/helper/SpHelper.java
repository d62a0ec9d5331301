/*
 * Reads and writes String, boolean and int values in private preference files, with the file
 * chosen by name on each call. getInstance builds a new wrapper every time; it keeps only the
 * application context, and each call fetches its file through that context.
 */
package com.lanmerix.baselib.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences by file name and key.
 */
public class SpHelper {

    private Context mContext;

    private SpHelper(Context context) {
        // Holding the application context means a wrapper created from an activity does not keep
        // that activity alive.
        mContext = context.getApplicationContext();
    }

    /**
     * A light wrapper over the given context's preferences; Android caches the files themselves.
     */
    public static SpHelper getInstance(Context context) {
        return new SpHelper(context);
    }

    private SharedPreferences sp(String name) {
        // MODE_PRIVATE lets only this app read the file.
        return mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String name, String key, String defValue) {
        return sp(name).getString(key, defValue);
    }

    public void setString(String name, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after already sees the new value.
        sp(name).edit().putString(key, value).apply();
    }

    public boolean getBoolean(String name, String key, boolean defValue) {
        // Reading a key that was stored with another type throws ClassCastException rather than
        // returning the default.
        return sp(name).getBoolean(key, defValue);
    }

    public void setBoolean(String name, String key, boolean value) {
        sp(name).edit().putBoolean(key, value).apply();
    }

    public int getInt(String name, String key, int defValue) {
        return sp(name).getInt(key, defValue);
    }

    public void setInt(String name, String key, int value) {
        sp(name).edit().putInt(key, value).apply();
    }
}
