/*
 * Connects a MainFragment to the views of its layout. The constructor looks up each view by
 * resource id, casts it to the declared type and stores it in a field of the fragment. For
 * clickable views it also installs a listener that forwards to the fragment's single
 * onViewClicked(View). The object is then the Unbinder the fragment calls when its views go away.
 * unbind() clears every view field on the fragment, detaches each listener through the View
 * references kept here, and drops the fragment reference, so it can succeed only once.
 */
package com.solrelin.cxinwalk.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.util.NavigationRoundProgressBar;
import com.solrelin.cxinwalk.util.RoundProgressBar;

/**
 * The type parameter lets the same binding serve MainFragment or a subclass of it, while target
 * keeps the exact type the caller passed in.
 */
public class MainFragment_ViewBinding<T extends MainFragment> implements Unbinder {
  /**
   * Set in the constructor and nulled as the last step of unbind(); a null value is how unbind()
   * tells that the bindings were already cleared.
   */
  protected T target;

  /**
   * Each of these View fields keeps a view that was given a click listener, so unbind() can remove
   * that listener even after the matching fragment field has been set to null.
   */
  private View topBarSettingMainView;

  private View topBarSwitchMainView;

  private View mainArrowDownBtnView;

  private View mainStandbyView;

  private View mainModeView;

  private View openLeftBtnView;

  private View searchBtnView;

  private View speakSearchBtnView;

  private View dashSpeakBtnView;

  private View mainCameraStateView;

  private View mainArrowUpBtnView;

  private View mainHeadlightBtnView;

  private View mainModeBtnView;

  private View mainLockBtnView;

  private View landPortaitBtnView;

