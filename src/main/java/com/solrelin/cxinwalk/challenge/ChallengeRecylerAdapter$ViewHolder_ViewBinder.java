/*
 * Connects ButterKnife's binder lookup to the row holder: bind builds a binding object whose
 * constructor at once looks up and assigns the holder's views.
 */
package com.solrelin.cxinwalk.challenge;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChallengeRecylerAdapter$ViewHolder_ViewBinder implements ViewBinder<ChallengeRecylerAdapter.ViewHolder> {
  @Override public Unbinder bind(Finder finder, ChallengeRecylerAdapter.ViewHolder target, Object source) {
    return new ChallengeRecylerAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
