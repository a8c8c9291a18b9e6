/*
 * Checks login through LoginActivity against the local server. A correct password stores the
 * session in preferences and returns to the main screen, whose personal tab then shows the user. A
 * wrong one keeps the activity open with an error toast. logIn fills in phone and password and
 * taps the button. The reply arrives asynchronously, so each test waits with Backend.waitFor for a
 * visible effect before asserting.
 */
package com.solrelin.cxinwalk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import backend.Store;

import com.solrelin.cxinwalk.Backend;
import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.ui.NewMainActivity;
import com.solrelin.cxinwalk.util.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static LoginActivity logIn(String phone, String pwd) {
        // setupActivity drives the activity through create, start and resume, so its views exist
        // before the fields are filled.
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) a.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) a.findViewById(R.id.login_pwd)).setText(pwd);
        a.findViewById(R.id.login_btn).performClick();
        return a;
    }

    @Test
    public void logInWritesPrefsAndReturnsToMoreTab() {
        Store.User u = Backend.server().store.addUser("13712340011", "Lina", "secret1");
        // Setting first_launching to "false" marks the app as already launched before the main
        // activity is built.
        MyApplication.preferences.edit().putString("first_launching", "false").commit();
        // Pausing and stopping main leaves it in the background, where a later intent reaches this
        // same instance.
        ActivityController<NewMainActivity> main = Robolectric.buildActivity(NewMainActivity.class, new Intent().putExtra("fragment", 4)).setup();
        main.pause().stop();
        LoginActivity a = logIn("13712340011", "secret1");
        Backend.waitFor(a::isFinishing);

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());
        // The started intent is delivered to the stopped instance, which is then restarted and
        // resumed. The name view is read after resume, so it shows what login saved.
        main.newIntent(next).restart().resume();
        assertEquals("Lina", ((TextView) main.get().findViewById(R.id.personal_name)).getText().toString());
        assertEquals(true, MyApplication.preferences.getBoolean("isLogin", false));
        assertEquals(u.id, MyApplication.preferences.getString("id", ""));
        // The stored token is checked by asking the server's store which user it belongs to, not
        // by comparing strings.
        assertEquals(u.id, Backend.server().store.byToken(MyApplication.preferences.getString("token", "")).id);
        assertEquals("Lina", MyApplication.preferences.getString("name", ""));
        assertEquals(u.portraitUrl, MyApplication.preferences.getString("portraitUrl", ""));
        assertEquals("13712340011", MyApplication.preferences.getString("account_phone", ""));
        assertEquals("secret1", MyApplication.preferences.getString("pwd", ""));
    }

    @Test
    public void wrongPasswordStays() {
        Backend.server().store.addUser("13712340012", "Lina", "secret1");
        LoginActivity a = logIn("13712340012", "secret9");
        // Done only once the latest toast is the password error, which arrives with the server's
        // reply.
        Backend.waitFor(() -> a.getString(R.string.login_pwd_error_text).equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(a.isFinishing());
        assertFalse(MyApplication.preferences.getBoolean("isLogin", false));
        // After a failed login the sign-up link still works and opens ZhSingUpActivity.
        a.findViewById(R.id.login_sign_up).performClick();
        assertEquals(ZhSingUpActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
