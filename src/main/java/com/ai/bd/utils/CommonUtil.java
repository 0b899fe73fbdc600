package com.ai.bd.utils;

import com.ai.bd.common.SpManager;

/**
 * Reads and writes single values in the app's shared preferences (SpManager's store).
 */
public class CommonUtil {

    public static void putString2SP(String key, String value) {
        SpManager.getInstance().put(key, value);
    }

    public static String getStringFromSP(String key) {
        return SpManager.getInstance().get(key, "");
    }

    public static void putBoolean2SP(String key, boolean value) {
        SpManager.getInstance().put(key, value);
    }

    public static boolean getBooleanFromSP(String key) {
        return SpManager.getInstance().get(key, false);
    }
}
