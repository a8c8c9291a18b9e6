/*
 * Supplies ButterKnife's bind step for AgainYaoFriendActivity by creating an
 * AgainYaoFriendActivity_ViewBinding over the given finder and source.
 */
package com.solrelin.cxinwalk.challenge;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AgainYaoFriendActivity_ViewBinder implements ViewBinder<AgainYaoFriendActivity> {
  @Override public Unbinder bind(Finder finder, AgainYaoFriendActivity target, Object source) {
    return new AgainYaoFriendActivity_ViewBinding<>(target, finder, source);
  }
}
