/*
 * Gives ButterKnife a factory that creates an AddFriendActivity_ViewBinding for the given activity
 * and view source, which does all lookups and listener wiring.
 */
package com.solrelin.cxinwalk.friend;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddFriendActivity_ViewBinder implements ViewBinder<AddFriendActivity> {
  @Override
  public Unbinder bind(Finder finder, AddFriendActivity target, Object source) {
    return new AddFriendActivity_ViewBinding<>(target, finder, source);
  }
}