  /**
   * Lookups run in layout order against the given source. If a required view is absent the Finder
   * throws: fields assigned before that point keep their values, later ones stay unset, and no
   * Unbinder reaches the caller.
   */
  public MainFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // One local is reused for each clickable view: it is found, cast into the fragment field,
    // saved in this binding's own field, then given its listener.
    View view;
    // The description string names the field and method that need this view; ButterKnife puts it
    // in the exception message when the id is missing, so it must change along with any renaming.
    view = finder.findRequiredView(source, R.id.top_bar_setting_main, "field 'topBarSettingMain' and method 'onViewClicked'");
    // castView checks that the found view really is an ImageButton and throws with the description
    // if not, so changing the widget type in the layout needs the field type changed too.
    target.topBarSettingMain = finder.castView(view, R.id.top_bar_setting_main, "field 'topBarSettingMain'", ImageButton.class);
    topBarSettingMainView = view;
    // ButterKnife's DebouncingOnClickListener drops a repeat click that comes in before it
    // re-arms, then calls doClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to this same method and passes itself, so onViewClicked
        // must tell the buttons apart by the view it receives.
        target.onViewClicked(p0);
      }
    });
    // This follows the same find, cast, save and listen sequence as above; only the id, the field
    // and the type differ.
    view = finder.findRequiredView(source, R.id.top_bar_switch_main, "field 'topBarSwitchMain' and method 'onViewClicked'");
    target.topBarSwitchMain = finder.castView(view, R.id.top_bar_switch_main, "field 'topBarSwitchMain'", ImageButton.class);
    topBarSwitchMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views go through findRequiredViewAsType, which finds and casts in one call. No
    // View is kept in this binding for them, because no listener has to be removed later.
    target.imageView1 = finder.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", ImageView.class);
    // Here the click target is a RelativeLayout container, so the field type has to match the
    // element the layout declares for this id.
    view = finder.findRequiredView(source, R.id.main_arrow_down_btn, "field 'mainArrowDownBtn' and method 'onViewClicked'");
    target.mainArrowDownBtn = finder.castView(view, R.id.main_arrow_down_btn, "field 'mainArrowDownBtn'", RelativeLayout.class);
    mainArrowDownBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A run of display-only views starts here; each throws on a missing id just as the clickable
    // ones do.
    target.mainSpeed = finder.findRequiredViewAsType(source, R.id.main_speed, "field 'mainSpeed'", TextView.class);
    target.mainSpeedPer = finder.findRequiredViewAsType(source, R.id.main_speed_per, "field 'mainSpeedPer'", TextView.class);
    // The cast targets the app's own RoundProgressBar class, so the layout must declare that
    // custom view, or a subclass of it, at this id.
    target.roundProgressBar = finder.findRequiredViewAsType(source, R.id.roundProgressBar, "field 'roundProgressBar'", RoundProgressBar.class);
    target.mainTrip = finder.findRequiredViewAsType(source, R.id.main_trip, "field 'mainTrip'", TextView.class);
    target.mainOdo = finder.findRequiredViewAsType(source, R.id.main_odo, "field 'mainOdo'", TextView.class);
    // An ImageView used as a button: it still gets a saved View field and a debounced listener
    // like the ImageButtons above.
    view = finder.findRequiredView(source, R.id.main_standby, "field 'mainStandby' and method 'onViewClicked'");
    target.mainStandby = finder.castView(view, R.id.main_standby, "field 'mainStandby'", ImageView.class);
    mainStandbyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_mode, "field 'mainMode' and method 'onViewClicked'");
    target.mainMode = finder.castView(view, R.id.main_mode, "field 'mainMode'", ImageView.class);
    mainModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mainModeText = finder.findRequiredViewAsType(source, R.id.main_mode_text, "field 'mainModeText'", TextView.class);
    view = finder.findRequiredView(source, R.id.open_left_btn, "field 'openLeftBtn' and method 'onViewClicked'");
    target.openLeftBtn = finder.castView(view, R.id.open_left_btn, "field 'openLeftBtn'", ImageView.class);
    openLeftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onViewClicked'");
    target.searchBtn = finder.castView(view, R.id.search_btn, "field 'searchBtn'", TextView.class);
    searchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.speak_search_btn, "field 'speakSearchBtn' and method 'onViewClicked'");
    target.speakSearchBtn = finder.castView(view, R.id.speak_search_btn, "field 'speakSearchBtn'", ImageView.class);
    speakSearchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The container and the progress bar below are display-only, even though they sit between
    // clickable search and speak buttons.
    target.dashboardSearchBar = finder.findRequiredViewAsType(source, R.id.dashboard_search_bar, "field 'dashboardSearchBar'", LinearLayout.class);
    target.mapRoundProgressBar = finder.findRequiredViewAsType(source, R.id.map_roundProgressBar, "field 'mapRoundProgressBar'", NavigationRoundProgressBar.class);
    view = finder.findRequiredView(source, R.id.dash_speak_btn, "field 'dashSpeakBtn' and method 'onViewClicked'");
    target.dashSpeakBtn = finder.castView(view, R.id.dash_speak_btn, "field 'dashSpeakBtn'", ImageView.class);
    dashSpeakBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_camera_state, "field 'mainCameraState' and method 'onViewClicked'");
    target.mainCameraState = finder.castView(view, R.id.main_camera_state, "field 'mainCameraState'", ImageView.class);
    mainCameraStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mapMainSpeed = finder.findRequiredViewAsType(source, R.id.map_main_speed, "field 'mapMainSpeed'", TextView.class);
    target.mapSpeedPer = finder.findRequiredViewAsType(source, R.id.map_speed_per, "field 'mapSpeedPer'", TextView.class);
    target.mainBattery = finder.findRequiredViewAsType(source, R.id.main_battery, "field 'mainBattery'", ImageView.class);
    target.mainRemaining = finder.findRequiredViewAsType(source, R.id.main_remaining, "field 'mainRemaining'", TextView.class);
    target.mainToArrivalText = finder.findRequiredViewAsType(source, R.id.main_to_arrival_text, "field 'mainToArrivalText'", TextView.class);
    target.mapTrip = finder.findRequiredViewAsType(source, R.id.map_trip, "field 'mapTrip'", TextView.class);
    target.mainEtaText = finder.findRequiredViewAsType(source, R.id.main_eta_text, "field 'mainEtaText'", TextView.class);
    target.mapOdo = finder.findRequiredViewAsType(source, R.id.map_odo, "field 'mapOdo'", TextView.class);
    view = finder.findRequiredView(source, R.id.main_arrow_up_btn, "field 'mainArrowUpBtn' and method 'onViewClicked'");
    target.mainArrowUpBtn = finder.castView(view, R.id.main_arrow_up_btn, "field 'mainArrowUpBtn'", RelativeLayout.class);
    mainArrowUpBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.frameLayoutDash = finder.findRequiredViewAsType(source, R.id.frame_layout_dash, "field 'frameLayoutDash'", FrameLayout.class);
    target.mapFramelayout = finder.findRequiredViewAsType(source, R.id.map_framelayout, "field 'mapFramelayout'", FrameLayout.class);
    // For these snake_case fields the description strings repeat the field names exactly, so error
    // messages point at the right member.
    view = finder.findRequiredView(source, R.id.main_headlight_btn, "field 'main_headlight_btn' and method 'onViewClicked'");
    target.main_headlight_btn = finder.castView(view, R.id.main_headlight_btn, "field 'main_headlight_btn'", ImageView.class);
    mainHeadlightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_mode_btn, "field 'main_mode_btn' and method 'onViewClicked'");
    target.main_mode_btn = finder.castView(view, R.id.main_mode_btn, "field 'main_mode_btn'", ImageView.class);
    mainModeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.main_modes_text = finder.findRequiredViewAsType(source, R.id.main_modes_text, "field 'main_modes_text'", TextView.class);
    target.main_trip_per = finder.findRequiredViewAsType(source, R.id.main_trip_per, "field 'main_trip_per'", TextView.class);
    target.main_odo_per = finder.findRequiredViewAsType(source, R.id.main_odo_per, "field 'main_odo_per'", TextView.class);
    target.liner_headlight = finder.findRequiredViewAsType(source, R.id.liner_headlight, "field 'liner_headlight'", LinearLayout.class);
    target.liner_lock = finder.findRequiredViewAsType(source, R.id.liner_lock, "field 'liner_lock'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.main_lock_btn, "field 'main_lock_btn' and method 'onViewClicked'");
    target.main_lock_btn = finder.castView(view, R.id.main_lock_btn, "field 'main_lock_btn'", ImageView.class);
    mainLockBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lock_text = finder.findRequiredViewAsType(source, R.id.lock_text, "field 'lock_text'", TextView.class);
    target.relate_google_map = finder.findRequiredViewAsType(source, R.id.relate_google_map, "field 'relate_google_map'", RelativeLayout.class);
    target.relate_gao_de = finder.findRequiredViewAsType(source, R.id.relate_gao_de, "field 'relate_gao_de'", RelativeLayout.class);
    target.location_btn = finder.findRequiredViewAsType(source, R.id.location_btn, "field 'location_btn'", ImageView.class);
    target.liner_mode = finder.findRequiredViewAsType(source, R.id.liner_mode, "field 'liner_mode'", LinearLayout.class);
    target.mapHideTouch = finder.findRequiredViewAsType(source, R.id.map_hide_touch, "field 'mapHideTouch'", ImageView.class);
    target.mapShowTouch = finder.findRequiredViewAsType(source, R.id.map_show_touch, "field 'mapShowTouch'", ImageView.class);
    target.relate_connecting_layout = finder.findRequiredViewAsType(source, R.id.relate_connecting_layout, "field 'relate_connecting_layout'", RelativeLayout.class);
    target.connecting_text = finder.findRequiredViewAsType(source, R.id.connecting_text, "field 'connecting_text'", TextView.class);
    target.relate_connected_layout = finder.findRequiredViewAsType(source, R.id.relate_connected_layout, "field 'relate_connected_layout'", RelativeLayout.class);
    target.blue_disconnect_text = finder.findRequiredViewAsType(source, R.id.blue_disconnect_text, "field 'blue_disconnect_text'", TextView.class);
    // This view is bound for its click only and no fragment field is assigned. landPortaitBtnView
    // is therefore the only reference that lets unbind() remove its listener.
    view = finder.findRequiredView(source, R.id.land_portait_btn, "method 'onViewClicked'");
    landPortaitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * After this returns every view field on the fragment is null, so fragment code that runs later
   * and touches them would throw a NullPointerException.
   */
  @Override
  public void unbind() {
    // The target is read once into a local, checked, and then used for every clear below.
    T target = this.target;
    // A second call finds target null and throws IllegalStateException, so each binding can be
    // unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field assigned in the constructor is cleared, which releases the fragment's hold on the
    // old view tree and the context behind it.
    target.topBarSettingMain = null;
    target.topBarSwitchMain = null;
    target.imageView1 = null;
    target.mainArrowDownBtn = null;
    target.mainSpeed = null;
    target.mainSpeedPer = null;
    target.roundProgressBar = null;
    target.mainTrip = null;
    target.mainOdo = null;
    target.mainStandby = null;
    target.mainMode = null;
    target.mainModeText = null;
    target.openLeftBtn = null;
    target.searchBtn = null;
    target.speakSearchBtn = null;
    target.dashboardSearchBar = null;
    target.mapRoundProgressBar = null;
    target.dashSpeakBtn = null;
    target.mainCameraState = null;
    target.mapMainSpeed = null;
    target.mapSpeedPer = null;
    target.mainBattery = null;
    target.mainRemaining = null;
    target.mainToArrivalText = null;
    target.mapTrip = null;
    target.mainEtaText = null;
    target.mapOdo = null;
    target.mainArrowUpBtn = null;
    target.frameLayoutDash = null;
    target.mapFramelayout = null;
    target.main_headlight_btn = null;
    target.main_mode_btn = null;
    target.main_modes_text = null;
    target.main_trip_per = null;
    target.main_odo_per = null;
    target.liner_headlight = null;
    target.liner_lock = null;
    target.main_lock_btn = null;
    target.lock_text = null;
    target.relate_google_map = null;
    target.relate_gao_de = null;
    target.location_btn = null;
    target.liner_mode = null;
    target.mapHideTouch = null;
    target.mapShowTouch = null;
    target.relate_connecting_layout = null;
    target.connecting_text = null;
    target.relate_connected_layout = null;
    target.blue_disconnect_text = null;

    // Listeners are removed through the saved View fields. The anonymous listeners capture target,
    // so any view that outlived this call would otherwise keep the fragment reachable.
    topBarSettingMainView.setOnClickListener(null);
    topBarSettingMainView = null;
    topBarSwitchMainView.setOnClickListener(null);
    topBarSwitchMainView = null;
    mainArrowDownBtnView.setOnClickListener(null);
    mainArrowDownBtnView = null;
    mainStandbyView.setOnClickListener(null);
    mainStandbyView = null;
    mainModeView.setOnClickListener(null);
    mainModeView = null;
    openLeftBtnView.setOnClickListener(null);
    openLeftBtnView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
    speakSearchBtnView.setOnClickListener(null);
    speakSearchBtnView = null;
    dashSpeakBtnView.setOnClickListener(null);
    dashSpeakBtnView = null;
    mainCameraStateView.setOnClickListener(null);
    mainCameraStateView = null;
    mainArrowUpBtnView.setOnClickListener(null);
    mainArrowUpBtnView = null;
    mainHeadlightBtnView.setOnClickListener(null);
    mainHeadlightBtnView = null;
    mainModeBtnView.setOnClickListener(null);
    mainModeBtnView = null;
    mainLockBtnView.setOnClickListener(null);
    mainLockBtnView = null;
    // The click-only button is detached here as well, through the field the constructor kept for
    // it.
    landPortaitBtnView.setOnClickListener(null);
    landPortaitBtnView = null;

    // Nulling target last is what makes the guard at the top of unbind() reject a repeat call.
    this.target = null;
  }
}
