package com.solrelin.cxinwalk.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import com.solrelin.cxinwalk.util.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FriendFragmentTest {

    static NewMainActivity openFriends() {
        MyApplication.preferences.edit().putString("first_launching", "false").commit();
        return Robolectric.buildActivity(NewMainActivity.class, new Intent().putExtra("fragment", 1)).setup().get();
    }

    static int icon(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static View row(ListView list, int i) {
        ShadowLooper.idleMainLooper();
        return list.getChildAt(i);
    }

    static String names(ListView list) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            b.append(((TextView) list.getChildAt(i).findViewById(R.id.friend_item_name)).getText()).append(' ');
        }
        return b.toString().trim();
    }

    static void waitForNames(ListView list, String expected) {
        Backend.waitFor(() -> list.getAdapter().getCount() == (expected.isEmpty() ? 0 : expected.split(" ").length)
                && expected.equals(names(list)));
    }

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
        Backend.waitFor(in::isFinishing);
    }

    static ListView friendList(Activity a) {
        return (ListView) a.findViewById(R.id.friend_listView_view);
    }

    @Test
    public void twoSignedUpUsersBecomeFriends() {
        Backend.server();
        signUpAndLogIn("Annie", "13755500001");
        signUpAndLogIn("Bobby", "13755500002");

        // Bobby 搜索 Annie 并发送请求
        NewMainActivity main = openFriends();
        Backend.click(main.findViewById(R.id.friend_dao_hang));
        Intent next = shadowOf(main).getNextStartedActivity();
        AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class, next).setup().get();
        ((SearchView) add.findViewById(R.id.friend_searchview)).setQuery("Annie", true);
        waitForNames(add.listview, "Annie");
        assertEquals(R.drawable.friend_add_icon, icon(add, R.id.friend_add_state));
        Backend.click(row(add.listview, 0).findViewById(R.id.friend_add_state));
        Backend.waitFor(() -> icon(add, R.id.friend_add_state) == R.drawable.friend_wait_icon);

        // Annie 看到请求提示并接受
        logIn("13755500001");
        NewMainActivity annie = openFriends();
        Backend.waitFor(() -> icon(annie, R.id.friend_info_state) == R.drawable.circle_info_image_yes);
        Backend.click(annie.findViewById(R.id.friend_info_state));
        next = shadowOf(annie).getNextStartedActivity();
        assertEquals(AddFriendInfoActivity.class.getName(), next.getComponent().getClassName());
        AddFriendInfoActivity info = Robolectric.buildActivity(AddFriendInfoActivity.class, next).setup().get();
        waitForNames(info.listview, "Bobby");
        Backend.click(row(info.listview, 0).findViewById(R.id.add_friend_btn));
        Backend.waitFor(() -> info.listview.getAdapter().getCount() == 0);

        waitForNames(friendList(openFriends()), "Bobby");
        Backend.waitFor(() -> icon(annie, R.id.friend_info_state) == R.drawable.circle_info_image);
        logIn("13755500002");
        waitForNames(friendList(openFriends()), "Annie");
    }
}
