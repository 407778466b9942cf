/*
 * Thin wrapper over a private SharedPreferences file named at construction, reading string values
 * and removing keys.
 */
package com.valsadex.turkbayragi3d.text;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefStore {
    SharedPreferences prefs;

    PrefStore(Context context, String name) {
        this.prefs = context.getSharedPreferences(name, 0);
    }

    public final String getValue(String key) {
        return this.prefs.getString(key, null);
    }

    public final void removeValue(String key) {
        // commit writes synchronously, so the key is gone before this returns.
        this.prefs.edit().remove(key).commit();
    }
}
