/*
 * Connects two views of WelcomeIntroductionActivity, the guide close view and the finish button,
 * to its onClick. The constructor finds both views, which must exist, and attaches click
 * listeners. unbind detaches the listeners and drops all references, and may run only once.
 */
package com.solrelin.cxinwalk.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solrelin.cxinwalk.R;

public class WelcomeIntroductionActivity_ViewBinding<T extends WelcomeIntroductionActivity> implements Unbinder {
  protected T target;

  private View guideCloseView;

  private View guideFinishButtonView;

  public WelcomeIntroductionActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the text names what needed the view, for that
    // error.
    view = finder.findRequiredView(source, R.id.guide_close, "method 'onClick'");
    guideCloseView = view;
    // The ButterKnife debouncing listener ignores further clicks until the current one has been
    // handled, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.guide_finish_button, "method 'onClick'");
    guideFinishButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one sets target to null.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    guideCloseView.setOnClickListener(null);
    guideCloseView = null;
    guideFinishButtonView.setOnClickListener(null);
    guideFinishButtonView = null;

    this.target = null;
  }
}
