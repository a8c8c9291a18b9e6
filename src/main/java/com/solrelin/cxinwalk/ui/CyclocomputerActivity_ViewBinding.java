/*
 * Fills the @BindView fields of a CyclocomputerActivity from a view source and routes clicks on
 * the back button and the three level buttons to its onViewClicked. The constructor does all
 * lookups at once and keeps each clickable view in its own field. unbind nulls the target's
 * fields, detaches those listeners and clears target, so it can succeed only once.
 */
package com.solrelin.cxinwalk.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solrelin.cxinwalk.R;

public class CyclocomputerActivity_ViewBinding<T extends CyclocomputerActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  protected T target;

  /**
   * Holds the back view so unbind can detach its click listener; the next three fields do the same
   * for the level buttons.
   */
  private View view2131624178;

  private View view2131624181;

  private View view2131624182;

  private View view2131624183;

  public CyclocomputerActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is absent, and castView fails
    // when the view is not an ImageView, so a layout mismatch surfaces at bind time.
    view = finder.findRequiredView(source, R.id.top_action_back, "field 'topActionBack' and method 'onViewClicked'");
    target.topActionBack = finder.castView(view, R.id.top_action_back, "field 'topActionBack'", ImageView.class);
    view2131624178 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession; doClick forwards
    // the clicked view so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Title and image have no click handler, so each is found and typed in one call.
    target.topActionTitle = finder.findRequiredViewAsType(source, R.id.top_action_title, "field 'topActionTitle'", TextView.class);
    target.ivShow = finder.findRequiredViewAsType(source, R.id.iv_show, "field 'ivShow'", ImageView.class);
    view = finder.findRequiredView(source, R.id.cyclo_low_btn, "field 'cycloLowBtn' and method 'onViewClicked'");
    target.cycloLowBtn = finder.castView(view, R.id.cyclo_low_btn, "field 'cycloLowBtn'", ImageView.class);
    view2131624181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cyclo_medium_btn, "field 'cycloMediumBtn' and method 'onViewClicked'");
    target.cycloMediumBtn = finder.castView(view, R.id.cyclo_medium_btn, "field 'cycloMediumBtn'", ImageView.class);
    view2131624182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cyclo_high_btn, "field 'cycloHighBtn' and method 'onViewClicked'");
    target.cycloHighBtn = finder.castView(view, R.id.cyclo_high_btn, "field 'cycloHighBtn'", ImageView.class);
    view2131624183 = view;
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
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topActionBack = null;
    target.topActionTitle = null;
    target.ivShow = null;
    target.cycloLowBtn = null;
    target.cycloMediumBtn = null;
    target.cycloHighBtn = null;

    view2131624178.setOnClickListener(null);
    view2131624178 = null;
    view2131624181.setOnClickListener(null);
    view2131624181 = null;
    view2131624182.setOnClickListener(null);
    view2131624182 = null;
    view2131624183.setOnClickListener(null);
    view2131624183 = null;

    this.target = null;
  }
}
