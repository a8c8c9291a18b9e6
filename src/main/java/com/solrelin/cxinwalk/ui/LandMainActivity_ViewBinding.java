/*
 * Binds LandMainActivity's widgets to its fields and sends their clicks to one handler, using
 * Butter Knife's Finder and Unbinder contracts. The constructor looks up each view by id in the
 * given source, casts it to the field's declared type and stores it on the target. For each
 * clickable view it also keeps its own reference and installs a debouncing listener that forwards
 * to target.onViewClicked. unbind undoes this: it clears the target's view fields, detaches each
 * listener it installed and drops the target, so it must run once, after construction has
 * succeeded.
 */
package com.solrelin.cxinwalk.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.util.RoundProgressBar;

/**
 * The type parameter lets the same binder serve LandMainActivity or a subclass. Because the
 * target's fields are assigned directly from this class, every bound field must be reachable from
 * this package, not private.
 */
public class LandMainActivity_ViewBinding<T extends LandMainActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; unbind reads null here as the sign
   * that the bindings were already released.
   */
  protected T target;

  /**
   * Each of the twenty private View fields below is written once in the constructor, for a view
   * that gets a click listener, and read once in unbind to detach that listener.
   */
  private View view2131624257;

  private View view2131624258;

  private View view2131624264;

  private View view2131624267;

  private View view2131624268;

  private View view2131624273;

  private View view2131624275;

  private View view2131624276;

  private View view2131624287;

  private View view2131624289;

  private View view2131624293;

  private View view2131624302;

  private View view2131624305;

  private View view2131624317;

  private View view2131624321;

  private View view2131624311;

  private View view2131624312;

  private View view2131624307;

  private View view2131624315;

  private View view2131624310;

  /**
   * Lookups run in a fixed order, and the first missing or wrongly typed view throws. Fields
   * assigned before that point stay set on target, but no binder is returned, so unbind can never
   * run for that partial state.
   */
  public LandMainActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable widget, so the same looked-up object can be cast into the target
    // field, saved for unbind and given its listener.
    View view;
    // findRequiredView throws IllegalStateException, quoting this description, when the id is
    // absent from source. A layout that lacks any of these ids therefore fails at bind time
    // instead of leaving a null field to fail later.
    view = finder.findRequiredView(source, R.id.land_back_btn, "field 'landBackBtn' and method 'onViewClicked'");
    // castView checks the runtime type and throws IllegalStateException, naming the field, if the
    // view is not an ImageView.
    target.landBackBtn = finder.castView(view, R.id.land_back_btn, "field 'landBackBtn'", ImageView.class);
    view2131624257 = view;
    // Butter Knife's DebouncingOnClickListener shares one enabled flag across all its instances.
    // After a click it clears the flag and re-enables it by posting to the main thread. A second
    // tap arriving before that post runs is dropped, even when it lands on a different bound view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor forwards to the same onViewClicked. That method
        // receives the clicked view as p0 and has to tell the widgets apart by itself.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.land_setting_btn, "field 'landSettingBtn' and method 'onViewClicked'");
    target.landSettingBtn = finder.castView(view, R.id.land_setting_btn, "field 'landSettingBtn'", ImageView.class);
    view2131624258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views use findRequiredViewAsType, which does the lookup and the checked cast in
    // one step. No extra reference is kept for them, since they have no listener to detach later.
    target.landTime = finder.findRequiredViewAsType(source, R.id.land_time, "field 'landTime'", TextView.class);
    target.landTrip = finder.findRequiredViewAsType(source, R.id.land_trip, "field 'landTrip'", TextView.class);
    target.landOdo = finder.findRequiredViewAsType(source, R.id.land_odo, "field 'landOdo'", TextView.class);
    view = finder.findRequiredView(source, R.id.land_map_btn, "field 'landMapBtn' and method 'onViewClicked'");
    target.landMapBtn = finder.castView(view, R.id.land_map_btn, "field 'landMapBtn'", ImageView.class);
    view2131624264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // RoundProgressBar is a project class. The checked cast only requires the view at this id to
    // be an instance of it or of a subclass.
    target.roundProgressBar = finder.findRequiredViewAsType(source, R.id.roundProgressBar, "field 'roundProgressBar'", RoundProgressBar.class);
    target.landSpeed = finder.findRequiredViewAsType(source, R.id.land_speed, "field 'landSpeed'", TextView.class);
    view = finder.findRequiredView(source, R.id.main_standby_btn, "field 'mainStandbyBtn' and method 'onViewClicked'");
    // Unlike the ImageView controls above, these two fields are typed as Button. Changing the
    // widget type in the layout without changing the field type makes this cast throw.
    target.mainStandbyBtn = finder.castView(view, R.id.main_standby_btn, "field 'mainStandbyBtn'", Button.class);
    view2131624267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_mode_btn, "field 'mainModeBtn' and method 'onViewClicked'");
    target.mainModeBtn = finder.castView(view, R.id.main_mode_btn, "field 'mainModeBtn'", Button.class);
    view2131624268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that only show state, such as the battery icon and its texts, need a matching type but
    // get no listener.
    target.landBattery = finder.findRequiredViewAsType(source, R.id.land_battery, "field 'landBattery'", ImageView.class);
    target.remainingText = finder.findRequiredViewAsType(source, R.id.remaining_text, "field 'remainingText'", TextView.class);
    target.landBatteryText = finder.findRequiredViewAsType(source, R.id.land_battery_text, "field 'landBatteryText'", TextView.class);
    target.landCurrentTime = finder.findRequiredViewAsType(source, R.id.land_current_time, "field 'landCurrentTime'", TextView.class);
    target.linerDash = finder.findRequiredViewAsType(source, R.id.liner_dash, "field 'linerDash'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.land_map_back_btn, "field 'landMapBackBtn' and method 'onViewClicked'");
    target.landMapBackBtn = finder.castView(view, R.id.land_map_back_btn, "field 'landMapBackBtn'", ImageView.class);
    view2131624273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.landMapCurrentTime = finder.findRequiredViewAsType(source, R.id.land_map_current_time, "field 'landMapCurrentTime'", TextView.class);
    view = finder.findRequiredView(source, R.id.land_map_setting_btn, "field 'landMapSettingBtn' and method 'onViewClicked'");
    target.landMapSettingBtn = finder.castView(view, R.id.land_map_setting_btn, "field 'landMapSettingBtn'", ImageView.class);
    view2131624275 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.land_map_dash_btn, "field 'landMapDashBtn' and method 'onViewClicked'");
    target.landMapDashBtn = finder.castView(view, R.id.land_map_dash_btn, "field 'landMapDashBtn'", ImageView.class);
    view2131624276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text views from here to landMapBattery are looked up in the same source as the dashboard
    // ones. They must all exist in one layout, even if only one group is visible at a time.
    target.moreTripText = finder.findRequiredViewAsType(source, R.id.more_trip_text, "field 'moreTripText'", TextView.class);
    target.landMapTrip = finder.findRequiredViewAsType(source, R.id.land_map_trip, "field 'landMapTrip'", TextView.class);
    target.moreOdoText = finder.findRequiredViewAsType(source, R.id.more_odo_text, "field 'moreOdoText'", TextView.class);
    target.landMapOdo = finder.findRequiredViewAsType(source, R.id.land_map_odo, "field 'landMapOdo'", TextView.class);
    target.speedText = finder.findRequiredViewAsType(source, R.id.speed_text, "field 'speedText'", TextView.class);
    target.landMapSpeed = finder.findRequiredViewAsType(source, R.id.land_map_speed, "field 'landMapSpeed'", TextView.class);
    target.timeText = finder.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
    target.landMapTime = finder.findRequiredViewAsType(source, R.id.land_map_time, "field 'landMapTime'", TextView.class);
    target.landMapBattery = finder.findRequiredViewAsType(source, R.id.land_map_battery, "field 'landMapBattery'", ImageView.class);
    target.linerMap = finder.findRequiredViewAsType(source, R.id.liner_map, "field 'linerMap'", LinearLayout.class);
    target.imageView2 = finder.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
    // Clickable views need not be buttons. This TextView, and the TableRow and RadioButton views
    // further down, get the same forwarding listener as the image buttons.
    view = finder.findRequiredView(source, R.id.setting_setname, "field 'settingSetname' and method 'onViewClicked'");
    target.settingSetname = finder.castView(view, R.id.setting_setname, "field 'settingSetname'", TextView.class);
    view2131624287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imageView3 = finder.findRequiredViewAsType(source, R.id.imageView3, "field 'imageView3'", ImageView.class);
    view = finder.findRequiredView(source, R.id.setting_setpwd, "field 'settingSetpwd' and method 'onViewClicked'");
    target.settingSetpwd = finder.castView(view, R.id.setting_setpwd, "field 'settingSetpwd'", TextView.class);
    view2131624289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.settingLocate = finder.findRequiredViewAsType(source, R.id.setting_locate, "field 'settingLocate'", TextView.class);
    target.highestSpeedText = finder.findRequiredViewAsType(source, R.id.highest_speed_text, "field 'highestSpeedText'", TextView.class);
    // The SeekBar fields receive no listener here, so any change handling for them has to be
    // attached elsewhere, after binding.
    target.seekBarMax = finder.findRequiredViewAsType(source, R.id.seekBar_max, "field 'seekBarMax'", SeekBar.class);
    target.settingRollText = finder.findRequiredViewAsType(source, R.id.setting_roll_text, "field 'settingRollText'", TextView.class);
    view = finder.findRequiredView(source, R.id.setting_setrolling, "field 'settingSetrolling' and method 'onViewClicked'");
    // A TableRow is cast here so that a tap anywhere on the row reaches onViewClicked, not just a
    // tap on one child.
    target.settingSetrolling = finder.castView(view, R.id.setting_setrolling, "field 'settingSetrolling'", TableRow.class);
    view2131624293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.forceWeakText = finder.findRequiredViewAsType(source, R.id.force_weak_text, "field 'forceWeakText'", TextView.class);
    target.seekBarRolling = finder.findRequiredViewAsType(source, R.id.seekBar_rolling, "field 'seekBarRolling'", SeekBar.class);
    target.forceStrongText = finder.findRequiredViewAsType(source, R.id.force_strong_text, "field 'forceStrongText'", TextView.class);
    target.sensitivityText = finder.findRequiredViewAsType(source, R.id.sensitivity_text, "field 'sensitivityText'", TextView.class);
    target.sensitivityWeakText = finder.findRequiredViewAsType(source, R.id.sensitivity_weak_text, "field 'sensitivityWeakText'", TextView.class);
    // The target's fields are assigned by name, so the binding only compiles if names such as
    // seekBarOriatation match the activity's fields exactly as spelled.
    target.seekBarOriatation = finder.findRequiredViewAsType(source, R.id.seekBar_oriatation, "field 'seekBarOriatation'", SeekBar.class);
    target.sensitivityStrongText = finder.findRequiredViewAsType(source, R.id.sensitivity_strong_text, "field 'sensitivityStrongText'", TextView.class);
    target.settingTimer = finder.findRequiredViewAsType(source, R.id.setting_timer, "field 'settingTimer'", TextView.class);
    view = finder.findRequiredView(source, R.id.tbrow_timer, "field 'tbrowTimer' and method 'onViewClicked'");
    target.tbrowTimer = finder.castView(view, R.id.tbrow_timer, "field 'tbrowTimer'", TableRow.class);
    view2131624302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the text is bound for this row; the row itself gets no click listener.
    target.settingSetdetail = finder.findRequiredViewAsType(source, R.id.setting_setdetail, "field 'settingSetdetail'", TextView.class);
    view = finder.findRequiredView(source, R.id.setting_per_btn, "field 'settingPerBtn' and method 'onViewClicked'");
    target.settingPerBtn = finder.castView(view, R.id.setting_per_btn, "field 'settingPerBtn'", ImageView.class);
    view2131624305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.table_light, "field 'tableLight' and method 'onViewClicked'");
    target.tableLight = finder.castView(view, R.id.table_light, "field 'tableLight'", TableRow.class);
    view2131624317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_setsystem, "field 'settingSetsystem' and method 'onViewClicked'");
    target.settingSetsystem = finder.castView(view, R.id.setting_setsystem, "field 'settingSetsystem'", TextView.class);
    view2131624321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here the field names use underscores, but they are bound the same way. Each still has
    // to match the activity's declaration exactly.
    target.liner_setting = finder.findRequiredViewAsType(source, R.id.liner_setting, "field 'liner_setting'", LinearLayout.class);
    target.land_light_text = finder.findRequiredViewAsType(source, R.id.land_light_text, "field 'land_light_text'", TextView.class);
    target.liner_startup = finder.findRequiredViewAsType(source, R.id.liner_startup, "field 'liner_startup'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.radio_zero_start, "field 'radio_zero_start' and method 'onViewClicked'");
    // The two RadioButton fields get click listeners, not checked-change listeners. onViewClicked
    // therefore sees only user taps, and programmatic calls to setChecked never reach it.
    target.radio_zero_start = finder.castView(view, R.id.radio_zero_start, "field 'radio_zero_start'", RadioButton.class);
    view2131624311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.radio_push_start, "field 'radio_push_start' and method 'onViewClicked'");
    target.radio_push_start = finder.castView(view, R.id.radio_push_start, "field 'radio_push_start'", RadioButton.class);
    view2131624312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.liner_walk_mode = finder.findRequiredViewAsType(source, R.id.liner_walk_mode, "field 'liner_walk_mode'", LinearLayout.class);
    // Bound without a cast, so any View subclass at these ids is accepted and only presence is
    // checked.
    target.view_startup = finder.findRequiredView(source, R.id.view_startup, "field 'view_startup'");
    target.view_walk_mode = finder.findRequiredView(source, R.id.view_walk_mode, "field 'view_walk_mode'");
    target.liner_headlight = finder.findRequiredViewAsType(source, R.id.liner_headlight, "field 'liner_headlight'", LinearLayout.class);
    target.view_headlights = finder.findRequiredView(source, R.id.view_headlights, "field 'view_headlights'");
    target.view_light = finder.findRequiredView(source, R.id.view_light, "field 'view_light'");
    view = finder.findRequiredView(source, R.id.setting_headlight_btn, "field 'setting_headlight_btn' and method 'onViewClicked'");
    // These two ImageView controls follow the same pattern as the earlier image buttons: cast,
    // keep a reference, then install the forwarding listener.
    target.setting_headlight_btn = finder.castView(view, R.id.setting_headlight_btn, "field 'setting_headlight_btn'", ImageView.class);
    view2131624307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_walk_mode_btn, "field 'setting_walk_mode_btn' and method 'onViewClicked'");
    target.setting_walk_mode_btn = finder.castView(view, R.id.setting_walk_mode_btn, "field 'setting_walk_mode_btn'", ImageView.class);
    view2131624315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.table_light_image = finder.findRequiredViewAsType(source, R.id.table_light_image, "field 'table_light_image'", ImageView.class);
    // This view has a listener but no target field, because the description names only the method.
    // The reference saved below is the only handle unbind has to detach it.
    view = finder.findRequiredView(source, R.id.startup_hint_btn, "method 'onViewClicked'");
    view2131624310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must be called after the constructor has returned, and only once. It does not remove anything
   * from the layout; it only breaks the links between the views, their listeners and the activity.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind. The first call sets this.target to null at its end, so a
    // repeat fails here before it touches any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this block, any code in the activity that reads one of these fields gets null instead
    // of a view.
    target.landBackBtn = null;
    target.landSettingBtn = null;
    target.landTime = null;
    target.landTrip = null;
    target.landOdo = null;
    target.landMapBtn = null;
    target.roundProgressBar = null;
    target.landSpeed = null;
    target.mainStandbyBtn = null;
    target.mainModeBtn = null;
    target.landBattery = null;
    target.remainingText = null;
    target.landBatteryText = null;
    target.landCurrentTime = null;
    target.linerDash = null;
    target.landMapBackBtn = null;
    target.landMapCurrentTime = null;
    target.landMapSettingBtn = null;
    target.landMapDashBtn = null;
    target.moreTripText = null;
    target.landMapTrip = null;
    target.moreOdoText = null;
    target.landMapOdo = null;
    target.speedText = null;
    target.landMapSpeed = null;
    target.timeText = null;
    target.landMapTime = null;
    target.landMapBattery = null;
    target.linerMap = null;
    target.imageView2 = null;
    target.settingSetname = null;
    target.imageView3 = null;
    target.settingSetpwd = null;
    target.settingLocate = null;
    target.highestSpeedText = null;
    target.seekBarMax = null;
    target.settingRollText = null;
    target.settingSetrolling = null;
    target.forceWeakText = null;
    target.seekBarRolling = null;
    target.forceStrongText = null;
    target.sensitivityText = null;
    target.sensitivityWeakText = null;
    target.seekBarOriatation = null;
    target.sensitivityStrongText = null;
    target.settingTimer = null;
    target.tbrowTimer = null;
    target.settingSetdetail = null;
    target.settingPerBtn = null;
    target.tableLight = null;
    target.settingSetsystem = null;
    target.liner_setting = null;
    target.land_light_text = null;
    target.liner_startup = null;
    target.radio_zero_start = null;
    target.radio_push_start = null;
    target.liner_walk_mode = null;
    target.view_startup = null;
    target.view_walk_mode = null;
    target.liner_headlight = null;
    target.view_headlights = null;
    target.view_light = null;
    target.setting_headlight_btn = null;
    target.setting_walk_mode_btn = null;
    target.table_light_image = null;

    // Each anonymous listener captures target, so while a listener stays on a view it keeps the
    // activity reachable. Detaching all of them breaks that link. Calling setOnClickListener on
    // these fields without a null check relies on the constructor having set all twenty, which
    // holds whenever a binder instance exists.
    view2131624257.setOnClickListener(null);
    view2131624257 = null;
    view2131624258.setOnClickListener(null);
    view2131624258 = null;
    view2131624264.setOnClickListener(null);
    view2131624264 = null;
    view2131624267.setOnClickListener(null);
    view2131624267 = null;
    view2131624268.setOnClickListener(null);
    view2131624268 = null;
    view2131624273.setOnClickListener(null);
    view2131624273 = null;
    view2131624275.setOnClickListener(null);
    view2131624275 = null;
    view2131624276.setOnClickListener(null);
    view2131624276 = null;
    view2131624287.setOnClickListener(null);
    view2131624287 = null;
    view2131624289.setOnClickListener(null);
    view2131624289 = null;
    view2131624293.setOnClickListener(null);
    view2131624293 = null;
    view2131624302.setOnClickListener(null);
    view2131624302 = null;
    view2131624305.setOnClickListener(null);
    view2131624305 = null;
    view2131624317.setOnClickListener(null);
    view2131624317 = null;
    view2131624321.setOnClickListener(null);
    view2131624321 = null;
    view2131624311.setOnClickListener(null);
    view2131624311 = null;
    view2131624312.setOnClickListener(null);
    view2131624312 = null;
    view2131624307.setOnClickListener(null);
    view2131624307 = null;
    view2131624315.setOnClickListener(null);
    view2131624315 = null;
    // The last detach is for the startup_hint_btn view, which has no field on target and is
    // reachable only through this reference.
    view2131624310.setOnClickListener(null);
    view2131624310 = null;

    // Releasing target last is what lets the null check at the top of unbind reject any later
    // call.
    this.target = null;
  }
}
