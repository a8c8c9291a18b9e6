/*
 * Stores and reads location points in one SQLite table created through the DatabaseService base
 * class. That class gets the table's create statement, and the constructor opens it so the
 * inherited database field is ready for the insert and query methods. Each insert stamps its row
 * with the current time as text. The date query matches rows by comparing that text through SQLite
 * datetime() against the bounds of one calendar day.
 */
package com.solrelin.cxinwalk.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.solrelin.cxinwalk.util.DateUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 数据库类
 */
public class DatabaseHelper extends DatabaseService {

    public static final String DB_NAME = "Cxinwalk.db";
    private static final String LOCATION_TABLE_NAME = "LocationHistory";

    /**
     * itemId is assigned by SQLite on insert. creationTime holds the text written by
     * DateUtility.dateToLongString.
     */
    private static final String CreateLocationTableStatement = "create table if not exists " + LOCATION_TABLE_NAME + "  (itemId INTEGER PRIMARY KEY AUTOINCREMENT, latitude REAL,longitude REALT, creationTime DATETIME);";

    public DatabaseHelper(Context context, String DBName) {
        // Version 1 and the single create statement go to the base class. open() has to run here,
        // before any insert or query touches database.
        super(context, DB_NAME, 1, Arrays.asList(CreateLocationTableStatement));
        open();
    }

    /**
     * 插入一条地理位置记录
     *
     * @param item
     */
    public void insertLocation(LocationItem item) {
        ContentValues values = new ContentValues();
        // The row time is the moment of insertion, not any time carried by item.
        values.put("creationTime", DateUtility.dateToLongString(new Date()));
        values.put("latitude", item.getLatitude());
        values.put("longitude", item.getLongitude());
        database.insert(LOCATION_TABLE_NAME, null, values);
    }


    /**
     * 按创建时间查询记录
     *
     * @param date 时间
     * @return
     */
    public List<LocationItem> queryLocationHistoryForDate(Date date) {
        List<LocationItem> list = new ArrayList<LocationItem>();
        Cursor cursor = null;
        try {
            String beginTimeString = DateUtility.dateToShortString(date);
            // Both bounds come from the same short date string, so one day D selects rows from D
            // 00:00:00 through D 23:59:59 inclusive.
            String whereStatement = String.format("datetime(creationTime)>=datetime('%s') and datetime(creationTime)<=datetime('%s') ", beginTimeString + " 00:00:00", beginTimeString + " 23:59:59");
            cursor = database.query(LOCATION_TABLE_NAME, new String[]{
                            "itemId", "latitude", "longitude", "creationTime",},
                    whereStatement.toString(), null, null, null, null, null);
            // The column indexes 0 to 3 below follow the order of the projection above. With zero
            // rows the loop body never runs and an empty list is returned.
            int count = cursor.getCount();
            cursor.moveToFirst();
            for (int i = 0; i < count; i++) {
                LocationItem entity = new LocationItem();
                entity.setItemId(cursor.getInt(0));
                entity.setLatitude(cursor.getDouble(1));
                entity.setLongitude(cursor.getDouble(2));
                entity.setCreationTime(DateUtility.stringToLongDate(cursor.getString(3)));
                list.add(entity);
                cursor.moveToNext();
            }

        } catch (SQLException exc) {
            // A SQL error is only printed, and the rows gathered so far are still returned, so
            // callers get an empty or partial list rather than an exception.
            exc.printStackTrace();
        } finally {
            // The cursor is closed on both the normal and the error path.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return list;
    }


}
