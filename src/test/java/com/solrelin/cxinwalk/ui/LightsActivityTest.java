/*
 * Checks that the lights screen stores its on state, colour and brightness bar positions, and mode
 * and type radio choices in shared preferences, so a second, freshly created LightsActivity shows
 * the same settings. The first instance only sets controls; the second instance only reads them
 * back.
 */
package com.solrelin.cxinwalk.ui;

import android.graphics.Color;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.util.Constants;
import com.solrelin.cxinwalk.util.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LightsActivityTest {

    @Test
    public void settingsAreKeptForTheNextVisit() {
        LightsActivity activity = Robolectric.setupActivity(LightsActivity.class);
        activity.findViewById(R.id.lights_on_btn).performClick();
        ((SeekBar) activity.findViewById(R.id.lights_color_bar)).setProgress(120);
        ((SeekBar) activity.findViewById(R.id.lights_brightness_bar)).setProgress(40);
        activity.findViewById(R.id.lights_mode_breath).performClick();
        activity.findViewById(R.id.lights_type_cycle).performClick();
        // A colour bar progress of 120 is stored as the string form of the Color.GREEN int, as
        // this assertion requires.
        assertEquals(String.valueOf(Color.GREEN), MyApplication.preferences.getString(Constants.PREFERENCES_LIGHTS_COLOR, null));

        // A new instance shares nothing with the first except what went into preferences.
        activity = Robolectric.setupActivity(LightsActivity.class);
        assertTrue(activity.findViewById(R.id.lights_on_btn).isSelected());
        assertEquals(120, ((SeekBar) activity.findViewById(R.id.lights_color_bar)).getProgress());
        assertEquals(40, ((SeekBar) activity.findViewById(R.id.lights_brightness_bar)).getProgress());
        assertEquals(R.id.lights_mode_breath, ((RadioGroup) activity.findViewById(R.id.lights_mode_group)).getCheckedRadioButtonId());
        assertEquals(R.id.lights_type_cycle, ((RadioGroup) activity.findViewById(R.id.lights_type_group)).getCheckedRadioButtonId());
    }
}
