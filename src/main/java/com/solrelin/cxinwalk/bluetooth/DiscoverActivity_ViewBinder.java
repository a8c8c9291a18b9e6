/*
 * Creates a DiscoverActivity_ViewBinding for the given target and view source and returns it as
 * the Unbinder that later releases those bindings.
 */
package com.solrelin.cxinwalk.bluetooth;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DiscoverActivity_ViewBinder implements ViewBinder<DiscoverActivity> {
  @Override
  public Unbinder bind(Finder finder, DiscoverActivity target, Object source) {
    return new DiscoverActivity_ViewBinding<>(target, finder, source);
  }
}
