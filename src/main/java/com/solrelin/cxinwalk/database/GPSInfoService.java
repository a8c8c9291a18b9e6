/*
 * Wraps reads and writes of the gpsinfo table on top of DBOpenHelper. Every method first gets a
 * database from the helper and stores it in the shared db field, so calls may come in any order,
 * even after another method has closed it. Writes turn each GPSInfo field into text by string
 * concatenation, so a null field is stored as the word null rather than SQL NULL. Reads come back
 * either as GPSInfo objects built from every column, or as raw cursors that the caller walks and
 * closes.
 */
package com.solrelin.cxinwalk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class GPSInfoService {
    private DBOpenHelper dbOpenHelper;
    /**
     * Shared handle that each method reassigns; it may already be closed when a method begins.
     */
    private SQLiteDatabase db;

    /**
     * Opens a writable database at construction; insert, delete(GPSInfo) and deleteByTime close it
     * afterwards, so each method reopens it first.
     */
    public GPSInfoService(Context context) {
        dbOpenHelper = new DBOpenHelper(context);
        db = dbOpenHelper.getWritableDatabase();
    }

    public void insert(GPSInfo gpsinfo) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("location", "" + gpsinfo.getLocation());
        contentValues.put("timeInterval", "" + gpsinfo.getTimeInterval());
        contentValues.put("distance", "" + gpsinfo.getDistance());
        contentValues.put("time", "" + gpsinfo.getTime());
        contentValues.put("topspeed", ""+gpsinfo.getTopspeed());
        contentValues.put("avgspeed", ""+gpsinfo.getAvgspeed());
        db = dbOpenHelper.getWritableDatabase();
        db.insert("gpsinfo", null, contentValues);
        db.close();
    }

    public void delete(Integer id) {
        db = dbOpenHelper.getWritableDatabase();
        // The id is bound as a parameter; a null or unknown id deletes nothing.
        db.execSQL("delete from gpsinfo where gpsinfoid=?",
                new Object[]{id});
    }

    public void delete( GPSInfo gpsinfo) {
        db = dbOpenHelper.getWritableDatabase();
        // Removes every row with the same location text, so duplicate locations all go at once.
        db.delete("gpsinfo", "location=?",
                new String[]{"" + gpsinfo.getLocation()});
        db.close();
    }

    public void deleteByTime( GPSInfo gpsinfo) {
        // Removes the rows whose time and start time both match; a null field matches rows stored
        // as the text "null".
        db = dbOpenHelper.getWritableDatabase();
        db.delete("gpsinfo", "time=? and timeInterval=?",
                new String[]{"" + gpsinfo.getTime(), "" + gpsinfo.getTimeInterval()});
        db.close();
    }


    //根据id查询gpsinfo表中的记录，返回一个GPSInfo对象
    public GPSInfo find(Integer id) {
        // Example: find(3) queries with "3"; if no row has that key, gpsinfo stays null and null
        // is returned.
        db = dbOpenHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(
                "select * from gpsinfo where gpsinfoid=?", new String[]{String.valueOf(id)});
        GPSInfo gpsinfo = null;
        // Only the first row is read; gpsinfoid is the primary key, so at most one row matches.
        if (cursor.moveToFirst()) {
            int gpsinfoid= cursor.getInt(cursor.getColumnIndex("gpsinfoid"));
            String location = cursor.getString(cursor.getColumnIndex("location"));
            String timeInterval = cursor.getString(cursor.getColumnIndex("timeInterval"));
            String distance = cursor.getString(cursor.getColumnIndex("distance"));
            String time = cursor.getString(cursor.getColumnIndex("time"));
            String topspeed = cursor.getString(cursor.getColumnIndex("topspeed"));
            String avgspeed = cursor.getString(cursor.getColumnIndex("avgspeed"));
            // The seven-argument constructor keeps the stored key.
            gpsinfo = new GPSInfo(gpsinfoid,location, timeInterval, distance, time, topspeed,avgspeed);
        }
        cursor.close();
        return gpsinfo;
    }


    //分页获取记录
    public List<GPSInfo> getScrollData(int offset, int maxResult) {
        List<GPSInfo> gpsinfos = new ArrayList<GPSInfo>();
        db = dbOpenHelper.getWritableDatabase();
        //limit ?,? 其中第一个？表示从第几条记录开始，第二个？表示一页最多显示的记录数
        Cursor cursor = db.rawQuery(
                "select * from gpsinfo limit ?,?",
                new String[]{String.valueOf(offset), String.valueOf(maxResult)});
        // Example: offset 20 and maxResult 10 skips 20 rows and returns up to the next 10. There
        // is no ORDER BY, so SQLite chooses the order. An offset past the end gives an empty list.
        while (cursor.moveToNext()) {
            int gpsinfoid= cursor.getInt(cursor.getColumnIndex("gpsinfoid"));
            String location = cursor.getString(cursor.getColumnIndex("location"));
            String timeInterval = cursor.getString(cursor.getColumnIndex("timeInterval"));
            String distance = cursor.getString(cursor.getColumnIndex("distance"));
            String time = cursor.getString(cursor.getColumnIndex("time"));
            String topspeed = cursor.getString(cursor.getColumnIndex("topspeed"));
            String avgspeed = cursor.getString(cursor.getColumnIndex("avgspeed"));
            GPSInfo gpsinfo = new GPSInfo(gpsinfoid,location, timeInterval, distance, time, topspeed,avgspeed);
            gpsinfos.add(gpsinfo);
        }
        cursor.close();
        return gpsinfos;
    }

    //获取分页数据，该数据将交给ListView使用，因此对Cursor有特殊要求，
    // cursor必须要有一个_ID字段
    public Cursor getCursorScrollData(int offset, int maxResult) {
        // The caller owns and must close the returned cursor; avgspeed is not selected.
        db = dbOpenHelper.getWritableDatabase();
        Cursor cursor = db
                .rawQuery(
                        "select gpsinfoid as _id,location,timeInterval,distance,time,topspeed from gpsinfo limit ?,?",
                        new String[]{String.valueOf(offset),
                                String.valueOf(maxResult)});
        return cursor;
    }

public  Cursor select(){
        db = dbOpenHelper.getReadableDatabase();
    // Returns every row and column with no ordering or paging; the caller closes the cursor.
    Cursor cursor = db.query("gpsinfo", null, null, null, null, null, null, null);
    return cursor;
}

}
