/*
 * Wires MapSearchActivity's views for ButterKnife. The constructor looks up four required views by
 * id and stores them in the activity's fields, and routes clicks on the open-left and speak-search
 * buttons to onViewClicked. unbind reverses all of this. The two clickable views are also kept in
 * private fields so unbind can detach their listeners, and a binding can be unbound only once.
 */
package com.solrelin.cxinwalk.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solrelin.cxinwalk.R;

public class MapSearchActivity_ViewBinding<T extends MapSearchActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the open-left button view so unbind can remove its click listener.
   */
  private View view2131624361;

  /**
   * Holds the speak-search button view for the same listener cleanup.
   */
  private View view2131624363;

  public MapSearchActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.open_left_btn, "field 'openLeftBtn' and method 'onViewClicked'");
    target.openLeftBtn = finder.castView(view, R.id.open_left_btn, "field 'openLeftBtn'", ImageView.class);
    view2131624361 = view;
    // Both clickable views forward to the same onViewClicked, which has to tell them apart by the
    // view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchBtn = finder.findRequiredViewAsType(source, R.id.search_btn, "field 'searchBtn'", EditText.class);
    view = finder.findRequiredView(source, R.id.speak_search_btn, "field 'speakSearchBtn' and method 'onViewClicked'");
    target.speakSearchBtn = finder.castView(view, R.id.speak_search_btn, "field 'speakSearchBtn'", ImageView.class);
    view2131624363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listviewResult = finder.findRequiredViewAsType(source, R.id.listview_result, "field 'listviewResult'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of touching fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.openLeftBtn = null;
    target.searchBtn = null;
    target.speakSearchBtn = null;
    target.listviewResult = null;

    view2131624361.setOnClickListener(null);
    view2131624361 = null;
    view2131624363.setOnClickListener(null);
    view2131624363 = null;

    this.target = null;
  }
}
