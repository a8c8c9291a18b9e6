/*
 * A TextView that counts down whole seconds and shows the remaining time as HH:MM:SS. Call setTime
 * first, then beginRun. Each tick lowers the time by one, redraws the text and posts itself again
 * one second later on the view's handler. Reaching zero, or calling stopRun, clears the run flag,
 * and the next scheduled tick removes the callbacks and stops.
 */
package com.solrelin.cxinwalk.challenge;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 自动显示时间的textview
 */
public class ShowAutoTimeTextView extends TextView implements Runnable{

    /**
     * Seconds remaining; it is lowered before each display, so the first text shown is one second
     * below the value passed to setTime.
     */
    private int time;
    private boolean run = false;
    public ShowAutoTimeTextView(Context context) {
        super(context);
    }

    public ShowAutoTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //先传进来一个时间
    public void setTime(int time){
        this.time = time;
    }

    public boolean isRun(){
        return run;
    }

    /**
     * Calls run directly, so the first tick and redraw happen at once on the caller's thread, not
     * one second later.
     */
    public void beginRun ()
    {
        this.run =true;
        this.run();
    }

    public void stopRun()
    {
        this.run = false;
    }

    @Override
    public void run()
    {
        synchronized (this)
        {
            if(run)
            {
                ComputeTime();  //核心计时，没1秒减1秒
                // Example: time 3725 becomes 3724 after ComputeTime, giving hour 1, min 124 / 60 =
                // 2 and second 124 % 60 = 4, which displays as 01:02:04.
                int hour = time / 3600;
                int min = (time % 3600) / 60;
                int miao = (time % 3600) % 60;
                if(hour >= 10){
                    if(min >= 10){
                        if(miao >= 10){
                            setText(hour + ":" + min + ":" + miao);
                        }else {
                            setText(hour + ":" + min + ":0" + miao);
                        }
                    }else {
                        if(miao >= 10){
                            setText(hour + ":0" + min + ":" + miao);
                        }else {
                            setText(hour + ":0" + min + ":0" + miao);
                        }
                    }
                }else {
                    if(min >= 10){
                        if(miao >= 10){
                            setText("0" + hour + ":" + min + ":" + miao);
                        }else {
                            setText("0" + hour + ":" + min + ":0" + miao);
                        }
                    }else {
                        if(miao >= 10){
                            setText("0" + hour + ":0" + min + ":" + miao);
                        }else {
                            setText("0" + hour + ":0" + min + ":0" + miao);
                        }
                    }
                }


                // This re-post keeps the countdown going; when time reaches 0 it still runs once,
                // and that scheduled run sees the flag cleared.
                postDelayed(this,1000); //这里使用了延时递归
            }else {
                this.removeCallbacks(this);
            }
        }

    }

    private void ComputeTime()
    {
        time--;
        // Stopping here still lets the current tick show 00:00:00, because formatting happens
        // after this call.
        if(time == 0)
            stopRun();
    }

}
