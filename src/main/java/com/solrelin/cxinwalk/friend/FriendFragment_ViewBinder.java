/*
 * Lets ButterKnife bind a FriendFragment by building a FriendFragment_ViewBinding for the given
 * target and source.
 */
package com.solrelin.cxinwalk.friend;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FriendFragment_ViewBinder implements ViewBinder<FriendFragment> {
  @Override
  public Unbinder bind(Finder finder, FriendFragment target, Object source) {
    return new FriendFragment_ViewBinding<>(target, finder, source);
  }
}
