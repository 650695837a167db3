/*
 * Static wrappers around one private SharedPreferences file named lanvotec, storing strings by
 * key. It also has a lenient integer parse for values read back. setContext must run before
 * getData or saveData; otherwise context is null and prefs throws.
 */
package com.lanvotec.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values that last across launches, kept in SharedPreferences.
 */
public class DataUtils {

    private static Context context;

    public static void setContext(Context context) {
        // Storing the application context keeps this static field from holding an activity alive.
        DataUtils.context = context.getApplicationContext();
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences("lanvotec", Context.MODE_PRIVATE);
    }

    /**
     * Returns null when the key was never saved.
     */
    public static String getData(String key) {
        return prefs().getString(key, null);
    }

    public static void saveData(String key, String value) {
        // apply writes to disk asynchronously, but the in-memory value is visible to the next
        // getData at once.
        prefs().edit().putString(key, value).apply();
    }

    /**
     * Returns 0 when the value is not a whole number.
     */
    public static int convertToInt(String value) {
        try {
            // A null input lands in the catch as well, because Integer.parseInt(null) throws
            // NumberFormatException, so a never-saved key reads as 0; "12a", "3.5" and
            // out-of-range numbers also give 0.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
