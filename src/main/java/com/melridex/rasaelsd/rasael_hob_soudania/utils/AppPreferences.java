/*
 * Reads and writes three app settings in one private SharedPreferences file: a use count, the last
 * category id and a large-text flag. The constructor opens the file and creates a single editor
 * that every setter reuses. Each setter commits right after its put, so the value is written
 * synchronously before the setter returns.
 */
package com.melridex.rasaelsd.rasael_hob_soudania.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

    Context context;
    int useCounter = 0;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    public AppPreferences(Context context) {
        this.context = context;

        prefs = context.getSharedPreferences("com.melridex.rasaelsd.rasael_hob_soudania", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public int getUseCount() {
        return prefs.getInt("inc_use_app", 0);
    }

    public int getLastCategory() {
        // Returns 0 when no category has been saved yet.
        return prefs.getInt("last_category", 0);
    }

    public boolean isLargeText() {
        // Defaults to true, so large text is on until setLargeText(false) has been stored.
        return prefs.getBoolean("large_text", true);
    }

    public void setUseCount(int useCount) {
        editor.putInt("inc_use_app", useCount); // Storing integer
        editor.commit();
    }

    public void setLargeText(boolean status) {
        editor.putBoolean("large_text", status);
        editor.commit();
    }

    public void setLastCategory(int id) {
        editor.putInt("last_category", id); // Storing integer
        editor.commit();
    }
}
