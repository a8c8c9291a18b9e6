/*
 * Tests sign-up in ZhSingUpActivity. A complete valid form creates the user on the local server,
 * saves phone and password, and leads to ZhLoginActivity with both fields filled in. Forms
 * breaking a local rule are refused with a toast and leave the store's user count unchanged. A
 * phone already in the store is refused with a toast from the reply. fill types every field and
 * taps sign-up through Backend.click, so repeated fills on one activity each count as a tap.
 * enableClicks runs before each test because ButterKnife's debounce flag is static and outlives
 * earlier tests.
 */
package com.solrelin.cxinwalk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;

import com.solrelin.cxinwalk.Backend;
import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.util.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ZhSingUpActivityTest {

    @Before
    public void enableClicks() throws Exception {
        // ButterKnife's static debounce flag stays off after another test's last click when its looper was not idled
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The field is private, so access must be opened before set.
        enabled.setAccessible(true);
        // A static field takes null as its instance. true lets the next tap through.
        enabled.set(null, true);
    }

    private static void fill(ZhSingUpActivity a, String name, String phone, String code, String pwd, String again) {
        ((EditText) a.findViewById(R.id.edit_username)).setText(name);
        ((EditText) a.findViewById(R.id.edit_phone)).setText(phone);
        ((EditText) a.findViewById(R.id.edit_code)).setText(code);
        ((EditText) a.findViewById(R.id.edit_pwd)).setText(pwd);
        ((EditText) a.findViewById(R.id.edit_pwd_again)).setText(again);
        // Backend.click idles the looper before and after, which re-arms the debounce, so the next
        // fill's tap is not swallowed.
        Backend.click(a.findViewById(R.id.sign_up_btn));
    }

    @Test
    public void signUpCreatesUserAndOpensLogin() {
        // Called for its effects only: the server runs, the app points at it, and this test's
        // application gets a fresh Volley queue.
        Backend.server();
        ZhSingUpActivity a = Robolectric.setupActivity(ZhSingUpActivity.class);
        // "secret1" has seven characters, which passes the six-character minimum tested below.
        fill(a, "Lina", "13712340001", "1234", "secret1", "secret1");
        Backend.waitFor(a::isFinishing);

        assertEquals(ZhLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(a.getString(R.string.registration_success_text), ShadowToast.getTextOfLatestToast());
        assertEquals("13712340001", MyApplication.preferences.getString("account_phone", ""));
        assertEquals("secret1", MyApplication.preferences.getString("pwd", ""));
        // A fresh login screen reads the saved phone and password into its fields.
        ZhLoginActivity login = Robolectric.setupActivity(ZhLoginActivity.class);
        assertEquals("13712340001", ((EditText) login.findViewById(R.id.login_phone)).getText().toString());
        assertEquals("secret1", ((EditText) login.findViewById(R.id.login_pwd)).getText().toString());
    }

    @Test
    public void signUpRulesSendNothing() {
        // The count is taken first, so users added by other tests in the same store do not affect
        // the comparison.
        int users = Backend.server().store.users.size();
        ZhSingUpActivity a = Robolectric.setupActivity(ZhSingUpActivity.class);
        // The verification code is left empty, which gives the all-items-empty toast.
        fill(a, "Lina", "13712340002", "", "secret1", "secret1");
        assertEquals(a.getString(R.string.all_item_empty_text), ShadowToast.getTextOfLatestToast());
        // "12345" has five characters, one short of the minimum.
        fill(a, "Lina", "13712340002", "1234", "12345", "12345");
        assertEquals(a.getString(R.string.pwd_no_less_than_six_text), ShadowToast.getTextOfLatestToast());
        // The two passwords differ by one character, which gives the inconsistency toast.
        fill(a, "Lina", "13712340002", "1234", "secret1", "secret2");
        assertEquals(a.getString(R.string.Inconsistent_password_text), ShadowToast.getTextOfLatestToast());
        Backend.click(a.findViewById(R.id.get_code_btn));
        // The get-code button shows 30s right after the tap, the start of its countdown.
        assertEquals("30s", ((Button) a.findViewById(R.id.get_code_btn)).getText().toString());

        assertEquals(users, Backend.server().store.users.size());
    }

    @Test
    public void takenPhoneIsRefused() {
        Backend.server().store.addUser("13712340003", "First", "secret1");
        ZhSingUpActivity a = Robolectric.setupActivity(ZhSingUpActivity.class);
        fill(a, "Second", "13712340003", "1234", "secret2", "secret2");
        // The taken phone is reported with the email_occupancy_text string once the reply arrives.
        Backend.waitFor(() -> a.getString(R.string.email_occupancy_text).equals(ShadowToast.getTextOfLatestToast()));

        // Nothing is opened and no phone is saved, so the refusal leaves no trace in preferences.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("", MyApplication.preferences.getString("account_phone", ""));
    }
}
