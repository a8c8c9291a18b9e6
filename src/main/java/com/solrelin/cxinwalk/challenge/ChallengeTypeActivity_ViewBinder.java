/*
 * Connects ButterKnife's binder lookup to ChallengeTypeActivity: bind creates the binding, which
 * finds the screen's views and attaches its click handlers at once.
 */
package com.solrelin.cxinwalk.challenge;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChallengeTypeActivity_ViewBinder implements ViewBinder<ChallengeTypeActivity> {
  @Override public Unbinder bind(Finder finder, ChallengeTypeActivity target, Object source) {
    return new ChallengeTypeActivity_ViewBinding<>(target, finder, source);
  }
}
