/*
 * Tests creating a challenge and answering its invitation against the backend Store. The flow goes
 * from picking a challenge type, to the friend picker (friends from the server or from the phone's
 * address book), to the created challenge and its stored invitations. It then moves to the
 * invitee's inbox, where accepting adds him to the members. A small ContentProvider registered
 * under the contacts authority serves fixed address-book rows and checks READ_CONTACTS, so the
 * test can deny and grant that permission. The tests check which friend rows show, that selection
 * toggles per row on recycled views too, and which users end up invited.
 */
package com.solrelin.cxinwalk.challenge;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solrelin.cxinwalk.Backend;
import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.util.Constants;
import com.solrelin.cxinwalk.util.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreateAndAcceptTest {

    /** The phone's address book: one row per number. */
    public static class Contacts extends ContentProvider {
        /**
         * One static cursor, returned by every query, with display name and number columns; rows
         * added by a test are not removed here.
         */
        static final MatrixCursor ROWS = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER});

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // The permission is checked on each query, so denying READ_CONTACTS after the picker
            // is built makes its next contacts query throw.
            if (getContext().checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("READ_CONTACTS");
            }
            // Projection, selection and sort order are ignored: every permitted query gets the
            // same rows.
            return ROWS;
        }

        /**
         * Writes and type lookups are not supported: they return null or 0.
         */
        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues v) {
            return null;
        }

        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /** The friend picker of a challenge of the given type starting now, for the logged-in user. */
    private static AddChallengeFriendActivity pickFriends(int challengeType, Store.User me) {
        // The picker reads its challenge from the serializable "Smg" extra: the user's id, the
        // stored login token ("" when none) and the start time "now".
        ChallengeCanShu smg = new ChallengeCanShu();
        smg.setChallengeType(challengeType);
        smg.setId(me.id);
        smg.setToken(MyApplication.preferences.getString("token", ""));
        smg.setTime("now");
        return Robolectric.buildActivity(AddChallengeFriendActivity.class, new Intent().putExtra("Smg", smg)).setup().get();
    }

    @Test
    public void contactsTabPicksAFriendFromTheAddressBook() {
        Store store = Backend.server().store;
        // Dan is Ann's friend, Eve is not; both are also in the address book below.
        Store.User dan = Challenges.user("13600", "Dan");
        Challenges.user("13700", "Eve");
        Store.User ann = Backend.loginAs("1322", "Ann");
        store.makeFriends(ann.id, dan.id);
        // The address-book numbers carry a dash, yet Danny's row must lead to Dan's account 13600
        // (the invitation check below relies on it).
        Contacts.ROWS.addRow(new Object[]{"Danny", "136-00"});
        Contacts.ROWS.addRow(new Object[]{"Evie", "137-00"});
        // Registers the provider under ContactsContract.AUTHORITY so the app's contacts queries
        // reach these rows.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Challenge type 4 is stored as "daily speed", as the assert below shows; type 3 gives
        // "daily distance".
        AddChallengeFriendActivity pick = pickFriends(4, ann);
        ListView list = pick.findViewById(R.id.add_listview);
        // not allowed to read the contacts (any more): the tab stays empty
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
        // First tap with the permission denied shows nothing; after granting, the second tap loads
        // the address book.
        Backend.click(pick.findViewById(R.id.haoyou2));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Backend.click(pick.findViewById(R.id.haoyou2));
        // Both address-book rows are listed, but Eve's is hidden.
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Eve, not a friend, is hidden; her row recycled for Danny shows again
        int eve = Challenges.row(list, 0).findViewById(R.id.relative_item).getVisibility() == View.GONE ? 0 : 1;
        // Row order is not fixed, so eve is the position whose item is GONE and 1 - eve is
        // Danny's; if row 0 is hidden, Danny is row 1. Eve's hidden row is passed as convertView
        // for Danny's position, so the adapter must reset the visibility of a recycled view.
        View row = list.getAdapter().getView(1 - eve, list.getAdapter().getView(eve, null, list), list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.relative_item).getVisibility());
        row = Challenges.row(list, 1 - eve);
        assertEquals("Danny", ((TextView) row.findViewById(R.id.hao_you_name)).getText().toString());
        // Picking Danny and pressing OK creates the challenge and starts the next screen.
        Backend.click(row.findViewById(R.id.relative_item));
        Backend.click(pick.findViewById(R.id.btn_ok));
        Backend.waitFor(() -> shadowOf(pick).peekNextStartedActivity() != null);
        // The id comes from the started intent's Smg extra, turned into a String because Store
        // keys challenges by string.
        String cid = ((ChallengeCanShu) shadowOf(pick).getNextStartedActivity().getSerializableExtra("Smg")).getChallengeId() + "";
        assertEquals("daily speed", store.challenges.get(cid).type);
        boolean invited = false;
        // Scans every invitation for one to Dan in this challenge.
        for (Store.Invitation v : store.invitations) invited |= v.cid.equals(cid) && v.to.equals(dan.id);
        assertTrue(invited);
    }

    @Test
    public void createTomorrowWithAFriendThenTheFriendAccepts() {
        Store store = Backend.server().store;
        Store.User bob = Challenges.user("1321", "Bob");
        Store.User ann = Backend.loginAs("1320", "Ann");
        store.makeFriends(ann.id, bob.id);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);

        // Type 3 is shown with the heading "Daily distance".
        ChallengeTypeActivity type = Robolectric.buildActivity(ChallengeTypeActivity.class,
                new Intent().putExtra("challengeType", 3)).setup().get();
        assertEquals("Daily distance", ((TextView) type.findViewById(R.id.mode_challenge_name)).getText().toString());
        // The btn2 choice starts the friend picker; the picker is built from that exact intent.
        Backend.click(type.findViewById(R.id.btn2));
        AddChallengeFriendActivity pick = Robolectric.buildActivity(AddChallengeFriendActivity.class,
                shadowOf(type).getNextStartedActivity()).setup().get();
        ListView list = pick.findViewById(R.id.add_listview);
        // Bob is Ann's only friend, so one row.
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = Challenges.row(list, 0);
        assertEquals("Bob", ((TextView) row.findViewById(R.id.hao_you_name)).getText().toString());
        Backend.click(row.findViewById(R.id.relative_item));
        // Tapping a row marks its selector.
        assertTrue(row.findViewById(R.id.selector_item_btn).isSelected());
        Backend.click(pick.findViewById(R.id.btn_ok));
        Backend.waitFor(() -> shadowOf(pick).peekNextStartedActivity() != null);
        Intent next = shadowOf(pick).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        // After creating, the app opens the chat room with fragment_type 1.
        assertEquals(1, next.getIntExtra("fragment_type", 0));
        String cid = ((ChallengeCanShu) next.getSerializableExtra("Smg")).getChallengeId() + "";
        Store.Challenge c = store.challenges.get(cid);
        assertEquals("daily distance", c.type);
        // A begin time after now means btn2 made the challenge start later, and members holds only
        // Ann until Bob accepts.
        assertTrue(c.begin > System.currentTimeMillis());
        assertEquals("[" + ann.id + "]", c.members.toString());

        // Bob's inbox lists Ann's invitation; accepting makes him a member
        Backend.loginAs(bob);
        XiaoXiChallengeActivity inbox = Robolectric.setupActivity(XiaoXiChallengeActivity.class);
        ListView invitations = inbox.findViewById(R.id.challenge_yao_qing_listview);
        // Bob's inbox lists exactly Ann's invitation.
        Backend.waitFor(() -> invitations.getAdapter() != null && invitations.getAdapter().getCount() == 1);
        View invitation = Challenges.row(invitations, 0);
        assertEquals("Ann", ((TextView) invitation.findViewById(R.id.hao_you_name)).getText().toString());
        // The arrow accepts: the row leaves the list and Bob joins the members.
        Backend.click(invitation.findViewById(R.id.arrow_next));
        Backend.waitFor(() -> invitations.getAdapter().getCount() == 0);
        assertTrue(c.members.contains(bob.id));

        // an error reply to the list shows nothing
        String base = Constants.MY_BASE_URL;
        // Requests now go to a path that does not exist under the base URL, so the inbox list call
        // gets an error reply.
        Constants.MY_BASE_URL += "nowhere/";
        Robolectric.setupActivity(XiaoXiChallengeActivity.class);
        // The app logs "XianShiChallenge=null" under tag "zzzzz" when the list reply holds
        // nothing; waitFor scans the captured log for it.
        Backend.waitFor(() -> {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("zzzzz")) if (item.msg.equals("XianShiChallenge=null")) return true;
            return false;
        });
        // Restores the base URL for the tests that follow.
        Constants.MY_BASE_URL = base;
    }

    @Test
    public void eachFriendTogglesAlone() {
        Store store = Backend.server().store;
        Store.User ann = Backend.loginAs("1323", "Ann");
        Store.User bob = Challenges.user("1324", "Bob");
        // cat starts as bob so the loop runs at least once; it keeps adding users until one's id
        // has Bob's id as its prefix. A selection that compared ids by prefix or substring would
        // then mix the two up.
        Store.User cat = bob;
        // Cat's id begins with Bob's, as 12 and 120
        for (int n = 0; !cat.id.startsWith(bob.id) || cat == bob; n++) cat = Challenges.user("1325" + n, "Cat");
        store.makeFriends(ann.id, bob.id);
        store.makeFriends(ann.id, cat.id);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Type 3, which is stored as daily distance.
        AddChallengeFriendActivity pick = pickFriends(3, ann);
        ListView list = pick.findViewById(R.id.add_listview);
        // Bob and Cat, both friends, are the two rows.
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Bob picked, Cat picked, Bob dropped again
        Backend.click(Challenges.row(list, 0).findViewById(R.id.relative_item));
        Backend.click(Challenges.row(list, 1).findViewById(R.id.relative_item));
        // Third tap drops Bob, leaving only Cat picked.
        Backend.click(Challenges.row(list, 0).findViewById(R.id.relative_item));
        assertFalse(Challenges.row(list, 0).findViewById(R.id.selector_item_btn).isSelected());
        // Cat's picked row, recycled for Bob, loses the mark
        assertFalse(list.getAdapter().getView(0, Challenges.row(list, 1), list).findViewById(R.id.selector_item_btn).isSelected());
        // Both taps on Bob cancel out, so only Cat may be invited.
        Backend.click(pick.findViewById(R.id.btn_ok));
        Backend.waitFor(() -> shadowOf(pick).peekNextStartedActivity() != null);
        String cid = ((ChallengeCanShu) shadowOf(pick).getNextStartedActivity().getSerializableExtra("Smg")).getChallengeId() + "";
        String invited = "";
        // Collects every recipient of this challenge's invitations, each followed by a space, so
        // the expected string also proves there is exactly one.
        for (Store.Invitation v : store.invitations) if (v.cid.equals(cid)) invited += v.to + " ";
        assertEquals(cat.id + " ", invited);
    }
}
