/*
 * Builds a ChatActivity_ViewBinding for the given target, finder and source, which binds
 * ChatActivity's annotated views and click handlers.
 */
package com.solrelin.cxinwalk.challenge;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/** ButterKnife-generated view binder. Do not modify! */
public final class ChatActivity_ViewBinder implements ViewBinder<ChatActivity> {
  @Override 
  public Unbinder bind(Finder finder, ChatActivity target, Object source) {
    return new ChatActivity_ViewBinding<>(target, finder, source);
  }
}
