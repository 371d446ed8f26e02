/*
 * SQLiteOpenHelper subclass at schema version 1 whose onCreate executes one SQL statement and
 * writes a log line when the database file is first created.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String TABLE_NAME = null;
    public static final String COLUMN_ID = null;
    public static final String COLUMN_APP_ID = null;
    public static final String COLUMN_CONFIG_ID = null;
    public static final String COLUMN_VERSION = null;
    public static final String COLUMN_CONTENT = null;
    public static final String COLUMN_TIMESTAMP = null;
    public static final String COLUMN_EXTRA = null;
    private static final String CREATE_SQL = null;
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        // Passing null as the factory selects the default cursor factory; the database is opened
        // only on the first getReadableDatabase or getWritableDatabase call.
        super(context, Base64DecryptUtils.decrypt(new byte[]{}, 68), null, DATABASE_VERSION);
    }

    /**
     * Android invokes this once, when the database file does not exist yet.
     */
    @Override
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        sQLiteDatabase.execSQL(HexDecryptUtils.decrypt(new byte[]{}, 217));
        Log.d(HexDecryptUtils.decrypt(new byte[]{}, 33), HexDecryptUtils.decrypt(new byte[]{}, 147));
    }

    /**
     * Android calls this only when DATABASE_VERSION exceeds the version stored in the file, which
     * does not happen while the constant stays 1.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int oldVersion, int newVersion) {
    }
}
