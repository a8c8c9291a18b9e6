/*
 * Robolectric tests of WelcomeIntroductionActivity: swiping through the pages of its ViewFlipper,
 * and how each closing button ends the screen. The normal finish stores first_launching as "false"
 * and starts NewMainActivity. With the reviewMode extra, the screen only finishes, without storing
 * anything or starting another screen.
 */
package com.solrelin.cxinwalk.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

import com.solrelin.cxinwalk.Backend;
import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.util.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeIntroductionActivityTest {

    /**
     * A swipe is a down event at fromX followed 50 ms later by an up event at toX, both at y 100.
     * Left swipes run from high x to low x.
     */
    static void swipe(ViewFlipper flipper, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        flipper.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        flipper.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    @Test
    public void swipeToLastPageAndFinish() {
        WelcomeIntroductionActivity activity = Robolectric.setupActivity(WelcomeIntroductionActivity.class);
        ViewFlipper flipper = activity.findViewById(R.id.viewFlipper);
        // Four left swipes end on index 3, so swiping past the last page does not wrap around to
        // the first.
        for (int i = 0; i < 4; i++) {
            swipe(flipper, 300, 50);
        }
        assertEquals(3, flipper.getDisplayedChild());
        // A 90-pixel move to the right leaves the last page showing.
        swipe(flipper, 50, 140);
        assertEquals(3, flipper.getDisplayedChild());

        Backend.click(activity.findViewById(R.id.guide_finish_button));

        assertEquals("false", MyApplication.preferences.getString("first_launching", null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void reviewModeOnlyCloses() {
        WelcomeIntroductionActivity activity = Robolectric.buildActivity(WelcomeIntroductionActivity.class,
                new Intent().putExtra("reviewMode", true)).setup().get();
        Backend.click(activity.findViewById(R.id.guide_close));
        // A null here means review mode wrote no first_launching value at all.
        assertEquals(null, MyApplication.preferences.getString("first_launching", null));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals(true, activity.isFinishing());
    }
}
