/*
 * Drives the dash challenge screen with speed frames from the vehicle and with looper time. Each
 * test logs a user in, adds a challenge for them on the local server, connects a Vehicle, and
 * opens ChallengYiErActivity with the intent Challenges.smg builds. The vehicle sends a speed
 * before start, so the screen has one to count with. A "challenge time" run counts 30 seconds and
 * saves distance in km. A "challenge distance" run times 100 m and saves seconds. The last two
 * tests check that stopping, leaving or losing the link ends the counting.
 */
package com.solrelin.cxinwalk.challenge;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solrelin.cxinwalk.Backend;
import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.Vehicle;
import com.solrelin.cxinwalk.bluetooth.LFBluetootService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChallengYiErActivityTest {
    /** A speed frame: AA A1 .. .. hi lo .. .. .. BB, tenths of km/h. */
    private static final String KMH_30 = "AAA10000012C000000BB", KMH_18 = "AAA1000000B4000000BB";

    private static String text(ChallengYiErActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static ChallengYiErActivity open(Store.Challenge c) {
        // Fragment type 0 is passed. The save helper checks that the ranking is opened with type
        // 1.
        return Robolectric.buildActivity(ChallengYiErActivity.class, Challenges.smg(c, 0)).setup().get();
    }

    /** Saves the score the dialog offers and opens the ranking. */
    private static Intent save(ChallengYiErActivity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Backend.click(dialog.findViewById(R.id.save_ok));
        // Saving answers asynchronously, and the rank button shows only once it has.
        Backend.waitFor(() -> activity.findViewById(R.id.challenge_view_rank).isShown());
        Backend.click(activity.findViewById(R.id.challenge_view_rank));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void thirtySecondsAtEighteenKmhSavesKm() {
        Store.User ann = Backend.loginAs("1350", "Ann");
        Store.Challenge c = Challenges.add("challenge time", 0, ann);
        Vehicle vehicle = Vehicle.connected();
        ChallengYiErActivity activity = open(c);
        // The "challenge time" type is titled as the 30-second dash.
        assertEquals("30-second dash", ((TextView) activity.findViewById(R.id.bar_title)).getText().toString());
        vehicle.replyHex(KMH_18);
        Backend.click(activity.findViewById(R.id.challenge_6_start));
        for (int s = 1; s <= 30; s++) {
            // Each idle moves the looper clock on one second, one tick of the run. At 5 m/s, 10
            // ticks give the 50.0m checked here.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            if (s == 10) {
                assertEquals("10s", text(activity, R.id.challenge_6_time));
                assertEquals("50.0m", text(activity, R.id.challenge_6_distance));
            }
        }
        // 30 ticks at 5 m/s give 150 m, saved below as 0.15 km.
        assertEquals("150.0m", text(activity, R.id.challenge_6_distance));
        Intent rank = save(activity);
        assertEquals(0.15, c.scores.get(ann.id), 1e-6);
        assertEquals(ChatActivity.class.getName(), rank.getComponent().getClassName());
        // The ranking opens ChatActivity on fragment type 1.
        assertEquals(1, rank.getIntExtra("fragment_type", 0));
    }

    @Test
    public void hundredMetresSavesSeconds() throws InterruptedException {
        Store.User ann = Backend.loginAs("1351", "Ann");
        Store.Challenge c = Challenges.add("challenge distance", 0, ann);
        Vehicle vehicle = Vehicle.connected();
        ChallengYiErActivity activity = open(c);
        vehicle.replyHex(KMH_30);
        Backend.click(activity.findViewById(R.id.challenge_6_start));
        // This run is measured in wall-clock time, so the loop sleeps for real and stops after 20
        // s.
        long start = System.currentTimeMillis();
        // 30 km/h covers 100 m in 12 s
        while (ShadowDialog.getLatestDialog() == null) {
            // A fresh frame every 250 ms keeps the speed current. The idle inside notify runs the
            // screen's posted work, including the score dialog once 100 m is reached.
            vehicle.replyHex(KMH_30);
            Thread.sleep(250);
            assertTrue(System.currentTimeMillis() - start < 20000);
        }
        save(activity);
        // 100 m at 30 km/h is 12 s. The half-second tolerance absorbs sleep and scheduling jitter.
        assertEquals(12.0, c.scores.get(ann.id), 0.5);
    }

    @Test
    public void aStoppedOrLeftDashCountsNoMore() {
        Store.User ann = Backend.loginAs("1352", "Ann");
        Store.Challenge c = Challenges.add("challenge time", 0, ann);
        Vehicle vehicle = Vehicle.connected();
        // The controller is kept so the activity can be paused, stopped and destroyed at the end.
        ActivityController<ChallengYiErActivity> controller = Robolectric.buildActivity(ChallengYiErActivity.class, Challenges.smg(c, 0)).setup();
        ChallengYiErActivity activity = controller.get();
        vehicle.replyHex(KMH_18);
        View start = activity.findViewById(R.id.challenge_6_start);
        Backend.click(start);
        for (int s = 1; s <= 5; s++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        // stopped and at once started again: still one tick a second
        Backend.click(start);
        // Tapping start during a run opens the stop dialog. Confirming it ends the first run
        // before start is tapped again.
        Dialog stop = ShadowDialog.getLatestDialog();
        Backend.click(stop.findViewById(R.id.blt_set_ok_fix));
        Backend.click(start);
        for (int s = 1; s <= 10; s++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        // 10 s at 5 m/s from the restart gives exactly 50.0m, so neither the first run's 5 s nor
        // its ticks were carried over.
        assertEquals("10s", text(activity, R.id.challenge_6_time));
        assertEquals("50.0m", text(activity, R.id.challenge_6_distance));
        // left with back mid-run: no score dialog comes for the closed screen
        activity.onBackPressed();
        controller.pause().stop().destroy();
        // 30 looper seconds are more than a full run needs. The latest dialog is still the stop
        // dialog, so no score dialog was created.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals(stop, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aDroppedLinkEndsTheHundredMetres() {
        Store.User ann = Backend.loginAs("1353", "Ann");
        Store.Challenge c = Challenges.add("challenge distance", 0, ann);
        Vehicle vehicle = Vehicle.connected();
        ChallengYiErActivity activity = open(c);
        vehicle.replyHex(KMH_30);
        Backend.click(activity.findViewById(R.id.challenge_6_start));
        vehicle.replyHex(KMH_30);
        // The broadcast reports the link as lost without touching the vehicle's GATT.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(LFBluetootService.ACTION_GATT_DISCONNECTED));
        String again = activity.getString(R.string.instant_try_again_text);
        // The start button reading the try-again text marks the run as ended.
        Backend.waitFor(() -> again.equals(text(activity, R.id.challenge_6_start)));
        String shown = text(activity, R.id.challenge_6_distance);
        // the link comes back: the time without it is not ridden distance
        vehicle.replyHex(KMH_30);
        vehicle.replyHex(KMH_30);
        // The two frames after the drop leave the distance exactly as it was shown when the run
        // ended.
        assertEquals(shown, text(activity, R.id.challenge_6_distance));
    }
}
