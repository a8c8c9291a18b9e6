/*
 * ButterKnife binding for DiscoverActivity. The constructor looks up four views into the
 * activity's fields and routes clicks on the top bar's setting and switch buttons to onViewClicked
 * through debouncing listeners. unbind clears those fields and detaches both listeners; it works
 * once, and a second call throws IllegalStateException.
 */
package com.solrelin.cxinwalk.bluetooth;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solrelin.cxinwalk.R;

public class DiscoverActivity_ViewBinding<T extends DiscoverActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the setting button's click listener; the next field does
   * the same for the switch button.
   */
  private View view2131624737;

  private View view2131624179;

  public DiscoverActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.top_bar_setting, "field 'topBarSetting' and method 'onViewClicked'");
    target.topBarSetting = finder.castView(view, R.id.top_bar_setting, "field 'topBarSetting'", ImageButton.class);
    view2131624737 = view;
    // The debouncing listener ignores rapid repeat clicks before passing the view on to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title and the list have no click handler, so they are looked up directly as their types
    // and no view is kept.
    target.topBarTitle = finder.findRequiredViewAsType(source, R.id.top_bar_title, "field 'topBarTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.top_bar_switch, "field 'topBarSwitch' and method 'onViewClicked'");
    target.topBarSwitch = finder.castView(view, R.id.top_bar_switch, "field 'topBarSwitch'", ImageButton.class);
    view2131624179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.discoverList = finder.findRequiredViewAsType(source, R.id.discover_list, "field 'discoverList'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topBarSetting = null;
    target.topBarTitle = null;
    target.topBarSwitch = null;
    target.discoverList = null;

    // Listeners are detached before the saved views are dropped.
    view2131624737.setOnClickListener(null);
    view2131624737 = null;
    view2131624179.setOnClickListener(null);
    view2131624179 = null;

    this.target = null;
  }
}
