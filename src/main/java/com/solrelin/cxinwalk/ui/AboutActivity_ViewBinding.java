/*
 * Links AboutActivity's three view fields to views found in source, and routes the setting
 * button's clicks to onViewClicked through a debouncing listener. unbind reverses all of this by
 * clearing the fields and the listener, and it may run only once.
 */
package com.solrelin.cxinwalk.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solrelin.cxinwalk.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  private View topBarSettingView;

  public AboutActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string names the field and the method, for the error ButterKnife raises when
    // the view is absent.
    view = finder.findRequiredView(source, R.id.top_bar_setting, "field 'topBarSetting' and method 'onViewClicked'");
    target.topBarSetting = finder.castView(view, R.id.top_bar_setting, "field 'topBarSetting'", ImageButton.class);
    // The raw view is kept so unbind can remove its click listener later.
    topBarSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.topBarTitle = finder.findRequiredViewAsType(source, R.id.top_bar_title, "field 'topBarTitle'", TextView.class);
    target.topBarSwitch = finder.findRequiredViewAsType(source, R.id.top_bar_switch, "field 'topBarSwitch'", ImageButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topBarSetting = null;
    target.topBarTitle = null;
    target.topBarSwitch = null;

    // Removing the listener drops the anonymous listener's reference to target.
    topBarSettingView.setOnClickListener(null);
    topBarSettingView = null;

    this.target = null;
  }
}
