/*
 * Base for stores on one SQLite file. The helper runs the given create statements only when the
 * file is first created, and subclasses reach the database through the protected field once open
 * has run.
 */
package com.solrelin.cxinwalk.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/**
 * Opens a database whose tables are made by the given create statements.
 */
public abstract class DatabaseService {

    private final SQLiteOpenHelper helper;
    /**
     * Null until open() is called.
     */
    protected SQLiteDatabase database;

    protected DatabaseService(Context context, String dbName, int version, final List<String> createStatements) {
        helper = new SQLiteOpenHelper(context, dbName, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String statement : createStatements) {
                    db.execSQL(statement);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * getWritableDatabase creates the file and its tables on first use.
     */
    public void open() {
        database = helper.getWritableDatabase();
    }

    public void close() {
        helper.close();
    }
}
