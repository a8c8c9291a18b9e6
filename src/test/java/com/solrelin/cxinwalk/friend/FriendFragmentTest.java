/*
 * Robolectric tests of the friends tab in NewMainActivity and of the request inbox, plus static
 * helpers that AddFriendActivityTest reuses. The helpers build the tab, idle the main looper
 * before reading rows, and reduce a ListView to a string of visible names so tests can block in
 * Backend.waitFor until it matches. Tests set up state either by driving the real sign-up and
 * login screens or by writing straight into Backend.server().store. They then check icons by
 * source drawable id, toasts, started intents and log lines. Two tests append "nowhere/" to
 * Constants.MY_BASE_URL to get error replies.
 */
package com.solrelin.cxinwalk.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import backend.Store;

import com.solrelin.cxinwalk.Backend;
import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.account.LoginActivity;
import com.solrelin.cxinwalk.account.ZhSingUpActivity;
import com.solrelin.cxinwalk.ui.NewMainActivity;
import com.solrelin.cxinwalk.util.Constants;
import com.solrelin.cxinwalk.util.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FriendFragmentTest {

    static NewMainActivity openFriends() {
        return friendsTab().get();
    }

    /**
     * Marks first launch as done and grants fine location before the activity starts. It then
     * builds NewMainActivity with extra fragment=1, which these tests use to land on the friends
     * tab. The controller is returned so callers can drive the lifecycle; openFriends just unwraps
     * it.
     */
    static ActivityController<NewMainActivity> friendsTab() {
        MyApplication.preferences.edit().putString("first_launching", "false").commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return Robolectric.buildActivity(NewMainActivity.class, new Intent().putExtra("fragment", 1)).setup();
    }

    /**
     * Reports whether any log entry under tag has exactly msg. Tests use it to tell that a reply,
     * including a null one, was logged.
     */
    private static boolean logged(String tag, String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) if (msg.equals(item.msg)) return true;
        return false;
    }

    /**
     * Looks the view up on the whole activity, which finds the first match; for list rows that is
     * the first visible row.
     */
    static int icon(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Idles the main looper first so pending adapter changes and layout run. getChildAt returns
     * null when i is past the last visible child.
     */
    static View row(ListView list, int i) {
        ShadowLooper.idleMainLooper();
        return list.getChildAt(i);
    }

    /**
     * Reads only laid-out children, so rows the adapter holds but has not drawn are missing from
     * the result.
     */
    static String names(ListView list) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            b.append(((TextView) list.getChildAt(i).findViewById(R.id.friend_item_name)).getText()).append(' ');
        }
        return b.toString().trim();
    }

    static void waitForNames(ListView list, String expected) {
        // The adapter count must equal the number of space-separated words, and the visible names
        // must match exactly. For example, "Bob Carl" needs getCount() == 2. An empty string means
        // 0, because split would yield one empty token. Names that contain spaces cannot be
        // checked this way.
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == (expected.isEmpty() ? 0 : expected.split(" ").length)
                && expected.equals(names(list)));
    }

    /**
     * Fills the real sign-up form with code "1234" and password "secret1" and waits until the
     * screen finishes. It then logs in through the login screen, which uses that same password.
     */
    private static void signUpAndLogIn(String nick, String phone) {
        ZhSingUpActivity up = Robolectric.setupActivity(ZhSingUpActivity.class);
        ((EditText) up.findViewById(R.id.edit_username)).setText(nick);
        ((EditText) up.findViewById(R.id.edit_phone)).setText(phone);
        ((EditText) up.findViewById(R.id.edit_code)).setText("1234");
        ((EditText) up.findViewById(R.id.edit_pwd)).setText("secret1");
        ((EditText) up.findViewById(R.id.edit_pwd_again)).setText("secret1");
        Backend.click(up.findViewById(R.id.sign_up_btn));
        Backend.waitFor(up::isFinishing);
        logIn(phone);
    }

    private static void logIn(String phone) {
        LoginActivity in = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) in.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) in.findViewById(R.id.login_pwd)).setText("secret1");
        Backend.click(in.findViewById(R.id.login_btn));
        // Waiting for isFinishing is how the test knows the login reply arrived and was accepted.
        Backend.waitFor(in::isFinishing);
    }

    static ListView friendList(Activity a) {
        return (ListView) a.findViewById(R.id.friend_listView_view);
    }

    @Test
    public void twoSignedUpUsersBecomeFriends() {
        // Only starts the backend; both users are created through the UI.
        Backend.server();
        signUpAndLogIn("Annie", "13755500001");
        signUpAndLogIn("Bobby", "13755500002");

        // Bobby 搜索 Annie 并发送请求
        NewMainActivity main = openFriends();
        Backend.click(main.findViewById(R.id.friend_dao_hang));
        // The add button starts AddFriendActivity. Robolectric does not launch it, so the captured
        // intent is built into a real activity.
        Intent next = shadowOf(main).getNextStartedActivity();
        AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class, next).setup().get();
        ((SearchView) add.findViewById(R.id.friend_searchview)).setQuery("Annie", true);
        waitForNames(add.listview, "Annie");
        // Annie is the only row, so the activity-wide lookup hits her icon.
        assertEquals(R.drawable.friend_add_icon, icon(add, R.id.friend_add_state));
        Backend.click(row(add.listview, 0).findViewById(R.id.friend_add_state));
        Backend.waitFor(() -> icon(add, R.id.friend_add_state) == R.drawable.friend_wait_icon);

        // Annie 看到请求提示并接受
        logIn("13755500001");
        NewMainActivity annie = openFriends();
        // Once logged in as Annie, the tab's info icon must switch to the has-requests image after
        // the pending request is fetched.
        Backend.waitFor(() -> icon(annie, R.id.friend_info_state) == R.drawable.circle_info_image_yes);
        Backend.click(annie.findViewById(R.id.friend_info_state));
        next = shadowOf(annie).getNextStartedActivity();
        assertEquals(AddFriendInfoActivity.class.getName(), next.getComponent().getClassName());
        AddFriendInfoActivity info = Robolectric.buildActivity(AddFriendInfoActivity.class, next).setup().get();
        waitForNames(info.listview, "Bobby");
        Backend.click(row(info.listview, 0).findViewById(R.id.add_friend_btn));
        // Accepting the request removes it from the inbox list.
        Backend.waitFor(() -> info.listview.getAdapter().getCount() == 0);

        // A fresh tab must list the new friend, Annie's original tab must return to the no-request
        // image, and Bobby's side must show Annie.
        waitForNames(friendList(openFriends()), "Bobby");
        Backend.waitFor(() -> icon(annie, R.id.friend_info_state) == R.drawable.circle_info_image);
        logIn("13755500002");
        waitForNames(friendList(openFriends()), "Annie");
    }

    @Test
    public void loggedOutShowsEmptyStateAndLoginToast() {
        // With no login, the tab shows friend_info_no, an empty list and the empty-text view.
        NewMainActivity main = openFriends();
        assertEquals(R.drawable.friend_info_no, icon(main, R.id.friend_info_state));
        assertEquals(View.VISIBLE, main.findViewById(R.id.friend_list_empty_text).getVisibility());
        assertEquals(0, friendList(main).getAdapter().getCount());
        // Both buttons depend on login: add shows the login hint toast, and the info icon starts
        // nothing.
        Backend.click(main.findViewById(R.id.friend_dao_hang));
        assertEquals(main.getString(R.string.log_hint_text), ShadowToast.getTextOfLatestToast());
        Backend.click(main.findViewById(R.id.friend_info_state));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void searchFiltersAndPullReloads() {
        Store store = Backend.server().store;
        Store.User me = Backend.loginAs("13755500011", "Me");
        store.makeFriends(me.id, store.addUser("13755500012", "Bob", "x").id);
        store.makeFriends(me.id, store.addUser("13755500013", "Carl", "x").id);
        NewMainActivity main = openFriends();
        ListView list = friendList(main);
        waitForNames(list, "Bob Carl");

        SearchView search = main.findViewById(R.id.friend_searchview);
        // A submitted query filters the list ("Ca" leaves Carl), and a query with no match shows a
        // toast. Clearing the query without submitting brings back the full list.
        search.setQuery("Ca", true);
        waitForNames(list, "Carl");
        search.setQuery("Zed", true);
        assertEquals(main.getString(R.string.search_friend_no_toast), ShadowToast.getTextOfLatestToast());
        search.setQuery("", false);
        waitForNames(list, "Bob Carl");

        // 下拉刷新：3秒后重新加载
        store.makeFriends(me.id, store.addUser("13755500014", "Dan", "x").id);
        // Dan is added to the store before the pull, so he appears only if the list really
        // reloads.
        View swipe = main.findViewById(R.id.swipe_refresh);
        long t = SystemClock.uptimeMillis();
        // The DOWN, MOVE and UP events drag 390 pixels downward from near the top of the swipe
        // layout, which triggers a refresh.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 200, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
        // Advancing the looper clock runs the delayed reload without waiting in real time.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        waitForNames(list, "Bob Carl Dan");
    }

    @Test
    public void longPressDeletesFriend() {
        Store store = Backend.server().store;
        Store.User me = Backend.loginAs("13755500021", "Me");
        Store.User bob = store.addUser("13755500022", "Bob", "x");
        store.makeFriends(me.id, bob.id);
        NewMainActivity main = openFriends();
        ListView list = friendList(main);
        waitForNames(list, "Bob");

        // performLongClick returns true only when a long-click listener handled it. Deleting must
        // clear the friendship on both sides of the store.
        assertTrue(row(list, 0).performLongClick());
        waitForNames(list, "");
        assertEquals(View.VISIBLE, main.findViewById(R.id.friend_list_empty_text).getVisibility());
        assertTrue(store.friendsOf(me.id).isEmpty() && store.friendsOf(bob.id).isEmpty());
    }

    @Test
    public void errorRepliesAndClosingMidRequestChangeNothing() throws InterruptedException {
        Store store = Backend.server().store;
        Store.User me = Backend.loginAs("13755500031", "Me");
        store.makeFriends(me.id, store.addUser("13755500032", "Bob", "x").id);
        ActivityController<NewMainActivity> tab = friendsTab();
        ListView list = friendList(tab.get());
        waitForNames(list, "Bob");
        SearchView search = tab.get().findViewById(R.id.friend_searchview);

        // error replies to the list request and the request poll
        Constants.MY_BASE_URL += "nowhere/";
        // Setting and then clearing the query without submitting reloads the list. Both the list
        // request and the request poll must log a null reply, and the shown row must stay.
        search.setQuery("B", false);
        search.setQuery("", false);
        Backend.waitFor(() -> logged("loadFriendList", "loadFriendList=null") && logged("XiaoShiXiaoXi", "XiaoShiXiaoXi=null"));
        assertEquals("Bob", names(list));

        // a list reply after the tab is closed; the poll ends with it
        Backend.server();
        search.setQuery("B", false);
        search.setQuery("", false);
        // Counting loadFriendList entries now lets the wait below spot a reply that arrives after
        // the activity is destroyed.
        int replies = ShadowLog.getLogsForTag("loadFriendList").size();
        // Reads the "thread" field of the second entry in the activity's "fragments" array by
        // reflection, before teardown.
        Thread poll = ReflectionHelpers.getField(((Object[]) ReflectionHelpers.getField(tab.get(), "fragments"))[1], "thread");
        tab.pause().stop().destroy();
        Backend.waitFor(() -> ShadowLog.getLogsForTag("loadFriendList").size() > replies);
        // The join has a 5-second limit, so a poll thread that keeps running fails the assertion
        // instead of hanging the test.
        poll.join(5000);
        assertFalse(poll.isAlive());
    }

    @Test
    public void requestListKeepsRowsOnErrorReply() throws InterruptedException {
        Store store = Backend.server().store;
        Store.User me = Backend.loginAs("13755500033", "Me");
        Store.FriendRequest asked = new Store.FriendRequest();
        asked.mid = store.newId();
        asked.from = store.addUser("13755500034", "Cleo", "x").id;
        asked.to = me.id;
        store.requests.add(asked);
        // Cleo's request to me is written directly into the store, so the inbox opens with one
        // row.
        ActivityController<AddFriendInfoActivity> info = Robolectric.buildActivity(AddFriendInfoActivity.class).setup();
        waitForNames(info.get().listview, "Cleo");

        Constants.MY_BASE_URL += "nowhere/";
        // Pause and resume with the broken base URL, after which the test waits for an error
        // reply.
        info.pause().resume();
        ShadowLooper.idleMainLooper();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // After idling, the main looper stays idle until a background reply posts to it. The loop
        // sleeps in 20 ms steps until then, for at most 10 seconds. idle() then runs the posted
        // work, and the Cleo row must survive it.
        for (long end = System.currentTimeMillis() + 10000; main.isIdle() && System.currentTimeMillis() < end; ) Thread.sleep(20);
        main.idle();
        assertEquals("Cleo", names(info.get().listview));
    }
}
