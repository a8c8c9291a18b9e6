/*
 * Binds VersionActivity's three top-bar views and its version text, and sends clicks on the
 * settings button to onViewClicked, which takes no argument. Only that button has a listener, so
 * unbind removes one listener after nulling the fields, then clears target, so that a second
 * unbind throws IllegalStateException.
 */
package com.solrelin.cxinwalk.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solrelin.cxinwalk.R;

public class VersionActivity_ViewBinding<T extends VersionActivity> implements Unbinder {
  protected T target;

  private View topBarSettingView;

  /**
   * A missing id makes the Finder throw with the quoted description, so the layout must hold all
   * four ids.
   */
  public VersionActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.top_bar_setting, "field 'topBarSetting' and method 'onViewClicked'");
    target.topBarSetting = finder.castView(view, R.id.top_bar_setting, "field 'topBarSetting'", ImageButton.class);
    topBarSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.topBarTitle = finder.findRequiredViewAsType(source, R.id.top_bar_title, "field 'topBarTitle'", TextView.class);
    target.topBarSwitch = finder.findRequiredViewAsType(source, R.id.top_bar_switch, "field 'topBarSwitch'", ImageButton.class);
    target.versionText = finder.findRequiredViewAsType(source, R.id.version_text, "field 'versionText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topBarSetting = null;
    target.topBarTitle = null;
    target.topBarSwitch = null;
    target.versionText = null;

    topBarSettingView.setOnClickListener(null);
    topBarSettingView = null;

    this.target = null;
  }
}
