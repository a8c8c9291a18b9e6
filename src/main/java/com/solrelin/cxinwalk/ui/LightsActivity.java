/*
 * Edits light settings held entirely in the shared preferences: on or off, a colour angle,
 * brightness, mode and type. onCreate reads each stored value into its control before attaching
 * the listeners, and each listener writes a changed value straight back with apply. Every value is
 * stored as a string; mode and type are stored as their position in MODE_IDS or TYPE_IDS, so the
 * order of these arrays defines the saved numbers. The colour preview is computed from the angle
 * by color().
 */
package com.solrelin.cxinwalk.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.util.Constants;
import com.solrelin.cxinwalk.util.MyApplication;
import com.solrelin.cxinwalk.util.SystemUtility;

/**
 * 灯光设置（cxw01）：开关、颜色角度、亮度、模式、类型，保存在偏好设置里
 */
public class LightsActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        RadioGroup.OnCheckedChangeListener {
    /**
     * The position in these arrays is what gets stored; reordering them changes what stored values
     * select.
     */
    private static final int[] MODE_IDS = {R.id.lights_mode_steady, R.id.lights_mode_flash, R.id.lights_mode_breath};
    private static final int[] TYPE_IDS = {R.id.lights_type_single, R.id.lights_type_cycle};

    private SharedPreferences preferences;
    private ImageView lightsOnBtn;
    private View colorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemUtility.setWindowStatusBarColor(this, R.color.top_bar_color);
        setContentView(R.layout.activity_lights);
        preferences = MyApplication.preferences;
        ((TextView) findViewById(R.id.top_bar_title)).setText(R.string.set_brightness_text);
        findViewById(R.id.top_bar_setting).setOnClickListener(this);
        findViewById(R.id.top_bar_switch).setVisibility(View.GONE);

        lightsOnBtn = (ImageView) findViewById(R.id.lights_on_btn);
        // A missing value counts as off.
        lightsOnBtn.setSelected(Constants.TRUE.equals(preferences.getString(Constants.PREFERENCES_LIGHTS_ON, Constants.FALSE)));
        lightsOnBtn.setOnClickListener(this);

        colorView = findViewById(R.id.lights_color_view);
        SeekBar colorBar = (SeekBar) findViewById(R.id.lights_color_bar);
        // Progress is restored before the listener is attached, so restoring does not write the
        // value back.
        colorBar.setProgress(Integer.parseInt(preferences.getString(Constants.PREFERENCES_LIGHTS_COLOR_JIAODU, "0")));
        colorView.setBackgroundColor(color(colorBar.getProgress()));
        colorBar.setOnSeekBarChangeListener(this);
        SeekBar brightnessBar = (SeekBar) findViewById(R.id.lights_brightness_bar);
        brightnessBar.setProgress(Integer.parseInt(preferences.getString(Constants.PREFERENCES_BRIGHTNESS, "100")));
        brightnessBar.setOnSeekBarChangeListener(this);

        RadioGroup modeGroup = (RadioGroup) findViewById(R.id.lights_mode_group);
        // The stored index selects the radio button; with no stored value "0" picks the first one.
        modeGroup.check(MODE_IDS[Integer.parseInt(preferences.getString(Constants.PREFERENCES_LIGHT_MODE, "0"))]);
        modeGroup.setOnCheckedChangeListener(this);
        RadioGroup typeGroup = (RadioGroup) findViewById(R.id.lights_type_group);
        typeGroup.check(TYPE_IDS[Integer.parseInt(preferences.getString(Constants.PREFERENCES_LIGHT_TYPE, "0"))]);
        typeGroup.setOnCheckedChangeListener(this);
    }

    //颜色角度(0-359)换成颜色
    private static int color(int jiaodu) {
        // Full saturation and value leave the angle as hue alone: 0 gives red, 120 green and 240
        // blue.
        return Color.HSVToColor(new float[]{jiaodu, 1, 1});
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_bar_setting) {
            finish();
        } else {
            // The on/off button is the only other view with this listener, so any other click
            // toggles it.
            lightsOnBtn.setSelected(!lightsOnBtn.isSelected());
            preferences.edit().putString(Constants.PREFERENCES_LIGHTS_ON,
                    lightsOnBtn.isSelected() ? Constants.TRUE : Constants.FALSE).apply();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == R.id.lights_color_bar) {
            colorView.setBackgroundColor(color(progress));
            // Both the angle, to restore the bar, and the resulting colour int, as a decimal
            // string, are saved.
            preferences.edit().putString(Constants.PREFERENCES_LIGHTS_COLOR_JIAODU, String.valueOf(progress))
                    .putString(Constants.PREFERENCES_LIGHTS_COLOR, String.valueOf(color(progress))).apply();
        } else {
            // The brightness bar is the only other bar using this listener.
            preferences.edit().putString(Constants.PREFERENCES_BRIGHTNESS, String.valueOf(progress)).apply();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both groups share this listener; the group id chooses the id array and the preference
        // key.
        boolean mode = group.getId() == R.id.lights_mode_group;
        int[] ids = mode ? MODE_IDS : TYPE_IDS;
        for (int i = 0; i < ids.length; i++) {
            // A checkedId found in neither array writes nothing.
            if (ids[i] == checkedId) {
                preferences.edit().putString(mode ? Constants.PREFERENCES_LIGHT_MODE : Constants.PREFERENCES_LIGHT_TYPE,
                        String.valueOf(i)).apply();
            }
        }
    }
}
