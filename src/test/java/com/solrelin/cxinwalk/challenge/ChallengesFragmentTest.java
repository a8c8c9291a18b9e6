/*
 * Tests the challenge tab of NewMainActivity, opened with fragment 3, against the local server.
 * tabListsLeavesAndRefreshes seeds two challenges for the user, an unread chat message and an
 * invitation. It then checks the rows, the messages icon, opening the chat, leaving by long press,
 * pull-to-refresh, error replies, and that the tab's polling ends with the activity.
 * tilesAndCatalogueOpenTheTypes checks that a type tile and the all-challenges screen start
 * ChallengeTypeActivity with the type number. Rows come from asynchronous replies, so they are
 * read through Challenges.rows after Backend.waitFor.
 */
package com.solrelin.cxinwalk.challenge;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrelin.cxinwalk.Backend;
import com.solrelin.cxinwalk.R;
import com.google.android.gms.internal.zzt;
import com.solrelin.cxinwalk.ui.NewMainActivity;
import com.solrelin.cxinwalk.util.Constants;
import com.solrelin.cxinwalk.util.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChallengesFragmentTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A reply the screen shows nothing for has been handled once its log line is written. */
    private static boolean logged(String tag, String msg) {
        // Only an exact match of the whole message under that tag counts.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) if (msg.equals(item.msg)) return true;
        return false;
    }

    @Test
    public void tabListsLeavesAndRefreshes() {
        Store.User ann = Backend.loginAs("1310", "Ann");
        Store.User bob = Challenges.user("1311", "Bob");
        // It began one second ago, so it is running, with two members.
        Store.Challenge running = Challenges.add("daily distance", -1000, ann, bob);
        // It begins a day from now, so it is listed but not started.
        Store.Challenge later = Challenges.add("weekly speed", Challenges.DAY, ann);
        Store.ChatMessage msg = new Store.ChatMessage();
        msg.cid = running.id;
        msg.fromUid = bob.id;
        msg.content = "hi";
        // The message counts as unread only for ann, which gives the badge of 1 below.
        msg.unread.add(ann.id);
        Backend.server().store.messages.add(msg);
        // ann is not a member of this challenge, so it only produces an invitation and never a
        // row.
        Store.Challenge asked = Challenges.add("daily speed", 0, bob);
        Store.Invitation v = new Store.Invitation();
        v.mid = "m" + asked.id;
        v.cid = asked.id;
        v.from = bob.id;
        v.to = ann.id;
        Backend.server().store.invitations.add(v);
        MyApplication.preferences.edit().putString("first_launching", "false").commit();

        ActivityController<NewMainActivity> controller = Robolectric.buildActivity(NewMainActivity.class, new Intent().putExtra("fragment", 3)).setup();
        NewMainActivity activity = controller.get();
        View recycler = activity.findViewById(R.id.recycler_view);
        // Two rows are expected: the running and the later challenge. The invited one is not
        // listed.
        Backend.waitFor(() -> Challenges.rows(recycler).size() == 2);
        List<View> rows = Challenges.rows(recycler);
        // The not-yet-started weekly challenge comes first and the running one second.
        assertEquals("Weekly top speed", text(rows.get(0), R.id.challenge_name));
        assertEquals("Not started", text(rows.get(0), R.id.shen_yu_time));
        // challenge_gz holds the member count: 1 here and 2 for the running challenge.
        assertEquals("1", text(rows.get(0), R.id.challenge_gz));
        assertEquals(View.GONE, rows.get(0).findViewById(R.id.info_text).getVisibility());
        assertEquals("Daily distance", text(rows.get(1), R.id.challenge_name));
        assertEquals("2", text(rows.get(1), R.id.challenge_gz));
        assertEquals("1", text(rows.get(1), R.id.info_text));
        // The challenge ends one day after a begin one second in the past, so about 23:59:59
        // remains. The pattern allows the minutes to fall to 50 while the test runs.
        assertTrue(text(rows.get(1), R.id.shen_yu_time), text(rows.get(1), R.id.shen_yu_time).matches("23:5\\d:\\d\\d"));
        assertEquals(View.GONE, activity.findViewById(R.id.more_frame).getVisibility());
        // 5 s later the invitation check turns the messages icon red
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        ImageView icon = activity.findViewById(R.id.dao_hang);
        // The icon changes only after the check's reply arrives, so the test waits for the red
        // drawable.
        Backend.waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.xiao_xi2);
        Backend.click(icon);
        assertEquals(XiaoXiChallengeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // unread messages open the chat tab
        Backend.click(rows.get(1));
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // A row with unread messages opens ChatActivity on fragment type 0 for that challenge's
        // id.
        assertEquals(0, chat.getIntExtra("fragment_type", -1));
        assertEquals(running.id, ((ChallengeCanShu) chat.getSerializableExtra("Smg")).getChallengeId() + "");

        rows.get(0).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Delete in the long-press dialog removes ann from the later challenge on the server, and
        // the list shrinks to one row.
        Backend.click(dialog.findViewById(R.id.delete));
        Backend.waitFor(() -> Challenges.rows(recycler).size() == 1);
        assertFalse(later.members.contains(ann.id));

        // pull to refresh: the list is fetched again 3 s after the pull
        Challenges.add("challenge time", 0, ann);
        View swipe = activity.findViewById(R.id.swipe_refresh_challenge);
        long t = SystemClock.uptimeMillis();
        // A drag straight down from y 10 to y 400 is the pull that starts the refresh.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
        // Three looper seconds let the delayed fetch run. Its reply is then awaited.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Backend.waitFor(() -> Challenges.rows(recycler).size() == 2);
        assertEquals("30-second dash", text(Challenges.rows(recycler).get(0), R.id.challenge_name));

        // error replies to both polls change nothing
        String base = Constants.MY_BASE_URL;
        // The appended path sends the tab's requests where they get error replies. Ten looper
        // seconds let both polls fire.
        Constants.MY_BASE_URL += "nowhere/";
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // These log lines are the only sign each error reply was handled.
        Backend.waitFor(() -> logged("AllChallenge", "response.body()=null") && logged(zzt.TAG, "XianShiChallengenull"));
        // The base URL is static, so it is restored before any later request or test uses it.
        Constants.MY_BASE_URL = base;
        assertEquals(2, Challenges.rows(recycler).size());
        // the polling ends with the tab
        Handler poll = ReflectionHelpers.getField(((Object[]) ReflectionHelpers.getField(activity, "fragments"))[3], "mHandler");
        controller.pause().stop().destroy();
        // After destroy, no message with what 5 or 6 is still queued, so neither poll comes back.
        assertFalse(poll.hasMessages(5) || poll.hasMessages(6));
    }

    @Test
    public void tilesAndCatalogueOpenTheTypes() {
        MyApplication.preferences.edit().putString("first_launching", "false").commit();
        NewMainActivity activity = Robolectric.buildActivity(NewMainActivity.class, new Intent().putExtra("fragment", 3)).setup().get();
        Backend.click(activity.findViewById(R.id.challenge_mode_4));
        Intent type = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChallengeTypeActivity.class.getName(), type.getComponent().getClassName());
        // Tile 4 passes challengeType 4.
        assertEquals(4, type.getIntExtra("challengeType", 0));
        Backend.click(activity.findViewById(R.id.cha_kan_all));
        // The all-challenges screen is built from the intent the link started, so it gets the same
        // extras.
        AllChallengeActivity all = Robolectric.buildActivity(AllChallengeActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        Backend.click(all.findViewById(R.id.challenge_all_6));
        // Its sixth entry passes challengeType 6.
        assertEquals(6, shadowOf(all).getNextStartedActivity().getIntExtra("challengeType", 0));
        // In this test, with no challenges stored for the tab, more_frame is visible. It was gone
        // in the test above, where rows were listed.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.more_frame).getVisibility());
    }
}
