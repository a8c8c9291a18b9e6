/*
 * Gives ButterKnife the binding for AllChallengeActivity: bind constructs an
 * AllChallengeActivity_ViewBinding, which does the lookups and serves as the Unbinder.
 */
package com.solrelin.cxinwalk.challenge;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AllChallengeActivity_ViewBinder implements ViewBinder<AllChallengeActivity> {
  @Override
  public Unbinder bind(Finder finder, AllChallengeActivity target, Object source) {
    return new AllChallengeActivity_ViewBinding<>(target, finder, source);
  }
}
