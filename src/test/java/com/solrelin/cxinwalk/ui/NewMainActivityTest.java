/*
 * Checks the main activity's start-up routing and tab selection. On first run the welcome guide is
 * started; once first_launching is "false", a second launch starts nothing. A "fragment" extra of
 * 4 selects the more tab at creation and again when it arrives later through a new intent. Tapping
 * the dashboard tab deselects the more tab.
 */
package com.solrelin.cxinwalk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.solrelin.cxinwalk.Backend;
import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.util.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NewMainActivityTest {

    @Test
    public void firstLaunchOpensGuideOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        NewMainActivity activity = Robolectric.setupActivity(NewMainActivity.class);
        assertEquals(WelcomeIntroductionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Writing the flag directly stands for a completed first run.
        MyApplication.preferences.edit().putString("first_launching", "false").commit();
        activity = Robolectric.setupActivity(NewMainActivity.class);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void tabsSwitchAndFragmentExtraSelectsTab() {
        MyApplication.preferences.edit().putString("first_launching", "false").commit();
        ActivityController<NewMainActivity> controller = Robolectric.buildActivity(NewMainActivity.class,
                new Intent().putExtra("fragment", 4)).setup();
        NewMainActivity activity = controller.get();
        assertTrue(activity.findViewById(R.id.main_tab_more).isSelected());
        // isShown is true only when the row and all its ancestors are visible, so it proves the
        // more fragment's view is on screen.
        assertTrue(activity.findViewById(R.id.liner_more_about).isShown());

        Backend.click(activity.findViewById(R.id.main_tab_dash));
        assertFalse(activity.findViewById(R.id.main_tab_more).isSelected());
        assertFalse(activity.findViewById(R.id.liner_more_about).isShown());

        // newIntent hands the extra to the running activity instead of creating another one, and
        // idling lets any posted tab switch finish.
        controller.newIntent(new Intent().putExtra("fragment", 4));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.findViewById(R.id.main_tab_more).isSelected());
        assertTrue(activity.findViewById(R.id.liner_more_about).isShown());
    }
}
