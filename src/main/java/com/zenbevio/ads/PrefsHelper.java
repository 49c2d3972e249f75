/*
 * Stores and reads ints, longs and strings in one private SharedPreferences file, created on first
 * use and then reused for every later call, whatever Context is passed. Each write is committed
 * right away.
 */
package com.zenbevio.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    private static SharedPreferences prefs;

    public static int getInt(Context c, String key, int def) {
        SharedPreferences prefs = getPrefs(c);
        return prefs.getInt(key, def);
    }

    private static SharedPreferences getPrefs(Context c) {
        if (prefs == null) {
            synchronized (PrefsHelper.class) {
                prefs = c.getSharedPreferences("com.smgads.preferences", Context.MODE_PRIVATE);
            }
        }
        return prefs;
    }

    public static String getString(Context c, String key, String def) {
        SharedPreferences prefs = getPrefs(c);
        return prefs.getString(key, def);
    }

    /**
     * Null removes the key; otherwise the boxed type picks the editor method. commit() writes
     * synchronously, so the value is on disk when this returns.
     */
    private static void putValue(Context c, String key, Object value) {
        SharedPreferences prefs = getPrefs(c);
        SharedPreferences.Editor editor = prefs.edit();
        if (null == value) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        }
        editor.commit();
    }

    public static void putInt(Context c, String key, int value) {
        putValue(c, key, value);
    }

    public static void putLong(Context c, String key, long value) {
        putValue(c, key, value);
    }

    /**
     * Passing null removes the key instead of storing an empty value.
     */
    public static void putString(Context c, String key, String value) {
        putValue(c, key, value);
    }
}
