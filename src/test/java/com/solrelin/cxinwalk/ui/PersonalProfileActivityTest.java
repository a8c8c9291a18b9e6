/*
 * Edits a logged-in user's profile through its dialogs and checks that each change reaches both
 * shared preferences and the server's stored user. Backend.loginAs sets up a user with a different
 * phone in each test and returns that Store.User, so field checks on it confirm that the server
 * saw the change. Backend.waitFor repeats until a preference holds the new value before the server
 * record is compared. open taps a row and returns the latest dialog shown.
 */
package com.solrelin.cxinwalk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.Store;

import com.solrelin.cxinwalk.Backend;
import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.util.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class PersonalProfileActivityTest {

    private static Dialog open(PersonalProfileActivity a, int row) {
        a.findViewById(row).performClick();
        // Relies on the row's click showing its dialog at once, so the latest dialog is the one
        // just opened.
        return ShadowDialog.getLatestDialog();
    }

    private static void type(Dialog d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    @Test
    public void editNameSexAndAge() {
        Store.User u = Backend.loginAs("13712340021", "Lina");
        PersonalProfileActivity a = Robolectric.setupActivity(PersonalProfileActivity.class);
        assertEquals("Lina", ((TextView) a.findViewById(R.id.profile_name)).getText().toString());
        // The avatar dialog is opened and cancelled with no assertion, so only its opening and
        // closing are exercised.
        open(a, R.id.profile_avatar_row).findViewById(R.id.avatar_cancel).performClick();

        Dialog d = open(a, R.id.profile_name_row);
        type(d, R.id.personal_modify_name_edit, "Lina Ray");
        d.findViewById(R.id.personal_modify_name_ok).performClick();
        Backend.waitFor(() -> "Lina Ray".equals(MyApplication.preferences.getString("name", "")));
        // The server record's nickName has the new name once the preference has changed.
        assertEquals("Lina Ray", u.nickName);

        open(a, R.id.profile_sex_row).findViewById(R.id.avatar_female).performClick();
        // Choosing female stores "2" in both the preference and the server record.
        Backend.waitFor(() -> "2".equals(MyApplication.preferences.getString("sex", "")));
        assertEquals("2", u.sex);
        assertEquals(a.getString(R.string.female_text), ((TextView) a.findViewById(R.id.profile_sex)).getText().toString());

        d = open(a, R.id.profile_age_row);
        View picker = d.findViewById(R.id.personal_age_select);
        long t = SystemClock.uptimeMillis();
        // Three touch events drag the age picker upward by 80 pixels, which the test expects to
        // select an age of 50.
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 100, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 60, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 20, 0));
        d.findViewById(R.id.personal_modify_name_ok).performClick();
        // Age is saved as a birth year, the current year minus 50, while the screen still shows
        // 50.
        String birth = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 50);
        Backend.waitFor(() -> birth.equals(MyApplication.preferences.getString("age", "")));
        assertEquals(birth, u.age);
        assertEquals("50", ((TextView) a.findViewById(R.id.profile_age)).getText().toString());
        // A fresh activity turns the stored birth year back into the displayed age of 50.
        assertEquals("50", ((TextView) Robolectric.setupActivity(PersonalProfileActivity.class).findViewById(R.id.profile_age)).getText().toString());
    }

    @Test
    public void changePassword() {
        Store.User u = Backend.loginAs("13712340022", "Lina");
        PersonalProfileActivity a = Robolectric.setupActivity(PersonalProfileActivity.class);
        Dialog d = open(a, R.id.profile_pwd_row);
        type(d, R.id.personal_modify_old_pwd_edit, "123456");
        // A five-character new password is rejected with the length message even though the old
        // password is correct.
        type(d, R.id.personal_modify_new_pwd_edit, "12345");
        type(d, R.id.personal_modify_confirm_pwd_edit, "12345");
        d.findViewById(R.id.personal_modify_name_ok).performClick();
        assertEquals(a.getString(R.string.pwd_no_less_than_six_text), ShadowToast.getTextOfLatestToast());
        // The three rejected attempts show the length message, then the wrong old password
        // message, then the mismatch message.
        type(d, R.id.personal_modify_old_pwd_edit, "654321");
        type(d, R.id.personal_modify_new_pwd_edit, "secret2");
        type(d, R.id.personal_modify_confirm_pwd_edit, "secret2");
        d.findViewById(R.id.personal_modify_name_ok).performClick();
        assertEquals(a.getString(R.string.old_pwd_error_text), ShadowToast.getTextOfLatestToast());
        type(d, R.id.personal_modify_old_pwd_edit, "123456");
        type(d, R.id.personal_modify_confirm_pwd_edit, "secret3");
        d.findViewById(R.id.personal_modify_name_ok).performClick();
        assertEquals(a.getString(R.string.Inconsistent_password_text), ShadowToast.getTextOfLatestToast());
        // None of the rejected attempts changed the server's stored password.
        assertEquals("123456", u.password);

        // The new password field still holds secret2 from the earlier attempt, so only the
        // confirmation is changed here.
        type(d, R.id.personal_modify_confirm_pwd_edit, "secret2");
        d.findViewById(R.id.personal_modify_name_ok).performClick();
        Backend.waitFor(() -> "secret2".equals(MyApplication.preferences.getString("pwd", "")));
        assertEquals("secret2", u.password);
    }

    @Test
    public void logOut() {
        Backend.loginAs("13712340023", "Lina");
        PersonalProfileActivity a = Robolectric.setupActivity(PersonalProfileActivity.class);
        // The exit row's confirm dialog reuses the personal_modify_name_ok id for its ok button.
        open(a, R.id.profile_exit).findViewById(R.id.personal_modify_name_ok).performClick();

        // The default of true makes this pass only if isLogin was actually written as false.
        assertFalse(MyApplication.preferences.getBoolean("isLogin", true));
        assertTrue(a.isFinishing());
    }
}
