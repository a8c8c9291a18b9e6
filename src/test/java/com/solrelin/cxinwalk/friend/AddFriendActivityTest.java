/*
 * Robolectric tests of the friend-adding screens, run against the in-process backend. Each test
 * writes users, pending requests and friendships straight into Backend.server().store. It then
 * drives AddFriendActivity or ContactFriendActivity through their views. Results are checked by
 * the drawable each row icon was created from and by the store's request list. The contact tests
 * install a fake contacts provider under ContactsContract.AUTHORITY before the contact list
 * activity is built. Row lookups reuse FriendFragmentTest.row and waitForNames, which idle the
 * main looper before reading views.
 */
package com.solrelin.cxinwalk.friend;

import static com.solrelin.cxinwalk.friend.FriendFragmentTest.row;
import static com.solrelin.cxinwalk.friend.FriendFragmentTest.waitForNames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;

import backend.Store;

import com.solrelin.cxinwalk.Backend;
import com.solrelin.cxinwalk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddFriendActivityTest {

    /**
     * Returns the resource id that row i's friend_add_state drawable was created from, so tests
     * can compare against R.drawable constants. Here i counts visible children, not adapter
     * positions.
     */
    private static int icon(ListView list, int i) {
        return shadowOf(((ImageView) row(list, i).findViewById(R.id.friend_add_state)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void searchIconsFollowFriendStatus() {
        // The three users Zed1 to Zed3 cover every icon state and all match the query "Zed": Zed1
        // has no relation, Zed2 has a pending request from me and Zed3 is already a friend.
        Store store = Backend.server().store;
        Store.User me = Backend.loginAs("13755500041", "Me");
        Store.User stranger = store.addUser("13755500042", "Zed1", "x");
        Store.FriendRequest asked = new Store.FriendRequest();
        asked.mid = store.newId();
        asked.from = me.id;
        asked.to = store.addUser("13755500043", "Zed2", "x").id;
        store.requests.add(asked);
        store.makeFriends(me.id, store.addUser("13755500044", "Zed3", "x").id);

        AddFriendActivity a = Robolectric.setupActivity(AddFriendActivity.class);
        ((SearchView) a.findViewById(R.id.friend_searchview)).setQuery("Zed", true);
        // The expected order fixes the indexes: 0 is the stranger, 1 the pending user and 2 the
        // friend.
        waitForNames(a.listview, "Zed1 Zed2 Zed3");
        assertEquals(R.drawable.friend_add_icon, icon(a.listview, 0));
        assertEquals(R.drawable.friend_wait_icon, icon(a.listview, 1));
        assertEquals(R.drawable.friend_result_icon, icon(a.listview, 2));

        // Tapping add on the stranger must flip its icon to waiting and record a request, while
        // the friend row keeps its icon.
        Backend.click(row(a.listview, 0).findViewById(R.id.friend_add_state));
        Backend.waitFor(() -> icon(a.listview, 0) == R.drawable.friend_wait_icon);
        // performClick returns false only when no click listener is attached, so a waiting row
        // cannot send a second request.
        assertFalse(row(a.listview, 0).findViewById(R.id.friend_add_state).performClick());
        assertEquals(R.drawable.friend_result_icon, icon(a.listview, 2));
        // The request just sent is expected to be the last one appended to store.requests.
        Store.FriendRequest r = store.requests.get(store.requests.size() - 1);
        assertEquals(me.id + ">" + stranger.id, r.from + ">" + r.to);

        ((SearchView) a.findViewById(R.id.friend_searchview)).setQuery("Zed3", true);
        // waitForNames also checks the adapter count, so the narrower query must replace the three
        // rows with exactly one.
        waitForNames(a.listview, "Zed3");
    }

    /**
     * Fake contacts provider that returns the same two phone rows for any query. The first number
     * matches a registered user once its space and dash are removed; the second matches no user.
     * The other provider methods are inert stubs.
     */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME});
            c.addRow(new Object[]{"137 5550-0052", "Bob B"});
            c.addRow(new Object[]{"139-0000-0059", "Eve"});
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** A user asked already, then more numbers to invite than the screen holds. */
    public static class ManyContacts extends Contacts {
        /**
         * Ann's number belongs to a user who has already been asked. The loop then adds 15 guests,
         * from 139000010 through 139000024, none of whom is registered.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME});
            c.addRow(new Object[]{"13755500072", "Ann"});
            for (int i = 10; i < 25; i++) {
                c.addRow(new Object[]{"1390000" + i, "Guest " + i});
            }
            return c;
        }
    }

    @Test
    public void contactsListUsersToAddAndOthersToInvite() {
        Store store = Backend.server().store;
        Store.User me = Backend.loginAs("13755500051", "Me");
        Store.User bob = store.addUser("13755500052", "Bob", "x");
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);

        AddFriendActivity add = Robolectric.setupActivity(AddFriendActivity.class);
        Backend.click(add.findViewById(R.id.add_friend_contacts_btn));
        // Tapping the contacts button must first ask for READ_CONTACTS.
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(add).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(add.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Robolectric does not answer permission requests by itself, so the test grants the
        // permission and delivers the result by hand. The activity should then start the contact
        // list, which is captured as next.
        add.onRequestPermissionsResult(100, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent next = shadowOf(add).getNextStartedActivity();

        ContactFriendActivity c = Robolectric.buildActivity(ContactFriendActivity.class, next).setup().get();
        // The list shows numbers rather than display names, with separators dropped and the
        // registered user first. Bob's row can be added; Eve's number can only be invited.
        waitForNames(c.listview, "13755500052 13900000059");
        assertEquals(R.drawable.friend_add_icon, icon(c.listview, 0));
        Backend.click(row(c.listview, 0).findViewById(R.id.friend_add_state));
        Backend.waitFor(() -> icon(c.listview, 0) == R.drawable.friend_wait_icon);
        Store.FriendRequest r = store.requests.get(store.requests.size() - 1);
        assertEquals(me.id + ">" + bob.id, r.from + ">" + r.to);

        // Tapping the unregistered row must open an SMS composer addressed to that number with the
        // app name as its body, not create a request.
        Backend.click(row(c.listview, 1).findViewById(R.id.friend_add_state));
        Intent sms = shadowOf(c).getNextStartedActivity();
        assertNotNull(sms);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13900000059", sms.getDataString());
        assertEquals(c.getString(R.string.app_name), sms.getStringExtra("sms_body"));
    }

    @Test
    public void scrolledBackWaitingRowSendsNothing() {
        Store store = Backend.server().store;
        Store.User me = Backend.loginAs("13755500071", "Me");
        Store.FriendRequest asked = new Store.FriendRequest();
        asked.mid = store.newId();
        asked.from = me.id;
        asked.to = store.addUser("13755500072", "Ann", "x").id;
        store.requests.add(asked);
        Robolectric.setupContentProvider(ManyContacts.class, ContactsContract.AUTHORITY);

        ContactFriendActivity c = Robolectric.setupActivity(ContactFriendActivity.class);
        // The test waits only for a laid-out first row, because the guest names contain spaces and
        // would break waitForNames' word count.
        Backend.waitFor(() -> c.listview.getAdapter() != null && c.listview.getChildCount() > 0);
        int height = c.listview.getChildAt(0).getHeight();
        // Scrolling four row heights down and then back rebinds the top row; the row() call in
        // between idles the looper so the layout runs. The rebound Ann row must still show
        // waiting, ignore clicks and start no SMS intent.
        c.listview.scrollListBy(4 * height);
        row(c.listview, 0);
        c.listview.scrollListBy(-4 * height);
        assertEquals(R.drawable.friend_wait_icon, icon(c.listview, 0));
        assertFalse(row(c.listview, 0).findViewById(R.id.friend_add_state).performClick());
        assertNull(shadowOf(c).getNextStartedActivity());
    }
}
