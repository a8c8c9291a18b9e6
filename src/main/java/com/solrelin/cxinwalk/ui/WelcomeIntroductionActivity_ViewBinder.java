/*
 * Hands ButterKnife a WelcomeIntroductionActivity_ViewBinding for the activity, which
 * ButterKnife.bind uses to attach the @OnClick handler.
 */
package com.solrelin.cxinwalk.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WelcomeIntroductionActivity_ViewBinder implements ViewBinder<WelcomeIntroductionActivity> {
  @Override
  public Unbinder bind(final Finder finder, final WelcomeIntroductionActivity target,
      Object source) {
    return new WelcomeIntroductionActivity_ViewBinding<>(target, finder, source);
  }
}
