/*
 * Hands each bind request for an AddChallengeFriendActivity to a new
 * AddChallengeFriendActivity_ViewBinding, whose constructor does all view lookup, and returns it
 * as the Unbinder.
 */
package com.solrelin.cxinwalk.challenge;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddChallengeFriendActivity_ViewBinder implements ViewBinder<AddChallengeFriendActivity> {
  @Override
  public Unbinder bind(Finder finder, AddChallengeFriendActivity target, Object source) {
    return new AddChallengeFriendActivity_ViewBinding<>(target, finder, source);
  }
}
