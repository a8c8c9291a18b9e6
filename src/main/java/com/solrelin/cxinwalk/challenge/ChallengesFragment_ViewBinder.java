/*
 * Lets ButterKnife bind a ChallengesFragment by creating a ChallengesFragment_ViewBinding for it
 * and returning that as the Unbinder.
 */
package com.solrelin.cxinwalk.challenge;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChallengesFragment_ViewBinder implements ViewBinder<ChallengesFragment> {
  @Override public Unbinder bind(Finder finder, ChallengesFragment target, Object source) {
    return new ChallengesFragment_ViewBinding<>(target, finder, source);
  }
}
