/*
 * Binds the views of SettingActivity's layout to its fields and routes clicks on seven of them to
 * its onViewClicked(View), then undoes both on unbind. The constructor looks up each view in
 * source through the Finder, casting it where the field has a narrower type, and keeps every
 * clicked view in a private field of its own. unbind relies on those fields: it nulls the
 * activity's sixteen view fields, removes each stored listener and drops the target, so a second
 * unbind throws.
 */
package com.solrelin.cxinwalk.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solrelin.cxinwalk.R;

/**
 * Generic over T so that the same binding code serves SettingActivity or a subclass of it; target
 * stays set from construction until unbind clears it.
 */
public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these seven fields holds a view that got a click listener and is kept so unbind can
   * remove that listener; all are assigned in the constructor and nulled in unbind.
   */
  private View settingPerBtnView;

  private View tableLightView;

  private View radioZeroStartView;

  private View radioPushStartView;

  private View settingHeadlightBtnView;

  private View settingWalkModeBtnView;

  private View startupHintBtnView;

  /**
   * Every findRequired call throws, naming the field or method from its description string, when
   * the id is absent from source, so the layout must hold all of these ids. Each listener passes
   * the clicked view on, so onViewClicked has to tell the sources apart by id.
   */
  public SettingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The view is looked up once and reused both for the typed field and for the listener, which
    // is why findRequiredView plus castView is used here rather than findRequiredViewAsType.
    view = finder.findRequiredView(source, R.id.setting_per_btn, "field 'settingPerBtn' and method 'onViewClicked'");
    target.settingPerBtn = finder.castView(view, R.id.setting_per_btn, "field 'settingPerBtn'", ImageView.class);
    settingPerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.table_light, "field 'tableLight' and method 'onViewClicked'");
    target.tableLight = finder.castView(view, R.id.table_light, "field 'tableLight'", TableRow.class);
    tableLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.light_text = finder.findRequiredViewAsType(source, R.id.light_text, "field 'light_text'", TextView.class);
    target.liner_startup = finder.findRequiredViewAsType(source, R.id.liner_startup, "field 'liner_startup'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.radio_zero_start, "field 'radio_zero_start' and method 'onViewClicked'");
    target.radio_zero_start = finder.castView(view, R.id.radio_zero_start, "field 'radio_zero_start'", RadioButton.class);
    radioZeroStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.radio_push_start, "field 'radio_push_start' and method 'onViewClicked'");
    target.radio_push_start = finder.castView(view, R.id.radio_push_start, "field 'radio_push_start'", RadioButton.class);
    radioPushStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.liner_walk_mode = finder.findRequiredViewAsType(source, R.id.liner_walk_mode, "field 'liner_walk_mode'", LinearLayout.class);
    // These three targets are plain View fields, so no cast is needed.
    target.view_startup = finder.findRequiredView(source, R.id.view_startup, "field 'view_startup'");
    target.view_walk_mode = finder.findRequiredView(source, R.id.view_walk_mode, "field 'view_walk_mode'");
    target.liner_headlight = finder.findRequiredViewAsType(source, R.id.liner_headlight, "field 'liner_headlight'", LinearLayout.class);
    target.view_headlights = finder.findRequiredView(source, R.id.view_headlights, "field 'view_headlights'");
    target.view_light = finder.findRequiredView(source, R.id.view_light, "field 'view_light'");
    view = finder.findRequiredView(source, R.id.setting_headlight_btn, "field 'setting_headlight_btn' and method 'onViewClicked'");
    target.setting_headlight_btn = finder.castView(view, R.id.setting_headlight_btn, "field 'setting_headlight_btn'", ImageView.class);
    settingHeadlightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_walk_mode_btn, "field 'setting_walk_mode_btn' and method 'onViewClicked'");
    target.setting_walk_mode_btn = finder.castView(view, R.id.setting_walk_mode_btn, "field 'setting_walk_mode_btn'", ImageView.class);
    settingWalkModeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.table_light_image = finder.findRequiredViewAsType(source, R.id.table_light_image, "field 'table_light_image'", ImageView.class);
    target.liner_per = finder.findRequiredViewAsType(source, R.id.liner_per, "field 'liner_per'", LinearLayout.class);
    // startup_hint_btn has no field in the activity; it is looked up only to attach the click
    // handler, and startupHintBtnView is the only reference kept to it.
    view = finder.findRequiredView(source, R.id.startup_hint_btn, "method 'onViewClicked'");
    startupHintBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call stops here instead of calling
    // setOnClickListener on listener fields that are null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.settingPerBtn = null;
    target.tableLight = null;
    target.light_text = null;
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
    target.liner_per = null;

    // Listeners are removed before the references are dropped, so the anonymous listeners, which
    // capture the activity, are no longer held by the views.
    settingPerBtnView.setOnClickListener(null);
    settingPerBtnView = null;
    tableLightView.setOnClickListener(null);
    tableLightView = null;
    radioZeroStartView.setOnClickListener(null);
    radioZeroStartView = null;
    radioPushStartView.setOnClickListener(null);
    radioPushStartView = null;
    settingHeadlightBtnView.setOnClickListener(null);
    settingHeadlightBtnView = null;
    settingWalkModeBtnView.setOnClickListener(null);
    settingWalkModeBtnView = null;
    startupHintBtnView.setOnClickListener(null);
    startupHintBtnView = null;

    this.target = null;
  }
}
