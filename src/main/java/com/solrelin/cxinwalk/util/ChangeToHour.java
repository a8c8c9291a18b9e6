/*
 * Formats durations given in seconds, and timestamps given in epoch milliseconds, as display
 * strings, and reads the system 12/24-hour clock setting. Every method is static and independent.
 * The timestamp formatters build a new SimpleDateFormat on each call and use the device's default
 * time zone.
 */
package com.solrelin.cxinwalk.util;

import android.content.Context;
import android.provider.Settings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ChangeToHour {
    /**
     * Splits seconds into hours, minutes and seconds; for example, 3725 gives temp 125 and so "1 h
     * 2 m 5 s", while 59 gives "0 h 0 m 59 s".
     */
    public static String change(int second){
        int h,d,s;
        // Remainder left after whole hours, used only in the branch for an hour or more.
        int temp=second%3600;
        if(second>=3600){
            h=second/3600;
            if(temp!=0){
                if(temp>=60){
                    d=temp/60;
                    if(temp%60!=0){
                        s=temp%60;
                    }
                    else
                        s=0;
                }
                else{
                    d=0;
                    s=temp;
                }
            }
            else{
                d=0;
                s=0;
            }
            return h+" h "+""+d+" m "+""+s+" s";
        }else{
            h=0;
            // Below an hour the minutes are at most 59, so no carry into hours is needed.
            d=second/60;
            if(second%60!=0){
                s=second%60;
            }
            else{
                s=0;
            }
            return h+" h "+""+d+" m "+""+s+" s";
        }

    }

    /**
     * Same split as change, but formatted as h:mm:ss with two-digit minutes and seconds and an
     * unpadded hour; for example, 3725 gives "1:02:05" and 125 gives "0:02:05".
     */
    public static String changeTomin(int second){
        int h,d,s;
        // These defaults cover the cases where a part is zero.
        String dd="00",ss="00";
        int temp=second%3600;
        if(second>=3600){
            h=second/3600;
            if(temp!=0){
                if(temp>=60){
                    d=temp/60;
                    if(d<10){
                        dd="0"+d;
                    }
                    else{
                        dd=d+"";
                    }

                    if(temp%60!=0){
                        s=temp%60;
                        if(s<10){
                            ss="0"+s;
                        }
                        else{
                            ss=s+"";
                        }
                    }
                    else {
                        ss="00";
                    }
                }
                else{
                    d=0;
                    dd="00";
                    s=temp;
                    if(s<10){
                        ss="0"+s;
                    }
                    else{
                        ss=s+"";
                    }
                }
            }
            else{
                d=0;
                dd="00";
                s=0;
                ss="00";
            }
            return h+":"+""+dd+":"+""+ss;
        }else{
            h=0;
            d=second/60;
            if(d<10){
                dd="0"+d;
            }
            else{
                dd=d+"";
            }
            if(second%60!=0){
                s=second%60;
                if(s<10){
                    ss="0"+s;
                }
                else{
                    ss=s+"";
                }
            }
            else{
                s=0;
                ss="00";
            }
            return h+":"+""+dd+":"+""+ss;
        }
    }

    /**
     * Takes milliseconds, not seconds, and gives an English month abbreviation, an unpadded day
     * and a four-digit year; the adapter multiplies its second counts by 1000 before calling.
     */
    public static String changeTimeToDate(Long timeInterval){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM d yyyy", Locale.ENGLISH);
        Date date = new Date(timeInterval);
        String dateStr = simpleDateFormat.format(date);
        return  dateStr;
    }

    /**
     * The pattern "E" yields the short English weekday name.
     */
    public static String changeTimeToWeek(Long timeInterval){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("E", Locale.ENGLISH);
        Date date = new Date(timeInterval);
        String dateStr = simpleDateFormat.format(date);
        return  dateStr;
    }
    /**
     * No locale is passed, so the device's default locale applies; HH makes the output 24-hour.
     */
    public static String getStringDateShort(Long time) {
        Date currentTime = new Date(time);

        // textview显示的样式
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    public static String changeTimeToDetailDate(Long timeInterval){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM d, yyyy - HH:mm", Locale.ENGLISH);
        Date date = new Date(timeInterval);
        String dateStr = simpleDateFormat.format(date);
        return  dateStr;

    }
    /**
     * Twelve-hour variant of changeTimeToDetailDate, with an AM/PM marker.
     */
    public static String changeTimeToDetailDate2(Long timeInterval){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM d, yyyy - h:mm aa", Locale.ENGLISH);
        Date date = new Date(timeInterval);
        String dateStr = simpleDateFormat.format(date);
        return  dateStr;

    }
    /**
     * Returns true only when the setting is exactly "12"; "24", null (setting never set) or any
     * other value give false.
     */
    public static boolean getTime_12_24(Context mContext){
        String time = Settings.System.getString(
                mContext.getContentResolver(),
                Settings.System.TIME_12_24);
        if (time != null && "24".equals(time)) {
            //24小时制
            return false;
        }else if(time!=null&&"12".equals(time)){
            //12小时制
            return true;
        }
        return false;
    }

}
