/*
 * Creates a CheckInfoActivity_ViewBinding, whose constructor does all view lookups and listener
 * wiring, and returns it as the Unbinder.
 */
package com.solrelin.cxinwalk.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckInfoActivity_ViewBinder implements ViewBinder<CheckInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, CheckInfoActivity target, Object source) {
    return new CheckInfoActivity_ViewBinding<>(target, finder, source);
  }
}
