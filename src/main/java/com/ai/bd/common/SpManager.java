/*
 * Wraps the private "ai_bd" preferences file in a process-wide singleton with typed get and put
 * pairs. init must run before getInstance, and App.onCreate does this; until then getInstance
 * returns null.
 */
package com.ai.bd.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one shared-preferences store, opened by the application class.
 */
public class SpManager {

    private static SpManager mInstance;

    private final SharedPreferences sp;

    private SpManager(Context context) {
        sp = context.getSharedPreferences("ai_bd", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Keeps the application context, so the singleton never holds on to an activity.
        mInstance = new SpManager(context.getApplicationContext());
    }

    public static SpManager getInstance() {
        return mInstance;
    }

    public String get(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public int get(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public boolean get(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void put(String key, String value) {
        // apply writes to disk in the background, but a get straight afterwards already sees the
        // new value.
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
