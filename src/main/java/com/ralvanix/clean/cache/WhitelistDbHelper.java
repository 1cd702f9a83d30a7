package com.ralvanix.clean.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens (creating it when missing) one of the app's private databases by name; null on failure.
 */
final class WhitelistDbHelper {
    private final Context context;

    WhitelistDbHelper(Context context) {
        this.context = context;
    }

    SQLiteDatabase openDatabase(String name) {
        try {
            // Any failure returns null instead of throwing, so callers must check for null.
            return context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
        } catch (Exception e) {
            return null;
        }
    }
}
