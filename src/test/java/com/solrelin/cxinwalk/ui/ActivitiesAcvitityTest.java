/*
 * Exercises the ride list screen, ActivitiesAcvitity, with rides from two sources: trips added to
 * the shared Backend server store and rows inserted locally through GPSInfoService. Pull gestures
 * are simulated with pull. The main looper is then advanced, and Backend.waitFor is given a
 * condition on the ride count from rides. The tests cover paging server rides on pull, showing one
 * date header per day, and deleting one ride from its detail screen.
 */
package com.solrelin.cxinwalk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.solrelin.cxinwalk.Backend;
import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.database.GPSInfo;
import com.solrelin.cxinwalk.database.GPSInfoService;
import com.solrelin.cxinwalk.util.ActivitiesInfo;

import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Calendar;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesAcvitityTest {

    /** Drags a finger over the list by dy in steps, then lifts it. */
    static void pull(ListView list, float dy) {
        // All events share the down time t. The moves come every 20 ms, and the finger lifts at t
        // + 300.
        long t = SystemClock.uptimeMillis();
        // A downward pull starts near the top and an upward one lower down. So dy = 300 goes from
        // y 60 to 360 in ten 30-pixel steps, and dy = -300 goes from 400 to 100.
        float y = dy > 0 ? 60 : 400;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, y + dy * i / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, y + dy, 0));
    }

    static int rides(ListView list) {
        // Two adapter entries are not counted, so an adapter with 13 entries reports 11 rides; a
        // list with no adapter reports none.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 2;
    }

    static long seconds(int day, int hour) {
        // Gives Unix seconds for that July day and hour, read in the default time zone, with
        // minutes at zero.
        return new GregorianCalendar(2017, Calendar.JULY, day, hour, 0).getTimeInMillis() / 1000;
    }

    @Test
    public void serverPagesLoadOnPullAndRefreshStartsAgain() {
        Store store = Backend.server().store;
        // The store is cleared first, so exactly twelve server trips exist, started on days 1 to
        // 12 at hour 9, plus the one local ride inserted below.
        store.trips.clear();
        for (int i = 0; i < 12; i++) {
            store.addTrip(seconds(1 + i, 9), 1 + i, 600, 20, 12, new double[]{13.40, 52.52, 30}, new double[]{13.41, 52.52 + i / 100.0, 31});
        }
        new GPSInfoService(RuntimeEnvironment.getApplication()).insert(new GPSInfo("[]", String.valueOf(seconds(20, 8)), "1.0", "60", "20", "10"));
        ActivitiesAcvitity activity = Robolectric.setupActivity(ActivitiesAcvitity.class);
        ListView list = activity.findViewById(R.id.listView);

        // A downward pull at the top refreshes the list, and the first load is expected to show 11
        // of the 13 rides.
        pull(list, 300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Backend.waitFor(() -> rides(list) == 11);

        // Scrolling until the last row is visible lets the upward pull reach the end of the list
        // and load the next page.
        while (list.getLastVisiblePosition() < list.getCount() - 1) {
            list.scrollListBy(200);
        }
        pull(list, -300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Backend.waitFor(() -> rides(list) == 13);
        // Position 13 is expected to hold the oldest server trip, the one from seconds(1, 9), with
        // its two route points.
        ActivitiesInfo.ActivitiesBean last = (ActivitiesInfo.ActivitiesBean) list.getAdapter().getItem(13);
        assertEquals(String.valueOf(seconds(1, 9)), last.getTimeInterval());
        assertEquals(2, last.getLocation().size());

        while (list.getFirstVisiblePosition() > 0) {
            list.scrollListBy(-200);
        }
        // Refreshing again from the top brings the count back to 11, so a refresh starts over
        // instead of adding to the pages already loaded.
        pull(list, 300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Backend.waitFor(() -> rides(list) == 11);
    }

    @Test
    public void ridesOfOneDayShareOneHeader() {
        // Two rides fall on day 10 and one on day 11, all stored only locally.
        for (long start : new long[]{seconds(10, 8), seconds(10, 20), seconds(11, 8)}) {
            new GPSInfoService(RuntimeEnvironment.getApplication()).insert(new GPSInfo("[]", String.valueOf(start), "1.0", "60", "20", "10"));
        }

        ActivitiesAcvitity activity = Robolectric.setupActivity(ActivitiesAcvitity.class);
        ListView list = activity.findViewById(R.id.listView);
        shadowOf(Looper.getMainLooper()).idle();
        // Child 1 is the first ride row and shows its day's date. The second ride of the same day
        // hides the date, and the next day's ride shows its weekday again.
        TextView first = list.getChildAt(1).findViewById(R.id.listview_item_date);
        assertEquals("Jul 10 2017", first.getText().toString());
        assertTrue(first.isShown());
        assertFalse(list.getChildAt(2).findViewById(R.id.listview_item_date).isShown());
        TextView next = list.getChildAt(3).findViewById(R.id.listview_item_week);
        assertEquals("Tue", next.getText().toString());
        assertTrue(next.isShown());
    }

    @Test
    public void oneServiceReadsAfterInsertingAndDetailDeletesOnlyItsTrip() {
        new GPSInfoService(RuntimeEnvironment.getApplication()).insert(new GPSInfo("[]", String.valueOf(seconds(10, 8)), "1.0", "60", "20", "10"));
        // A second service instance must read the row inserted through the first one and give its
        // own insert id 2. The page from offset 0 with 10 rows holds both rows.
        GPSInfoService service = new GPSInfoService(RuntimeEnvironment.getApplication());
        service.insert(new GPSInfo("[]", String.valueOf(seconds(11, 8)), "2.0", "60", "20", "10"));
        assertEquals("2.0", service.find(2).getDistance());
        Cursor page = service.getCursorScrollData(0, 10);
        assertEquals(2, page.getCount());
        page.close();

        ActivitiesAcvitity activity = Robolectric.setupActivity(ActivitiesAcvitity.class);
        ListView list = activity.findViewById(R.id.listView);
        shadowOf(Looper.getMainLooper()).idle();
        // Child 2 is the ride with id 2, and its detail screen is built from the intent the list
        // started.
        list.getChildAt(2).findViewById(R.id.rl_item).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        ActivitiesToHistory detail = Robolectric.buildActivity(ActivitiesToHistory.class, open).setup().get();
        // Deleting takes three clicks: the activities_do_view control, the delete entry and the
        // dialog's OK.
        detail.findViewById(R.id.activities_do_view).performClick();
        detail.findViewById(R.id.activities_to_history_delete).performClick();
        detail.findViewById(R.id.dialog_ok).performClick();
        // Only the opened ride is removed, and ride 1 keeps its start time until it is deleted
        // directly through the service.
        assertEquals(null, service.find(2));
        assertEquals(String.valueOf(seconds(10, 8)), service.find(1).getTimeInterval());
        service.delete(1);
        assertEquals(null, service.find(1));
    }
}
