/*
 * Opens the main activity on its more tab against Backend.server() and checks the header, the
 * screen each row launches, and the share chooser text. It also checks the version label and how a
 * unit reply and a trip frame broadcast change the shown distance. openMore marks first launch as
 * done before every build so no guide is started. click returns the next intent the activity
 * started, which each assertion then inspects.
 */
package com.solrelin.cxinwalk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.solrelin.cxinwalk.Backend;
import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.account.LoginActivity;
import com.solrelin.cxinwalk.bluetooth.LFBluetootService;
import com.solrelin.cxinwalk.util.Constants;
import com.solrelin.cxinwalk.util.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {

    private NewMainActivity openMore() {
        Backend.server();
        MyApplication.preferences.edit().putString("first_launching", "false").commit();
        // A "fragment" extra of 4 selects the more tab, as NewMainActivityTest also checks.
        return Robolectric.buildActivity(NewMainActivity.class, new Intent().putExtra("fragment", 4)).setup().get();
    }

    private Intent click(Activity activity, int id) {
        Backend.click(activity.findViewById(id));
        // getNextStartedActivity removes the intent from the shadow's queue, so each click is
        // checked only against its own launch.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void headerOpensLoginOrProfile() {
        NewMainActivity activity = openMore();
        assertEquals("xx", ((TextView) activity.findViewById(R.id.personal_name)).getText().toString());
        // Logged out, the name field shows "xx" and the avatar leads to LoginActivity.
        assertEquals(LoginActivity.class.getName(), click(activity, R.id.personal_avatar).getComponent().getClassName());

        // Login state and name are written first and a new activity is then built, so the header
        // is read from these values.
        MyApplication.preferences.edit().putBoolean("isLogin", true).putString("name", "Ann").commit();
        activity = openMore();
        assertEquals("Ann", ((TextView) activity.findViewById(R.id.personal_name)).getText().toString());
        assertEquals(PersonalProfileActivity.class.getName(), click(activity, R.id.top_bar_switch).getComponent().getClassName());
    }

    @Test
    public void rowsOpenTheirScreens() {
        NewMainActivity activity = openMore();
        assertEquals(AboutActivity.class.getName(), click(activity, R.id.liner_more_about).getComponent().getClassName());
        assertEquals(FeedbackActivity.class.getName(), click(activity, R.id.liner_more_sevice).getComponent().getClassName());
        assertEquals(VersionActivity.class.getName(), click(activity, R.id.liner_more_version_info).getComponent().getClassName());
        Intent help = click(activity, R.id.liner_more_help);
        assertEquals(WelcomeIntroductionActivity.class.getName(), help.getComponent().getClassName());
        // Help reopens the intro guide with reviewMode set to true, unlike the plain first-launch
        // start.
        assertTrue(help.getBooleanExtra("reviewMode", false));
        Intent share = click(activity, R.id.liner_more_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT; its text must end with the
        // update URL followed by the package name.
        String text = share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.endsWith(Constants.UPDATE_URL + activity.getPackageName()));

        VersionActivity version = Robolectric.setupActivity(VersionActivity.class);
        assertEquals("v:1.0", ((TextView) version.findViewById(R.id.version_text)).getText().toString());
    }

    @Test
    public void unitReplyAndTripFrame() {
        NewMainActivity activity = openMore();
        // Uses the same broadcast action and extra as LFBluetootService; the text reply "+UNIT=1"
        // must switch the static unit flag to miles.
        activity.sendBroadcast(new Intent(LFBluetootService.ACTION_DATA_AVAILABLE)
                .putExtra(LFBluetootService.EXTRA_DATA, "+UNIT=1".getBytes()));
        activity.sendBroadcast(new Intent(LFBluetootService.ACTION_DATA_AVAILABLE).putExtra(LFBluetootService.EXTRA_DATA,
                new byte[]{(byte) 0xaa, (byte) 0xa2, 0, 0, 100, 0, 0, 0, 0, (byte) 0xbb}));
        // Idles the main looper so both broadcasts have been delivered before checking.
        ShadowLooper.idleMainLooper();
        assertFalse(NewMainActivity.is_km_per);
        // The trip frame is shown in miles once the unit has switched.
        assertEquals("6.2 mile", ((TextView) activity.findViewById(R.id.more_distance_traveled)).getText().toString());
        // is_km_per is static and outlives this test, so it is put back to kilometres.
        NewMainActivity.is_km_per = true;
    }
}
