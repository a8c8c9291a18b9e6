/*
 * Covers ChatActivity's rank tab, the challenge detail screen it opens and a rider's honour page,
 * with challenges and scores put straight into the backend Store. The helpers fix the order these
 * screens need: rankTab waits until the ranking has arrived and then advances the main looper one
 * second so the tab reads it. detail taps the navigation button and builds the detail activity
 * from the intent that tap started. The tests check rank order and score texts per challenge type
 * and unit, the not-started, running and finished countdown, inviting more friends, and quitting.
 * They also check leaving the tab before it reads the ranking, and the honour counts.
 */
package com.solrelin.cxinwalk.challenge;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrelin.cxinwalk.Backend;
import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.ui.NewMainActivity;
import com.solrelin.cxinwalk.util.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RankAndDetailTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The room on its rank tab, once the ranking has come and the tab has read it (1 s after resume). */
    private static ChatActivity rankTab(Store.Challenge c) {
        // Second argument 1 opens the room on its rank tab.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, Challenges.smg(c, 1)).setup().get();
        Backend.waitFor(() -> chat.transRank() != null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return chat;
    }

    private static AgainYaoFriendActivity detail(ChatActivity chat) {
        // Under Robolectric the tap only records the started intent; the next line builds the
        // detail screen from it.
        Backend.click(chat.findViewById(R.id.challenge_chat_navig_btn));
        return Robolectric.buildActivity(AgainYaoFriendActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
    }

    @Test
    public void rankThenDetailInvitesAndQuits() {
        Store store = Backend.server().store;
        Store.User bob = Challenges.user("1341", "Bob");
        Store.User cat = Challenges.user("1342", "Cat");
        Store.User ann = Backend.loginAs("1340", "Ann");
        store.makeFriends(ann.id, cat.id);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Bob's 20.0 beats Ann's 12.5, so Bob takes the top place.
        Store.Challenge c = Challenges.add("daily distance", -1000, ann, bob);
        c.scores.put(ann.id, 12.5);
        c.scores.put(bob.id, 20.0);

        ChatActivity chat = rankTab(c);
        assertEquals("Bob", text(chat, R.id.rank_name_one_text));
        // A daily distance score in km is shown with two decimals: 20.0 becomes "20.00 km".
        assertEquals("20.00 km", text(chat, R.id.rank_score_one_text));
        assertEquals("Ann", text(chat, R.id.rank_name_text));
        assertEquals("12.50 km", text(chat, R.id.rank_score_text));
        // The "again" button stays hidden while the challenge is running; the finished case below
        // shows it.
        assertEquals(View.GONE, chat.findViewById(R.id.again_challenge).getVisibility());
        // Row 1 of the ranking is Ann's, and tapping it opens her person page with her id as
        // friendId.
        Backend.click(Challenges.row(chat.findViewById(R.id.rank_listview), 1));
        Intent person = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChallengePersonActivity.class.getName(), person.getComponent().getClassName());
        assertEquals(ann.id, person.getStringExtra("friendId"));

        AgainYaoFriendActivity detail = detail(chat);
        Backend.waitFor(() -> "In progress".equals(text(detail, R.id.bi_sai_state)));
        // A daily challenge begun about a second ago has just under a day left, so the countdown
        // reads 23:5x:xx.
        assertTrue(text(detail, R.id.tv_time_num).matches("23:5\\d:\\d\\d"));
        // Ann and Bob are the two participants listed.
        assertEquals(2, ((ListView) detail.findViewById(R.id.add_listview)).getAdapter().getCount());

        Backend.click(detail.findViewById(R.id.yao_qing));
        Intent invite = shadowOf(detail).getNextStartedActivity();
        // The picker is told the challenge has already started.
        assertTrue(invite.getBooleanExtra("challengIsStart", false));
        AddChallengeFriendActivity pick = Robolectric.buildActivity(AddChallengeFriendActivity.class, invite).setup().get();
        ListView friends = pick.findViewById(R.id.add_listview);
        // Cat is Ann's only friend, so she is the one row.
        Backend.waitFor(() -> friends.getAdapter() != null && friends.getAdapter().getCount() == 1);
        Backend.click(Challenges.row(friends, 0).findViewById(R.id.relative_item));
        Backend.click(pick.findViewById(R.id.btn_ok));
        // After OK the picker finishes and toasts that the invitation was sent.
        Backend.waitFor(pick::isFinishing);
        assertEquals("Invitation sent", ShadowToast.getTextOfLatestToast());
        boolean invited = false;
        // The invitation goes to the existing challenge's id, not a new challenge.
        for (Store.Invitation v : store.invitations) invited |= v.cid.equals(c.id) && v.to.equals(cat.id);
        assertTrue(invited);

        MyApplication.preferences.edit().putString("first_launching", "false").commit();
        View recycler = Robolectric.buildActivity(NewMainActivity.class, new Intent().putExtra("fragment", 3)).setup().get()
                .findViewById(R.id.recycler_view);
        // The main screen's tab lists Ann's one challenge before she quits.
        Backend.waitFor(() -> Challenges.rows(recycler).size() == 1);
        // OK on the detail screen quits the challenge.
        Backend.click(detail.findViewById(R.id.btn_ok));
        Backend.waitFor(detail::isFinishing);
        // the tab's next poll no longer lists it
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // After the looper's 10 s the tab's list is empty.
        Backend.waitFor(() -> Challenges.rows(recycler).isEmpty());
        Intent home = shadowOf(detail).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), home.getComponent().getClassName());
        // After quitting, the detail screen returns to the main screen on tab 3.
        assertEquals(3, home.getIntExtra("fragment", 0));
        assertFalse(c.members.contains(ann.id));
    }

    @Test
    public void countdownStates() {
        Store.User ann = Backend.loginAs("1343", "Ann");
        // not started: no countdown yet, and quitting still works
        AgainYaoFriendActivity later = detail(rankTab(Challenges.add("daily speed", Challenges.DAY, ann)));
        // A challenge whose start lies a day ahead shows "Not started" and a zero countdown.
        Backend.waitFor(() -> "Not started".equals(text(later, R.id.bi_sai_state)));
        assertEquals("00:00:00", text(later, R.id.tv_time_num));
        // Quitting a challenge that has not started still finishes the screen.
        Backend.click(later.findViewById(R.id.btn_ok));
        Backend.waitFor(later::isFinishing);

        // finished: no more invitations, and "again" only toasts
        Store.Challenge ended = Challenges.add("challenge time", -2 * Challenges.DAY, ann);
        // A challenge begun two days ago is already over.
        ChatActivity chat = rankTab(ended);
        // Unlike the running case above, "again" is shown once finished, but tapping it only
        // toasts.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.again_challenge).getVisibility());
        Backend.click(chat.findViewById(R.id.again_challenge));
        assertEquals("The challenge has finished", ShadowToast.getTextOfLatestToast());
        AgainYaoFriendActivity done = detail(chat);
        Backend.waitFor(() -> "The challenge has finished".equals(text(done, R.id.bi_sai_state)));
        assertEquals("00:00:00", text(done, R.id.tv_time_num));
        // Clears the earlier toast, so the next assert sees a toast made by the invite tap and not
        // the one left from the "again" tap.
        ShadowToast.reset();
        Backend.click(done.findViewById(R.id.yao_qing));
        assertEquals("The challenge has finished", ShadowToast.getTextOfLatestToast());

        // running: hh:mm:ss counting down once a second
        AgainYaoFriendActivity running = detail(rankTab(Challenges.add("weekly speed", -(Challenges.DAY - 3725000), ann)));
        // The offset -(DAY - 3725000) leaves 3,725,000 ms, which is 1 h 2 min 5 s, so the
        // countdown starts at 01:02:0x.
        Backend.waitFor(() -> text(running, R.id.tv_time_num).startsWith("01:02:"));
        String first = text(running, R.id.tv_time_num);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // substring(6) is the seconds of hh:mm:ss; one second of looper time must lower it by
        // exactly one.
        assertEquals(Integer.parseInt(first.substring(6)) - 1, Integer.parseInt(text(running, R.id.tv_time_num).substring(6)));
    }

    @Test
    public void scoreFormatsByTypeAndUnit() {
        Store.User ann = Backend.loginAs("1344", "Ann");
        // Each case lists type, stored score, text in km and text in miles. Miles come from km
        // times 0.62: 12.5 gives 7.75, 100 gives 62.00, 30 km/h gives 18.6 mph, 0.125 gives 0.08.
        // Distances get two decimals, speeds one, and "challenge distance" shows the score as
        // seconds in both units.
        String[][] cases = {{"challenge time", "0.125", "0.13 km", "0.08 mi"}, {"challenge distance", "12.5", "12.5s", "12.5s"},
                {"daily distance", "12.5", "12.50 km", "7.75 mi"}, {"daily speed", "30", "30.0 km/h", "18.6 mph"},
                {"weekly distance", "100", "100.00 km", "62.00 mi"}, {"weekly speed", "25.5", "25.5 km/h", "15.8 mph"}};
        // is_km_per is static, so finally puts it back to km for later tests even when an assert
        // fails.
        try {
            for (String[] k : cases) {
                Store.Challenge c = Challenges.add(k[0], -1000, ann);
                c.scores.put(ann.id, Double.valueOf(k[1]));
                for (int unit = 0; unit < 2; unit++) {
                    // The flag must be set before the tab is built, since the tab formats the
                    // scores when it reads the ranking.
                    NewMainActivity.is_km_per = unit == 0;
                    ChatActivity chat = rankTab(c);
                    // The type is the assert message, naming which case failed.
                    assertEquals(k[0], k[2 + unit], text(chat, R.id.rank_score_one_text));
                    // The ranking list row uses the same text as the top-place field.
                    assertEquals(k[2 + unit], ((TextView) Challenges.row(chat.findViewById(R.id.rank_listview), 0)
                            .findViewById(R.id.item_4_distance)).getText().toString());
                }
            }
        } finally {
            NewMainActivity.is_km_per = true;
        }
    }

    @Test
    public void rankTabLeftAtOnceOrWithNobody() {
        Store.User ann = Backend.loginAs("1347", "Ann");
        Store.Challenge c = Challenges.add("daily distance", -1000, ann);
        // left within the second before the tab reads the ranking
        ActivityController<ChatActivity> left = Robolectric.buildActivity(ChatActivity.class, Challenges.smg(c, 1)).setup();
        // The activity is destroyed within the second before the tab reads the ranking.
        left.pause().stop().destroy();
        // Running the looper past that second fires any delayed read after the destroy; the test
        // passes only if nothing throws.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // a ranking with nobody in it lists nobody
        synchronized (Backend.server().store) {
            // Locked like the other store writes; with no members the ranking comes back empty.
            c.members.clear();
        }
        ChatActivity chat = rankTab(c);
        assertEquals(0, ((ListView) chat.findViewById(R.id.rank_listview)).getAdapter().getCount());
    }

    @Test
    public void honourOfARider() {
        Store.User bob = Challenges.user("1345", "Bob");
        // Sex "2" selects the girl icon checked below.
        bob.sex = "2";
        bob.age = "30";
        bob.topSpeed = 30;
        bob.totalMileage = 12.5;
        // Bob scores 30 in a weekly speed challenge begun two days ago, which counts as one weekly
        // top speed honour; no 30-second dash honour exists, so that count is 0.
        Challenges.add("weekly speed", -2 * Challenges.DAY, bob).scores.put(bob.id, 30.0);
        Backend.loginAs("1346", "Ann");
        ChallengePersonActivity person = Robolectric.buildActivity(ChallengePersonActivity.class,
                new Intent().putExtra("friendId", bob.id)).setup().get();
        Backend.waitFor(() -> "Bob".equals(text(person, R.id.challenge_5_name)));
        assertEquals("30", text(person, R.id.challenge_5_age));
        assertEquals(R.drawable.person_girl, shadowOf(((ImageView) person.findViewById(R.id.age)).getDrawable()).getCreatedFromResId());
        // The top speed has one decimal and the total distance two, as in the rank texts.
        assertEquals("Top speed: 30.0 km/h", text(person, R.id.hao_you_speed));
        assertEquals("Total distance: 12.50 km", text(person, R.id.hao_you_distance));
        assertEquals("Weekly top speed:1", text(person, R.id.ron_yu_num6));
        assertEquals("30-second dash:0", text(person, R.id.ron_yu_num1));
    }
}
