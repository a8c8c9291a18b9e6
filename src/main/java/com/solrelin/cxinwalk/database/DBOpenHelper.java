/*
 * Creates and opens the SQLite file gps_smartgyro.db at schema version 1, holding one gpsinfo
 * table with an autoincrement integer key and six varchar columns; GPSInfoService gets every
 * database handle through it.
 */
package com.solrelin.cxinwalk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {
    public DBOpenHelper(Context context) {
        super(context,"gps_smartgyro.db",null,1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS makes the statement a no-op when the table is already there.
        db.execSQL("CREATE TABLE IF NOT EXISTS gpsinfo (gpsinfoid integer primary key autoincrement," +
                " location varchar, timeInterval varchar,distance varchar,time varchar,topspeed varchar,avgspeed varchar)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
