/*
 * Returns the id stored under one preferences key. The id is made only on the first call, or after
 * the app's data is cleared; later calls read the stored string and never query ANDROID_ID.
 */
package com.wellebex.driver;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * A stable id of this device for when telephony gives none: made once from ANDROID_ID, or at
 * random where there is none, and kept in the app's preferences.
 */
public class UniqueIDUtils {

    private static final String PREFS = "unique_id";

    public static String getUniqueID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = preferences.getString(PREFS, null);
        if (id == null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // nameUUIDFromBytes gives a name-based (MD5) UUID, so the same ANDROID_ID always
            // yields the same id.
            id = TextUtils.isEmpty(androidId) ? UUID.randomUUID().toString()
                    : UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
            // apply writes in the background, and the next read in this process already sees the
            // value.
            preferences.edit().putString(PREFS, id).apply();
        }
        return id;
    }
}
