/*
 * Runnable that deletes rows from one table in the database of the given ConfigManager3, binding
 * eventKey as the single argument of the where clause.
 */
package com.xiaomi.onetrack.config;

import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class DeleteEventTask implements Runnable {
    public final ConfigManager3 dao;
    public final String eventKey;

    public DeleteEventTask(ConfigManager3 configManager3, String str) {
        dao = configManager3;
        eventKey = str;
    }

    @Override
    public void run() {
        try {
            SQLiteDatabase writableDatabase = ConfigManager3.getDatabaseHelper(dao).getWritableDatabase();
            String str = Base64DecryptUtils.decrypt(new byte[]{}, 53);
            writableDatabase.delete(HexDecryptUtils.decrypt(new byte[]{}, 210), str, new String[]{eventKey});
        } catch (Exception e) {
            // Failures, including opening the database, are printed and swallowed, so the caller
            // is not told and the rows remain.
            e.printStackTrace();
        }
    }
}
