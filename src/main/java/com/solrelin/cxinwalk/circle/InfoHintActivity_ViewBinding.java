/*
 * Connects InfoHintActivity's annotated fields to the views in a source and routes clicks on the
 * back and publish views to onViewClicked. The constructor sets every field at once, and unbind
 * undoes it; a binding can be unbound only once.
 */
package com.solrelin.cxinwalk.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solrelin.cxinwalk.R;

public class InfoHintActivity_ViewBinding<T extends InfoHintActivity> implements Unbinder {
  protected T target;

  private View circleGoBackView;

  private View circlePublierBtnView;

  /**
   * findRequiredView and findRequiredViewAsType fail when an id is absent or of another type, so a
   * layout that drops any of these views breaks binding. The two clickable views are kept so that
   * unbind can detach their listeners.
   */
  public InfoHintActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.circleBarImage = finder.findRequiredViewAsType(source, R.id.circle_bar_image, "field 'circleBarImage'", ImageView.class);
    view = finder.findRequiredView(source, R.id.circle_go_back, "field 'circleGoBack' and method 'onViewClicked'");
    target.circleGoBack = finder.castView(view, R.id.circle_go_back, "field 'circleGoBack'", RelativeLayout.class);
    circleGoBackView = view;
    // DebouncingOnClickListener drops clicks that arrive in rapid succession, so a quick double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.circle_publier_btn, "field 'circlePublierBtn' and method 'onViewClicked'");
    target.circlePublierBtn = finder.castView(view, R.id.circle_publier_btn, "field 'circlePublierBtn'", TextView.class);
    circlePublierBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.circleBarTitle = finder.findRequiredViewAsType(source, R.id.circle_bar_title, "field 'circleBarTitle'", TextView.class);
    target.infoHintListview = finder.findRequiredViewAsType(source, R.id.info_hint_listview, "field 'infoHintListview'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.circleBarImage = null;
    target.circleGoBack = null;
    target.circlePublierBtn = null;
    target.circleBarTitle = null;
    target.infoHintListview = null;

    circleGoBackView.setOnClickListener(null);
    circleGoBackView = null;
    circlePublierBtnView.setOnClickListener(null);
    circlePublierBtnView = null;

    this.target = null;
  }
}
