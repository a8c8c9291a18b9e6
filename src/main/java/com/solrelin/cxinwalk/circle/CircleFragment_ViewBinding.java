/*
 * Wires a CircleFragment's annotated view fields to views looked up in the source by id, and sends
 * clicks on the info icon and the write button to onViewClicked. unbind reverses this: it clears
 * the five fields, removes both click listeners and drops the target. A second unbind therefore
 * throws.
 */
package com.solrelin.cxinwalk.circle;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solrelin.cxinwalk.R;

public class CircleFragment_ViewBinding<T extends CircleFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the info icon.
   */
  private View view2131624561;

  /**
   * Kept so unbind can remove the click listener from the write button.
   */
  private View view2131624562;

  public CircleFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source; the description names the field
    // and method for the error message.
    view = finder.findRequiredView(source, R.id.circle_info_state, "field 'circleInfoState' and method 'onViewClicked'");
    target.circleInfoState = finder.castView(view, R.id.circle_info_state, "field 'circleInfoState'", ImageView.class);
    view2131624561 = view;
    // A debouncing listener filters out rapid repeated clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.circleBarTitle = finder.findRequiredViewAsType(source, R.id.circle_bar_title, "field 'circleBarTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.circle_dao_hang, "field 'circleDaoHang' and method 'onViewClicked'");
    target.circleDaoHang = finder.castView(view, R.id.circle_dao_hang, "field 'circleDaoHang'", ImageView.class);
    view2131624562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.circleTab = finder.findRequiredViewAsType(source, R.id.circle_tab, "field 'circleTab'", TabLayout.class);
    target.circleViewPager = finder.findRequiredViewAsType(source, R.id.circle_view_pager, "field 'circleViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so this check rejects a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.circleInfoState = null;
    target.circleBarTitle = null;
    target.circleDaoHang = null;
    target.circleTab = null;
    target.circleViewPager = null;

    // Removing the listeners releases their references to the fragment.
    view2131624561.setOnClickListener(null);
    view2131624561 = null;
    view2131624562.setOnClickListener(null);
    view2131624562 = null;

    this.target = null;
  }
}
