/*
 * Creates the view binding for ChallengePersonActivity when ButterKnife binds that activity.
 */
package com.solrelin.cxinwalk.challenge;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChallengePersonActivity_ViewBinder implements ViewBinder<ChallengePersonActivity> {
  /**
   * The returned Unbinder later clears what this constructor set.
   */
  @Override
  public Unbinder bind(Finder finder, ChallengePersonActivity target, Object source) {
    return new ChallengePersonActivity_ViewBinding<>(target, finder, source);
  }
}
