/*
 * Butter Knife entry point for ChatFragment: bind hands the fragment and its view source to a new
 * ChatFragment_ViewBinding, which it returns as the Unbinder.
 */
package com.solrelin.cxinwalk.challenge;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatFragment_ViewBinder implements ViewBinder<ChatFragment> {
  @Override
  public Unbinder bind(Finder finder, ChatFragment target, Object source) {
    return new ChatFragment_ViewBinding<>(target, finder, source);
  }
}
